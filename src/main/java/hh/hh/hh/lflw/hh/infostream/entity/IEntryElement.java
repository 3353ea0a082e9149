/*
 * Contract for an element shown in a news entry. loadEntryElement fills it and answers through a
 * callback type from EntryElementCache, the view methods act on it, a last-use time can be stored
 * and read, and destroy ends its use.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import android.content.Context;
import android.view.View;

import hh.hh.hh.lflw.hh.infostream.newscard.cache.EntryElementCache;

public interface IEntryElement {
    void loadEntryElement(Context context, final EntryElementCache.LoadEntryCallback loadEntryCallback);

    View getView();

    Object getElement();

    void refresh();

    void reportShow();

    int getExpectHeight(Context context);

    void relayoutViews(Context context, View itemView, View divider, TextSize textSize);

    void setLastUseTime(long lastUseTime);

    void destroy();

    long getLastUseTime();

    NewsEntry getNewsEntry();

    void setNewsEntry(NewsEntry entry);
}
