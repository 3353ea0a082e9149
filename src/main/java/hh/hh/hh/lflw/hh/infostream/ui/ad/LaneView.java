/*
 * A FrameLayout that scrolls child views from right to left in a fixed number of horizontal lanes.
 * addLaneItem adds an item's view with the AbsLaneItem as its tag. onMeasure groups the children
 * into Lane objects by lane id and places each unassigned item just behind the shortest lane,
 * starting off the right edge. A long, infinitely repeating ValueAnimator gives a per-frame
 * callback that shifts lane items left by elapsed time times speed and removes those that have
 * left the view. updateRunning starts or cancels that animator from the started, visible,
 * attached, has-items and pause-reason state.
 */
package hh.hh.hh.lflw.hh.infostream.ui.ad;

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

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Map;

public class LaneView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    static String TAG = "LaneView";
    /**
     * Lanes are numbered 0 to mLaneNum-1, and onMeasure searches only these for a free or shortest
     * lane.
     */
    private int mLaneNum = 2;
    private final int mHorizontalGap;
    private final int mVerticalGap;
    /**
     * Scroll speed in pixels per second, 60dp/s; at density 2 this is 120 px/s.
     */
    private final float mSpeed;

    private boolean mStarted = false;
    private boolean mVisible = false;
    private boolean mUserPresent = true;
    private boolean mRunning = false;

    /**
     * Uptime of the last frame; updateRunning resets it on start so the first frame doesn't count
     * the time spent stopped.
     */
    private long mLastUpdateTime;

    private final ValueAnimator mAnimator;
    private final ArrayList<AbsLaneItem> mLsNoLane = new ArrayList<>();
    /**
     * Holds each reason once; while any reason is present the lanes stay stopped.
     */
    private final ArrayList<String> mPausedReasons = new ArrayList<>();
    /**
     * Rebuilt from the children on every measure pass and then read on each frame.
     */
    private ArrayMap<Integer,Lane> mLaneMap = new ArrayMap<>();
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
        mSpeed = ViewUtils.dp2px(context,60);
        // The 0..100 value is never read; the animator serves only as a frame tick, and its
        // 12-hour duration with infinite restart keeps it ticking until cancelled.
        ValueAnimator anim = ValueAnimator.ofInt(0, 100).setDuration(1000 * 60 * 60 * 12);
        anim.addUpdateListener(this);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                DebugLogUtil.d(TAG, "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                DebugLogUtil.d(TAG, "onAnimationEnd");
            }
        });
        mAnimator = anim;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With nothing left to move, updateRunning sees no items, turns running false and cancels
        // the animator.
        if(mLaneMap.isEmpty() && getChildCount() == 0){
            DebugLogUtil.d(TAG, "onAnimationUpdate mLaneMap.isEmpty()");
            updateRunning();
            return;
        }
        long curTime = SystemClock.elapsedRealtime();
        // Distance is based on real elapsed time, not frame count: a 16 ms frame at 120 px/s moves
        // items 1.92 px.
        float dx = (curTime - mLastUpdateTime)/1000f * mSpeed;
        mLastUpdateTime = curTime;
        //确认移动距离，然后回去判断是否需要移除
        for (Map.Entry<Integer, Lane> entry : mLaneMap.entrySet()) {
            Lane lane = entry.getValue();
            // Iterates backwards because lane.remove may drop the current entry from this same
            // queue.
            for (int i =lane.laneQueue.size()-1; i>=0; i--) {
                AbsLaneItem laneItem = lane.laneQueue.get(i);
                if(!laneItem.isRemoved()){
                    View child = laneItem.getView();
                    float nextTx = child.getTranslationX() - dx;
                    // The item leaves once its right edge passes the left edge: a 300px-wide view
                    // goes when its translation reaches -300 or less.
                    boolean remove = nextTx <= -child.getMeasuredWidth();
                    if(remove){
                        postRemoveLaneItem(child, laneItem);
                        // Marked removed at once because the view stays a child until the posted
                        // removal runs, and both later frames and onMeasure must skip it.
                        laneItem.setRemoved(true);
                        lane.remove(laneItem);
                    }else{
                        child.setTranslationX(nextTx);
                    }
                }
            }
        }
    }

    //等待布局结束移除泳道元素
    private void postRemoveLaneItem(View view,AbsLaneItem laneItem){
        // removeView and onRunCompleted run in a later main-thread message, so onRunCompleted
        // always sees the view already detached.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.d(TAG, "postRemoveLaneItem aneItem:%s", laneItem);
                removeView(view);
                laneItem.onRunCompleted();
            }
        });
    }

    public void start() {
        DebugLogUtil.d(TAG, "start");
        // Only one of the running conditions; the animator starts only when updateRunning finds
        // all of them true.
        mStarted = true;
        updateRunning();
    }

    public void cancel() {
        DebugLogUtil.d(TAG, "cancel");
        mStarted = false;
        updateRunning();
    }
    
    public void resume(String reason) {
        DebugLogUtil.d(TAG, "resume reason:" + reason + ", ls:" + mPausedReasons);
        // Removes one matching reason; a reason that was never paused just leads to a recompute.
        mPausedReasons.remove(reason);
        updateRunning();
    }
    
    public void pause(String reason) {
        DebugLogUtil.d(TAG, "pause reason:" + reason + ", ls:" + mPausedReasons);
        // Deduplicated so that a single resume with the same reason clears it.
        if (!mPausedReasons.contains(reason)) {
            mPausedReasons.add(reason);
        }
        updateRunning();
    }
    
    private void updateRunning() {
        DebugLogUtil.d(TAG, "updateRunning mStarted:" + mStarted + ", mVisible:" + mVisible + ", mUserPresent:" + mUserPresent + ", isAttachedToWindow:" + isAttachedToWindow()
                + ", isEmpty:" + mLaneMap.isEmpty() + ", getChildCount:" + getChildCount() + ", mPausedReasons:" + mPausedReasons);
        //有一个流程，计算布局，添加一个泳道就开动
        boolean running = mStarted && mVisible && mUserPresent && isAttachedToWindow() && (!mLaneMap.isEmpty() || getChildCount() > 0) && mPausedReasons.isEmpty();
        if (DebugLogUtil.isLogcatEnable()) {
            Log.d("Smart_Info_" + TAG, Log.getStackTraceString(new Throwable("updateRunning " + running + " -> " + mRunning)));
        }
        // Acts only on a change, so repeated calls neither restart the animator nor reset the
        // frame clock.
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
        // Window visibility changes, such as the window hiding or showing, stop or restart
        // scrolling through updateRunning.
        mVisible = visibility == View.VISIBLE;
        updateRunning();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach reads the view's own visibility, since window visibility may not have been
        // reported yet.
        mVisible = getVisibility() == View.VISIBLE;
        updateRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching always stops scrolling, because isAttachedToWindow also turns false.
        mVisible = false;
        updateRunning();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Items keep their laneId between passes, so assigned items return to the same lane, and
        // items marked removed are left out.
        mLaneMap.clear();
        int count = getChildCount();
        mLsNoLane.clear();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Every child must carry its AbsLaneItem as the tag, as addLaneItem sets it; any other
            // child breaks this cast.
            AbsLaneItem laneItem = (AbsLaneItem) child.getTag();
            if(laneItem.isRemoved()){
                continue;
            }
            Integer laneId = laneItem.getLaneId();
            if(laneId != null){
                Lane lane = mLaneMap.get(laneId);
                if(lane == null){
                    mLaneMap.put(laneId, lane = new Lane(laneId));
                }
                lane.add(laneItem);
            }else{
                mLsNoLane.add(laneItem);
            }
        }

        int patentWidth = getMeasuredWidth();
        DebugLogUtil.d(TAG, "onMeasure mLsNoLane.size[%d]", mLsNoLane.size());

        //寻找空白的泳道，没有就取最短的泳道
        while (mLsNoLane.size() > 0){
            // An empty lane wins at once; otherwise the lane whose last live item ends furthest
            // left wins, for example lane 1 ending at 320px beats lane 0 ending at 500px.
            int shortestLaneId = 0;
            // Starts above any real end position so that the first non-empty lane always replaces
            // it.
            float shortestLaneWidth = Integer.MAX_VALUE;
            for (int i = 0; i < mLaneNum; i++) {
                Lane lane = mLaneMap.get(i);
                if(lane == null || CommonUtils.isEmpty(lane.laneQueue)){
                    shortestLaneId = i;
                    shortestLaneWidth = 0;
                    break;
                }
                AbsLaneItem lastLaneItem = lane.getLastItem();
                if(lastLaneItem == null){
                    shortestLaneId = i;
                    shortestLaneWidth = 0;
                    break;
                }
                View view = lastLaneItem.getView();
                // Right edge of the lane's newest item in parent coordinates: its width plus its
                // current offset.
                float laneWidth = view.getMeasuredWidth() + view.getTranslationX();
                DebugLogUtil.d(TAG, "onMeasure 泳道[%d], laneWidth[%.2f] shortestLaneWidth[%.2f] lastLaneItem[%s]", i, laneWidth, shortestLaneWidth, lastLaneItem);
                if(laneWidth < shortestLaneWidth){
                    shortestLaneId = i;
                    shortestLaneWidth = laneWidth;
                }
            }
            AbsLaneItem laneItem = mLsNoLane.remove(0);
            View targetView = laneItem.getView();

            Lane targetLane = mLaneMap.get(shortestLaneId);
            if(targetLane == null){
                mLaneMap.put(shortestLaneId, targetLane = new Lane(shortestLaneId));
            }
            //增加间隙
            float tx = shortestLaneWidth + mHorizontalGap;
            // The new item never starts inside the visible area: with a parent 1080px wide and a
            // lane ending at 320, tx = 344 becomes 1080; with the lane ending at 1200 it stays
            // 1224.
            tx = Math.max(tx, patentWidth);
            targetView.setTranslationX(tx);
            // Saving the lane id keeps the item in this lane on later measure passes.
            laneItem.setLaneId(shortestLaneId);
            targetLane.add(laneItem);

            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) targetView.getLayoutParams();
            // Stacks lanes vertically by the item's own height plus gap, for example lane 1 with
            // 40px items and a 12px gap gets a top margin of 52.
            lp.topMargin =  shortestLaneId * targetView.getMeasuredHeight() + shortestLaneId*mVerticalGap;

            DebugLogUtil.d(TAG, "shortestLaneId:" + shortestLaneId + ", shortestLaneWidth:" + shortestLaneWidth);
        }
    }

    public void addLaneItem(AbsLaneItem laneItem){
        DebugLogUtil.d(TAG, "addLaneItem " + getChildCount());
        View view = laneItem.getView();
        view.setTag(laneItem);
        // Wrap-content size; adding the view requests layout, and the next onMeasure assigns the
        // item to a lane.
        addView(view, new LayoutParams(-2, -2));
        laneItem.addRepeatCount();
        // The child count is now above zero, so scrolling may start if the other conditions hold.
        updateRunning();
    }

    /**
     * Unlike removal at the left edge, this removes the view at once and neither marks the item
     * removed nor calls onRunCompleted.
     */
    public void removeLaneItem(AbsLaneItem laneItem){
        if(laneItem.laneId != null){
            Lane lane = mLaneMap.get(laneItem.laneId);
            if(lane != null){
                lane.remove(laneItem);
            }
        }
        View view = laneItem.getView();
        removeView(view);
    }

    /**
     * Items in insertion order, so the last live entry is the one furthest right in the lane.
     */
    static class Lane{
        final int laneIndex;
        private ArrayList<AbsLaneItem> laneQueue = new ArrayList<>();

        public Lane(int laneIndex) {
            this.laneIndex = laneIndex;
        }

        public void add(AbsLaneItem laneItem){
            laneQueue.add(laneItem);
        }

        public void remove(AbsLaneItem laneItem){
            laneQueue.remove(laneItem);
        }


        public ArrayList<AbsLaneItem> getQueue() {
            return laneQueue;
        }

        public AbsLaneItem getLastItem(){
            //由大到小取非删除的值
            for (int i = laneQueue.size()-1; i>=0; i--) {
                AbsLaneItem laneItem = laneQueue.get(i);
                if(!laneItem.isRemoved()){
                    return laneItem;
                }
            }
            return null;
        }
    }

    /**
     * Pairs a view with its scroll state; laneId stays null until onMeasure places the item.
     */
    public static abstract class AbsLaneItem {
        private boolean removed;
        private final View view;
        private Integer laneId;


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
        /**
         * addRepeatCount is called on each addLaneItem; onRunCompleted is called after the view
         * has scrolled out and been removed.
         */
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

}
