/*
 * Draws a rounded image and then paints the AD label in white over it. The paint and the text's
 * bounds are prepared once in the constructor and reused on every draw.
 */
package hh.hh.hh.lflw.hh.a.infostream.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.smart.system.videoplayer.widget.RoundImageView;

import hh.hh.hh.lflw.hh.a.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.R;

/**
 * 新闻圆角图片
 */
public class NewsImageView extends RoundImageView {

    private Drawable mAdDrawable;
    private Rect mRect = new Rect();
    private Paint mPaint;
    static final String AD = "广告";

    public NewsImageView(Context context) {
        this(context, null);
    }

    public NewsImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NewsImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        mAdDrawable = context.getDrawable(R.drawable.smart_info_ic_adlogo_fe);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        // 12dp is converted to pixels for the current screen density.
        mPaint.setTextSize(DeviceUtils.dp2px(context, 12));
        // The bounds are measured relative to the baseline origin, so top is negative.
        mPaint.getTextBounds(AD, 0, AD.length(), mRect);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This centres the text on the pixel point (50,50). For example, bounds left 0, right 48,
        // top -11 and bottom 1 give x = 50-24 = 26 and y = 50-(-10/2) = 55.
        canvas.drawText(AD, 50 - (mRect.left + mRect.right) / 2, 50 - (mRect.top + mRect.bottom) / 2, mPaint);
    }
}
