/*
 * A title view that also reports the four edges of its drawn content, separate from its view
 * bounds.
 */
package hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.buildins.commonnavigator.abs;

/**
 * 可以计算内容宽高的{@link IPagerTitleView}
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
