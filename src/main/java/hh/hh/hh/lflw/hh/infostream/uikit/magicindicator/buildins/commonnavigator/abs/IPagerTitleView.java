/*
 * Title callbacks for selection changes and, during a scroll, enter and leave progress with its
 * direction; each callback gets the title's index and the total count.
 */
package hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.buildins.commonnavigator.abs;

/**
 * 指示器的title view
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
