// Stand-in for the maker's shimmer widget: a FrameLayout whose start/stop run a simple shine sweeping across its content (written from the project's callers).
package com.smart.system.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerFrameLayout extends FrameLayout {
    private static final long DURATION = 1200;

    private final Paint mShinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * 0..1, how far the shine has crossed the view.
     */
    private float mProgress;
    private boolean mStarted;

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void startShimmer() {
        mStarted = true;
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopShimmer() {
        mStarted = false;
        cancelAnimator();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            startShimmer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animation does not run while detached; it resumes on attach if still started.
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (mAnimator == null || w <= 0 || h <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The shine is drawn only over the children's pixels: a white band, a third of the width,
        // moving from left to right.
        int save = canvas.saveLayer(0, 0, w, h, null);
        super.dispatchDraw(canvas);
        float band = w / 3f;
        float x = -band + (w + band) * mProgress;
        mShinePaint.setShader(new LinearGradient(x, 0, x + band, 0,
                new int[]{0x00FFFFFF, 0xAAFFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, mShinePaint);
        canvas.restoreToCount(save);
    }
}
