// Part of the stand-in for ByteDance's content SDK: content paging shared by the stand-in widgets and cards; each load answers on the main thread with a page of items built from the content's name and the page number, no network.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class StandInContent {
    static final int PAGE_SIZE = 10;

    final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mName;
    /**
     * Shown as page 1's first item when set (the item the content shows first).
     */
    String mFirstTitle;
    private int mPage;
    private TextView mTextView;
    private boolean mDestroyed;

    StandInContent(String name) {
        mName = name;
    }

    abstract void onRequestStart();

    abstract void onRequestSuccess(List<Map<String, Object>> items);

    /**
     * A plain text naming what it stands for; each loaded page lists its item titles here.
     */
    TextView createView(Context context) {
        mTextView = new TextView(context);
        mTextView.setText(mName + " (stand-in)");
        return mTextView;
    }

    /**
     * Items are titled "<name> page <n> item <i>", but for a first title that is set.
     */
    void loadNextPage() {
        final int page = ++mPage;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                onRequestStart();
                List<Map<String, Object>> items = new ArrayList<>();
                StringBuilder text = new StringBuilder(mName).append(" (stand-in)");
                for (int i = 1; i <= PAGE_SIZE; i++) {
                    String title = page == 1 && i == 1 && mFirstTitle != null ? mFirstTitle
                            : mName + " page " + page + " item " + i;
                    Map<String, Object> item = new HashMap<>();
                    item.put("title", title);
                    items.add(item);
                    text.append('\n').append(title);
                }
                if (mTextView != null) {
                    mTextView.setText(text);
                }
                onRequestSuccess(items);
            }
        });
    }

    void release() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }
}
