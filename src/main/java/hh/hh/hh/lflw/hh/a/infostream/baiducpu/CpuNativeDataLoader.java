/*
 * Fetches one page of feed items from the ad SDK's NativeCPUManager and turns them into filtered
 * feed cards. load picks a page index and an ad flag, builds the request and blocks on a latch
 * until one SDK callback fills a ReqParams. It may retry, then converts each item with
 * transformIBasicCPUData and drops items that fail the audit, video-only or sensitive-word checks.
 * Instance state carries page counters, a per-page ad pattern built once in the constructor, and
 * an accumulated hot-word list. Static state holds the first-launch flag and the cached user id.
 */
package hh.hh.hh.lflw.hh.a.infostream.baiducpu;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.a.infostream.LocationManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.newscard.model.Result;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.DataCheckHelper;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.InfoStreamResult;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.a.infostream.stats.PrireRaStatsUtils;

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
     * Ten minutes in milliseconds. If the gap since the last hot-word request is longer than this,
     * hot-word paging starts over.
     */
    private static final long HOT_WORD_RELOAD_INTERVAL = 10 * 60000;

    public CpuNativeDataLoader(Context ctx, String posId, String appsid) {
        this(ctx, posId, appsid, false);
    }

    public CpuNativeDataLoader(Context ctx, String posId, String appsid, boolean useNewNativeCpuManager) {
        mPosId = posId;
        mAppSid = appsid;
        mContext = ctx;
        // Audit mode is read once here. It fixes the ad pattern built by setIncludeAdPercentage
        // and the video-only filter applied in load.
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        setIncludeAdPercentage();
    }

    private Context mContext;
    /**
     * Shared by all instances. Null until the first load reads it from preferences; after the
     * first true value is used, it is false for good.
     */
    private static Boolean sFirstLaunchLoadAd = null;
    /**
     * Cyclic pattern of whether each non-hot page should ask for SDK ads. load indexes it with the
     * page counter modulo its size.
     */
    private List<Boolean> mIncludeAd = new ArrayList<Boolean>();
    private int mPageIndex = 0;
    private int mHotWordPageIndex = 0;
    private long mLastReqHotWordTime = 0;
    private String mPosId;
    private String mAppSid;
    private boolean mIsAppMarketAuditMode;
    private static String mUserId;
    /**
     * Hot-word items collected across hot-channel loads. It is cleared when the reload interval
     * passes and has duplicate hot words removed after each such load.
     */
    private List<NewsCardItem> mHotWordList = new ArrayList<>();

    /**
     * Holds the state shared between load and the SDK listener for one request. The listener fills
     * result, reqSuccess and resultErrCode, then counts down the latch that load waits on.
     */
    private static class ReqParams {
        int pageIndex = 0;
        String posId;
        CountDownLatch countDownLatch;
        @Nullable
        List<IBasicCPUData> result;
        boolean isHotWordChannel;
        boolean reqSuccess = false;
        int resultErrCode = -1;

        public ReqParams(String posId, int pageIndex, CountDownLatch countDownLatch, boolean isHotWordChannel) {
            this.posId = posId;
            this.pageIndex = pageIndex;
            this.countDownLatch = countDownLatch;
            this.isHotWordChannel = isHotWordChannel;
        }

        public void handleResult(List<IBasicCPUData> result) {
            this.reqSuccess = true;
            boolean isHotChannel = false;
            if (!CommonUtils.isEmpty(result)) {
                // The first item's type tells whether the reply is hot-word data. An empty list
                // counts as not hot-word.
                isHotChannel = ("hotkey".equals(result.get(0).getType()));
            }
            // A reply whose kind does not match the requested channel is discarded. reqSuccess
            // stays true but result is null, so load reports CpuError with code -1.
            if (isHotChannel == this.isHotWordChannel) {
                this.result = result;
            } else {
                this.result = null;
            }
            countDown();
        }

        public void handleError(int code, String msg) {
            this.reqSuccess = false;
            this.resultErrCode = code;
            this.result = null;
            countDown();
        }

        private void countDown() {
            if (this.countDownLatch != null) {
                this.countDownLatch.countDown();
            }
        }
    }

    public InfoStreamResult load(Context ctx, ChannelBean channelBean, String jjChannelId, int cpChannelId, String cpKey, String hotWord, int useScene,
                                  boolean isOnlyVideo) {
        // Delegates with no first-load override and a retry count of 0.
        return load(ctx, channelBean, jjChannelId, cpChannelId, cpKey, hotWord, null, 0, useScene, isOnlyVideo);
    }

    /**
     * 百度第一次加载是否要返回广告数据
     */
    @Nullable
    public InfoStreamResult load(Context ctx,
                                  ChannelBean channelBean,
                                  String jjChannelId,
                                  int cpChannelId,
                                  String cpKey,
                                  String hotWord,
                                  Boolean firstLaunchLoadAd,
                                  int repeatCount,
                                  int useScene,
                                  boolean isOnlyVideo) {
        DebugLogUtil.d(TAG, "load start sCpuLoadAdFirst:" + sFirstLaunchLoadAd + ", " +
                "AppSid:" + mAppSid + ", " +
                "firstLaunchLoadAd:" + firstLaunchLoadAd);
        if (sFirstLaunchLoadAd == null) {
            sFirstLaunchLoadAd = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).
                    getBooleanPreferences("cpu_first_load", true);
        }
        // An explicit argument wins over the stored flag. The stored flag is then cleared for
        // good, so only the first load of the process, or a retry, can run with firstLoadAd true.
        boolean firstLoadAd = (firstLaunchLoadAd != null ? firstLaunchLoadAd : sFirstLaunchLoadAd);
        if (sFirstLaunchLoadAd) {
            sFirstLaunchLoadAd = false;
            InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).
                    setBooleanPreferences("cpu_first_load", false);
        }
        boolean isHotWordChannel = CpuChannel.CHANNEL_HOT.getValue() == cpChannelId;
        int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        int pageIndex;
        boolean includeBaiduAd = true;
        if (isHotWordChannel) {
            long curTime = SystemClock.elapsedRealtime();
            // The absolute difference is compared with the interval. The first hot-word request
            // compares against 0.
            boolean timeout = Math.abs(curTime - mLastReqHotWordTime) > HOT_WORD_RELOAD_INTERVAL;
            DebugLogUtil.d(TAG, "load curTime:" + curTime + ", lastTime:" + mLastReqHotWordTime + ", timeout:" + timeout);
            if (timeout) {
                mHotWordPageIndex = 0;
                mHotWordList.clear();
            }
            mLastReqHotWordTime = curTime;
            // Pre-increment, so hot-word paging starts at page 1 after a reset.
            pageIndex = ++mHotWordPageIndex;
            includeBaiduAd = false;
        } else {
            // The ad flag is read before the counter moves. With a pattern [true, false], pages 1,
            // 2 and 3 use true, false and true. An empty pattern means ads are always included.
            includeBaiduAd = (mIncludeAd.size() > 0 ? mIncludeAd.get(mPageIndex % mIncludeAd.size()) : true);
            pageIndex = ++mPageIndex;
        }
        DebugLogUtil.d(TAG, "load start pageIndex:" + pageIndex + ", cpChannelId:" + cpChannelId + ", hotWord:" + hotWord + ", pageSize:" + pageSize + ", includeBaiduAd:" + includeBaiduAd);
        // A new manager and listener are made for every request. The latch of 1 is released by
        // whichever of onAdLoaded or onAdError fires first.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ReqParams reqParams = new ReqParams(mPosId, pageIndex, countDownLatch, isHotWordChannel);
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
            // Blocks the calling thread until a callback arrives. If interrupted, it goes on with
            // whatever ReqParams holds.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }

        DebugLogUtil.d(TAG, "load end firstLoadAd:" + firstLoadAd + ", repeatCount:" + repeatCount + ", reqParams.resultErrCode:" + reqParams.resultErrCode);
        // On the first-launch load, error code 1 is retried with the flag forced to true.
        // repeatCount goes 0 to 5, so up to six retries happen, and each retry moves to the next
        // page index.
        if (firstLoadAd && reqParams.resultErrCode == 1 && repeatCount <= 5) {
            return load(ctx, channelBean, jjChannelId, cpChannelId, cpKey, hotWord, true, repeatCount + 1, useScene, isOnlyVideo);
        }

        InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);
        ArrayList<NewsCardItem> ret = null;

        PrireRaStatsUtils.smart_info_request_1(
                channelBean,
                CommonUtils.getListSize(reqParams.result),
                0,
                reqParams.reqSuccess ? "success" : "failure_" + reqParams.resultErrCode);

        // A null result means an error or a mismatched reply. An empty list from a normal channel
        // gives No_Data instead.
        if (reqParams.result != null) {
            ret = new ArrayList<NewsCardItem>();
            for (int i = 0; i < reqParams.result.size(); i++) {
                IBasicCPUData cpuData = reqParams.result.get(i);
                CpuNativeCardItem item = transformIBasicCPUData(cpuData, jjChannelId, cpChannelId, mPosId, useScene);
                if (isHotWordChannel) {
                    // Hot-word items are kept before any filtering, so mHotWordList can hold items
                    // the returned page leaves out.
                    mHotWordList.add(item);
                }
                DebugLogUtil.d(TAG, "load " + item.toString());
                // In audit mode with video-only enabled, only items with display 1003 pass.
                // Outside that, a video-only request keeps ads and items with display 1003.
                if (!mIsAppMarketAuditMode || !PrireRaStream.isOnlyVideoWhenAuditMode() || item.getDisplay() == 1003) {
                    if (!isOnlyVideo || item.isAd() || item.getDisplay() == 1003) {
                        // A non-null return is the matched blocked word. The item is dropped and
                        // the word is reported to statistics.
                        String finalBlockWord = DataCheckHelper.filterSensitiveWords(item);
                        if (finalBlockWord != null) {
                            InfoStreamStatisticsPolicy.sensitive_words(jjChannelId, finalBlockWord);
                        } else {
                            ret.add(item);
                        }
                    }
                }
            }
            // Empties the SDK's list once every item has been wrapped.
            reqParams.result.clear();
            if (isHotWordChannel) {
                removeDuplicateHotWord(mHotWordList);
            }
            if (!CommonUtils.isEmpty(ret)) {
                result.setResult(Result.Success);
            } else {
                result.setResult(Result.No_Data);
            }
            NewsCardItem.print("load final ", ret);
        } else {
            result.setResult(new Result(Result.CpuError + String.valueOf(reqParams.resultErrCode)));
        }
        DebugLogUtil.d(TAG, "load end pageIndex:" + pageIndex);
        result.setNewsList(ret);
        return result;
    }

    /**
     * Builds a card with fixed source fields, such as access cp 34 and the cp key, plus the given
     * ids. Hot-channel items always get display 1004 and view type 10. Other items take the view
     * type from DataCheckHelper and map it to a display value through CpuUtils.
     */
    public static CpuNativeCardItem transformIBasicCPUData(IBasicCPUData cpuData, String jjChannelId, int cpChannelId, String posId, int useScene) {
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

    public List<NewsCardItem> getHotWordList() {
        // Returns a copy, so callers cannot change the loader's list.
        return new ArrayList<>(mHotWordList);
    }

    /**
     * Keeps one item per non-empty hot word and drops items with an empty hot word. For a repeated
     * word, a later item replaces the kept one only if its score is strictly higher, so ties keep
     * the earlier one. The list is then refilled from the map and sorted by score, highest first.
     */
    private static List<NewsCardItem> removeDuplicateHotWord(List<NewsCardItem> list) {
        if (!CommonUtils.isEmpty(list)) {
            HashMap<String, CpuNativeCardItem> tempMap = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                CpuNativeCardItem cpuItem = (CpuNativeCardItem) list.get(i);
                if (!TextUtils.isEmpty(cpuItem.getHotWord())) {
                    CpuNativeCardItem lastItem = tempMap.get(cpuItem.getHotWord());
                    if (lastItem != null) {
                        if (cpuItem.getScore() > lastItem.getScore()) {
                            DebugLogUtil.d(TAG, "removeDuplicateHotWord " + "移除 " + lastItem);
                            tempMap.put(cpuItem.getHotWord(), cpuItem);
                        }
                    } else {
                        tempMap.put(cpuItem.getHotWord(), cpuItem);
                    }
                }
            }
            list.clear();
            for (Map.Entry<String, CpuNativeCardItem> entry : tempMap.entrySet()) {
                list.add(entry.getValue());
            }
            tempMap.clear();
            // The map's order is arbitrary; this sort sets the final order.
            Collections.sort(list, new Comparator<NewsCardItem>() {
                @Override
                public int compare(NewsCardItem o1, NewsCardItem o2) {
                    if (o1 instanceof CpuNativeCardItem && o2 instanceof CpuNativeCardItem) {
                        CpuNativeCardItem cpuItem1 = (CpuNativeCardItem) o1;
                        CpuNativeCardItem cpuItem2 = (CpuNativeCardItem) o2;
                        // Returns 0 for two equal scores.
                        if (cpuItem1.getScore() > cpuItem2.getScore()) {
                            return -1;
                        } else if (cpuItem1.getScore() < cpuItem2.getScore()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                    return 0;
                }
            });
        }
        return list;
    }

    private void setRequestParameter(Context ctx,
                                     NativeCPUManager nativeCPUManager,
                                     int cpuChannelId,
                                     String hotWord,
                                     int pageSize) {
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        // 应用下载确认策略
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(getUserId(ctx));
        builder.addExtra("locknews", CpuUtils.getLockNewsValue());

        // The hot channel uses list scene 19. The recommend channel uses scene 15 and passes the
        // hot word as keywords. Other channels set neither.
        if (CpuChannel.CHANNEL_HOT.getValue() == cpuChannelId) {
            // 对接热点频道
            builder.setListScene(19);
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == cpuChannelId) {
            builder.setListScene(15);
            builder.setKeyWords(hotWord);
        }
        String subChannelId = CpuManager.getInstance().getBdSubChannelId();
        DebugLogUtil.d(TAG, "setRequestParameter subChannelId:" + subChannelId);
        if (!TextUtils.isEmpty(subChannelId)) {
            builder.setSubChannelId(subChannelId);
        }
        if (CpuChannel.CHANNEL_LOCAL.getValue() == cpuChannelId) {
            String cityName = LocationManager.getInstance().getCity();
            // The city is sent only for the local channel.
            builder.setCityIfLocalChannel(cityName);
        }
        nativeCPUManager.setRequestParameter(builder.build());
        nativeCPUManager.setRequestTimeoutMillis(10 * 1000);
        // Clamps the configured page size to 10 through 20, so 8 becomes 10, 15 stays 15 and 30
        // becomes 20.
        nativeCPUManager.setPageSize(Math.min(20, Math.max(10, pageSize)));
    }


    /**
     * Cached in a static field and stored in preferences, so one id is kept across calls and
     * launches. A new one is the first 16 characters of a random UUID with its dashes removed.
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
     * Builds the ad pattern read by load. Audit mode or 0 percent gives [false], and 100 or more
     * (or a negative value) gives [true]. For 1 to 99, the pattern length is 100 divided by
     * CommonUtils.gy(100, percent), and an index is true if it is in the set from
     * CommonUtils.random. For example, if gy gives 10 for 30 percent, the pattern has 10 entries
     * and random(0, 10, 3) picks the true ones.
     */
    private void setIncludeAdPercentage() {
        if (mIsAppMarketAuditMode) {
            mIncludeAd.add(false);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage isAppMarketAuditMode ");
        } else {
            int adPercentageInt = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();
            if (adPercentageInt == 0) {
                mIncludeAd.add(false);
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 不带百度广告 " + mIncludeAd);
            } else if (adPercentageInt > 0 && adPercentageInt < 100) {
                int gcd = CommonUtils.gy(100, adPercentageInt);
                int start = 0;
                int end = 100 / gcd;
                int num = adPercentageInt / gcd;
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 公约数：" + gcd + ", start:" + start + ", end:" + end + ", num:" + num);
                Set<Integer> randomIndexes = CommonUtils.random(start, end, num);
                for (int i = 0; i < end; i++) {
                    mIncludeAd.add(randomIndexes.contains(i));
                }
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 是否请求百度广告：" + mIncludeAd);
            } else {
                mIncludeAd.add(true);
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 带百度广告 " + mIncludeAd);
            }
        }
    }

    /**
     * 请求监听
     */
    private static class MyCPUAdListener implements NativeCPUManager.CPUAdListener {

        /**
         * Every callback is an empty default, so the anonymous listener in load overrides only the
         * two it needs.
         */
        @Override
        public void onAdLoaded(List<IBasicCPUData> list) {}

        @Override
        public void onAdError(String msg, int i) {}

        @Override
        public void onVideoDownloadSuccess() {}

        @Override
        public void onVideoDownloadFailed() {}

        @Override
        public void onDisLikeAdClick(int i, String s) {}

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> map, NativeCPUManager.DataPostBackListener dataPostBackListener) {}

        @Override
        public void onExitLp() {}
    }
}
