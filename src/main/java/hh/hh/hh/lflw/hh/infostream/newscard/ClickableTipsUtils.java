/*
 * Shows one looping Lottie hint inside at most one list item at a time and decides on which days
 * it may appear. A single shared instance holds the view and the id of the view holder that
 * currently hosts it; add, remove and handleClick all compare against that id and return early
 * when PrireRaStream reports the feature off. checkAliveDaysCase, together with the last day
 * stored in preferences, gates when the hint may come back.
 */
package hh.hh.hh.lflw.hh.infostream.newscard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;

import hh.hh.hh.lflw.hh.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;

/**
 * 俏皮引导工具类
 *
 */
public class ClickableTipsUtils implements View.OnAttachStateChangeListener {
    private static String TAG = "ClickableTipsUtils";
    @Nullable
    private LottieAnimationView mClickableTipsView;//俏皮提示view
    /**
     * -1 means no view holder currently hosts the hint.
     */
    private int mViewHolderId = -1;
    /**
     * -1 means the stored value has not been read yet; see getSpLastAliveDays.
     */
    private int mLastAliveDays = -1;

    private static ClickableTipsUtils INSTANCE = new ClickableTipsUtils();

    private ClickableTipsUtils() {

    }

    public static ClickableTipsUtils getInstance() {
        return INSTANCE;
    }


    /**
     * Attach and detach callbacks only log whether the animation is running.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        if (mClickableTipsView != null) {
            boolean isAnimating = mClickableTipsView.isAnimating();
            DebugLogUtil.d(TAG, "onViewAttachedToWindow isAnimating:" + isAnimating);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (mClickableTipsView != null) {
            boolean isAnimating = mClickableTipsView.isAnimating();
            DebugLogUtil.d(TAG, "onViewDetachedFromWindow isAnimating:" + isAnimating);
        }
    }

    /**
     * 展示俏皮提示view
     */
    public void addClickableTipsView(Context appCtx, int viewHolderId, FrameLayout parentView) {
        DebugLogUtil.d(TAG, "showClickableTipsView parentView:" + parentView + ", viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        if (!PrireRaStream.getSupportClickableTips()) {
            return;
        }
        // Already shown in this holder: nothing to do, and the running animation is not restarted.
        if (mViewHolderId == viewHolderId) {
            return;
        }
        // Created lazily with the context passed in, so the attach listener is registered only
        // once.
        if (mClickableTipsView == null) {
            mClickableTipsView = new LottieAnimationView(appCtx);
            mClickableTipsView.setImageAssetsFolder("images/");
            mClickableTipsView.setAnimation("smart_info_clickable_tips.json");
            mClickableTipsView.setRepeatCount(LottieDrawable.INFINITE);
            mClickableTipsView.addOnAttachStateChangeListener(this);
        }
        // A view can have only one parent, so it is detached from the previous holder before being
        // added here.
        CommonUtils.removeFromParent(mClickableTipsView);
        int height = DeviceUtils.dp2px(appCtx, 100);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DeviceUtils.dp2px(appCtx, 72), height);
        // Top and bottom margins are minus half the height, for example -50dp each with the 100dp
        // height.
        lp.bottomMargin = lp.topMargin = -height / 2;
        lp.rightMargin = DeviceUtils.dp2px(appCtx, 30);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        // Read before adding so an animation already running from a previous holder keeps going
        // instead of restarting.
        boolean isAnimating = mClickableTipsView.isAnimating();
        DebugLogUtil.d(TAG, "showClickableTipsView isAnimating:" + isAnimating);
        parentView.addView(mClickableTipsView, lp);
        if (!isAnimating) {
            mClickableTipsView.playAnimation();
        }
        mViewHolderId = viewHolderId;
    }

    /**
     * 隐藏俏皮提示view
     */
    public void removeClickableTipsView(int viewHolderId) {
        removeClickableTipsView(viewHolderId, false);
    }

    public void removeClickableTipsView(int viewHolderId, boolean cancel) {
        if (!PrireRaStream.getSupportClickableTips()) {
            return;
        }
        DebugLogUtil.d(TAG, "hideClickableTipsView viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        // Only the holder that currently hosts the hint may remove it.
        if (mViewHolderId != viewHolderId) {
            return;
        }
        if (mClickableTipsView != null) {
            if (cancel) {
                mClickableTipsView.cancelAnimation();
            }
            CommonUtils.removeFromParent(mClickableTipsView);
            mViewHolderId = -1;
        }
    }

    /**
     * 处理俏皮提示view
     */
    public void handleClick(int viewHolderId, boolean cancel) {
        if (!PrireRaStream.getSupportClickableTips()) {
            return;
        }
        DebugLogUtil.d(TAG, "handleTips viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);

        if (mViewHolderId == viewHolderId) {
            removeClickableTipsView(viewHolderId, cancel);
            if (cancel) {
                // A cancel stores today's alive-day count, so checkAliveDaysCase rejects the hint
                // until a later power of two.
                int aliveDays = PrireRaStream.getInstance().getAliveDays();
                setSpLastAliveDays(aliveDays);
            }
            // Reset even when the view was never created, where removeClickableTipsView leaves the
            // id untouched.
            mViewHolderId = -1;
        }
    }

    public boolean equalsViewHolderId(int viewHolderId) {
        return viewHolderId == mViewHolderId;
    }

    /**
     * 检查是否满足天数case，天数为2的幂次方，且大于上次数字
     */
    public boolean checkAliveDaysCase() {
        int aliveDays = PrireRaStream.getInstance().getAliveDays();
        // Example: alive days 8 with 4 stored passes; 6 fails as not a power of two; 4 with 4
        // stored fails because it is not greater.
        if (aliveDays > 0 && CommonUtils.isPowerOf2(aliveDays)) {
            int lastAliveDays = getSpLastAliveDays();
            DebugLogUtil.d(TAG, "checkAliveDaysCase lastAliveDays:" + lastAliveDays + ", aliveDays:" + aliveDays);
            if (lastAliveDays < aliveDays) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取sp的上次使用天数
     */
    private int getSpLastAliveDays() {
        if (mLastAliveDays == -1) {
            // Defaults to 0 when nothing is stored, so any qualifying day passes until a value is
            // saved.
            mLastAliveDays = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).getIntPreferences("clickable_tips_last_alive_days", 0);
        }
        return mLastAliveDays;
    }

    /**
     * 添加sp的上次使用天数
     */
    private void setSpLastAliveDays(int aliveDays) {
        // The in-memory copy is updated together with preferences, so later checks don't reread
        // storage.
        mLastAliveDays = aliveDays;
        InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setIntPreferences("clickable_tips_last_alive_days", aliveDays);
    }
}
