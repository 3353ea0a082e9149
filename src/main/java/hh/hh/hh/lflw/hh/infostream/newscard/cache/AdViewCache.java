/*
 * Caches ad views from the ad SDK in two tiers: a per-adId preload pool that is filled in batches,
 * and a list of views already shown, capped at five and looked up by channel, adId and a caller
 * key. Preload requests are held back by allowReqAd until a configurable delay after stream init
 * has passed. Each freshly loaded view is first offered to the oldest callback waiting for that
 * adId, and views that are not taken join the pool. getAdView reuses a matching shown view that
 * still has children, or else asks the SDK for one and records it as shown if the callback accepts
 * it. releaseViewCache and both releaseAllAdView overloads call onDestroy on the views they drop,
 * while removeViewCache only unlinks them.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.cache;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import hh.hh.hh.lflw.hh.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 广告View缓存
 */
public class AdViewCache {
    private static final String TAG = "AdViewCache";
    private static final int AD_VIEW_CACHE_MAX_NUM = 5;//已显示广告View缓存最大值
    private static final int PRE_LOAD_MAX_NUM = 2;//预加载广告View缓存最大值
    /**
     * Guards changes to the shown-view list in addViewCache, removeViewCache and both
     * releaseAllAdView overloads.
     */
    private static final Object LOCK = new Object();

    /**
     * Created lazily by getInstance, so every caller shares this one object and all the state
     * below.
     */
    private static AdViewCache sInstance = null;
    /**
     * Preload pool per adId, created on first use in preLoadAdToCache and emptied only by
     * releaseAllAdView().
     */
    private Hashtable<String, PreLoadAd> mPreLoadAdViews = new Hashtable<>();
    /**
     * Shown views, oldest first: addViewCache appends at the end and evicts from index 0.
     */
    private ArrayList<AdViewCacheEntry> mAdViewCache = new ArrayList<>();
    /**
     * Reused buffer that getShownCacheString clears and refills on each call.
     */
    private List<String> mShownCacheDebugMsgTemp = new ArrayList<>();
    /**
     * Callbacks waiting for a view, keyed by adId and served first-in first-out by
     * fillWaitingAdView.
     */
    private Hashtable<String, List<WaitingAdCallBackEntry>> mWaitingAdViewQueue = new Hashtable<>();
    /**
     * One-way latch: once allowReqAd sets it, the delay is never checked again.
     */
    private boolean mAllowReqAd = false;
    /**
     * Delay in milliseconds on the elapsedRealtime clock, counted from the stream init time; 0
     * lets requests through at once.
     */
    private long mRequestAdDelay = 0L;

    /**
     * Double-checked creation, so the class lock is taken only while no instance exists yet.
     */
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

    /**
     * Example: with a delay of 3000 and init at 10000, a call at 14000 sees 4000 > 3000, so it
     * latches true and later calls return at once.
     */
    private boolean allowReqAd(){
        if (mAllowReqAd){
            return true;
        }
        // An init time of 0 never passes the elapsed check, so requests stay blocked until it is
        // set, unless the delay is 0.
        long initTime = PrireRaStream.getInstance().getInitTime();
        if (mRequestAdDelay == 0L
                || (initTime != 0L && SystemClock.elapsedRealtime() - initTime > mRequestAdDelay)){
            mAllowReqAd = true;
            return true;
        }
        // Only reached while the latch is false, so this returns false.
        return mAllowReqAd;
    }

    public void setRequestAdDelay(long requestAdDelay) {
        this.mRequestAdDelay = requestAdDelay;
    }

    /**
     * 预加载广告View缓存
     * @param ctx
     */
    public void preLoadAdToCache(Context ctx, String positionId, @Nullable String adId, boolean isDarkMode, AdPosition adPosition){
        if (!allowReqAd()){
            DebugLogUtil.d(TAG, "preLoadAdToCache positionId:"+positionId+", adId:"+adId + " return");
            return;
        }
        // Entries are keyed by adId. A null adId is not accepted as a key by Hashtable, so
        // nothing is preloaded for it.
        if (adId == null){
            DebugLogUtil.d(TAG, "preLoadAdToCache positionId:"+positionId+", adId is null, return");
            return;
        }
        PreLoadAd preLoadAd = mPreLoadAdViews.get(adId);
        if (preLoadAd == null){
            preLoadAd = new PreLoadAd();
            mPreLoadAdViews.put(adId, preLoadAd);
        }
        // Example: with one view pooled, reqAdNum is 2 - 1 = 1; with two or more, nothing is
        // requested.
        int size = preLoadAd.getAdViewSize();
        DebugLogUtil.d(TAG, "preLoadAdToCache positionId:"+positionId+", adId:"+adId + ", 预加载缓存size: "+ size+", isLoading:"+preLoadAd.isLoading());
        if (size < PRE_LOAD_MAX_NUM && !preLoadAd.isLoading()){
            final PreLoadAd finalPreLoadAd = preLoadAd;
            // Set before the asynchronous request, so calls made while it is pending see isLoading
            // and return without sending a second request.
            preLoadAd.setLoading(true);
            int reqAdNum = PRE_LOAD_MAX_NUM - size;
            DebugLogUtil.d(TAG, "preLoadAdToCache positionId:"+positionId+", adId:"+adId + ", reqAdNum:"+reqAdNum+", 开始请求广告");
            // Taken now, not in the callback, so pooled views remember the Activity that asked for
            // them.
            String  reqActivityName = getActivityCtxName(ctx);
            loadListAd(ctx, reqAdNum, positionId, adId, isDarkMode, adPosition, new ListAdCallback(){
                @Override
                public void loadAdSuccess(List<AdBaseView> list, int reqAdNum) {
                    DebugLogUtil.d(TAG, "preLoadAdToCache positionId:"+positionId+", adId:"+adId + ", reqAdNum:"+reqAdNum + ", list:"+list);
                    if (list != null){
                        for (int i = 0; i < list.size(); i++) {
                            AdBaseView view = list.get(i);
                            // A view is pooled only if no waiting callback took it.
                            boolean ret = fillWaitingAdView(ctx, adId, view);
                            if(!ret)
                            {
                                DebugLogUtil.d(TAG, "preLoadAdToCache positionId:"+positionId+", adId:"+adId + ", view:"+view + " 未使用，加入缓存里");
                                finalPreLoadAd.addAdView(new AdViewEntry(view, SystemClock.elapsedRealtime(),reqActivityName));
                            }
                        }
                    }
                    // Cleared after every returned view has been handled, so the next call may
                    // request again.
                    finalPreLoadAd.setLoading(false);
                    DebugLogUtil.d(TAG, "preLoadAdToCache positionId:"+positionId+", adId:"+adId + ", num:" + reqAdNum + ", 广告请求完成");
                }
            });
        }
    }

    /**
     * Adapts the SDK callback to ListAdCallback and passes back the count that was requested so
     * the handler can log it.
     */
    private void loadListAd(Context ctx, final int reqAdNum, String positionId, @Nullable String adId, boolean isDarkMode,  AdPosition adPosition, final ListAdCallback callback) {
        DebugLogUtil.d(TAG, "loadListAd start reqAdNum:"+reqAdNum);
        AdSdKWrapper.getInstance().loadListAd(ctx, positionId, adId, reqAdNum, isDarkMode, new AdSdKWrapper.ListAdCallback() {
            @Override
            public void loadAdSuccess(List<AdBaseView> list) {
                DebugLogUtil.d(TAG, "loadListAd end reqAdNum:"+reqAdNum);
                callback.loadAdSuccess(list, reqAdNum);
            }

            @Override
            public void removeView(AdBaseView adBaseView) {

            }
        }, adPosition);
    }

    /**
     * 添加广告View到缓存
     * @param channelId
     * @param adId
     * @param key
     * @param adBaseView
     */
    public void addViewCache(String channelId, String adId, Object key, AdBaseView adBaseView, String reqActivityName){
        synchronized (LOCK) {
            int size = mAdViewCache.size();
            DebugLogUtil.d(TAG, "addViewCache [添加到以展示缓存] channelId:"+channelId +", adId:"+ adId + ", key:"+key+", adBaseView:"+adBaseView+ " cache size:"+size);
            // Trims before adding, so the list holds at most five afterwards. Example: size 6 runs
            // i = 1 then 0, which removes and destroys two of the oldest entries, leaving 4, and
            // the add makes 5. Walking downward keeps the lower indices valid while removing.
            if (size >= AD_VIEW_CACHE_MAX_NUM) {
                for (int i = size - AD_VIEW_CACHE_MAX_NUM; i >=0 ; i--) {
                    AdViewCacheEntry entry = mAdViewCache.remove(i);
                    entry.adView.onDestroy();
                }
            }
            // posId is left null for shown entries.
            mAdViewCache.add(new AdViewCacheEntry(null, channelId, adId, key, adBaseView, reqActivityName));
            notifyDraw(null,  getShownCacheString());
        }
    }

    /**
     * Returns the cached view when one is reused and calls back at once. Otherwise it returns null
     * and delivers the result later through callBack.
     */
    public AdBaseView getAdView(Context ctx, String positionId, String channelId, String adId, Object key, boolean isDarkMode, AdPosition adPosition, WaitingAdCallBackEntry callBack){
        AdBaseView adBaseView = null;
        int size = mAdViewCache.size();
        if (size > 0){
            // Searches from the newest entry, and the first entry whose channel, adId and key
            // match decides the outcome.
            for (int i = size - 1; i >= 0; i--) {
                AdViewCacheEntry entry = mAdViewCache.get(i);
                if (entry.equals(channelId, adId, key)) {
                    // A matched view with no children counts as a miss, so a new one is loaded
                    // from the SDK.
                    if (entry.adView.getChildCount() != 0) {
                        adBaseView = entry.adView;
                    }
                    break;
                }
            }
        }
        if (adBaseView == null){
            DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<START> channelId:"+channelId+", adId:" + adId +", key:"+key);
            // Asks for exactly one view and uses only the first element of the list.
            AdSdKWrapper.getInstance().loadListAd(ctx, positionId, adId, 1, isDarkMode, new AdSdKWrapper.ListAdCallback() {
                @Override
                public void loadAdSuccess(List<AdBaseView> list) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:"+list);
                    AdBaseView view = null;
                    if (!CommonUtils.isEmpty(list)){
                        view = list.get(0);
                    }
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:"+channelId+", adId:" + adId +", key:"+key+", AdView:" + view);
                    if (view != null){
                        boolean used = callBack.onLoadSuccess(view);
                        // Whether the callback accepted the view decides both the flag on the view
                        // and whether it enters the shown cache.
                        view.setShowedOnScreen(used);
                        if (used) {
                            addViewCache(channelId, adId, key, view, getActivityCtxName(ctx));
                        }
                    }
                }

                @Override
                public void removeView(AdBaseView adBaseView) {
                }
            }, adPosition);
        } else {
            DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:"+channelId+", adId:" + adId +", key:"+key+", adBaseView:" + adBaseView);
            callBack.onLoadSuccess(adBaseView);
        }
        return adBaseView;
    }

    /**
     * 从缓存中移除广告View
     * @param channelId
     * @param adId
     * @param key
     * @return
     */
    public AdBaseView removeViewCache(String channelId, String adId, Object key){
        // Removes every matching entry without destroying it and returns a view only when
        // something matched. The loop runs downward, so the view returned is the one from the
        // oldest match.
        AdBaseView adBaseView = null;
        synchronized (LOCK) {
            int size = mAdViewCache.size();
            for (int i = size - 1; i >= 0; i--) {
                AdViewCacheEntry entry = mAdViewCache.get(i);
                if (entry.equals(channelId, adId, key)){
                    adBaseView = entry.adView;
                    mAdViewCache.remove(i);
                }
            }
            DebugLogUtil.d(TAG, "removeViewCache channelId:"+ channelId +", key:"+key+", adBaseView:"+adBaseView);
            notifyDraw(null, getShownCacheString());
        }
        return adBaseView;
    }

    /**
     * Like removeViewCache, but also destroys the view it unlinked; nothing happens when no entry
     * matched.
     */
    public void releaseViewCache(String channelId, String adId, Object key){
        AdBaseView adBaseView = removeViewCache(channelId, adId, key);
        DebugLogUtil.d(TAG, "releaseViewCache channelId: "+ channelId +", key:"+key+", adBaseView:"+adBaseView);
        if (adBaseView != null){
            adBaseView.onDestroy();
        }
    }

    /**
     * 释放所有广告View
     */
    public void releaseAllAdView(){
        DebugLogUtil.d(TAG, "releaseAllAdView");
        synchronized (LOCK) {
            // Destroys every shown view before the list is cleared.
            int size = mAdViewCache.size();
            for (int i = size-1; i >= 0; i--) {
                AdViewCacheEntry entry = mAdViewCache.get(i);
                entry.adView.onDestroy();
                DebugLogUtil.d(TAG, "releaseAllAdView adView:" + entry.adView);
            }
            mAdViewCache.clear();

            // Destroys every preload pool's views and then drops the pools. The waiting-callback
            // queue is left as it is.
            for (Iterator<Map.Entry<String, PreLoadAd>> iterator = mPreLoadAdViews.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, PreLoadAd> next = iterator.next();
                next.getValue().destroyAllAdView();
            }
            mPreLoadAdViews.clear();
            notifyDraw(null, getShownCacheString());
        }
    }

    /**
     * 释放指定广告View
     * @param channelId
     * @param adId
     */
    public void releaseAllAdView(String channelId, String adId) {
        synchronized (LOCK) {
            DebugLogUtil.d(TAG, "releaseAllAdView channelId:" + channelId + ", adId:" + adId);
            // Ignores the key: every shown entry for this channel and adId pair is destroyed and
            // removed.
            int size = mAdViewCache.size();
            for (int i = size - 1; i >= 0; i--) {
                AdViewCacheEntry entry = mAdViewCache.get(i);
                if (entry.equals(channelId, adId)) {
                    entry.adView.onDestroy();
                    mAdViewCache.remove(i);
                    DebugLogUtil.d(TAG, "releaseAllAdView channelId:" + channelId + ", adId:" + adId  + ", adView:" + entry.adView);
                }
            }
            notifyDraw(null, getShownCacheString());
        }
    }

    public static void printAllChildViews(String tag, View view, String path){
    }

    /** listener list callback */
    private interface ListAdCallback{
        /**
         * reqAdNum is the count that was requested, which may differ from the size of list.
         */
        void loadAdSuccess(List<AdBaseView> list, int reqAdNum);
    }

    /**
     * Per-adId preload state: a flag that blocks overlapping requests and the views loaded but not
     * yet used.
     */
    private static class PreLoadAd{
        private boolean isLoading = false;
        private ArrayList<AdViewEntry> adViews = new ArrayList<>();
        private List<String> mPreLoadInfo = new ArrayList<>();

        public int getAdViewSize(){
            return adViews.size();
        }

        public void setLoading(boolean loading) {
            isLoading = loading;
            // Each change publishes a fresh debug snapshot of the pool.
            notifyDraw(getPreLoadString(), null);
        }

        public boolean isLoading() {
            return isLoading;
        }

        public void addAdView(AdViewEntry adViewEntry){
            if (adViewEntry != null){
                adViews.add(adViewEntry);
                notifyDraw(getPreLoadString(), null);
                DebugLogUtil.d(TAG, "预加载缓存实时size：" + getAdViewSize());
            }
        }

        @Nullable
        public AdViewEntry removeAdView(int index){
            // Returns null on an empty pool; on a non-empty one the index must be in range or
            // ArrayList throws.
            if (!adViews.isEmpty()){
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

        public void destroyAllAdView(){
            // Destroys each pooled view before the list is cleared.
            for (int i = 0; i < adViews.size(); i++) {
                AdViewEntry entry = adViews.get(i);
                entry.AdBaseView.onDestroy();
            }
            adViews.clear();
            DebugLogUtil.d(TAG, "预加载缓存实时size：" + getAdViewSize());
            notifyDraw(getPreLoadString(), null);
        }

        public List<String> getPreLoadString(){
            // Reuses one list, so a caller's earlier result is overwritten. It stays empty when
            // logcat output is disabled.
            mPreLoadInfo.clear();
            if (DebugLogUtil.isLogcatEnable()){
                mPreLoadInfo.add("预加载缓存  -> "+(isLoading()?"正请求广告...":"广告请求完成"));
                for (int i = 0; i < adViews.size(); i++) {

                    AdViewEntry entry = adViews.get(i);
                    AdBaseView view = entry.AdBaseView;
                    mPreLoadInfo.add(view.getClass().getSimpleName()+" {"
                            + Integer.toHexString(System.identityHashCode(view))
                            + ",子:" + view.getChildCount()
                            + "}");
                }
            }


            return mPreLoadInfo;
        }
    }

    private static void notifyDraw(List<String> preLoadView, List<String> shownCacheView){
    }

    /**
     * Builds a header with the count and one line per shown view (simple class name, identity hash
     * in hex, child count); empty when logcat output is disabled.
     */
    private List<String> getShownCacheString(){
        mShownCacheDebugMsgTemp.clear();
        if (DebugLogUtil.isLogcatEnable()){
            mShownCacheDebugMsgTemp.add("已显示广告View缓存 -> " + mAdViewCache.size());
            for (int i = 0; i < mAdViewCache.size(); i++) {
                AdViewCacheEntry entry = mAdViewCache.get(i);
                AdBaseView view = entry.adView;
                mShownCacheDebugMsgTemp.add(view.getClass().getSimpleName()+" {"
                        + Integer.toHexString(System.identityHashCode(view))
                        + ",子:" + view.getChildCount()
                        + "}");
            }
        }
        return mShownCacheDebugMsgTemp;
    }

    /**
     * A pooled view with its creation time on the elapsedRealtime clock and the name of the
     * Activity that requested it.
     */
    private static class AdViewEntry{
        AdBaseView AdBaseView;
        long timeMills; //广告创建的时间
        String reqActivityName;

        public AdViewEntry(AdBaseView adBaseView, long timeMills, String reqActivityName) {
            this.AdBaseView = adBaseView;
            this.timeMills = timeMills;
            this.reqActivityName = reqActivityName;
        }

        public boolean expired(){//有效期2小时
            // Returns true while the entry is younger than 7,200,000 ms (2 × 60 × 60 × 1000, two
            // hours), and false once that age is reached.
            return SystemClock.elapsedRealtime() - timeMills < 2 * 60 * 60 * 1000;
        }

        @Override
        public String toString() {
            return "AdViewEntry{" +
                    "AdBaseView=" + AdBaseView +
                    ", timeMills=" + timeMills +
                    ", reqActivityName=" + reqActivityName +
                    '}';
        }
    }


    /**
     * Appends to the adId's list, creating the list on first use.
     */
    private void addWaitingAdViewQueue(String adId, WaitingAdCallBackEntry callBack){
        List<WaitingAdCallBackEntry> list = mWaitingAdViewQueue.get(adId);
        if (list == null){
            list = new ArrayList<>();
            mWaitingAdViewQueue.put(adId, list);
        }
        list.add(callBack);
        DebugLogUtil.d(TAG, "add WaitingAdViewQueue 实时size：" + list.size());
    }

    public void removeWaitingAdViewQueue(WaitingAdCallBackEntry callBack){
        if (callBack != null){
            // Looks the list up by the callback's own adId and removes the callback by equals. An
            // emptied list stays in the map.
            List<WaitingAdCallBackEntry> list = mWaitingAdViewQueue.get(callBack.getAdId());
            if (list != null){
                list.remove(callBack);
                DebugLogUtil.d(TAG, "remove WaitingAdViewQueue 实时size：" + list.size());
            }
        }
    }

    private boolean fillWaitingAdView(Context reqAdCtx, String adId, AdBaseView adView){
        List<WaitingAdCallBackEntry> list = mWaitingAdViewQueue.get(adId);
        // Only the head of the queue is tried, so one view serves at most one waiting callback.
        if (list != null && !list.isEmpty()){
            WaitingAdCallBackEntry entry = list.get(0);
            boolean isDiffActivity = isDiffActivity(reqAdCtx, entry.reqActivityName);
            DebugLogUtil.d(TAG, "fillWaitingAdView isDiffActivity："+isDiffActivity);
            if (!isDiffActivity){//不是当前界面 View不能实现复用
                // If the head declines, it stays queued and the view goes back to the caller for
                // pooling.
                if (entry.onLoadSuccess(adView)){
                    addViewCache(entry.getChannelId(), entry.getAdId(), entry.getData(), adView, entry.reqActivityName);
                    DebugLogUtil.d(TAG, "fillWaitingAdView [终于等到广告了]  adId:"+adId+", key:"+entry.getData()+", adBaseView:"+adView+", 等待时长："+(SystemClock.elapsedRealtime() - entry.getStartTime()));
                    // The head leaves the queue only after it has accepted the view and the view
                    // has been recorded as shown.
                    list.remove(0);
                    DebugLogUtil.d(TAG, "fillWaitingAdView WaitingAdViewQueue 实时size：" + list.size());
                    return true;
                }
            }
        }
        return false;
    }

    public static String getActivityCtxName(Context ctx){
        // Class name followed by the identity hash in hex, so two instances of the same Activity
        // class usually get different names. Non-Activity contexts give null.
        return ctx instanceof Activity ? (ctx.getClass().getName() + Integer.toHexString(System.identityHashCode(ctx))) : null;
    }

    private static boolean isDiffActivity(Context ctx, @Nullable String reqActivityName){
        // Reports a difference only when a name was recorded and ctx is an Activity whose name
        // differs. A null name or a non-Activity context counts as the same.
        if (reqActivityName != null && ctx instanceof Activity){
            String currentName = getActivityCtxName(ctx);
            if (!reqActivityName.equals(currentName)){
                DebugLogUtil.d(TAG, "reqActivityName:"+reqActivityName+", activityName:"+currentName);
                return true;
            }
        }
        return false;
    }
}
