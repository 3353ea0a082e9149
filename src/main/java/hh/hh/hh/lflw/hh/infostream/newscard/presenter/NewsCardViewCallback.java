/*
 * Lists what a presenter can ask of the card's view: empty-state and refresh UI, scrolling,
 * installing a RecyclerViewBaseAdapter, and queries for the position id and for resume and
 * foreground state.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

import hh.hh.hh.lflw.hh.infostream.newscard.view.RecyclerViewBaseAdapter;

/*
* 信息流卡片视图回调
* */

public interface NewsCardViewCallback {
    /**
     * 数据是否为空时显示无数据ui
     */
    void showEmptyView(boolean isEmpty);

    /**
     * 获取当前卡片的 positionId
     */
    String getPositionId();

    /**
     * 刷新结束时执行
     */
    void setRefreshComplete(String result);

    /**
     * 获取当前卡片的可见性
     */
    boolean isResume();

    /**
     * 顶部刷新控件显示
     */
    void showRefreshView(Object o);

    boolean isForeground();

    /**
     * 滚动到顶部并显示刷新控件
     */
    void scrollToTopAndShowRefreshView(Object m);

    void setAdapter(RecyclerViewBaseAdapter baseAdapter);

    void scrollToPosition(int position);
}
