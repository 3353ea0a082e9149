/*
 * Caches ad views and native ad data handed to list items so a later request for the same channel,
 * ad and key can reuse them instead of loading again. mAdViewCache holds every entry in insertion
 * order, and mObjToAdView maps each item key to the entry it currently shows. getAdView first
 * looks for the newest matching entry and offers it to the callback; otherwise it loads one ad
 * from AdSdKWrapper and caches it only if the callback accepts it. recycleAdView marks an entry
 * reusable, destroyRecycledAdView keeps at most the configured number of reusable entries, and
 * destroy tears everything down.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import hh.hh.hh.lflw.hh.a.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.AdSdkNativeAd;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.newscard.cache.AdViewCacheEntry;
import hh.hh.hh.lflw.hh.a.infostream.newscard.cache.WaitingAdCallBackEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广告SDK的视图缓存
 */
public class AdSdkViewCache {
    private static final String TAG = "AdSdkViewCache";

    /**
     * Limit on reusable entries only; entries still in use are not counted, so the list can grow
     * past this number.
     */
    private final int AD_VIEW_CACHE_MAX_NUM; //视图的缓存保留多少可回收对象在缓存中
    /**
     * Newest entries sit at the end, which is why both lookup and trimming scan from the end.
     */
    private ArrayList<AdViewCacheEntry> mAdViewCache = new ArrayList<AdViewCacheEntry>();
    /**
     * One entry per key; putting a key again replaces the earlier link, and recycleAdView releases
     * it.
     */
    private HashMap<Object, AdViewCacheEntry> mObjToAdView = new HashMap<Object, AdViewCacheEntry>(); //已展示的关联信息

    public AdSdkViewCache(int cacheMaxCount) {
        this.AD_VIEW_CACHE_MAX_NUM = cacheMaxCount;
    }

    /**
     * The callback's boolean return decides ownership: only when it accepts the ad is the entry
     * marked in use and linked to key, and only then is a freshly loaded ad cached at all.
     */
    @MainThread
    public void getAdView(Context ctx, ChannelBean channel, String posId, String channelId
            , String adId, Object key, boolean dark, int w, int h, WaitingAdCallBackEntry callBack) {
        int size = mAdViewCache.size();
        AdViewCacheEntry adViewCacheEntry = null;
        // Scans newest to oldest and stops at the first entry matching channelId, adId and key, so
        // older duplicates for the same key are never reached.
        for (int i = size - 1; i >= 0; --i) {
            AdViewCacheEntry c = mAdViewCache.get(i);
            if (!c.equals(channelId, adId, key)) {
                continue;
            }
            // 只看最近一个匹配项，无可用内容时不再继续查找
            if (c.adView == null || c.adView.getChildCount() == 0) {
                // A match whose view is missing or has no children and that also has no ad data
                // ends the search with no hit, so a new ad is loaded; a match with ad data still
                // counts as a hit.
                if (c.adData == null) {
                    break;
                }
            }
            adViewCacheEntry = c;
            break;
        }
        if (adViewCacheEntry != null) {
            AdBaseView adView = adViewCacheEntry.adView;
            AdSdkNativeAd adData = adViewCacheEntry.adData;
            if (adView != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelId +
                        ", adId:" + adId + ", key:" + key + ", adView:" + adView);
                // Reuse marks the entry not recyclable and re-links it to key; if the callback
                // declines, the entry is left as it was.
                boolean ret = callBack.onLoadSuccess(adView);
                if (ret) {//如果外面接收这个请求的，才执行操作
                    adViewCacheEntry.canRecycle = false;
                    adView.setShowedOnScreen(true);
                    mObjToAdView.put(key, adViewCacheEntry);
                }
            } else {
                 // Data-only entries go through the same accept path, passing the stored
                 // AdSdkNativeAd wrapper.
                 if (adData != null) {
                    DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelId +
                            ", adId:" + adId + ", key:" + key + ", adView:" + adView);
                    boolean ret = callBack.onLoadSuccess(adData);
                    if (ret) {//如果外面接收这个请求的，才执行操作
                        adViewCacheEntry.canRecycle = false;
                        adData.setShowedOnScreen(true);
                        mObjToAdView.put(key, adViewCacheEntry);
                    }
                }
            }
        } else {
            DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<START> channelId:" + channelId +
                    ", adId:" + adId + ", key:" + key + ", w:" + w);
            // Requests exactly one ad sized w by h; the result arrives through one of the two
            // loadAdSuccess overloads depending on whether the SDK returns views or data.
            AdSdKWrapper.getInstance().loadListAd(ctx, posId, adId, 1, dark, new AdSdKWrapper.ListAdCallback() {
                @Override
                public void loadAdSuccess(List<AdBaseView> reqAdNum) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + reqAdNum);
                    // Only the first view of the result is used.
                    AdBaseView adView = CommonUtils.getListIndex(reqAdNum, 0);
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelId +
                            ", adId:" + adId + ", key:" + key + ", w:" + w + ", AdView:" + adView);
                    if (adView != null) {
                        boolean ret = callBack.onLoadSuccess(adView);
                        boolean showedOnScreen = ret ? true : false;
                        adView.setShowedOnScreen(showedOnScreen);

                        if (showedOnScreen) {//如果外面接收这个请求的，才新增到缓存
                            String reqActivityName = null;
                            // The new entry is stored under the same channelId, adId and key so a
                            // later getAdView for this key finds it.
                            AdViewCacheEntry adViewCacheEntry1 = addViewCache(posId, channelId, adId, key, adView, null, reqActivityName);
                            mObjToAdView.put(key, adViewCacheEntry1);
                            // Trimming runs after a view ad or a data ad is cached.
                            destroyRecycledAdView();
                        }
                    }
                }

                @Override
                public void loadAdSuccess(List<AdBaseData> listAd, List<AdBaseView> reqAdNum) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + listAd);
                    AdBaseData adData = CommonUtils.getListIndex(listAd, 0);

                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelId +
                            ", adId:" + adId + ", key:" + key + ", w:" + w + ", adData:" + adData);
                    if (adData != null) {
                        // The data is wrapped with the channel once, and the wrapper is what gets
                        // cached, so cache hits hand back the same AdSdkNativeAd object.
                        AdSdkNativeAd nativeAd = new AdSdkNativeAd(channel, adData);
                        boolean ret = callBack.onLoadSuccess(nativeAd);
                        boolean showedOnScreen = ret ? true : false;
                        adData.setShowedOnScreen(showedOnScreen);

                        if (showedOnScreen) {//如果外面接收这个请求的，才新增到缓存
                            String reqActivityName = null;
                            AdViewCacheEntry adViewCacheEntry1 = addViewCache(posId, channelId, adId, key, null, nativeAd, reqActivityName);
                            mObjToAdView.put(key, adViewCacheEntry1);
                            destroyRecycledAdView();
                        }
                    }
                }

                @Override
                public void removeView(AdBaseView adView) {

                }
            }, new AdPosition.Builder().setWidth(w).setHeight(h).build());
        }
    }

    /**
     * Always appends and never replaces, so several entries can share one key; lookup only sees
     * the newest.
     */
    @NonNull
    @MainThread
    private AdViewCacheEntry addViewCache(String posId, String channelId, String adId, Object key
            , @Nullable AdBaseView adView, @Nullable AdSdkNativeAd adData, String reqActivityName) {
        int size = mAdViewCache.size();
        DebugLogUtil.d(TAG, "addViewCache [添加到以展示缓存] channelId:" + channelId +
                ", adId:" + adId + ", key:" + key + ", adView:" + adView + ", adData:" + adData + " cache size:" + size);
        AdViewCacheEntry adViewCacheEntry1 = new AdViewCacheEntry(posId, channelId, adId, key, adView, adData, reqActivityName);
        mAdViewCache.add(adViewCacheEntry1);
        return adViewCacheEntry1;
    }

    //回收缓存池中 可回收的实例
    @MainThread
    private void destroyRecycledAdView() {
        int size = mAdViewCache.size();

        //超过缓存数量的删除
        int recycleNum = 0;//可回收个数
        // Counts recyclable entries from newest to oldest and removes each beyond the limit,
        // keeping the newest ones. Example with limit 2 and recyclable entries at indices 0, 2 and
        // 4: index 4 and 2 are kept, index 0 is destroyed. Removing index i while counting down
        // leaves the indices still to visit unchanged.
        for (int i = size - 1; i >= 0; --i) {
            AdViewCacheEntry adViewCacheEntry = mAdViewCache.get(i);
            if (!adViewCacheEntry.canRecycle) {
                continue;
            }
            recycleNum++;
            boolean del = recycleNum > AD_VIEW_CACHE_MAX_NUM;//超过缓存数量的删除
            if (del) {
                if (adViewCacheEntry.adView != null) {
                    adViewCacheEntry.adView.onDestroy();
                }
                // Data-only entries are dropped without any destroy call since they hold no view.
                mAdViewCache.remove(i);
            }
        }
        DebugLogUtil.d(TAG, "destroyRecycledAdView 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());
    }

    /**
     * Does not trim; the entry stays in the list as a reuse candidate until the next successful
     * load triggers destroyRecycledAdView. An unknown or null key changes nothing.
     */
    @MainThread
    public void recycleAdView(@Nullable Object key) {
        AdViewCacheEntry adViewCacheEntry = mObjToAdView.remove(key);
        if (adViewCacheEntry != null) {
            adViewCacheEntry.canRecycle = true;
        }
    }

    @MainThread
    public void destroy() {
        DebugLogUtil.d(TAG, "onDestroy 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());
        int size = mAdViewCache.size();
        // Each cached view is detached from its parent before onDestroy, and both collections are
        // then cleared, leaving the cache empty but usable.
        for (int i = size - 1; i >= 0; --i) {
            AdViewCacheEntry adViewCacheEntry = mAdViewCache.get(i);
            if (adViewCacheEntry.adView != null) {
                CommonUtils.removeFromParent(adViewCacheEntry.adView);
                adViewCacheEntry.adView.onDestroy();
            }
        }
        mAdViewCache.clear();
        mObjToAdView.clear();
    }
}
