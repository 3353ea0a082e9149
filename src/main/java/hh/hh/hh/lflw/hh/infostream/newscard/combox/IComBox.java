/*
 * Contract for a news card's bottom bar, letting cards fill text, set visibility and wire clicks
 * without knowing which layout variant backs it.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.combox;

import android.support.annotation.Nullable;
import android.view.View;

import hh.hh.hh.lflw.hh.infostream.entity.TextSize;
import hh.hh.hh.lflw.hh.infostream.widget.AvatarImageView;

public interface IComBox {
    View getIvCpLogo();

    AvatarImageView getIvAuthorIcon();

    View getVgAuthor();

    /**
     * May return null; the base implementation does, and only the favorite variant returns a view.
     */
    View getBtnFavorite();

    View getTvMisLike();

    void setTextSize(TextSize textSize);

    /**
     * 设置文本参数
     *
     * @param updateTime 更新时间
     * @param showAdLogo 是否显示广告标志
     */
    void setTextParams(String updateTime, boolean showAdLogo, int playCount);

    void setLabelText(String label);

    void setAuthorText(String author);

    void setMisLikeVisibility(int visibility);

    /**
     * Implementations may ignore it; the base one does nothing.
     */
    void setFavoriteStatus(boolean yes);

    void setChildViewClickListener(@Nullable View.OnClickListener l);

}
