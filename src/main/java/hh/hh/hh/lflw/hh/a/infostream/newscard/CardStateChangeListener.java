/*
 * Callback interface through which a horizontal move of a card container is reported as diffX.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard;

public interface CardStateChangeListener {

    /**
     * 监听使用者横向移动卡片
     */
    void onCardContainerHorizontalMove(float diffX);
}
