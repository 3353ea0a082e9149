/*
 * A plain FrameLayout that adds no behavior; the two-argument constructor is the one XML inflation
 * calls, and the one-argument constructor passes null attributes.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 广告位卡片中存放广告View的容器
 * <p/>
 * CardsItemAdPlaceHolder 把广告SDK返回的 AdBaseView 加到这里，容器的左右padding决定广告的请求宽度。
 */
public class AdContainer extends FrameLayout {

    public AdContainer(Context context) {
        this(context, null);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
