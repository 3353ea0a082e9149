/*
 * Shows one channel's news feed as a pull-to-refresh list, with a return-to-top button and an
 * error/loading view. It relays card lifecycle and scroll events to an InfoStreamPresenterImpl
 * that the constructor creates with this view as its NewsCardViewCallback. The presenter calls
 * back to set the adapter, scroll, start the refresh header, show the error page and end a
 * refresh. Refresh requests return through RecyclerViewListenerImpl, which maps their tag to a top
 * refresh. Scroll ends can ask for a bottom load. mIsPullRefreshing is set in showRefreshView and
 * cleared in setRefreshComplete, and show uses it to decide between autoplay and onReadyToShow.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.InfoStreamPresenterImpl;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.NewsCardViewCallback;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.a.infostream.widget.NewsCardPagerErrorView;
import hh.hh.hh.lflw.hh.infostream.R;

public class NewsCardView extends AbsNewsCardView implements NewsCardViewCallback {
    /**
     * The constructor appends the channel name, so log lines from several cards can be told apart.
     */
    private String TAG = "NewsCardView";

    volatile PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ReturnTopView mReturnTopView;
    private NewsCardPagerErrorView mErrorView;

    @Nullable
    private InfoStreamPresenterImpl mInfoStreamPresenter;
    private RecyclerViewBaseAdapter mAdapter;
    private boolean darkMode;

    /**
     * Set only through setHotWordCardView; it is still false when the constructor runs setupView.
     */
    private boolean mIsHotWordCardView = false;

    /**
     * Cleared on every show and set after the first scroll end, so the scroll statistic is sent at
     * most once per showing.
     */
    private boolean mIsFirstScrollChanged = false;
    /**
     * Passed as the clear-data flag only for the enter_refresh tag; the click and back tags always
     * pass false.
     */
    private boolean mAllowClearDataWhenRefresh = true;
    /**
     * True from showRefreshView until setRefreshComplete; show treats a running pull refresh like
     * loaded data and does not call onReadyToShow.
     */
    private boolean mIsPullRefreshing = false;

    public NewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull PrireRaPage prireRaPage, int layoutResID) {
        super(context, multiChannel, prireRaPage);

        TAG = "NewsCardView-" + multiChannel.getName();
        setBackgroundResource(R.color.smart_info_card_background_color);
        // Inflates into this view itself, so setupView can find its ids; a subclass overriding
        // getLayoutResId must keep those ids.
        inflate(context, getLayoutResId(), this);
        // The presenter receives this view as its callback, so it can call setAdapter,
        // showRefreshView and the others.
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), multiChannel, prireRaPage, this);
        setupView();
    }

    protected int getLayoutResId() {
        return R.layout.smart_info_news_card_view_layout_merge;
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader loader) {
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setCpuNativeDataLoader(loader);
        }
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG, "onBackPressed realExit\uff1a" + realExit) ;

        // A back press that is not a real exit scrolls to the top and refreshes with tag
        // back_refresh, except on the hot-word channel; the method returns false in every case.
        if (!realExit) {
            if (!getMultiChannel().isHotWordChannel()) {
                mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
                //下拉刷新
            }
        }
        return false;
    }

    public void setSupportCache(boolean supportCache) {
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setSupportCache(supportCache);
        }
    }

    public void setAllowClearDataWhenRefresh(boolean allowClearDataWhenRefresh) {
        this.mAllowClearDataWhenRefresh = allowClearDataWhenRefresh;
    }

    protected void setupView() {
        mReturnTopView = (ReturnTopView) findViewById(R.id.card_return_top_view);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_refresh_recycler_view);
        // 2: animated refresh header style
        if (PrireRaStream.getInstance().getRefreshHeaderStyle() == 2) {
            mPullToRefreshRecyclerView.setPullToRefreshHeader(new PullToRefreshAnimHeader(getContext()));
        } else {
            mPullToRefreshRecyclerView.setPullToRefreshHeader(new PullToRefreshDefaultHeader(getContext()));
        }

        // Divider style 1 builds the decoration with 5dp converted to pixels; any other value uses
        // the one-argument constructor.
        int dividerStyle = mPrireRaPage.getPrireRaWidgetParams().getDividerStyle();
        if (dividerStyle == 1) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }

        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        // Pull refresh is off for the hot-word channel, in line with the back-press and return-top
        // branches that also skip refreshing there.
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!(getMultiChannel().isHotWordChannel()));

        mErrorView = (NewsCardPagerErrorView) findViewById(R.id.errorView);
        mReturnTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Normal channels scroll up and refresh with tag click_btn_refresh; the hot-word
                // channel only jumps to position 0. Either way the button animates out.
                if (!getMultiChannel().isHotWordChannel()) {
                    mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                } else { //热榜频道相关处理
                    mPullToRefreshRecyclerView.scrollToPosition(0);
                }
                mReturnTopView.disappearAnima();
            }
        });


        // The flag is false during construction, so this branch only fires if a subclass sets it
        // before setupView runs; callers use setHotWordCardView instead.
        if(mIsHotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView,30);
        }
    }

    /**
     * Setting false only changes the flag; nothing here undoes a corner radius that was already
     * applied.
     */
    public void setHotWordCardView(boolean isHotWordCardView) {
        mIsHotWordCardView = isHotWordCardView;
        if(mIsHotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView,30);
        }
    }

    @Override
    @Deprecated
    public void create() {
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

    @Override
    public void show(boolean isForeground) {
        // Captured before super.show, so the check below compares the earlier resume and
        // foreground state with the new isForeground.
        boolean lastForeground = isCardForeground();
        boolean lastResume = isCardResume();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + lastResume
                + ", mIsForeground(last)=" + lastForeground
                + ", mIsForeground(cur)=" + isForeground + ", mIsPullRefreshing:" + mIsPullRefreshing);
        super.show(isForeground);

        // Example: lastResume true, not refreshing, data size 5, moving from background to
        // foreground gives autoPlayIfNeed. The same call with data size 0 goes to
        // onReadyToShow(isForeground) instead.
        if (lastResume && (mIsPullRefreshing || mInfoStreamPresenter.calculateDataSize() != 0)) {
            if(!lastForeground && isForeground) {
                mInfoStreamPresenter.autoPlayIfNeed();
            }
        } else {
            mInfoStreamPresenter.onReadyToShow(isForeground);
        }

        mIsFirstScrollChanged = false;
    }

    public void setIgnoreJumpOtherPage(boolean ignoreJumpOtherPage) {
        mInfoStreamPresenter.setIgnoreJumpOtherPage(ignoreJumpOtherPage);
    }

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

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // Falls back to position 0 when the list was never set up; the position is read before the
        // presenter is told the card exits.
        int firstVisibleItem = 0;
        if (mPullToRefreshRecyclerView != null) {
            firstVisibleItem = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardExit(firstVisibleItem);
            mInfoStreamPresenter.releaseCardImage();
        }
    }

    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        // Stored even when the list is null, because onScrollEnd reads the item count from this
        // field.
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
        // The return-top check runs 50 ms later instead of right after scrollToPosition, giving
        // the list time to move before its first visible position is read.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        }, 50);
    }

    @Override
    public void showRefreshView(Object tag) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }

        int dataCount = mInfoStreamPresenter.getDataCount();
        DebugLogUtil.d(TAG, "showRefreshView tag:%s, dataCount[%d]", tag, dataCount);

        // With no data, the error view shows its loading page in place of the empty list.
        if (dataCount == 0) {
            mErrorView.showLoadingPage();
        }

        //下拉刷新
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(tag);
    }

    @Override
    public void scrollToTopAndShowRefreshView(Object tag) {
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(tag);
        mReturnTopView.disappearAnima();
    }

    /**
     * Retry hides the error page and starts a refresh with a null tag, which pullFromTop treats as
     * a plain top refresh.
     */
    private OnClickListener mOnErrorClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            DebugLogUtil.d(TAG, "点击重试");
            mErrorView.setGone();
            showRefreshView(null);
        }
    };

    @Override
    public void showEmptyView(boolean show) {
        DebugLogUtil.d(TAG, "showEmptyView show[%s]", show);
        if (show) {
            mErrorView.showLoadErrorPage(mOnErrorClickListener);
        } else {
            mErrorView.setGone();
        }
    }

    @Override
    public void setRefreshComplete(String hint) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新结束");
        mIsPullRefreshing = false;
        // The hint is set before the refresh is completed, so the header has its final text when
        // it finishes.
        mPullToRefreshRecyclerView.setHintText(hint);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }

    @Override
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        mPullToRefreshRecyclerView.setDarkMode(darkMode);
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setDarkMode(darkMode);
        }
    }


    public void setNoTitle(boolean show) {
    }

    public void setSideMargin(int margin) {
    }

    public void setContainerType(int containerType) {
        if (mInfoStreamPresenter instanceof InfoStreamPresenterImpl) {
            mInfoStreamPresenter.setContainerType(containerType);
        }
    }

    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard source");

        // Nulled after release so showReturnTopIfNeed returns early instead of touching it.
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
     * Receives pull and scroll events from the list and turns them into presenter calls; every
     * presenter call here is guarded by a null check.
     */
    class RecyclerViewListenerImpl implements PullToRefreshRecyclerView.RecyclerViewListener {

        @Override
        public void pullFromTop(Object tag) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + tag);
            if (mInfoStreamPresenter != null) {
                // enter_refresh uses mAllowClearDataWhenRefresh; click_refresh, click_btn_refresh
                // and back_refresh never clear data; other String tags start no refresh; a
                // non-String tag, null included, becomes top_refresh.
                if (tag instanceof String) {
                    if (tag.equals("enter_refresh")) {
                        mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, (String) tag);
                    } else if (tag.equals("click_refresh") || tag.equals("click_btn_refresh") || tag.equals("back_refresh")) {
                        mInfoStreamPresenter.onCardTopRefresh(false, (String) tag);
                    }
                } else {
                    mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
                }
            }
        }

        @Override
        public void onScrollBegin() {
            PrireRaWidgetParams params = getPrireRaPage().getPrireRaWidgetParams();
            // The scroll-begin event is forwarded only when the page's widget params and their
            // event callback both exist.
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

            // Items reached = first visible position + visible count, and the rest of the list =
            // total − reached. Example: first 12, 6 visible, 25 total, threshold 10 gives 18
            // reached and 7 left, so 7 < 10 asks for a bottom load.
            int firstItemNum = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            int visibleItemNum = mPullToRefreshRecyclerView.getItemViewCount();
            int currCount = firstItemNum + visibleItemNum;
            int totalCount = mAdapter.getItemCount();
            int currentRemain = totalCount - currCount;
            int remainCount = getNeedRefreshCount();
            //判断是否利于加载底部数据
            if (mInfoStreamPresenter != null) {
                mInfoStreamPresenter.onCardScrollEnd(currCount);
                DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currCount + " total Count:" + totalCount + " needRefreshCount:" + remainCount);
                if (currentRemain < remainCount) {
                    mInfoStreamPresenter.onCardBottomRefresh();
                    if (currentRemain == 0) {
                        mInfoStreamPresenter.onCardBottomRefresh();
                    }
                }
            }

            // The statistic is sent with the page position id and the channel id.
            if (!mIsFirstScrollChanged) {
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "1.34.18", getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }
    }

    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView == null || mReturnTopView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
        // Any first visible position above 0 shows and animates in the button; position 0 animates
        // it away.
        if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {//出现返回顶部按钮
            mReturnTopView.setVisibility(VISIBLE);
            mReturnTopView.appearAnima();
        } else {
            mReturnTopView.disappearAnima();
        }
    }

    /**
     * The threshold is read from the global config on every call, with no null checks along the
     * chain, so a config response and its data must exist by the time a scroll ends.
     */
    private int getNeedRefreshCount() {
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }
}
