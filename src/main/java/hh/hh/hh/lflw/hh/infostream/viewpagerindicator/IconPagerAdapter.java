package hh.hh.hh.lflw.hh.infostream.viewpagerindicator;

/**
 * An adapter that provides an icon for each page.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /**
     * Count of pages for which an icon can be requested.
     */
    int getCount();
}
