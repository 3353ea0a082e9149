package hh.hh.hh.lflw.hh.a.infostream.newscard.presenter;

/**
 * Lifecycle callbacks a news card forwards to its presenter.
 */
public interface InfoStreamPresenter {
    /**
     * 被移除时调用，用户行为，用于上报
     *
     * @param exitType 退出类型
     */
    void onCardExit(int exitType);

    /**
     * 被创建时调用，相当于oncreate
     */
    void onCardCreate();

    /**
     * 就绪
     */
    void onReadyToShow(boolean isUserAction);

    /**
     * 隐藏
     */
    void onCardHide();

    /**
     * 滑动停止
     *
     * @param exitType
     */
    void onCardScrollEnd(int exitType);


    /**
     * 下拉刷新
     * @param isAuto
     * @param refreshType
     */
    void onCardTopRefresh(boolean isAuto, String refreshType);

    /**
     * 上拉加载
     */
    void onCardBottomRefresh();


    @Deprecated
    void onCardResume();

    @Deprecated
    void onCardStop();

    /**
     * 释放卡片相关的图片资源
     */
    void releaseCardImage();

    /**
     * 获取数据条数
     *
     * @return
     */
    int getDataCount();
}
