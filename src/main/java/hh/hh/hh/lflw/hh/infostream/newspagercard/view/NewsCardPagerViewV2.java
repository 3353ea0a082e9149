package hh.hh.hh.lflw.hh.infostream.newspagercard.view;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import hh.hh.hh.lflw.hh.infostream.IPrireRaWidget;
import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaNewsCardPagerViewLayoutV2Binding;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.view.AbsNewsCardView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.SimpleViewPager;
import hh.hh.hh.lflw.hh.infostream.newspagercard.presenter.NewsCardPagerCallback;
import hh.hh.hh.lflw.hh.infostream.newspagercard.presenter.NewsCardPagerPresenter;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

import java.util.List;

/**
 * 信息流控件（无内置频道栏）
 * <p/>
 * 每个频道一页卡片，放在ViewPager中；频道栏由宿主绘制：频道变化时通过
 * {@link PrireRaEventCallback#onChannelSetChanged} 把ViewPager、频道名和切换频道的回调交给宿主。
 * 宿主需按{@link IPrireRaWidget}的说明转发Activity的生命周期。
 */
public class NewsCardPagerViewV2 extends FrameLayout implements IPrireRaWidget, NewsCardPagerCallback {
    private static final String TAG = "InfoStream_NewsCardPagerViewV2";

    private final PrireRaWidgetParams mParams;
    private final NewsCardPagerPresenter mPresenter;
    private final NewsCardPagerErrorView mErrorView;
    private final SimpleViewPager mViewPager;
    private final NewsCardPagerView.CardPagerAdapter mAdapter;

    private String mPositionId;

    /**
     * Activity处于onStart~onStop之间（show/hide）
     */
    private boolean mIsShown = false;
    /**
     * Activity处于onResume~onPause之间（resume/pause）
     */
    private boolean mIsResumed = false;
    /**
     * 最近一次通知presenter的可见状态
     */
    private boolean mIsVisible = false;

    /**
     * 上一个选中的页面
     */
    private int mLastPage = 0;
    /**
     * 更新卡片时ViewPager可能自己调整当前页，此时不当作用户切换处理
     */
    private boolean mIsSettingCards = false;
    private boolean mIsDragging = false;
    private long mDragStartTime = 0;

    public NewsCardPagerViewV2(Activity activity, PrireRaWidgetParams params) {
        super(activity);
        mParams = params;
        PrireRaNewsCardPagerViewLayoutV2Binding binding = PrireRaNewsCardPagerViewLayoutV2Binding.inflate(LayoutInflater.from(activity), this);
        mErrorView = binding.errorView;
        mViewPager = binding.viewPager;
        mAdapter = new NewsCardPagerView.CardPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

        PrireRaPage prireRaPage = new PrireRaPage().setPrireRaWidgetParams(params);
        mPresenter = new NewsCardPagerPresenter(activity, this, prireRaPage);
    }

    public void setDarkMode(boolean isDarkMode) {
        DebugLogUtil.d(TAG, "setDarkMode:" + isDarkMode);
        DarkModeHelper.setCardContainerBackgroundColor(getContext(), this, isDarkMode);
        DarkModeHelper.setListContainerBackgroundColor(getContext(), mErrorView, isDarkMode);
        DarkModeHelper.setLoadingFailTextColor(getContext(), mErrorView.getTextView(), isDarkMode);
        mPresenter.setDarkMode(isDarkMode);
    }

    /*************************** IPrireRaWidget ***************************/

    @Override
    public void setPositionId(String positionId) {
        mPositionId = positionId;
    }

    @Override
    public void create() {
        DebugLogUtil.d(TAG, "create posId:" + mPositionId);
        InfoStreamManager.getInstance().addPagerView(this);
        mPresenter.onCardCreate();
    }

    @Override
    public void show() {
        DebugLogUtil.d(TAG, "show");
        mIsShown = true;
        updateVisible();
    }

    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide");
        mIsShown = false;
        updateVisible();
    }

    @Override
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
        mIsResumed = true;
        updateVisible();
    }

    @Override
    public void pause() {
        DebugLogUtil.d(TAG, "pause");
        mIsResumed = false;
        updateVisible();
    }

    @Override
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        mPresenter.onStop();
    }

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy posId:" + mPositionId);
        InfoStreamManager.getInstance().removePagerView(this);
        mPresenter.onCardDestroy();
    }

    @Override
    public boolean onBackPressed(boolean finishActivity) {
        return mPresenter.onBackPressed(finishActivity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public NewsCardPagerPresenter getNewsCardPagerPresenter() {
        return mPresenter;
    }

    /**
     * 只有在前台（show且resume）时卡片才可见，状态变化时通知presenter
     */
    private void updateVisible() {
        boolean visible = mIsShown && mIsResumed;
        if (visible == mIsVisible) {
            return;
        }
        mIsVisible = visible;
        if (visible) {
            mPresenter.onVisible();
        } else {
            mPresenter.onInvisible();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
        mPresenter.onDetachedFromWindow();
    }

    /*************************** NewsCardPagerCallback ***************************/

    @Override
    public void showEmptyView() {
        DebugLogUtil.d(TAG, "showEmptyView");
        mErrorView.showLoadErrorPage(mRetryOnClickListener);
    }

    @Override
    public void showRefreshView() {
        DebugLogUtil.d(TAG, "showRefreshView");
        mErrorView.showLoadingPage();
    }

    @Override
    public void showNoNetView() {
        DebugLogUtil.d(TAG, "showNoNetView");
        mErrorView.showNetErrorPage(mRetryOnClickListener);
    }

    @Override
    public String getPositionId() {
        return mPositionId;
    }

    @Override
    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void onChannelInfoLoadComplete(List<MultiChannel> channelInfos) {
        DebugLogUtil.d(TAG, "onChannelInfoLoadComplete size:" + channelInfos.size());
        mErrorView.setGone();
    }

    @Override
    public void setCardViews(List<AbsNewsCardView> cardViews) {
        DebugLogUtil.d(TAG, "setCardViews size:" + cardViews.size());
        mIsSettingCards = true;
        mAdapter.setCards(cardViews);
        mIsSettingCards = false;
        mLastPage = mViewPager.getCurrentItem();
    }

    @Override
    public void onChannelPagerRefreshed() {
        DebugLogUtil.d(TAG, "onChannelPagerRefreshed count:" + mAdapter.getCount() + ", current:" + getCurrentPage());
        if (mAdapter.getCount() == 0) {
            // 频道都不能展示（如SDK未初始化的频道被移除）
            showEmptyView();
            return;
        }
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
            DebugLogUtil.d(TAG, "goto channel:" + index + ", current:" + getCurrentPage());
            if (index == getCurrentPage()) {
                return;
            }
            mPresenter.onTabClickStatistics(index);
            mViewPager.setCurrentItem(index);
        }
    };

    private final OnClickListener mRetryOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 频道未拉取到时，点击重试也重新请求配置和频道
            InfoStreamManager.getInstance().triggerRequest(InfoStreamManager.UPDATE_REASON_REFRESH_CLICK);
            mPresenter.onRequestRefreshChannel(NewsCardPagerPresenter.REFRESH_CHANNEL_FROM_CLICK);
        }
    };

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            DebugLogUtil.d(TAG, "onPageSelected position:" + position + ", lastPage:" + mLastPage + ", dragging:" + mIsDragging);
            if (mIsSettingCards) {
                return;
            }
            int lastPage = mLastPage;
            mLastPage = position;
            if (mIsDragging) {
                mPresenter.onUserDragStatistics(mDragStartTime, position > lastPage ? 1 : -1, position);
            }
            mPresenter.onSelectedPageChanged(lastPage);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                mIsDragging = true;
                mDragStartTime = System.currentTimeMillis();
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                mIsDragging = false;
            }
        }
    };
}
