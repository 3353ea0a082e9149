/*
 * Same bottom bar as the base class, differing only in the layout it inflates.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.combox;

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
