/*
 * A NewsCardView variant that differs only in the layout resource returned by getLayoutResId. The
 * constructor passes all arguments straight to the parent.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;

@SuppressLint("ViewConstructor")
public class HotNewsCardView extends NewsCardView {

    public HotNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull PrireRaPage prireRaPage, int type) {
        super(context, multiChannel, prireRaPage, type);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_news_card_hot_word_merge;
    }
}
