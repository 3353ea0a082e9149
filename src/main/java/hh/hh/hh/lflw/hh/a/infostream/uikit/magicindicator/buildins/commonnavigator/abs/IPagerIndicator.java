/*
 * Mirrors the pager's scroll, selection and state callbacks, and takes a list of PositionData
 * through onPositionDataProvide.
 */
package hh.hh.hh.lflw.hh.a.infostream.uikit.magicindicator.buildins.commonnavigator.abs;

import hh.hh.hh.lflw.hh.a.infostream.uikit.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Indicator接口，声明了页面滚动时的回调方法以及位置数据的提供方法
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
