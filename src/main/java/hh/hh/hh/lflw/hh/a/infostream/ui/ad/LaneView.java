/*
 * Scrolls child views from right to left in stacked horizontal lanes. addLaneItem adds a view
 * tagged with its item. Each measure pass groups children by lane id and places items without a
 * lane into the lane whose last item ends first, starting at or beyond the right edge. An
 * endlessly repeating animator then shifts every item left by elapsed time times speed, and drops
 * items whose right edge has passed the left edge. updateRunning starts or cancels the animator
 * from the combined start, visibility, attachment, pause and has-items state.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.commonlib.ViewUtils;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 泳道视图
 * 泳道项水平滑动
 */
public class LaneView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    static String TAG = "LaneView";
    /**
     * Pixels per second, from 60dp: each frame moves items by elapsed seconds times this value.
     */
    private final float mSpeed; // 移动速度
    private final int mHorizontalGap; // 横向间距
    private final int mVerticalGap; // 纵向间距
    /**
     * Lanes that new items are spread over, ids 0 to mLaneNum - 1; a lane's vertical offset grows
     * with its id.
     */
    private int mLaneNum = 2;
    private boolean mStarted = false; // 业务认为要执行
    private boolean mVisible = false;  // 可见性，例如页面隐藏时不需要执行
    private boolean mUserPresent = true; // 用户是否在线
    private boolean mRunning = false; // 实际是否在执行
    /**
     * Elapsed-realtime milliseconds of the last frame; reset on every start so time spent stopped
     * is not turned into a jump.
     */
    private long mLastUpdateTime; // 上一次更新 UI
    private final ValueAnimator mAnimator;
    private final ArrayList<AbsLaneItem> mLsNoLane = new ArrayList<>(); // 无泳道的 item(布局测量用)
    private final ArrayList<String> mPausedReasons = new ArrayList<>(); // 当前暂停的原因（用于控制动画暂停）
    /**
     * Rebuilt from the children on every measure pass, keyed by lane id.
     */
    private ArrayMap<Integer, Lane> mLaneMap = new ArrayMap<>();
    /**
     * Main-looper handler that defers view removal until after the current animation frame.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public LaneView(@NonNull Context context) {
        this(context, null);
    }

    public LaneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LaneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mHorizontalGap = ViewUtils.dp2px(context, 24);
        mVerticalGap = ViewUtils.dp2px(context, 6);
        mSpeed = ViewUtils.dp2px(context, 60);
        // The animated values are never read: the animator only serves as a per-frame clock, and a
        // 12 hour duration with infinite restart keeps it going until cancelled.
        mAnimator = ValueAnimator.ofInt(0, 100).setDuration(12 * 60 * 60 * 1000);
        mAnimator.addUpdateListener(this);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                DebugLogUtil.d(TAG, "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                DebugLogUtil.d(TAG, "onAnimationEnd");
            }
        });
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With nothing left to move, updateRunning sees the empty state and cancels the animator,
        // so frames stop.
        if (mLaneMap.isEmpty() && getChildCount() == 0) {
            DebugLogUtil.d(TAG, "onAnimationUpdate mLaneMap.isEmpty()");
            updateRunning();
            return;
        }
        long curTime = SystemClock.elapsedRealtime();
        // Movement is time-based, not frame-based: at 180 px per second, a 16 ms gap gives dx =
        // 0.016 * 180 = 2.88 px.
        float dx = (curTime - mLastUpdateTime) / 1000f * mSpeed;
        mLastUpdateTime = curTime;
        for (Map.Entry<Integer, Lane> entry : mLaneMap.entrySet()) {
            final Lane lane = entry.getValue();
            // Walks backwards because lane.remove below shrinks this list during the loop.
            for (int i = lane.laneQueue.size() - 1; i >= 0; i--) {
                AbsLaneItem laneItem = lane.laneQueue.get(i);
                if (laneItem.isRemoved()) { // 已标记移除
                    continue;
                }
                View child = laneItem.getView();
                float nextTx = child.getTranslationX() - dx;
                // An item goes once its right edge reaches the left edge: with width 300,
                // translation -299 keeps it, while the next step to -302 removes it.
                boolean remove = nextTx <= -child.getMeasuredWidth();
                if (remove) {
                    // Removal from the hierarchy is posted, but the removed flag is set at once,
                    // so later frames, onMeasure and getLastItem skip the item until the posted
                    // runnable runs.
                    postRemoveLaneItem(child, laneItem);
                    laneItem.setRemoved(true);
                    lane.remove(laneItem);
                    continue;
                }
                child.setTranslationX(nextTx);
            }
        }
    }

    /**
     * After detaching the view, tells the item that its run has finished through onRunCompleted.
     */
    private void postRemoveLaneItem(final View view, final AbsLaneItem laneItem) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.d(TAG, "postRemoveLaneItem aneItem:%s", laneItem);
                removeView(view);
                laneItem.onRunCompleted();
            }
        });
    }

    /**
     * Only marks the intent to run: the animator also needs visibility, attachment, presence,
     * items and no pause reasons.
     */
    public void start() {
        DebugLogUtil.d(TAG, "start");
        mStarted = true;
        updateRunning();
    }

    public void cancel() {
        DebugLogUtil.d(TAG, "cancel");
        mStarted = false;
        updateRunning();
    }

    /**
     * Removes one reason; removing a reason that is absent changes nothing, and scrolling resumes
     * only when no reason remains.
     */
    public void resume(String reason) {
        DebugLogUtil.d(TAG, "resume reason:" + reason + ", ls:" + mPausedReasons);
        mPausedReasons.remove(reason);
        updateRunning();
    }

    /**
     * Reasons are kept without duplicates, so a single resume with the same string undoes any
     * number of pauses with it.
     */
    public void pause(String reason) {
        DebugLogUtil.d(TAG, "pause reason:" + reason + ", ls:" + mPausedReasons);
        if (!mPausedReasons.contains(reason)) {
            mPausedReasons.add(reason);
        }
        updateRunning();
    }

    /**
     * Computes the desired state and touches the animator only on a transition, so repeated calls
     * are cheap and never restart a running animation.
     */
    private void updateRunning() {
        DebugLogUtil.d(TAG, "updateRunning mStarted:" + mStarted + ", mVisible:" + mVisible + ", mUserPresent:" + mUserPresent + ", isAttachedToWindow:" + isAttachedToWindow()
                + ", isEmpty:" + mLaneMap.isEmpty() + ", getChildCount:" + getChildCount() + ", mPausedReasons:" + mPausedReasons);
        boolean running = mStarted && mVisible && mUserPresent && isAttachedToWindow() && (!mLaneMap.isEmpty() || getChildCount() > 0) && mPausedReasons.isEmpty();
        if (DebugLogUtil.isLogcatEnable()) {
            // Debug-only log of the caller's stack, to trace which event flipped the state.
            Log.d("Smart_Info_" + TAG, Log.getStackTraceString(new Throwable("updateRunning " + running + " -> " + mRunning)));
        }
        if (running != mRunning) {
            if (running) {
                mLastUpdateTime = SystemClock.elapsedRealtime();
                mAnimator.start();
            } else {
                mAnimator.cancel();
            }
            mRunning = running;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Window visibility covers cases such as the hosting page being hidden while the view
        // stays attached.
        mVisible = visibility == View.VISIBLE;
        updateRunning();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach, the view's own visibility stands in until the next window visibility
        // callback.
        mVisible = getVisibility() == View.VISIBLE;
        updateRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching always stops the animator, because the attachment check in updateRunning fails
        // as well.
        mVisible = false;
        updateRunning();
    }

    /**
     * Every child must carry its AbsLaneItem as the tag, as addLaneItem sets it. Items keep the
     * lane id they got earlier, so only newly added ones are placed.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mLaneMap.clear();

        int count = getChildCount();
        mLsNoLane.clear();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            AbsLaneItem laneItem = (AbsLaneItem) child.getTag();
            if (laneItem.isRemoved()) {
                continue;
            }
            Integer laneId = laneItem.getLaneId();
            if (laneId != null) {
                Lane lane = mLaneMap.get(laneId);
                if (lane == null) {
                    lane = new Lane(laneId);
                    mLaneMap.put(laneId, lane);
                }
                lane.add(laneItem);
            } else {
                mLsNoLane.add(laneItem);
            }
        }

        int patentWidth = getMeasuredWidth();

        DebugLogUtil.d(TAG, "onMeasure mLsNoLane.size[%d]", mLsNoLane.size());
        // Places the unassigned items one at a time in add order, so each placement sees where the
        // previous one ended.
        while (mLsNoLane.size() > 0) { // 为每个 item 设置一条泳道
            // 找到泳道占用最短的
            int shortestLaneId = 0;
            float shortestLaneWidth = Integer.MAX_VALUE;
            // Takes the first lane that is missing, empty or holds only removed items. Otherwise
            // it takes the lane whose last item has the smallest right edge (width plus
            // translation): lane 0 ending at 900 and lane 1 at 700 gives lane 1.
            for (int i = 0; i < mLaneNum; i++) {
                Lane lane = mLaneMap.get(i);
                if (lane == null || CommonUtils.isEmpty(lane.laneQueue)) {
                    shortestLaneId = i;
                    shortestLaneWidth = 0;
                    break;
                }
                AbsLaneItem lastLaneItem = lane.getLastItem();
                if (lastLaneItem == null) {
                    shortestLaneId = i;
                    shortestLaneWidth = 0;
                    break;
                }
                final View view = lastLaneItem.getView();
                float laneWidth = view.getMeasuredWidth() + view.getTranslationX();  // 泳道占用长度
                DebugLogUtil.d(TAG, "onMeasure 泳道[%d], laneWidth[%.2f] shortestLaneWidth[%.2f] lastLaneItem[%s]", i, laneWidth, shortestLaneWidth, lastLaneItem);
                if (laneWidth < shortestLaneWidth) {
                    shortestLaneId = i;
                    shortestLaneWidth = laneWidth;
                }
            }
            // 将 item 设置到最短泳道
            final AbsLaneItem laneItem = mLsNoLane.remove(0);
            final View targetView = laneItem.getView();
            Lane targetLane = mLaneMap.get(shortestLaneId);
            if (targetLane == null) {
                targetLane = new Lane(shortestLaneId);
                mLaneMap.put(shortestLaneId, targetLane);
            }
            // New item follows the lane's last one with a gap but never starts on screen: with a
            // parent 1080 wide, a lane ending at 1200 gives 1224, one ending at 700 gives 1080.
            float tx = shortestLaneWidth + mHorizontalGap;
            tx = Math.max(tx, patentWidth); // 新增 item 设置在屏幕右侧边缘
            targetView.setTranslationX(tx);
            laneItem.setLaneId(shortestLaneId);
            targetLane.add(laneItem);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
            // Stacks lanes by id with the new item's height: height 60 and gap 18 put lane 1 at
            // top margin 78. This assumes items of equal height, and the margin is used by the
            // layout pass after this measure.
            lp.topMargin = (shortestLaneId * targetView.getMeasuredHeight()) + (shortestLaneId * mVerticalGap);
            DebugLogUtil.d(TAG, "shortestLaneId:" + shortestLaneId + ", shortestLaneWidth:" + shortestLaneWidth);
        }
    }

    /**
     * Binds one view to its lane state. addRepeatCount is called when the item is added, and
     * onRunCompleted after it has scrolled off and its view is removed.
     */
    public abstract static class AbsLaneItem {
        private boolean removed;
        /**
         * Null until onMeasure assigns a lane; onMeasure treats null as not yet placed.
         */
        private Integer laneId;
        private final View view;

        public AbsLaneItem(View view) {
            this.view = view;
        }

        public Integer getLaneId() {
            return laneId;
        }

        public void setLaneId(Integer laneId) {
            this.laneId = laneId;
        }

        public boolean isRemoved() {
            return removed;
        }

        public void setRemoved(boolean removed) {
            this.removed = removed;
        }

        public View getView() {
            return view;
        }

        public abstract void addRepeatCount();

        public abstract void onRunCompleted();

        @Override
        public String toString() {
            return "AbsLaneItem{" +
                    "removed=" + removed +
                    ", laneId=" + laneId +
                    ", getView=" + getView() +
                    '}';
        }
    }

    /**
     * Items of one lane in placement order; the last live item decides where the next one starts.
     */
    static class Lane {
        final int laneIndex;
        private ArrayList<AbsLaneItem> laneQueue = new ArrayList<>();

        public Lane(int laneIndex) {
            this.laneIndex = laneIndex;
        }

        public void add(AbsLaneItem laneItem) {
            this.laneQueue.add(laneItem);
        }

        public void remove(AbsLaneItem laneItem) {
            laneQueue.remove(laneItem);
        }

        public ArrayList<AbsLaneItem> getQueue() {
            return laneQueue;
        }

        /**
         * Newest item not flagged removed, or null when all are removed, which onMeasure treats as
         * an empty lane.
         */
        public AbsLaneItem getLastItem() {
            for (int i = laneQueue.size() - 1; i >= 0; i--) {
                AbsLaneItem laneItem = laneQueue.get(i);
                if (laneItem.isRemoved()) { // 已标记移除，忽略
                    continue;
                }
                return laneItem;
            }
            return null;
        }
    }

    /**
     * 添加一个泳道 item
     */
    public void addLaneItem(AbsLaneItem laneItem) {
        DebugLogUtil.d(TAG, "addLaneItem " + getChildCount());
        final View view = laneItem.getView();
        view.setTag(laneItem);
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        laneItem.addRepeatCount();
        updateRunning();
    }

    /**
     * Unlike scrolling off, this does not call onRunCompleted, set the removed flag or call
     * updateRunning; if it empties the view, the next frame sees no children and stops the
     * animator.
     */
    public void removeLaneItem(AbsLaneItem laneItem) {
        if (laneItem.laneId != null) {
            final Lane lane = mLaneMap.get(laneItem.laneId);
            if (lane != null) {
                lane.remove(laneItem);
            }
        }
        final View view = laneItem.getView();
        removeView(view);
    }
}
