/*
 * Callbacks a pager navigator receives: scroll progress, selection, state changes, attach and
 * detach, and data changes.
 */
package hh.hh.hh.lflw.hh.a.infostream.uikit.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    void onPageSelected(int position);
    void onPageScrollStateChanged(int state);
    void onAttachToMagicIndicator();
    void onDetachFromMagicIndicator();
    void notifyDataSetChanged();
}
