/*
 * TextView that draws a rounded outline on top of its normal text drawing, taking the line color
 * from the current text color each time it draws.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带边框的标签文字（卡片底部的"置顶"、"热"等标签）
 * <p/>
 * 边框用当前文字颜色画，文字颜色变了边框跟着变；圆角和线宽按屏幕密度取固定值，文字与边框的间距由布局的padding决定。
 */
@SuppressLint("AppCompatCustomView")
public class PrireRaBorderTextView extends TextView {
    /**
     * 边框线宽 dp
     */
    private static final float BORDER_WIDTH_DP = 0.5f;
    /**
     * 边框圆角 dp
     */
    private static final float BORDER_RADIUS_DP = 2f;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBorderRect = new RectF();
    private final float mBorderRadius;

    public PrireRaBorderTextView(Context context) {
        this(context, null);
    }

    public PrireRaBorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // 至少1px，低密度屏上也能看到
        mBorderPaint.setStrokeWidth(Math.max(1f, BORDER_WIDTH_DP * density));
        mBorderRadius = BORDER_RADIUS_DP * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centered on its path, so the rectangle is inset by half the width to keep
        // the whole line inside the view; without the inset, the outer half would be clipped at
        // the edges.
        float half = mBorderPaint.getStrokeWidth() / 2f;
        mBorderRect.set(half, half, getWidth() - half, getHeight() - half);
        // Reading the color at draw time follows state-list colors and later setTextColor calls
        // with no extra code.
        mBorderPaint.setColor(getCurrentTextColor());
        canvas.drawRoundRect(mBorderRect, mBorderRadius, mBorderRadius, mBorderPaint);
    }
}
