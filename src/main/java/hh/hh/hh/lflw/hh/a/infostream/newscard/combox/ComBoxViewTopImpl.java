/*
 * Keeps all of the base bottom-bar behavior and only swaps in the top layout, whose views are
 * found by the same ids.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.combox;

import android.content.Context;
import android.view.ViewGroup;

import hh.hh.hh.lflw.hh.infostream.R;

public class ComBoxViewTopImpl extends ComBoxViewImpl {
    public ComBoxViewTopImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_top;
    }

}
