/*
 * Overlays ads onto the ad-place layer of a SmartVideoView: a centered inner ad shown when
 * playback pauses or completes, a tiny card that slides in from the right, and scrolling barrage
 * ads run by a LaneView. The inner ad's views are inflated once by setupViews, then shown by
 * addAdPlace and hidden by removeAdPlace. On the completion scene, a per-second countdown on the
 * close label closes the ad by itself. mCountDownGen ties each countdown to one showing, so a
 * removeAdPlace stops any ticks still pending. Tiny and barrage ads keep their own fields and are
 * removed by their own methods, apart from the inner ad.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.videoplayer.SmartVideoView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.ViewIndexUtils;
import hh.hh.hh.lflw.hh.infostream.ui.ad.AbsNativeAdView;
import hh.hh.hh.lflw.hh.infostream.ui.ad.BarrageAd;
import hh.hh.hh.lflw.hh.infostream.ui.ad.BarrageAdView;
import hh.hh.hh.lflw.hh.infostream.ui.ad.LaneView;
import hh.hh.hh.lflw.hh.infostream.widget.LimitSizeFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 给 SmartVideoView 使用
 *
 */

public class SmartVideoViewAdPlace implements View.OnClickListener {
    private static final String TAG = "SmartVideoViewAdPlace";

    /**
     * Scene codes for addAdPlace: AD_SCENE_VIDEO_PAUSED is accepted only while the player state is
     * 5, and AD_SCENE_VIDEO_COMPLETE only while it is 6.
     */
    public static final int AD_SCENE_VIDEO_PAUSED = 1;
    public static final int AD_SCENE_VIDEO_COMPLETE = 2;

    private SmartVideoView mSmartVideoView;
    private Context mContext;
    /**
     * True between a successful addAdPlace and the next removeAdPlace; countDown stops ticking
     * once it is false.
     */
    private boolean mIsAdViewAdded = false;
    private boolean mIsViewInflated;
    private LimitSizeFrameLayout mRootView;
    private ViewGroup mAdContainerView;
    private AdBaseView mAdBaseView;
    private TextView mTvClose;
    private View mIvStart;
    /**
     * Indexes passed to ViewIndexUtils.addView when layers go into the player's ad-place view:
     * inner 1000, barrage 999, tiny 998. CORNER_AD_INDEX shares the tiny value.
     */
    static final int INNER_AD_INDEX = 1000;
    static final int BARRAGE_AD_INDEX = INNER_AD_INDEX - 1;
    static final int TINY_AD_INDEX = BARRAGE_AD_INDEX - 1;
    static final int CORNER_AD_INDEX = TINY_AD_INDEX;

    private ViewGroup mTinyAdViewParent;
    private AdBaseView mTinyAdView;
    private Callback mCallback;
    /**
     * Generation counter for the countdown. removeAdPlace bumps it, and a posted tick that
     * captured an older value returns without going on, so a stale timer cannot close a later ad.
     */
    private int mCountDownGen;

    public SmartVideoViewAdPlace(Context context, SmartVideoView smartVideoView, Callback callback) {
        mContext = context;
        mSmartVideoView = smartVideoView;
        this.mCallback = callback;
    }

    /**
     * LaneView holding barrage ads. It is created on the first addBarrageAd and kept afterwards,
     * even after removeBarrageAdIfNeed clears it.
     */
    private LaneView mBarrageAdViewCntr;

    /**
     * Inflates and attaches the overlay only on the first call; later calls reuse the same views.
     * This is why addAdPlace can rely on mRootView and the other view fields being set.
     */
    private void setupViews() {
        if (!mIsViewInflated) {
            mIsViewInflated = true;
            mRootView = (LimitSizeFrameLayout) LayoutInflater.from(mContext).inflate(R.layout.smart_info_video_ad_place, null);
            mAdContainerView = (ViewGroup) mRootView.findViewById(R.id.adView);
            mIvStart = mRootView.findViewById(R.id.ivStart);
            mTvClose = mRootView.findViewById(R.id.tvClose);
            mIvStart.setOnClickListener(this);
            mTvClose.setOnClickListener(this);
            {
                // Close-label background: semi-transparent black (0x99 alpha) with 12dp corner
                // radius.
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(0x99000000);

                gd.setCornerRadius(DeviceUtils.dp2px(mContext, 12));
                gd.setGradientType(GradientDrawable.RECTANGLE);
                mTvClose.setBackground(gd);
            }
            // -1 is MATCH_PARENT, so the root fills the ad-place view; addAdPlace later overwrites
            // width and height on these same params.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            lp.gravity = Gravity.CENTER;
            ViewIndexUtils.addView(mSmartVideoView.getAdPlaceView(), mRootView, lp, INNER_AD_INDEX);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mIvStart) {
            onClickResumeVideo();
        } else if (v == mTvClose) {
            onClickCloseAd();
        }
    }

    private void onClickResumeVideo() {
        removeAdPlace();
        mSmartVideoView.performClickStart();
        if (mCallback != null) {
            mCallback.onClickAdStart();
        }
    }

    /**
     * The callback is cleared after notifying, so onClickAdClose fires at most once until
     * addAdPlace sets a new callback.
     */
    private void onClickCloseAd() {
        removeAdPlace();
        if (mCallback != null) {
            mCallback.onClickAdClose();
            mCallback = null;
        }
    }

    /**
     * Can be called when nothing is shown: the counter still advances, and the view steps run only
     * if an ad was added. The ad view handed to addAdPlace is destroyed here.
     */
    public void removeAdPlace() {
        DebugLogUtil.d(TAG, String.format("removeAdPlace mIsInflate[%s], mIsAdViewAdded[%s]",
                mIsViewInflated, mIsAdViewAdded));
        // Advanced first, so every countdown tick pending from an earlier showing is dropped.
        mCountDownGen++;
        if (mIsAdViewAdded) {
            mRootView.setVisibility(View.GONE);
            mAdContainerView.removeAllViews();
            mIsAdViewAdded = false;
        }

        if (null != mAdBaseView) {
            mAdBaseView.onDestroy();
            mAdBaseView = null;
        }
    }

    /**
     * Defaults to a 15-second countdown, width and height -1 (MATCH_PARENT), no max limits, and a
     * null callback. Because addAdPlace overwrites mCallback, the constructor's callback is
     * replaced by null here.
     */
    public boolean addAdPlace(AdBaseView adView, int adScene) {
        return this.addAdPlace(adView, adScene, 15, -1, -1, -1, -1, null);
    }

    /**
     * Shows adView only when the scene matches the player state; otherwise it returns false and
     * changes nothing. width and height go to both the root and the ad child. A maxWidth or
     * maxHeight of -1 leaves that limit as it was.
     */
    public boolean addAdPlace(AdBaseView adView, int adScene, int seconds,
                              int width, int height, int maxWidth, int maxHeight, @Nullable Callback callback) {
        int state = mSmartVideoView.getState();
        DebugLogUtil.d(TAG, String.format("addAdPlace mIsInflate[%s], state[%s], adScene[%d]",
                mIsViewInflated, SmartVideoView.stateToString(state), adScene));

        // Example: state 5 with AD_SCENE_VIDEO_COMPLETE fails both tests and returns false.
        if ((5 == state && adScene == AD_SCENE_VIDEO_PAUSED)
                || (6 == state && adScene == AD_SCENE_VIDEO_COMPLETE)) {
            mCallback = callback;
            setupViews();

            // The overlay starts fully transparent and fades to full opacity over 200 ms once the
            // ad is in place.
            mRootView.setAlpha(0f);
            mRootView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            if (maxWidth != -1) {
                mRootView.setMaxWidth(maxWidth);
            }
            if (maxHeight != -1) {
                mRootView.setMaxHeight(maxHeight);
            }
            mAdContainerView.addView(adView, new FrameLayout.LayoutParams(
                    width, height));
            mRootView.animate().alpha(1f).setDuration(200).start();
            mAdBaseView = adView;
            mIsAdViewAdded = true;

            // Completion scene: there is no resume button, and the countdown closes the ad itself.
            // Example with seconds 3: the label shows 3, then 2, 1 and 0 a second apart, and at 0
            // onClickCloseAd runs, about three seconds after showing.
            if (adScene == AD_SCENE_VIDEO_COMPLETE) {
                mIvStart.setVisibility(View.GONE);
                countDown(seconds, new CountDownCallback() {
                    @Override
                    public void onComplete() {
                        onClickCloseAd();
                    }
                });
            } else {
                // Pause scene: the resume button is shown and the close label has no countdown.
                mIvStart.setVisibility(View.VISIBLE);
                mTvClose.setText("关闭");
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * 小广告
     */
    public boolean addTinyAd(@NonNull AdBaseView adView, Callback callback) {
        DebugLogUtil.d(TAG, "addTinyAd mTinyAdView:" + mTinyAdView);
        removeTinyAdIfNeed();

        Context context = PrireRaStream.getAppCtx();
        final FrameLayout vgAd = mSmartVideoView.getAdPlaceView();
        // One-element arrays let the anonymous listener and runnable share and update these
        // values. The listener is kept so the slide-in runnable can unregister it.
        final View.OnLayoutChangeListener[] layoutListener = new View.OnLayoutChangeListener[1];
        final int defTy = DataCache.getScreenWidth(context);
        final int[] fromTy = {defTy};
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.rightMargin = DeviceUtils.dp2px(context, 64);
        lp.bottomMargin = DeviceUtils.dp2px(context, 50);
        final ViewGroup targetView = (ViewGroup) LayoutInflater.from(adView.getContext())
                .inflate(R.layout.smart_info_fullscreen_v_tiny_ad, null);

        final CardView adViewContainer = targetView.findViewById(R.id.adViewContainer);
        final View btnClose = targetView.findViewById(R.id.btnClose);
        adViewContainer.addView(adView);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogUtil.d(TAG, "addTinyAd onClick btnClose");
                removeTinyAdIfNeed();
                if (callback != null) {
                    callback.onClickAdClose();
                }
            }
        });

        // Runs once layout has settled: it stops listening for layout changes, then slides the
        // card from its off-screen offset to translationX 0 over 500 ms.
        final Runnable rAnim = new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.d(TAG,
                        "addTinyAd  startAnim ty:" + fromTy[0] + ", curTy = " + vgAd.getTranslationY()
                );
                targetView.removeOnLayoutChangeListener(layoutListener[0]);
                targetView.animate()
                        .translationX(0)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(500)
                        .start();
            }
        };
        targetView.addOnLayoutChangeListener(layoutListener[0] = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = right - left;
                int oldWidth = oldRight - oldLeft;
                DebugLogUtil.d(TAG,
                        "addTinyAd onLayoutChange width:" + width + ", oldWidth:" + oldWidth + ", fromTy:" + fromTy[0]
                );

                // Each layout pass with a real width pushes the card off-screen again and restarts
                // a 1500 ms delay, so the slide begins only after layouts stop for that long.
                // Example: width 300 px, screen width 1080 px and a 192 px margin give fromTy 1080
                // and translationX 1272.
                if (width > 0) {
                    fromTy[0] = Math.max(width, defTy);
                    targetView.setTranslationX(fromTy[0] + lp.rightMargin);
                    targetView.removeCallbacks(rAnim);
                    targetView.postDelayed(rAnim, 1500);
                }
            }
        });

        ViewIndexUtils.addView(vgAd, targetView, lp, TINY_AD_INDEX);
        this.mTinyAdView = adView;
        this.mTinyAdViewParent = targetView;
        return true;
    }

    /**
     * Slides the tiny card out to the right over 500 ms, then removes it and runs endAction. With
     * no attached tiny ad, endAction runs at once. Example: container 1080 px wide, card 300 px
     * and margin 192 px give toTx = max(540, 492) = 540.
     */
    public void removeTinyAdWithAnim(@NonNull final Runnable endAction) {
        final FrameLayout vgAd = mSmartVideoView.getAdPlaceView();
        DebugLogUtil.d(TAG, "removeTinyAdWithAnim mTinyAdView:" + mTinyAdView);
        if (mTinyAdView != null && mTinyAdViewParent != null && mTinyAdView.getParent() != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTinyAdViewParent.getLayoutParams();
            final int toTx = Math.max(vgAd.getMeasuredWidth() / 2, mTinyAdViewParent.getMeasuredWidth() + lp.rightMargin);
            mTinyAdViewParent.animate()
                    .translationX(toTx)
                    .setDuration(500)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            removeTinyAdIfNeed();
                            endAction.run();
                        }
                    })
                    .start();
        } else {
            endAction.run();
        }
    }

    /**
     * Removes the card from the ad-place view, detaches the ad view from the card, destroys it and
     * clears both fields, so a second call does nothing.
     */
    public void removeTinyAdIfNeed() {
        DebugLogUtil.d(TAG, "removeTinyAdIfNeed mTinyAdView:" + mTinyAdView);
        if (mTinyAdView != null && mTinyAdViewParent != null) {
            FrameLayout vgAd = mSmartVideoView.getAdPlaceView();
            vgAd.removeView(mTinyAdViewParent);
            CommonUtils.removeFromParent(mTinyAdView);
            mTinyAdView.onDestroy();
            mTinyAdView = null;
            mTinyAdViewParent = null;
        }
    }

    /**
     * Writes count on the close label and reposts itself every second with count - 1; at 0 the
     * callback runs. A tick stops silently if the ad was removed or the generation changed after
     * it was posted.
     */
    private void countDown(final int count, final CountDownCallback countDownCallback) {
        if (!mIsAdViewAdded) {
            return;
        }

        mTvClose.setText("关闭 " + count);
        if (count > 0) {
            final int gen = mCountDownGen;
            mTvClose.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gen != mCountDownGen) {
                        return;
                    }
                    countDown(count - 1, countDownCallback);
                }
            }, 1000);
        } else {
            countDownCallback.onComplete();
        }
    }

    public AdBaseView getAdBaseView() {
        return mAdBaseView;
    }

    private interface CountDownCallback {
        void onComplete();
    }

    /**
     * No-op Callback so callers can override only the method they need.
     */
    public static class OnEventListenerAdapter implements Callback {
        @Override
        public void onClickAdStart() {
        }

        @Override
        public void onClickAdClose() {
        }
    }

    public static interface Callback {
        void onClickAdStart();

        void onClickAdClose();
    }

    /**
     * Barrage views returned after a run ends or the user removes them; addBarrageAd reuses these
     * before building new ones.
     */
    private List<BarrageAdView> mBarrageAdViewCache = new ArrayList<>();

    /**
     * Queues one barrage ad as a lane item in the shared LaneView and starts the lane. On first
     * use it creates the LaneView with 24dp top padding and attaches it full size. When the item
     * finishes its run or is removed by the user, its view is destroyed and returned to the cache,
     * and listener is told.
     */
    public void addBarrageAd(final BarrageAd barrageAd, final BarrageAdViewEventListener listener) {
        DebugLogUtil.d(TAG, "addBarrageAd <START> mBarrageAdViewCntr:" + mBarrageAdViewCntr);
        if (mBarrageAdViewCntr == null) {
            mBarrageAdViewCntr = new LaneView(mContext);
            mBarrageAdViewCntr.setPadding(0, ViewUtils.dp2px(mContext, 24), 0, 0);
            final FrameLayout vgAd = mSmartVideoView.getAdPlaceView();
            ViewIndexUtils.addView(vgAd, mBarrageAdViewCntr,
                    new FrameLayout.LayoutParams(-1, -1), BARRAGE_AD_INDEX);
        }

        // Takes the first cached view; a null result leads to a new view. fillAdData rebinds the
        // view, so a reused view shows the new ad.
        BarrageAdView barrageAdViewFromCache = CommonUtils.removeIndex(mBarrageAdViewCache, 0);
        final BarrageAdView barrageAdView = barrageAdViewFromCache != null ? barrageAdViewFromCache : new BarrageAdView(mContext);
        barrageAdView.fillAdData(barrageAd);

        final MyLaneItem laneItem = new MyLaneItem(barrageAdView, barrageAd) {
            @Override
            public void onRunCompleted() {
                DebugLogUtil.d(TAG, "addBarrageAd.onRunCompleted");
                barrageAdView.destroy();
                mBarrageAdViewCache.add(barrageAdView);
                listener.onRunCompleted(barrageAd);
            }
        };
        mBarrageAdViewCntr.addLaneItem(laneItem);
        barrageAdView.setAdViewEventListener(
                new AbsNativeAdView.AdViewEventListener() {
                    @Override
                    public void onClickRemoved() {
                        DebugLogUtil.d(TAG, "addBarrageAd.onClickRemoved");
                        mBarrageAdViewCntr.removeLaneItem(laneItem);
                        barrageAdView.destroy();
                        mBarrageAdViewCache.add(barrageAdView);
                        listener.onClickRemoved(barrageAd);
                    }

                    @Override
                    public void onAdClick() {
                        listener.onAdClick(barrageAd);
                    }
                });

        mBarrageAdViewCntr.start();
        DebugLogUtil.d(TAG, "addBarrageAd <END> mBarrageAdViewCntr:" + mBarrageAdViewCntr);
    }

    /**
     * Lane item linking a view to its BarrageAd; each repeat adds one to that ad's showCount.
     */
    public static class MyLaneItem extends LaneView.AbsLaneItem {
        BarrageAd mBarrageAd;

        public MyLaneItem(View view, BarrageAd barrageAd) {
            super(view);
            this.mBarrageAd = barrageAd;
        }

        @Override
        public void onRunCompleted() {
        }

        @Override
        public void addRepeatCount() {
            mBarrageAd.showCount++;
        }
    }

    /**
     * resume and pause both pass the same key string.
     */
    public void resumeBarrageAdAnim() {
        if (mBarrageAdViewCntr != null) {
            mBarrageAdViewCntr.resume("pause");
        }
    }

    public void pauseBarrageAdAnim() {
        if (this.mBarrageAdViewCntr != null) {
            mBarrageAdViewCntr.pause("pause");
        }
    }

    /**
     * Cancels the lane and clears its children, but leaves the LaneView attached and the field
     * set, so the next addBarrageAd reuses it. Cached views stay in the cache.
     */
    public void removeBarrageAdIfNeed() {
        if (mBarrageAdViewCntr != null) {
            mBarrageAdViewCntr.cancel();
            mBarrageAdViewCntr.removeAllViews();
        }
    }

    public static interface BarrageAdViewEventListener {
        void onRunCompleted(BarrageAd barrageAd);

        void onClickRemoved(BarrageAd barrageAd);

        void onAdClick(BarrageAd barrageAd);
    }
}
