/*
 * Per-page display options and caches for a feed page, set through setters that return the page
 * for chaining. The two caches are created on first access and then reused. Favorite and direct
 * play start off, while avatar, update time and ad logo display start on.
 */
package hh.hh.hh.lflw.hh.infostream;

import android.support.annotation.NonNull;

import hh.hh.hh.lflw.hh.infostream.newscard.AdSdkViewCache;
import hh.hh.hh.lflw.hh.infostream.newscard.cache.EntryElementCache;

public class PrireRaPage {

    private PrireRaWidgetParams prireRaWidgetParams;
    private EntryElementCache entryElementCache;
    private AdSdkViewCache mAdSdkViewCache;
    private boolean isFavoritePage = false;
    private boolean supportComBoxAvatar = true;
    private boolean supportComBoxUpdateTime = true;
    private boolean supportComBoxAdLogo = true;

    private boolean supportDirectPlay = false;

    /**
     * The method is synchronized, so concurrent first calls still share one EntryElementCache.
     */
    public synchronized EntryElementCache getEntryElementCache() {
        if (entryElementCache == null) {
            entryElementCache = new EntryElementCache();
        }
        return entryElementCache;
    }

    /**
     * Never returns null: if setAdSdkViewCache supplied no cache, one built with the argument 5 is
     * created on the first call.
     */
    @NonNull
    public AdSdkViewCache getAdSdkViewCache() {
        if (mAdSdkViewCache == null) {
            mAdSdkViewCache = new AdSdkViewCache(5);
        }
        return mAdSdkViewCache;
    }


    /**
     * A null argument is ignored, which keeps the current cache or leaves the default to be built
     * on the next get. Passing the same cache to several pages lets them share one instance.
     */
    public PrireRaPage setAdSdkViewCache(AdSdkViewCache adSdkViewCache) {
        if (adSdkViewCache != null) {
            mAdSdkViewCache = adSdkViewCache;
        }
        return this;
    }

    public PrireRaWidgetParams getPrireRaWidgetParams() {
        return prireRaWidgetParams;
    }

    public PrireRaPage setPrireRaWidgetParams(PrireRaWidgetParams prireRaWidgetParams) {
        this.prireRaWidgetParams = prireRaWidgetParams;
        return this;
    }

    public PrireRaPage setFavoritePage(boolean favoritePage) {
        isFavoritePage = favoritePage;
        return this;
    }

    public PrireRaPage setSupportComBoxAvatar(boolean supportComBoxAvatar) {
        this.supportComBoxAvatar = supportComBoxAvatar;
        return this;
    }

    public PrireRaPage setSupportComBoxAdLogo(boolean supportComBoxAdLogo) {
        this.supportComBoxAdLogo = supportComBoxAdLogo;
        return this;
    }

    public PrireRaPage setSupportComBoxUpdateTime(boolean supportComBoxUpdateTime) {
        this.supportComBoxUpdateTime = supportComBoxUpdateTime;
        return this;
    }

    public PrireRaPage setSupportDirectPlay(boolean supportDirectPlay) {
        this.supportDirectPlay = supportDirectPlay;
        return this;
    }

    public boolean isSupportDirectPlay() {
        return supportDirectPlay;
    }

    public boolean isSupportComBoxAvatar() {
        return supportComBoxAvatar;
    }

    public boolean isFavoritePage() {
        return isFavoritePage;
    }

    public boolean isSupportComBoxAdLogo() {
        return supportComBoxAdLogo;
    }

    public boolean isSupportComBoxUpdateTime() {
        return supportComBoxUpdateTime;
    }
}
