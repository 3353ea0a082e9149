/*
 * Keeps two tiers of ad views. One tier is a set of per-ad-id preload buckets filled ahead of
 * need; the other is a capped list of views already handed to the screen, matched by channel id,
 * ad id and a caller key. preLoadAdToCache tops a bucket up to two views through the ad SDK, but
 * each new view is first offered to the oldest waiting callback for that ad id, and only declined
 * views enter the bucket. getAdView reuses a matching shown view, or else requests one ad and
 * reports it through the caller's callback. Requests stay blocked until allowReqAd's startup delay
 * passes, and most changes to the shown list happen under the static LOCK.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.cache;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import hh.hh.hh.lflw.hh.a.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 广告缓存管理类
 */
public class AdViewCache {
    private static final String TAG = "AdViewCache";
    /**
     * Created lazily by getInstance; the constructor is public too, and separate instances would
     * share only the static LOCK.
     */
    private static AdViewCache sInstance = null;
    /**
     * One preload bucket per ad id, created on first use in preLoadAdToCache.
     */
    private Hashtable<String, PreLoadAd> mPreLoadAdViews;

    private static final int AD_VIEW_CACHE_MAX_NUM = 5;     // 可显示的广告view缓存的最大个数
    private static final int PRE_LOAD_MAX_NUM = 2;          // 可预加载的广告view缓存的最大个数
    /**
     * Shown views in insertion order with the oldest at index 0, which is why addViewCache evicts
     * from the front and lookups scan from the back.
     */
    private ArrayList<AdViewCacheEntry> mAdViewCache;
    /**
     * Reused buffer returned by getShownCacheString, cleared and refilled on every call.
     */
    private List<String> mShownCacheDebugMsgTemp;
    /**
     * Callbacks waiting for an ad, grouped by ad id; fillWaitingAdView only ever serves the head
     * of a list.
     */
    private Hashtable<String, List<WaitingAdCallBackEntry>> mWaitingAdViewQueue;

    /**
     * Latch: once allowReqAd sets it to true, it is never reset, so the delay check runs only
     * until the first pass.
     */
    private boolean mAllowReqAd;
    private long mRequestAdDelay;

    public static AdViewCache getInstance() {
        if (sInstance == null) {
            synchronized (AdViewCache.class) {
                if (sInstance == null) {
                    sInstance = new AdViewCache();
                }
            }
        }
        return sInstance;
    }

    public AdViewCache() {
        mAdViewCache = new ArrayList<>();
        mPreLoadAdViews = new Hashtable<>();
        mShownCacheDebugMsgTemp = new ArrayList<>();
        mWaitingAdViewQueue = new Hashtable<>();

        mAllowReqAd = false;
        mRequestAdDelay = 0;
    }

    /**
     * Passes when no delay is set, or when the stream has an init time and more than
     * mRequestAdDelay ms have elapsed since it; for example, delay 3000 with init at 10000 fails
     * at 12000 (2000 elapsed) and passes at 13500.
     */
    private boolean allowReqAd() {
        if (!mAllowReqAd) {
            long initTime = PrireRaStream.getInstance().getInitTime();
            if (mRequestAdDelay == 0 || initTime != 0 && (SystemClock.elapsedRealtime() - initTime) > mRequestAdDelay) {
                mAllowReqAd = true;
            }
        }
        return mAllowReqAd;
    }

    /**
     * Delay in milliseconds, measured from the stream's init time; zero lets requests through at
     * once, and a change after allowReqAd has latched has no effect.
     */
    public void setRequestAdDelay(long delay) {
        mRequestAdDelay = delay;
    }

    /**
     * Silently does nothing until requests are allowed, and otherwise starts at most one SDK
     * request per ad id at a time, sized to refill that bucket to PRE_LOAD_MAX_NUM.
     */
    public void preLoadAdToCache(final Context context, final String positionId, @Nullable final String adId, final boolean isDarkMode, final AdPosition adPosition) {
        if (!allowReqAd()) {
            DebugLogUtil.d(TAG, "preLoadAdToCache positionId:" + positionId + ", adId:" + adId + " return");
            return;
        }

        // A null adId is stored under an empty key, since Hashtable rejects null keys.
        final String preLoadKey = adId != null ? adId : "";
        PreLoadAd preLoadAd = mPreLoadAdViews.get(preLoadKey);
        if (preLoadAd == null) {
            preLoadAd = new PreLoadAd();
            mPreLoadAdViews.put(preLoadKey, preLoadAd);
        }
        final int size = preLoadAd.getAdViewSize();
        DebugLogUtil.d(TAG, "preLoadAdToCache positionId:" + positionId + ", adId:" + adId + ", 预加载缓存size: " + size + ", isLoading:" + preLoadAd.isLoading());
        // A full bucket or an in-flight request both skip loading, so repeated calls while waiting
        // cannot stack requests for the same ad id.
        if (size < PRE_LOAD_MAX_NUM && !preLoadAd.isLoading()) {
            final PreLoadAd finalPreLoadAd = preLoadAd;
            // Set before the request so a second call arriving before the callback sees the bucket
            // as busy.
            preLoadAd.setLoading(true);
            // Only the shortfall is requested: a bucket holding 1 view asks for 2 - 1 = 1 more.
            final int reqAdNum = PRE_LOAD_MAX_NUM - size;
            DebugLogUtil.d(TAG, "preLoadAdToCache positionId:" + positionId + ", adId:" + adId + ", reqAdNum:" + reqAdNum + ", 开始请求广告");
            // Captured now, not in the callback, so the stored entry records the activity that
            // asked for the ads.
            final String reqActivityName = getActivityCtxName(context);
            loadListAd(context, reqAdNum, positionId, adId, isDarkMode, adPosition, new ListAdCallback() {
                @Override
                public void loadAdSuccess(List<AdBaseView> list, int reqAdNum) {
                    DebugLogUtil.d(TAG, "preLoadAdToCache positionId:" + positionId + ", adId:" + adId + ", reqAdNum:" + reqAdNum + ", list:" + list);

                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            AdBaseView view = list.get(i);
                            // A waiting callback takes priority; the view is stored for later only
                            // if nobody waiting accepted it.
                            boolean ret = fillWaitingAdView(context, adId, view);
                            if (!ret) {
                                DebugLogUtil.d(TAG, "preLoadAdToCache positionId:" + positionId + ", adId:" + adId + ", view:" + view + " 未使用，加入缓存里");
                                finalPreLoadAd.addAdView(new AdViewEntry(view, SystemClock.elapsedRealtime(), reqActivityName));
                            }
                        }
                    }

                    // Cleared even when the list is null, otherwise the bucket would stay busy and
                    // never load again.
                    finalPreLoadAd.setLoading(false);
                    DebugLogUtil.d(TAG, "preLoadAdToCache positionId:" + positionId + ", adId:" + adId + ", num:" + reqAdNum + ", 广告请求完成");
                }
            });
        }
    }

    /**
     * Adapts the SDK callback to ListAdCallback and hands back reqAdNum along with the list; SDK
     * removeView notifications are ignored here.
     */
    private void loadListAd(final Context context, final int reqAdNum, final String positionId, @Nullable final String adId, final boolean isDarkMode, final AdPosition adPosition, final ListAdCallback callback) {
        DebugLogUtil.d(TAG, "loadListAd start reqAdNum:" + reqAdNum);

        AdSdKWrapper.getInstance().loadListAd(context, positionId, adId, reqAdNum, isDarkMode, new AdSdKWrapper.ListAdCallback() {
            @Override
            public void loadAdSuccess(List<AdBaseView> list) {
                DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + reqAdNum);
                callback.loadAdSuccess(list, reqAdNum);
            }

            @Override
            public void removeView(AdBaseView adBaseView) {
            }
        }, adPosition);
    }

    private interface ListAdCallback {
        /**
         * 请求广告成功
         * @param list
         * @param reqAdNum 请求数量
         */
        void loadAdSuccess(List<AdBaseView> list, int reqAdNum);
    }

    /**
     * Appends a view that is now on screen, first evicting and destroying the oldest entries so
     * the list ends at no more than AD_VIEW_CACHE_MAX_NUM entries.
     */
    public void addViewCache(String channelId, String adId, Object key, AdBaseView adBaseView, String reqActivityName) {
        synchronized (LOCK) {
            // 向队列尾部 添加最新的 数据
            int size = mAdViewCache.size();
            DebugLogUtil.d(TAG, "addViewCache [添加到以展示缓存] channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", adBaseView:" + adBaseView + " cache size:" + size);
            if (size >= AD_VIEW_CACHE_MAX_NUM) {
                // Removes size - 4 entries from the front, highest index first so lower indices
                // stay valid: at size 5 only index 0 goes, at size 6 indices 1 then 0, and the add
                // below brings the list back to 5.
                for (int i = size - AD_VIEW_CACHE_MAX_NUM; i >= 0; i--) {
                    AdViewCacheEntry entry = mAdViewCache.remove(i);
                    entry.adView.onDestroy();
                }
            }
            // No position id is recorded for shown entries; the caller's key is kept by reference
            // and matched by identity.
            mAdViewCache.add(new AdViewCacheEntry(null, channelId, adId, key, adBaseView, reqActivityName));

            notifyDraw(null, getShownCacheString());
        }
    }

    // 从广告缓存获取广告数据
    public AdBaseView getAdView(final Context ctx, String positionId, final String channelId, final String adId, final Object key, final boolean isDarkMode, final AdPosition adPosition, final WaitingAdCallBackEntry callBack) {
        // Returns a cached view synchronously, or null while an SDK request for one ad runs;
        // either way the result also reaches callBack.onLoadSuccess.
        AdBaseView adBaseView = null;
        int size = mAdViewCache.size();
        for (int i = size - 1; i >= 0; i--) {
            AdViewCacheEntry entry = mAdViewCache.get(i);
            // Scans newest-first and stops at the first match, so an older duplicate is never
            // considered.
            if (entry.equals(channelId, adId, key)) {
                // A matched view with no children is treated as unusable, which falls through to a
                // fresh SDK request.
                if (entry.adView.getChildCount() != 0) {
                    adBaseView = entry.adView;
                }
                break;
            }
        }
        if (adBaseView == null) {
            DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<START> channelId:" + channelId + ", adId:" + adId + ", key:" + key);
            // Only one ad is requested here, and the preload buckets are not consulted.
            AdSdKWrapper.getInstance().loadListAd(ctx, positionId, adId, 1, isDarkMode, new AdSdKWrapper.ListAdCallback() {
                @Override
                public void loadAdSuccess(List<AdBaseView> list) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + list);
                    AdBaseView result = null;
                    if (!CommonUtils.isEmpty(list)) {
                        result = list.get(0);
                    }
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", AdView:" + result);
                    if (result != null) {
                        // The callback's return value decides both the view's shown flag and
                        // whether the view enters the shown cache.
                        boolean used = callBack.onLoadSuccess(result);
                        result.setShowedOnScreen(used);
                        if (used) {
                            addViewCache(channelId, adId, key, result, getActivityCtxName(ctx));
                        }
                    }
                }

                @Override
                public void removeView(AdBaseView adBaseView) {
                }
            }, adPosition);
        } else {
            DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", adBaseView:" + adBaseView);
            // The cache-hit path ignores the callback's return value and leaves the cache
            // unchanged.
            callBack.onLoadSuccess(adBaseView);
        }
        return adBaseView;
    }

    /**
     * Unlinks every matching entry without destroying any view; ownership of the returned view
     * passes to the caller.
     */
    public AdBaseView removeViewCache(String channelId, String adId, Object key) {
        AdBaseView adBaseView = null;
        synchronized (LOCK) {
            int size = mAdViewCache.size();
            for (int i = size - 1; i >= 0; i--) {
                AdViewCacheEntry entry = mAdViewCache.get(i);
                // Because the scan runs backward and keeps overwriting, the returned view is the
                // oldest matching entry when several match.
                if (entry.equals(channelId, adId, key)) {
                    adBaseView = entry.adView;
                    mAdViewCache.remove(i);
                }
            }
            DebugLogUtil.d(TAG, "removeViewCache channelId:" + channelId + ", key:" + key + ", adBaseView:" + adBaseView);
            notifyDraw(null, getShownCacheString());
        }
        // Returns the removed view, or null when nothing matched.
        return adBaseView;
    }

    /**
     * Removes the entry and then destroys the view returned by removeViewCache.
     */
    public void releaseViewCache(String channelId, String adId, Object key) {
        AdBaseView adBaseView = removeViewCache(channelId, adId, key);
        DebugLogUtil.d(TAG, "releaseViewCache channelId: " + channelId + ", key:" + key + ", adBaseView:" + adBaseView);
        if (adBaseView != null) {
            adBaseView.onDestroy();
        }
    }

    /**
     * Destroys every shown and preloaded view and empties both stores; the waiting-callback queue
     * is left as is.
     */
    public void releaseAllAdView() {
        DebugLogUtil.d(TAG, "releaseAllAdView");
        synchronized (LOCK) {
            int size = mAdViewCache.size();
            for (int i = size - 1; i >= 0; i--) {
                AdViewCacheEntry entry = mAdViewCache.get(i);
                entry.adView.onDestroy();
                DebugLogUtil.d(TAG, "releaseAllAdView adView:" + entry.adView);
            }
            mAdViewCache.clear();
            // Each bucket destroys its own views before the map itself is cleared.
            for (Map.Entry<String, PreLoadAd> entry : mPreLoadAdViews.entrySet()) {
                entry.getValue().destroyAllAdView();
            }
            mPreLoadAdViews.clear();

            notifyDraw(null, getShownCacheString());
        }
    }

    /**
     * Matches on channel id and ad id only, so entries with any caller key are destroyed; the
     * reverse scan keeps indices valid while removing.
     */
    public void releaseAllAdView(String channelId, String adId) {
        synchronized (LOCK) {
            DebugLogUtil.d(TAG, "releaseAllAdView channelId:" + channelId + ", adId:" + adId);
            int size = mAdViewCache.size();
            for (int i = size - 1; i >= 0; i--) {
                AdViewCacheEntry entry = mAdViewCache.get(i);
                if (entry.equals(channelId, adId)) {
                    entry.adView.onDestroy();
                    mAdViewCache.remove(i);
                    DebugLogUtil.d(TAG, "releaseAllAdView channelId:" + channelId + ", adId:" + adId + ", adView:" + entry.adView);
                }
            }

            notifyDraw(null, getShownCacheString());
        }
    }

    public static void printAllChildViews(String tag, View view, String strPrefix) {
    }

    private static void notifyDraw(List<String> preLoadInfo, List<String> shownCacheInfo) {
    }

    /**
     * A preloaded view plus the elapsedRealtime timestamp and activity name captured when it
     * arrived.
     */
    private static class AdViewEntry {
        AdBaseView adBaseView;
        long timeMills;
        String reqActivityName;

        public AdViewEntry(AdBaseView adBaseView, long time, String reqActivityName) {
            this.adBaseView = adBaseView;
            this.timeMills = time;
            this.reqActivityName = reqActivityName;
        }

        public boolean expired() {
            long current = SystemClock.elapsedRealtime();
            return (current - timeMills) < (2 * 60 * 60 * 1000);
        }

        @Override
        public String toString() {
            return "AdViewEntry{" +
                    "AdBaseView=" + adBaseView +
                    ", timeMills=" + timeMills +
                    ", reqActivityName=" + reqActivityName +
                    '}';
        }
    }

    /**
     * Preload bucket for one ad id: the stored views plus a flag marking an outstanding SDK
     * request.
     */
    private static class PreLoadAd {
        private boolean isLoading = false;
        private ArrayList<AdViewEntry> adViews;
        private List<String> mPreLoadInfo;

        public PreLoadAd() {
            adViews = new ArrayList<>();
            mPreLoadInfo = new ArrayList<>();
        }

        public int getAdViewSize() {
            return adViews.size();
        }

        /**
         * Every state change also pushes a fresh debug snapshot to notifyDraw.
         */
        public void setLoading(boolean loading) {
            this.isLoading = loading;
            notifyDraw(getPreLoadString(), null);
        }

        public boolean isLoading() {
            return isLoading;
        }

        public void addAdView(AdViewEntry adViewEntry) {
            if (adViewEntry != null) {
                adViews.add(adViewEntry);
                notifyDraw(getPreLoadString(), null);
                DebugLogUtil.d(TAG, "预加载缓存实时size：" + getAdViewSize());
            }
        }

        /**
         * Returns null on an empty bucket; on a non-empty one, an out-of-range index throws from
         * ArrayList.remove.
         */
        @Nullable
        public AdViewEntry removeAdView(int index) {
            if (!adViews.isEmpty()) {
                AdViewEntry entry = adViews.remove(index);
                notifyDraw(getPreLoadString(), null);
                DebugLogUtil.d(TAG, "预加载缓存实时size：" + getAdViewSize());
                return entry;
            }

            return null;
        }

        @Override
        public String toString() {
            return "PreLoadAd{" +
                    "isLoading=" + isLoading +
                    ", adViews=" + adViews +
                    '}';
        }

        /**
         * Destroys and clears the stored views but leaves isLoading untouched, so an in-flight
         * request can still add views afterwards.
         */
        public void destroyAllAdView() {
            for (int i = 0; i < adViews.size(); i++) {
                AdViewEntry entry = adViews.get(i);
                entry.adBaseView.onDestroy();
            }
            adViews.clear();

            DebugLogUtil.d(TAG, "预加载缓存实时size：" + getAdViewSize());
            notifyDraw(getPreLoadString(), null);
        }

        /**
         * Returns the shared mPreLoadInfo list, which is rebuilt on each call and stays empty when
         * logcat output is disabled.
         */
        public List<String> getPreLoadString() {
            mPreLoadInfo.clear();
            if (DebugLogUtil.isLogcatEnable()) {
                mPreLoadInfo.add("预加载缓存  -> " + (isLoading() ? "正请求广告..." : "广告请求完成"));

                for (int i = 0; i < adViews.size(); i++) {
                    AdViewEntry entry = adViews.get(i);
                    AdBaseView view = entry.adBaseView;
                    mPreLoadInfo.add(view.getClass().getSimpleName() + " {" + Integer.toHexString(System.identityHashCode(view)) + ",子:" + view.getChildCount() + "}");
                }
            }
            return mPreLoadInfo;
        }
    }

    /**
     * Same pattern as getPreLoadString: one reused list, empty unless logcat output is enabled.
     */
    private List<String> getShownCacheString() {
        mShownCacheDebugMsgTemp.clear();
        if (DebugLogUtil.isLogcatEnable()) {
            mShownCacheDebugMsgTemp.add("已显示广告View缓存 -> " + mAdViewCache.size());

            for (int i = 0; i < mAdViewCache.size(); i++) {
                AdViewCacheEntry entry = mAdViewCache.get(i);
                AdBaseView view = entry.adView;
                mShownCacheDebugMsgTemp.add(view.getClass().getSimpleName() + " {" + Integer.toHexString(System.identityHashCode(view)) + ",子:" + view.getChildCount() + "}");
            }
        }
        return mShownCacheDebugMsgTemp;
    }

    /**
     * Static, so every instance shares it; it guards the shown-list changes in addViewCache,
     * removeViewCache and both releaseAllAdView overloads.
     */
    private static final Object LOCK = new Object();

    /**
     * 加入注册队列
     */
    private void addWaitingAdViewQueue(String adId, WaitingAdCallBackEntry callBack) {
        List<WaitingAdCallBackEntry> list = mWaitingAdViewQueue.get(adId);
        if (list == null) {
            list = new ArrayList<>();
            mWaitingAdViewQueue.put(adId, list);
        }
        list.add(callBack);
        DebugLogUtil.d(TAG, "add WaitingAdViewQueue 实时size：" + list.size());
    }

    /**
     * Looks up the list by the callback's own ad id, which must be non-null because Hashtable
     * rejects null keys; removal uses the callback's equals.
     */
    public void removeWaitingAdViewQueue(WaitingAdCallBackEntry callBack) {
        if (callBack != null) {
            List<WaitingAdCallBackEntry> list = mWaitingAdViewQueue.get(callBack.getAdId());
            if (list != null) {
                list.remove(callBack);
                DebugLogUtil.d(TAG, "remove WaitingAdViewQueue 实时size：" + list.size());
            }
        }
    }

    /**
     * 产生的广告自动填充到需要的地方
     */
    private boolean fillWaitingAdView(Context reqAdCtx, String adId, AdBaseView adBaseView) {
        // Skips the lookup for a null ad id, because Hashtable.get throws on a null key.
        List<WaitingAdCallBackEntry> list = adId != null ? mWaitingAdViewQueue.get(adId) : null;
        if (list != null && !list.isEmpty()) {
            // Only the head is tried; if it belongs to another activity or declines the view, the
            // view is not offered to later waiters.
            WaitingAdCallBackEntry entry = list.get(0);
            boolean isDiffActivity = isDiffActivity(reqAdCtx, entry.reqActivityName);
            DebugLogUtil.d(TAG, "fillWaitingAdView isDiffActivity：" + isDiffActivity);

            if (!isDiffActivity) {
                // On acceptance the view is cached as shown under the waiter's channel, ad id and
                // data key, and the waiter is dequeued.
                if (entry.onLoadSuccess(adBaseView)) {
                    addViewCache(entry.getChannelId(), entry.getAdId(), entry.getData(), adBaseView, entry.reqActivityName);
                    DebugLogUtil.d(TAG, "fillWaitingAdView [终于等到广告了]  adId:" + adId + ", key:" + entry.getData() + ", adBaseView:" + adBaseView + ", 等待时长：" + (SystemClock.elapsedRealtime() - entry.getStartTime()));
                    list.remove(0);
                    DebugLogUtil.d(TAG, "fillWaitingAdView WaitingAdViewQueue 实时size：" + list.size());
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds a per-instance name from the class name plus the hex identity hash, such as
     * MainActivity followed by 1a2b3c, so two instances of one activity differ; any non-Activity
     * context yields null.
     */
    public static String getActivityCtxName(Context ctx) {
        String name = (ctx instanceof Activity ? ctx.getClass().getName() + Integer.toHexString(System.identityHashCode(ctx)) : null);
        return name;
    }

    /**
     * Reports a difference only when a name was recorded, the context is an Activity and the names
     * differ; a null name or a non-Activity context counts as the same activity.
     */
    private static boolean isDiffActivity(Context ctx, @Nullable String reqActivityName) {
        if (reqActivityName != null && ctx instanceof Activity) {
            String activityName = getActivityCtxName(ctx);
            if (!reqActivityName.equals(activityName)) {
                DebugLogUtil.d(TAG, "reqActivityName:" + reqActivityName + ", activityName:" + activityName);
                return true;
            }
        }

        return false;
    }
}
