/*
 * A ViewPager that jumps straight to a distant page instead of animating across the pages in
 * between, and that swallows IllegalArgumentException thrown while handling touch events. Only
 * setCurrentItem(int) is changed. The two-argument overload still goes straight to ViewPager, so a
 * caller that passes its own smooth flag skips the adjacency rule.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

/**
 * 频道页的ViewPager
 * <p/>
 * 1. 点击远处的频道tab时直接跳过去，不平滑滚过中间的频道页（中间页并未创建，滚动时只会看到空白）；
 * 相邻页仍然平滑切换。
 * 2. 多指触摸时 ViewPager 可能抛出 "pointerIndex out of range"，这里吞掉该异常。
 */
public class SimpleViewPager extends ViewPager {
    private static final String TAG = "SimpleViewPager";

    public SimpleViewPager(Context context) {
        super(context);
    }

    public SimpleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Example: from page 2, item 3 gives |2-3| = 1, so the pager scrolls smoothly, while item 5
     * gives 3, so it jumps with no animation. Passing the current item also counts as smooth.
     */
    @Override
    public void setCurrentItem(int item) {
        // 只有相邻页才平滑滚动
        super.setCurrentItem(item, Math.abs(getCurrentItem() - item) <= 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // A failing gesture event is logged through DebugLogUtil and not rethrown.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            DebugLogUtil.d(TAG, "onInterceptTouchEvent", e);
            // Returning false means this event is neither intercepted nor consumed.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            DebugLogUtil.d(TAG, "onTouchEvent", e);
            return false;
        }
    }
}
