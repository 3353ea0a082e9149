/*
 * Holds a feed page's display flags and its two caches, set through chainable setters that return
 * the same instance. Both caches are built lazily on first get.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import android.support.annotation.NonNull;

import hh.hh.hh.lflw.hh.a.infostream.newscard.AdSdkViewCache;
import hh.hh.hh.lflw.hh.a.infostream.newscard.cache.EntryElementCache;

public class PrireRaPage {

    private boolean isFavoritePage = false;

    private EntryElementCache entryElementCache;

    private PrireRaWidgetParams prireRaWidgetParams;

    private AdSdkViewCache mAdSdkViewCache;

    /**
     * The three ComBox flags default to true, while direct play and favorite page default to
     * false.
     */
    private boolean supportComBoxAvatar = true;

    private boolean supportComBoxUpdateTime = true;

    private boolean supportComBoxAdLogo = true;

    //是否支持视频直接播放
    private boolean supportDirectPlay = false;

    /**
     * Synchronized so concurrent first calls share one cache; only this getter touches the field.
     */
    public synchronized EntryElementCache getEntryElementCache() {
        if(entryElementCache == null){
            entryElementCache = new EntryElementCache();
        }
        return entryElementCache;
    }

    @NonNull
    public AdSdkViewCache getAdSdkViewCache() {
        // Not synchronized, unlike the entry cache getter; the lazy cache is built with the
        // argument 5, and a cache passed to the setter first takes its place.
        if(mAdSdkViewCache == null) {
            mAdSdkViewCache = new AdSdkViewCache(5);
        }
        return mAdSdkViewCache;
    }

    public PrireRaPage setAdSdkViewCache(AdSdkViewCache adSdkViewCache){
        // A null argument is ignored and the current cache kept, yet this is still returned for
        // chaining.
        if(adSdkViewCache != null) {
            mAdSdkViewCache = adSdkViewCache;
        }
        return this;
    }

    public PrireRaWidgetParams getPrireRaWidgetParams(){
        return prireRaWidgetParams;
    }

    /**
     * Accepts null, unlike setAdSdkViewCache, so the getter can return null.
     */
    public PrireRaPage setPrireRaWidgetParams(PrireRaWidgetParams prireRaWidgetParams){
        this.prireRaWidgetParams = prireRaWidgetParams;
        return this;
    }

    public PrireRaPage setFavoritePage(boolean favoritePage){
        isFavoritePage = favoritePage;
        return this;
    }

    public PrireRaPage setSupportComBoxAvatar(boolean supportComBoxAvatar){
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

    public PrireRaPage setSupportDirectPlay(boolean supportDirectPlay){
        this.supportDirectPlay = supportDirectPlay;
        return this;
    }

    public boolean isSupportDirectPlay(){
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
