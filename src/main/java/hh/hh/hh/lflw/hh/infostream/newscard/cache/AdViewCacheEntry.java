/*
 * Holds one ad cache record: position, channel, adId, a caller key object, an optional view and
 * native ad data, and the requesting Activity name. The two equals overloads match records by
 * channel and adId, and the three-argument one also by key identity.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.cache;

import android.support.annotation.Nullable;

import com.smart.system.advertisement.AdBaseView;

import hh.hh.hh.lflw.hh.infostream.entity.AdSdkNativeAd;

public class AdViewCacheEntry {
    public String posId;
    public String channelId;
    public String adId;
    /**
     * Compared by reference in equals, so only the same key instance matches.
     */
    public Object obj;
    public @Nullable AdBaseView adView;
    public @Nullable AdSdkNativeAd adData;
    public String reqActivityName;
    /**
     * Starts false; neither constructor sets it.
     */
    public boolean canRecycle = false;


    public AdViewCacheEntry(String posId, String channelId, String adId, Object obj, @Nullable AdBaseView adView, @Nullable AdSdkNativeAd adData, String reqActivityName) {
        this.posId = posId;
        this.channelId = channelId;
        this.adId = adId;
        this.obj = obj;
        this.adView = adView;
        this.adData = adData;
        this.reqActivityName = reqActivityName;
    }

    /**
     * Leaves adData null.
     */
    public AdViewCacheEntry(String posId, String channelId, String adId, Object obj, AdBaseView adView, String reqActivityName) {
        this.posId = posId;
        this.channelId = channelId;
        this.adId = adId;
        this.obj = obj;
        this.adView = adView;
        this.reqActivityName = reqActivityName;
    }

    public boolean equals(String channelId, String adId, Object obj) {
        // channelId and adId must be non-null on this entry; the arguments may be null, which
        // simply fails to match.
        return this.channelId.equals(channelId) && this.adId.equals(adId) && this.obj == obj;
    }

    /**
     * Ignores the key, so every entry for a channel and adId pair matches.
     */
    public boolean equals(String channelId, String adId) {
        return this.channelId.equals(channelId) && this.adId.equals(adId);
    }

    @Override
    public String toString() {
        return "AdViewCacheEntry{" +
                "channelId='" + channelId + '\'' +
                ", adId='" + adId + '\'' +
                ", obj=" + obj +
                ", reqActivityName=" + reqActivityName +
                ", adView=" + adView +
                ", adData=" + adData +
                '}';
    }
}
