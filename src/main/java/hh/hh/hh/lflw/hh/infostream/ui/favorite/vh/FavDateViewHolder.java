/*
 * Row holder for date headers in the favorites list. It finds the date TextView once at
 * construction and, on each bind, writes the FavDateItem's label into it.
 */
package hh.hh.hh.lflw.hh.infostream.ui.favorite.vh;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.newscard.vh.BaseViewHolder;
import hh.hh.hh.lflw.hh.infostream.ui.favorite.FavDateItem;

/**
 * 收藏列表的日期分组
 */
public class FavDateViewHolder extends BaseViewHolder {

    private TextView mTvDate;

    public FavDateViewHolder(@NonNull View itemView, int viewType, PrireRaPage infoPage, MultiChannel channel) {
        super(itemView, viewType, infoPage, channel);
        mTvDate = (TextView) itemView.findViewById(R.id.tvDate);
        // Stores false under the divider tag key on this row's view, for code that reads that tag.
        itemView.setTag(R.id.smart_info_tag_rv_divider, false);
    }

    @Override
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        // Unchecked cast: binding any item other than a FavDateItem here throws
        // ClassCastException.
        FavDateItem favDateItem = (FavDateItem) baseNews;
        mTvDate.setText(favDateItem.getDateStr());
    }

}
