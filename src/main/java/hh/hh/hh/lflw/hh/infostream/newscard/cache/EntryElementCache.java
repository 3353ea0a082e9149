/*
 * Caches loaded card elements by content position id, so feed items can reuse them instead of
 * loading again. preload starts an asynchronous load and, on success, parks the element in a
 * preload map. getEntryElement first looks in the recycled pool for the same entry or a
 * refreshable one, and then in the preload map. recycleEntryElement returns elements to the pool
 * and evicts the least recently used one once five are held. Per-id request state throttles
 * preloads, a main-thread timeout abandons slow ones, and destroy frees the tracked elements.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import com.bytedance.sdk.dp.IDPElement;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.IEntryElement;
import hh.hh.hh.lflw.hh.infostream.entity.NewsEntry;
import hh.hh.hh.lflw.hh.infostream.tt.TTEntryElementImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntryElementCache {
    private static final String TAG = "EntryElementCache";
    /**
     * Elements that destroy() frees: preloads are added when their load succeeds, and evicted
     * elements are taken out.
     */
    private List<IEntryElement> mAllEntryElement = new ArrayList<>();
    /**
     * Recycled elements per contentPosId; one id may hold several, and for non-refreshable entries
     * the total across all ids is capped by MAX_NUM.
     */
    private HashMap<Long, List<IEntryElement>> mUsedCache = new HashMap<>();
    private static final int MAX_NUM = 5;
    /**
     * Preloaded elements not yet handed out, at most one per id.
     */
    private HashMap<Long, IEntryElement> mPreloads = new HashMap<>();
    /**
     * Request state per id, used to skip a preload while one is in flight or within ten seconds of
     * the last start.
     */
    private HashMap<Long, ReqParams> mReqStatusMap = new HashMap<>();
    /**
     * Bound to the main looper, so the preload timeout runs on the main thread.
     */
    private Handler mH = new Handler(Looper.getMainLooper());

    @MainThread
    @Nullable
    public IEntryElement getEntryElement(NewsEntry newsEntry) {
        // 数据点绑定的contentPosId
        long ksContentPosId = newsEntry.getContentPosId();
        IEntryElement finalKsEntry = null;
        List<IEntryElement> list = mUsedCache.get(ksContentPosId);
        if (!CommonUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                IEntryElement ttEntryElementImpl = list.get(i);
                // 优先取引用相等的实体件元素
                if (newsEntry == ttEntryElementImpl.getNewsEntry()) {
                    finalKsEntry = ttEntryElementImpl;
                    break;
                }
            }
            if (finalKsEntry != null) {
                finalKsEntry.setNewsEntry(newsEntry);
                // 之前绑定过
                DebugLogUtil.d(TAG, "getEntryElement 之前绑定的 : " + newsEntry + ", " + finalKsEntry);
                return finalKsEntry;
            }
            // 复用类型的卡片
            if (newsEntry.supportRefreshView()) {
                // 复用
                finalKsEntry = list.remove(0);
                finalKsEntry.refresh();
                finalKsEntry.setNewsEntry(newsEntry);
                DebugLogUtil.d(TAG, "getEntryElement 非之前绑定的, 但是支持刷新，可以刷新后再使用 : " + newsEntry + ", " + finalKsEntry);
                return finalKsEntry;
            }
        }
        // 使用预加载缓存中的注意要直接从预加载中获取即可
        finalKsEntry = mPreloads.get(ksContentPosId);
        if (finalKsEntry != null && finalKsEntry.getElement() != null) {
            mPreloads.remove(ksContentPosId);
            finalKsEntry.setNewsEntry(newsEntry);
            DebugLogUtil.d(TAG, "getEntryElement 从预加载缓存中获取 : " + newsEntry + ", " + finalKsEntry);
            return finalKsEntry;
        }
        DebugLogUtil.d(TAG, "getEntryElement 无内容 : " + newsEntry + ", finalKsEntry：" + finalKsEntry);
        return null;
    }

    @MainThread
    public void recycleEntryElement(NewsEntry newsEntry, IEntryElement entryElement) {
        long ttContentPosId = newsEntry.getContentPosId();
        DebugLogUtil.d(TAG, "recycleEntryElement : " + newsEntry + ", " + entryElement);
        if (!newsEntry.supportRefreshView()) {
            int len = 0;
            IEntryElement removeItem = null;
            Long removePosId = null;
            // One pass both counts all pooled elements and finds the one with the smallest
            // last-use time; on ties the first one seen is kept.
            for (Map.Entry<Long, List<IEntryElement>> entry : mUsedCache.entrySet()) {
                List<IEntryElement> v = entry.getValue();
                len += v.size();
                for (int i = 0; i < v.size(); i++) {
                    IEntryElement e = v.get(i);
                    if (removeItem == null || removeItem.getLastUseTime() > e.getLastUseTime()) {
                        removeItem = e;
                        removePosId = entry.getKey();
                    }
                }
            }
            // Eviction runs before the add, so the total stays at MAX_NUM: with five elements last
            // used at 100, 200, 300, 400 and 500 ms, the one at 100 is destroyed and the new one
            // makes five again. Refreshable entries skip this step and can grow the pool past the
            // cap.
            if (len >= MAX_NUM) {
                if (removeItem != null && removePosId != null) {
                    mUsedCache.get(removePosId).remove(removeItem);
                    mAllEntryElement.remove(removeItem);
                    removeItem.destroy();
                }
            }
        }
        putEntryElementToMap(ttContentPosId, entryElement, mUsedCache);
        // Stamped after the add, so this element is the newest and the last to be evicted.
        entryElement.setLastUseTime(SystemClock.elapsedRealtime());
    }

    /**
     * 用于提前预加载数据，不加入缓存
     *
     * @param contentPosId 对应的contentPosId
     */
    @MainThread
    public void preload(Context ctx, String posId, long contentPosId) {
        ReqParams reqParams = mReqStatusMap.get(contentPosId);
        long curTime = SystemClock.elapsedRealtime();
        if (reqParams != null) {
            if (reqParams.isReq) {
                DebugLogUtil.d(TAG, "preload.loadEntryElement. 正在预加载 return: " + contentPosId);
                return;
            } else { // isReq false
                // lastReqTime is the start of the previous request, so a load started at 0 s that
                // failed at 2 s blocks retries until 10 s.
                if (Math.abs(curTime - reqParams.lastReqTime) <= 10 * 1000) {
                    DebugLogUtil.d(TAG, "preload.loadEntryElement. 频繁请求 return: " + contentPosId);
                    return;
                }
            }
        }
        // 缓存不加载
        if (mPreloads.containsKey(contentPosId)) {
            DebugLogUtil.d(TAG, "preload.loadEntryElement. 已经预加载 return: " + contentPosId);
            return;
        }
        DebugLogUtil.d(TAG, "preload.loadEntryElement. ttContentPosId " + contentPosId);
        final IEntryElement entryElementImpl = new TTEntryElementImpl(posId, contentPosId);
        final ReqParams newReqParams = new ReqParams(true, curTime);
        mReqStatusMap.put(contentPosId, newReqParams);
        // If no callback arrives within 30 s, the request is marked finished, which makes a late
        // onSuccess ignore it, and the element is destroyed.
        final Runnable timeOutRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.d(TAG, "preload.loadEntryElement. 30秒还未返回状态 " + contentPosId);
                newReqParams.isReq = false;
                entryElementImpl.destroy();
            }
        };
        mH.postDelayed(timeOutRunnable, 30 * 1000);

        entryElementImpl.loadEntryElement(ctx, new LoadEntryCallback() {
            @Override
            public void onError(int code, String msg) {
                long useTime = SystemClock.elapsedRealtime() - curTime;
                DebugLogUtil.d(TAG, "preload.loadEntryElement.onError(请求失败) " + code + ", msg:" + msg +
                            ", contentPosId:" + contentPosId + ", 用时：" + useTime);
                // Clearing isReq lets preload retry once ten seconds have passed since this
                // request began.
                newReqParams.isReq = false;
                mH.removeCallbacks(timeOutRunnable);
            }

            @Override
            public void onSuccess(IDPElement idpElement) {
                long useTime = SystemClock.elapsedRealtime() - curTime;
                DebugLogUtil.d(TAG, "preload.loadEntryElement.onEntryLoad(请求成功) " + idpElement +
                         ", contentPosId:" + contentPosId + ", 用时：" + useTime);
                // isReq already false means the timeout fired and destroyed this element, so it
                // must not be cached.
                if (!newReqParams.isReq) {
                    return;
                }
                newReqParams.isReq = false;
                mH.removeCallbacks(timeOutRunnable);
                // Tracked even with a null result so that destroy() frees it; only a non-null
                // result makes it available to getEntryElement.
                mAllEntryElement.add(entryElementImpl);
                if (idpElement != null) {
                    mPreloads.put(contentPosId, entryElementImpl);
                }
            }
        });
    }

    /**
     * Destroys each element in mAllEntryElement, then empties that list, the pool and the preload
     * map.
     */
    public void destroy() {
        for (int i = 0; i < mAllEntryElement.size(); i++) {
            mAllEntryElement.get(i).destroy();
        }
        mAllEntryElement.clear();
        mUsedCache.clear();
        mPreloads.clear();
    }

    /**
     * Creates the list for an id on first use; no duplicate check is made, so the same element can
     * be added twice.
     */
    private void putEntryElementToMap(long contentPosId, IEntryElement e, HashMap<Long, List<IEntryElement>> map) {
        List<IEntryElement> list = map.get(contentPosId);
        if (list == null) {
            list = new ArrayList<>();
            map.put(contentPosId, list);
        }
        list.add(e);
    }


    public interface LoadEntryCallback {
        void onError(int code, String msg);

        void onSuccess(IDPElement element);
    }

    /**
     * Shared by preload's timeout and callbacks through the captured reference; isReq is true
     * while a load is outstanding.
     */
    private static class ReqParams {
        boolean isReq;
        long lastReqTime;

        public ReqParams(boolean isReq, long lastReqTime) {
            this.isReq = isReq;
            this.lastReqTime = lastReqTime;
        }
    }
}
