/*
 * Indicator contract: the same scroll, selection and scroll-state callbacks a page listener gets,
 * plus a list of PositionData describing the titles it draws against.
 */
package hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.buildins.commonnavigator.abs;

import hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * ViewPager的指示器
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
