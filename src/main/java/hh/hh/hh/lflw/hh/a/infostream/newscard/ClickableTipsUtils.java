/*
 * A single shared instance owns one looping Lottie hint animation and moves it between list items
 * identified by viewHolderId. addClickableTipsView attaches it to a parent and starts it, while
 * removeClickableTipsView and handleClick detach it only for the holder that currently has it;
 * mViewHolderId of -1 means no holder. checkAliveDaysCase returns true when the active-day count
 * is a positive power of two and greater than the value saved the last time handleClick ran with
 * cancelPlay. The add, remove and click methods return early when PrireRaStream reports clickable
 * tips unsupported.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.system.webview.common.util.DeviceUtils;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;

/**
 * 可点击的动画提示工具类
 */
public class ClickableTipsUtils implements View.OnAttachStateChangeListener {
    private static String TAG = "ClickableTipsUtils";
    @Nullable
    private LottieAnimationView mClickableTipsView;
    /**
     * -1 means the hint view is not attached to any holder.
     */
    private int mViewHolderId = -1;

    /**
     * -1 means the saved value has not been read yet; the first getSpLastAliveDays call loads it
     * from preferences once.
     */
    private int mLastAliveDays = -1; //作为缓存变量

    /**
     * Created eagerly, but the Lottie view is built lazily with the context passed to the first
     * add call and then kept by this instance.
     */
    private static ClickableTipsUtils INSTANCE = new ClickableTipsUtils();
    private ClickableTipsUtils() {
    }
    public static ClickableTipsUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Both attach listeners only log the animation state.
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
     * 添加视图
     */
    public void addClickableTipsView(Context appCtx, int viewHolderId, FrameLayout parentView) {
        DebugLogUtil.d(TAG, "showClickableTipsView parentView:" + parentView +
                ", viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        if (!PrireRaStream.getSupportClickableTips()) {
            return;
        }
        // Asking again for the holder that already shows the hint is a no-op, so the view is not
        // re-added or restarted.
        if (mViewHolderId == viewHolderId) {
            return;
        }

        if (mClickableTipsView == null) {
            mClickableTipsView = new LottieAnimationView(appCtx);
            mClickableTipsView.setImageAssetsFolder("images/");
            mClickableTipsView.setAnimation("smart_info_clickable_tips.json");
            // A repeat count of -1 makes Lottie loop the animation indefinitely.
            mClickableTipsView.setRepeatCount(-1);
            mClickableTipsView.addOnAttachStateChangeListener(this);
        }
        // Android throws IllegalStateException when adding a view that still has a parent, so it
        // is detached from the previous holder first.
        CommonUtils.removeFromParent(mClickableTipsView);

        int height = DeviceUtils.dp2px(appCtx, 100);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DeviceUtils.dp2px(appCtx, 72), height);
        //垂直居中靠右，上下用负边距抵消自身高度
        lp.bottomMargin = lp.topMargin = -height/2 ;
        lp.rightMargin = DeviceUtils.dp2px(appCtx, 30);
        lp.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
        // Checked before adding so an animation that is already running keeps going across moves
        // instead of restarting.
        boolean isAnimating = mClickableTipsView.isAnimating();
        DebugLogUtil.d(TAG, "showClickableTipsView isAnimating:" + isAnimating);
        parentView.addView(mClickableTipsView, lp);
        //播放和暂停
        if (!isAnimating) {
            mClickableTipsView.playAnimation();
        }
        mViewHolderId = viewHolderId;
    }

    /**
     * Detaches without cancelling the animation.
     */
    public void removeClickableTipsView(int viewHolderId) {
        removeClickableTipsView(viewHolderId, false);
    }

    /**
     * @param cancel true 时，强制播放结束
     */
    public void removeClickableTipsView(int viewHolderId, boolean cancel) {
        if (!PrireRaStream.getSupportClickableTips()) {
            return;
        }
        DebugLogUtil.d(TAG, "hideClickableTipsView viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        // Calls for any holder other than the current one are ignored, so a recycled holder cannot
        // remove the hint from its new owner.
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

    public void handleClick(int viewHolderId, boolean cancelPlay) {
        if (!PrireRaStream.getSupportClickableTips()) {
            return;
        }
        DebugLogUtil.d(TAG, "handleTips viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        // With cancelPlay the current active-day count is saved, so checkAliveDaysCase stays false
        // until the count reaches a larger power of two. Example: dismissed on day 4, days 5 to 7
        // fail the power-of-two test and day 8 passes since 8 > 4.
        if (mViewHolderId == viewHolderId) {
            removeClickableTipsView(viewHolderId, cancelPlay);

            if (cancelPlay) {
                //保存本次的活跃天数
                int aliveDays = PrireRaStream.getInstance().getAliveDays();
                setSpLastAliveDays(aliveDays);
            }

            // Also resets the id when the view was never created, a case in which
            // removeClickableTipsView leaves it unchanged.
            mViewHolderId = -1;
        }
    }

    public boolean equalsViewHolderId(int viewHolderId) {
        return viewHolderId == mViewHolderId;
    }

    /**
     * @return 此次活跃天数是否大于上次保存的活跃天数，且目前为2的次幂
     */
    public boolean checkAliveDaysCase() {
        int aliveDays = PrireRaStream.getInstance().getAliveDays();
        // Zero and negative counts are rejected before the power-of-two test.
        boolean isOk = aliveDays > 0
                && CommonUtils.isPowerOf2(aliveDays);
        if (isOk) {
            int lastAliveDays = getSpLastAliveDays();
            DebugLogUtil.d(TAG, "checkAliveDaysCase lastAliveDays:" + lastAliveDays + ", aliveDays:" + aliveDays);
            if (lastAliveDays < aliveDays) {
                return true;
            }
        }
        return false;
    }

    private int getSpLastAliveDays() {
        // The preference defaults to 0, so before anything is saved any count passing the
        // power-of-two test also passes the comparison.
        if (mLastAliveDays == -1) {
            mLastAliveDays = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).getIntPreferences("clickable_tips_last_alive_days"
                    , 0);
        }
        return mLastAliveDays;
    }

    private void setSpLastAliveDays(int aliveDays) {
        // The cached field and the preference are updated together so later reads in this process
        // match what was stored.
        mLastAliveDays = aliveDays;
        InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setIntPreferences("clickable_tips_last_alive_days", aliveDays);
    }
}
