/*
 * Shows ads over a SmartVideoView's ad-place layer, together with a control layer that offers next
 * and replay actions after playback. One layout, inflated on first use, holds both the ad layer
 * and the control layer and is added directly to getAdPlaceView(). addAdPlace shows an ad for
 * player state 5 in the paused scene or state 6 in the complete scene. In the complete scene, a
 * countdown or a close click removes the ad and reveals the control layer. addControlView shows
 * the control layer on its own, and clicks reach a Callback whose methods default to no-ops.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.presenter;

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

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.widget.LimitSizeFrameLayout;
import hh.hh.hh.lflw.hh.infostream.R;

/**
 * 视频播放过程中的广告
 */
public class SmartVideoViewAdPlace2 implements View.OnClickListener {
    private static final String TAG = "SmartVideoViewAdPlace2";

    private Context mContext;
    private SmartVideoView mSmartVideoView;
    /**
     * There is no callback until an accepted addAdPlace or addControlView call sets one, so
     * earlier clicks only change views.
     */
    private Callback mCallback;

    //广告展示场景
    public static final int AD_SCENE_VIDEO_PAUSED = 1; //暂停视频广告
    public static final int AD_SCENE_VIDEO_COMPLETE = 2;//播完视频广告

    private boolean mIsViewInflated;//是否已经加载视图
    private boolean mIsAdViewAdded = false;//是否添加广告view

    //通用视图
    private LimitSizeFrameLayout mAdLayer; //广告页
    private ViewGroup mAdContainerView;//广告容器视图
    private View mIvStart;//开始播放按钮
    private TextView mTvClose;//关闭按钮

    /**
     * Holds the next and replay controls, shown after the ad closes or through addControlView.
     */
    private View mControlLayer;
    private TextView mTvNextVTitle;
    private View mBtnNext;
    private View mBtnReplay;

    private AdBaseView mAdBaseView;//广告view

    public SmartVideoViewAdPlace2(Context context, SmartVideoView smartVideoView) {
        mContext = context;
        mSmartVideoView = smartVideoView;
    }

    /**
     * Both layers live under one root and are found once. Unlike SmartVideoViewAdPlace, the root
     * is added with plain addView and no index.
     */
    private void setupViews() {
        if (!mIsViewInflated) {
            mIsViewInflated = true;
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.smart_info_video_ad_place2, null);
            mAdLayer = (LimitSizeFrameLayout) rootView.findViewById(R.id.adLayer);
            mAdContainerView = mAdLayer.findViewById(R.id.adView);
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

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            mSmartVideoView.getAdPlaceView().addView(rootView, lp);
        }
    }

    /**
     * Dispatches by view identity. Clicks from any other view are ignored.
     */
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

    /**
     * 点击开始播放按钮
     */
    private void onClickResumeVideo() {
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
        // Closing calls no Callback method. It only swaps the ad for the control layer.
        removeAdPlaceAndShowControlView();
    }

    /**
     * The control layer is hidden here, and loading the next video is left to the callback.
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
     * Needs setupViews to have run, because mControlLayer is used without a null check.
     */
    public void removeAdPlaceAndShowControlView() {
        removeAdPlace();
        mControlLayer.setVisibility(View.VISIBLE);
    }

    /**
     * 更新状态，移除界面
     */
    public void removeAdPlace() {
        // Touches the ad layer only while mIsAdViewAdded is true, so it can be called before
        // inflation or twice.
        DebugLogUtil.d(TAG, String.format("removeAdPlace mIsInflate[%s], mIsAdViewAdded[%s]", mIsViewInflated, mIsAdViewAdded));
        if (mIsAdViewAdded) {
            mAdLayer.setVisibility(View.GONE);
            mAdContainerView.removeAllViews();
            mIsAdViewAdded = false;
        }
        if (mAdBaseView != null) {
            mAdBaseView.onDestroy();
            mAdBaseView = null;
        }
    }

    /**
     * Accepted only for player state 6 with AD_SCENE_VIDEO_COMPLETE. It hides the ad layer but
     * does not destroy an ad that is being held.
     */
    public boolean addControlView(int adScene, String nextVTitle, @Nullable Callback callback) {
        int state = mSmartVideoView.getState();
        DebugLogUtil.d(TAG, String.format("addControlView mIsInflate[%s], state[%s], adScene[%d]",
                mIsViewInflated, SmartVideoView.stateToString(state), adScene));
        if (6 == state && adScene == AD_SCENE_VIDEO_COMPLETE) {
            mCallback = callback;
            setupViews();
            mAdLayer.setVisibility(View.GONE);
            mTvNextVTitle.setText("下一个：" + nextVTitle);
            mControlLayer.setVisibility(View.VISIBLE);
            // A null or empty title hides the next button.
            mBtnNext.setVisibility(TextUtils.isEmpty(nextVTitle) ? View.GONE : View.VISIBLE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 添加广告
     *
     * @param adView     广告视图
     * @param width      视图宽度
     * @param height     视图高度
     * @param closeAd    关闭时间
     * @param nextVTitle 下一个视频标题
     */
    public boolean addAdPlace(@NonNull AdBaseView adView, int adScene, int closeAd, int width, int height,
                              int maxWidth, int maxHeight, @Nullable String nextVTitle, @Nullable Callback callback) {

        // Same gate as addControlView, plus player state 5 with the paused scene.
        int state = mSmartVideoView.getState();
        DebugLogUtil.d(TAG, String.format("addAdPlace mIsInflate[%s], state[%s], adScene[%d]",
                mIsViewInflated, SmartVideoView.stateToString(state), adScene));
        if ((5 == state && adScene == AD_SCENE_VIDEO_PAUSED)
                || (6 == state && adScene == AD_SCENE_VIDEO_COMPLETE)) {
            mCallback = callback;
            setupViews();
            mAdLayer.setAlpha(0.0f);
            mAdLayer.setVisibility(View.VISIBLE);
            // The control layer stays hidden while the ad shows. In the complete scene its buttons
            // are set up below, ready for when the ad closes.
            mControlLayer.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = mAdLayer.getLayoutParams();
            lp.width = width;
            lp.height = height;
            // A max of -1 (the value of MATCH_PARENT) means no cap. A cap set earlier stays on the
            // reused layer.
            if (maxWidth != ViewGroup.LayoutParams.MATCH_PARENT) {
                mAdLayer.setMaxWidth(maxWidth);
            }
            if (maxHeight != ViewGroup.LayoutParams.MATCH_PARENT) {
                mAdLayer.setMaxHeight(maxHeight);
            }
            mAdContainerView.addView(adView, new FrameLayout.LayoutParams(width, height));
            mAdLayer.animate().alpha(1.0f).setDuration(200).start();
            mAdBaseView = adView;
            mIsAdViewAdded = true;
            if (adScene == AD_SCENE_VIDEO_COMPLETE) {
                mIvStart.setVisibility(View.GONE);
                mTvNextVTitle.setText("下一个：" + nextVTitle);
                mBtnNext.setVisibility(TextUtils.isEmpty(nextVTitle) ? View.GONE : View.VISIBLE);
                mBtnReplay.setVisibility(View.VISIBLE);
                // When the countdown reaches zero, the control layer is revealed just as a close
                // click would do. For example, closeAd 5 reveals it about 5 seconds after the ad
                // appears.
                countDown(closeAd, new CountDownCallback() {
                    @Override
                    public void onComplete() {
                        removeAdPlaceAndShowControlView();
                    }
                });
            } else {
                // Paused scene: the start button resumes playback, and next and replay stay
                // hidden.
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


    private interface CountDownCallback {
        void onComplete();
    }

    /**
     * Ticks once a second on mTvClose, lowering count by one each time. Each tick checks
     * mIsAdViewAdded, so removeAdPlace stops the chain. A count of zero or less completes at once.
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
     * Every method is a no-op by default, so subclasses override only the events they handle.
     */
    public static abstract class Callback {
        public void onClickAdStart() {

        }

        public void onClickNext() {

        }

        public void onClickReplay() {

        }

    }

}
