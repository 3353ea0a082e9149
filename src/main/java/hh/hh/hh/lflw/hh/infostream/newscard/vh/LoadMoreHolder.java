/*
 * Holder for the load-more row; it adds no fields or binding of its own, so all its behavior comes
 * from BaseViewHolder.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;

public class LoadMoreHolder extends BaseViewHolder {
    public LoadMoreHolder(@NonNull View itemView, int viewType, @NonNull PrireRaPage prireRaPage, MultiChannel channel) {
        super(itemView, viewType, prireRaPage, channel);
    }
}
