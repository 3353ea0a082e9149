// Stand-in for ByteDance's content SDK single video card parameters (written from the project's callers).
package com.bytedance.sdk.dp;

public class DPWidgetVideoSingleCardParams {
    IDPVideoSingleCardListener mListener;

    private DPWidgetVideoSingleCardParams() {
    }

    public static DPWidgetVideoSingleCardParams obtain() {
        return new DPWidgetVideoSingleCardParams();
    }

    public DPWidgetVideoSingleCardParams hidePlay(boolean hide) {
        return this;
    }

    public DPWidgetVideoSingleCardParams hideTitle(boolean hide) {
        return this;
    }

    public DPWidgetVideoSingleCardParams hideBottomInfo(boolean hide) {
        return this;
    }

    public DPWidgetVideoSingleCardParams listener(IDPVideoSingleCardListener listener) {
        mListener = listener;
        return this;
    }
}
