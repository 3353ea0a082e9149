/*
 * The contract for a news card's bottom bar. Getters expose the views that callers load images
 * into or hook up, and setters fill in text, visibility and favorite state. Several getters may
 * return null when the chosen layout lacks that view.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.combox;

import android.support.annotation.Nullable;
import android.view.View;

import hh.hh.hh.lflw.hh.a.infostream.entity.TextSize;
import hh.hh.hh.lflw.hh.a.infostream.widget.AvatarImageView;

/**
 * 组件布局(通用)
 */
public interface IComBox {

    /**
     * 返回cp logo对应的view
     */
    @Nullable
    View getIvCpLogo();

    /**
     * 返回头像对应的ImageView
     */
    @Nullable
    AvatarImageView getIvAuthorIcon();

    /**
     * 播主相关区域,包括头像,用户名,收藏等
     */
    @Nullable
    View getVgAuthor();

    /**
     * 获取收藏按钮(空表示不支持收藏)
     */
    View getBtnFavorite();

    /**
     * In the base implementation this returns the mislike view, which may be null if the layout
     * has none.
     */
    View getTvMisLike();

    /**
     * 设置新闻内容的文字大小
     */
    void setTextSize(TextSize textSize);

    /**
     * 设置文字参数
     *
     * @param updateTime  更新时间 (null or empty表示不显示时间)
     * @param showAdLogo  是否显示广告logo
     * @param readCount 播放数,0或负数表示不显示
     */
    void setTextParams(String updateTime, boolean showAdLogo, int readCount);

    /**
     * 设置底部标签
     */
    void setLabelText(String label);

    /**
     * In the shown implementations, a null or empty author clears and hides the first text.
     */
    void setAuthorText(String author);

    /**
     * 设置拉黑按钮visibility
     */
    void setMisLikeVisibility(int visibility);

    /**
     * 设置收藏状态,true表示已收藏,false表示未收藏
     */
    void setFavoriteStatus(boolean yes);

    /**
     * 设置按钮点击处理
     */
    void setChildViewClickListener(@Nullable View.OnClickListener l);
}
