/*
 * Requests one native feed ad from the ad SDK for a given scene and hands the result to a
 * FeedAdListenerAdapter. getFeedAd checks that the SDK is enabled and that adId is set, records a
 * request statistic, and builds the requested size. It then passes an anonymous SDK listener whose
 * two success callbacks both end in the adapter. The scene and adId are captured only for logging
 * and statistics.
 */
package hh.hh.hh.lflw.hh.infostream.ad;

import android.content.Context;
import android.text.TextUtils;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;

import hh.hh.hh.lflw.hh.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;

import java.util.Collections;
import java.util.List;

/**
 * 信息流（自渲染）广告请求封装，用于全屏视频页的角标广告、弹幕广告等场景。
 */
public class FeedAdWrapper {
    private static final String TAG = "FeedAdWrapper";

    /**
     * 向广告 SDK 请求一条信息流广告。width/height 为期望的广告尺寸(dp)，0 表示由 SDK 决定。
     * 没有广告 SDK 或 adId 为空时不请求，也不回调。
     */
    public static void getFeedAd(Context context, String posId, final String scene, int width, int height,
                                 final String adId, final FeedAdListenerAdapter listener) {
        DebugLogUtil.d(TAG, "getFeedAd scene:%s, posId:%s, adId:%s, width:%d, height:%d", scene, posId, adId, width, height);
        // Both gates return silently, so the caller gets no callback at all, not even an empty
        // one.
        if (!AdSdKWrapper.getInstance().ADSDKEnable() || TextUtils.isEmpty(adId)) {
            return;
        }
        // The request statistic is recorded before the SDK call, so it counts attempts rather than
        // filled ads.
        InfoStreamStatisticsPolicy.feed_ad(scene, "request", adId);
        AdPosition adPosition = new AdPosition.Builder().setWidth(width).setHeight(height).build();
        JJAdManager.getInstance().getFeedAdView(context, posId, adId, 1, false, new JJAdManager.ADNativeUnifiedListener() {
            // The views-only success path reuses the two-list callback with an empty data list, so
            // the adapter never receives a null data list from this route.
            @Override
            public void loadAdSuccess(List<AdBaseView> adBaseViews) {
                // 只返回了视图、没有自渲染数据
                loadAdSuccess(Collections.<AdBaseData>emptyList(), adBaseViews);
            }

            // Removal notices from the SDK are dropped, because the adapter has no hook for them.
            @Override
            public void removeView(AdBaseView adBaseView) {
            }

            @Override
            public void loadAdSuccess(List<AdBaseData> adBaseDatas, List<AdBaseView> adBaseViews) {
                DebugLogUtil.d(TAG, "loadAdSuccess scene:%s, adId:%s, datas:%s, views:%s", scene, adId, adBaseDatas, adBaseViews);
                if (listener != null) {
                    listener.loadAdSuccess(adBaseViews, adBaseDatas);
                }
            }
        }, adPosition);
    }

    /**
     * 广告结果回调，按需覆写
     */
    public static class FeedAdListenerAdapter {
        /**
         * No-op by default. Its arguments come views first, then data, which is the reverse of the
         * SDK callback's order.
         */
        public void loadAdSuccess(List<AdBaseView> adViewList, List<AdBaseData> nativeAdList) {
        }
    }
}
