// Part of the stand-in for ByteDance's content SDK: a video card element, a plain text naming the card under the SDK's title id, listing the items of the loaded page.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

abstract class StandInElement extends StandInContent implements IDPElement {
    private final TextView mView;

    StandInElement(Context context, String name, int titleViewId, int minHeight) {
        super(name);
        mView = createView(context);
        mView.setId(titleViewId);
        mView.setMinHeight(minHeight);
    }

    abstract void onClientShow();

    @Override
    public void destroy() {
        release();
    }

    @Override
    public void refresh() {
        loadNextPage();
    }

    @Override
    public void reportShow() {
        onClientShow();
    }

    @Override
    public View getView() {
        return mView;
    }
}
