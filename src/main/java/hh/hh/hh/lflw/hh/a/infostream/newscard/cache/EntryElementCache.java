/*
 * Keeps a cache of loaded feed elements, keyed by content position id, so news cards can reuse
 * them instead of loading again. preload starts an asynchronous load and, on success, puts the
 * element in the waiting map. getEntryElement gives a card an element from the in-use lists or,
 * failing that, from the waiting map. recycleEntryElement puts an element back into the in-use
 * lists and may destroy the least recently recycled one to cap their total. Every successfully
 * loaded element is also tracked in one list, so destroy can release them all.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import com.bytedance.sdk.dp.IDPElement;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.IEntryElement;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsEntry;
import hh.hh.hh.lflw.hh.a.infostream.tt.TTEntryElementImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntryElementCache {
    private static final String TAG = "EntryElementCache";
    private static final int MAX_NUM = 5;
    /**
     * 申请到的所有元素
     */
    private List<IEntryElement> mAllEntryElement = new ArrayList<>();
    /**
     * 正在使用的元素
     */
    private HashMap<Long, List<IEntryElement>> mUsedCache = new HashMap<>();
    /**
     * 等待使用的元素
     */
    private HashMap<Long, IEntryElement> mPreloads = new HashMap<>();

    /**
     * UI线程使用
     */
    private Handler mH = new Handler(Looper.getMainLooper());

    /**
     * Per content position id: whether a load is in flight and when the last one started. preload
     * uses it to drop repeat requests. Entries are replaced, never removed.
     */
    private HashMap<Long, ReqParams> mReqStatusMap = new HashMap<>();

    /**
     * Picks an element in three tiers. First, an in-use element already bound to this exact
     * NewsEntry instance. Else, the first in-use element for the position, if the entry can
     * refresh. Else, the preloaded element. Returns null when none applies.
     */
    @MainThread
    @Nullable
    public IEntryElement getEntryElement(NewsEntry newsEntry) {
        long ttContentPosId = newsEntry.getContentPosId();
        IEntryElement entryElement = null;
        List<IEntryElement> elements = mUsedCache.get(ttContentPosId);
        if (!CommonUtils.isEmpty(elements)) {
            //1.优先获取 和挂载绑定的元素 相等的 元素
            for (int i = 0; i < elements.size(); i++) {
                IEntryElement item = elements.get(i);
                // Identity comparison: only the same NewsEntry object matches, and the matched
                // element stays in its in-use list.
                if (newsEntry == item.getNewsEntry()) {
                    entryElement = item;
                    break;
                }
            }
            if (entryElement != null) {
                entryElement.setNewsEntry(newsEntry);
                DebugLogUtil.d(TAG, "getEntryElement 之前绑定的 : " + newsEntry + ", " + entryElement);
                return entryElement;
            }
            //2.在判断是否支持刷新。支持的话，可以刷新后再使用
            if (newsEntry.supportRefreshView()) {
                // Takes the earliest-added element for this position out of its list and refreshes
                // it before binding it to a different entry.
                entryElement = elements.remove(0);
                entryElement.refresh();
                entryElement.setNewsEntry(newsEntry);
                DebugLogUtil.d(TAG, "getEntryElement 非之前绑定的, 但是支持刷新，可以刷新后再使用 : " + newsEntry + ", " + entryElement);
                return entryElement;
            }
        }
        //3.所有状态均不满足，再获取预加载的元素，并从预加载中删除
        entryElement = mPreloads.get(ttContentPosId);
        // A preloaded wrapper whose underlying element is null is not handed out and stays in the
        // map.
        if (entryElement != null && entryElement.getElement() != null) {
            // Removing it means the next preload for this position is no longer blocked by the
            // already-preloaded check.
            mPreloads.remove(ttContentPosId);
            entryElement.setNewsEntry(newsEntry);
            DebugLogUtil.d(TAG, "getEntryElement 从预加载缓存中获取 : " + newsEntry + ", " + entryElement);
            return entryElement;
        }
        DebugLogUtil.d(TAG, "getEntryElement 无内容 : " + newsEntry + ", finalKsEntry：" + entryElement);
        return null;
    }

    /**
     * 回收元素
     */
    @MainThread
    public void recycleEntryElement(NewsEntry newsEntry, IEntryElement entryElement) {
        long ttContentPosId = newsEntry.getContentPosId();
        DebugLogUtil.d(TAG, "recycleEntryElement : " + newsEntry + ", " + entryElement);
        // Eviction runs only for entries that cannot refresh; refreshable entries are appended
        // without any size check.
        if (!newsEntry.supportRefreshView()) {
            //当元素不支持刷新，并且列表已经达到最大值的时候，移除一条最后使用时间最早的
            IEntryElement ttEntryElement = null;
            Long posId = null;
            int num = 0;
            // Counts every element across all positions while tracking the one with the smallest
            // last-use time and its key.
            for (Map.Entry<Long, List<IEntryElement>> entry : mUsedCache.entrySet()) {
                List<IEntryElement> value = entry.getValue();
                num += value.size();
                for (int i = 0; i < value.size(); i++) {
                    IEntryElement itemElement = value.get(i);
                    // Strict greater-than keeps the first element found when last-use times are
                    // equal. The scan keeps the element with the smallest last-use time, the
                    // least recently recycled one.
                    if (ttEntryElement == null || ttEntryElement.getLastUseTime() > itemElement.getLastUseTime()) {
                        ttEntryElement = itemElement;
                        posId = entry.getKey();
                    }
                }
            }
            // The check runs before the new element is added. With MAX_NUM 5: if 5 are cached, one
            // is destroyed and the total is 5 again after the add; if 4 are cached, none is
            // destroyed and the total becomes 5.
            if (num >= MAX_NUM && ttEntryElement != null && posId != null) {
                // The evicted element is also dropped from mAllEntryElement, so destroy does not
                // release it a second time.
                mUsedCache.get(posId).remove(ttEntryElement);
                mAllEntryElement.remove(ttEntryElement);
                ttEntryElement.destroy();
            }
        }
        putEntryElementToMap(ttContentPosId, entryElement, mUsedCache);
        // Stamped on recycle, so last-use time means when the element was last put back, which is
        // what the eviction scan compares.
        entryElement.setLastUseTime(SystemClock.elapsedRealtime());
    }

    /**
     * 预加载
     */
    @MainThread
    public void preload(Context context, String posId, final long ttContentPosId) {
        //校验重复请求
        ReqParams reqParams = mReqStatusMap.get(ttContentPosId);
        final long curTime = SystemClock.elapsedRealtime();
        // A request is skipped while one is in flight, or if the previous one started at most
        // 10000 ms ago, whatever its outcome. For example, a request started at 0 ms and finished
        // at 2000 ms blocks a call at 8000 ms but not one at 11000 ms.
        if (reqParams != null) {
            if (reqParams.isReq) {
                DebugLogUtil.d(TAG, "preload.loadEntryElement. 正在预加载 return: " + ttContentPosId);
                return;
            }
            if (Math.abs(curTime - reqParams.lastReqTime) <= 10000) {
                DebugLogUtil.d(TAG, "preload.loadEntryElement. 频繁请求 return: " + ttContentPosId);
                return;
            }
        }
        //判断是否已经预加载了
        if (mPreloads.containsKey(ttContentPosId)) {
            DebugLogUtil.d(TAG, "preload.loadEntryElement. 已经预加载 return: " + ttContentPosId);
            return;
        }
        DebugLogUtil.d(TAG, "preload.loadEntryElement. ttContentPosId " + ttContentPosId);
        final IEntryElement entryElementImpl = new TTEntryElementImpl(posId, ttContentPosId);
        final ReqParams newReqParams = new ReqParams(true, curTime);
        mReqStatusMap.put(ttContentPosId, newReqParams);
        // Fires after 30 seconds unless a callback removed it first. It marks the request finished
        // and destroys the wrapper, so a late onSuccess sees isReq false and discards the result.
        final Runnable timeOutRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.d(TAG, "preload.loadEntryElement. 30秒还未返回状态 " + ttContentPosId);
                newReqParams.isReq = false;
                entryElementImpl.destroy();
            }
        };
        //添加 30s 超时定时器，防止无返回
        mH.postDelayed(timeOutRunnable, 30 * 1000);
        entryElementImpl.loadEntryElement(context, new LoadEntryCallback() {
            @Override
            public void onError(int code, String msg) {
                // On error the wrapper is neither stored nor destroyed here.
                long finishTime = SystemClock.elapsedRealtime() - curTime;
                DebugLogUtil.d(TAG, "preload.loadEntryElement.onError(请求失败) " + code + ", msg:" + msg + ", contentPosId:" + ttContentPosId + ", 用时：" + finishTime);
                newReqParams.isReq = false;
                mH.removeCallbacks(timeOutRunnable);
            }

            @Override
            public void onSuccess(IDPElement element) {
                long finishTime = SystemClock.elapsedRealtime() - curTime;
                DebugLogUtil.d(TAG, "preload.loadEntryElement.onEntryLoad(请求成功) " + element + ", contentPosId:" + ttContentPosId + ", 用时：" + finishTime);
                // Covers a success that arrives after the timeout has already destroyed this
                // wrapper.
                if (!newReqParams.isReq) {
                    return;
                }
                newReqParams.isReq = false;
                mH.removeCallbacks(timeOutRunnable);
                // The wrapper is registered for destroy even when element is null, but only a
                // non-null element makes it available through the waiting map.
                mAllEntryElement.add(entryElementImpl);
                if (element != null) {
                    mPreloads.put(ttContentPosId, entryElementImpl);
                }
            }
        });
    }

    /**
     * 销毁缓存
     */
    public void destroy() {
        // Releases every tracked element, then empties the three element collections. Request
        // status entries remain, so the 10000 ms throttle still applies afterwards.
        for (int i = 0; i < mAllEntryElement.size(); i++) {
            mAllEntryElement.get(i).destroy();
        }
        mAllEntryElement.clear();
        mUsedCache.clear();
        mPreloads.clear();
    }

    /**
     * Appends to the list for the key, creating the list on first use. Duplicates are not checked.
     */
    private void putEntryElementToMap(long ttContentPosId, IEntryElement entryElement, HashMap<Long, List<IEntryElement>> cache) {
        List<IEntryElement> temp = cache.get(ttContentPosId);
        if (temp == null) {
            temp = new ArrayList<>();
            cache.put(ttContentPosId, temp);
        }
        temp.add(entryElement);
    }

    public interface LoadEntryCallback {
        void onError(int i, String s);

        void onSuccess(IDPElement element);
    }

    /**
     * Mutable status shared by one preload call's timeout and callback. The map holds the same
     * object, so their updates are what the next preload reads.
     */
    private static class ReqParams {
        //是否正在请求中
        boolean isReq;
        //上一次请求的时间
        long lastReqTime;

        public ReqParams(boolean isReq, long lastReqTime) {
            this.isReq = isReq;
            this.lastReqTime = lastReqTime;
        }
    }
}
