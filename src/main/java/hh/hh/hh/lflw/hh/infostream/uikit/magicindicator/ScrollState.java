/*
 * Scroll state codes; their values match ViewPager's idle, dragging and settling constants.
 */
package hh.hh.hh.lflw.hh.infostream.uikit.magicindicator;

/**
 * 滚动状态常量
 */
public interface ScrollState {
    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_DRAGGING = 1;
    int SCROLL_STATE_SETTLING = 2;
}
