/*
 * Schedules barrage ads over a fullscreen video on the main Handler. resume posts mRunnableAddView
 * after a delay, and the runnable either picks the next queued BarrageAd with plays left or, when
 * none qualifies and the load cap allows, fetches a new one through FeedAdWrapper.
 * addNextBarrageAdView hands the ad to SmartVideoViewAdPlace, records exposure and posts the
 * runnable again, so the chain repeats until pause removes it. The queue, rotation index, counters
 * and last-show timestamp are shared across these steps, and the host pairs resume with pause to
 * start and stop the chain.
 */
package hh.hh.hh.lflw.hh.infostream.ui.ad;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.videoplayer.SmartVideoView;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.ad.FeedAdWrapper;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.AdSdkNativeAd;
import hh.hh.hh.lflw.hh.infostream.entity.FullscreenCfg;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.SmartVideoViewAdPlace;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * 点睛广告辅助类
 * SmartVideoViewAdPlace 辅助
 */

public class BarrageAdHelper {
    static String TAG = BarrageAdHelper.class.getSimpleName();
    private Context mContext;
    private Handler mMainHandler;
    private String mPosId;

    private SmartVideoView mSmartVideoView;
    private SmartVideoViewAdPlace mSmartVideoViewAdPlace;

    private List<BarrageAd> mBarrageAds = new ArrayList<>();
    private int mBarrageAdIndex = -1; // 与mBarrageAds对应，上次展示的广告下标
    private int mBarrageAdTotalCount = 0; // 从广告平台请求回来的广告总数
    private long mLastAddBarrageTimestamp = 0; // 上次播放点睛广告时间（包含重复）
    /**
     * Number of ads shown so far, repeats included; zero selects the first-show delay in resume.
     */
    private int mAddViewCount = 0;
    /**
     * Set by resume and cleared by pause; a load finishing while this is false queues the ad
     * without showing it.
     */
    private boolean mIsResume = false;

    public BarrageAdHelper(Context context, String posId, SmartVideoView smartVideoView, Handler mainHandler, SmartVideoViewAdPlace smartVideoViewAdPlace) {
        mContext = context;
        mPosId = posId;
        mSmartVideoView = smartVideoView;
        mMainHandler = mainHandler;
        mSmartVideoViewAdPlace = smartVideoViewAdPlace;
    }

    /**
     * Read on every use, so a changed config applies from the next tick.
     */
    private FullscreenCfg getFullscreenCfg() {
        return InfoStreamManager.getInstance().getConfig().getFullscreenCfg();
    }

    public void resume() {
        mIsResume = true;

        FullscreenCfg fullscreenCfg = getFullscreenCfg();

        boolean auditMode = PrireRaStream.isAppMarketAuditMode();
        DebugLogUtil.d(TAG, "resumeBarrageAd \u5168\u5c4f\u64ad\u653e[%s], \u5ba1\u6838\u6a21\u5f0f[%s], adId[%s], mBarrageAdTotalCount[%d]",
                mSmartVideoView.isFullscreen(), auditMode, fullscreenCfg.getBarrageAdId(), mBarrageAdTotalCount);

        // 只在全屏中展现
        if (!auditMode && !TextUtils.isEmpty(fullscreenCfg.getBarrageAdId()) && mSmartVideoView.isFullscreen()
                && mBarrageAdTotalCount <= fullscreenCfg.getBarrageAdMaxNum()) {
            // Reached only outside app market audit mode, with a barrage ad id configured, in
            // fullscreen, and while the loaded count has not passed the maximum.
            long delay = (mAddViewCount == 0) ? fullscreenCfg.getBarrageAdFirstDelay() : fullscreenCfg.getBarrageAdInterval();
            DebugLogUtil.d(TAG, "resumeBarrageAd \u5ef6\u65f6\u300c%d\u300d \u6700\u8fd1\u4e00\u6b21\u6dfb\u52a0\u5f39\u5e55\u65f6\u95f4[%d], \u5df2\u8bf7\u6c42\u5e7f\u544a\u4e2a\u6570[%d]", delay, mLastAddBarrageTimestamp, mBarrageAdTotalCount);
            // 第2次开始减去差值 这样切换视频也不会重置
            if (mLastAddBarrageTimestamp > 0) {
                // Example: an interval of 30000 ms and a last show 12000 ms ago give a delay of
                // 18000; a last show 40000 ms ago gives 0, so the next ad is posted at once.
                long dt = SystemClock.elapsedRealtime() - mLastAddBarrageTimestamp;
                if (dt > delay) {
                    delay = 0;
                } else {
                    delay -= dt;
                }
            }
            CommonUtils.removeAndPostDelayed(mMainHandler, mRunnableAddView.setArg(mAddViewCount), delay);
            mSmartVideoViewAdPlace.resumeBarrageAdAnim();
        }
    }

    public void pause() {
        mIsResume = false;

        // Only the pending display is cancelled; a load already in flight still completes and is
        // queued, but is not shown because mIsResume is now false.
        CommonUtils.removeCallbacks(mMainHandler, mRunnableAddView);
        mSmartVideoViewAdPlace.pauseBarrageAdAnim();
    }

    public void removeBarrageAdIfNeed() {
        mSmartVideoViewAdPlace.removeBarrageAdIfNeed();
    }

    public void destroy() {
    }

    private FnRunnable<Integer> mRunnableAddView = new FnRunnable<Integer>() {
        @Override
        protected void call(@NonNull Integer integer) {
            FullscreenCfg fullscreenCfg = getFullscreenCfg();
            BarrageAd nextBarrageAd = null;
            int size = CommonUtils.getListSize(mBarrageAds);
            // The queue is reused only once it holds at least the configured queue size; below
            // that, control falls through to loading a fresh ad.
            if (size >= fullscreenCfg.getBarrageAdQueueSize()) {
                int barrageAdIndex = mBarrageAdIndex;
                // 循环遍历都没有找到，则不赋值nextBarrageAd
                for (int i = 0; i < size; i++) {
                    // Walks each entry once, starting after the last shown index and wrapping by
                    // modulo; for example size 3 and index 4 check positions 2, 0, then 1.
                    barrageAdIndex++;
                    BarrageAd barrageAd = CommonUtils.getListIndex(mBarrageAds, barrageAdIndex % size); // barrageAdIndex是可能大于size
                    DebugLogUtil.d(TAG, "mRunnableAddView %s", barrageAd);
                    // Ads that reached maxCount are skipped; onRunCompleted removes them from the
                    // queue.
                    if (barrageAd != null && barrageAd.showCount < barrageAd.maxCount) {
                        nextBarrageAd = barrageAd;
                        mBarrageAdIndex = barrageAdIndex;
                        break;
                    }
                }
            }

            DebugLogUtil.d(TAG, "mRunnableAddView size[%d], mBarrageAdTotalCount[%d], nextBarrageAd = %s", size, mBarrageAdTotalCount, nextBarrageAd);
            // When no queued ad qualifies, a new one is loaded only while fewer than the maximum
            // have been delivered; otherwise this tick shows nothing and posts no further run.
            if (nextBarrageAd != null) {
                addNextBarrageAdView(nextBarrageAd);
            } else if (mBarrageAdTotalCount < fullscreenCfg.getBarrageAdMaxNum()) {
                loadBarrageAd(new FnRunnable<AdBaseData>() {
                    @Override
                    protected void call(AdBaseData adData) {
                        AdSdkNativeAd adSdkNativeAd = new AdSdkNativeAd(null, adData);
                        // The counter grows only when a load succeeds, and its new value becomes
                        // the ad's id, so ids start at 1.
                        mBarrageAdTotalCount++;
                        BarrageAd barrageAd = new BarrageAd(fullscreenCfg.getBarrageAdId(), adSdkNativeAd,
                                fullscreenCfg.getBarrageAdRepeatCount(), mBarrageAdTotalCount);
                        mBarrageAds.add(barrageAd);
                        DebugLogUtil.d(TAG, "mRunnableAddView \u5e7f\u544a\u52a0\u8f7d\u5b8c\u6210 mIsResume[%s] [%s]", mIsResume, adData);
                        if (mIsResume) {
                            // Points the rotation at the new ad so the next pick continues after
                            // it.
                            mBarrageAdIndex = mBarrageAds.size() - 1;
                            addNextBarrageAdView(barrageAd);
                        }
                    }
                });
            }
        }
    };

    private void addNextBarrageAdView(BarrageAd nextBarrageAd) {
        FullscreenCfg fullscreenCfg = getFullscreenCfg();

        mAddViewCount++;
        // Monotonic clock, so resume can subtract the time since this show from the next delay.
        mLastAddBarrageTimestamp = SystemClock.elapsedRealtime();
        mSmartVideoViewAdPlace.addBarrageAd(nextBarrageAd, mBarrageAdViewEventListener);

        // Exposure is counted on every show, repeats included.
        InfoStreamStatisticsPolicy.feed_ad("barrageAd", "exposure", nextBarrageAd.adId);

        // mAddViewCount was just incremented, so this always picks the interval.
        long delay = (mAddViewCount == 0) ? fullscreenCfg.getBarrageAdFirstDelay() : fullscreenCfg.getBarrageAdInterval();
        DebugLogUtil.d(TAG, "addNextBarrageAdView \u7ee7\u7eed\u4e0b\u4e00\u8f6e\uff0c\u5ef6\u65f6\u300c%d\u300d", delay);
        CommonUtils.removeAndPostDelayed(mMainHandler, mRunnableAddView.setArg(mAddViewCount), delay);
    }

    private SmartVideoViewAdPlace.BarrageAdViewEventListener mBarrageAdViewEventListener = new SmartVideoViewAdPlace.BarrageAdViewEventListener() {
        @Override
        public void onRunCompleted(BarrageAd barrageAd) {
            DebugLogUtil.d(TAG, "onRunCompleted %s \u961f\u5217\u4e2a\u6570\uff1a%d", barrageAd, CommonUtils.getListSize(mBarrageAds));
            // Removing a spent ad shrinks the queue, which can drop it under the queue size and
            // make the next tick load a new ad; it also shifts later entries, so mBarrageAdIndex
            // then refers to a different ad.
            if (barrageAd.showCount >= barrageAd.maxCount) {
                mBarrageAds.remove(barrageAd);
                DebugLogUtil.d(TAG, "onRunCompleted %s \u4ece\u961f\u5217\u79fb\u9664\uff0c\u961f\u5217\u4e2a\u6570\uff1a%d", barrageAd, CommonUtils.getListSize(mBarrageAds));
            }
        }

        @Override
        public void onClickRemoved(BarrageAd barrageAd) {
            DebugLogUtil.d(TAG, "onClickRemoved %s", barrageAd);
            InfoStreamStatisticsPolicy.feed_ad("barrageAd", "removeByUser", barrageAd.adId);
        }

        @Override
        public void onAdClick(BarrageAd barrageAd) {
            DebugLogUtil.d(TAG, "onAdClick %s", barrageAd);
            InfoStreamStatisticsPolicy.feed_ad("barrageAd", "click", barrageAd.adId);
        }
    };

    private void loadBarrageAd(FnRunnable<AdBaseData> cb) {
        FullscreenCfg fullscreenCfg = getFullscreenCfg();

        FeedAdWrapper.getFeedAd(mContext, mPosId, "barrageAd",
                0, 0, fullscreenCfg.getBarrageAdId(),
                new FeedAdWrapper.FeedAdListenerAdapter() {
                    @Override
                    public void loadAdSuccess(List<AdBaseView> adViewList, List<AdBaseData> nativeAdList) {
                        // Only the first returned ad is used, and only loadAdSuccess is overridden
                        // here.
                        AdBaseData adData = CommonUtils.getListIndex(nativeAdList, 0);
                        DebugLogUtil.d(TAG, "loadBarrageAd [\u4ece\u5e7f\u544aSDK\u83b7\u53d6]<END> data:" + nativeAdList
                                + ", adViews:" + adViewList + ", , adData:" + adData);
                        FnRunnable.invoke(cb, adData);
                    }
                });
    }
}
