// Stand-in for ByteDance's content SDK news widget parameters (written from the project's callers).
package com.bytedance.sdk.dp;

public class DPWidgetNewsParams {
    String mChannelCategory;
    IDPNewsListener mListener;

    private DPWidgetNewsParams() {
    }

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams showRefreshAnim(boolean show) {
        return this;
    }

    public DPWidgetNewsParams channelCategory(String category) {
        mChannelCategory = category;
        return this;
    }

    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        mListener = listener;
        return this;
    }

    // The stand-in serves no ads, so the ad listener is never called.
    public DPWidgetNewsParams adListener(IDPAdListener listener) {
        return this;
    }
}
