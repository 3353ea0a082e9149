/*
 * Caps the size this FrameLayout can be measured at. setMaxWidth and setMaxHeight store a px limit
 * and request a new layout. onMeasure then passes the parent's specs through limit before
 * FrameLayout's normal measuring runs.
 */
package hh.hh.hh.lflw.hh.infostream.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可以限制最大宽高的FrameLayout（视频暂停/播放完成时的广告层）
 * <p/>
 * 未设置时不限制；设置后测量时宽高都不会超过最大值。
 */
public class LimitSizeFrameLayout extends FrameLayout {

    /**
     * Integer.MAX_VALUE means no limit; limit treats any negative value the same way.
     */
    private int mMaxWidth = Integer.MAX_VALUE;
    private int mMaxHeight = Integer.MAX_VALUE;

    public LimitSizeFrameLayout(Context context) {
        this(context, null);
    }

    public LimitSizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param maxWidth 最大宽度 px
     */
    public void setMaxWidth(int maxWidth) {
        // Comparing first skips a layout pass when the same value is set again.
        if (mMaxWidth != maxWidth) {
            mMaxWidth = maxWidth;
            requestLayout();
        }
    }

    /**
     * @param maxHeight 最大高度 px
     */
    public void setMaxHeight(int maxHeight) {
        if (mMaxHeight != maxHeight) {
            mMaxHeight = maxHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec, mMaxWidth), limit(heightMeasureSpec, mMaxHeight));
    }

    private static int limit(int measureSpec, int max) {
        if (max == Integer.MAX_VALUE || max < 0) {
            return measureSpec;
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY and AT_MOST keep their mode and take the smaller size, so EXACTLY 1080 with max
        // 600 becomes EXACTLY 600. UNSPECIFIED becomes AT_MOST max, so content may be smaller but
        // never larger.
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return MeasureSpec.makeMeasureSpec(Math.min(size, max), MeasureSpec.EXACTLY);
            case MeasureSpec.AT_MOST:
                return MeasureSpec.makeMeasureSpec(Math.min(size, max), MeasureSpec.AT_MOST);
            default:
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
    }
}
