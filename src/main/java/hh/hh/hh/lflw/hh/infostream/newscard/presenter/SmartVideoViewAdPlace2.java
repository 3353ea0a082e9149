/*
 * Shows an ad over a SmartVideoView on pause or completion and, after completion, a control layer
 * offering next-video and replay. Both layers come from one layout inflated once in setupViews,
 * and showing one hides the other. Closing an ad, by tap or when the per-second countdown ends,
 * swaps the ad layer for the control layer. The resume button instead removes the ad and restarts
 * playback. mCountDownRunnable holds the pending tick so removeAdPlace can cancel it.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.videoplayer.SmartVideoView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.widget.LimitSizeFrameLayout;

/**
 *
 * 给 SmartVideoView 使用
 *
 */

public class SmartVideoViewAdPlace2 implements View.OnClickListener {
    private static final String TAG = "SmartVideoViewAdPlace2";

    private SmartVideoView mSmartVideoView;
    private Context mContext;
    private boolean mIsAdViewAdded = false;
    private boolean mIsViewInflated;
    private LimitSizeFrameLayout mAdLayer;
    private ViewGroup mAdContainerView;
    private AdBaseView mAdBaseView;
    private TextView mTvClose;
    private View mIvStart;
    private View mControlLayer;
    private View mBtnNext;
    private View mBtnReplay;

    private TextView mTvNextVTitle;
    private Callback mCallback;
    /**
     * Latest posted countdown tick. Each tick replaces it, so removing callbacks for this one
     * stops the whole chain.
     */
    private Runnable mCountDownRunnable;

    public SmartVideoViewAdPlace2(Context context, SmartVideoView smartVideoView) {
        mContext = context;
        mSmartVideoView = smartVideoView;
    }

    /**
     * Inflates once and adds the whole layout to the ad-place view at full size. mAdLayer and
     * mControlLayer are children of it and are switched by visibility.
     */
    private void setupViews() {
        if (!mIsViewInflated) {
            mIsViewInflated = true;
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.smart_info_video_ad_place2, null);
            mAdLayer = rootView.findViewById(R.id.adLayer);
            mAdContainerView = (ViewGroup) mAdLayer.findViewById(R.id.adView);
            mIvStart = mAdLayer.findViewById(R.id.ivStart);
            mTvClose = mAdLayer.findViewById(R.id.tvClose);
            mControlLayer = rootView.findViewById(R.id.controlLayer);
            mBtnNext = mControlLayer.findViewById(R.id.btnNext);
            mBtnReplay = mControlLayer.findViewById(R.id.btnReplay);
            mTvNextVTitle = mControlLayer.findViewById(R.id.tvNextVTitle);
            mIvStart.setOnClickListener(this);
            mTvClose.setOnClickListener(this);
            mBtnNext.setOnClickListener(this);
            mBtnReplay.setOnClickListener(this);
            ViewUtils.setGradientDrawable(mTvClose, 12, 0x99000000, 0, Color.WHITE);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            lp.gravity = Gravity.CENTER;
            mSmartVideoView.getAdPlaceView().addView(rootView, lp);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mIvStart) {
            onClickResumeVideo();
        } else if (v == mTvClose) {
            onClickCloseAd();
        } else if (v == mBtnNext) {
            onClickNext();
        } else if (v == mBtnReplay) {
            onClickReplay();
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
     * Closing shows the control layer in either scene, not only after completion.
     */
    private void onClickCloseAd() {
        removeAdPlaceAndShowControlView();
    }

    /**
     * The controls are hidden before the callback is notified.
     */
    private void onClickNext() {
        mControlLayer.setVisibility(View.GONE);
        if (mCallback != null) {
            mCallback.onClickNext();
        }
    }

    private void onClickReplay() {
        mControlLayer.setVisibility(View.GONE);
        if (mCallback != null) {
            mCallback.onClickReplay();
        }
    }

    /**
     * mControlLayer is assigned only in setupViews, so this relies on an earlier successful
     * addAdPlace or addControlView.
     */
    public void removeAdPlaceAndShowControlView() {
        removeAdPlace();
        mControlLayer.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels the pending countdown tick before hiding the ad layer, then destroys the ad view.
     * Nothing happens when no ad is shown.
     */
    public void removeAdPlace() {
        DebugLogUtil.d(TAG, String.format("removeAdPlace mIsInflate[%s], mIsAdViewAdded[%s]",
                mIsViewInflated, mIsAdViewAdded));
        if (mIsAdViewAdded) {
            mTvClose.removeCallbacks(mCountDownRunnable);
            mAdLayer.setVisibility(View.GONE);
            mAdContainerView.removeAllViews();
            mIsAdViewAdded = false;
        }

        if (null != mAdBaseView) {
            mAdBaseView.onDestroy();
            mAdBaseView = null;
        }
    }

    /**
     * Abstract class with empty defaults, so callers override only what they need. There is no
     * close notification, since closing leads to the control layer.
     */
    public abstract static class Callback {

        public void onClickAdStart() {
        }

        public void onClickNext() {
        }

        public void onClickReplay() {
        }
    }

    /**
     * Shows only the control layer, without an ad, and only in player state 6 with
     * AD_SCENE_VIDEO_COMPLETE; otherwise it returns false and touches nothing. An empty or null
     * nextVTitle hides the next button.
     */
    public boolean addControlView(int adScene, String nextVTitle,
                                  @Nullable Callback callback) {
        int state = mSmartVideoView.getState();
        DebugLogUtil.d(TAG, String.format("addControlView mIsInflate[%s], state[%s], adScene[%d]",
                mIsViewInflated, SmartVideoView.stateToString(state), adScene));
        boolean isShown;
        if (6 == state && adScene == AD_SCENE_VIDEO_COMPLETE) {
            mCallback = callback;
            setupViews();
            mAdLayer.setVisibility(View.GONE);
            mTvNextVTitle.setText("下一个：" + nextVTitle);
            mControlLayer.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(TextUtils.isEmpty(nextVTitle) ? View.GONE : View.VISIBLE);
            isShown = true;
        } else {
            isShown = false;
        }
        return isShown;
    }

    public static final int AD_SCENE_VIDEO_PAUSED = 1;
    public static final int AD_SCENE_VIDEO_COMPLETE = 2;

    /**
     * Uses the same rule as addControlView, plus player state 5 with AD_SCENE_VIDEO_PAUSED. width
     * and height go to both the layer and the ad view. A max size of -1 leaves that limit
     * unchanged. adView is destroyed by removeAdPlace.
     */
    public boolean addAdPlace(@NonNull AdBaseView adView, int adScene, int countDownSeconds,
                              int width, int height, int maxWidth, int maxHeight, @Nullable String nextVTitle,
                              @Nullable Callback callback) {
        int state = mSmartVideoView.getState();
        DebugLogUtil.d(TAG, String.format("addAdPlace mIsInflate[%s], state[%s], adScene[%d]",
                mIsViewInflated, SmartVideoView.stateToString(state), adScene));

        if ((5 == state && adScene == AD_SCENE_VIDEO_PAUSED)
                || (6 == state && adScene == AD_SCENE_VIDEO_COMPLETE)) {
            mCallback = callback;
            setupViews();

            mAdLayer.setAlpha(0f);
            mAdLayer.setVisibility(View.VISIBLE);
            mControlLayer.setVisibility(View.GONE);

            ViewGroup.LayoutParams lp = mAdLayer.getLayoutParams();
            lp.width = width;
            lp.height = height;
            if (maxWidth != -1) {
                mAdLayer.setMaxWidth(maxWidth);
            }
            if (maxHeight != -1) {
                mAdLayer.setMaxHeight(maxHeight);
            }
            mAdContainerView.addView(adView, new FrameLayout.LayoutParams(
                    width, height));
            mAdLayer.animate().alpha(1f).setDuration(200).start();
            mAdBaseView = adView;
            mIsAdViewAdded = true;

            // The next and replay buttons are set here but stay in the hidden control layer until
            // the countdown ends or the user closes. Example: countDownSeconds 5 shows 5 down to
            // 0, then swaps layers about five seconds in.
            if (adScene == AD_SCENE_VIDEO_COMPLETE) {
                mIvStart.setVisibility(View.GONE);
                mTvNextVTitle.setText("下一个：" + nextVTitle);
                mBtnNext.setVisibility(TextUtils.isEmpty(nextVTitle) ? View.GONE : View.VISIBLE);
                mBtnReplay.setVisibility(View.VISIBLE);
                countDown(countDownSeconds, new CountDownCallback() {
                    @Override
                    public void onComplete() {
                        removeAdPlaceAndShowControlView();
                    }
                });
            } else {
                mIvStart.setVisibility(View.VISIBLE);
                mBtnNext.setVisibility(View.GONE);
                mBtnReplay.setVisibility(View.GONE);
                mTvClose.setText("关闭");
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Each tick writes the count on the close label and posts the next tick a second later; at 0
     * the callback runs. A tick that finds no ad shown ends the chain.
     */
    private void countDown(final int count, final CountDownCallback countDownCallback) {
        if (!mIsAdViewAdded) {
            return;
        }

        mTvClose.setText("关闭 " + count);
        if (count > 0) {
            mCountDownRunnable = new Runnable() {
                @Override
                public void run() {
                    countDown(count - 1, countDownCallback);
                }
            };
            mTvClose.postDelayed(mCountDownRunnable, 1000);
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

}
