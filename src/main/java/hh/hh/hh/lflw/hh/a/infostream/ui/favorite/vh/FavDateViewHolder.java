/*
 * Renders a FavDateItem as a date header row. The constructor finds the tvDate text view and sets
 * the row's divider tag to false. Binding runs the base logic first and then writes the item's
 * date label into that view.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.favorite.vh;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.newscard.vh.BaseViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.ui.favorite.FavDateItem;
import hh.hh.hh.lflw.hh.infostream.R;

public class FavDateViewHolder extends BaseViewHolder{

    private TextView mTvDate;

    public FavDateViewHolder(@NonNull View itemView, int uiForm, PrireRaPage prireRaPage, MultiChannel multiChannel) {
        super(itemView, uiForm, prireRaPage, multiChannel);
        mTvDate = itemView.findViewById(R.id.tvDate);
        itemView.setTag(R.id.smart_info_tag_rv_divider, false);//此条目和之前的那一条不画线
    }

    @Override
    public void onBindViewHolder(final NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        // Binding any item that is not a FavDateItem here throws ClassCastException.
        FavDateItem favDateItem = (FavDateItem) baseNews;
        mTvDate.setText(favDateItem.getDateStr());

    }
}
