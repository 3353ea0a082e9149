/*
 * Plain holder of one title's view bounds and text bounds in title-container coordinates;
 * horizontalCenter is the view's midpoint used for scrolling.
 */
package hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.buildins.commonnavigator.model;

/**
 * 保存指示器标题的坐标（相对标题容器）：整个标题View的边界和其中内容（文字）的边界
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int horizontalCenter() {
        return mLeft + (mRight - mLeft) / 2;
    }
}
