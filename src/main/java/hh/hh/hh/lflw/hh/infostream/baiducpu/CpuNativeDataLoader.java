/*
 * Fetches one page of feed content from the SDK's NativeCPUManager and turns it into card items.
 * load picks a page index, keeping a separate counter for the hot-word channel that resets after
 * ten idle minutes, and reads the mIncludeAd cycle to decide whether ads may be mixed in. It then
 * configures a fresh manager through setRequestParameter and blocks on a latch until the listener
 * reports through ReqParams. Returned records go through transformIBasicCPUData and then the
 * audit-mode, video-only and sensitive-word filters before being wrapped in an InfoStreamResult.
 * Hot-word items are also kept in mHotWordList, deduplicated by hot word and sorted by score.
 */
package hh.hh.hh.lflw.hh.infostream.baiducpu;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.infostream.LocationManager;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.newscard.model.Result;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.DataCheckHelper;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.InfoStreamResult;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.stats.PrireRaStatsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class CpuNativeDataLoader {
    static final String TAG = "CpuNativeDataLoader";

    /**
     * Delegates with the last flag set to false.
     */
    public CpuNativeDataLoader(Context ctx, String posId, String appsid) {
        this(ctx, posId, appsid, false);
    }

    public CpuNativeDataLoader(Context ctx, String posId, String appsid, boolean useNewNativeCpuManager) {
        mPosId = posId;
        mAppSid = appsid;
        mContext = ctx;
        // The audit-mode flag must be read before setIncludeAdPercentage, which branches on it.
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        setIncludeAdPercentage();
    }

    /**
     * Gives every listener callback an empty body, so the listener in load only needs to override
     * onAdLoaded and onAdError.
     */
    private static class MyCPUAdListener implements NativeCPUManager.CPUAdListener {

        @Override
        public void onAdLoaded(List<IBasicCPUData> list) {

        }

        @Override
        public void onAdError(String s, int i) {

        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }

        @Override
        public void onDisLikeAdClick(int i, String s) {

        }

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> hashMap, NativeCPUManager.DataPostBackListener dataPostBackListener) {

        }

        @Override
        public void onExitLp() {

        }
    }

    /**
     * Process-wide cache of the persisted "cpu_first_load" flag; it stays null until the first
     * load reads it.
     */
    private static Boolean sFirstLaunchLoadAd = null;

    private Context mContext;
    /**
     * Cycle of per-page ad decisions built by setIncludeAdPercentage; load reads the entry at
     * mPageIndex modulo its size.
     */
    private List<Boolean> mIncludeAd = new ArrayList<>();

    private int mPageIndex = 0;
    private int mHotWordPageIndex = 0;
    private long mLastReqHotWordTime = 0;
    private String mPosId;
    private String mAppSid;
    private boolean mIsAppMarketAuditMode;
    /**
     * Static cache of the generated user id, shared by all loaders and filled lazily by getUserId.
     */
    private static String mUserId;

    /**
     * Carries one request's state from the SDK callback to the thread blocked in load; each
     * handler counts the latch down once so that await returns.
     */
    private static class ReqParams {
        String posId;
        int pageIndex = 0;
        CountDownLatch countDownLatch;

        boolean reqSuccess = false;
        int resultErrCode = -1;
        @Nullable
        List<IBasicCPUData> result;

        boolean isHotWordChannel;

        public ReqParams(String posId, int pageIndex, CountDownLatch countDownLatch, boolean isHotWordChannel) {
            this.posId = posId;
            this.pageIndex = pageIndex;
            this.countDownLatch = countDownLatch;
            this.isHotWordChannel = isHotWordChannel;
        }

        /**
         * Marks the request successful even when the data is then discarded. The type of the first
         * record ("hotkey" or not) decides whether the batch is hot-word data. A hot-word request
         * that gets news records or an empty list ends with result null, which load reports as an
         * error with code -1; an empty list on a normal channel is kept and becomes No_Data.
         */
        public void handleResult(List<IBasicCPUData> result) {
            reqSuccess = true;
            // 只有数据是否为热词与请求的频道类型一致时才保留结果
            boolean isHotChannel = false;
            if (!CommonUtils.isEmpty(result)) {
                isHotChannel = "hotkey".equals(result.get(0).getType());
            }
            if (isHotChannel == isHotWordChannel) {
                this.result = result;
            } else {
                this.result = null;
            }
            countDown();
        }

        /**
         * Clears the result so that load takes the error path and reports this code.
         */
        public void handleError(int code, String msg) {
            reqSuccess = false;
            resultErrCode = code;
            result = null;
            countDown();
        }

        private void countDown() {
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    }

    public InfoStreamResult load(Context ctx, ChannelBean channelBean, String jjChannelId, int cpChannelId, String cpKey,
                                 String hotWord, int useScene, boolean isOnlyVideo) {
        return load(ctx, channelBean, jjChannelId, cpChannelId, cpKey, hotWord, null, 0, useScene, isOnlyVideo);
    }

    /**
     * A non-null firstLaunchLoadAd overrides the persisted first-launch flag; repeatCount counts
     * the retries of this request.
     */
    @Nullable
    public InfoStreamResult load(Context ctx, ChannelBean channelBean, String jjChannelId, int cpChannelId, String cpKey,
                                 String hotWord, Boolean firstLaunchLoadAd, int repeatCount, int useScene, boolean isOnlyVideo) {
        DebugLogUtil.d(TAG, "load start sCpuLoadAdFirst:" + sFirstLaunchLoadAd
                + ", AppSid:" + mAppSid
                + ", firstLaunchLoadAd:" + firstLaunchLoadAd);
        if (sFirstLaunchLoadAd == null) {
            sFirstLaunchLoadAd = InfoStreamPreferences.getInstance(
                    PrireRaStream.getAppCtx())
                    .getBooleanPreferences("cpu_first_load", true);
        }

        // This is resolved before the flag below is cleared, so the first load that finds the
        // persisted flag true counts as a first load; after that, only an explicit argument does.
        boolean firstLoadAd = firstLaunchLoadAd != null ? firstLaunchLoadAd : sFirstLaunchLoadAd;
        if (sFirstLaunchLoadAd) {
            sFirstLaunchLoadAd = false;
            InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setBooleanPreferences("cpu_first_load", false);
        }

        int pageIndex;
        boolean isHotWordChannel = CpuChannel.CHANNEL_HOT.getValue() == cpChannelId;
        int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();

        boolean includeBaiduAd = true;

        // 热点频道数据的请求
        if (isHotWordChannel) {
            long curTime = SystemClock.elapsedRealtime();
            boolean timeout = Math.abs(curTime - mLastReqHotWordTime) > HOT_WORD_RELOAD_INTERVAL;
            DebugLogUtil.d(TAG, "load curTime:" + curTime + ", lastTime:" + mLastReqHotWordTime + ", timeout:" + timeout);
            // A gap of more than ten minutes since the previous hot request restarts paging at 1
            // and drops the collected hot words.
            if (timeout) {
                mHotWordPageIndex = 0;
                mHotWordList.clear();
            }

            mLastReqHotWordTime = curTime;
            // Page indexes start at 1 because the counter is incremented before use.
            pageIndex = ++mHotWordPageIndex;

            // 热点频道不请求百度广告
            includeBaiduAd = false;
        } else {
            // 信息流频道的请求
            includeBaiduAd = mIncludeAd.size() > 0 ? mIncludeAd.get(mPageIndex % mIncludeAd.size()) : true;
            // The ad choice above used the counter before this increment; with a 10-entry cycle,
            // the 12th page (counter 11) reads entry 1.
            pageIndex = ++mPageIndex;
        }

        DebugLogUtil.d(TAG, "load start pageIndex:" + pageIndex
                + ", cpChannelId:" + cpChannelId
                + ", hotWord:" + hotWord
                + ", pageSize:" + pageSize
                + ", includeBaiduAd:" + includeBaiduAd);

        // A single count, released by whichever listener callback fires.
        CountDownLatch countDownLatch = new CountDownLatch(1);

        final ReqParams reqParams = new ReqParams(mPosId, pageIndex, countDownLatch, isHotWordChannel);

        // A new manager and listener are built per call; the anonymous listener writes into the
        // final reqParams.
        NativeCPUManager nativeCPUManager = new NativeCPUManager(mContext, mAppSid, new MyCPUAdListener() {

            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                DebugLogUtil.d(TAG, "==onAdLoaded: 数据条数：" + list.size());
                reqParams.handleResult(list);
            }

            @Override
            public void onAdError(String msg, int code) {
                DebugLogUtil.d(TAG, "==onAdError msg:" + msg + ", code:" + code);
                reqParams.handleError(code, msg);
            }
        });
        setRequestParameter(ctx, nativeCPUManager, cpChannelId, hotWord, pageSize);

        nativeCPUManager.loadAd(pageIndex, cpChannelId, includeBaiduAd);

        try {
            // await has no timeout of its own, so the calling thread blocks until onAdLoaded or
            // onAdError counts down.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }

        DebugLogUtil.d(TAG, "load end firstLoadAd:" + firstLoadAd
                + ", repeatCount:" + repeatCount
                + ", reqParams.resultErrCode:" + reqParams.resultErrCode);

        // 首次加载且错误码为1时重新请求，重试次数有上限
        if (firstLoadAd && reqParams.resultErrCode == 1 && repeatCount <= 5) {
            // Retries only when a first load fails with code 1. repeatCount starts at 0 from the
            // shorter overload, so at most six retries follow (repeatCount 1 to 6). Passing true
            // keeps each retry a first load, and every retry advances the page counter again.
            return load(ctx, channelBean, jjChannelId, cpChannelId, cpKey, hotWord,
                    true, repeatCount + 1,
                    useScene, isOnlyVideo);
        }

        // Starts as a CpuError result with no list; the branches below replace its Result.
        InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);
        ArrayList<NewsCardItem> ret = null;

        // Statistics get the raw record count before filtering, plus "success" or "failure_"
        // followed by the error code.
        PrireRaStatsUtils.smart_info_request_1(channelBean, CommonUtils.getListSize(reqParams.result),
                0, (reqParams.reqSuccess ? "success" : "failure_" + reqParams.resultErrCode));

        if (reqParams.result != null) {
            ret = new ArrayList<>();
            for (int i = 0; i < reqParams.result.size(); i++) {
                IBasicCPUData cpuData = reqParams.result.get(i);
                CpuNativeCardItem item = transformIBasicCPUData(cpuData, jjChannelId, cpChannelId, mPosId, useScene);

                if (isHotWordChannel) {
                    // Items are added before filtering, so mHotWordList can keep items that the
                    // filters below drop from ret.
                    mHotWordList.add(item);
                }

                DebugLogUtil.d(TAG, "load " + item.toString());

                // 应用市场审核模式的过滤逻辑
                if (mIsAppMarketAuditMode && PrireRaStream.isOnlyVideoWhenAuditMode()
                        && item.getDisplay() != 1003) {
                    // In audit mode with the video-only switch on, only items with display code
                    // 1003 survive.
                    continue;
                }

                if (isOnlyVideo
                        && !item.isAd()
                        && item.getDisplay() != 1003) {
                    // Video-only requests keep ads and items with display code 1003.
                    continue;
                }

                // A non-null return is the blocked word; the item is counted in sensitive-word
                // statistics and left out.
                String finalBlockWord = DataCheckHelper.filterSensitiveWords(item);
                if (finalBlockWord != null) {
                    InfoStreamStatisticsPolicy.sensitive_words(jjChannelId, finalBlockWord);
                } else {
                    ret.add(item);
                }
            }
            reqParams.result.clear();

            // 筛选完数据之后再去重
            if (isHotWordChannel) {
                // The return value is unused because deduplication rewrites mHotWordList in place.
                removeDuplicateHotWord(mHotWordList);
            }

            if (!CommonUtils.isEmpty(ret)) {
                result.setResult(Result.Success);
            } else {
                result.setResult(Result.No_Data);
            }

            NewsCardItem.print("load final ", ret);
        } else {
            // The result code is CpuError followed by the error code, for example -1 when data was
            // discarded for a hot-word mismatch.
            result.setResult(new Result(Result.CpuError + String.valueOf(reqParams.resultErrCode)));
        }

        DebugLogUtil.d(TAG, "load end pageIndex:" + pageIndex);
        // ret stays null on the error path, so callers get a null news list there.
        result.setNewsList(ret);

        return result;
    }

    /**
     * Builds a card item stamped with the current time, fixed access and cp fields, and the
     * channel and position ids. The hot-word channel gets fixed display 1004 and view type 10.
     * Other channels derive the view type from the item and map it to a display code through
     * CpuUtils.
     */
    public static CpuNativeCardItem transformIBasicCPUData(IBasicCPUData cpuData, String jjChannelId, int cpChannelId,
                                                           String posId, int useScene) {
        CpuNativeCardItem item = new CpuNativeCardItem(cpuData);
        item.setTimeStamp(System.currentTimeMillis());
        item.setAccessCp(34);
        item.setCpChannelId(String.valueOf(cpChannelId));
        item.setJjChannelId(jjChannelId);
        item.setPositionId(posId);
        item.setCpKey("baidu-yuansheng");
        item.setCpSrc("baidu-yuansheng");
        item.setUseScene(useScene);

        boolean isHotWordChannel = CpuChannel.CHANNEL_HOT.getValue() == cpChannelId;
        if (isHotWordChannel) {
            item.setDisplay(1004);
            item.setItemViewType(10);
        } else {
            int itemViewType = DataCheckHelper.checkBdItemViewType(item);
            item.setDisplay(CpuUtils.getViewType(itemViewType));
            item.setItemViewType(itemViewType);
        }

        return item;
    }

    // 保存热点频道的数据
    private List<NewsCardItem> mHotWordList = new ArrayList<>();

    public List<NewsCardItem> getHotWordList() {
        // Returns a copy, so changes to the returned list do not affect the loader's list.
        return new ArrayList<>(mHotWordList);
    }

    /**
     * Ten minutes in milliseconds.
     */
    private static final long HOT_WORD_RELOAD_INTERVAL = 10 * 60 * 1000;

    /**
     * Keeps one item per non-empty hot word, the one with the highest score; on equal scores the
     * earlier item stays. Items with an empty hot word are dropped. The list is rewritten in place
     * and also returned, and every element must be a CpuNativeCardItem or the cast fails.
     */
    private static List<NewsCardItem> removeDuplicateHotWord(List<NewsCardItem> list) {
        if (CommonUtils.isEmpty(list)) {
            return list;
        }

        HashMap<String, CpuNativeCardItem> tempMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            CpuNativeCardItem cpuItem = (CpuNativeCardItem) list.get(i);
            if (TextUtils.isEmpty(cpuItem.getHotWord())) {
                continue;
            }
            CpuNativeCardItem lastItem = tempMap.get(cpuItem.getHotWord());
            if (lastItem != null) {
                if (cpuItem.getScore() > lastItem.getScore()) {
                    // 拿新的代替旧的
                    DebugLogUtil.d(TAG, "removeDuplicateHotWord 移除 " + lastItem);
                    tempMap.put(cpuItem.getHotWord(), cpuItem);
                }
            } else {
                tempMap.put(cpuItem.getHotWord(), cpuItem);
            }
        }

        list.clear();
        // HashMap iteration order is unspecified, so only the sort below fixes the final order;
        // items with equal scores may end up in any order.
        for (Map.Entry<String, CpuNativeCardItem> entry : tempMap.entrySet()) {
            list.add(entry.getValue());
        }

        tempMap.clear();

        // 热词要根据得分降序排列
        Collections.sort(list, new Comparator<NewsCardItem>() {
            @Override
            public int compare(NewsCardItem o1, NewsCardItem o2) {
                // Non-card items compare as equal.
                if (!(o1 instanceof CpuNativeCardItem) || !(o2 instanceof CpuNativeCardItem)) {
                    return 0;
                }
                CpuNativeCardItem cpuItem1 = (CpuNativeCardItem) o1;
                CpuNativeCardItem cpuItem2 = (CpuNativeCardItem) o2;
                // Higher score first; scores 3, 9, 5 sort to 9, 5, 3.
                if (cpuItem1.getScore() > cpuItem2.getScore()) {
                    return -1;
                }
                return cpuItem1.getScore() < cpuItem2.getScore() ? 1 : 0;
            }
        });

        return list;
    }

    private void setRequestParameter(Context ctx, NativeCPUManager nativeCPUManager, int subChannelId, String hotWord,
                                     int newsCount) {
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);

        builder.setCustomUserId(getUserId(ctx));

        builder.addExtra("locknews", CpuUtils.getLockNewsValue());

        // 设置列表场景
        if (CpuChannel.CHANNEL_HOT.getValue() == subChannelId) {
            // The hot channel uses list scene 19, and the recommend channel uses scene 15 with the
            // hot word as keywords; other channels set no list scene.
            builder.setListScene(19);
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == subChannelId) {
            // 设置推荐栏目的热词
            builder.setListScene(15);
            builder.setKeyWords(hotWord);
        }

        String bdSubChannelId = CpuManager.getInstance().getBdSubChannelId();
        DebugLogUtil.d(TAG, "setRequestParameter subChannelId:" + bdSubChannelId);
        // A sub-channel id is sent only when one is configured.
        if (!TextUtils.isEmpty(bdSubChannelId)) {
            builder.setSubChannelId(bdSubChannelId);
        }

        // 设置本地频道的城市
        if (CpuChannel.CHANNEL_LOCAL.getValue() == subChannelId) {
            String cityName = LocationManager.getInstance().getCity();
            builder.setCityIfLocalChannel(cityName);
        }

        nativeCPUManager.setRequestParameter(builder.build());
        nativeCPUManager.setRequestTimeoutMillis(10 * 1000);
        // Page size is clamped to 10..20: a configured 5 requests 10, 15 requests 15 and 30
        // requests 20.
        nativeCPUManager.setPageSize(Math.min(20, Math.max(10, newsCount)));
    }

    /**
     * Loads the persisted id once. If it is missing or empty, creates one from the first 16 hex
     * characters of a random UUID with its dashes removed, saves it, and keeps it in the static
     * cache.
     */
    public static String getUserId(Context ctx) {
        if (mUserId == null) {
            mUserId = InfoStreamPreferences.getInstance(ctx).getStringPreferences("baidu_cpu_user_id", null);
            if (TextUtils.isEmpty(mUserId)) {
                mUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                InfoStreamPreferences.getInstance(ctx).setStringPreferences("baidu_cpu_user_id", mUserId);
            }
        }
        return mUserId;
    }

    /**
     * Fills mIncludeAd. Audit mode or 0 percent gives a single false, so no page requests ads. Any
     * value of 100 or more, or a negative one, gives a single true. A value from 1 to 99 builds a
     * repeating cycle in which only the positions chosen by CommonUtils.random are true.
     */
    private void setIncludeAdPercentage() {
        if (mIsAppMarketAuditMode) {
            mIncludeAd.add(false);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage isAppMarketAuditMode ");
            return;
        }

        int bdAdPercentage = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();
        if (bdAdPercentage == 0) {
            mIncludeAd.add(false);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 不带百度广告 " + mIncludeAd);
        } else if (bdAdPercentage > 0 && bdAdPercentage < 100) {
            int gy = CommonUtils.gy(100, bdAdPercentage);
            int start = 0;
            // The cycle length is 100 divided by gy's result, and the number of ad slots asked of
            // CommonUtils.random is the percentage divided by the same value.
            int end = 100 / gy;
            int num = bdAdPercentage / gy;
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 公约数：" + gy
                    + ", start:" + start + ", end:" + end + ", num:" + num);
            Set<Integer> s = CommonUtils.random(start, end, num);
            for (int i = 0; i < end; i++) {
                mIncludeAd.add(s.contains(i));
            }
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 是否请求百度广告：" + mIncludeAd);
        } else {
            mIncludeAd.add(true);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 带百度广告 " + mIncludeAd);
        }
    }
}
