/*
 * Holds one loaded barrage ad together with a count of how often it has been shown.
 * BarrageAdHelper cycles through these ads and drops one once showCount reaches maxCount. Nothing
 * in this class changes showCount.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.ad;

import hh.hh.hh.lflw.hh.a.infostream.entity.AdSdkNativeAd;

public class BarrageAd {
    public final int id;
    public final AdSdkNativeAd nativeAd;
    public final int maxCount;
    public final String adId;
    public int showCount;

    public BarrageAd(String adId, AdSdkNativeAd nativeAd, int maxCount, int barrageAdId) {
        showCount = 0;
        this.nativeAd = nativeAd;
        this.adId = adId;
        // Clamped to at least 1, so a configured repeat count of 0 or less still lets the ad show
        // once before it is dropped.
        this.maxCount = Math.max(maxCount, 1);
        this.id = barrageAdId;
    }

    @Override
    public String toString() {
        return "BarrageAd{" +
                "id=" + id +
                "nativeAd=" + nativeAd +
                ", showCount=" + showCount +
                '}';
    }
}
