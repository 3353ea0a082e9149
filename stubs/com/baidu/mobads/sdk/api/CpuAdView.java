// Stand-in for Baidu's content SDK H5 content view: a RelativeLayout showing a plain text naming what it stands for and the requested channel and page; each request reports a content impression on the main thread (written from the project's callers).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

public class CpuAdView extends RelativeLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mChannelId;
    private final CpuAdViewInternalStatusListener mListener;
    private final TextView mTextView;
    private int mPage;

    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param, CpuAdViewInternalStatusListener listener) {
        super(context);
        mChannelId = channelId;
        mListener = listener;
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        boolean darkMode = param != null && param.mDarkMode;
        mTextView.setTextColor(darkMode ? Color.WHITE : Color.BLACK);
        mTextView.setText("Baidu content view (stand-in), channel " + channelId);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mTextView, lp);
    }

    /**
     * Shows the next page of the channel and reports its impression.
     */
    public void requestData() {
        final String page = "channel " + mChannelId + " page " + (++mPage);
        mTextView.setText("Baidu content view (stand-in)\n" + page);
        // Only onContentImpression ever fires here, whereas the SDK also reports load errors, ad
        // and content clicks, ad impressions and landing-page exits through this listener.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onContentImpression(page);
                }
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * No landing page is ever open, so back is never consumed.
     */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String message);

        void onAdClick();

        void onAdImpression(String impressionAdNums);

        void onContentClick();

        void onContentImpression(String impressionContentNums);

        void onLpContentStatus(Map<String, Object> data);

        void onExitLp();
    }
}
