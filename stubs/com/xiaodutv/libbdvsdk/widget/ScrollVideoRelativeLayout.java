// Stand-in for Xiaodu's video SDK scrolling video list: a RelativeLayout showing a plain text naming what it stands for and the titles of the page each refresh loads for its channel (written from the project's callers).
package com.xiaodutv.libbdvsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ScrollVideoRelativeLayout extends RelativeLayout {
    private static final int PAGE_SIZE = 10;

    private final TextView mTextView;
    private int mChannelId;
    private String mPosId;
    private int mPage;

    private ScrollVideoRelativeLayout(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setText("Xiaodu video list (stand-in)");
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static ScrollVideoRelativeLayout createView(Context context) {
        return new ScrollVideoRelativeLayout(context);
    }

    public void setActivity(Activity activity) {
    }

    public void init(int channelId, String posId) {
        mChannelId = channelId;
        mPosId = posId;
    }

    /**
     * Shows the next page of the channel, titled "channel <id> page <n> item <i>".
     */
    public void refresh() {
        mPage++;
        StringBuilder text = new StringBuilder("Xiaodu video list (stand-in), position ").append(mPosId);
        for (int i = 1; i <= PAGE_SIZE; i++) {
            text.append('\n').append("channel ").append(mChannelId).append(" page ").append(mPage).append(" item ").append(i);
        }
        mTextView.setText(text);
    }

    public void clearData() {
        mPage = 0;
        mTextView.setText("Xiaodu video list (stand-in)");
    }

    public void resetChannelId(int channelId) {
        mChannelId = channelId;
        mPage = 0;
    }
}
