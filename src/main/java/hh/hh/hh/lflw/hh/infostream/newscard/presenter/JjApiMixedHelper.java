/*
 * Mixes news from API-type channels into lists that come from other sources. reqMoreIfNeed fills a
 * shared cache on a background thread from the first API channel that returns items, adding them
 * on the UI thread. addJjApiNews then takes items from that cache and inserts them after chosen
 * non-ad positions. Both methods do nothing in app-market audit mode or when there is no API
 * channel or insert position, and addJjApiNews also needs a non-empty cache.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

import android.content.Context;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.thread.UiThreadUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/*
 * API接口数据和第三方数据的混排
 * */

public class JjApiMixedHelper {
    private static String TAG = "ApiMixedHelper";
    private final MultiChannel mMultiChannel;
    private final DataSourcePortContext mApiDataSource;

    /**
     * Filled only from the UI-thread callback in reqMoreIfNeed and drained from the front by
     * addJjApiNews.
     */
    private List<NewsCardItem> mContentCache = new ArrayList<NewsCardItem>();
    private final boolean mHasJiApiChannel;
    private final boolean mIsAppMarketAuditMode;

    public JjApiMixedHelper(MultiChannel multiChannel, DataSourcePortContext jjDataSource) {
        this.mMultiChannel = multiChannel;
        this.mApiDataSource = jjDataSource;
        this.mHasJiApiChannel = multiChannel.hasJiApiChannel();
        // Read once at construction, so a later change of audit mode is not seen by this instance.
        this.mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    /**
     * 添加API内容 到 第三方内容列表里
     *
     * @param newsCardItems 含第三方内容的列表
     */
    public synchronized void addJjApiNews(List<NewsCardItem> newsCardItems) {
        List<Integer> indexArray = mMultiChannel.getJjApiNewsIndex();
        DebugLogUtil.d(TAG, "addApiContent 缓存数: " + mContentCache.size() + ", 插入位置：" + indexArray + ", mHasJiApiChannel:" + mHasJiApiChannel);
        //应用商店审核模式 不插入API的新闻
        if (mIsAppMarketAuditMode)
            return;
        if (mHasJiApiChannel && !CommonUtils.isEmpty(indexArray)
                && !CommonUtils.isEmpty(newsCardItems) && !CommonUtils.isEmpty(mContentCache)) {
            if (DebugLogUtil.isLogcatEnable()) {
                for (int i = 0; i < newsCardItems.size(); i++) {
                    InfoStreamNewsBean item = (InfoStreamNewsBean) newsCardItems.get(i);
                    DebugLogUtil.d(TAG, "混排前：" + (i + 1) + ", " + (item.isAd() ? "[广告]" : "[资讯], " + item.getTitle()));
                }
            }

            // Positions in indexArray count only non-ad items: index k means after the k-th news
            // item of the incoming list.
            ArrayList<NewsCardItem> newsList = new ArrayList<NewsCardItem>();
            for (int i = 0; i < newsCardItems.size(); i++) {
                // Every incoming item is cast to InfoStreamNewsBean; any other type throws
                // ClassCastException.
                InfoStreamNewsBean item = (InfoStreamNewsBean) newsCardItems.get(i);
                if (!item.isAd()) newsList.add(item);
            }

            // At most one item is taken per position, per cached item and per news item. Example:
            // 3 positions, 5 cached and 2 news items give len 2, leaving 3 in the cache.
            int len = Math.min(Math.min(indexArray.size(), mContentCache.size()), newsList.size());
            DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + newsList.size() + ", 插入个数: " + len);
            ArrayList<InfoStreamNewsBean> apiNewsArray = new ArrayList<InfoStreamNewsBean>();
            for (int i = 0; i < len; i++) {
                // Non-ad items go to the front and ads to the back, so cached news comes first in
                // reverse cache order. Example: cache [N1, A1, N2] gives [N2, N1, A1].
                InfoStreamNewsBean bean = (InfoStreamNewsBean) mContentCache.remove(0);
                if (bean.isAd()) apiNewsArray.add(bean);
                else apiNewsArray.add(0, bean);
            }

            for (int i = 0; i < indexArray.size(); i++) {
                int index = indexArray.get(i);
                // Positions outside 1..newsList.size() are skipped, and positions are used in list
                // order until apiNewsArray runs out. Example: positions [2, 5] with 3 news items
                // insert only after the second news item.
                if (index > 0 && index <= newsList.size() && apiNewsArray.size() > 0) {
                    NewsCardItem item = newsList.get(index - 1);
                    // The target is found in the live list, so earlier insertions shift later
                    // targets with it; indexOf matches the first element equal to item.
                    int destIndex = newsCardItems.indexOf(item) + 1;
                    InfoStreamNewsBean bean = apiNewsArray.remove(0);
                    DebugLogUtil.d(TAG, "addApiContent index:" + index + ", destIndex:" + destIndex);
                    newsCardItems.add(destIndex, bean);
                }
            }

            if (DebugLogUtil.isLogcatEnable()) {
                for (int i = 0; i < newsCardItems.size(); i++) {
                    InfoStreamNewsBean cpuItem = (InfoStreamNewsBean) newsCardItems.get(i);
                    DebugLogUtil.d(TAG, "混排后：" + (i + 1) + ", " + (cpuItem.isAd() ? "[广告]" : "[资讯], " + cpuItem.getTitle()));
                }
            }
        }
    }

    /**
     * 判断是否要请求更多API内容
     */
    public void reqMoreIfNeed(final Context context) {
        DebugLogUtil.d(TAG, "reqMoreIfNeed " + mContentCache.size());
        //应用商店审核模式 不再请求API的新闻
        if (mIsAppMarketAuditMode)
            return;
        // A refill starts when fewer than 10 items are cached at the time of the call.
        if (mHasJiApiChannel && !CommonUtils.isEmpty(mMultiChannel.getJjApiNewsIndex())
                && mContentCache.size() < 10) {
            // Channels are tried in the order getNextDataSourceByWeight returns, and only
            // API-access channels are requested.
            final List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < channels.size(); i++) {
                        ChannelBean channel = channels.get(i);
                        if (channel.isAccessTypeApi()) {
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 开始请求：" + channel.getId());
                            // A blocking fetch on the worker thread, with an empty load type,
                            // request scene 1 and use scene 5.
                            final InfoStreamResult result = mApiDataSource.getAllNews(context, mMultiChannel.getPositionId(),
                                    channel, "", 1, 5);
                            // Recorded for every API channel tried, whether or not it returned
                            // items.
                            mMultiChannel.recordChildChannelCount(context, channel);
                            // addData is true on failure or an empty list; the items are cached
                            // only when it is false.
                            boolean addData = result.getResult() != Result.Success
                                    || CommonUtils.isEmpty(result.getNewsList());
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + channel.getId() + "， " + result);
                            if (!addData) {//加到缓存中
                                UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The add runs later on the UI thread, after the worker
                                        // has already left the loop.
                                        mContentCache.addAll(result.getNewsList());
                                        DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + mContentCache.size());
                                    }
                                });
                                // Stops at the first channel with data; if every channel fails,
                                // nothing is cached and the next call tries again.
                                break;//API只取一个有数据的频道
                            }
                        }
                    }
                }
            }).start();
        }
    }
}
