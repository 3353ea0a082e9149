/*
 * Shows ads over the ad-place layer of a SmartVideoView, in three independent forms: a full panel
 * with start and close controls, a small corner ad that slides in from the right, and barrage ads
 * that run through a LaneView. Each form is added to the view returned by getAdPlaceView() through
 * ViewIndexUtils, using its own index constant. The panel is inflated on the first accepted
 * addAdPlace call and reused after that. removeAdPlace hides the panel, empties its container and
 * destroys the AdBaseView it holds. Start and close clicks on the panel go to a Callback, and each
 * barrage ad reports its events to its own BarrageAdViewEventListener.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.presenter;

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

import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.ViewIndexUtils;
import hh.hh.hh.lflw.hh.a.infostream.ui.ad.AbsNativeAdView;
import hh.hh.hh.lflw.hh.a.infostream.ui.ad.BarrageAd;
import hh.hh.hh.lflw.hh.a.infostream.ui.ad.BarrageAdView;
import hh.hh.hh.lflw.hh.a.infostream.ui.ad.LaneView;
import hh.hh.hh.lflw.hh.a.infostream.widget.LimitSizeFrameLayout;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放过程中的广告
 */
public class SmartVideoViewAdPlace implements View.OnClickListener {
    private static final String TAG = "SmartVideoViewAdPlace";

    private Context mContext;
    private SmartVideoView mSmartVideoView;
    /**
     * Replaced by every accepted addAdPlace call. After a close click it is set to null, so it
     * gets no more events until addAdPlace runs again.
     */
    private Callback mCallback;

    //广告展示场景
    public static final int AD_SCENE_VIDEO_PAUSED = 1; //暂停视频广告
    public static final int AD_SCENE_VIDEO_COMPLETE = 2;//播完视频广告

    /**
     * Set to true only in setupViews and never reset, so the panel layout is inflated at most once
     * per instance.
     */
    private boolean mIsViewInflated;//是否已经加载视图
    /**
     * True from an accepted addAdPlace until the next removeAdPlace. countDown checks it on every
     * tick, so removing the ad also stops a pending auto-close.
     */
    private boolean mIsAdViewAdded = false;//是否添加广告view

    //通用视图
    private LimitSizeFrameLayout mRootView;//整个广告视图
    private ViewGroup mAdContainerView;//广告容器视图
    private View mIvStart;//开始播放按钮
    private TextView mTvClose;//关闭按钮

    private AdBaseView mAdBaseView;//广告view

    /*弹幕广告信息*/
    // 弹幕广告视图容器
    static final int INNER_AD_INDEX = 1000;//广告
    static final int BARRAGE_AD_INDEX = 999;//弹幕视图
    static final int TINY_AD_INDEX = 998;//角落小广告视图
    static final int CORNER_AD_INDEX = 998;//角落小广告视图
    /**
     * Created on the first addBarrageAd call and kept after that. removeBarrageAdIfNeed empties it
     * but leaves this field set, so later barrage ads reuse the same attached lane.
     */
    private LaneView mBarrageAdViewCntr;

    //所有缓存的广告view
    private List<BarrageAdView> mBarrageAdViewCache = new ArrayList<>();

    public SmartVideoViewAdPlace(Context context, SmartVideoView smartVideoView, Callback callback) {
        mContext = context;
        mSmartVideoView = smartVideoView;
        mCallback = callback;
    }

    /**
     * Inflates with a null parent, so the layout params come from lp below. Because of the
     * mIsViewInflated guard, repeated calls reuse the same views and listeners.
     */
    private void setupViews() {
        if (!mIsViewInflated) {
            mIsViewInflated = true;
            mRootView = (LimitSizeFrameLayout) LayoutInflater.from(mContext).inflate(R.layout.smart_info_video_ad_place, null);
            mAdContainerView = mRootView.findViewById(R.id.adView);
            mIvStart = mRootView.findViewById(R.id.ivStart);
            mTvClose = mRootView.findViewById(R.id.tvClose);
            mIvStart.setOnClickListener(this);
            mTvClose.setOnClickListener(this);

            //设置背景
            GradientDrawable gd = new GradientDrawable();//创建drawable
            // ARGB black with alpha 0x99 (153 of 255), about 60 percent opaque.
            gd.setColor(0x99000000);
            gd.setCornerRadius(DeviceUtils.dp2px(mContext, 12));
            gd.setGradientType(GradientDrawable.RECTANGLE);
            mTvClose.setBackground(gd);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            ViewIndexUtils.addView(mSmartVideoView.getAdPlaceView(), mRootView, lp, INNER_AD_INDEX);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity. Clicks from any other view are ignored.
        if (v == mIvStart) {
            onClickResumeVideo();
        } else if (v == mTvClose) {
            onClickCloseAd();
        }
    }

    /**
     * 点击开始播放按钮
     */
    private void onClickResumeVideo() {
        // The panel is removed and its ad destroyed before playback restarts. The callback is
        // notified last, once the view state is already clean.
        removeAdPlace();
        mSmartVideoView.performClickStart();
        if (mCallback != null) {
            mCallback.onClickAdStart();
        }
    }

    /**
     * 点击关闭广告
     */
    private void onClickCloseAd() {
        // Also used as the countdown's completion action, so an auto-close looks the same to the
        // callback as a manual close.
        removeAdPlace();
        if (mCallback != null) {
            mCallback.onClickAdClose();
            // Cleared after notifying, so one Callback gets at most one close event per addAdPlace
            // call.
            mCallback = null;
        }
    }

    /**
     * 更新状态，移除界面
     */
    public void removeAdPlace() {
        // Can be called before the panel exists, because mRootView and mAdContainerView are
        // touched only while mIsAdViewAdded is true. A second call does nothing beyond logging.
        DebugLogUtil.d(TAG, String.format("removeAdPlace mIsInflate[%s], mIsAdViewAdded[%s]", mIsViewInflated, mIsAdViewAdded));
        if (mIsAdViewAdded) {
            mRootView.setVisibility(View.GONE);
            mAdContainerView.removeAllViews();
            mIsAdViewAdded = false;
        }
        // Dropping the reference makes getAdBaseView return null from this point on.
        if (mAdBaseView != null) {
            mAdBaseView.onDestroy();
            mAdBaseView = null;
        }
    }

    /**
     * 添加广告
     *
     * @param adView 广告视图
     */
    public boolean addAdPlace(AdBaseView adView, int adScene) {
        // Defaults: a 15-second close countdown, full size, no max limits (-1 is the value of
        // MATCH_PARENT) and a null callback. On success, that null replaces the constructor's
        // Callback.
        return addAdPlace(adView, adScene, 15, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, -1, -1, null);
    }

    /**
     * 添加广告
     *
     * @param adView  广告视图
     * @param width   视图宽度
     * @param height  视图高度
     * @param closeAd 关闭时间
     */
    public boolean addAdPlace(AdBaseView adView, int adScene, int closeAd, int width, int height,
                              int maxWidth, int maxHeight, @Nullable Callback callback) {

        // Accepts the ad only when the player state is 5 for the paused scene or 6 for the
        // complete scene. For example, state 6 with AD_SCENE_VIDEO_PAUSED returns false without
        // touching any view or the callback.
        int state = mSmartVideoView.getState();
        DebugLogUtil.d(TAG, String.format("addAdPlace mIsInflate[%s], state[%s], adScene[%d]",
                mIsViewInflated, SmartVideoView.stateToString(state), adScene));
        if ((5 == state && adScene == AD_SCENE_VIDEO_PAUSED)
                || (6 == state && adScene == AD_SCENE_VIDEO_COMPLETE)) {
            mCallback = callback;
            setupViews();
            // The panel is made visible at alpha 0 and faded to 1 over 200 ms once the ad is
            // inside it.
            mRootView.setAlpha(0.0f);
            mRootView.setVisibility(View.VISIBLE);
            // The same width and height go to the panel root and to the ad's own params.
            ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            // A max of -1 means no cap. Caps are only ever set here, so a cap from an earlier call
            // stays on the reused root.
            if (maxWidth != ViewGroup.LayoutParams.MATCH_PARENT) {
                mRootView.setMaxWidth(maxWidth);
            }
            if (maxHeight != ViewGroup.LayoutParams.MATCH_PARENT) {
                mRootView.setMaxHeight(maxHeight);
            }
            // The container is emptied only by removeAdPlace.
            mAdContainerView.addView(adView, new FrameLayout.LayoutParams(width, height));
            mRootView.animate().alpha(1.0f).setDuration(200).start();
            mAdBaseView = adView;
            mIsAdViewAdded = true;
            // The complete scene hides the start button and turns the close label into a
            // countdown. The paused scene shows the start button and a static close label.
            if (adScene == AD_SCENE_VIDEO_COMPLETE) {
                mIvStart.setVisibility(View.GONE);
                // With closeAd 3, the label reads 关闭 3, 2, 1 and 0 one second apart, and then the
                // ad closes about 3 seconds after being shown.
                countDown(closeAd, new CountDownCallback() {
                    @Override
                    public void onComplete() {
                        onClickCloseAd();
                    }
                });
            } else {
                mIvStart.setVisibility(View.VISIBLE);
                mTvClose.setText("关闭");
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces any current tiny ad. The ad is wrapped in a card layout anchored bottom-right, 64
     * dp from the right and 50 dp from the bottom, placed off-screen to the right, and slid in
     * once layout settles. callback is used only by the close button and is never stored. The
     * method returns true in every case.
     */
    public boolean addTinyAd(@NonNull AdBaseView adView, Callback callback) {
        DebugLogUtil.d(TAG, "addTinyAd mTinyAdView:" + mTinyAdView);
        removeTinyAdIfNeed();
        Context context = PrireRaStream.getAppCtx();
        FrameLayout vgAd = mSmartVideoView.getAdPlaceView();
        // Single-element arrays let the anonymous classes below share values that are assigned
        // after those classes are created. rAnim refers to the listener before the listener
        // exists.
        final View.OnLayoutChangeListener[] layoutListener = new View.OnLayoutChangeListener[1];
        // The start offset is at least the screen width. For example, with a 300 px wide wrapper,
        // a 1080 px screen and a 192 px margin, translationX becomes 1080 + 192 = 1272.
        final int defTy = DataCache.getScreenWidth(context);
        final int[] fromTy = new int[]{defTy};
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        lp.rightMargin = DeviceUtils.dp2px(context, 64);
        lp.bottomMargin = DeviceUtils.dp2px(context, 50);
        final ViewGroup targetView = (ViewGroup) LayoutInflater.from(adView.getContext()).inflate(R.layout.smart_info_fullscreen_v_tiny_ad, null);
        CardView adViewContainer = (CardView) targetView.findViewById(R.id.adViewContainer);
        View btnClose = targetView.findViewById(R.id.btnClose);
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
        // Removes the layout listener first, so later layouts cannot push the view back
        // off-screen. Then it slides translationX to 0 over 500 ms.
        final Runnable rAnim = new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.d(TAG, "addTinyAd " + " startAnim ty:" + fromTy[0] + ", curTy = " + vgAd.getTranslationY());
                targetView.removeOnLayoutChangeListener(layoutListener[0]);
                targetView.animate().translationX(0).setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(500).start();
            }
        };
        targetView.addOnLayoutChangeListener(layoutListener[0] = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = right - left;
                int oldWidth = oldRight - oldLeft;
                DebugLogUtil.d(TAG, "addTinyAd onLayoutChange width:" + width + ", oldWidth:" + oldWidth + ", fromTy:" + fromTy[0]);
                // Each layout with a positive width resets the off-screen offset and restarts the
                // 1500 ms delay. removeCallbacks keeps a single pending slide-in, which starts 1.5
                // s after the last such layout.
                if (width > 0) {
                    fromTy[0] = Math.max(width, defTy);
                    targetView.setTranslationX(fromTy[0] + lp.rightMargin);
                    targetView.removeCallbacks(rAnim);
                    targetView.postDelayed(rAnim, 1500);
                }
            }
        });

        ViewIndexUtils.addView(vgAd, targetView, lp, TINY_AD_INDEX);
        // Both fields are set together here and cleared together by removeTinyAdIfNeed.
        mTinyAdView = adView;
        mTinyAdViewParent = targetView;
        return true;
    }

    /**
     * If there is no tiny ad, or the ad has been detached, endAction runs at once. Otherwise the
     * wrapper slides out to the right, and only then is it removed and endAction run.
     */
    public void removeTinyAdWithAnim(@NonNull final Runnable endAction) {
        FrameLayout vgAd = mSmartVideoView.getAdPlaceView();
        DebugLogUtil.d(TAG, "removeTinyAdWithAnim mTinyAdView:" + mTinyAdView);
        if (mTinyAdView == null || mTinyAdViewParent == null || mTinyAdView.getParent() == null) {
            endAction.run();
            return;
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTinyAdViewParent.getLayoutParams();
        //隐藏
        int toTx = Math.max(vgAd.getMeasuredWidth() / 2, mTinyAdViewParent.getMeasuredWidth() + lp.rightMargin);
        mTinyAdViewParent.animate().translationX(toTx).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeTinyAdIfNeed();
                endAction.run();
            }
        }).start();
    }

    /**
     * Removes the wrapper from the ad place, detaches the ad from its card, destroys it and clears
     * both fields. It does nothing if either field is null, so close, slide-out and re-add can all
     * call it.
     */
    public void removeTinyAdIfNeed() {
        DebugLogUtil.d(TAG, "removeTinyAdIfNeed mTinyAdView:" + mTinyAdView);
        if (mTinyAdView != null && mTinyAdViewParent != null) {
            mSmartVideoView.getAdPlaceView().removeView(mTinyAdViewParent);
            CommonUtils.removeFromParent(mTinyAdView);
            mTinyAdView.onDestroy();
            mTinyAdView = null;
            mTinyAdViewParent = null;
        }
    }


    private AdBaseView mTinyAdView;
    private ViewGroup mTinyAdViewParent;

    private interface CountDownCallback {
        void onComplete();
    }

    /**
     * Schedules one tick every 1000 ms on mTvClose and calls itself with count - 1. Each tick
     * first checks mIsAdViewAdded, so removing the ad stops the chain. A count of zero or less
     * completes right after setting the label.
     */
    private void countDown(final int count, final CountDownCallback countDownCallback) {
        if (!mIsAdViewAdded) {
            return;
        }
        mTvClose.setText("关闭 " + count);
        if (count > 0) {
            mTvClose.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDown(count - 1, countDownCallback);
                }
            }, 1000);
        } else {
            countDownCallback.onComplete();
        }
    }

    /**
     * 获取正在显示的广告
     */
    public AdBaseView getAdBaseView() {
        return mAdBaseView;
    }

    /**
     * No-op Callback, so a caller can override only the event it needs.
     */
    public static class OnEventListenerAdapter implements Callback {
        @Override
        public void onClickAdStart() {

        }

        @Override
        public void onClickAdClose() {

        }
    }

    public interface Callback {
        void onClickAdStart();

        void onClickAdClose();
    }

    /**
     * Takes a pooled barrage view or builds a new one, fills it with barrageAd and queues it in
     * the lane. When the run completes or a click removes it, the view is destroyed, returned to
     * the pool and listener is notified. listener is called without a null check.
     */
    public void addBarrageAd(final BarrageAd barrageAd, final BarrageAdViewEventListener listener) {
        DebugLogUtil.d(TAG, "addBarrageAd <START> mBarrageAdViewCntr:" + mBarrageAdViewCntr);
        if (mBarrageAdViewCntr == null) {
            // The 24 dp top padding keeps barrage lanes below the top edge of the ad place.
            mBarrageAdViewCntr = new LaneView(mContext);
            mBarrageAdViewCntr.setPadding(0, ViewUtils.dp2px(mContext, 24), 0, 0);
            FrameLayout vgAd = mSmartVideoView.getAdPlaceView();
            ViewIndexUtils.addView(vgAd, mBarrageAdViewCntr, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT), BARRAGE_AD_INDEX);
        }
        // A null result falls back to a new BarrageAdView.
        BarrageAdView barrageAdViewFromCache = CommonUtils.removeIndex(mBarrageAdViewCache, 0);
        final BarrageAdView barrageAdView = barrageAdViewFromCache != null ? barrageAdViewFromCache : new BarrageAdView(mContext);
        barrageAdView.fillAdData(barrageAd);
        final LaneView.AbsLaneItem laneItem = new MyLaneItem(barrageAdView, barrageAd) {
            @Override
            public void onRunCompleted() {
                DebugLogUtil.d(TAG, "addBarrageAd.onRunCompleted");
                barrageAdView.destroy();
                mBarrageAdViewCache.add(barrageAdView);
                listener.onRunCompleted(barrageAd);
            }
        };
        mBarrageAdViewCntr.addLaneItem(laneItem);
        barrageAdView.setAdViewEventListener(new AbsNativeAdView.AdViewEventListener() {
            @Override
            public void onClickRemoved() {
                DebugLogUtil.d(TAG, "addBarrageAd.onClickRemoved");
                // A click removal must take the item out of the lane itself. On run completion the
                // pool return happens in onRunCompleted instead.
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
     * Counts repeats on the BarrageAd itself by incrementing showCount. onRunCompleted is a no-op
     * here and is overridden in addBarrageAd.
     */
    public static class MyLaneItem extends LaneView.AbsLaneItem {
        BarrageAd mBarrageAd;

        public MyLaneItem(View view, BarrageAd barrageAd) {
            super(view);
            mBarrageAd = barrageAd;
        }

        @Override
        public void addRepeatCount() {
            mBarrageAd.showCount++;
        }

        @Override
        public void onRunCompleted() {

        }
    }

    public interface BarrageAdViewEventListener {
        void onRunCompleted(BarrageAd barrageAd);

        void onClickRemoved(BarrageAd barrageAd);

        void onAdClick(BarrageAd barrageAd);
    }

    /**
     * Uses the same tag string as pauseBarrageAdAnim when calling LaneView.
     */
    public void resumeBarrageAdAnim() {
        if (mBarrageAdViewCntr != null) {
            mBarrageAdViewCntr.resume("pause");
        }
    }

    public void pauseBarrageAdAnim() {
        if (mBarrageAdViewCntr != null) {
            mBarrageAdViewCntr.pause("pause");
        }
    }

    /**
     * Cancels the lane and removes its child views. The lane stays attached and referenced for
     * reuse, and the removed views are not added back to the pool.
     */
    public void removeBarrageAdIfNeed() {
        if (mBarrageAdViewCntr != null) {
            mBarrageAdViewCntr.cancel();
            mBarrageAdViewCntr.removeAllViews();
        }
    }
}
