package hh.hh.hh.lflw.hh.infostream.newscard;

/**
 * RecyclerView Item对应卡片View状态变化监听器
 *
 */
public interface CardStateChangeListener {


    /**
     * 横滑监听
     *
     * @param dy 横向偏移
     */
    void onCardContainerHorizontalMove(float dy);
}
