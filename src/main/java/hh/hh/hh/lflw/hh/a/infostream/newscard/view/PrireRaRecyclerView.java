/*
 * A RecyclerView that can be blocked from all touch input by any number of named reasons, and that
 * reports gesture starts and mostly vertical drags to registered listeners. dispatchTouchEvent
 * records the down point and measures each move from it. Once the drag passes a 25dp threshold
 * upward or downward, listeners get that direction. Each direction fires once until the drag
 * reverses. Events then reach RecyclerView unchanged, so scrolling is unaffected. A separate
 * passive-scroll flag and a direct scrollBy path are only stored and forwarded here.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.smart.system.webview.common.util.DeviceUtils;

import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 支持往上和往下滑动的事件分发
 */
public class PrireRaRecyclerView extends RecyclerView {
    /**
     * Only stored and read through its setter and getter; nothing in this class acts on it.
     */
    private boolean isScrollingPassive = false;

    /**
     * Reasons currently blocking touch, keyed by the reason itself, so repeated disables with one
     * reason collapse into one entry and a single enable clears it.
     */
    private HashMap<String, String> mDisableTouchReasons = new HashMap<>();
    private float mDownX;
    private float mDownY;
    /**
     * Pixel threshold from 25dp; vertical travel from the down point must exceed it before a
     * direction is reported.
     */
    private int mTouchSlop;
    /**
     * Last direction reported in the current gesture, or -1 for none; reset on every ACTION_DOWN.
     */
    private int mActionDirection = -1;

    /**
     * Direction values passed to onTouchMove, unrelated to MotionEvent constants: ACTION_UP means
     * the finger moved up (negative dy).
     */
    public static final int ACTION_UP = 1;
    public static final int ACTION_DOWN = 2;

    public PrireRaRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PrireRaRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrireRaRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = DeviceUtils.dp2px(context, 25);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false drops the whole stream, ACTION_DOWN included, so neither listeners nor
        // RecyclerView scrolling see the gesture.
        if (!mDisableTouchReasons.isEmpty()) {
            return false;
        } else {
            // Direction tracking runs only when at least one listener is registered.
            if (!CommonUtils.isEmpty(mTouchListeners)) {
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
                        float dx = moveX - mDownX;
                        float dy = moveY - mDownY;
                        // Only mostly vertical moves count; equal horizontal and vertical travel
                        // counts as vertical.
                        if (Math.abs(dx) <= Math.abs(dy)) {
                            // Example with a 75px slop: down at y=500, move to y=420 gives dy=-80,
                            // so UP fires once. Further upward moves repeat nothing. Moving to
                            // y=600 gives dy=+100, so DOWN fires.
                            if (mActionDirection != ACTION_UP && dy < 0 && Math.abs(dy) > mTouchSlop) {
                                notifyTouchMove(ACTION_UP);
                                mActionDirection = ACTION_UP;
                            } else if (mActionDirection != ACTION_DOWN && dy > 0 && Math.abs(dy) > mTouchSlop) {
                                mActionDirection = ACTION_DOWN;
                                notifyTouchMove(ACTION_DOWN);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    default:
                        break;
                }
            }
            // Tracking never consumes the event; RecyclerView always gets it afterwards.
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 设置触摸事件是否失效
     * @param reason 触摸事件失效的原因
     * @param disableTouch 是否失效
     */
    public void setDisableTouch(String reason, boolean disableTouch) {
        // Touch stays disabled until every reason that was put has been removed.
        if (disableTouch) {
            mDisableTouchReasons.put(reason, reason);
        } else {
            mDisableTouchReasons.remove(reason);
        }
    }

    /**
     * Scrolls by pixel offsets through RecyclerView's scrollBy without changing the passive flag.
     */
    public void doScrollByPassive(int dx, int dy) {
        super.scrollBy(dx, dy);
    }

    public void setScrollingPassive(boolean scrolling) {
        this.isScrollingPassive = scrolling;
    }

    public boolean isScrollingPassive() {
        return this.isScrollingPassive;
    }

    ///////////////////////////////////////////////////////////////////////////
    //  touch listener
    ///////////////////////////////////////////////////////////////////////////
    private ArrayList<OnTouchListener> mTouchListeners;
    /**
     * Null is ignored, the list is created lazily, and a listener already present by equals is not
     * added again.
     */
    public void addTouchListener(OnTouchListener l) {
        if (l != null) {
            if (mTouchListeners == null)
                mTouchListeners = new ArrayList<>();

            if (!mTouchListeners.contains(l))
                mTouchListeners.add(l);
        }
    }

    public void removeTouchListener(OnTouchListener l) {
        if (l != null && mTouchListeners != null)
            mTouchListeners.remove(l);
    }

    private void notifyTouchMove(int direction) {
        if (!CommonUtils.isEmpty(mTouchListeners)) {
            for (OnTouchListener l : mTouchListeners) {
                l.onTouchMove(direction);
            }
        }
    }

    private void notifyTouchDown() {
        if (!CommonUtils.isEmpty(mTouchListeners)) {
            for (OnTouchListener l : mTouchListeners) {
                l.onTouchDown();
            }
        }
    }

    /**
     * Concrete base with empty callbacks so subclasses override only the ones they need.
     */
    public static class OnTouchListener {
        public void onTouchMove(int direction) {}
        public void onTouchDown() {}
    }
}
