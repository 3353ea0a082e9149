/*
 * Lets the user drag the page right from the left edge to close its Activity.
 * onInterceptTouchEvent watches the touches meant for the children and takes the gesture once
 * checkStartDrag sees an edge drag. onTouchEvent then shifts every child through setOffset. On
 * release, the offset and the x velocity pick a target, and settleTo animates to it, finishing the
 * Activity when the target is the full width. While that animation runs, both touch methods
 * swallow events; once finish is called, mIsFinishing hands all touches back.
 */
package hh.hh.hh.lflw.hh.infostream.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

/**
 * 右滑关闭页面
 * <p/>
 * 作为Activity布局的根View：手指从屏幕左边缘向右滑动时整个页面内容跟随手指右移，
 * 松手时滑过 1/3 宽度或向右快速滑动则页面滑出并 finish 所在的Activity，否则回弹。
 * setEnabled(false) 可以关闭右滑。
 */
public class SwipeBackLayout extends FrameLayout {
    private static final String TAG = "SwipeBackLayout";

    /**
     * 可以开始右滑的左边缘宽度 dp
     */
    private static final int EDGE_SIZE_DP = 24;
    /**
     * 右滑关闭的最小速度 dp/s
     */
    private static final int MIN_FLING_VELOCITY_DP = 600;
    /**
     * 松手时超过该比例即关闭
     */
    private static final float FINISH_RATIO = 0.3f;
    /**
     * Duration in ms for a move across the whole width; shorter moves get a share in proportion to
     * their distance.
     */
    private static final int MAX_SETTLE_DURATION = 300;

    private final int mTouchSlop;
    private final int mEdgeSize;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    /**
     * Obtained on the first tracked event and recycled in resetTouch, so one tracker lives for at
     * most one gesture.
     */
    private VelocityTracker mVelocityTracker;
    // 按下的位置是否在左边缘
    private boolean mIsEdgeTouch;
    /**
     * Set only in checkStartDrag; once it is true, onInterceptTouchEvent returns true and the rest
     * of the gesture arrives in onTouchEvent.
     */
    private boolean mIsBeingDragged;
    private float mDownX;
    private float mDownY;
    // 开始拖动时的X坐标
    private float mDragStartX;
    // 内容当前右移的距离
    private float mOffset;
    private ValueAnimator mSettleAnimator;
    /**
     * Once set, both touch methods pass every event through untouched.
     */
    private boolean mIsFinishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        float density = context.getResources().getDisplayMetrics().density;
        mEdgeSize = (int) (EDGE_SIZE_DP * density + 0.5f);
        mMinFlingVelocity = (int) (MIN_FLING_VELOCITY_DP * density + 0.5f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mIsFinishing) {
            return false;
        }
        if (isSettling()) {
            // 回弹或滑出动画期间不把事件交给内容
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
                trackVelocity(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                checkStartDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never became a drag is cleared here, because onTouchEvent may
                // never see its end.
                if (!mIsBeingDragged) {
                    resetTouch();
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mIsFinishing) {
            return super.onTouchEvent(ev);
        }
        if (isSettling()) {
            return true;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内容没有消费按下事件时，边缘按下要由这里接着处理后续事件
                onTouchDown(ev);
                if (mIsEdgeTouch) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                if (mIsBeingDragged) {
                    // The offset is measured from one touch slop right of the down point, so the
                    // page does not jump by the slop when the drag starts. It is clamped at 0 so
                    // the page never moves left.
                    setOffset(Math.max(0, ev.getX() - mDragStartX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    // Must run before resetTouch, which recycles the tracker. Units of 1000 give
                    // px per second, capped at the system's maximum fling speed.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float xVelocity = mVelocityTracker.getXVelocity();
                    // The page closes on a right fling faster than mMinFlingVelocity. It also
                    // closes past 30% of the width, unless flung left faster than that speed. With
                    // width 1080, offset 400 is past 324, and a velocity of -100 still closes.
                    boolean finish = xVelocity > mMinFlingVelocity
                            || (mOffset > getWidth() * FINISH_RATIO && xVelocity >= -mMinFlingVelocity);
                    DebugLogUtil.d(TAG, "onTouchUp offset:" + mOffset + ", xVelocity:" + xVelocity + ", finish:" + finish);
                    resetTouch();
                    settleTo(finish ? getWidth() : 0, finish);
                    return true;
                }
                resetTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    resetTouch();
                    settleTo(0, false);
                    return true;
                }
                resetTouch();
                break;
            default:
                break;
        }
        // An edge down keeps claiming the gesture even before a drag starts, so later moves still
        // arrive here.
        return mIsEdgeTouch || super.onTouchEvent(ev);
    }

    private void onTouchDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mIsBeingDragged = false;
        // The edge is measured in this view's own x: at density 3, a down at x up to 72 px counts.
        mIsEdgeTouch = mDownX <= mEdgeSize;
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
        }
    }

    /**
     * 从左边缘按下、向右且以水平方向为主移动超过 touchSlop 时开始拖动
     */
    private void checkStartDrag(MotionEvent ev) {
        if (mIsBeingDragged || !mIsEdgeTouch) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Needs movement right past the touch slop that is more horizontal than vertical. With
        // slop 24 and dx 30, dy 20 starts a drag but dy 35 does not.
        if (dx > mTouchSlop && dx > Math.abs(dy)) {
            mIsBeingDragged = true;
            mDragStartX = mDownX + mTouchSlop;
            ViewParent parent = getParent();
            if (parent != null) {
                // Keeps ancestor views from intercepting the rest of this gesture.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            DebugLogUtil.d(TAG, "start drag");
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void resetTouch() {
        mIsBeingDragged = false;
        mIsEdgeTouch = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private boolean isSettling() {
        return mSettleAnimator != null && mSettleAnimator.isRunning();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setTranslationX(offset);
        }
    }

    private void settleTo(final int target, final boolean finishWhenEnd) {
        // The width is kept at least 1 so the division cannot be by zero. Duration is 300 ×
        // remaining distance / width: width 1080 going from 540 to 1080 gives 150 ms, and never
        // less than 1 ms.
        int width = Math.max(1, getWidth());
        long duration = (long) (MAX_SETTLE_DURATION * Math.abs(target - mOffset) / width);
        mSettleAnimator = ValueAnimator.ofFloat(mOffset, target);
        mSettleAnimator.setInterpolator(new DecelerateInterpolator());
        mSettleAnimator.setDuration(Math.max(1, duration));
        mSettleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((float) animation.getAnimatedValue());
            }
        });
        mSettleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps to the exact target. onAnimationEnd also runs when the animator is
                // cancelled, as in onDetachedFromWindow, so the snap and any finish happen then
                // too.
                setOffset(target);
                if (finishWhenEnd) {
                    finishActivity();
                }
            }
        });
        mSettleAnimator.start();
    }

    private void finishActivity() {
        // 布局由Activity的LayoutInflater创建，context即所在的Activity
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        DebugLogUtil.d(TAG, "finishActivity " + activity);
        if (activity != null && !activity.isFinishing()) {
            mIsFinishing = true;
            activity.finish();
            // 页面已经滑出屏幕，不再播放退出动画
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator from moving children after the view has left its window.
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
        }
    }
}
