// Stand-in for ByteDance's content SDK draw (vertical video or drama) widget parameters (written from the project's callers).
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
    int mDrawContentType;
    long mTopDramaId;
    IDPDrawListener mListener;

    private DPWidgetDrawParams() {
    }

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        mListener = listener;
        return this;
    }

    public DPWidgetDrawParams drawContentType(int contentType) {
        mDrawContentType = contentType;
        return this;
    }

    public DPWidgetDrawParams topDramaId(long dramaId) {
        mTopDramaId = dramaId;
        return this;
    }

    // The stand-in serves no ads and opens no drama details; the remaining settings only shape
    // the real feed.
    public DPWidgetDrawParams adListener(IDPAdListener listener) {
        return this;
    }

    public DPWidgetDrawParams adOffset(int offset) {
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener closeListener) {
        return this;
    }

    public DPWidgetDrawParams drawChannelType(int channelType) {
        return this;
    }

    public DPWidgetDrawParams hideChannelName(boolean hide) {
        return this;
    }

    public DPWidgetDrawParams hideDramaInfo(boolean hide) {
        return this;
    }

    public DPWidgetDrawParams hideDramaEnter(boolean hide) {
        return this;
    }

    public DPWidgetDrawParams dramaFree(int free) {
        return this;
    }

    public DPWidgetDrawParams dramaDetailConfig(DPDramaDetailConfig config) {
        return this;
    }
}
