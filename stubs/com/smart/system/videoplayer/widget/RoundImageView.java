// Stand-in for the maker's video-player library widget: an ImageView clipped to rounded corners (written from the project's callers).
package com.smart.system.videoplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    /**
     * Corner radii in px, in Path order: top-left, top-right, bottom-right, bottom-left (x and y each).
     */
    private final float[] mRadii = new float[8];
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Same radius, in dp, on all four corners; 0 draws square corners.
     */
    public void setCornerRadius(int radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    /**
     * Radius of each corner in dp.
     */
    public void setCornerRadius(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        float density = getResources().getDisplayMetrics().density;
        setRadius(0, topLeft * density);
        setRadius(1, topRight * density);
        setRadius(2, bottomRight * density);
        setRadius(3, bottomLeft * density);
        invalidate();
    }

    private void setRadius(int corner, float px) {
        mRadii[corner * 2] = px;
        mRadii[corner * 2 + 1] = px;
    }

    private boolean hasRadius() {
        for (float r : mRadii) {
            if (r > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The whole view is clipped, background included: callers show their picture as the background.
     */
    @Override
    public void draw(Canvas canvas) {
        if (!hasRadius()) {
            super.draw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
