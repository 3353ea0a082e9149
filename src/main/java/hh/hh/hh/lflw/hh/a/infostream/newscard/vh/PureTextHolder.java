/*
 * Holder for text-only news cards; it adds nothing, so all binding and recycling come from
 * AbsNewsViewHolder.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;

public class PureTextHolder extends AbsNewsViewHolder {

    public PureTextHolder(@NonNull View itemView, int viewType, @NonNull PrireRaPage prireRaPage, MultiChannel pageChannel) {
        super(itemView, viewType, prireRaPage, pageChannel);
    }


}
