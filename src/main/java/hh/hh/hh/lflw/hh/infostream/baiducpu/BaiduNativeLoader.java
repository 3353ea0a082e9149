/*
 * Requests Baidu CPU feed pages per channel and turns them into card items for a callback. One
 * shared instance keeps a page counter for each Baidu channel and a fixed pattern, built once from
 * config, that says which pages ask for Baidu ads. getNative resolves the channel, builds a
 * request with a clamped page size and a new NativeCPUManager, and loads the next page. onAdLoaded
 * converts, filters and delivers the items, while onAdError either retries or reports CpuError.
 * Retries call getNative again, so they share the page counter.
 */
package hh.hh.hh.lflw.hh.infostream.baiducpu;

import android.content.Context;
import android.os.SystemClock;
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
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.model.Result;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.DataCheckHelper;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.InfoStreamResult;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.stats.PrireRaStatsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BaiduNativeLoader {

    static String TAG = "BaiduNativeLoader";

    /**
     * Last page number requested for each Baidu channel id; entries are never reset.
     */
    private HashMap<Integer, Integer> mPageIndex = new HashMap<>();

    /**
     * Ad pattern: the entry at pageIndex modulo the list size says whether that page includes
     * Baidu ads. It is filled once in the constructor and not changed afterwards.
     */
    private List<Boolean> mAdPercent = new ArrayList<>();

    //静态内部类单例，实现延迟加载
    private static class Holder {
        /**
         * Created on the first getInstance call; the constructor reads config through
         * InfoStreamManager, so config must be available by then, and later config changes never
         * reach mAdPercent.
         */
        private static BaiduNativeLoader instance = new BaiduNativeLoader();
    }

    //提供给外部调用实例化接口
    public static BaiduNativeLoader getInstance() {
        return Holder.instance;
    }

    private BaiduNativeLoader(){
        initAdPercent();
    }

    private int getPageIndex(int bdChannelId) {
        Integer pageIndex = mPageIndex.get(bdChannelId);
        // The stored value, read through CommonUtils.getInt with default 0, is incremented and
        // written back, so successive requests on one channel get consecutive page numbers.
        pageIndex = CommonUtils.getInt(pageIndex, 0) + 1;
        mPageIndex.put(bdChannelId, pageIndex);
        return pageIndex;
    }

    public void getNative(final Context context, ChannelBean channel, final int useScene, final int repeatCount, FnRunnable<InfoStreamResult> callback) {
        getNative(context, channel, useScene, repeatCount, callback, false);
    }

    private void getNative(final Context context, ChannelBean channel, final int useScene, final int repeatCount, FnRunnable<InfoStreamResult> callback, final boolean isRetry) {
        final ChannelBean channelBean = channel;

        // The Baidu channel id is parsed from the channel's SDK id, with the recommend channel's
        // value as the default.
        int bdChannelId = CommonUtils.parseInt(channel.getSdkChannelId(), CpuChannel.CHANNEL_RECOMMEND.getValue());

        final FnRunnable<InfoStreamResult> runnable = callback;
        final boolean isAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        boolean isFirstLoad = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).getBooleanPreferences(
                "cpu_first_load", true);

        // 首次加载时重试次数设为5
        final int[] finalRepeatCount = {repeatCount};
        // The count is held in a one-element array so the listener below can read it; on a first
        // load that is not a retry the budget becomes 5. Example: repeatCount 0 on a first load
        // allows retries with 4, 3, 2, 1 and 0, five in all, before CpuError.
        if (isFirstLoad && !isRetry) {
            finalRepeatCount[0] = 5;
        }

        //当前时间，用作请求标识
        final long reqTime = SystemClock.elapsedRealtime();
        final String appSid = CpuManager.getInstance().getBdCpuAppSid();
        final String subChannelId = CpuManager.getInstance().getBdSubChannelId();
        final int pageIndex = getPageIndex(bdChannelId);

        final boolean includeBaiduAd;
        // Example: with five pattern entries, page 7 uses entry 7 % 5 = 2. An empty pattern
        // includes ads.
        if (mAdPercent.size() > 0) {
            includeBaiduAd = mAdPercent.get(pageIndex % mAdPercent.size());
        } else {
            includeBaiduAd = true;
        }

        DebugLogUtil.d(TAG, "getNative <START> reqId[%d] appSid[%s], subChannelId[%s], bdChannelId[%d]," +
                        " isAuditMode[%s], pageSize[%d], isFirstLoad[%s], repeatCount[%d], pageIndex[%d]," +
                        " includeBaiduAd[%s]",
                reqTime, appSid, subChannelId, bdChannelId, isAuditMode, pageSize, isFirstLoad,
                repeatCount, pageIndex, includeBaiduAd);
        // A new manager and listener are created for each request; the listener captures this
        // call's channel, scene, retry budget and callback.
        NativeCPUManager mCpuManager = new NativeCPUManager(context, appSid, new CPUAdListenerImpl() {

            // 实现百度百青藤广告监听
            @Override
            public void onAdLoaded(List<IBasicCPUData> adList) {
                final int len = CommonUtils.getListSize(adList);
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d], 返回数据个数[%d]", reqTime, len);
                PrireRaStatsUtils.smart_info_request_1(channelBean, len, 0, "success");
                ArrayList<NewsCardItem> ret = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    IBasicCPUData cpuData = adList.get(i);
                    CpuNativeCardItem item = CpuNativeDataLoader.transformIBasicCPUData(cpuData, channelBean.getId(), bdChannelId, channelBean.getPositionId(), useScene);
                    DebugLogUtil.d(TAG, "getNative <END> reqId[%d] %s", reqTime, item);
                    // Video-only channels drop non-ad items whose display is not 1003, while audit
                    // mode with video-only configured drops any item, ads included, whose display
                    // is not 1003.
                    if (channelBean.isOnlyVideo() && !item.isAd()) {
                        if (item.getDisplay() != 1003) {
                            continue;
                        }
                    }
                    if (isAuditMode) {
                        if (PrireRaStream.isOnlyVideoWhenAuditMode()) {
                            // 审核模式下按配置只显示视频
                            if (item.getDisplay() != 1003) {
                                continue;
                            }
                        }
                    }
                    // Items containing a sensitive word are dropped, and the matched word is
                    // reported with the channel id.
                    String finalBlockWord = DataCheckHelper.filterSensitiveWords(item);
                    if (finalBlockWord != null) {
                        InfoStreamStatisticsPolicy.sensitive_words(channelBean.getId(), finalBlockWord);
                        continue;
                    }
                    ret.add(item);
                }

                // Success is sent even when every item was filtered out, leaving an empty list.
                InfoStreamResult result = new InfoStreamResult(Result.Success, ret);
                FnRunnable.invoke(runnable, result);
                // The first-load flag is cleared only after a successful load, so a failed first
                // load keeps the larger retry budget on the next call.
                if (isFirstLoad) {
                    InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setBooleanPreferences(
                            "cpu_first_load", false);
                }
            }

            @Override
            public void onAdError(String s, int errorCode) {
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d] 请求失败! errorCode[%d], msg[%s]", reqTime, errorCode, s);
                PrireRaStatsUtils.smart_info_request_1(channelBean, 0,0,"failure_" + errorCode);
                // Only errorCode 1 retries, until the count reaches zero; each retry also advances
                // the page index.
                if (errorCode == 1
                        && finalRepeatCount[0] > 0) {
                    // errorCode为1时重试
                    getNative(context, channelBean, useScene, finalRepeatCount[0] - 1, runnable, true);
                } else {
                    // Any other error code, or an exhausted budget, sends CpuError with a null
                    // list.
                    InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);
                    FnRunnable.invoke(runnable, result);
                }
            }
        });

        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        // 设置下载的二次确认弹框策略
        builder.setDownloadAppConfirmPolicy(1)
                .setCustomUserId(CpuNativeDataLoader.getUserId(context))
                .addExtra("locknews", CpuUtils.getLockNewsValue());

        // The hot and recommend channels get their own list scene values; other channels send
        // none.
        if (CpuChannel.CHANNEL_HOT.getValue() == bdChannelId) {
            builder.setListScene(19);
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == bdChannelId) {
            builder.setListScene(15);
        }
        if (!TextUtils.isEmpty(subChannelId)) {
            builder.setSubChannelId(subChannelId);
        }

        // Only the local channel sends the city from LocationManager.
        if (CpuChannel.CHANNEL_LOCAL.getValue() == bdChannelId) {
            String cityName = LocationManager.getInstance().getCity();
            builder.setCityIfLocalChannel(cityName);
        }

        mCpuManager.setRequestParameter(builder.build());
        // Requests time out after 10000 ms, that is 10 seconds.
        mCpuManager.setRequestTimeoutMillis(10000);
        // 每页条数限制在10到20之间
        if (pageSize > 20) {
            pageSize = 20;
        }else if (pageSize < 10) {
            pageSize = 10;
        }
        // For example, a configured refresh number of 25 is sent as 20, 5 as 10, and 15 unchanged.
        mCpuManager.setPageSize(pageSize);
        mCpuManager.loadAd(pageIndex, bdChannelId, includeBaiduAd);
    }

    private void initAdPercent() {
        boolean isAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        // Audit mode and a percentage of 0 both give a single false entry, so no page asks for
        // Baidu ads; 100 or more, and negative values, give a single true entry.
        if (isAuditMode) {
            // 审核模式不带百度广告
            mAdPercent.add(false);
            DebugLogUtil.d(TAG, "initAdPercent 是审核模式");
            return;
        }

        int bdAdPercentage = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();
        if (bdAdPercentage == 0) {
            mAdPercent.add(false);
            DebugLogUtil.d(TAG, "initAdPercent 不带百度广告 " + mAdPercent);
        } else  if (bdAdPercentage > 0 && bdAdPercentage < 100) {
            // For 1 to 99, the pattern has end entries, true at the indices found in the set that
            // CommonUtils.random returns for the range 0 to end with num requested.
            int gy = CommonUtils.gy(100, bdAdPercentage);
            int start = 0;
            int end = 100 / gy;
            int num = bdAdPercentage / gy;
            DebugLogUtil.d(TAG, "initAdPercent 公约数：" + gy + ", start:" + start + ", end:" + end + ", num:" + num);
            Set<Integer> set = CommonUtils.random(start, end, num);
            for (int i = 0; i < end; i++) {
                mAdPercent.add(set.contains(i));
            }
            DebugLogUtil.d(TAG, "initAdPercent 是否请求百度广告：" + mAdPercent);
        } else {
            mAdPercent.add(true);
            DebugLogUtil.d(TAG, "initAdPercent 带百度广告 " + mAdPercent);
        }
    }

    // 空实现的监听，按需覆盖
    private static class CPUAdListenerImpl implements NativeCPUManager.CPUAdListener {

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }

        @Override
        public void onAdLoaded(List<IBasicCPUData> adList) {

        }

        @Override
        public void onAdError(String message, int statusCode) {

        }

        @Override
        public void onDisLikeAdClick(int reason, String feedBackMsg) {

        }

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> extras,
                                            NativeCPUManager.DataPostBackListener dataPostBackLitener) {

        }

        @Override
        public void onExitLp() {

        }

    }
}
