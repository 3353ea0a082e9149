/*
 * Shared base for the two widgets. It forwards host lifecycle calls to a NewsCardPagerPresenter,
 * shows the error states the presenter asks for, and puts one card view per channel in a ViewPager
 * through CardPagerAdapter. mErrorView and mViewPager stay null until a subclass calls setupPager,
 * and most methods dereference them. Visibility reaches the presenter only as
 * onVisible/onInvisible transitions, derived from the show and resume flags. Page selections
 * update mLastPage and the drag statistics, except while setCardViews is replacing the cards.
 */
package hh.hh.hh.lflw.hh.infostream.newspagercard.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import hh.hh.hh.lflw.hh.infostream.IPrireRaWidget;
import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.infostream.newscard.view.AbsNewsCardView;
import hh.hh.hh.lflw.hh.infostream.newspagercard.presenter.NewsCardPagerCallback;
import hh.hh.hh.lflw.hh.infostream.newspagercard.presenter.NewsCardPagerPresenter;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 两个信息流控件共用的部分：生命周期转发、错误页、每个频道一页卡片的ViewPager和切换频道的统计。
 * 子类负责布局和频道栏，并在构造时调用{@link #setupPager}。
 * 宿主需按{@link IPrireRaWidget}的说明转发Activity的生命周期。
 */
abstract class AbsNewsCardPagerView extends FrameLayout implements IPrireRaWidget, NewsCardPagerCallback {
    private static final String TAG = "InfoStream_AbsNewsCardPagerView";

    protected final PrireRaWidgetParams mParams;
    protected final NewsCardPagerPresenter mPresenter;
    /**
     * Created together with the view; setupPager attaches it to the pager.
     */
    protected final CardPagerAdapter mAdapter = new CardPagerAdapter();
    protected NewsCardPagerErrorView mErrorView;
    protected ViewPager mViewPager;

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
    /**
     * True from the DRAGGING scroll state until the next IDLE, so it stays set while the page
     * settles after the finger lifts.
     */
    private boolean mIsDragging = false;
    /**
     * Wall-clock milliseconds when the current drag began; it is passed on to the drag statistic.
     */
    private long mDragStartTime = 0;

    /**
     * The presenter gets this view as its callback and a PrireRaPage built from the same params.
     */
    AbsNewsCardPagerView(Activity activity, PrireRaWidgetParams params) {
        super(activity);
        mParams = params;
        PrireRaPage prireRaPage = new PrireRaPage().setPrireRaWidgetParams(params);
        mPresenter = new NewsCardPagerPresenter(activity, this, prireRaPage);
    }

    /**
     * Call this once from the subclass constructor. The listener added here keeps mLastPage and
     * the drag state up to date.
     */
    protected void setupPager(NewsCardPagerErrorView errorView, ViewPager viewPager) {
        mErrorView = errorView;
        mViewPager = viewPager;
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * Needs setupPager to have run, because mErrorView is dereferenced.
     */
    public void setDarkMode(boolean isDarkMode) {
        DebugLogUtil.d(TAG, "setDarkMode:" + isDarkMode);
        DarkModeHelper.setCardContainerBackgroundColor(getContext(), this, isDarkMode);
        DarkModeHelper.setListContainerBackgroundColor(getContext(), mErrorView, isDarkMode);
        DarkModeHelper.setLoadingFailTextColor(getContext(), mErrorView.getTextView(), isDarkMode);
        mPresenter.setDarkMode(isDarkMode);
    }

    /**
     * 频道栏点击某个频道
     */
    protected void gotoChannel(int index) {
        DebugLogUtil.d(TAG, "gotoChannel:" + index + ", current:" + getCurrentPage());
        // Tapping the tab that is already selected does nothing and records no click statistic.
        if (index == getCurrentPage()) {
            return;
        }
        mPresenter.onTabClickStatistics(index);
        // The page change comes from code rather than a finger, so onPageSelected normally records
        // no drag statistic for it, only the page change.
        mViewPager.setCurrentItem(index);
    }

    /*************************** IPrireRaWidget ***************************/

    @Override
    public void setPositionId(String positionId) {
        mPositionId = positionId;
    }

    @Override
    public void create() {
        DebugLogUtil.d(TAG, "create posId:" + mPositionId);
        // Registration here is matched by removePagerView in destroy.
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
        // Stop only notifies the presenter; the visibility flags change through hide and pause.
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
        // Example: show and then resume makes visible true and calls onVisible once. A later pause
        // calls onInvisible. A hide while already paused changes nothing more.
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
        // Needs setupPager to have run.
        return mViewPager.getCurrentItem();
    }

    @Override
    public void onChannelInfoLoadComplete(List<MultiChannel> channelInfos) {
        DebugLogUtil.d(TAG, "onChannelInfoLoadComplete size:" + channelInfos.size());
        // The error page is hidden even when the channel list is empty. The subclasses'
        // onChannelPagerRefreshed shows the empty view again when no cards remain.
        mErrorView.setGone();
    }

    @Override
    public void setCardViews(List<AbsNewsCardView> cardViews) {
        DebugLogUtil.d(TAG, "setCardViews size:" + cardViews.size());
        // The flag makes onPageSelected ignore the page changes ViewPager makes by itself while
        // the data set changes. mLastPage is then set to whatever page the pager settled on.
        mIsSettingCards = true;
        mAdapter.setCards(cardViews);
        mIsSettingCards = false;
        mLastPage = mViewPager.getCurrentItem();
    }

    private final OnClickListener mRetryOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 频道未拉取到时，点击重试也重新请求配置和频道
            InfoStreamManager.getInstance().triggerRequest(InfoStreamManager.UPDATE_REASON_REFRESH_CLICK);
            // Retry starts both a global request through InfoStreamManager and a channel refresh
            // in this widget's presenter.
            mPresenter.onRequestRefreshChannel(NewsCardPagerPresenter.REFRESH_CHANNEL_FROM_CLICK);
        }
    };

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            DebugLogUtil.d(TAG, "onPageSelected position:" + position + ", lastPage:" + mLastPage + ", dragging:" + mIsDragging);
            // mLastPage is left alone here; setCardViews resyncs it once the cards are in place.
            if (mIsSettingCards) {
                return;
            }
            int lastPage = mLastPage;
            mLastPage = position;
            if (mIsDragging) {
                // Example: a drag from page 2 to page 3 reports direction 1, and a drag from 2 to
                // 1 reports -1. Selections made from code skip this but still call
                // onSelectedPageChanged with the previous page.
                mPresenter.onUserDragStatistics(mDragStartTime, position > lastPage ? 1 : -1, position);
            }
            mPresenter.onSelectedPageChanged(lastPage);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // SETTLING leaves mIsDragging set, so a selection made as a drag settles still counts
            // as a drag.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                mIsDragging = true;
                mDragStartTime = System.currentTimeMillis();
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                mIsDragging = false;
            }
        }
    };

    /**
     * 每个频道的卡片作为一页；卡片由presenter创建和销毁，这里只负责添加到ViewPager和从中移除。
     */
    static class CardPagerAdapter extends PagerAdapter {
        /**
         * Holds references only; the presenter creates and destroys the cards.
         */
        private final List<AbsNewsCardView> mCards = new ArrayList<>();

        void setCards(List<AbsNewsCardView> cards) {
            mCards.clear();
            mCards.addAll(cards);
            // notifyDataSetChanged makes ViewPager ask getItemPosition about every page it
            // currently holds.
            notifyDataSetChanged();
        }

        /**
         * 各页的频道名，本地频道有城市名时为城市名
         */
        List<String> getTitles() {
            // Titles come back in page order, so index i matches page i.
            List<String> titles = new ArrayList<>(mCards.size());
            for (AbsNewsCardView card : mCards) {
                titles.add(card.getMultiChannel().getPageTitle());
            }
            return titles;
        }

        @Override
        public int getCount() {
            return mCards.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the card view itself, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AbsNewsCardView card = mCards.get(position);
            container.addView(card);
            return card;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; the card itself stays alive for the presenter.
            container.removeView((View) object);
        }

        /**
         * 卡片更新后，仍在的卡片移到新位置，不在的卡片从ViewPager移除
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Example: a card that was at position 3 and is now at index 1 returns 1, and the
            // pager moves it. A card missing from the new list returns POSITION_NONE, and
            // destroyItem detaches it.
            int index = mCards.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCards.get(position).getMultiChannel().getPageTitle();
        }
    }
}
