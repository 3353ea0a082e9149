/*
 * Favorites list adapter that adds nothing to MultiItemAdapter; its constructor passes context,
 * RecyclerView, page and channel straight through.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.MultiItemAdapter;

public class RvFavoritesAdapter extends MultiItemAdapter {

    public RvFavoritesAdapter(Context context, RecyclerView rv, PrireRaPage page, MultiChannel channel) {
        super(context, rv, page, channel);
    }

}
