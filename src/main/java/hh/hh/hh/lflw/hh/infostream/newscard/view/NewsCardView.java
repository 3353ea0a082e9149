/*
 * Hosts one channel's news list inside a pull-to-refresh RecyclerView and acts as the view side of
 * InfoStreamPresenterImpl. The constructor inflates the layout, creates the presenter with this
 * view as its callback, then wires the header, decorations, scroll listener and return-top button.
 * Lifecycle calls such as show, hide, stop and destroy are forwarded to the presenter. The
 * overridden setAdapter, showRefreshView, setRefreshComplete and showEmptyView update the list,
 * header and error view. The inner RecyclerViewListenerImpl turns pulls from the top and scroll
 * stops into top refresh, bottom load and scroll statistics calls.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.InfoStreamPresenterImpl;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.NewsCardViewCallback;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

public class NewsCardView extends AbsNewsCardView implements NewsCardViewCallback {

    /**
     * Suffixed with the channel name in the constructor, so log lines from several cards can be
     * told apart.
     */
    private String TAG = "NewsCardView";

    private ReturnTopView mReturnTopView;

    /**
     * Cleared on every show() and set after the first onScrollEnd, so the scroll statistic is sent
     * once per show.
     */
    private boolean mIsFirstScrollChanged = false;
    @Nullable
    private InfoStreamPresenterImpl mInfoStreamPresenter;

    private NewsCardPagerErrorView mErrorView;

    private boolean darkMode;
    private boolean mIsHotWordCardView = false;

    /**
     * Read only for the enter_refresh top refresh; every other top refresh passes false instead.
     */
    private boolean mAllowClearDataWhenRefresh = true;

    volatile PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    /**
     * Kept even when the recycler view is absent; onScrollEnd reads its item count as the total
     * number of rows.
     */
    private RecyclerViewBaseAdapter mAdapter;

    private boolean mIsPullRefreshing = false;//当前是否处于下拉刷新

    /**
     * The layout is inflated before setupView, which looks up the recycler view, return-top button
     * and error view by id inside it.
     */
    public NewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull PrireRaPage prireRaPage, int infoCardViewType) {
        super(context, multiChannel, prireRaPage);
        TAG = "NewsCardView-" + multiChannel.getName();
        setBackgroundResource(R.color.smart_info_card_background_color);
        inflate(context, getLayoutResId(), this);
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), multiChannel, prireRaPage, this);
        setupView();
    }

    /**
     * A subclass may return another merge layout, but it must still contain every id that
     * setupView looks up.
     */
    protected int getLayoutResId() {
        return R.layout.smart_info_news_card_view_layout_merge;
    }


    public void setCpuNativeDataLoader(CpuNativeDataLoader dataLoader) {
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setCpuNativeDataLoader(dataLoader);
        }
    }


    /**
     * Returns false in every path. A back press that is not a real exit scrolls to the top and
     * refreshes with tag back_refresh, which pullFromTop handles with clearing disabled; hot-word
     * channels skip this.
     */
    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG, "onBackPressed realExit：" + realExit);
        if (!realExit) {
            //热点频道不做返回刷新
            if (getMultiChannel().isHotWordChannel()) {

                return false;
            }
            mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");

        }
        return false;
    }


    public void setSupportCache(boolean supportCache) {
        if (null != mInfoStreamPresenter) {
            mInfoStreamPresenter.setSupportCache(supportCache);
        }
    }

    public void setAllowClearDataWhenRefresh(boolean allowClearDataWhenRefresh) {
        mAllowClearDataWhenRefresh = allowClearDataWhenRefresh;
    }

    protected void setupView() {
        mReturnTopView = findViewById(R.id.card_return_top_view);
        mPullToRefreshRecyclerView = findViewById(R.id.pull_refresh_recycler_view);
        // Header style 2 selects the animated header; any other value falls back to the default
        // progress-bar header.
        if (PrireRaStream.getInstance().getRefreshHeaderStyle() == 2) {
            mPullToRefreshRecyclerView.setPullToRefreshHeader(new PullToRefreshAnimHeader(getContext()));
        } else {
            mPullToRefreshRecyclerView.setPullToRefreshHeader(new PullToRefreshDefaultHeader(getContext()));
        }

        int dividerStyle = mPrireRaPage.getPrireRaWidgetParams().getDividerStyle();
        // Divider style 1 builds the decoration with 5 dp converted to pixels for this device;
        // other styles use the decoration's own default.
        if (dividerStyle == 1) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }
        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        // Hot-word channels get no pull-to-refresh, which matches the back-press and return-top
        // paths that also skip refreshing for them.
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());

        mErrorView = findViewById(R.id.errorView);


        mReturnTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag click_btn_refresh reaches pullFromTop as a non-clearing refresh; hot-word
                // channels only jump to the first item.
                if (!getMultiChannel().isHotWordChannel()) {
                    mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                } else {
                    mPullToRefreshRecyclerView.scrollToPosition(0);
                }
                mReturnTopView.disappearAnima();
            }
        });

        if (mIsHotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    /**
     * Applies the corner clip at once because the recycler view already exists by the time this
     * can be called; passing false does not remove a clip set earlier.
     */
    public void setHotWordCardView(boolean hotWordCardView) {
        mIsHotWordCardView = hotWordCardView;
        if (mIsHotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    /**
     * 展现卡片-创建
     */
    @Override
    @Deprecated
    public void create() {
        // Despite its name this calls onCardResume on the presenter; onCardCreateNoLoad is the
        // path that calls onCardCreate.
        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardResume();
        }
    }

    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardCreate();
        }
    }

    /**
     * 展现卡片-这个方法只是设置前后台的状态
     */
    @Override
    public void show(boolean isForeground) {
        // The previous foreground and resume states are captured before super.show, so the branch
        // below compares old and new.
        boolean lastIsForeground = isCardForeground();
        boolean lastIsResume = isCardResume();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + lastIsResume + ", mIsForeground(last)=" + lastIsForeground + ", mIsForeground(cur)=" + isForeground + ", mIsPullRefreshing:" + mIsPullRefreshing);
        super.show(isForeground);
        // Example: a card that was already resumed, holds 0 items and has no refresh running calls
        // onReadyToShow again. One holding 20 items that moves from background to foreground only
        // asks the presenter to auto-play.
        if (!lastIsResume || (!mIsPullRefreshing && mInfoStreamPresenter.calculateDataSize() == 0)) {
            mInfoStreamPresenter.onReadyToShow(isForeground);
        } else {
            //卡片从后台切到前台时，按需自动播放
            if (!lastIsForeground && isForeground) {
                mInfoStreamPresenter.autoPlayIfNeed();
            }
        }
        mIsFirstScrollChanged = false;
    }


    public void setIgnoreJumpOtherPage(boolean ignoreJump) {
        mInfoStreamPresenter.setIgnoreJumpOtherPage(ignoreJump);
    }

    /**
     * 隐藏卡片
     */
    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide");
        super.hide();
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardHide();
        }
    }

    @Override
    @Deprecated
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
    }

    @Override
    @Deprecated
    public void pause() {
        DebugLogUtil.d(TAG, "pause");
    }

    @Override
    @Deprecated
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardStop();
        }
    }

    /**
     * 销毁卡片，通知presenter退出并释放图片
     */
    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // Defaults to 0 when the recycler view is absent; the value is handed to onCardExit before
        // the images are released.
        int firstVisiblePos = 0;
        if (mPullToRefreshRecyclerView != null) {
            //先获取滚到第几个位置，在销毁
            firstVisiblePos = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        if (null != mInfoStreamPresenter) {
            mInfoStreamPresenter.onCardExit(firstVisiblePos);
            mInfoStreamPresenter.releaseCardImage();
        }

    }

    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        mAdapter = adapter;
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void scrollToPosition(int position) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.scrollToPosition(position);
        // The return-top check runs 50 ms later instead of at once, so it reads the first visible
        // position after the scroll request.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        }, 50);
    }

    /**
     * 显示刷新动画
     */
    @Override
    public void showRefreshView(Object refreshFrom) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        // With no data yet, the error view shows its loading page, so an empty card shows loading
        // rather than a blank list while the header refreshes.
        int dataCount = mInfoStreamPresenter.getDataCount();
        DebugLogUtil.d(TAG, "showRefreshView tag:%s, dataCount[%d]", refreshFrom, dataCount);

        if (0 == dataCount) {
            mErrorView.showLoadingPage();

        }
        // Stays true until setRefreshComplete; show() uses it to avoid calling onReadyToShow while
        // a refresh is running.
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(refreshFrom);

    }

    @Override
    public void scrollToTopAndShowRefreshView(Object refreshFrom) {
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(refreshFrom);
        // The list is returning to the first item, so the return-top button is hidden as well.
        mReturnTopView.disappearAnima();
    }


    /**
     * 错误点击重试
     */
    private OnClickListener mOnErrorClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Retry hides the error page and reruns showRefreshView with a null tag; if that tag
            // reaches pullFromTop, null is not a String and is handled like a manual pull.
            DebugLogUtil.d(TAG, "点击重试");
            mErrorView.setGone();
            showRefreshView(null);

        }
    };

    /**
     * 空数据展示
     *
     * @param isShow true:显示空数据view false:隐藏空数据view
     */
    @Override
    public void showEmptyView(boolean isShow) {
        DebugLogUtil.d(TAG, "showEmptyView show[%s]", isShow);
        if (isShow) {
            // The error page gets the retry listener above, so tapping it restarts loading.
            mErrorView.showLoadErrorPage(mOnErrorClickListener);
        } else {
            mErrorView.setGone();
        }
    }

    @Override
    public void setRefreshComplete(String hintText) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新结束");
        // Cleared before the header is told the refresh finished; from now on show() may call
        // onReadyToShow again for an empty card.
        mIsPullRefreshing = false;
        mPullToRefreshRecyclerView.setHintText(hintText);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }

    @Override
    public void setDarkMode(boolean isDark) {
        darkMode = isDark;
        DarkModeHelper.setListContainerBackgroundColor(getContext(), this, isDark);
        mPullToRefreshRecyclerView.setDarkMode(isDark);
        if (null != mInfoStreamPresenter) {
            mInfoStreamPresenter.setDarkMode(isDark);
        }
    }

    class RecyclerViewListenerImpl implements PullToRefreshRecyclerView.RecyclerViewListener {
        public RecyclerViewListenerImpl() {
        }

        @Override
        public void pullFromTop(Object refreshFrom) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + refreshFrom);
            if (null != mInfoStreamPresenter) {
                // Strings outside the listed tags are ignored, while a null or non-String tag
                // counts as a user pull with tag top_refresh. Only enter_refresh passes
                // mAllowClearDataWhenRefresh; the other tags pass false.
                if (refreshFrom instanceof String) {
                    if (refreshFrom.equals("enter_refresh")) {  //进入刷新
                        mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, (String) refreshFrom);
                    } else if (refreshFrom.equals("click_refresh")
                            || refreshFrom.equals("click_btn_refresh")
                            || refreshFrom.equals("back_refresh")) {
                        //点击或返回触发的刷新
                        mInfoStreamPresenter.onCardTopRefresh(false, (String) refreshFrom);
                    }
                } else {
                    //用户手动滑动触发的刷新
                    mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
                }
            }
        }

        @Override
        public void onScrollBegin() {
            // Forwards the scroll start to the host's event callback, but only when both the
            // widget params and the callback are set.
            PrireRaWidgetParams params = getPrireRaPage().getPrireRaWidgetParams();
            if (params != null && params.getPrireRaEventCallback() != null) {
                params.getPrireRaEventCallback().onScrollBegin();
            }
        }

        @Override
        public void onScrollEnd() {
            if (mPullToRefreshRecyclerView == null) {
                return;
            }
            showReturnTopIfNeed();

            //最末一个视图索引
            int currentCount = mPullToRefreshRecyclerView.getItemViewCount() + mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            //数据总数
            int totalCount = mAdapter.getItemCount();
            //底部未展现多少个内容
            int hindCount = totalCount - currentCount;
            //剩余多少个时触发加载
            int needRefreshCount = getNeedRefreshCount();
            // Example: first visible position 17 with 3 item views gives currentCount 20. With 25
            // adapter items hindCount is 5, and a remain-load setting of 6 fires the bottom load
            // because 5 < 6. When hindCount is 0, onCardBottomRefresh is called a second time.
            if (null != mInfoStreamPresenter) {

                mInfoStreamPresenter.onCardScrollEnd(currentCount);
                DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount +
                        " total Count:" + totalCount + " needRefreshCount:" +
                        needRefreshCount);
                if (hindCount < needRefreshCount) {
                    //用户手动上滑触发的刷新
                    mInfoStreamPresenter.onCardBottomRefresh();
                    if (hindCount == 0) {
                        mInfoStreamPresenter.onCardBottomRefresh();
                    }
                }
            }

            if (!mIsFirstScrollChanged) {
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME", getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }
    }

    /**
     * Shows the button with its appear animation once the first visible item is past position 0,
     * and hides it at the top. Returns early after releaseCard has cleared mReturnTopView.
     */
    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView == null || mReturnTopView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
        if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
            mReturnTopView.setVisibility(View.VISIBLE);
            mReturnTopView.appearAnima();
        } else {
            mReturnTopView.disappearAnima();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }


    public void setNoTitle(boolean noTitle) {

    }

    public void setSideMargin(int marginDp) {

    }

    public void setContainerType(int type) {
        // The instanceof test also filters out a null presenter.
        if (mInfoStreamPresenter instanceof InfoStreamPresenterImpl) {
            mInfoStreamPresenter.setContainerType(type);
        }

    }

    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard source");
        if (mReturnTopView != null) {
            mReturnTopView.release();
            mReturnTopView = null;
        }
    }

    @Override
    public boolean isResume() {
        return isCardResume();
    }

    @Override
    public boolean isForeground() {
        return isCardForeground();
    }

    /**
     * 需要刷新的数量
     *
     * @return 数量
     */
    private int getNeedRefreshCount() {
        return InfoStreamManager.getInstance()
                .getConfigResponse()
                .getData()
                .getRemainNumberLoad();
    }

}
