/*
 * Text-only news card: it adds no views or binding, so everything comes from AbsNewsViewHolder,
 * with the page passed through as itemClickListener.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;

public class PureTextHolder extends AbsNewsViewHolder {
    public PureTextHolder(@NonNull View itemView, int viewType, @NonNull PrireRaPage itemClickListener, MultiChannel channel) {
        super(itemView, viewType, itemClickListener, channel);
    }
}
