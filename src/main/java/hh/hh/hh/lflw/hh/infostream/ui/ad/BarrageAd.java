/*
 * Holds one barrage ad with its play limit and play count; BarrageAdHelper rotates these through
 * its queue and drops one once showCount reaches maxCount.
 */
package hh.hh.hh.lflw.hh.infostream.ui.ad;

import hh.hh.hh.lflw.hh.infostream.entity.AdSdkNativeAd;

/**
 * 点睛广告
 */
public class BarrageAd {
    public final String adId;
    public final AdSdkNativeAd nativeAd;
    // 广告重复播放次数
    public final int maxCount;
    // 已播放次数
    public int showCount = 0;
    public final int id;

    public BarrageAd(String adId, AdSdkNativeAd nAd, int maxCount, int id) {
        nativeAd = nAd;
        this.adId = adId;
        // A limit of zero or below is raised to 1, so every ad can play at least once.
        this.maxCount = Math.max(maxCount, 1);
        this.id = id;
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
