/*
 * Describes a feed entry element that owns a View, reports when it is shown, lays itself out for a
 * given text size, loads through an EntryElementCache callback, and records when it was last used
 * so it can later be destroyed.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.content.Context;
import android.view.View;

import hh.hh.hh.lflw.hh.a.infostream.newscard.cache.EntryElementCache;

public interface IEntryElement {

    View getView();

    void refresh();

    void reportShow();

    int getExpectHeight(Context context);

    void relayoutViews(Context context, View entryV, View contentV, TextSize textSize);

    /*
     * 释放内部占用的资源
     * */
    void destroy();

    Object getElement();

    void setLastUseTime(long lastUseTime);

    long getLastUseTime();

    NewsEntry getNewsEntry();

    void setNewsEntry(NewsEntry entry);

    void loadEntryElement(Context context, final EntryElementCache.LoadEntryCallback loadEntryCallback);

}
