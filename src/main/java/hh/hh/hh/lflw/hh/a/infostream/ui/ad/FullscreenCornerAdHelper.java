/*
 * Shows a small ad in the bottom-left corner of a video player while it is fullscreen. resume
 * schedules a load on the main handler, after the first or the repeat delay. It does so only when
 * not in audit mode, a corner ad id is set, the player is fullscreen and the user has not closed
 * the ad. pause cancels the load and shake tasks. Each loaded ad replaces the current one: the old
 * view slides down and is removed, then the new one is added and slides up after layout. Further
 * loads are scheduled while resumed, a shake animation repeats at the configured interval, and
 * closing the ad sets mRemovedByUser, which is never reset, so it stops all later loads.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.ad;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.videoplayer.SmartVideoView;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.ad.FeedAdWrapper;
import hh.hh.hh.lflw.hh.a.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.AdSdkNativeAd;
import hh.hh.hh.lflw.hh.a.infostream.entity.FullscreenCfg;
import hh.hh.hh.lflw.hh.a.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.List;

/**
 * 全屏播放时左下角的广告
 */
public class FullscreenCornerAdHelper {
    static final String TAG = "FullscreenCornerAdHelper";

    private boolean mRemovedByUser = false; //true:用户手动关闭
    private Context mContext;
    private String mPosId;
    private SmartVideoView mSmartVideoView;
    /**
     * The ad view now attached to the corner container, or null; shaking and removal act only on
     * it.
     */
    private FullscreenCornerAdView mCurAdView;
    private RelativeLayout mBottomCornerAdCntr;
    private Handler mMainHandler;
    /**
     * elapsedRealtime of the last shake, 0 until the first shake.
     */
    private long mCornerAdLastShakeTime;
    /**
     * True between resume and pause. Load callbacks check it because a request can finish after
     * pause.
     */
    private boolean mIsResume = false;
    /**
     * Count of ads shown so far; 0 picks the first delay and later values the repeat delay.
     */
    private int mRepeatCount = 0;

    public FullscreenCornerAdHelper(Context context, String posId,
                                    SmartVideoView smartVideoView,Handler mainHandler) {
        mContext = context;
        mPosId = posId;
        mSmartVideoView = smartVideoView;
        mMainHandler = mainHandler;
    }

    public void resume() {
        DebugLogUtil.d(TAG, "resume");

        mIsResume = true;
        FullscreenCfg fullscreenCfg = getFullscreenCfg();
        boolean isAuditMode = PrireRaStream.isAppMarketAuditMode();
        DebugLogUtil.d(TAG, "resume 全屏播放[%s], 审核模式[%s], mRemovedByUser[%s]",
                mSmartVideoView.isFullscreen(),
                isAuditMode,
                mRemovedByUser);

        // All four checks must pass; otherwise resume only sets mIsResume.
        if (!isAuditMode
                && !TextUtils.isEmpty(fullscreenCfg.getCornerAdId())
                && mSmartVideoView.isFullscreen()
                && !mRemovedByUser) {

            //延时加载广告
            int delay = mRepeatCount == 0 ? fullscreenCfg.getCornerAdDelay() : fullscreenCfg.getCornerAdRepeatDelay();
            // setArg returns the same runnable carrying the current count, which is later passed
            // to loadAd.
            CommonUtils.removeAndPostDelayed(mMainHandler, mLoadCornerAdRunnable.setArg(mRepeatCount), delay);
            // This does nothing until an ad view exists, so it only restarts shaking for an ad
            // kept across a pause.
            postShakeRunnable();
        }
    }

    public void pause() {
        DebugLogUtil.d(TAG, "pause");
        mIsResume = false;

        // The pending task is dropped, but a request already sent to the SDK is not; its callback
        // checks mIsResume instead.
        CommonUtils.removeCallbacks(mMainHandler, mLoadCornerAdRunnable);
        removeShakeRunnable();
    }

    //加载广告
    private FnRunnable<Integer> mLoadCornerAdRunnable = new FnRunnable<Integer>() {
        @Override
        protected void call(@NonNull Integer repeatCount) {
            DebugLogUtil.d(TAG, "mLoadCornerAdRunnable.call");
            loadAd(repeatCount);
        }
    };

    //下脚标广告抖动
    private Runnable mCornerAdShakeRunnable = new Runnable() {
        @Override
        public void run() {
            DebugLogUtil.d(TAG, "mCornerAdShakeRunnable.call");
            startShakeAnimator();
        }
    };

    private void loadAd(final int repeatCount) {
        DebugLogUtil.d(TAG, "loadAd [从广告SDK获取]<START> repeatCount[%s]", repeatCount);

        final FullscreenCfg fullscreenCfg = getFullscreenCfg();
        FeedAdWrapper.getFeedAd(mContext, mPosId, "fullscreenCornerAd",
                0, 0,
                fullscreenCfg.getCornerAdId(),
                new FeedAdWrapper.FeedAdListenerAdapter() {
                    @Override
                    public void loadAdSuccess(List<AdBaseView> adViewList, List<AdBaseData> nativeAdList) {
                        // Only the first ad of the result is used; a missing ad is caught by the
                        // null check below.
                        AdBaseData adData = CommonUtils.getListIndex(nativeAdList, 0);
                        DebugLogUtil.d(TAG, "loadAd [从广告SDK获取]<END> adData[%s], mIsResume[%s], mRemovedByUser[%s]",
                            adData, mIsResume, mRemovedByUser);
                        // An ad is shown only if it has a title or a description and the helper is
                        // still resumed and not closed. mRepeatCount advances only then, so an
                        // empty result keeps the same count.
                        if (adData != null && !mRemovedByUser && mIsResume
                                && (!TextUtils.isEmpty(adData.getTitle()) || !TextUtils.isEmpty(adData.getDesc()))) {

                            addAdView(adData);

                            mRepeatCount = repeatCount + 1;
                        }

                        // The next load is scheduled even when no ad was shown. A repeat delay of
                        // zero or less turns repetition off.
                        if (!mRemovedByUser && mIsResume && fullscreenCfg.getCornerAdRepeatDelay() > 0) {
                            //延时重新加载广告
                            CommonUtils.removeAndPostDelayed(mMainHandler,
                                mLoadCornerAdRunnable.setArg(mRepeatCount),
                                fullscreenCfg.getCornerAdRepeatDelay());
                        }
                    }

                });
    }

    private void addAdView(AdBaseData adData) {
        //创建广告view
        final AdSdkNativeAd nativeAd = new AdSdkNativeAd(null, adData);
        final FullscreenCornerAdView adView = new FullscreenCornerAdView(mContext);
        adView.fillAdData(nativeAd);
        adView.setAdViewEventListener(mAdViewEventListener);

        // The ad is marked as shown right after binding, before its view is attached.
        nativeAd.setShowedOnScreen(true);

        //替换广告
        removeCornerAdViewWithAnim(new Runnable() {
            @Override
            public void run() {
                addBottomCornerAdWithAnim(adView);
                postShakeRunnable(); //抖动动画
            }
        });

    }

    private AbsNativeAdView.AdViewEventListener mAdViewEventListener = new AbsNativeAdView.AdViewEventListener() {
        @Override
        public void onClickRemoved() {
            // Closing sets the permanent flag, removes the view at once without animation, cancels
            // shaking and reports the event.
            mRemovedByUser = true;
            removeCornerAdViewIfNeed();
            removeShakeRunnable();

            InfoStreamStatisticsPolicy.feed_ad("fullscreenCornerAd","removeByUser",getFullscreenCfg().getCornerAdId());
        }

        @Override
        public void onAdClick() {
            InfoStreamStatisticsPolicy.feed_ad("fullscreenCornerAd","click",getFullscreenCfg().getCornerAdId());
        }
    };

    /**
     * With interval 10000 and a new ad (last time 0), the shake runs after 10 s. If the last shake
     * was 3 s ago it waits max(2000, 7000) = 7000 ms. If it was 9 s ago it waits max(2000, 1000) =
     * 2000 ms, and past 10 s it waits 2000 ms, so shakes are always at least 2 s apart.
     */
    private void postShakeRunnable() {
        final FullscreenCfg fullscreenCfg = getFullscreenCfg();
        long shakeInterval = fullscreenCfg.getCornerAdShakeInterval();
        if (mCurAdView != null && shakeInterval > 0) {
            DebugLogUtil.d(TAG, "postShakeRunnable mCornerAdLastShakeTime[%d], shakeInterval[%d]", mCornerAdLastShakeTime, shakeInterval);
            if (mCornerAdLastShakeTime == 0) {
                //广告新显示,shakeInterval之后开始抖动
                CommonUtils.removeAndPostDelayed(mMainHandler, mCornerAdShakeRunnable, shakeInterval);
            }
            else {
                long curTime = SystemClock.elapsedRealtime();
                long dt = curTime - mCornerAdLastShakeTime;
                if (dt > shakeInterval) {
                    CommonUtils.removeAndPostDelayed(mMainHandler, mCornerAdShakeRunnable, 2000);
                }
                else {
                    CommonUtils.removeAndPostDelayed(mMainHandler, mCornerAdShakeRunnable, Math.max(2000, shakeInterval-dt));
                }
            }
        }
    }

    private void removeShakeRunnable() {
        CommonUtils.removeCallbacks(mMainHandler, mCornerAdShakeRunnable);
    }

    //播放抖动动画
    private void startShakeAnimator() {
        if (mCurAdView != null) {
            // The view moves 6 dp left, back, 6 dp right and back in 200 ms. A repeat count of 2
            // plays this three times.
            int tx = ViewUtils.dp2px(mContext, 6);
            ObjectAnimator oa = ObjectAnimator.ofFloat(mCurAdView, "translationX", 0, -tx, 0, tx, 0)
                                              .setDuration(200);
            oa.setRepeatCount(2);
            oa.setRepeatMode(ValueAnimator.RESTART);
            oa.start();
            // Recording the time and rescheduling forms a loop that ends only on pause, removal or
            // a null mCurAdView.
            mCornerAdLastShakeTime = SystemClock.elapsedRealtime();

            postShakeRunnable();
        }
    }

    /**
     * The container is the player's first child, cast to RelativeLayout and cached on first use;
     * the player's layout must put a RelativeLayout there.
     */
    private RelativeLayout getCornerAdCntr() {
        if (mBottomCornerAdCntr == null) {
            mBottomCornerAdCntr = (RelativeLayout)mSmartVideoView.getChildAt(0);
        }
        return mBottomCornerAdCntr;
    }

    //添加底部角落广告
    private void addBottomCornerAdWithAnim(@NonNull final FullscreenCornerAdView adView) {
        DebugLogUtil.d(TAG, "addBottomCornerAdWithAnim mCurAdView:" + mCurAdView);

        // Any current view is dropped at once, without animation.
        removeCornerAdViewIfNeed();
        Context context = PrireRaStream.getAppCtx();

        final RelativeLayout vgAd = getCornerAdCntr();

        View layout_bottom = vgAd.findViewById(R.id.layout_bottom);
        // The index one below layout_bottom puts the ad under it in drawing order; layout_bottom
        // must be a child of the container.
        int childIndex = vgAd.indexOfChild(layout_bottom) - 1; //在layout_bottom下面
        DebugLogUtil.d(TAG, "addBottomCornerAdWithAnim childIndex=[%d]", childIndex);

        // One-element arrays let the listener and the runnable share and change values captured as
        // final.
        final View.OnLayoutChangeListener[] layoutListener = new View.OnLayoutChangeListener[1];
        // The ad starts at least a third of the screen width below its place.
        final int defTy = DataCache.getScreenWidth(context) / 3;
        final int[] fromTy = {defTy};

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            ViewUtils.dp2px(context, 78),
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so both rules are switched on.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        lp.leftMargin = DataCache.getStatusBarHeight(context);
        lp.bottomMargin = ViewUtils.dp2px(context, 5);

        final ViewGroup targetView = adView;
        final Runnable rAnim = new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.d(TAG, "addBottomCornerAdWithAnim  startAnim ty:" + fromTy[0] + ", curTy = " + vgAd.getTranslationY());
                // The listener is removed first so later layouts no longer reset the translation
                // during or after the slide.
                targetView.removeOnLayoutChangeListener(layoutListener[0]);
                targetView.animate().translationY(0).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(500).start();
            }
        };
        targetView.addOnLayoutChangeListener(layoutListener[0] = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = bottom - top;
                int oldHeight = oldBottom - oldTop;
                DebugLogUtil.d(TAG, "addBottomCornerAdWithAnim onLayoutChange height:" + height + ", oldHeight:" + oldHeight + ", fromTy:" + fromTy[0]);
                // Each layout with a positive height moves the view down by max(height, defTy) and
                // restarts the 1.5 s timer. On a 1080 px wide screen, defTy is 360, so a height of
                // 200 gives 360 and a height of 400 gives 400.
                if (height > 0) {
                    fromTy[0] = Math.max(height, defTy);
                    targetView.setTranslationY(fromTy[0]);
                    targetView.removeCallbacks(rAnim);
                    targetView.postDelayed(rAnim, 1500); //布局完成1.5秒后开始播放动画
                }
            }
        });
        vgAd.addView(targetView, childIndex, lp);
        // Set after adding, so shaking and removal target the new view.
        mCurAdView = adView;
    }

    /**
     * 移除角落的广告
     */
    private void removeCornerAdViewWithAnim(@NonNull final Runnable endAction) {
        DebugLogUtil.d(TAG, "removeFullscreenBottomCornerAdWithAnim mCurAdView:" + mCurAdView);
        // With nothing shown, endAction runs at once.
        if (mCurAdView == null) {
            endAction.run();
            return;
        }

        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)mCurAdView.getLayoutParams();
        final int defTy = DataCache.getScreenWidth(PrireRaStream.getAppCtx()) / 3;
        // The view slides down by at least its height plus bottom margin, and by no less than
        // defTy, so it leaves the visible area.
        int toTy = Math.max(defTy, mCurAdView.getMeasuredHeight() + lp.bottomMargin);
        mCurAdView.animate().translationY(toTy).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                // If the view was already cleared during the slide, this removal does nothing.
                removeCornerAdViewIfNeed();
                endAction.run();
            }
        }).start();
    }

    /**
     * 移除角落的广告
     */
    public void removeCornerAdViewIfNeed() {
        // Removes and destroys the view at once, then clears the field, so a second call does
        // nothing.
        DebugLogUtil.d(TAG, "removeCornerAdView mCurAdView:" + mCurAdView);
        if (mCurAdView != null) {
            RelativeLayout vgAd = getCornerAdCntr();
            vgAd.removeView(mCurAdView);
            mCurAdView.destroy();
            mCurAdView = null;
        }
    }

    /**
     * The config is read fresh on each call, so changes take effect at the next use; the chain is
     * not null-checked.
     */
    private FullscreenCfg getFullscreenCfg() {
        return InfoStreamManager.getInstance().getConfig().getFullscreenCfg();
    }

}
