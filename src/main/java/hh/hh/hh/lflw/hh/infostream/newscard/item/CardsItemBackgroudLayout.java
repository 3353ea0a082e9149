/*
 * LinearLayout that measures itself as 0 by 0 while GONE and otherwise measures exactly as
 * LinearLayout does.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 卡片item的根布局
 * <p/>
 * RecyclerView 会给 GONE 的 item 照常测量并留出高度，卡片（例如还没拿到广告的广告位卡片）
 * 通过 itemView.setVisibility(View.GONE) 隐藏自己，所以隐藏时这里把自己测量成 0，列表里不留空白。
 */
public class CardsItemBackgroudLayout extends LinearLayout {

    public CardsItemBackgroudLayout(Context context) {
        this(context, null);
    }

    public CardsItemBackgroudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Returning before super.onMeasure also skips measuring the hidden card's children;
        // setMeasuredDimension is still required, because onMeasure must always set a size.
        if (getVisibility() == GONE) {
            // 隐藏的卡片不占位置
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
