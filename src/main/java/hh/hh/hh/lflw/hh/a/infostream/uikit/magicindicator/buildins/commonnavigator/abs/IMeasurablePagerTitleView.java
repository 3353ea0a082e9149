/*
 * Adds getters for the left, top, right and bottom edges of a title's content.
 */
package hh.hh.hh.lflw.hh.a.infostream.uikit.magicindicator.buildins.commonnavigator.abs;

/**
 * 可测量自身内容部分宽高的 IPagerTitleView
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
