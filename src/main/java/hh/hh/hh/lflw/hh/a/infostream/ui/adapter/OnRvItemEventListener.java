package hh.hh.hh.lflw.hh.a.infostream.ui.adapter;

/**
 * Callbacks fire only when a listener has been set on the holder. The item passed is the one from
 * the last bind.
 */
public interface OnRvItemEventListener {
    /**
     * 当前 item 曝光
     *
     * @param item     当前 item 的数据
     * @param position 当前 item 的 position
     */
    void onItemExposure(Object item, int position);

    /**
     * 当前 item 被点击
     *
     * @param clickHasHandled item 内有 targetView 被点击
     * @param item            当前 item 的数据
     * @param position        当前 item 的 position
     */
    void onItemClick(boolean clickHasHandled, Object item, int position);
}
