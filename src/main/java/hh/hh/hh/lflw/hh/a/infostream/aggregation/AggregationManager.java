/*
 * Hands out one hot-topic aggregation item at a time from the CPU aggregation SDK, and never
 * serves an item whose content id is already recorded as shown. getAggregation first serves an
 * unused item from the in-memory cache. Failing that, it loads a page from the SDK, or, when the
 * SDK is not initialized yet, queues the request until onInitComplete. The shown ids, the page
 * counter and its date live in an AggregationRecord, persisted as JSON under the
 * "aggregation_record" preference key. PrireRaAggregationImpl calls handleExpAggregation once its
 * item is shown, which retires the item from the cache and records its id.
 */
package hh.hh.hh.lflw.hh.a.infostream.aggregation;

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

import hh.hh.hh.lflw.hh.a.infostream.IPrireRaAggregation;
import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.DateUtils;
import hh.hh.hh.lflw.hh.a.infostream.newscard.FnRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：百度专题热搜管理类
 *
 */

public class AggregationManager implements CpuManager.CpuListener {
    private static final String TAG = "AggregationManager";

    /**
     * Guards init so the stored record is read only once per process; a missing or unparsable
     * record leaves r null and falls back to a fresh record dated today.
     */
    private boolean mInit = false;
    /**
     * Shared state of shown content ids and the page counter, replaced in init by the stored copy
     * and written back after each exposure and each load.
     */
    private AggregationRecord mAggregationRecord = new AggregationRecord();
    /**
     * Cache of loaded items; handed-out items stay here, flagged used, until handleExpAggregation
     * removes them on exposure.
     */
    private ArrayList<BdAggregation> mBdAggregations = new ArrayList<>();
    /**
     * Requests made before the SDK finished initializing; onInitComplete answers them in the order
     * they were added.
     */
    private ArrayList<WaitFnRunnable> mWaitFnRunnableList = new ArrayList<>();

    /**
     * Holder idiom: the JVM creates the single instance when getInstance first touches this class.
     */
    private static class Holder{
        private static AggregationManager instance = new AggregationManager();
    }
    private AggregationManager(){}
    public static AggregationManager getInstance(){
        return Holder.instance;
    }

    private void init() {
        if(mInit){
            return;
        }
        mInit = true;
        String json = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx())
                .getStringPreferences("aggregation_record", null);
        AggregationRecord r = GsonUtils.fromJsonSafe(json, AggregationRecord.class);
        String curDate = DateUtils.currentDate();
        // A fresh record already carries today's date, so the daily reset below leaves it
        // unchanged.
        this.mAggregationRecord = r != null ? r : new AggregationRecord(curDate);

        //每日重置页码
        if (!curDate.equals(mAggregationRecord.curDate)){
            mAggregationRecord.curDate = curDate;
            mAggregationRecord.pageIndex = 0;
        }
        DebugLogUtil.d(TAG ,"init " + mAggregationRecord);
    }

    public void handleExpAggregation(@NonNull BdAggregation aggregation){
        DebugLogUtil.d(TAG, "handleExpAggregation " + aggregation);
        // BdAggregation does not override equals, so this removes exactly this object from the
        // cache.
        mBdAggregations.remove(aggregation);
        aggregation.setUsed(true);
        // The record is saved right after, so the id survives a restart and later loads filter it
        // out.
        addHasExpContentId(aggregation.getContentId());
        InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx())
                .setStringPreferences("aggregation_record", GsonUtils.toJson(mAggregationRecord));

    }

    /**
     * 百度sdk初始化完成回调
     */
    @Override
    public void onInitComplete() {
        DebugLogUtil.d(TAG, "onInitComplete 百度sdk初始化完成 mWaitFnRunnableList:" + mWaitFnRunnableList);
        if(!mWaitFnRunnableList.isEmpty()){
            // Copies and clears the queue before loading, so each parked callback is answered only
            // by this batch.
            final ArrayList<WaitFnRunnable> temp = new ArrayList<>(mWaitFnRunnableList);
            mWaitFnRunnableList.clear();
            // One load, with one retry, serves every waiter. Each waiter takes the next unused,
            // unshown item in turn, and waiters beyond the number of items get null. For example,
            // three waiters and two usable items give two impls and one null.
            load(PrireRaStream.getAppCtx(), 1, new FnRunnable<List<BdAggregation>>() {
                @Override
                protected void call(@Nullable List<BdAggregation> list) {
                    CommonUtils.addAll(mBdAggregations, list);
                    for (WaitFnRunnable r : temp) {
                        BdAggregation aggregation = findUnExpAggregation(mBdAggregations, mAggregationRecord.hasExpContentIds);
                        if (aggregation != null) {
                            aggregation.setUsed(true);
                            DebugLogUtil.d(TAG, "onInitComplete ret:" + list);
                            PrireRaAggregationImpl impl = new PrireRaAggregationImpl(
                                    PrireRaStream.getAppCtx(), aggregation, r.scene);
                            r.runnable.setArg(impl).run();
                        } else {
                            DebugLogUtil.d(TAG, "onInitComplete ret:" + null);
                            r.runnable.setArg(null).run();
                        }
                    }
                    temp.clear();
                }
            });
        }
    }

    /**
     * Scans in list order and returns the first item that is neither flagged used nor among the
     * shown ids. Returns null when the list is empty or every item is taken; skipped items are
     * logged.
     */
    @Nullable
    private static BdAggregation findUnExpAggregation(List<BdAggregation> aggregations,
                                          @NonNull List<String> expIds){
        BdAggregation ret = null;
        if (!CommonUtils.isEmpty(aggregations)) {
            for (int i = 0; i < aggregations.size(); i++) {
                BdAggregation aggregation = aggregations.get(i);
                if(!aggregation.isUsed() && !expIds.contains(aggregation.getContentId())){
                    ret = aggregation;
                    break;
                }
                DebugLogUtil.d(TAG, "findUnExpAggregation  hasExp: " + aggregation.getContentId());
            }
        }
        return ret;
    }

    /**
     * Removes in place, walking from the end so that removals do not shift the indexes still to be
     * visited; returns the same list object.
     */
    private static List<BdAggregation> removeHasExpAggregation(List<BdAggregation> aggregations,
                                          @NonNull List<String> expIds){
        if (!CommonUtils.isEmpty(aggregations)) {
            for (int i = aggregations.size() - 1; i >= 0; i--) {
                BdAggregation aggregation = aggregations.get(i);
                if(expIds.contains(aggregation.getContentId())){
                    DebugLogUtil.d(TAG, "removeHasExpAggregation: " + aggregation.getContentId());
                    aggregations.remove(i);
                }
            }
        }
        return aggregations;
    }

    /**
     * Requires API level 26 (Android 8.0) or higher; on older devices both public entry points
     * answer null at once.
     */
    private boolean isSupportDevice(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Adds the remote config switch to getAggregation's checks; both methods answer through the
     * callback, where null means no item.
     */
    public void getAggregationView(Context ctx, @NonNull String scene, @NonNull FnRunnable<IPrireRaAggregation> callback){
        if(!isSupportDevice()){
            DebugLogUtil.d(TAG, "getAggregationView 5.1及以下版本不支持百度专题热榜");
            callback.setArg(null).run();
            return;
        }

        if(!InfoStreamManager.getInstance().getConfigResponse().getData().isAggregationEnable()) {
            DebugLogUtil.d(TAG, "getAggregation 配置开关->no");
            callback.setArg(null).run();
            return;
        }

        getAggregation(ctx, scene, callback);
    }

    /**
     * The callback runs at once when the request is rejected or served from the cache; otherwise
     * it runs later, from an SDK load or from onInitComplete.
     */
    public void getAggregation(Context ctx, @NonNull String scene, @NonNull FnRunnable<IPrireRaAggregation> callback){
        if(!isSupportDevice()){
            DebugLogUtil.d(TAG, "getAggregation 5.1及以下版本不支持百度专题热榜");
            callback.setArg(null).run();
            return;
        }

        if(!CpuManager.getInstance().isSupportCpuSdk()){
            DebugLogUtil.d(TAG, "getAggregation 未集成百度sdk");
            callback.setArg(null).run();//并没有集成百度sdk
            return;
        }
        // init must come before the cache lookup, so the stored shown ids are in place for
        // filtering.
        init();

        BdAggregation aggregation = findUnExpAggregation(mBdAggregations, mAggregationRecord.hasExpContentIds);
        if(aggregation != null){
            // Flagging the item used stops a second caller from getting it before it is shown and
            // removed.
            aggregation.setUsed(true);
            DebugLogUtil.d(TAG, "getAggregation 从缓存里获取 ret:" + aggregation);
            PrireRaAggregationImpl impl = new PrireRaAggregationImpl(ctx, aggregation, scene);
            callback.setArg(impl).run();
            return;
        }

        final boolean isBbCpuInit = CpuManager.getInstance().isBbCpuInit();
        DebugLogUtil.d(TAG, "getAggregation isBbCpuInit:" + isBbCpuInit);

        if(isBbCpuInit){ //百度sdk已经初始化 直接拉取
            load(ctx, 1, new FnRunnable<List<BdAggregation>>() {
                @Override
                protected void call(@NonNull List<BdAggregation> list) {
                    CommonUtils.addAll(mBdAggregations, list);
                    BdAggregation aggregation = findUnExpAggregation(mBdAggregations, mAggregationRecord.hasExpContentIds);
                    if(aggregation != null){
                        aggregation.setUsed(true);
                        DebugLogUtil.d(TAG, "getAggregation 现加载 ret:" + list);
                        PrireRaAggregationImpl impl = new PrireRaAggregationImpl(ctx, aggregation, scene);
                        callback.setArg(impl).run();
                    } else {
                        DebugLogUtil.d(TAG, "getAggregation 现加载 ret:" + null);
                        callback.setArg(null).run();
                    }
                }
            });
        }else {//等待百度sdk初始化
            DebugLogUtil.d(TAG, "getAggregation 等待百度sdk初始化");
            // Registers for the SDK init callback and parks the request with its scene until
            // onInitComplete answers it.
            CpuManager.getInstance().addCpuListener(this);
            mWaitFnRunnableList.add(new WaitFnRunnable(callback, scene));
        }
    }

    /**
     * Keeps the scene next to the callback because the impl can only be built after init
     * completes.
     */
    private static class WaitFnRunnable {
        final FnRunnable<IPrireRaAggregation> runnable;
        final String scene;
        public WaitFnRunnable(FnRunnable<IPrireRaAggregation> callback, String scene) {
            this.runnable = callback;
            this.scene = scene;
        }
    }

    /**
     * Wraps single requests with retries: shown ids are filtered out first, and an empty result
     * triggers another request while retryCount is above zero. With retryCount 1, at most two
     * requests are made, each for the next page number.
     */
    private void load(Context ctx, final int retryCount, @NonNull final FnRunnable<List<BdAggregation>> callback){
        DebugLogUtil.d(TAG, "load retryCount:" + retryCount);
        load(ctx, new FnRunnable<List<BdAggregation>>() {
            @Override
            protected void call(@Nullable List<BdAggregation> list) {
                // Filtering happens before the emptiness check, so a page holding only shown items
                // counts as empty and is retried.
                removeHasExpAggregation(list, mAggregationRecord.hasExpContentIds);//过滤掉已曝光的item
                if(CommonUtils.isEmpty(list) && retryCount > 0){
                    load(ctx, retryCount-1, callback);
                }else {
                    callback.setArg(list).run();
                }
            }
        });
    }

    /**
     * Issues one SDK request for the next page. The callback gets the wrapped items (an empty list
     * when the SDK returns none), or null when no app sid is set or the SDK reports an error.
     */
    private void load(final Context ctx, final FnRunnable<List<BdAggregation>> callback){
        String appSid = CpuManager.getInstance().getBdCpuAppSid();
        DebugLogUtil.d(TAG, "load " + mAggregationRecord + ", appSid:" + appSid);
        if(appSid == null){
            callback.setArg(null).run();
            return;
        }
        CPUAggregationManager mCPUAggregationManager= new CPUAggregationManager(
                ctx, appSid,
                new CPUAggregationManager.CPUAggregationListener() {
                    @Override
                    public void onHotContentLoaded(List<IBasicCPUAggregation> list) {
                        List<BdAggregation> ret = new ArrayList<>();
                        if(!CommonUtils.isEmpty(list)){
                            for (int i = 0; i < list.size(); i++) {
                                ret.add(new BdAggregation(list.get(i)));
                            }
                        }
                        DebugLogUtil.d(TAG, "onHotContentLoaded: " + ret);
                        callback.setArg(ret).run();
                    }

                    @Override
                    public void onHotContentError(String msg, int errorCode) {
                        DebugLogUtil.d(TAG, "onHotContentError " + msg + ", errorCode:" + errorCode);
                        callback.setArg(null).run();
                    }

                    // Only logged; leaving the landing page changes no state here.
                    @Override
                    public void onExitLp() {
                        DebugLogUtil.d(TAG, "onExitLp");
                    }
                });
        CPUAggregationRequest.Builder builder = new CPUAggregationRequest.Builder();
        builder.setCustomUserId(CpuNativeDataLoader.getUserId(ctx));
        String subChannelId = CpuManager.getInstance().getBdSubChannelId(); //百度sdk子渠道号
        if (!TextUtils.isEmpty(subChannelId)) {
            builder.setSubChannelId(subChannelId);
        }
        //设置正文字体大小
        builder.setLpFontSize(CpuUtils.toCpuLpFontSize(PrireRaStream.getInstance().getPrireRaConfig().getFontSize()));
        CPUAggregationRequest param = builder.build();
        mCPUAggregationManager.setRequestParameter(param);
        // 10000 ms, i.e. 10 seconds.
        mCPUAggregationManager.setRequestTimeoutMillis(10000);//设置超时时间
        // The page counter is advanced and saved before the result arrives, so a failed or retried
        // request still moves on to the next page.
        int i = ++mAggregationRecord.pageIndex;
        mCPUAggregationManager.loadAd(i);
        InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx())
                .setStringPreferences("aggregation_record", GsonUtils.toJson(mAggregationRecord));
    }

    /**
     * Keeps at most 100 ids, oldest first. With 100 stored, adding one drops index 0, so the size
     * stays 100 and the dropped id no longer filters its item.
     */
    private void addHasExpContentId(String id){
        if(mAggregationRecord == null){
            return;
        }
        List<String> ls = mAggregationRecord.hasExpContentIds;
        if(ls.size() >= 100){
            ls.remove(0);
        }
        ls.add(id);
    }

    /**
     * Persisted through Gson under "aggregation_record"; when parsing, the no-arg constructor and
     * the field defaults fill anything the JSON lacks.
     */
    private static class AggregationRecord {
        /**
         * 专题热搜缓存
         */
        @Expose
        @SerializedName("curDate")
        String curDate;
        @Expose
        @SerializedName("pageIndex")
        int pageIndex = 0;
        @Expose
        @SerializedName("hasExpContentIds")
        List<String> hasExpContentIds = new ArrayList<>();

        public AggregationRecord(String curDate) {
            this.curDate = curDate;
        }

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
}
