package hh.hh.hh.lflw.hh.a.infostream.uikit.magicindicator.buildins.commonnavigator.abs;

/**
 * 位于CommonNavigator中的游标，即每个导航标题
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);
    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight); // 假设由红色变为绿色，那么 leavePercent 为 0 时是完全红色，为 1 时是完全绿色
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight); // 假设由红色变为绿色，那么 enterPercent 为 0 时是完全红色，为 1 时是完全绿色
}
