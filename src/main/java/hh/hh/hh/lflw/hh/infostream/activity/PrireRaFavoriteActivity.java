/*
 * Lists the saved favorites, read asynchronously through DbUtils.queryFavorites when the activity
 * is created and again on every restart. Each result is run through FavUtils.insertFavDateItem to
 * add date items. When the favorite-list ad config and the ad SDK both allow it, ad placeholder
 * items are mixed in, and the result replaces the adapter's data. The activity is also the
 * adapter's item event listener. Ad items report exposure, click and removal stats; news items
 * open the detail page; favorite toggles go to PrireRaStream.updateFavoriteStatus. mPrireRaPage is
 * shared with the adapter, and its ad view cache is released in onDestroy.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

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
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaActivityFavoriteBinding;
import hh.hh.hh.lflw.hh.infostream.db.DbUtils;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamConfigBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItemAd;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.NewsPlaceUtils;
import hh.hh.hh.lflw.hh.infostream.newscard.view.BaseMultiItemAdapter;
import hh.hh.hh.lflw.hh.infostream.newscard.view.RecyclerViewDecoration;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.ui.DetailActivityIntentParams;
import hh.hh.hh.lflw.hh.infostream.ui.favorite.FavDateItem;
import hh.hh.hh.lflw.hh.infostream.ui.favorite.FavUtils;
import hh.hh.hh.lflw.hh.infostream.ui.favorite.RvFavoritesAdapter;

import java.util.List;

/**
 * 收藏夹：按收藏时间倒序，按天分组显示
 */
public class PrireRaFavoriteActivity extends BaseActivity implements BaseMultiItemAdapter.OnRvItemEventListener {

    private static final String TAG = "PrireRaFavoriteActivity";
    /**
     * Scene tag passed as the first argument of every feed_ad stat this page sends.
     */
    private static final String AD_SCENE = "favoriteListAd";

    private PrireRaActivityFavoriteBinding mBinding;
    /**
     * Shared with the adapter and flagged as the favorite page. It owns the ad SDK view cache that
     * onDestroy releases.
     */
    private PrireRaPage mPrireRaPage;
    private RvFavoritesAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PrireRaActivityFavoriteBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBackButton(mBinding.btnBack);

        // The global widget params may be absent, in which case the page falls back to
        // PrireRaWidgetParams.obtain().
        PrireRaWidgetParams params = PrireRaStream.getInstance().getPrireRaConfig().getGlobalInfoWidgetParams();
        mPrireRaPage = new PrireRaPage()
                .setFavoritePage(true)
                .setPrireRaWidgetParams(params != null ? params : PrireRaWidgetParams.obtain());

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.addItemDecoration(new RecyclerViewDecoration(this));
        mAdapter = new RvFavoritesAdapter(this, mBinding.recyclerView, mPrireRaPage, null);
        mAdapter.setOnRvItemEventListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);

        // The loading page stays up until the first query callback replaces it with either the
        // list or the empty page.
        mBinding.errorPage.showLoadingPage();
        loadFavorites();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从详情页返回时收藏状态可能已改变，重新读取
        loadFavorites();
    }

    private void loadFavorites() {
        DbUtils.queryFavorites(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> favorites) {
                DebugLogUtil.d(TAG, "loadFavorites size:" + CommonUtils.getListSize(favorites));
                // The query answers asynchronously, so the activity may already be destroyed by
                // then. In that case nothing is touched.
                if (CommonUtils.activityIsDestroyed(PrireRaFavoriteActivity.this)) {
                    return;
                }
                // The flag is refreshed on every load, including empty ones, so it follows
                // removals made elsewhere.
                FavUtils.setFavoriteExist(!CommonUtils.isEmpty(favorites));
                if (CommonUtils.isEmpty(favorites)) {
                    // The adapter is cleared so rows from an earlier load do not remain under the
                    // empty page. For example, if the last favorite was removed in the detail
                    // page, coming back shows no stale item.
                    mAdapter.clearAllData();
                    mBinding.errorPage.showLoadErrorPage("暂无收藏", R.drawable.smart_info_loading_detail_fail, null);
                    return;
                }
                mBinding.errorPage.setGone();
                // Ads are inserted into this dated list, not into the raw favorites.
                List<InfoStreamNewsBean> data = FavUtils.insertFavDateItem(favorites);
                InfoStreamConfigBean.FavoriteListAd listAd = InfoStreamManager.getInstance().getConfig().getFavoriteListAd();
                // All four checks must pass: a config entry, a non-empty ad id, the SDK enabled,
                // and canLoadAdFromSDK.
                if (listAd != null && !TextUtils.isEmpty(listAd.getAdId())
                        && AdSdKWrapper.getInstance().ADSDKEnable() && PrireRaStream.canLoadAdFromSDK()) {
                    NewsPlaceUtils.addAdPlaceItemsPaging(data, listAd.getAdInsertRule(), listAd.getAdId());
                }
                // setData replaces the whole list each time, so repeated loads do not append.
                mAdapter.setData(data);
            }
        });
    }

    @Override
    public void onItemExposure(View view, NewsCardItem baseNews, int position, int itemViewType) {
        if (baseNews instanceof NewsCardItemAd) {
            InfoStreamStatisticsPolicy.feed_ad(AD_SCENE, "exposure", ((NewsCardItemAd) baseNews).getAdId());
        }
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem baseNews, boolean isFavorite, final Runnable endAction) {
        DebugLogUtil.d(TAG, "onClickFavorite isFavorite:" + isFavorite + ", " + baseNews);
        // The item is cast to InfoStreamNewsBean without a check. endAction runs when the update
        // reports back, whatever Boolean it carries. The list itself is not reloaded here.
        PrireRaStream.getInstance().updateFavoriteStatus("favoritePage", (InfoStreamNewsBean) baseNews, isFavorite,
                new FnRunnable<Boolean>() {
                    @Override
                    protected void call(Boolean unused) {
                        if (endAction != null) {
                            endAction.run();
                        }
                    }
                });
    }

    @Override
    public void onItemMisLike(View view, NewsCardItem baseNews, int position, int itemViewType) {
        // 广告被关闭时移除广告位
        if (baseNews instanceof NewsCardItemAd) {
            InfoStreamStatisticsPolicy.feed_ad(AD_SCENE, "removeByUser", ((NewsCardItemAd) baseNews).getAdId());
            // Only ad items are removed. A mis-like on a news item is ignored on this page.
            mAdapter.removeItem(baseNews);
        }
    }

    @Override
    public void onItemClick(boolean clickHasHandled, View view, NewsCardItem baseNews, int position, int itemViewType) {
        if (baseNews instanceof NewsCardItemAd) {
            InfoStreamStatisticsPolicy.feed_ad(AD_SCENE, "click", ((NewsCardItemAd) baseNews).getAdId());
        } else if (baseNews instanceof InfoStreamNewsBean && !(baseNews instanceof FavDateItem) && !clickHasHandled) {
            DetailActivity.start(this, (InfoStreamNewsBean) baseNews, DetailActivityIntentParams.StartScene.favPage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the ad views held by the page shared with the
        // adapter.
        mPrireRaPage.getAdSdkViewCache().destroy();
    }
}
