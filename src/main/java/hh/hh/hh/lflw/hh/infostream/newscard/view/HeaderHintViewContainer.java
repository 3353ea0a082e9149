/*
 * FrameLayout that builds one centered, single-line TextView filling it and gives it the
 * light-mode color. When no background came from XML, it also applies the light hint background.
 * setText is the only way to change the content.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;

/**
 * 下拉刷新完成后列表顶部的提示条，例如"为您推荐了N条新内容"
 * <p/>
 * 由 PullToRefreshRecyclerView 单独布局并控制显示隐藏，这里只负责显示文字。
 */
public class HeaderHintViewContainer extends FrameLayout {

    private final TextView mTextView;

    public HeaderHintViewContainer(Context context) {
        this(context, null);
    }

    public HeaderHintViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine(true);
        // A long hint is cut with an ellipsis at the end instead of wrapping, which keeps the bar
        // to one line.
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTextView.setTextColor(DarkModeHelper.getSelectedColor(context, false));
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // 布局里没有指定背景时用浅色提示背景，深色模式由 PullToRefreshRecyclerView.setDarkMode 切换
        if (getBackground() == null) {
            DarkModeHelper.setHintBackgroundColor(context, this, false);
        }
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
