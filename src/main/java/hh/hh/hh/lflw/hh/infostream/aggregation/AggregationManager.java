/*
 * Supplies hot-topic aggregation cards to callers and keeps a cache of loaded items plus a
 * persisted record of which content has already been shown. A request first checks the Android
 * version and SDK support, then serves the first unused, unshown cached item. If none is cached,
 * it loads a page from CPUAggregationManager, or queues the callback until CpuManager reports init
 * complete. Each page load increments a per-day page counter, and both the counter and the
 * shown-id list are saved as JSON under "aggregation_record". Shown items are filtered out of
 * every load and every cache lookup.
 */
package hh.hh.hh.lflw.hh.infostream.aggregation;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAggregationManager;
import com.baidu.mobads.sdk.api.CPUAggregationRequest;
import com.baidu.mobads.sdk.api.IBasicCPUAggregation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.GsonUtils;

import hh.hh.hh.lflw.hh.infostream.IPrireRaAggregation;
import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuUtils;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.DateUtils;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;

import java.util.ArrayList;
import java.util.List;

public class AggregationManager implements CpuManager.CpuListener {
    private static final String TAG = "AggregationManager";

    /**
     * Makes init() read the stored record only on the first request.
     */
    private boolean mInit = false;
    /**
     * Starts as an empty record so addHasExpContentId and load have a non-null list even before
     * init() replaces it from storage.
     */
    private AggregationRecord mAggregationRecord = new AggregationRecord();

    public static AggregationManager getInstance() {
        return AggregationManager.Holder.instance;
    }

    /**
     * Cache of loaded items; an item leaves it only through handleExpAggregation, and handing it
     * out only marks it used.
     */
    private ArrayList<BdAggregation> mBdAggregations = new ArrayList<>();
    /**
     * Callbacks that arrived before the SDK finished initialising, each paired with its scene;
     * served and cleared in onInitComplete.
     */
    private ArrayList<WaitFnRunnable> mWaitFnRunnableList = new ArrayList<>();

    private AggregationManager() {
    }

    private static class Holder {
        private static AggregationManager instance = new AggregationManager();
    }

    /**
     * Restores the stored record, or starts a new one dated today. When the stored date differs
     * from today the page index resets to 0, so the first load of each day asks for page 1.
     */
    private void init() {
        if (mInit) {
            return;
        }
        mInit = true;
        // A missing or unparsable value yields null from fromJsonSafe, which falls through to a
        // fresh record below.
        String s = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).getStringPreferences("aggregation_record", null);
        AggregationRecord aggregationRecord = (AggregationRecord) GsonUtils.fromJsonSafe(s, AggregationRecord.class);
        String curDate = DateUtils.currentDate();
        mAggregationRecord = aggregationRecord != null ? aggregationRecord : new AggregationRecord(curDate);
        if (!curDate.equals(mAggregationRecord.curDate)) {
            mAggregationRecord.curDate = curDate;
            mAggregationRecord.pageIndex = 0;
        }
        DebugLogUtil.d(TAG, "init " + mAggregationRecord);
    }

    /**
     * Called once an item has really been shown: it leaves the cache, is flagged used, and its id
     * joins the capped shown list, which is then persisted.
     */
    public void handleExpAggregation(@NonNull BdAggregation aggregation) {
        DebugLogUtil.d(TAG, "handleExpAggregation " + aggregation);
        mBdAggregations.remove(aggregation);
        aggregation.setUsed(true);
        addHasExpContentId(aggregation.getContentId());
        InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setStringPreferences("aggregation_record", GsonUtils.toJson(mAggregationRecord));
    }

    /**
     * Serves every queued callback from a single load with one retry, giving each its own unused
     * item in queue order; callbacks beyond the number of fresh items receive null.
     */
    @Override
    public void onInitComplete() {
        DebugLogUtil.d(TAG, "onInitComplete 百度sdk初始化完成 mWaitFnRunnableList:" + mWaitFnRunnableList);
        if (!mWaitFnRunnableList.isEmpty()) {
            // Snapshotting and clearing first means each queued callback is answered only by this
            // load.
            final ArrayList<WaitFnRunnable> temp = new ArrayList<>(mWaitFnRunnableList);
            mWaitFnRunnableList.clear();
            load(PrireRaStream.getAppCtx(), 1, new FnRunnable<List<BdAggregation>>() {
                @Override
                protected void call(@Nullable List<BdAggregation> list) {
                    CommonUtils.addAll(mBdAggregations, list);

                    for (WaitFnRunnable fnRunnable : temp) {
                        // Marking the found item used before the next iteration keeps two queued
                        // callbacks from receiving the same item.
                        BdAggregation aggregation = findUnExpAggregation(mBdAggregations, mAggregationRecord.hasExpContentIds);
                        if (aggregation != null) {
                            aggregation.setUsed(true);
                            DebugLogUtil.d(TAG, "onInitComplete ret:" + list);
                            PrireRaAggregationImpl infoAggregation = new PrireRaAggregationImpl(PrireRaStream.getAppCtx(), aggregation, fnRunnable.scene);
                            fnRunnable.runnable.setArg(infoAggregation).run();
                        } else {
                            DebugLogUtil.d(TAG, "onInitComplete ret:null");
                            fnRunnable.runnable.setArg(null).run();
                        }
                    }
                    temp.clear();
                }
            });
        }

    }

    /**
     * Returns the first item that is neither flagged used nor in the shown-id list, or null when
     * the list is empty or every item is excluded.
     */
    @Nullable
    private static BdAggregation findUnExpAggregation(List<BdAggregation> aggregations, @NonNull List<String> expIds) {
        BdAggregation ret = null;
        if (!CommonUtils.isEmpty(aggregations)) {
            for (int i = 0; i < aggregations.size(); i++) {
                BdAggregation agg = aggregations.get(i);
                if (!agg.isUsed() && !expIds.contains(agg.getContentId())) {
                    ret = agg;
                    break;
                } else {
                    DebugLogUtil.d(TAG, "findUnExpAggregation  hasExp: " + agg.getContentId());
                }
            }
        }
        return ret;
    }

    /**
     * Removes shown items in place and returns the same list; iterating from the end keeps the
     * indexes of unvisited items valid after each removal.
     */
    private static List<BdAggregation> removeHasExpAggregation(List<BdAggregation> aggregations, @NonNull List<String> expIds) {
        if (!CommonUtils.isEmpty(aggregations)) {
            for (int i = aggregations.size() - 1; i >= 0; i--) {
                BdAggregation agg = aggregations.get(i);
                if (expIds.contains(agg.getContentId())) {
                    DebugLogUtil.d(TAG, "removeHasExpAggregation: " + agg.getContentId());
                    aggregations.remove(i);
                }
            }
        }
        return aggregations;
    }

    /**
     * True only on API level 26 or higher.
     */
    private boolean isSupportDevice() {
        boolean isSupport = true;
        if (Build.VERSION.SDK_INT < 26) {
            isSupport = false;
        }
        return isSupport;
    }

    /**
     * Adds the remote-config aggregation switch to the checks done by getAggregation; every
     * rejection still runs the callback with null so callers always get an answer.
     */
    public void getAggregationView(Context activity, @NonNull String scene, @NonNull FnRunnable<IPrireRaAggregation> cb) {
        if (!isSupportDevice()) {
            DebugLogUtil.d(TAG, "getAggregationView 5.1及以下版本不支持百度专题热榜");
            cb.setArg(null).run();
            return;
        }
        boolean isEnable = InfoStreamManager.getInstance().getConfigResponse().getData().isAggregationEnable();
        if (!isEnable) {
            DebugLogUtil.d(TAG, "getAggregation 配置开关->no");
            cb.setArg(null).run();
            return;
        }
        getAggregation(activity, scene, cb);
    }

    /**
     * Resolves the callback with an aggregation wrapper or null, either at once from the cache,
     * after a fresh load, or later once the SDK reports init complete.
     */
    public void getAggregation(Context activity, @NonNull String scene, @NonNull FnRunnable<IPrireRaAggregation> cb) {
        if (!isSupportDevice()) {
            DebugLogUtil.d(TAG, "getAggregation 5.1及以下版本不支持百度专题热榜");
            cb.setArg(null).run();
            return;
        }
        boolean b = CpuManager.getInstance().isSupportCpuSdk();
        if (!b) {
            DebugLogUtil.d(TAG, "getAggregation 未集成百度sdk");
            cb.setArg(null).run();
            return;
        }
        // Must run before the cache lookup because the lookup and load read mAggregationRecord.
        init();
        BdAggregation aggregation = findUnExpAggregation(mBdAggregations, mAggregationRecord.hasExpContentIds);
        if (aggregation != null) {
            aggregation.setUsed(true);
            DebugLogUtil.d(TAG, "getAggregation 从缓存里获取 ret:" + aggregation);
            PrireRaAggregationImpl infoAggregation = new PrireRaAggregationImpl(activity, aggregation, scene);
            cb.setArg(infoAggregation).run();
        } else {
            boolean isBbCpuInit = CpuManager.getInstance().isBbCpuInit();
            DebugLogUtil.d(TAG, "getAggregation isBbCpuInit:" + isBbCpuInit);
            if (isBbCpuInit) {
                // A retry count of 1 allows at most two page requests when the first page is empty
                // after filtering.
                load(activity, 1, new FnRunnable<List<BdAggregation>>() {
                    @Override
                    protected void call(@NonNull List<BdAggregation> list) {
                        CommonUtils.addAll(mBdAggregations, list);

                        BdAggregation aggregation = findUnExpAggregation(mBdAggregations, mAggregationRecord.hasExpContentIds);
                        if (aggregation != null) {
                            aggregation.setUsed(true);
                            DebugLogUtil.d(TAG, "getAggregation 现加载 ret:" + list);
                            PrireRaAggregationImpl infoAggregation = new PrireRaAggregationImpl(activity, aggregation, scene);
                            cb.setArg(infoAggregation).run();
                        } else {
                            DebugLogUtil.d(TAG, "getAggregation 现加载 ret:null");
                            cb.setArg(null).run();
                        }

                    }
                });
            } else {
                DebugLogUtil.d(TAG, "getAggregation 等待百度sdk初始化");
                // This manager is the listener whose onInitComplete later drains the waiting list.
                CpuManager.getInstance().addCpuListener(this);
                mWaitFnRunnableList.add(new WaitFnRunnable(cb, scene));
            }
        }
    }

    /**
     * Filters shown items from each page and, while pages come back empty and retries remain, asks
     * for the next page. Example: retryCount 1 with an all-shown first page triggers a second
     * request with retryCount 0, whose result is passed on even if empty.
     */
    private void load(final Context context, final int retryCount, @NonNull final FnRunnable<List<BdAggregation>> cb) {
        DebugLogUtil.d(TAG, "load retryCount:" + retryCount);
        load(context, new FnRunnable<List<BdAggregation>>() {
            @Override
            protected void call(@Nullable List<BdAggregation> list) {
                removeHasExpAggregation(list, mAggregationRecord.hasExpContentIds);

                if (CommonUtils.isEmpty(list) && retryCount > 0) {
                    load(context, retryCount - 1, cb);
                } else {
                    cb.setArg(list).run();
                }
            }
        });
    }

    /**
     * Issues one page request and converts the SDK items into BdAggregation wrappers; errors and a
     * missing app id both yield null.
     */
    private void load(Context context, FnRunnable<List<BdAggregation>> cb) {
        String appSid = CpuManager.getInstance().getBdCpuAppSid();
        DebugLogUtil.d(TAG, "load " + mAggregationRecord + ", appSid:" + appSid);
        if (appSid == null) {
            cb.setArg(null).run();
            return;
        }

        CPUAggregationManager manager = new CPUAggregationManager(context, appSid, new CPUAggregationManager.CPUAggregationListener() {
            @Override
            public void onHotContentLoaded(List<IBasicCPUAggregation> list) {
                List<BdAggregation> result = new ArrayList<>();
                if (!CommonUtils.isEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        result.add(new BdAggregation(list.get(i)));
                    }
                }
                DebugLogUtil.d(TAG, "onHotContentLoaded: " + result);
                //这里拿到回调数据了
                cb.setArg(result).run();
            }

            @Override
            public void onHotContentError(String msg, int errorCode) {
                DebugLogUtil.d(TAG, "onHotContentError " + msg + ", errorCode:" + errorCode);
                cb.setArg(null).run();
            }

            // Leaving the landing page needs no action here, so it is only logged.
            @Override
            public void onExitLp() {
                DebugLogUtil.d(TAG, "onExitLp");
            }
        });

        CPUAggregationRequest.Builder builder = new CPUAggregationRequest.Builder();
        builder.setCustomUserId(CpuNativeDataLoader.getUserId(context));
        String subChannelId = CpuManager.getInstance().getBdSubChannelId();
        if (!TextUtils.isEmpty(subChannelId)) {
            builder.setSubChannelId(subChannelId);
        }

        //设置进入详情页的字体大小
        builder.setLpFontSize(CpuUtils.toCpuLpFontSize(PrireRaStream.getInstance().getPrireRaConfig().getFontSize()));

        manager.setRequestParameter(builder.build());
        // Request timeout of 10000 ms, ten seconds.
        manager.setRequestTimeoutMillis(10000);
        // Pre-increment sends the next page number: with pageIndex 0 after a date reset, this asks
        // for page 1 and stores 1.
        manager.loadAd(++mAggregationRecord.pageIndex);

        // Saving right after the request keeps the advanced page index across restarts, so the
        // same page is not requested again that day.
        InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setStringPreferences("aggregation_record", GsonUtils.toJson(mAggregationRecord));
    }

    /**
     * Keeps at most 100 ids: at 100 entries the oldest, at index 0, is dropped before the new one
     * is appended, so the size stays 100.
     */
    private void addHasExpContentId(String id) {
        if (mAggregationRecord == null) {
            return;
        }
        List<String> ls = mAggregationRecord.hasExpContentIds;
        if (ls.size() >= 100) {
            ls.remove(0);
        }
        ls.add(id);
    }

    /**
     * Persisted state: the day it belongs to, the last page requested that day, and the ids
     * already shown.
     */
    private static class AggregationRecord {


        @Expose
        @SerializedName("curDate")
        String curDate;
        @Expose
        @SerializedName("pageIndex")
        int pageIndex = 0;

        /*记录已曝光的内容id，用来去重*/
        @Expose
        @SerializedName("hasExpContentIds")
        List<String> hasExpContentIds = new ArrayList<>();

        /**
         * Used when nothing valid was stored, dating the new record today.
         */
        public AggregationRecord(String curDate) {
            this.curDate = curDate;
        }

        /**
         * No-argument form used when a record is created before any date is known, and for JSON
         * deserialisation.
         */
        public AggregationRecord() {
        }

        @Override
        public String toString() {
            return "AggregationRecord{" +
                    "curDate='" + curDate + '\'' +
                    ", pageIndex=" + pageIndex +
                    ", hasExpContentIds=" + hasExpContentIds +
                    '}';
        }
    }

    /**
     * Holds a callback waiting on SDK init together with the scene it must be reported under.
     */
    private static class WaitFnRunnable {
        final FnRunnable<IPrireRaAggregation> runnable;
        final String scene;

        public WaitFnRunnable(FnRunnable<IPrireRaAggregation> runnable, String scene) {
            this.runnable = runnable;
            this.scene = scene;
        }
    }
}
