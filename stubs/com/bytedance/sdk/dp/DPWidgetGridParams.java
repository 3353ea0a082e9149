// Stand-in for ByteDance's content SDK grid and double-feed widget parameters (written from the project's callers).
package com.bytedance.sdk.dp;

public class DPWidgetGridParams {
    IDPGridListener mListener;

    private DPWidgetGridParams() {
    }

    public static DPWidgetGridParams obtain() {
        return new DPWidgetGridParams();
    }

    public DPWidgetGridParams listener(IDPGridListener listener) {
        mListener = listener;
        return this;
    }

    // The stand-in serves no ads, so the ad listener is never called.
    public DPWidgetGridParams adListener(IDPAdListener listener) {
        return this;
    }
}
