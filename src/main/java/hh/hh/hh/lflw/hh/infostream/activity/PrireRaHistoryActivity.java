/*
 * Lists browsing history, queried asynchronously through DbUtils.queryHistory on create and again
 * on each restart. A non-empty result may get ad placeholder items inserted directly into it, then
 * replaces the adapter data. An empty result, or a confirmed clear, goes through showEmpty. The
 * delete button is visible only while history rows exist and opens a confirm dialog that wipes the
 * table. The activity listens to the adapter: ad items send exposure, click and removal stats, and
 * a click on a news item records the visit again before opening the detail page. Favorite toggles
 * are ignored.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import hh.hh.hh.lflw.hh.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaActivityHistoryBinding;
import hh.hh.hh.lflw.hh.infostream.db.DbUtils;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamConfigBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItemAd;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.NewsPlaceUtils;
import hh.hh.hh.lflw.hh.infostream.newscard.view.BaseMultiItemAdapter;
import hh.hh.hh.lflw.hh.infostream.newscard.view.MultiItemAdapter;
import hh.hh.hh.lflw.hh.infostream.newscard.view.RecyclerViewDecoration;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.ui.DetailActivityIntentParams;
import hh.hh.hh.lflw.hh.infostream.widget.CustomDialog;

import java.util.List;

/**
 * 浏览历史：按浏览时间倒序，最多100条，可清空
 */
public class PrireRaHistoryActivity extends BaseActivity implements BaseMultiItemAdapter.OnRvItemEventListener {

    private static final String TAG = "PrireRaHistoryActivity";
    /**
     * Scene tag used as the first argument of every feed_ad stat on this page.
     */
    private static final String AD_SCENE = "historyListAd";

    private PrireRaActivityHistoryBinding mBinding;
    /**
     * Shared with the adapter. Its ad SDK view cache is destroyed in onDestroy.
     */
    private PrireRaPage mPrireRaPage;
    private MultiItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PrireRaActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBackButton(mBinding.btnBack);
        // The delete button only asks for confirmation; the actual clear happens in the dialog's
        // positive button.
        mBinding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });

        // When there are no global widget params, the page falls back to obtain() defaults.
        PrireRaWidgetParams params = PrireRaStream.getInstance().getPrireRaConfig().getGlobalInfoWidgetParams();
        mPrireRaPage = new PrireRaPage()
                .setPrireRaWidgetParams(params != null ? params : PrireRaWidgetParams.obtain());

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.addItemDecoration(new RecyclerViewDecoration(this));
        mAdapter = new MultiItemAdapter(this, mBinding.recyclerView, mPrireRaPage, null);
        mAdapter.setOnRvItemEventListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);

        // The loading page is shown until the first query answers.
        mBinding.errorPage.showLoadingPage();
        loadHistory();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从详情页返回后，刚看过的内容排到最前
        loadHistory();
    }

    private void loadHistory() {
        DbUtils.queryHistory(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> history) {
                DebugLogUtil.d(TAG, "loadHistory size:" + CommonUtils.getListSize(history));
                // The activity may have been destroyed while the query ran. If so, the result is
                // dropped.
                if (CommonUtils.activityIsDestroyed(PrireRaHistoryActivity.this)) {
                    return;
                }
                if (CommonUtils.isEmpty(history)) {
                    showEmpty();
                    return;
                }
                mBinding.errorPage.setGone();
                // The delete button is made visible only when there is history. showEmpty hides it
                // again.
                mBinding.btnDelete.setVisibility(View.VISIBLE);
                InfoStreamConfigBean.HistoryListAd listAd = InfoStreamManager.getInstance().getConfig().getHistoryListAd();
                if (listAd != null && !TextUtils.isEmpty(listAd.getAdId())
                        && AdSdKWrapper.getInstance().ADSDKEnable() && PrireRaStream.canLoadAdFromSDK()) {
                    // Unlike the favorites page, ad placeholders are inserted straight into the
                    // queried list, with no date items.
                    NewsPlaceUtils.addAdPlaceItemsPaging(history, listAd.getAdInsertRule(), listAd.getAdId());
                }
                // Replaces all rows, so reloading on restart does not duplicate entries.
                mAdapter.setData(history);
            }
        });
    }

    /**
     * Shared by an empty query result and a confirmed clear, so both leave the same state: no
     * rows, a hidden delete button and the empty page.
     */
    private void showEmpty() {
        mAdapter.clearAllData();
        mBinding.btnDelete.setVisibility(View.GONE);
        mBinding.errorPage.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_loading_detail_fail, null);
    }

    private void showClearDialog() {
        new CustomDialog.Builder(this)
                .setMessage("确定清空全部浏览历史？")
                .setCancelable(true)
                .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The table is cleared and the UI emptied at once, without querying again.
                        DbUtils.clearAllHistory();
                        showEmpty();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onItemExposure(View view, NewsCardItem baseNews, int position, int itemViewType) {
        if (baseNews instanceof NewsCardItemAd) {
            InfoStreamStatisticsPolicy.feed_ad(AD_SCENE, "exposure", ((NewsCardItemAd) baseNews).getAdId());
        }
    }

    /**
     * Favorite toggles are not handled on the history page.
     */
    @Override
    public void onClickFavorite(View view, NewsCardItem baseNews, boolean isFavorite, Runnable endAction) {
    }

    @Override
    public void onItemMisLike(View view, NewsCardItem baseNews, int position, int itemViewType) {
        if (baseNews instanceof NewsCardItemAd) {
            InfoStreamStatisticsPolicy.feed_ad(AD_SCENE, "removeByUser", ((NewsCardItemAd) baseNews).getAdId());
            // Only ad items are removed from the list. Other mis-likes are ignored.
            mAdapter.removeItem(baseNews);
        }
    }

    @Override
    public void onItemClick(boolean clickHasHandled, View view, NewsCardItem baseNews, int position, int itemViewType) {
        if (baseNews instanceof NewsCardItemAd) {
            InfoStreamStatisticsPolicy.feed_ad(AD_SCENE, "click", ((NewsCardItemAd) baseNews).getAdId());
        } else if (baseNews instanceof InfoStreamNewsBean && !clickHasHandled) {
            InfoStreamNewsBean news = (InfoStreamNewsBean) baseNews;
            // The visit is written before DetailActivity starts, so the reload in onRestart
            // already sees this item at its new position.
            DbUtils.insertOrUpdateHistory(news);
            DetailActivity.start(this, news, DetailActivityIntentParams.StartScene.hisPage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad views cached by the shared page after super.onDestroy.
        mPrireRaPage.getAdSdkViewCache().destroy();
    }
}
