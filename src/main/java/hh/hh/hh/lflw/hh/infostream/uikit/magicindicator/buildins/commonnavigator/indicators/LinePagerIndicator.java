/*
 * Draws one rounded bar under the current title. It shares CommonNavigator's PositionData list
 * and, on every onPageScrolled, computes the bar from the text bounds of the current and next
 * title, then invalidates. onDraw only paints that cached rect. Selection and state callbacks do
 * nothing, because the scroll offsets already carry everything needed.
 */
package hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题下方的圆角短线，宽度与标题文字同宽
 * <p/>
 * 滑动时左端加速、右端减速地移向下一个标题，线条先拉长再收短。
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private static final float LINE_HEIGHT_DP = 3f;
    /**
     * 线条离底部的距离 dp
     */
    private static final float Y_OFFSET_DP = 3f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final Interpolator mStartInterpolator = new AccelerateInterpolator();
    private final Interpolator mEndInterpolator = new DecelerateInterpolator();
    private final float mLineHeight;
    private final float mYOffset;
    /**
     * Holds the navigator's list, not a copy, so it sees the bounds refreshed on each layout.
     */
    private List<PositionData> mPositionDataList = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = LINE_HEIGHT_DP * density;
        mYOffset = Y_OFFSET_DP * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Before the first layout there is nothing to place, and the previous rect is kept.
        if (mPositionDataList.isEmpty()) {
            return;
        }
        int size = mPositionDataList.size();
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, size - 1)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, size - 1)));

        // The left edge follows an accelerating curve and the right edge a decelerating one. At
        // offset 0.5 these give 0.25 and 0.75, so mid-swipe the line stretches across both titles
        // and shrinks again by offset 1.
        float left = current.mContentLeft
                + (next.mContentLeft - current.mContentLeft) * mStartInterpolator.getInterpolation(positionOffset);
        float right = current.mContentRight
                + (next.mContentRight - current.mContentRight) * mEndInterpolator.getInterpolation(positionOffset);
        // Measured from the view's bottom, so the line always sits mYOffset above it.
        float bottom = getHeight() - mYOffset;
        mLineRect.set(left, bottom - mLineHeight, right, bottom);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until onPageScrolled has set a rect with a positive width.
        if (mLineRect.width() <= 0) {
            return;
        }
        float radius = mLineHeight / 2;
        canvas.drawRoundRect(mLineRect, radius, radius, mPaint);
    }
}
