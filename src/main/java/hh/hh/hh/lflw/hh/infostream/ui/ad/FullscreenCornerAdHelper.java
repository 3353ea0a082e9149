/*
 * Shows a small ad in the bottom-left corner of a fullscreen SmartVideoView and keeps refreshing
 * it. resume schedules a delayed load on the main handler. The load fetches one native ad through
 * FeedAdWrapper, slides the previous FullscreenCornerAdView down and out, then slides the new one
 * up and in. While resumed, the next load is scheduled every repeat delay. A separate shake
 * runnable wiggles the current view at a configured interval. pause cancels both pending
 * runnables. A user close sets mRemovedByUser, which nothing here resets, so loading and display
 * stop for the rest of this helper's life.
 */
package hh.hh.hh.lflw.hh.infostream.ui.ad;

import android.animation.ObjectAnimator;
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

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.ad.FeedAdWrapper;
import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.AdSdkNativeAd;
import hh.hh.hh.lflw.hh.infostream.entity.FullscreenCfg;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;

import java.util.List;

/**
 * 全屏底部角落广告
 */
public class FullscreenCornerAdHelper {
    static final String TAG = "FullscreenCornerAdHelper";

    private Context mContext;
    private String mPosId;
    private SmartVideoView mSmartVideoView;
    private Handler mMainHandler;

    /**
     * Set only when the user closes the ad. After that, resume, the load callback and rescheduling
     * all refuse to show anything more.
     */
    private boolean mRemovedByUser = false;
    /**
     * This is the view currently attached to the container, or null. The shake and removal code
     * both act on it.
     */
    private FullscreenCornerAdView mCurAdView;
    private RelativeLayout mBottomCornerAdCntr;

    /**
     * An elapsedRealtime timestamp in milliseconds; 0 means no shake has happened yet.
     */
    private long mCornerAdLastShakeTime;
    /**
     * The load callback checks this flag, so a load that finishes after pause does not schedule
     * another one.
     */
    private boolean mIsResume = false;

    /**
     * 每次广告刷新的时候都+1
     */
    private int mRepeatCount = 0;

    public FullscreenCornerAdHelper(Context context, String posId, SmartVideoView smartVideoView, Handler handler) {
        mContext = context;
        mPosId = posId;
        mSmartVideoView = smartVideoView;
        mMainHandler = handler;
    }

    /**
     * A load is scheduled only when all of these hold: not in market audit mode, a non-empty
     * corner ad id, fullscreen playback, and no user close.
     */
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
        mIsResume = true;
        FullscreenCfg fullscreenCfg = getFullscreenCfg();
        boolean isAuditMode = PrireRaStream.isAppMarketAuditMode();
        DebugLogUtil.d(TAG, "resume 全屏播放[%s], 审核模式[%s], mRemovedByUser[%s]",
                mSmartVideoView.isFullscreen(), isAuditMode, mRemovedByUser);
        if (!isAuditMode && !TextUtils.isEmpty(fullscreenCfg.getCornerAdId())) {
            if (mSmartVideoView.isFullscreen() && !mRemovedByUser) {
                // 角落广告延迟加载
                int delay = mRepeatCount == 0 ? fullscreenCfg.getCornerAdDelay() : fullscreenCfg.getCornerAdRepeatDelay();
                // For example, before any ad has been shown mRepeatCount is 0 and getCornerAdDelay
                // is used; after one successful display it is 1 and the repeat delay applies. The
                // single runnable object carries the count set here.
                CommonUtils.removeAndPostDelayed(mMainHandler, mLoadCornerAdRunnable.setArg(mRepeatCount), delay);

                // This only has an effect if a corner view already exists; postShakeRunnable
                // ignores a null mCurAdView.
                postShakeRunnable();
            }
        }
    }

    public void pause() {
        DebugLogUtil.d(TAG, "pause");
        mIsResume = false;
        CommonUtils.removeCallbacks(mMainHandler, mLoadCornerAdRunnable);
        // A load already in flight can still add its view after pause, because the display check
        // in the callback does not look at mIsResume.
        removeShakeRunnable();
    }

    /**
     * The argument is fixed when the runnable is scheduled and is passed unchanged to loadAd.
     */
    private FnRunnable<Integer> mLoadCornerAdRunnable = new FnRunnable<Integer>() {
        @Override
        protected void call(@NonNull Integer repeatCount) {
            DebugLogUtil.d(TAG, "mLoadCornerAdRunnable.call");
            loadAd(repeatCount);
        }
    };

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
        FeedAdWrapper.getFeedAd(mContext, mPosId, "fullscreenCornerAd", 0,
                0, fullscreenCfg.getCornerAdId(), new FeedAdWrapper.FeedAdListenerAdapter() {
                    @Override
                    public void loadAdSuccess(List<AdBaseView> adViewList, List<AdBaseData> nativeAdList) {
                        AdBaseData adData = CommonUtils.getListIndex(nativeAdList, 0);
                        DebugLogUtil.d(TAG, "loadAd [从广告SDK获取]<END> adData[%s], mIsResume[%s], mRemovedByUser[%s]",
                                adData, mIsResume, mRemovedByUser);
                        // An ad is shown only if it has a title or a desc. Only then does the
                        // count advance; for example, repeatCount 2 becomes 3. An empty result
                        // leaves the count as it was for the next attempt.
                        if (!mRemovedByUser && adData != null && (!TextUtils.isEmpty(adData.getTitle()) || !TextUtils.isEmpty(adData.getDesc()))) {
                            addAdView(adData);
                            mRepeatCount = repeatCount + 1;
                        }

                        // The reload happens whether or not this result was displayed. A repeat
                        // delay of 0 or less turns refreshing off.
                        if (!mRemovedByUser && mIsResume && fullscreenCfg.getCornerAdRepeatDelay() > 0) {
                            CommonUtils.removeAndPostDelayed(mMainHandler, mLoadCornerAdRunnable.setArg(mRepeatCount),
                                    fullscreenCfg.getCornerAdRepeatDelay());
                        }
                    }
                });
    }

    private void addAdView(final AdBaseData adData) {
        final AdSdkNativeAd nativeAd = new AdSdkNativeAd(null, adData);
        final FullscreenCornerAdView adView = new FullscreenCornerAdView(mContext);
        adView.fillAdData(nativeAd);

        adView.setAdViewEventListener(mAdViewEventListener);

        // The ad is marked as shown as soon as it is built, before the entrance animation starts.
        nativeAd.setShowedOnScreen(true);

        // The old view slides out first. The new one is attached and the shake rescheduled only in
        // the end action, so the two never animate at once.
        removeCornerAdViewWithAnim(new Runnable() {
            @Override
            public void run() {
                addBottomCornerAdWithAnim(adView);

                postShakeRunnable();
            }
        });
    }

    private AbsNativeAdView.AdViewEventListener mAdViewEventListener = new AbsNativeAdView.AdViewEventListener() {
        @Override
        public void onClickRemoved() {
            // Closing is permanent. The pending load and shake are cancelled, and the view is
            // removed immediately without the slide-out animation.
            mRemovedByUser = true;
            CommonUtils.removeCallbacks(mMainHandler, mLoadCornerAdRunnable);
            removeCornerAdViewIfNeed();
            removeShakeRunnable();

            InfoStreamStatisticsPolicy.feed_ad("fullscreenCornerAd", "removeByUser", getFullscreenCfg().getCornerAdId());
        }

        @Override
        public void onAdClick() {
            InfoStreamStatisticsPolicy.feed_ad("fullscreenCornerAd", "click", getFullscreenCfg().getCornerAdId());
        }
    };

    private void postShakeRunnable() {
        FullscreenCfg fullscreenCfg = getFullscreenCfg();
        long shakeInterval = fullscreenCfg.getCornerAdShakeInterval();
        View adView = mCurAdView;
        if (adView != null && shakeInterval > 0) {
            DebugLogUtil.d(TAG, "postShakeRunnable mCornerAdLastShakeTime[%d], shakeInterval[%d]",
                    mCornerAdLastShakeTime, shakeInterval);
            // A first shake waits the full interval. After that, the delay is whatever remains of
            // the interval, but never less than 2000 ms. For example, with a 10000 ms interval:
            // 4000 ms since the last shake gives 6000 ms; 9000 ms gives max(2000, 1000) = 2000 ms;
            // 12000 ms gives 2000 ms.
            if (mCornerAdLastShakeTime == 0) {
                CommonUtils.removeAndPostDelayed(mMainHandler, mCornerAdShakeRunnable, shakeInterval);
            } else {
                long curTime = SystemClock.elapsedRealtime();
                long dt = curTime - mCornerAdLastShakeTime;
                if (dt > shakeInterval) {
                    CommonUtils.removeAndPostDelayed(mMainHandler, mCornerAdShakeRunnable, 2000);
                } else {
                    CommonUtils.removeAndPostDelayed(mMainHandler, mCornerAdShakeRunnable, Math.max(2000, shakeInterval - dt));
                }
            }
        }
    }

    private void removeShakeRunnable() {
        CommonUtils.removeCallbacks(mMainHandler, mCornerAdShakeRunnable);
    }

    private void startShakeAnimator() {
        View adView = mCurAdView;
        if (adView != null) {
            int tx = ViewUtils.dp2px(mContext, 6);
            // The view swings 6dp left and right over 200 ms. A repeat count of 2 means three
            // passes, about 600 ms in all.
            ObjectAnimator oa = ObjectAnimator.ofFloat(adView, "translationX", 0, -tx, 0, tx, 0).setDuration(200);
            oa.setRepeatCount(2);
            oa.setRepeatMode(ObjectAnimator.RESTART);
            oa.start();
            // Recording the time and rescheduling here creates a loop. It runs until
            // removeShakeRunnable is called or mCurAdView becomes null.
            mCornerAdLastShakeTime = SystemClock.elapsedRealtime();

            postShakeRunnable();
        }
    }

    private RelativeLayout getCornerAdCntr() {
        if (null == mBottomCornerAdCntr) {
            // 视频View的第一个子View为RelativeLayout
            mBottomCornerAdCntr = (RelativeLayout)mSmartVideoView.getChildAt(0);
        }
        return mBottomCornerAdCntr;
    }

    private void addBottomCornerAdWithAnim(@NonNull final FullscreenCornerAdView adView) {
        DebugLogUtil.d(TAG, "addBottomCornerAdWithAnim mCurAdView:" + mCurAdView);

        // Any view still attached is dropped at once, so the container holds at most one corner
        // ad.
        removeCornerAdViewIfNeed();

        Context context = PrireRaStream.getAppCtx();
        final RelativeLayout vgAd = getCornerAdCntr();

        final View layout_bottom = vgAd.findViewById(R.id.layout_bottom);
        // The ad goes in one index before the child that precedes layout_bottom. For example, with
        // layout_bottom at index 3 the ad is inserted at 2, so both that child and layout_bottom
        // draw over it.
        int childIndex = vgAd.indexOfChild(layout_bottom) - 1;
        DebugLogUtil.d(TAG, "addBottomCornerAdWithAnim childIndex=[%d]", childIndex);
        // This one-element array lets rAnim, built first, remove the listener that is created
        // after it.
        final View.OnLayoutChangeListener[] layoutListener = new View.OnLayoutChangeListener[1];
        final ViewGroup targetView = adView;

        // The default start offset is a third of the screen width; for example, a 1080-pixel width
        // gives 360.
        final int defTy = DataCache.getScreenWidth(context) / 3;
        final int[] fromTy = new int[]{defTy};
        // The ad is 78dp wide and pinned to the parent's bottom-left, inset by the status-bar
        // height on the left and 5dp at the bottom.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewUtils.dp2px(context, 78), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp.leftMargin = DataCache.getStatusBarHeight(context);
        lp.bottomMargin = ViewUtils.dp2px(context, 5);

        final Runnable rAnim = new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.d(TAG, "addBottomCornerAdWithAnim  startAnim ty:" + fromTy[0] + ", curTy = " + vgAd.getTranslationY());
                // The listener is removed first, so later layouts cannot push the view back down
                // once it has settled.
                targetView.removeOnLayoutChangeListener(layoutListener[0]);
                targetView.animate()
                        .translationY(0)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(500).start();
            }
        };
        targetView.addOnLayoutChangeListener(layoutListener[0] = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = bottom - top;
                int oldHeight = oldBottom - oldTop;
                DebugLogUtil.d(TAG, "addBottomCornerAdWithAnim onLayoutChange height:" + height +
                        ", oldHeight:" + oldHeight + ", fromTy:" + fromTy[0]);

                // Each measured layout parks the view max(height, defTy) below its place and
                // restarts a 1500 ms countdown. For example, height 200 with defTy 360 starts it
                // 360 pixels down. Repeated layouts keep pushing the slide-up later.
                if (height > 0) {
                    fromTy[0] = Math.max(height, defTy);
                    targetView.setTranslationY(fromTy[0]);
                    targetView.removeCallbacks(rAnim);
                    targetView.postDelayed(rAnim, 1500);
                }
            }
        });

        vgAd.addView(targetView, childIndex, lp);

        // This is assigned at once, not after the animation, so a removal or shake during the
        // entrance targets the new view.
        mCurAdView = adView;
    }

    private void removeCornerAdViewWithAnim(@NonNull final Runnable endAction) {
        DebugLogUtil.d(TAG, "removeFullscreenBottomCornerAdWithAnim mCurAdView:" + mCurAdView);
        if (null == mCurAdView) {
            // With nothing shown, the follow-up runs synchronously and no animation plays.
            endAction.run();
            return;
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)mCurAdView.getLayoutParams();

        int defTy = DataCache.getScreenWidth(PrireRaStream.getAppCtx()) / 3;
        // For example, a measured height of 200 plus a 15-pixel margin against defTy 360 slides
        // the view 360 pixels down before it is removed.
        int toTy = Math.max(defTy, mCurAdView.getMeasuredHeight() + lp.bottomMargin);

        mCurAdView.animate()
                .translationY(toTy)
                .setDuration(500)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {

                        removeCornerAdViewIfNeed();

                        endAction.run();
                    }
                }).start();
    }

    /**
     * The view is removed immediately and destroyed, which detaches its ad status listener. It is
     * safe to call when nothing is shown.
     */
    public void removeCornerAdViewIfNeed() {
        DebugLogUtil.d(TAG, "removeCornerAdView mCurAdView:" + mCurAdView);
        if (null != mCurAdView) {
            RelativeLayout vgAd = getCornerAdCntr();
            vgAd.removeView(mCurAdView);
            mCurAdView.destroy();
            mCurAdView = null;
        }
    }

    private FullscreenCfg getFullscreenCfg() {
        // The config is read fresh on every call, so a changed config applies to the next schedule
        // or load.
        return InfoStreamManager.getInstance().getConfig().getFullscreenCfg();
    }
}
