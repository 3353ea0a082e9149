/*
 * A single-line, centered title that renders any point between unselected and selected from one
 * fraction. Each setter stores a style value and re-applies the current fraction, so a style
 * change keeps the present state. The navigator drives the fraction through onSelected,
 * onDeselected, onLeave and onEnter. The content getters report where the text is drawn, and the
 * indicator uses them to size its line.
 */
package hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.buildins.commonnavigator.titles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 频道标题：滑动时文字颜色和缩放在未选中/选中两种状态之间渐变，过半时切换粗细
 */
@SuppressLint("AppCompatCustomView")
public class TransitionPagerTitleView extends TextView implements IMeasurablePagerTitleView {
    private int mNormalColor;
    private int mSelectedColor;
    private boolean mNormalBold;
    private boolean mSelectedBold;
    private float mSelectedScale = 1.0f;
    /**
     * 0 未选中，1 选中
     */
    private float mSelectFraction;

    public TransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setColors(int normalColor, int selectedColor) {
        mNormalColor = normalColor;
        mSelectedColor = selectedColor;
        applyFraction(mSelectFraction);
    }

    public void setBold(boolean normalBold, boolean selectedBold) {
        mNormalBold = normalBold;
        mSelectedBold = selectedBold;
        applyFraction(mSelectFraction);
    }

    /**
     * @param selectedScale 选中时文字的缩放比例，1.0 不缩放
     */
    public void setSelectedScale(float selectedScale) {
        mSelectedScale = selectedScale;
        applyFraction(mSelectFraction);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        applyFraction(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        applyFraction(0f);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Example: leaving with 0.3 gives a fraction of 0.7, which mirrors the 0.3 of the title
        // being entered.
        applyFraction(1f - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        applyFraction(enterPercent);
    }

    private void applyFraction(float fraction) {
        mSelectFraction = fraction;
        setTextColor(blendColor(mNormalColor, mSelectedColor, fraction));
        // Example: a selected scale of 1.2 at fraction 0.5 gives 1.1. View scaling does not change
        // the layout size, so neighbors do not move.
        float scale = 1f + (mSelectedScale - 1f) * fraction;
        setScaleX(scale);
        setScaleY(scale);
        // 用假粗体，字宽不变，切换粗细时不会引起重新布局
        boolean bold = fraction >= 0.5f ? mSelectedBold : mNormalBold;
        Paint paint = getPaint();
        // Invalidates only when the flag actually changes, since applyFraction runs on every
        // scroll frame.
        if (paint.isFakeBoldText() != bold) {
            paint.setFakeBoldText(bold);
            invalidate();
        }
    }

    private static int blendColor(int from, int to, float fraction) {
        // Each channel is blended separately, and >>> keeps alpha within 0..255 without sign
        // extension. Example: a channel going from 0x00 to 0xFF at 0.5 gives 0 + round(127.5) =
        // 128.
        int a = blend(from >>> 24, to >>> 24, fraction);
        int r = blend((from >> 16) & 0xff, (to >> 16) & 0xff, fraction);
        int g = blend((from >> 8) & 0xff, (to >> 8) & 0xff, fraction);
        int b = blend(from & 0xff, to & 0xff, fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(int from, int to, float fraction) {
        return from + Math.round((to - from) * fraction);
    }

    private int getTextWidth() {
        CharSequence text = getText();
        // Capped at the view width, because the single-line text is ellipsized and cannot draw
        // wider than the view.
        return text == null ? 0 : Math.min(getWidth(), (int) getPaint().measureText(text.toString()));
    }

    private int getTextHeight() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        return Math.min(getHeight(), (int) (metrics.descent - metrics.ascent));
    }

    @Override
    public int getContentLeft() {
        // Gravity centers the text, so its left edge lies half the text width left of the view
        // center, in parent coordinates. Example: left 100, width 80 and text width 50 give 100 +
        // 40 - 25 = 115.
        return getLeft() + getWidth() / 2 - getTextWidth() / 2;
    }

    @Override
    public int getContentTop() {
        return getTop() + getHeight() / 2 - getTextHeight() / 2;
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + getTextWidth() / 2;
    }

    @Override
    public int getContentBottom() {
        return getTop() + getHeight() / 2 + getTextHeight() / 2;
    }
}
