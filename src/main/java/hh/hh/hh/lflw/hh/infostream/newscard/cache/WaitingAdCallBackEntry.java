/*
 * Abstract holder for a pending ad request: channel id, ad id, requesting activity name, an
 * arbitrary payload and the start time. Subclasses must supply the AdBaseView callback. The
 * AdSdkNativeAd overload returns false unless it is overridden.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.cache;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.smart.system.advertisement.AdBaseView;

import hh.hh.hh.lflw.hh.infostream.entity.AdSdkNativeAd;

/**
 * 等待广告数据加载完成
 */
public abstract class WaitingAdCallBackEntry {
    public Object data;
    public String channelId;
    public String adId;
    public String reqActivityName;
    public long startTime;

    public WaitingAdCallBackEntry(String channelId, String adId, Object data, String reqActivityName) {
        this.channelId = channelId;
        this.data = data;
        this.adId = adId;
        this.reqActivityName = reqActivityName;
        // elapsedRealtime counts from boot and is unaffected by wall-clock changes.
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Leaves every field at its default, including startTime 0.
     */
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
    public abstract boolean onLoadSuccess(@NonNull AdBaseView view);

    public boolean onLoadSuccess(@NonNull AdSdkNativeAd view) {
        return false;
    }

}
