/*
 * A widget variant with no built-in channel bar. It inflates a layout that holds its own error
 * view and ViewPager. On each channel refresh it passes the pager, the page titles and a
 * goto-channel callback to the host through onChannelSetChanged. Tab clicks from the host come
 * back through mChannelGotoRunnable to gotoChannel.
 */
package hh.hh.hh.lflw.hh.infostream.newspagercard.view;

import android.app.Activity;
import android.view.LayoutInflater;

import hh.hh.hh.lflw.hh.infostream.IPrireRaWidget;
import hh.hh.hh.lflw.hh.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaNewsCardPagerViewLayoutV2Binding;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;

/**
 * 信息流控件（无内置频道栏）
 * <p/>
 * 每个频道一页卡片，放在ViewPager中；频道栏由宿主绘制：频道变化时通过
 * {@link PrireRaEventCallback#onChannelSetChanged} 把ViewPager、频道名和切换频道的回调交给宿主。
 * 宿主需按{@link IPrireRaWidget}的说明转发Activity的生命周期。
 */
public class NewsCardPagerViewV2 extends AbsNewsCardPagerView {
    private static final String TAG = "InfoStream_NewsCardPagerViewV2";

    public NewsCardPagerViewV2(Activity activity, PrireRaWidgetParams params) {
        super(activity, params);
        PrireRaNewsCardPagerViewLayoutV2Binding binding = PrireRaNewsCardPagerViewLayoutV2Binding.inflate(LayoutInflater.from(activity), this);
        // The binding's errorView and viewPager become the base class's mErrorView and mViewPager.
        setupPager(binding.errorView, binding.viewPager);
    }

    @Override
    public void onChannelPagerRefreshed() {
        DebugLogUtil.d(TAG, "onChannelPagerRefreshed count:" + mAdapter.getCount() + ", current:" + getCurrentPage());
        // With no cards the host is not called, so its bar keeps the previous titles.
        if (mAdapter.getCount() == 0) {
            // 频道都不能展示（如SDK未初始化的频道被移除）
            showEmptyView();
            return;
        }
        // Without a callback no bar is drawn, but the entry statistic is still reported.
        PrireRaEventCallback callback = mParams.getPrireRaEventCallback();
        if (callback != null) {
            callback.onChannelSetChanged(mViewPager, mAdapter.getTitles(), mChannelGotoRunnable);
        }
        mPresenter.onUserDefaultEnterStatistics(getCurrentPage());
    }

    /**
     * 宿主频道栏点击某个频道
     */
    private final FnRunnable<Integer> mChannelGotoRunnable = new FnRunnable<Integer>() {
        @Override
        protected void call(Integer index) {
            // The Integer is unboxed, so the host must pass a non-null index.
            gotoChannel(index);
        }
    };
}
