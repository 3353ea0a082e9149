/*
 * A FrameLayout that measures each WRAP_CONTENT child at its full content height, whatever height
 * the container has. Changing the container's height therefore only clips how much of that child
 * shows. Children with a fixed or MATCH_PARENT height are measured the normal FrameLayout way.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 浮层广告存放容器（列表视频下方的广告）
 * <p/>
 * 显示和收起时调用方逐帧改变本容器的高度。这里总按广告自身的高度测量子View（不受容器当前高度限制），
 * 容器只裁剪，所以高度动画是把完整的广告逐渐"拉开/收起"，而不是每一帧把广告挤压重排。
 */
public class VideoBottomAdFrameLayout extends FrameLayout {

    public VideoBottomAdFrameLayout(Context context) {
        this(context, null);
    }

    public VideoBottomAdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // The cast relies on FrameLayout's own layout params, which extend MarginLayoutParams.
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        if (lp.height != LayoutParams.WRAP_CONTENT) {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
            return;
        }
        // Width still follows the parent spec minus padding, horizontal margins and widthUsed, so
        // only the height is freed.
        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        // 子View按自身内容高度测量，容器高度只决定露出多少
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED with size 0 lets the child report its natural height; heightUsed and the
        // vertical margins play no part here.
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
}
