/*
 * Navigator contract: ViewPager-style scroll, selection and scroll-state callbacks, attach and
 * detach hooks from the indicator host, and a data-change notice.
 */
package hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.abs;

/**
 * 翻页导航器
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
