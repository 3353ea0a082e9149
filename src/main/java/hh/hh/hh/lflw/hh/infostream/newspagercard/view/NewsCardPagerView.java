/*
 * Builds the widget with the SDK's own channel bar. It inflates a layout with the tab bar, a
 * setting button and the error container, adds a SimpleViewPager, and drives a MagicIndicator
 * through a CommonNavigator. The indicator follows the pager's scroll and selection events, and
 * tab clicks come back through gotoChannel. On every channel refresh the navigator's titles are
 * rebuilt from the adapter. The tab style decides the bar's position, background, setting button
 * and dark-mode colours.
 */
package hh.hh.hh.lflw.hh.infostream.newspagercard.view;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import hh.hh.hh.lflw.hh.infostream.IPrireRaWidget;
import hh.hh.hh.lflw.hh.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.infostream.PrireRaTabStyle;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaNewsCardPagerViewLayoutBinding;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.infostream.newscard.view.SimpleViewPager;
import hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.MagicIndicator;
import hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 信息流控件（带频道栏）
 * <p/>
 * 顶部（或底部，见{@link PrireRaTabStyle#getTabGravity()}）是SDK自己的频道栏（MagicIndicator）和设置按钮，
 * 其余部分是每个频道一页卡片的ViewPager，加载中/加载失败/无网络时盖上错误页。
 * 宿主需按{@link IPrireRaWidget}的说明转发Activity的生命周期。
 */
public class NewsCardPagerView extends AbsNewsCardPagerView {
    private static final String TAG = "InfoStream_NewsCardPagerView";

    /**
     * 宿主未设置时为默认样式
     */
    private final PrireRaTabStyle mTabStyle;

    private final LinearLayout mTabLayout;
    private final MagicIndicator mMagicIndicator;
    private final CommonNavigator mNavigator;
    private final View mBtnSetting;

    public NewsCardPagerView(Activity activity, PrireRaWidgetParams params) {
        super(activity, params);
        // A host that gives no style gets the one from PrireRaTabStyle.obtain().
        mTabStyle = params.getTabStyle() != null ? params.getTabStyle() : PrireRaTabStyle.obtain();
        PrireRaNewsCardPagerViewLayoutBinding binding = PrireRaNewsCardPagerViewLayoutBinding.inflate(LayoutInflater.from(activity), this);
        mTabLayout = binding.tabLayout;
        mMagicIndicator = binding.magicIndicator;
        mBtnSetting = binding.btnSetting;

        // SimpleViewPager makes a tap on a distant tab jump straight there instead of scrolling
        // through the pages in between.
        SimpleViewPager viewPager = new SimpleViewPager(activity);
        binding.viewPagerContainer.addView(viewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 频道栏跟随ViewPager滚动和选中
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
        // ViewPager notifies listeners in the order they were added, so the indicator is updated
        // before the base class's statistics listener.
        setupPager(binding.loadFailContainer, viewPager);

        // The starting colours come from params.isDarkStyle(); setDarkMode can switch them later.
        mNavigator = new CommonNavigator(activity, mTabStyle, params.isDarkStyle());
        mNavigator.setOnTitleClickListener(new CommonNavigator.OnTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                gotoChannel(index);
            }
        });
        mMagicIndicator.setNavigator(mNavigator);
        setupTabLayout();
    }

    /**
     * 频道栏的位置、背景和设置按钮
     */
    private void setupTabLayout() {
        // Only the vertical part of the gravity is checked; any value other than BOTTOM keeps the
        // bar on top.
        if ((mTabStyle.getTabGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            // 频道栏在底部：把频道栏所在的纵向布局倒序排列（频道栏、分割线、卡片区 -> 卡片区、分割线、频道栏）
            ViewGroup barParent = (ViewGroup) mTabLayout.getParent();
            // Moving each child from the second-to-last down to the first onto the end reverses
            // the order. With children A, B, C: i=1 gives A, C, B, and i=0 gives C, B, A.
            for (int i = barParent.getChildCount() - 2; i >= 0; i--) {
                View child = barParent.getChildAt(i);
                barParent.removeViewAt(i);
                barParent.addView(child);
            }
        }

        // A custom background also stops setDarkMode from recolouring the bar.
        if (mTabStyle.getTabBgDrawable() != null) {
            mTabLayout.setBackground(mTabStyle.getTabBgDrawable());
        }

        mBtnSetting.setVisibility(mTabStyle.isSupportBtnSetting() ? VISIBLE : GONE);
        mBtnSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time; a null callback makes the click do nothing.
                PrireRaEventCallback callback = mParams.getPrireRaEventCallback();
                DebugLogUtil.d(TAG, "click setting, callback:" + callback);
                if (callback != null) {
                    callback.onClickSetting();
                }
            }
        });
    }

    @Override
    public void setDarkMode(boolean isDarkMode) {
        // The dark-mode colour applies only when the style gives no background of its own.
        if (mTabStyle.getTabBgDrawable() == null) {
            DarkModeHelper.setIndicatorBackgroundColor(getContext(), mTabLayout, isDarkMode);
        }
        mNavigator.setDarkMode(isDarkMode);
        // The base class then recolours the container and error page and tells the presenter.
        super.setDarkMode(isDarkMode);
    }

    @Override
    public void onChannelPagerRefreshed() {
        DebugLogUtil.d(TAG, "onChannelPagerRefreshed count:" + mAdapter.getCount() + ", current:" + getCurrentPage());
        // Titles are replaced before the empty check, so a refresh with no cards clears the bar as
        // well.
        mNavigator.setTitles(mAdapter.getTitles());
        // Points the indicator at the pager's current page after the titles are replaced.
        mMagicIndicator.onPageSelected(getCurrentPage());
        if (mAdapter.getCount() == 0) {
            // 频道都不能展示（如SDK未初始化的频道被移除）
            showEmptyView();
            return;
        }
        // Sent only when at least one card exists, for the page being shown.
        mPresenter.onUserDefaultEnterStatistics(getCurrentPage());
    }
}
