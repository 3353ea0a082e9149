/*
 * Draws a download button as a RelativeLayout that holds one centred, single-line TextView, and
 * can also paint rectangles behind the text for progress and press state. A private flag set in
 * the constructor decides which of these happens. When the flag is set, init prepares the paints
 * and rectangles, and dispatchDraw paints the background, progress, second progress and a pressed
 * overlay before the children. When the flag is clear, dispatchDraw draws only the children.
 * setProgress acts only while the flag is clear: it stores a capped progress and a derived second
 * progress, then asks for a redraw. Text changes either go straight to the TextView or go through
 * a fade that swaps the text between a 120 ms fade-out and a 120 ms fade-in.
 */
package hh.hh.hh.lflw.hh.a.infostream.download;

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

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.ColorUtils;

/**
 * 下载按钮
 */
public class DownloadButton extends RelativeLayout {
    /**
     * Tag passed to DebugLogUtil for the progress and text-animation log messages.
     */
    private static final String LOG_TAG = "DownloadButton";
    /**
     * 文字大小，dp
     */
    private static final int TEXT_SIZE = 11;

    /**
     * 总下载进度
     */
    private int mMaxProgress = 100;
    /**
     * 下载进度
     */
    private int mProgress = -1;
    /**
     * 第二下载进度
     */
    private int mSecondProgress = -1;
    /**
     * 是否绘制进度背景
     */
    private boolean mIsSupportProgressBg = false;

    /**
     * 背景色
     */
    private final int mNormalBgColor = ColorUtils.parseColor("#FFFFD800");
    /**
     * 进度背景按下色
     */
    private final int mProgressBgPressColor = ColorUtils.parseColor("#22000000");
    /**
     * 进度背景色
     */
    private final int mProgressBgColor = ColorUtils.parseColor("#ffebebeb");
    /**
     * 进度色
     */
    private final int mProgressColor = ColorUtils.parseColor("#75FFD800");
    /**
     * 第二进度色
     */
    private final int mSecondProgressColor = ColorUtils.parseColor("#FFFFD800");
    /**
     * 按下色
     */
    private final int mPressColor = ColorUtils.parseColor("#ffE6C300");

    /**
     * 画笔
     */
    private Paint mNormalBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These paints get their colours in init only when the progress background flag is set;
     * otherwise dispatchDraw returns before any of them is used.
     */
    private Paint mProgressBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSecondProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Overlay for the pressed state while progress is shown; init gives it the DARKEN transfer
     * mode, so it blends with the progress colours already drawn instead of painting over them.
     */
    private Paint mProgressBgPressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 外框
     */
    private Rect bgRect;
    /**
     * 进度
     */
    private Rect progressRect;
    /**
     * The rectangles are allocated only in init's flag branch and are resized on every
     * dispatchDraw, so they may be used only when that same flag is set.
     */
    private Rect secondProgressRect;

    /**
     * 文字
     */
    private TextView mTextView;

    public DownloadButton(Context context) {
        this(context, null);
    }

    /**
     * The flag is assigned before init because init reads it to decide whether to create the
     * paints and rectangles.
     */
    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsSupportProgressBg = false;
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 初始化
     */
    private void init() {
        if (mIsSupportProgressBg) {
            /** 画笔 */
            mNormalBgPaint.setColor(mNormalBgColor);
            mProgressBgPaint.setColor(mProgressBgColor);
            mProgressPaint.setColor(mProgressColor);
            mSecondProgressPaint.setColor(mSecondProgressColor);
            mPressPaint.setColor(mPressColor);
            mProgressBgPressPaint.setColor(mProgressBgPressColor);
            mProgressBgPressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));

            /** 外框 */
            bgRect = new Rect();
            /** 进度 */
            progressRect = new Rect();
            secondProgressRect = new Rect();
        }
        // The text view is created whatever the flag is, so every text setter can rely on
        // mTextView after construction.
        initTextView();
    }

    private void initTextView() {
        mTextView = new TextView(getContext());

        LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns the centre-in-parent rule on.
        textViewParams.addRule(CENTER_IN_PARENT, -1);
        addView(mTextView, textViewParams);

        // Looks the string up by name in the host package at runtime; getIdentifier returns 0 when
        // no string with that name exists.
        int downloadTXTId = getResources().getIdentifier("smart_info_page_download", "string", getContext().getPackageName());
        mTextView.setText(downloadTXTId);
        mTextView.setTextColor(ColorUtils.parseColor("#ff000000"));
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine(true);
        // One line with an end ellipsis keeps a long label to a single truncated line instead of
        // making the button taller.
        mTextView.setEllipsize(TextUtils.TruncateAt.END);

        // Explicit dip units here; the public setTextSize below uses TextView's default unit,
        // scaled pixels, instead.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE);
    }

    /**
     * 绘制背景
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Without the flag no background is painted here, and only the children, that is the
        // label, are drawn.
        if (!mIsSupportProgressBg) {
            super.dispatchDraw(canvas);
            return;
        }

        /** 修改外框、进度框的大小 */
        bgRect.set(0, 0, getWidth(), getHeight());
        // The multiplication happens before the integer division: a 200 px wide button at progress
        // 30 of 100 gets a 60 px rectangle, and second progress 24 gets 48 px.
        progressRect.set(0, 0, getWidth() * mProgress / mMaxProgress, getHeight());
        secondProgressRect.set(0, 0, getWidth() * mSecondProgress / mMaxProgress, getHeight());

        /** 绘制背景 */
        if (mProgress > 0 && mProgress < mMaxProgress) {
            /** 绘制进度背景 */
            canvas.drawRect(bgRect, mProgressBgPaint);
            /** 绘制进度 */
            canvas.drawRect(progressRect, mProgressPaint);
            // The layers go background, then progress, then second progress, so the opaque
            // second-progress colour covers the left part of the translucent progress bar, for
            // example 48 of its 60 px.
            canvas.drawRect(secondProgressRect, mSecondProgressPaint);
            // The press overlay comes last so it tints every progress layer drawn before it.
            if (isPressed()) {
                canvas.drawRect(bgRect, mProgressBgPressPaint);
            }
        } else if (isPressed()) {
            // Outside the range strictly between 0 and the maximum, which includes the initial -1
            // and a full 100, one solid pressed or normal colour fills the whole button.
            canvas.drawRect(bgRect, mPressPaint);
        } else {
            canvas.drawRect(bgRect, mNormalBgPaint);
        }

        // Children are drawn after the background so the label stays on top.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 按压时重绘
     */
    @Override
    public void setPressed(boolean pressed) {
        // A redraw is requested only when the background depends on press state; postInvalidate
        // also works from a non-UI thread.
        super.setPressed(pressed);
        if (mIsSupportProgressBg) {
            postInvalidate();
        }
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // Only stores the maximum: no redraw is requested and the current progress is not
        // re-clamped, so call this before setProgress.
        this.mMaxProgress = maxProgress;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        if (!mIsSupportProgressBg) {
            // Progress is capped at the maximum but not at zero, and second progress is progress
            // minus a fifth by integer division: 57 gives 57 - 11 = 46, and 150 with maximum 100
            // becomes 100 and 80.
            this.mProgress = Math.min(progress, mMaxProgress);
            this.mSecondProgress = mProgress - mProgress / 5;
            DebugLogUtil.d(LOG_TAG, "setProgress progress: " + this.mProgress);
            postInvalidate();
        }
    }

    public int getSecondProgress() {
        return mSecondProgress;
    }

    public void setTextSize(float size) {
        // Uses TextView's default scaled-pixel unit, unlike the dip size set at construction.
        mTextView.setTextSize(size);
    }

    public void setTextColor(int textColor) {
        mTextView.setTextColor(textColor);
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        mTextView.setPadding(left, top, right, bottom);
    }

    public void setTextFont(Typeface typeface) {
        mTextView.setTypeface(typeface);
    }

    public void setText(String text, boolean isAnimate) {
        if (isAnimate) {
            // The animated path goes through the private setText(String) into the fade; otherwise
            // the text is replaced at once.
            setText(text);
        } else {
            mTextView.setText(text);
        }
    }

    public void setText(int text, boolean isAnimate) {
        // Animated resource text is turned into a string first, so it can be compared with the
        // current label.
        if (isAnimate) {
            setTextWithAlphaAnimate(text);
        } else {
            mTextView.setText(text);
        }
    }

    /**
     * 设置文案带动画
     */
    private void setText(String text) {
        setTextWithAlphaAnimate(text);
    }

    /**
     * 设置文案带动画
     */
    public void setText(int resId) {
        // The public single-argument variant always animates.
        setTextWithAlphaAnimate(resId);
    }

    private void setTextWithAlphaAnimate(int resId) {
        setTextWithAlphaAnimate(getResources().getString(resId));
    }

    /**
     * Kept across calls so the next text change can end the previous fade-out first.
     */
    AnimatorSet mAnimator;
    ObjectAnimator textViewAnimator1;
    ObjectAnimator buttonAnimator1;

    private void setTextWithAlphaAnimate(final String text) {
        DebugLogUtil.d(LOG_TAG, "text1: " + mTextView.getText() + " text2: " + text);
        // Returns early when the label already shows this text, so repeated calls with the same
        // text start no animation.
        if (mTextView.getText().equals(text)) {
            return;
        }
        // end() jumps a running fade-out to its final value and fires onAnimationEnd, so the text
        // that fade carried is applied before the new animation begins.
        if (textViewAnimator1 != null) {
            textViewAnimator1.end();
        }
        if (buttonAnimator1 != null) {
            buttonAnimator1.end();
        }
        // A fresh set and fresh animators are built on every call, and the listener below captures
        // this call's text.
        mAnimator = new AnimatorSet();
        textViewAnimator1 = ObjectAnimator.ofPropertyValuesHolder(mTextView);
        buttonAnimator1 = ObjectAnimator.ofPropertyValuesHolder(DownloadButton.this);


        // The fade-out lowers only the TextView's alpha, from 1 to 0.3, over 120 ms.
        PropertyValuesHolder alphaHolder1 = PropertyValuesHolder.ofFloat("alpha", 1f, 0.3f);
        textViewAnimator1.setValues(alphaHolder1);
        textViewAnimator1.setDuration(120);
        textViewAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                DebugLogUtil.d(LOG_TAG, "onAnimationEnd text: " + text);
                // The text is swapped at the dimmest point, between fade-out and fade-in, so the
                // change happens while the label is faint.
                mTextView.setText(text);
                postInvalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator textViewAnimator2 = ObjectAnimator.ofPropertyValuesHolder(mTextView);
        ObjectAnimator buttonAnimator2 = ObjectAnimator.ofPropertyValuesHolder(DownloadButton.this);
        PropertyValuesHolder alphaHolder2 = PropertyValuesHolder.ofFloat("alpha", 0.3f, 1f);
        textViewAnimator2.setValues(alphaHolder2);
        textViewAnimator2.setDuration(120);
        // before() starts the fade back to full alpha only after the fade-out, and with it the
        // text swap, has finished, so a change takes about 240 ms in total.
        mAnimator.play(textViewAnimator1).before(textViewAnimator2);
        mAnimator.start();
    }
}
