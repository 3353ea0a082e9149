/*
 * Callback for presses on a news card list item, passing whether the press was long, the view, the
 * item, its type and its position.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.view.View;

import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;

public interface OnRvItemClickListener {
    void onItemClick(boolean isLongClick, View view, NewsCardItem newsCardItem, int type, int position);
}
