/*
 * Card listing Baidu hot words in a PrireRaRecyclerView. When shown in the foreground with no
 * words yet, it fetches ten from BdHotWordManager. mErrorView shows loading, then either hides or
 * offers a retry. Scrolling near the end fetches ten more through the adapter's footer. Each word
 * becomes a CpuNativeCardItem of view type 10, and clicking one opens PrireRaCpuRecChannelActivity
 * for that word. Exposures and clicks are reported through InfoStreamStatisticsPolicy with the
 * channel's ids.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.a.infostream.activity.PrireRaCpuRecChannelActivity;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.BdHotWord;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.BdHotWordManager;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeCardItem;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.a.infostream.widget.NewsCardPagerErrorView;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.ArrayList;
import java.util.List;

public class HotWordsCardView extends AbsNewsCardView implements BaseMultiItemAdapter.OnRvItemEventListener, View.OnClickListener{
    static final String TAG="HotWordsCardView";
    /**
     * Holds only the first successful batch. show() refetches while it is empty, and load-more
     * results never enter it.
     */
    private List<BdHotWord> mHotWords=new ArrayList<>();
    private PrireRaRecyclerView mRecyclerView;
    private MultiItemAdapter mMultiItemAdapter;
    private NewsCardPagerErrorView mErrorView;

    public HotWordsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull PrireRaPage prireRaPage) {
        super(context, multiChannel, prireRaPage);
        setBackgroundColor(Color.WHITE);
        // The layout must be inflated before the lookups, and mRecyclerView must be found before
        // initRecyclerView uses it.
        inflate(context, R.layout.smart_info_card_hot_words, this);
        mErrorView = findViewById(R.id.errorPage);
        mRecyclerView = findViewById(R.id.recyclerView);
        // Clips both the error page and the list to rounded corners of radius 30.
        CommonUtils.setClipViewCornerRadius(mErrorView, 30);
        CommonUtils.setClipViewCornerRadius(mRecyclerView, 30);
        initRecyclerView(context);
    }

    @Override
    public void onClick(View v) {
        // A click on the error page reruns the first load.
        if (v == mErrorView) {
            loadMoreFirst();
        }
    }

    @Override
    public void show(boolean foreground) {
        super.show(foreground);
        // Background shows, and foreground shows after a successful load, skip fetching, so the
        // first batch is loaded once unless it came back empty.
        if (foreground && com.smart.system.commonlib.CommonUtils.isEmpty(mHotWords)) {
            loadMoreFirst();
        }
    }

    private void loadMoreFirst() {
        mErrorView.showLoadingPage();
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> data) {
                // An empty batch leaves mHotWords empty, so the error page retry or the next
                // foreground show() fetches again.
                if (com.smart.system.commonlib.CommonUtils.isEmpty(data)) {
                    mErrorView.showLoadErrorPage(HotWordsCardView.this);
                } else {
                    mErrorView.setGone();
                    mHotWords.clear();
                    mHotWords.addAll(data);
                    // mHotWords is replaced before the adapter receives the converted items.
                    mMultiItemAdapter.setData(toCpuNativeCardItem(data));
                }
            }
        });
    }

    private List<CpuNativeCardItem> toCpuNativeCardItem(List<BdHotWord> list) {
        List<CpuNativeCardItem> ret = new ArrayList<>();
        // Each item from getData is set in place to display 1004 and view type 10; onItemClick
        // acts only on type 10. An empty input yields an empty list.
        for (int i = 0; i < list.size(); i++) {
            CpuNativeCardItem cpuNativeCardItem = list.get(i).getData();
            cpuNativeCardItem.setDisplay(1004);
            cpuNativeCardItem.setItemViewType(10);
            ret.add(cpuNativeCardItem);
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
        // Null is passed as the wrapped listener, so this listener only adds adapter notifications
        // and the load-more hook.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mRecyclerView, null) {
            @Override
            protected void onLoadMore() {
                DebugLogUtil.d(TAG, "onLoadMore");
                handleLoadMore();
            }
        });
        // The adapter gets its own page with a 4 corner radius instead of the card's
        // mPrireRaPage.
        PrireRaPage prireRaPage = new PrireRaPage();
        prireRaPage.setPrireRaWidgetParams(PrireRaWidgetParams.obtain()
                .setImageCornerRadius(4));
        mMultiItemAdapter = new MultiItemAdapter(context, mRecyclerView, prireRaPage, null);
        // Load-more support is enabled alongside the scroll listener above, whose onLoadMore
        // drives the adapter's footer handler.
        mMultiItemAdapter.setSupportLoadMore(true);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    private void handleLoadMore() {
        // The footer shows loading while ten more words are fetched. An empty result leaves the
        // adapter data unchanged, but the footer is always ended with the done text.
        mMultiItemAdapter.getFooterUIHandler().loadingMoreStart();
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> list) {
                if (!com.smart.system.commonlib.CommonUtils.isEmpty(list)) {
                    mMultiItemAdapter.setData(toCpuNativeCardItem(list));
                }
                mMultiItemAdapter.getFooterUIHandler().loadingMoreEnd("加载完成");
            }
        });
    }

    @Override
    public void onItemExposure(View itemView, NewsCardItem baseNews, int position, int itemViewType) {
        // Exposure is logged with the item's display value as a string, for example "1004" for
        // hot-word items, along with its use scene.
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) baseNews;
        InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(getContext(),
                mMultiChannel,
                "1.34.18",
                mMultiChannel.getPositionId(),
                mMultiChannel.getId(),
                null,
                "baidu-yuansheng",
                "baidu-yuansheng",
                2,
                "",
                String.valueOf(newsBean.getDisplay()),
                true,
                newsBean.getUseScene()
        );
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem baseNews, boolean isCancelFavorite, Runnable favoriteUiChange) {
    }

    @Override
    public void onItemMisLike(View view, NewsCardItem baseNews, int position, int itemViewType) {

    }

    @Override
    public void onItemClick(boolean isIgnoreCardClick, View itemView, NewsCardItem baseNews, int position, int itemViewType) {
        // Only hot-word items built by toCpuNativeCardItem (view type 10) open the recommendation
        // screen and log a click. Other items are ignored.
        if (itemViewType==10 && baseNews instanceof CpuNativeCardItem){
            CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) baseNews;
            startHotWordRecommendActivity(getContext(), cpuNativeCardItem.getHotWord());

            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(getContext(),
                    mMultiChannel,
                    "1.34.18",
                    mMultiChannel.getPositionId(),
                    mMultiChannel.getId(),
                    null,
                    "baidu-yuansheng",
                    "baidu-yuansheng",
                    2,
                    String.valueOf(cpuNativeCardItem.getDisplay()),
                    cpuNativeCardItem.getUseScene()
            );
        }
    }

    // 启动热词推荐
    private void startHotWordRecommendActivity(Context context, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);
        // Ad position ids may be null, in which case the ad extras are left out.
        List<Integer> listAdPos = mMultiChannel.getListADPositionIds();
        // Widget params come from the card's own page, not from the adapter's page with radius 4.
        PrireRaWidgetParams widgetParams = mPrireRaPage.getPrireRaWidgetParams();
        // Channel id and name get a _recommend suffix, so an id of 7 becomes "7_recommend".
        Intent intent = new Intent(context, PrireRaCpuRecChannelActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_recommend")
                .putExtra("channelName", mMultiChannel.getName() + "_recommend")
                .putExtra("hotWord", hotWord)
                .putExtra("supportAdPadding", widgetParams.supportAdPadding())
                .putExtra("imageCornerRadius", widgetParams.getImageCornerRadius());
        if (listAdPos != null) {
            // Copied into an ArrayList because putIntegerArrayListExtra requires one. The ad place
            // id is sent only together with the positions.
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<Integer>(listAdPos))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        context.startActivity(intent);
    }
}
