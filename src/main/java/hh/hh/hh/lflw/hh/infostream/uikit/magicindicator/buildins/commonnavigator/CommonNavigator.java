/*
 * Builds the channel tab bar: one TransitionPagerTitleView per title in a horizontal LinearLayout,
 * with a LinePagerIndicator stacked over the same area. setTitles rebuilds the views, and onLayout
 * then records each title's bounds as PositionData and hands the list to the indicator, so the
 * line and the scrolling can only be placed after a layout pass. Page callbacks move the
 * indicator, fade titles between states while the user drags, and scroll the optional
 * HorizontalScrollView so the current title sits near the middle. mCurrentIndex, mScrollState and
 * mDragged together decide whether titles follow the finger or jump straight to the selected
 * state.
 */
package hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import hh.hh.hh.lflw.hh.infostream.PrireRaTabStyle;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaPagerNavigatorLayoutBinding;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaPagerNavigatorLayoutNoScrollBinding;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.ScrollState;
import hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.abs.IPagerNavigator;
import hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.buildins.commonnavigator.model.PositionData;
import hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.buildins.commonnavigator.titles.TransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的ViewPager指示器，包含频道标题和标题下的指示线，样式取自 {@link PrireRaTabStyle}
 * <p/>
 * tabFixed 时标题平分宽度、不滚动；否则标题按文字宽度排列，可以横向滚动，选中的标题尽量滚到中间。
 * 用法：new 出来交给 MagicIndicator.setNavigator，setTitles 设置频道名称，
 * 把 ViewPager 的三个翻页回调转给 MagicIndicator，setOnTitleClickListener 处理标题点击（切换页面）。
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private static final String TAG = "CommonNavigator";
    /**
     * 可滚动时每个标题左右的间距 dp
     */
    private static final int TITLE_PADDING_DP = 10;
    /**
     * Used only when the style gives no size. When the style gives no unit either, this value is
     * read as sp.
     */
    private static final float DEFAULT_TEXT_SIZE_SP = 16f;

    /**
     * 标题点击回调
     */
    public interface OnTitleClickListener {
        void onTitleClick(int index);
    }

    /**
     * Never null, because the constructor falls back to PrireRaTabStyle.obtain(). Its tabFixed
     * flag decides both the inflated layout and each title's layout params.
     */
    private final PrireRaTabStyle mTabStyle;
    private boolean mDarkMode;

    @Nullable
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private final LinePagerIndicator mIndicator;

    private final List<String> mTitles = new ArrayList<>();
    private final List<TransitionPagerTitleView> mTitleViews = new ArrayList<>();
    /**
     * Filled only in onLayout, in the same order as mTitleViews. The indicator keeps this same
     * list object, so clearing it here also empties the indicator's data until the loop refills
     * it.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    private OnTitleClickListener mOnTitleClickListener;

    /**
     * Index of the selected page. It is clamped into range when the titles shrink and is 0 when
     * the list is empty.
     */
    private int mCurrentIndex;
    private int mScrollState = ScrollState.SCROLL_STATE_IDLE;
    /**
     * 本次翻页是否由手指拖动引起；点击标题或代码切换时标题直接变为选中状态，不逐页渐变
     */
    private boolean mDragged;

    /**
     * @param tabStyle 为null时使用默认样式
     * @param darkMode 深色模式，决定未指定颜色时的默认颜色
     */
    public CommonNavigator(Context context, @Nullable PrireRaTabStyle tabStyle, boolean darkMode) {
        super(context);
        mTabStyle = tabStyle != null ? tabStyle : PrireRaTabStyle.obtain();
        mDarkMode = darkMode;

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout indicatorContainer;
        // Both bindings expose a title container and an indicator container; only the scrolling
        // layout also has a scroll view.
        if (mTabStyle.isTabFixed()) {
            PrireRaPagerNavigatorLayoutNoScrollBinding binding = PrireRaPagerNavigatorLayoutNoScrollBinding.inflate(inflater, this, true);
            mTitleContainer = binding.titleContainer;
            indicatorContainer = binding.indicatorContainer;
        } else {
            PrireRaPagerNavigatorLayoutBinding binding = PrireRaPagerNavigatorLayoutBinding.inflate(inflater, this, true);
            mScrollView = binding.scrollView;
            mScrollView.setHorizontalScrollBarEnabled(false);
            // Fill viewport stretches a short title row to the scroll view's width instead of
            // leaving it narrower.
            mScrollView.setFillViewport(true);
            mTitleContainer = binding.titleContainer;
            indicatorContainer = binding.indicatorContainer;
        }
        // 标题容器和指示线容器叠放在同一位置，指示线按标题坐标绘制
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams titleLp = mTitleContainer.getLayoutParams();
        // Fixed tabs share the full width by weight. Scrolling tabs keep their natural width, so
        // the row can be wider than the screen.
        titleLp.width = mTabStyle.isTabFixed() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        titleLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mTitleContainer.setLayoutParams(titleLp);
        ViewGroup.LayoutParams indicatorLp = indicatorContainer.getLayoutParams();
        indicatorLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        indicatorLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        indicatorContainer.setLayoutParams(indicatorLp);

        mIndicator = new LinePagerIndicator(context);
        indicatorContainer.addView(mIndicator, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mIndicator.setVisibility(mTabStyle.isIndicatorEnable() ? View.VISIBLE : View.GONE);
        // Gives the indicator its color before any title exists; applyColors runs again once
        // titles are built.
        applyColors();
    }

    /**
     * 设置频道名称，重建所有标题
     */
    public void setTitles(List<String> titles) {
        // A null list clears all titles. The caller's list is copied, so later changes to it are
        // not seen until setTitles is called again.
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(titles);
        }
        notifyDataSetChanged();
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mOnTitleClickListener = listener;
    }

    public void setDarkMode(boolean darkMode) {
        if (mDarkMode != darkMode) {
            mDarkMode = darkMode;
            applyColors();
        }
    }

    private void applyColors() {
        // Style colors take priority over the theme defaults. The indicator uses the selected text
        // color when one is set and otherwise a dark-mode start color. Titles keep their current
        // fraction, so a mode change recolors them in place.
        Integer txtColor = mTabStyle.getTabTxtColor();
        int normalColor = txtColor != null ? txtColor : ContextCompat.getColor(getContext(),
                mDarkMode ? R.color.smart_info_news_card_title_text_color_dark : R.color.smart_info_news_card_title_text_color);
        Integer txtSelectColor = mTabStyle.getTabTxtSelectColor();
        int selectedColor = txtSelectColor != null ? txtSelectColor : DarkModeHelper.getSelectedColor(getContext(), mDarkMode);
        for (TransitionPagerTitleView titleView : mTitleViews) {
            titleView.setColors(normalColor, selectedColor);
        }
        mIndicator.setColor(txtSelectColor != null ? txtSelectColor : DarkModeHelper.getStartColor(getContext(), mDarkMode));
    }

    @Override
    public void notifyDataSetChanged() {
        mTitleContainer.removeAllViews();
        mTitleViews.clear();
        int count = mTitles.size();
        // Example: index 5 with 3 new titles becomes 2; with no titles it becomes 0.
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        Integer unit = mTabStyle.getTabTxtSizeUnit();
        Float size = mTabStyle.getTabTxtSize();
        // Converts dp to px, rounding to nearest: 10 dp at density 2.75 gives (int)(27.5 + 0.5) =
        // 28 px. Fixed tabs get no padding because they already split the width by weight.
        int padding = mTabStyle.isTabFixed() ? 0 : (int) (TITLE_PADDING_DP * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < count; i++) {
            TransitionPagerTitleView titleView = new TransitionPagerTitleView(getContext());
            titleView.setText(mTitles.get(i));
            titleView.setTextSize(unit != null ? unit : TypedValue.COMPLEX_UNIT_SP, size != null ? size : DEFAULT_TEXT_SIZE_SP);
            titleView.setPadding(padding, 0, padding, 0);
            titleView.setBold(mTabStyle.isTabTxtBold(), mTabStyle.isTabTxtSelectBold());
            titleView.setSelectedScale(mTabStyle.getTabTxtSelectScale());
            // A final copy of the loop index for the click handler. A click only notifies the
            // listener; the page change comes back through onPageSelected.
            final int index = i;
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLogUtil.d(TAG, "onTitleClick " + index);
                    if (mOnTitleClickListener != null) {
                        mOnTitleClickListener.onTitleClick(index);
                    }
                }
            });
            LinearLayout.LayoutParams lp;
            if (mTabStyle.isTabFixed()) {
                // Width 0 with weight 1 gives every fixed title an equal share, whatever its text
                // length.
                lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            mTitleContainer.addView(titleView, lp);
            mTitleViews.add(titleView);
        }
        // Runs after the views exist, because a new title has zero colors until setColors is
        // called.
        applyColors();
        // Sets the title fractions now. The indicator and the scroll position wait for onLayout,
        // since the new titles have no bounds yet.
        selectTitles(mCurrentIndex);
        // 位置数据在 onLayout 里重新计算
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilt on every layout pass, because title bounds depend on measured text and can
        // change with any layout.
        mPositionDataList.clear();
        for (TransitionPagerTitleView titleView : mTitleViews) {
            PositionData data = new PositionData();
            data.mLeft = titleView.getLeft();
            data.mTop = titleView.getTop();
            data.mRight = titleView.getRight();
            data.mBottom = titleView.getBottom();
            data.mContentLeft = titleView.getContentLeft();
            data.mContentTop = titleView.getContentTop();
            data.mContentRight = titleView.getContentRight();
            data.mContentBottom = titleView.getContentBottom();
            mPositionDataList.add(data);
        }
        mIndicator.onPositionDataProvide(mPositionDataList);
        // 静止时按当前页摆放指示线和滚动位置
        if (mScrollState == ScrollState.SCROLL_STATE_IDLE) {
            // Only while idle, so a layout during a drag or settle does not overwrite the line
            // position set by onPageScrolled.
            mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
            scrollToCenter(mCurrentIndex, 0, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // When the change was not a drag (a tab click or a switch from code), only the line moves.
        // Titles stay as selectTitles left them, and onPageSelected scrolls smoothly instead.
        if (!mDragged) {
            return;
        }
        // 手指拖动时标题和滚动位置跟随
        int count = mTitleViews.size();
        for (int i = 0; i < count; i++) {
            TransitionPagerTitleView titleView = mTitleViews.get(i);
            // Example: position 1 at offset 0.3 gives title 1 a fraction of 0.7, title 2 a
            // fraction of 0.3 and every other title 0.
            if (i == position) {
                titleView.onLeave(i, count, positionOffset, true);
            } else if (i == position + 1) {
                titleView.onEnter(i, count, positionOffset, true);
            } else {
                titleView.onDeselected(i, count);
            }
        }
        scrollToCenter(position, positionOffset, false);
    }

    @Override
    public void onPageSelected(int position) {
        DebugLogUtil.d(TAG, "onPageSelected " + position + ", dragged:" + mDragged);
        // Recorded even during a drag so that the idle state can settle the titles on this page
        // when scrolling stops.
        mCurrentIndex = position;
        mIndicator.onPageSelected(position);
        if (!mDragged) {
            selectTitles(position);
            scrollToCenter(position, 0, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        mIndicator.onPageScrollStateChanged(state);
        if (state == ScrollState.SCROLL_STATE_DRAGGING) {
            // The flag stays set through the settling phase and is cleared only on idle, so the
            // whole swipe is handled as a drag.
            mDragged = true;
        } else if (state == ScrollState.SCROLL_STATE_IDLE) {
            mDragged = false;
            // A final snap when scrolling stops, which removes any fraction between 0 and 1 left
            // by the last onPageScrolled.
            selectTitles(mCurrentIndex);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // 布局在构造时已建好
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    private void selectTitles(int selectedIndex) {
        int count = mTitleViews.size();
        for (int i = 0; i < count; i++) {
            if (i == selectedIndex) {
                mTitleViews.get(i).onSelected(i, count);
            } else {
                mTitleViews.get(i).onDeselected(i, count);
            }
        }
    }

    /**
     * 可滚动时把 position 与下一个标题之间（按 offset 插值）的位置滚到中间
     */
    private void scrollToCenter(int position, float offset, boolean smooth) {
        // Nothing to scroll with fixed tabs or before the first layout.
        if (mScrollView == null || mPositionDataList.isEmpty()) {
            return;
        }
        int size = mPositionDataList.size();
        // Both indices are clamped, so the last page uses itself as next. With size 4 and position
        // 3, current and next are both index 3.
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, size - 1)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, size - 1)));
        // A linear blend of the two view centers: centers 100 and 200 at offset 0.25 give 125.
        float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * offset;
        // Title bounds are relative to the title container, so its left is added, and subtracting
        // half the scroll view's width puts that point in the middle. HorizontalScrollView clamps
        // x to its range, so titles near either end stay against the edge.
        int x = (int) (mTitleContainer.getLeft() + center - mScrollView.getWidth() / 2f);
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }
}
