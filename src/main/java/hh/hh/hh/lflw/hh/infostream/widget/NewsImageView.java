/*
 * Draws the white stroked text "广告" on top of the rounded image, after the normal image drawing.
 * The text size is set in dp and the glyph bounds are measured once in the constructor. onDraw
 * uses those bounds to centre the text at pixel point (50, 50).
 */
package hh.hh.hh.lflw.hh.infostream.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.smart.system.videoplayer.widget.RoundImageView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;

public class NewsImageView extends RoundImageView {

    static final String AD = "广告";

    private Drawable mAdDrawable;

    private Paint mPaint;

    private Rect mRect = new Rect();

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
        mPaint.setStyle(Paint.Style.STROKE); //空心描边
        mPaint.setTextSize(DeviceUtils.dp2px(context, 12));
        // mRect receives the text bounds relative to the baseline origin, so top is negative.
        mPaint.getTextBounds(AD,0, AD.length(), mRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting the bounds' midpoints centres the text on (50,50). For example, left 0,
        // right 24, top -11 and bottom 1 give x 38 and y 55, with integer division.
        canvas.drawText(AD,50-(mRect.left+mRect.right)/2,50-(mRect.top+mRect.bottom)/2,mPaint);
    }
}
