/*
 * Runs barrage ads over a fullscreen video. resume schedules mRunnableAddView on the main handler.
 * Each run either takes the next queued ad still under its show limit, or loads a new ad through
 * FeedAdWrapper. addNextBarrageAdView then shows the ad via SmartVideoViewAdPlace and schedules
 * the next run, which makes a loop that pause breaks by removing the callback. The queue, index
 * and counters are shared by the runnable, the load callback and the view listener.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.ad;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.videoplayer.SmartVideoView;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.ad.FeedAdWrapper;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.AdSdkNativeAd;
import hh.hh.hh.lflw.hh.a.infostream.entity.FullscreenCfg;
import hh.hh.hh.lflw.hh.a.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.SmartVideoViewAdPlace;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

public class BarrageAdHelper {
    static String TAG = "BarrageAdHelper";
    private Context mContext;
    private String mPosId;
    private SmartVideoView mSmartVideoView;
    private Handler mMainHandler;
    private SmartVideoViewAdPlace mSmartVideoViewAdPlace;

    private List<BarrageAd> mBarrageAds = new ArrayList<>();
    /**
     * Index of the ad shown last. Starting at -1 makes the first round-robin step land on index 0.
     * The stored value is not wrapped, and the modulo is applied when reading.
     */
    private int mBarrageAdIndex = -1;
    /**
     * Counts loaded ads. It caps new loads at getBarrageAdMaxNum and also serves as each new
     * BarrageAd's id.
     */
    private int mBarrageAdTotalCount = 0;

    /**
     * elapsedRealtime of the most recent shown ad. 0 means none has been shown yet.
     */
    private long mLastAddBarrageTimestamp = 0L;
    private int mAddViewCount = 0;
    private boolean mIsResume = false;

    public BarrageAdHelper(Context context, String posId, SmartVideoView smartVideoView, Handler mainHandler, SmartVideoViewAdPlace smartVideoViewAdPlace) {
        mContext = context;
        mPosId = posId;
        mSmartVideoView = smartVideoView;
        mMainHandler = mainHandler;
        mSmartVideoViewAdPlace = smartVideoViewAdPlace;
    }

    private FullscreenCfg getFullscreenCfg() {
        return InfoStreamManager.getInstance().getConfig().getFullscreenCfg();
    }

    public void resume() {
        mIsResume = true;
        FullscreenCfg fullscreenCfg = getFullscreenCfg();
        boolean auditMode = PrireRaStream.isAppMarketAuditMode();
        DebugLogUtil.d(TAG, "resumeBarrageAd " +
                        "全屏播放[%s], 审核模式[%s], adId[%s], mBarrageAdTotalCount[%d]",
                mSmartVideoView.isFullscreen(), auditMode, fullscreenCfg.getBarrageAdId(), mBarrageAdTotalCount);
        // Scheduling needs all of these: not in audit mode, a barrage ad ID configured, fullscreen
        // playback, and a loaded count no greater than the maximum. At exactly the maximum it
        // still schedules, so queued ads can repeat, but no new ads load (see the check using <).
        if (!auditMode
                && !TextUtils.isEmpty(fullscreenCfg.getBarrageAdId())
                && mSmartVideoView.isFullscreen()
                && mBarrageAdTotalCount <= fullscreenCfg.getBarrageAdMaxNum()) {
            // The first shown ad waits for getBarrageAdFirstDelay; later ones wait for the
            // interval.
            long delayTime = mAddViewCount == 0 ? fullscreenCfg.getBarrageAdFirstDelay() : fullscreenCfg.getBarrageAdInterval();
            DebugLogUtil.d(TAG, "resumeBarrageAd " +
                            "延时「%d」 最近一次添加弹幕时间[%d], 已请求广告个数[%d]",
                    delayTime, mLastAddBarrageTimestamp, mBarrageAdTotalCount);
            // Subtracts the time already spent since the last ad. For example, with an interval of
            // 30000 ms and the last ad 10000 ms ago, the delay becomes 20000. At 40000 ms ago it
            // becomes 0.
            if (mLastAddBarrageTimestamp > 0) {
                long diffTime = SystemClock.elapsedRealtime() - mLastAddBarrageTimestamp;
                // 已经超过延时时间 - 立即显示
                if (diffTime > delayTime) {
                    delayTime = 0;
                } else {
                    delayTime = delayTime - diffTime;
                }
            }
            CommonUtils.removeAndPostDelayed(mMainHandler, mRunnableAddView.setArg(mAddViewCount), delayTime);
            mSmartVideoViewAdPlace.resumeBarrageAdAnim();
        }
    }

    /**
     * Clears mIsResume before removing the callback. An ad load already in flight still adds its
     * ad to the queue but does not show it.
     */
    public void pause() {
        mIsResume = false;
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
        protected void call(@NonNull Integer arg) {
            FullscreenCfg fullscreenCfg = getFullscreenCfg();
            int barrageAdSize = CommonUtils.getListSize(mBarrageAds);
            BarrageAd nextBarrageAd = null;
            // Round robin starts only once the queue holds at least getBarrageAdQueueSize ads.
            // Below that, a new ad is loaded so the queue fills first.
            if (barrageAdSize >= fullscreenCfg.getBarrageAdQueueSize()) {
                // Checks at most every queued ad once, starting after the last index and wrapping.
                // For example, with 3 ads and an index of 2, the check order is 0, 1, 2.
                for (int i = 0, nextBarrageAdIndex = mBarrageAdIndex; i < barrageAdSize; i++) {
                    nextBarrageAdIndex++;
                    BarrageAd ba = CommonUtils.getListIndex(mBarrageAds, nextBarrageAdIndex % barrageAdSize);
                    DebugLogUtil.d(TAG, "mRunnableAddView %s", ba);
                    if (ba != null && ba.showCount < ba.maxCount) {
                        nextBarrageAd = ba;
                        mBarrageAdIndex = nextBarrageAdIndex;
                        break;
                    }
                }
            }
            DebugLogUtil.d(TAG, "mRunnableAddView size[%d], mBarrageAdTotalCount[%d], nextBarrageAd = %s",
                    barrageAdSize,
                    mBarrageAdTotalCount,
                    nextBarrageAd);
            if (nextBarrageAd != null) {
                addNextBarrageAdView(nextBarrageAd);
            } else {
                // With no eligible ad and the cap reached, nothing is rescheduled, so the loop
                // stops until the next resume.
                if (mBarrageAdTotalCount < fullscreenCfg.getBarrageAdMaxNum()) {
                    // Only loadAdSuccess is overridden, so the loop continues only when that path
                    // calls back.
                    loadBarrageAd(new FnRunnable<AdBaseData>() {
                        @Override
                        protected void call(AdBaseData adData) {
                            AdSdkNativeAd nativeAd = new AdSdkNativeAd(null, adData);
                            // Incremented before the BarrageAd is built, so the first loaded ad
                            // gets id 1.
                            BarrageAdHelper.this.mBarrageAdTotalCount++;
                            BarrageAd barrageAd = new BarrageAd(fullscreenCfg.getBarrageAdId(), nativeAd, fullscreenCfg.getBarrageAdRepeatCount(), mBarrageAdTotalCount);
                            mBarrageAds.add(barrageAd);
                            DebugLogUtil.d(BarrageAdHelper.TAG, "mRunnableAddView 广告加载完成 mIsResume[%s] [%s]", mIsResume, adData);
                            // The ad is shown only if still resumed. The index moves to the new
                            // ad, so the next round-robin step starts after it.
                            if (mIsResume) {
                                mBarrageAdIndex = mBarrageAds.size() - 1;
                                addNextBarrageAdView(barrageAd);
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Shows the given ad, records it for resume's delay math, reports an exposure, and schedules
     * the next run.
     */
    private void addNextBarrageAdView(BarrageAd barrageAd) {
        FullscreenCfg fullscreenCfg = getFullscreenCfg();
        mAddViewCount++;
        mLastAddBarrageTimestamp = SystemClock.elapsedRealtime();
        mSmartVideoViewAdPlace.addBarrageAd(barrageAd, mBarrageAdViewEventListener);
        InfoStreamStatisticsPolicy.feed_ad("barrageAd", "exposure", barrageAd.adId);
        // mAddViewCount was already incremented above, so this always picks the interval.
        long delayTime = mAddViewCount == 0 ? fullscreenCfg.getBarrageAdFirstDelay() : fullscreenCfg.getBarrageAdInterval();
        DebugLogUtil.d(TAG, "addNextBarrageAdView 继续下一轮，延时「%d」", delayTime);
        CommonUtils.removeAndPostDelayed(mMainHandler, mRunnableAddView.setArg(mAddViewCount), delayTime);
    }

    /**
     * Receives callbacks from SmartVideoViewAdPlace. onRunCompleted drops an ad from the queue
     * once showCount has reached maxCount. The other two callbacks only report statistics.
     */
    private SmartVideoViewAdPlace.BarrageAdViewEventListener mBarrageAdViewEventListener = new SmartVideoViewAdPlace.BarrageAdViewEventListener() {
        @Override
        public void onRunCompleted(BarrageAd barrageAd) {
            DebugLogUtil.d(TAG, "onRunCompleted %s 队列个数：%d", barrageAd, CommonUtils.getListSize(mBarrageAds));
            if (barrageAd.showCount >= barrageAd.maxCount) {
                mBarrageAds.remove(barrageAd);
                DebugLogUtil.d(TAG, "onRunCompleted %s 从队列移除，队列个数：%d", barrageAd, CommonUtils.getListSize(mBarrageAds));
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

    /**
     * Requests one feed ad using the configured barrage ad ID, and passes the first entry of
     * nativeAdList to cb.
     */
    private void loadBarrageAd(FnRunnable<AdBaseData> cb) {
        FullscreenCfg fullscreenCfg = getFullscreenCfg();
        FeedAdWrapper.getFeedAd(mContext, mPosId, "barrageAd", 0, 0, fullscreenCfg.getBarrageAdId(), new FeedAdWrapper.FeedAdListenerAdapter() {
            @Override
            public void loadAdSuccess(List<AdBaseView> adViewList, List<AdBaseData> nativeAdList) {
                AdBaseData data = CommonUtils.getListIndex(nativeAdList, 0);
                DebugLogUtil.d(TAG, "loadBarrageAd [从广告SDK获取]<END> data:" + nativeAdList + ", adViews:" + adViewList + ", , adData:" + data);
                FnRunnable.invoke(cb, data);
            }
        });

    }
}
