/*
 * Loads pages of Baidu CPU feed content per channel through NativeCPUManager and hands them to a
 * caller's callback as an InfoStreamResult. One shared instance keeps a per-channel page counter
 * and an on/off pattern, built once from config at construction, that decides whether a page
 * request includes Baidu ads. Each getNative call builds a request from config, preferences and
 * the channel. In the SDK listener it then filters the returned items by video-only, audit-mode
 * and sensitive-word rules before invoking the callback. Error code 1 triggers a recursive retry
 * while retries remain; any other failure reports Result.CpuError.
 */
package hh.hh.hh.lflw.hh.a.infostream.baiducpu;

import android.content.Context;
import android.os.SystemClock;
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
import hh.hh.hh.lflw.hh.a.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.a.infostream.newscard.model.Result;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.DataCheckHelper;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.InfoStreamResult;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.a.infostream.stats.PrireRaStatsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 单例模式，管理CPU内容加载
 */
public class BaiduNativeLoader {
    static String TAG = "BaiduNativeLoader";
    
    /**
     * Last page number requested per Baidu channel id; it grows by one on every request, retries
     * included.
     */
    private HashMap<Integer, Integer> mPageIndex = new HashMap<>();
    
    /**
     * Cyclic pattern indexed by page number modulo its size; true means that page request includes
     * Baidu ads. After initAdPercent it holds at least one entry.
     */
    private List<Boolean> mAdPercent = new ArrayList<Boolean>(); //是否展示百度广告
    
    /**
     * Runs on the first getInstance, so the pattern reflects the config response available at that
     * moment and is not rebuilt later.
     */
    private BaiduNativeLoader() {
        initAdPercent();
    }
    
    /**
     * The nested holder class delays creating the instance until getInstance is first called, and
     * class initialization creates it only once.
     */
    private static class Holder {
        private static BaiduNativeLoader instance = new BaiduNativeLoader();
    }
    
    public static BaiduNativeLoader getInstance() {
        return Holder.instance;
    }
    
    /**
     * Increments and returns the channel's counter, with a missing entry read as 0, so a channel's
     * first request asks for page 1 and the next for page 2.
     */
    private int getPageIndex(int baiduChannelId) {
        int oldValue = CommonUtils.getInt(mPageIndex.get(baiduChannelId), 0);
        int newValue = oldValue + 1;
        mPageIndex.put(baiduChannelId, newValue);
        return newValue;
    }
    
    public void getNative(final Context context, final ChannelBean channel, final int useScene, final int retryNum, final FnRunnable<InfoStreamResult> loadData) {
        getNative(context, channel, useScene, retryNum, loadData, false);
    }

    private void getNative(final Context context, final ChannelBean channel, final int useScene, final int retryNum, final FnRunnable<InfoStreamResult> loadData, final boolean isRetry) {
        // The recommend channel value is the parse default for the channel's SDK id.
        final int baiduChannelId = CommonUtils.parseInt(channel.getSdkChannelId(), CpuChannel.CHANNEL_RECOMMEND.getValue());
        
        final boolean isAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        
        int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
    
        boolean cpuFirstLoad = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).getBooleanPreferences("cpu_first_load", true);
        // One-element array so the anonymous listener can read the retry budget. While the
        // first-load preference is still true, a fresh call gets 5 retries whatever retryNum says.
        // Retries pass isRetry, so that override is not reapplied and the count keeps falling.
        final int[] mRetryNum = new int[1];
        mRetryNum[0] = retryNum;
        if (cpuFirstLoad && !isRetry) {
            mRetryNum[0] = 5;
        }
        
        // The elapsed-realtime timestamp also serves as the request id in log lines.
        final long reqTime = SystemClock.elapsedRealtime();
    
        String appSid = CpuManager.getInstance().getBdCpuAppSid();
        String subChannelId = CpuManager.getInstance().getBdSubChannelId();
    
        int pageIndex = getPageIndex(baiduChannelId);
    
        boolean includeBaiduAd = true;
        // Example: with a 10-entry pattern, page 1 uses entry 1 and page 10 wraps to entry 0; a
        // one-entry pattern applies to every page.
        if (mAdPercent.size() > 0) {
            includeBaiduAd = mAdPercent.get(pageIndex % mAdPercent.size());
        }
        DebugLogUtil.d(TAG, "getNative <START> reqId[%d] appSid[%s], subChannelId[%s], bdChannelId[%d], isAuditMode[%s], pageSize[%d], isFirstLoad[%s], repeatCount[%d], pageIndex[%d], includeBaiduAd[%s]",
                reqTime, appSid, subChannelId, baiduChannelId, isAuditMode, pageSize, cpuFirstLoad, retryNum, pageIndex, includeBaiduAd);
        
        NativeCPUManager mCpuManager = new NativeCPUManager(context, appSid, new CPUAdListenerImpl() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                int len = CommonUtils.getListSize(list);
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d], 返回数据个数[%d]", reqTime, len);
    
                PrireRaStatsUtils.smart_info_request_1(channel, len, 0, "success");
                
                ArrayList<NewsCardItem> ret = new ArrayList<NewsCardItem>();
                // Each SDK item is converted, then dropped if a filter below rejects it; the
                // result is still Success when every item is filtered out.
                for (int i = 0 ; i < len; i++) {
                    IBasicCPUData cpuData = list.get(i);
                    CpuNativeCardItem item = CpuNativeDataLoader.transformIBasicCPUData(cpuData, channel.getId(), baiduChannelId, channel.getPositionId(), useScene);
    
                    DebugLogUtil.d(TAG, "getNative <END> reqId[%d] %s", reqTime, item);
                    
                    // 仅视频频道：只保留广告和display为1003的内容
                    if (channel.isOnlyVideo() && !item.isAd()) {
                        if (item.getDisplay() != 1003) {
                            continue;
                        }
                    }
                    // 审核的时候只接受视频
                    if (isAuditMode && PrireRaStream.isOnlyVideoWhenAuditMode()) {
                        if (item.getDisplay() != 1003) {
                            continue;
                        }
                    }
    
                    // CPU限制敏感词抓取
                    String finalBlockWord = DataCheckHelper.filterSensitiveWords(item);
                    // A non-null return is the matched word: it goes to statistics and the item is
                    // skipped.
                    if (finalBlockWord != null) {
                        InfoStreamStatisticsPolicy.sensitive_words(channel.getId(), finalBlockWord);
                    } else {
                        ret.add(item);
                    }
                }
                InfoStreamResult result = new InfoStreamResult(Result.Success, ret);
                FnRunnable.invoke(loadData, result);

                // 第一次成功加载百度CPU后，更新标记
                if (cpuFirstLoad) {
                    InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setBooleanPreferences("cpu_first_load", false);
                }
            }
            
            @Override
            public void onAdError(String s, int errorCode) {
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d] 请求失败! errorCode[%d], msg[%s]", reqTime, errorCode, s);
    
                PrireRaStatsUtils.smart_info_request_1(channel, 0, 0, "failure_" + errorCode);
    
                // 重试
                if (errorCode == 1 && mRetryNum[0] > 0) {
                    getNative(context, channel, useScene, mRetryNum[0] - 1, loadData, true);
                } else {
                    InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);
                    FnRunnable.invoke(loadData, result);
                }
            }
        });
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
    
        String userId = CpuNativeDataLoader.getUserId(context);
        builder.setCustomUserId(userId);
        builder.addExtra("locknews", CpuUtils.getLockNewsValue());
    
        // Hot and recommend channels get their own list scene values; other channels leave it
        // unset.
        if(CpuChannel.CHANNEL_HOT.getValue() == baiduChannelId){
            builder.setListScene(19);
        }else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == baiduChannelId) {
            builder.setListScene(15);
        }
        
        if (!TextUtils.isEmpty(subChannelId)) {
            builder.setSubChannelId(subChannelId);
        }
    
        // Local-channel requests carry the city from LocationManager.
        if (CpuChannel.CHANNEL_LOCAL.getValue() == baiduChannelId) {
            String cityName = LocationManager.getInstance().getCity();
            // 同城频道设置城市
            builder.setCityIfLocalChannel(cityName);
        }
        
        mCpuManager.setRequestParameter(builder.build());
        mCpuManager.setRequestTimeoutMillis(10000);
        // The configured refresh number is clamped to 10..20: 5 becomes 10, 15 stays 15, 30
        // becomes 20.
        mCpuManager.setPageSize(Math.min(20, Math.max(10, pageSize)));
        mCpuManager.loadAd(pageIndex, baiduChannelId, includeBaiduAd);
    }
    
    /**
     * No-op base for the SDK listener, so the anonymous subclass in getNative only overrides the
     * load and error callbacks.
     */
    private static class CPUAdListenerImpl implements NativeCPUManager.CPUAdListener {

        public void onAdLoaded(List<IBasicCPUData> list) {
            
        }
        
        public void onAdError(String s, int errorCode) {
            
        }
        
        public void onVideoDownloadSuccess() {
            
        }
        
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
     * 根据百分比设置是否展示百度广告
     */
    private void initAdPercent() {
        // Audit mode forces a single false entry, so no page includes Baidu ads whatever the
        // percentage.
        boolean isAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        if (isAuditMode) {
            mAdPercent.add(false); // 审核模式的时候百度 广告设置：不展示
            DebugLogUtil.d(TAG, "initAdPercent 是审核模式");
            return;
        }
        
        int adPercent = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();
        if (adPercent == 0) { // 百度广告设置：不展示
            mAdPercent.add(false);
            DebugLogUtil.d(TAG, "initAdPercent 不带百度广告 " + mAdPercent);
        } else if (adPercent > 0 && adPercent < 100) { // 百度广告设置：按百分比展示
            int gcd = CommonUtils.gy(100, adPercent);
            int start = 0;
            int end = 100 / gcd;
            int num = adPercent / gcd;
    
            DebugLogUtil.d(TAG, "initAdPercent 公约数：" + gcd + ", start:" + start + ", end:" + end + ", num:" + num);
    
            Set<Integer> s = CommonUtils.random(start, end, num);
            for (int i = 0; i < end; i++) {
                mAdPercent.add(s.contains(i));
            }
            DebugLogUtil.d(TAG, "initAdPercent 是否请求百度广告：" + mAdPercent);
        } else { // 百度广告设置：全部展示
            mAdPercent.add(true);
            DebugLogUtil.d(TAG, "initAdPercent 带百度广告 " + mAdPercent);
        }
    }
}
