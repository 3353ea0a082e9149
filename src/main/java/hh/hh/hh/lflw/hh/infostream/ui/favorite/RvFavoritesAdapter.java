/*
 * Favorites list adapter that adds nothing of its own: its only constructor passes the context,
 * RecyclerView, page and channel straight to MultiItemAdapter.
 */
package hh.hh.hh.lflw.hh.infostream.ui.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.newscard.view.MultiItemAdapter;

/**
 * 多样式的adapter
 */
public class RvFavoritesAdapter extends MultiItemAdapter {

    public RvFavoritesAdapter(Context context, RecyclerView rv, PrireRaPage infoPage, MultiChannel channel) {
        super(context, rv, infoPage, channel);
    }
}
