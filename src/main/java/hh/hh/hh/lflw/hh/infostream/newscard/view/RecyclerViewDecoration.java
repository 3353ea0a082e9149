/*
 * getItemOffsets reserves mDividerHeight pixels below each qualifying item, and onDraw paints a
 * rectangle into exactly that gap; both ask hasDivider, so spacing and drawing always agree.
 * Colors come from DarkModeHelper. setDarkMode changes only the paint, so the new color appears on
 * the next draw of the list.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;

/**
 * 列表分割线
 * <p/>
 * 默认是左右缩进的细线；传入高度时（dividerStyle == 1）是通栏的粗分隔带。
 * item 的根View带 tag {@code R.id.smart_info_tag_rv_divider == false} 时其下方不画分割线，
 * 隐藏（GONE）的 item 和最后一个 item 也不画。
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mDividerHeight;
    private final int mInsetLeft;
    private final int mInsetRight;

    /**
     * 细分割线：1px 高，左右与卡片内容对齐
     */
    public RecyclerViewDecoration(Context context) {
        // 1 px regardless of density, so the line stays hairline-thin on every screen.
        mDividerHeight = 1;
        int inset = context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
        mInsetLeft = inset;
        mInsetRight = inset;
        mPaint.setColor(DarkModeHelper.getDivisionColor(context, false));
    }

    /**
     * 通栏分隔带
     *
     * @param dividerHeight 分隔带高度 px
     */
    public RecyclerViewDecoration(Context context, int dividerHeight) {
        mDividerHeight = dividerHeight;
        mInsetLeft = 0;
        mInsetRight = 0;
        mPaint.setColor(DarkModeHelper.getDivisionColor(context, false));
    }

    /**
     * 深色模式下用深色分割线
     */
    public void setDarkMode(Context context, boolean isDarkMode) {
        mPaint.setColor(DarkModeHelper.getDivisionColor(context, isDarkMode));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(view, parent, state)) {
            // Space is added only below the item; top, left and right stay 0.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both insets are 0 for the full-width band, so it spans the list between the list's own
        // paddings.
        int left = parent.getPaddingLeft() + mInsetLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mInsetRight;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just below the item's bottom margin and follows translationY, so the line
            // moves with an item during translation animations.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }

    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        if (view.getVisibility() == View.GONE) {
            return false;
        }
        // Only an explicit Boolean.FALSE tag turns the divider off; a missing tag or any other
        // value keeps it.
        if (Boolean.FALSE.equals(view.getTag(R.id.smart_info_tag_rv_divider))) {
            return false;
        }
        int position = parent.getChildAdapterPosition(view);
        // The last adapter position gets no divider: with 10 items, positions 0 through 8 get one
        // and 9 does not. NO_POSITION covers views already removed from the adapter.
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }
}
