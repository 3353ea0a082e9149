/*
 * Receives list item clicks, carrying the long-click flag, view, item, position and style in a
 * single call.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.view.View;

import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;

public interface OnRvItemClickListener {
    void onItemClick(boolean isLongClick,View view, NewsCardItem newsCardItem, int position, int style);
}
