/*
 * Integer codes for the idle, dragging and settling scroll states.
 */
package hh.hh.hh.lflw.hh.a.infostream.uikit.magicindicator;

public interface ScrollState {
    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_DRAGGING = 1;
    int SCROLL_STATE_SETTLING = 2;
}
