/*
 * Holds one shown-ad record: where the ad was requested (channel id, ad id and a caller key
 * object), its view or native data, and the requesting activity's name. The two equals overloads
 * let AdViewCache find records, either exactly or by channel and ad id alone.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.cache;

import android.support.annotation.Nullable;

import com.smart.system.advertisement.AdBaseView;

import hh.hh.hh.lflw.hh.a.infostream.entity.AdSdkNativeAd;

/**
 * 广告缓存条目数据
 */
public class AdViewCacheEntry {
    public String posId;        // ad位置
    public String channelId;    // 频道id
    public String adId;         // adSdk广告sid
    /**
     * Caller key; it is compared by reference, so an equal but distinct object will not match.
     */
    public Object obj;

    @Nullable
    public AdBaseView adView;
    @Nullable
    public AdSdkNativeAd adData;

    public String reqActivityName;
    public boolean canRecycle = false;

    public AdViewCacheEntry(String posId, String channelId, String adId, Object obj, @Nullable AdBaseView adView, @Nullable AdSdkNativeAd adData, String name) {
        this.posId = posId;
        this.channelId = channelId;
        this.adId = adId;
        this.obj = obj;
        this.adView = adView;
        this.adData = adData;
        this.reqActivityName = name;
    }

    /**
     * Leaves adData null.
     */
    public AdViewCacheEntry(String posId, String channelId, String adId, Object obj, AdBaseView adView, String name) {
        this.posId = posId;
        this.channelId = channelId;
        this.adId = adId;
        this.obj = obj;
        this.adView = adView;
        this.reqActivityName = name;
    }

    /**
     * An overload, not Object.equals: this record's channelId and adId must be non-null, a null
     * argument simply fails to match, and obj is compared with ==.
     */
    public boolean equals(String channelId, String adId, Object obj) {
        return this.channelId.equals(channelId) && this.adId.equals(adId) && this.obj == obj;
    }

    /**
     * Ignores obj, so it matches every record for the channel and ad id whatever its key.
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
