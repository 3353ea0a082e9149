/*
 * Callbacks a view holder raises on item exposure or click.
 */
package hh.hh.hh.lflw.hh.infostream.ui.adapter;

public interface OnRvItemEventListener {
    void onItemExposure(Object item, int position);
    void onItemClick(boolean clickHasHandled, Object item, int position);
}
