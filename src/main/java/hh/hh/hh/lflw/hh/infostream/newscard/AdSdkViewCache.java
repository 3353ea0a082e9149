/*
 * Caches ads already shown in a list so an item scrolled back into view reuses the same ad view or
 * native ad data instead of loading another from the ad SDK. getAdView searches the cache by
 * channel id, ad id and key, otherwise loads one ad and caches it only when the callback accepts
 * it. mAdViewCache keeps entries in insertion order, while mObjToAdView maps each key to the entry
 * currently shown; recycleAdView drops that mapping and marks the entry evictable. Eviction runs
 * only after a new entry is added, and destroy releases everything.
 */
package hh.hh.hh.lflw.hh.infostream.newscard;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import hh.hh.hh.lflw.hh.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.AdSdkNativeAd;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.newscard.cache.AdViewCacheEntry;
import hh.hh.hh.lflw.hh.infostream.newscard.cache.WaitingAdCallBackEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdSdkViewCache {
    private static final String TAG = "AdSdkViewCache";
    //最多保留的可回收广告缓存数
    private final int AD_VIEW_CACHE_MAX_NUM;
    /**
     * All cached entries, oldest first; eviction scans from the end so the newest recyclable
     * entries survive.
     */
    private ArrayList<AdViewCacheEntry> mAdViewCache = new ArrayList<>();
    /**
     * Key to the entry currently shown for that key; recycleAdView uses it to find what to
     * release.
     */
    private HashMap<Object, AdViewCacheEntry> mObjToAdView = new HashMap<>();

    public AdSdkViewCache(int cacheMaxCount) {
        AD_VIEW_CACHE_MAX_NUM = cacheMaxCount;
    }

    /**
     * 获取广告View（尝试去缓存获取，失败则从广告SDK加载并加入缓存）
     *
     * @param channelId 用户实际看到的栏目id
     * @param adId      广告id
     * @param key       添加到容器哪个位置，一般RecycleView就是item的position
     * @param w         广告位宽
     * @param h         广告位高
     * @param callBack  加载广告的回调
     */
    @MainThread
    public void getAdView(final Context ctx, final ChannelBean channel, final String posId, final String channelId, final String adId, final Object key,
                          boolean isDarkFontStatus, final int w, final int h, final WaitingAdCallBackEntry callBack) {
        AdViewCacheEntry cacheEntry = null;
        //判断是否在展示缓存中存在
        int size = mAdViewCache.size();
        // Scans newest to oldest, so when several entries match, the most recently added one is
        // found.
        for (int i = size - 1; i >= 0; i--) {
            AdViewCacheEntry each = mAdViewCache.get(i);
            if (each.equals(channelId, adId, key)) {
                //保证使用的时候广告View没有被释放,如果被释放就接着去加载展示吧
                if (each.adView != null && each.adView.getChildCount() != 0 || each.adData != null) {
                    cacheEntry = each;
                }
                // The search stops at the first match even when it is unusable, which then falls
                // through to a fresh SDK load.
                break;
            }
        }
        if (cacheEntry != null) {
            AdBaseView adView = cacheEntry.adView;
            AdSdkNativeAd adData = cacheEntry.adData;
            if (adView != null){
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", adView:" + adView);
                // Returning false means the caller did not use the ad, so the entry keeps its
                // state and no key mapping is made.
                boolean callBackResult = callBack.onLoadSuccess(adView);
                if (callBackResult) {
                    //回调已使用，标记为不可回收
                    cacheEntry.canRecycle = false;
                    adView.setShowedOnScreen(true);
                    //把广告view和页面对应起来
                    mObjToAdView.put(key, cacheEntry);
                }
            } else if(adData != null){
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", adView:" + adView);
                boolean callBackResult = callBack.onLoadSuccess(adData);
                if (callBackResult) {
                    //回调已使用，标记为不可回收
                    cacheEntry.canRecycle = false;
                    adData.setShowedOnScreen(true);
                    //把广告view和页面对应起来
                    mObjToAdView.put(key, cacheEntry);
                }
            }
        } else {
            //从广告SDK获取
            DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<START> channelId:" + channelId + ", adId:" + adId + ", key:" + key+", w:"+w);
            // Requests a single ad; only the first item of the returned list is used.
            AdSdKWrapper.getInstance().loadListAd(ctx, posId, adId, 1, isDarkFontStatus, new AdSdKWrapper.ListAdCallback() {
                @Override
                public void loadAdSuccess(List<AdBaseView> reqAdViewNum) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + reqAdViewNum);
                    AdBaseView adView = CommonUtils.getListIndex(reqAdViewNum, 0);
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelId + ", adId:" + adId + ", key:" + key+", w:"+w+", AdView:"+adView);
                    if (adView != null) {
                        boolean callBackResult = callBack.onLoadSuccess(adView);
                        adView.setShowedOnScreen(callBackResult);
                        if (callBackResult) {
                            //把广告View加入缓存列表
                            AdViewCacheEntry entry = addViewCache(posId, channelId, adId, key, adView, null, null);
                            //把广告view和页面对应起来
                            mObjToAdView.put(key, entry);
                            //释放多余的的广告view实例（缓存超过一定数量的话）
                            destroyRecycledAdView();
                        }
                    }
                }

                @Override
                public void loadAdSuccess(List<AdBaseData> reqAdNum, List<AdBaseView> adViewList) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + reqAdNum);
                    AdBaseData adData = CommonUtils.getListIndex(reqAdNum, 0);
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelId + ", adId:" + adId + ", key:" + key+", w:"+w+", adData:"+adData);
                    if (adData != null) {
                        // Native data is wrapped with the channel so the callback and the cache
                        // hold the same AdSdkNativeAd object.
                        AdSdkNativeAd adSdkNativeAd = new AdSdkNativeAd(channel, adData);
                        boolean callBackResult = callBack.onLoadSuccess(adSdkNativeAd);
                        adData.setShowedOnScreen(callBackResult);
                        if (callBackResult) {
                            //把广告View加入缓存列表
                            AdViewCacheEntry entry = addViewCache(posId, channelId, adId, key, null, adSdkNativeAd, null);
                            //把广告view和页面对应起来
                            mObjToAdView.put(key, entry);
                            destroyRecycledAdView();
                        }
                    }
                }

                @Override
                public void removeView(AdBaseView adBaseView) {
                    //NoOp
                }
            }, new AdPosition.Builder().setWidth(w).setHeight(h).build());
        }
    }

    /**
     * 回收这个key对应的广告view
     */
    @MainThread
    public void recycleAdView(Object key) {
        AdViewCacheEntry entry = mObjToAdView.remove(key);
        if (entry != null) {
            // The entry stays in the cache and can still be returned by getAdView, but it now
            // counts toward the eviction limit.
            entry.canRecycle = true;
        }
    }

    @NonNull
    @MainThread
    private AdViewCacheEntry addViewCache(String posId, String channelId, String adId, Object key, @Nullable AdBaseView adView, @Nullable AdSdkNativeAd adData, String reqActivityName) {
        int size = mAdViewCache.size();
        DebugLogUtil.d(TAG, "addViewCache [添加到以展示缓存] channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", adView:" + adView + ", adData:" + adData + " cache size:" + size);
        AdViewCacheEntry entry = new AdViewCacheEntry(posId, channelId, adId, key, adView, adData, reqActivityName);
        mAdViewCache.add(entry);
        return entry;
    }

    @MainThread
    private void destroyRecycledAdView() {
        int size = mAdViewCache.size();
        int keepNum = 0;
        // Counts recyclable entries from newest to oldest and removes each one beyond
        // AD_VIEW_CACHE_MAX_NUM. Example with limit 2 and recyclable entries at indexes 0, 1 and
        // 3: indexes 3 and 1 are kept, index 0 is the third and is removed. Entries not marked
        // recyclable are never counted or removed here.
        for (int i = size - 1; i >= 0; i--) {
            AdViewCacheEntry each = mAdViewCache.get(i);
            if (each.canRecycle) {
                keepNum++;
                if (keepNum > AD_VIEW_CACHE_MAX_NUM) {
                    //释放这个广告view
                    if (each.adView != null) {
                        each.adView.onDestroy();
                    }
                    // Removing at i while iterating downward leaves the indexes still to visit
                    // unchanged.
                    mAdViewCache.remove(i);
                }
            }
        }
        DebugLogUtil.d(TAG, "destroyRecycledAdView 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());
    }

    @MainThread
    public void destroy() {
        DebugLogUtil.d(TAG, "onDestroy 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());
        //全部都从缓存删除
        final int size = mAdViewCache.size();
        // Each view is detached from its parent before being destroyed; afterwards both
        // collections are emptied, so later getAdView calls load from the SDK again.
        for (int i = size - 1; i >= 0; i--) {
            AdViewCacheEntry each = mAdViewCache.get(i);
            if (each.adView != null) {
                CommonUtils.removeFromParent(each.adView);
                each.adView.onDestroy();
            }
        }
        mAdViewCache.clear();
        mObjToAdView.clear();
    }
}
