/*
 * Declares what a feed card's presenter must handle: cache-size queries, scroll-end, top refresh
 * and bottom load events, lifecycle calls from creation to exit, and image cache release.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

public interface InfoStreamPresenter {

    /**
     * 获取缓存有多少条数据
     */
    int getDataCount();

    /**
     * 列表滚动到最后
     */
    void onCardScrollEnd(final int useScene);

    /**
     * 主动刷新
     */
    void onCardTopRefresh(boolean showUpdateToast, String loadType);

    /**
     * 底部加载更多
     */
    void onCardBottomRefresh();

    void onCardCreate();

    @Deprecated
    void onCardResume();

    @Deprecated
    void onCardStop();

    void onReadyToShow(boolean needShowAg);

    void onCardHide();

    /**
     * 退出卡片
     */
    void onCardExit(int loadNewsType);

    /**
     * 释放图片缓存
     */
    void releaseCardImage();
}
