/*
 * Lists what a presenter may call on its news card view. The presenter can drive empty and refresh
 * states, scrolling and the adapter, and ask about visibility, without depending on a concrete
 * view class.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.presenter;

import hh.hh.hh.lflw.hh.a.infostream.newscard.view.RecyclerViewBaseAdapter;

/**
 * 卡片回调，隔离View和Presenter的关联
 */

public interface NewsCardViewCallback {

    void showEmptyView(boolean isShow);

    void setRefreshComplete(String action);

    void showRefreshView(Object object);

    void scrollToTopAndShowRefreshView(Object object);

    void setAdapter(RecyclerViewBaseAdapter adapter);

    void scrollToPosition(int i);

    String getPositionId();

    /**
     * 卡片是否可见
     *
     * @return
     */
    boolean isResume();

    /**
     * 卡片宿主页面是否在前台
     *
     * @return
     */
    boolean isForeground();
}
