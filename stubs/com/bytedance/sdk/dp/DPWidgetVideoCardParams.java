// Stand-in for ByteDance's content SDK video card parameters (written from the project's callers).
package com.bytedance.sdk.dp;

public class DPWidgetVideoCardParams {
    int mCardHeight;
    IDPVideoCardListener mListener;

    private DPWidgetVideoCardParams() {
    }

    public static DPWidgetVideoCardParams obtain() {
        return new DPWidgetVideoCardParams();
    }

    public DPWidgetVideoCardParams hideTitle(boolean hide) {
        return this;
    }

    public DPWidgetVideoCardParams cardHeight(int heightPx) {
        mCardHeight = heightPx;
        return this;
    }

    public DPWidgetVideoCardParams listener(IDPVideoCardListener listener) {
        mListener = listener;
        return this;
    }
}
