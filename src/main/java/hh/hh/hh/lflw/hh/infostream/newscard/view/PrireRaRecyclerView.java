/*
 * RecyclerView that can block all touch input while any caller-supplied reason is active, and that
 * reports coarse vertical swipe direction to registered listeners. dispatchTouchEvent first checks
 * the disable-reason map. Only when listeners exist, it records the down point, notifies
 * onTouchDown, and on each move compares the displacement from that point against a slop fixed at
 * construction. Every event that is not blocked still goes through RecyclerView's normal dispatch,
 * so the listeners never change scrolling.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;

import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻卡片SDK的recyclerView
 */
public class PrireRaRecyclerView extends RecyclerView {
    private boolean isScrollingPassive = false;
    /**
     * Keyed by reason, so disabling twice with the same reason needs only one enable to clear it.
     * Touch stays blocked until every distinct reason has been removed.
     */
    private HashMap<String, String> mDisableTouchReasons = new HashMap<>();
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Last direction reported in the current gesture, with -1 meaning none yet. It is reset on
     * each down, so each direction fires at most once until the other direction has been reported.
     */
    private int mActionDirection = -1;
    public static final int ACTION_UP = 1;//上滑
    public static final int ACTION_DOWN = 2;//下滑
    private ArrayList<OnTouchListener> mTouchListeners;

    public PrireRaRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PrireRaRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrireRaRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical movement must exceed 25 dp, measured from the down point, before a direction is
        // reported.
        mTouchSlop = DeviceUtils.dp2px(context, 25);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super swallows the whole gesture, so neither the
        // children nor scrolling see it.
        if (!mDisableTouchReasons.isEmpty()) return false;

        if (!CommonUtils.isEmpty(mTouchListeners)) {
            // getAction is not masked, so secondary-pointer events fall to default and are ignored
            // here.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mActionDirection = -1;
                    notifyTouchDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = ev.getX();
                    float moveY = ev.getY();
                    float deltaX = moveX - mDownX;
                    float deltaY = moveY - mDownY;
                    // Only vertically dominant moves count, and displacement is measured from the
                    // down point, not from the previous move. Example with a 50 px slop: dy -60
                    // with dx 10 reports ACTION_UP; a later dy -80 reports nothing; dragging back
                    // to dy +55 reports ACTION_DOWN.
                    if (Math.abs(deltaX) <= Math.abs(deltaY)) {
                        if (mActionDirection != ACTION_UP && deltaY < 0 && Math.abs(deltaY) > mTouchSlop) {
                            //上滑，只触发一次
                            notifyTouchMove(ACTION_UP);
                            mActionDirection = ACTION_UP;
                        } else if (mActionDirection != ACTION_DOWN && deltaY > 0 && Math.abs(deltaY) > mTouchSlop) {
                            mActionDirection = ACTION_DOWN;
                            notifyTouchMove(ACTION_DOWN);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                default:
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDisableTouch(String reason, boolean disable) {
        if (disable) {
            mDisableTouchReasons.put(reason, reason);
        } else {
            mDisableTouchReasons.remove(reason);
        }
    }

    /**
     * Calls RecyclerView.scrollBy directly, for scrolls driven by code rather than by touch.
     */
    public void doScrollByPassive(int dx, int dy) {
        super.scrollBy(dx, dy);
    }

    public void setScrollingPassive(boolean scrollingPassive) {
        isScrollingPassive = scrollingPassive;
    }

    public boolean isScrollingPassive() {
        return isScrollingPassive;
    }

    /**
     * Null is ignored, the list is created on first use, and a listener already present is not
     * added a second time.
     */
    public void addTouchListener(OnTouchListener l) {
        if (l != null) {
            if (mTouchListeners == null) {
                mTouchListeners = new ArrayList<>();
            }
            if (!mTouchListeners.contains(l)) {
                mTouchListeners.add(l);
            }
        }
    }

    public void removeTouchListener(OnTouchListener l) {
        if (l != null&&mTouchListeners!= null) {
            mTouchListeners.remove(l);
        }
    }

    private void notifyTouchMove(int action) {
        if (!CommonUtils.isEmpty(mTouchListeners)) {
            for (OnTouchListener listener : mTouchListeners) {
                listener.onTouchMove(action);
            }
        }
    }

    private void notifyTouchDown() {
        if (!CommonUtils.isEmpty(mTouchListeners)) {
            for (OnTouchListener listener : mTouchListeners) {
                listener.onTouchDown();
            }
        }
    }

    /**
     * A class with empty methods rather than an interface, so subclasses override only the
     * callback they need.
     */
    public static class OnTouchListener {
        public void onTouchMove(int action) {
        }

        public void onTouchDown() {
        }
    }

}
