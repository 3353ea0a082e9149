/*
 * Shows a card listing hot search words, fetched ten at a time from BdHotWordManager. The first
 * show triggers a load behind a loading page; an empty result shows an error page, and tapping it
 * retries. Scrolling near the list end loads more, with the adapter footer showing progress. Each
 * word is turned into a list item with view type 10; clicking such an item opens a recommendation
 * screen for that word and logs the click.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.activity.PrireRaCpuRecChannelActivity;
import hh.hh.hh.lflw.hh.infostream.baiducpu.BdHotWord;
import hh.hh.hh.lflw.hh.infostream.baiducpu.BdHotWordManager;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeCardItem;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class HotWordsCardView extends AbsNewsCardView implements BaseMultiItemAdapter.OnRvItemEventListener, View.OnClickListener {
    static final String TAG = "HotWordsCardView";
    private PrireRaRecyclerView mRecyclerView;
    private NewsCardPagerErrorView mErrorView;
    private MultiItemAdapter mMultiItemAdapter;
    /**
     * Holds only the words from the first successful load; show uses it to decide whether that
     * load is still needed.
     */
    private List<BdHotWord> mHotWords = new ArrayList<>();

    public HotWordsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull PrireRaPage prireRaPage) {
        super(context, multiChannel, prireRaPage);

        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.smart_info_card_hot_words, this);
        mErrorView = findViewById(R.id.errorPage);
        mRecyclerView = findViewById(R.id.recyclerView);
        // Rounds both views' corners with a radius of 30.
        CommonUtils.setClipViewCornerRadius(mErrorView, 30);
        CommonUtils.setClipViewCornerRadius(mRecyclerView, 30);
        // Must come after the findViewById calls, because initRecyclerView configures
        // mRecyclerView.
        initRecyclerView(context);
    }

    @Override
    public void onClick(View v) {
        // Only the error view is handled; loadMoreFirst registers this card as its listener when a
        // load comes back empty.
        if (v == mErrorView) {
            loadMoreFirst();
        }
    }

    @Override
    public void show(boolean isFirstShow) {
        super.show(isFirstShow);
        // Loads only on the first show and only if no words are held, so later shows never
        // refetch.
        if (isFirstShow && com.smart.system.commonlib.CommonUtils.isEmpty(mHotWords)) {
            loadMoreFirst();
        }
    }

    private void loadMoreFirst() {
        mErrorView.showLoadingPage();
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> bdHotWords) {
                // An empty result leaves the list untouched and switches to the error page, which
                // retries on tap.
                if (com.smart.system.commonlib.CommonUtils.isEmpty(bdHotWords)) {
                    mErrorView.showLoadErrorPage(HotWordsCardView.this);
                } else {
                    mErrorView.setGone();
                    mHotWords.clear();
                    mHotWords.addAll(bdHotWords);
                    mMultiItemAdapter.setData(toCpuNativeCardItem(bdHotWords));
                }
            }
        });
    }

    private List<CpuNativeCardItem> toCpuNativeCardItem(List<BdHotWord> hotWords) {
        List<CpuNativeCardItem> ret = new ArrayList<>();
        for (int i = 0; i < hotWords.size(); i++) {
            CpuNativeCardItem item = hotWords.get(i).getData();
            // Every item gets display 1004 and view type 10; onItemClick handles only type 10, so
            // changing it here breaks click handling.
            item.setDisplay(1004);
            item.setItemViewType(10);
            ret.add(item);
        }
        return ret;
    }

    @Override
    public void hide() {
        super.hide();
    }

    private void initRecyclerView(Context context) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new RecyclerViewDecoration(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The anonymous subclass turns the base listener's near-end hook into a paged fetch.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mRecyclerView, null) {
            @Override
            protected void onLoadMore() {
                DebugLogUtil.d(TAG, "onLoadMore");
                handleLoadMore();
            }
        });

        // A separate page object so list images use a corner radius of 4 without changing
        // mPrireRaPage.
        PrireRaPage prireRaPage = new PrireRaPage();
        prireRaPage.setPrireRaWidgetParams(PrireRaWidgetParams.obtain().setImageCornerRadius(4));
        mMultiItemAdapter = new MultiItemAdapter(context, mRecyclerView, prireRaPage, null);
        // Lets the adapter use a footer; handleLoadMore drives it through getFooterUIHandler.
        mMultiItemAdapter.setSupportLoadMore(true);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    private void handleLoadMore() {
        mMultiItemAdapter.getFooterUIHandler().loadingMoreStart();
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> bdHotWords) {
                if (!com.smart.system.commonlib.CommonUtils.isEmpty(bdHotWords)) {
                    // Empty results leave the adapter data unchanged.
                    mMultiItemAdapter.setData(toCpuNativeCardItem(bdHotWords));
                }
                // Runs whether or not words arrived, so the footer always leaves its loading
                // state.
                mMultiItemAdapter.getFooterUIHandler().loadingMoreEnd("加载完成");
            }
        });
    }

    @Override
    public void onItemExposure(View view, NewsCardItem baseNews, int position, int itemViewType) {
        // Unchecked cast: every exposed item must be an InfoStreamNewsBean or this throws
        // ClassCastException.
        InfoStreamNewsBean data = (InfoStreamNewsBean) baseNews;
        InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(getContext(), mMultiChannel,
                "hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME", mMultiChannel.getPositionId(), mMultiChannel.getId(),
                null, "baidu-yuansheng", "baidu-yuansheng", 2, "",
                String.valueOf(data.getDisplay()), true, data.getUseScene());
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem baseNews, boolean fav, Runnable endTask) {

    }

    @Override
    public void onItemMisLike(View view, NewsCardItem baseNews, int position, int itemViewType) {

    }

    @Override
    public void onItemClick(boolean clickHasHandled, View view, NewsCardItem baseNews, int position, int itemViewType) {
        // Both checks must pass; any other item type or view type is ignored.
        if (itemViewType == 10 && baseNews instanceof CpuNativeCardItem) {
            CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) baseNews;
            startHotWordRecommendActivity(getContext(), cpuNativeCardItem.getHotWord());
            // 上报
            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(getContext(), mMultiChannel,
                    "hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME", mMultiChannel.getPositionId(), mMultiChannel.getId(),
                    null, "baidu-yuansheng", "baidu-yuansheng", 2,
                    String.valueOf(cpuNativeCardItem.getDisplay()), cpuNativeCardItem.getUseScene());
        }
    }

    private void startHotWordRecommendActivity(Context context, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);
        List<Integer> listAdPos = mMultiChannel.getListADPositionIds();
        // Read from the card's page, not the adapter's separate page, so the card's corner radius
        // and ad padding flag are forwarded.
        PrireRaWidgetParams mPrireRaWidgetParams = mPrireRaPage.getPrireRaWidgetParams();
        Intent intent = new Intent(context, PrireRaCpuRecChannelActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_recommend")
                .putExtra("channelName", mMultiChannel.getName() + "_recommend")
                .putExtra("hotWord", hotWord)
                .putExtra("supportAdPadding", mPrireRaWidgetParams.supportAdPadding())
                .putExtra("imageCornerRadius", mPrireRaWidgetParams.getImageCornerRadius());
        // Ad extras are added only when positions exist. The list is copied into an ArrayList
        // because putIntegerArrayListExtra accepts only that type.
        if (listAdPos != null) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listAdPos))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        context.startActivity(intent);
    }
}
