package hh.hh.hh.lflw.hh.a.infostream.viewpagerindicator;

/**
 * A PagerAdapter that exposes the number of pages
 * and the icon resource to display for each page.
 */
public interface IconPagerAdapter {

    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();

}
