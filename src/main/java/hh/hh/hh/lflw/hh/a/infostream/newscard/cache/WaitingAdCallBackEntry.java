/*
 * Holds the context of one ad request while an ad SDK callback is pending: channel, ad id,
 * payload, requesting activity name and start time. Subclasses must handle AdBaseView results, and
 * may override the AdSdkNativeAd variant, which returns false by default.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.cache;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.smart.system.advertisement.AdBaseView;

import hh.hh.hh.lflw.hh.a.infostream.entity.AdSdkNativeAd;

/**
 * 等待广告返回后的实体
 */

public abstract class WaitingAdCallBackEntry{
    public String channelId;
    public Object data;
    public String adId;
    public String reqActivityName;
    public long startTime;

    public WaitingAdCallBackEntry(String channelId, String adId, Object data, String reqActivityName) {
        this.channelId = channelId;
        this.data = data;
        this.adId = adId;
        this.reqActivityName = reqActivityName;
        // elapsedRealtime is a monotonic time since boot that wall-clock changes do not affect;
        // the no-argument constructor leaves startTime at 0.
        startTime = SystemClock.elapsedRealtime();
    }

    public WaitingAdCallBackEntry() {

    }

    public Object getData() {
        return data;
    }

    public String getAdId() {
        return adId;
    }

    public String getChannelId() {
        return channelId;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean onLoadSuccess(@NonNull AdSdkNativeAd adSdkNativeAd) {
        return false;
    }

    public abstract boolean onLoadSuccess(@NonNull AdBaseView adView);
}
