// Stand-in for the maker's video-player library widget: a FrameLayout that clips its children to rounded corners (written from the project's callers).
package com.smart.system.videoplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundFrameLayout extends FrameLayout {
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * Radius in px.
     */
    private float mCornerRadius;
    private boolean mRoundShapeEnable = true;

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Radius in dp.
     */
    public void setCornerRadius(int radius) {
        mCornerRadius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    /**
     * false draws square corners whatever the radius.
     */
    public void setRoundShapeEnable(boolean enable) {
        mRoundShapeEnable = enable;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!mRoundShapeEnable || mCornerRadius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
