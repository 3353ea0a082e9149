/*
 * Draws a download button as a RelativeLayout with one centered, single-line TextView as its
 * label, and can paint a progress fill behind that label in dispatchDraw before the children draw.
 * The mIsSupportProgressBg flag is set in the constructor before init runs, and it decides whether
 * the paints and rects are created, so dispatchDraw and setPressed check the same flag before
 * touching them. setProgress caps the value at mMaxProgress, derives the second progress from it
 * and posts a redraw. The setText overloads either replace the label at once or fade it down, swap
 * the text at the dim point, and fade it back up.
 */
package hh.hh.hh.lflw.hh.infostream.download;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.ColorUtils;

/**
 *  带进度条的下载按钮
 */
public class DownloadButton extends RelativeLayout {
    private static final String LOG_TAG = "DownloadButton";

    private TextView mTextView;

    private static final int TEXT_SIZE = 11; // 按钮文字大小，单位sp

    private int mMaxProgress = 100;
    /**
     * Both progress values start at -1, which dispatchDraw treats like no progress and so paints
     * the plain background.
     */
    private int mProgress = -1;//-1表示还未设置
    private int mSecondProgress = -1;

    private boolean mIsSupportProgressBg = false;


    /**背景色,按钮背景颜色(也就是原来的颜色) */
    private final int mNormalBgColor = ColorUtils.parseColor("#FFFFD800");
    /** 按下的时候加深背景色，因为进度条背景盖在按钮上，按钮按下的时候，把进度条背景压暗来实现按钮按下的效果 */
    private final int mProgressBgPressColor = ColorUtils.parseColor("#22000000");
    private final int mProgressBgColor = ColorUtils.parseColor("#ffebebeb");
    private final int mProgressColor = ColorUtils.parseColor("#75FFD800");
    private final int mSecondProgressColor = ColorUtils.parseColor("#FFFFD800");

    private final int mPressColor = ColorUtils.parseColor("#ffE6C300");

    private Paint mNormalBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mProgressBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSecondProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mProgressBgPressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Rect bgRect;
    private Rect progressRect;
    private Rect secondProgressRect;

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This must be set before init, because init only creates the paints and the Rect objects
        // when the flag is on, and dispatchDraw uses those Rects.
        mIsSupportProgressBg = false;//不绘制进度背景

        init();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void init() {
        if (mIsSupportProgressBg) {
            mNormalBgPaint.setColor(mNormalBgColor);
            mProgressBgPaint.setColor(mProgressBgColor);
            mProgressPaint.setColor(mProgressColor);
            mSecondProgressPaint.setColor(mSecondProgressColor);
            mPressPaint.setColor(mPressColor);
            mProgressBgPressPaint.setColor(mProgressBgPressColor);
            // 让按钮按下加深的颜色和进度条叠加的时候，进度条的颜色能够加深，而不是把进度条覆盖
            mProgressBgPressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));

            bgRect = new Rect();
            progressRect = new Rect();
            secondProgressRect = new Rect();
        }

        initTextView();
    }

    private void initTextView() {
        mTextView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so the label is centered both ways and stays centered at any
        // button size.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        addView(mTextView, layoutParams);

        // The string is looked up by name at run time; if the name is absent, getIdentifier
        // returns 0 and setText(0) throws Resources.NotFoundException.
        int textUrlId = getResources().getIdentifier("smart_info_page_download", "string", getContext().getPackageName());
        mTextView.setText(textUrlId);
        mTextView.setTextColor(ColorUtils.parseColor("#ff000000"));
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine(true);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!mIsSupportProgressBg) {
            super.dispatchDraw(canvas);
            return;
        }

        // The fills grow from the left edge in proportion to progress: width 200, progress 40, max
        // 100 gives a progress rect whose right edge is 200*40/100 = 80, so mMaxProgress must not
        // be zero here.
        bgRect.set(0, 0, getWidth(), getHeight());
        progressRect.set(0, 0, getWidth() * mProgress / mMaxProgress, getHeight());
        secondProgressRect.set(0, 0, getWidth() * mSecondProgress / mMaxProgress, getHeight());

        // Bars are painted only for progress strictly between 0 and the max; 0, a full bar and the
        // unset -1 all take the else branch and paint the plain or pressed background instead.
        if (mProgress > 0 && mProgress < mMaxProgress) {//绘制进度条背景
            canvas.drawRect(bgRect, mProgressBgPaint);
            canvas.drawRect(progressRect, mProgressPaint);
            canvas.drawRect(secondProgressRect, mSecondProgressPaint);

            if (isPressed()) {
                // 设定一层覆盖在按钮上的按下效果的颜色
                canvas.drawRect(bgRect, mProgressBgPressPaint);
            }
        } else {
            if (isPressed()) {//绘制按下状态
                canvas.drawRect(bgRect, mPressPaint);
            } else {//绘制默认的状态
                canvas.drawRect(bgRect, mNormalBgPaint);
            }
        }

        // Children draw last, so the label always sits on top of the fills.
        super.dispatchDraw(canvas);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        if (mIsSupportProgressBg) {
            // The pressed look is painted in dispatchDraw, so a press change needs a redraw to
            // show or clear the overlay.
            postInvalidate();
        }
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.mMaxProgress = maxProgress;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        if (!mIsSupportProgressBg) {
            // Values above the max are capped, and the second progress is the capped value less a
            // fifth, using integer division: 250 with max 100 gives 100 and 80, and 47 gives 47 -
            // 9 = 38.
            mProgress = Math.min(progress, mMaxProgress);
            mSecondProgress = mProgress - mProgress / 5;
            DebugLogUtil.d(LOG_TAG, "setProgress progress: " + mProgress);
            postInvalidate();
        }
    }

    public int getSecondProgress() {
        return mSecondProgress;
    }

    public void setTextSize (float size) {
        mTextView.setTextSize(size);
    }

    public void setTextColor (int color) {
        mTextView.setTextColor(color);
    }

    public void setTextPadding (int left,int top,int right, int bottom) {
        mTextView.setPadding(left, top, right, bottom);
    }

    public void setTextFont (Typeface typeface) {
        mTextView.setTypeface(typeface);
    }

    /**
     * true sends the text through the fade animation; false sets it at once with no animation.
     */
    public void setText(String text, boolean urlNeedAnimation) {
        if (urlNeedAnimation) {
            setText(text);
        } else {
            mTextView.setText(text);
        }
    }

    /**
     * Same choice as the String overload: true fades the label and false sets the resource text
     * straight away.
     */
    public void setText(int resId, boolean isSecondProgressButton) {
        if (isSecondProgressButton) {
            setTextWithAlphaAnimate(resId);
        } else {
            mTextView.setText(resId);
        }
    }

    private void setText(String text) {
        setTextWithAlphaAnimate(text);
    }

    /**
     * The single-argument form always animates.
     */
    public void setText(int resId) {
        setTextWithAlphaAnimate(resId);
    }

    private void setTextWithAlphaAnimate(int resId) {
        setTextWithAlphaAnimate(getResources().getString(resId));
    }

    AnimatorSet mAnimator;
    ObjectAnimator textViewAnimator1, buttonAnimator1;
    private void setTextWithAlphaAnimate(final String text) {
        DebugLogUtil.d(LOG_TAG, "text1: " + mTextView.getText() + " text2: " + text);
        // If the label already shows this text, it returns early so an unchanged label does not
        // flicker.
        if (mTextView.getText().equals(text)) {
            return;
        }

        // Ending an earlier fade-out jumps it to its end and runs its onAnimationEnd, so the older
        // text is set before the new fade begins.
        if (textViewAnimator1 != null) {
            textViewAnimator1.end();
        }

        if (buttonAnimator1 != null) {
            buttonAnimator1.end();
        }

        mAnimator = new AnimatorSet();
        textViewAnimator1 = ObjectAnimator.ofPropertyValuesHolder(mTextView);
        buttonAnimator1 = ObjectAnimator.ofPropertyValuesHolder(DownloadButton.this);
        PropertyValuesHolder propertyValuesHolder1 = PropertyValuesHolder.ofFloat(
                "alpha",1.0f, 0.3f);
        textViewAnimator1.setValues(propertyValuesHolder1);
        textViewAnimator1.setDuration(120);

        textViewAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                DebugLogUtil.d(LOG_TAG, "onAnimationEnd text: " + text);
                // The text is swapped while the label is at 0.3 alpha, between the two halves of
                // the fade.
                mTextView.setText(text);
                postInvalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

        });

        ObjectAnimator textViewAnimator2 = ObjectAnimator.ofPropertyValuesHolder(mTextView);
        ObjectAnimator buttonAnimator2 = ObjectAnimator.ofPropertyValuesHolder(DownloadButton.this);
        PropertyValuesHolder propertyValuesHolder2 = PropertyValuesHolder.ofFloat(
                "alpha",0.3f, 1.0f);
        textViewAnimator2.setValues(propertyValuesHolder2);
        textViewAnimator2.setDuration(120);

        // The fade-out runs first and the fade-in starts when it ends, 120 ms each, so a label
        // change takes about 240 ms.
        mAnimator.play(textViewAnimator1).before(textViewAnimator2);

        mAnimator.start();
    }
}
