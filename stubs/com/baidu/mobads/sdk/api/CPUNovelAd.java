// Stand-in for Baidu's content SDK novel channel: its view is a plain text naming what it stands for (written from the project's callers).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CPUNovelAd {
    private final Context mContext;
    private final String mAppSid;
    private final boolean mDarkMode;

    /**
     * The listener is dropped, so clicks, impressions and reading time are never reported, unlike
     * the SDK.
     */
    public CPUNovelAd(Context context, String appSid, CPUWebAdRequestParam param, CpuNovelListener listener) {
        mContext = context;
        mAppSid = appSid;
        mDarkMode = param != null && param.mDarkMode;
    }

    public View getNovelView() {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(mDarkMode ? Color.WHITE : Color.BLACK);
        tv.setText("Baidu novel channel (stand-in), app " + mAppSid);
        return tv;
    }

    public interface CpuNovelListener {
        void onAdClick();

        void onAdImpression();

        void onReadTime(long readTime);
    }
}
