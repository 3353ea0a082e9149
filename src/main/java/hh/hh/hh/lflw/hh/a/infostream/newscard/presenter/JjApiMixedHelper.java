/*
 * Mixes news from the main API into a feed page. reqMoreIfNeed prefetches API-channel news on a
 * background thread and appends it to mContentCache on the UI thread. addJjApiNews later pulls
 * cached items and inserts them after configured news positions in a page's list. Both do nothing
 * in app-market audit mode, when the multi-channel has no JjApi channel, or when no insert
 * positions are configured.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.presenter;

import android.content.Context;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.thread.UiThreadUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 主接口聚合资讯混排
 */

public class JjApiMixedHelper {

    private static String TAG = "ApiMixedHelper";
    private final MultiChannel mMultiChannel;
    private final DataSourcePortContext mApiDataSource;
    /**
     * 缓存集合
     */
    private List<NewsCardItem> mContentCache;
    private final boolean mHasJiApiChannel;
    private final boolean mIsAppMarketAuditMode;


    public JjApiMixedHelper(MultiChannel channel, DataSourcePortContext port) {
        mContentCache = new ArrayList<>();
        mMultiChannel = channel;
        mApiDataSource = port;
        mHasJiApiChannel = mMultiChannel.hasJiApiChannel();
        // Audit mode is read once here, so a later config change does not affect this instance.
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    /**
     * 添加主接口的聚合资讯
     *
     * @param newsCardItems
     */
    public synchronized void addJjApiNews(List<NewsCardItem> newsCardItems) {
        List<Integer> indexArray = mMultiChannel.getJjApiNewsIndex();
        DebugLogUtil.d(TAG, "addApiContent 缓存数: " + mContentCache.size() + ", 插入位置：" + indexArray + ", mHasJiApiChannel:" + mHasJiApiChannel);
        //没有JjApi分组或者该分组下没有配置插入位置，不进行插入
        if (mIsAppMarketAuditMode || !mHasJiApiChannel || CommonUtils.isEmpty(indexArray) || CommonUtils.isEmpty(newsCardItems) || CommonUtils.isEmpty(mContentCache))  {
            return;
        }

        if (DebugLogUtil.isLogcatEnable()) {
            for (int i = 0; i < newsCardItems.size(); i++) {
                InfoStreamNewsBean item = (InfoStreamNewsBean) newsCardItems.get(i);
                DebugLogUtil.d(TAG, "混排前：" + (i + 1) + ", " + (item.isAd() ? "[广告]" : "[资讯], " + item.getTitle()));
            }
        }

        //原始资讯条目
        ArrayList<NewsCardItem> newsList = new ArrayList<>();
        for (int i = 0; i < newsCardItems.size(); i++) {
            // Every item in the page and in the cache is cast to InfoStreamNewsBean, so both lists
            // must hold only that type.
            InfoStreamNewsBean item = (InfoStreamNewsBean) newsCardItems.get(i);
            if (item.isAd()) {
                continue;
            }
            newsList.add(item);
        }

        // Configured positions count only non-ad items, so ads are set aside first, and len caps
        // the pulls by positions, cached items and news count. For example, positions [2, 5], 3
        // cached items and page [N1, A1, N2, N3] give news [N1, N2, N3] and len = min(2, 3, 3) =
        // 2.
        int len = Math.min(Math.min(indexArray.size(), mContentCache.size()), newsList.size());
        DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + newsList.size() + ", 插入个数: " + len);
        ArrayList<InfoStreamNewsBean> apiNewsArray = new ArrayList();
        // Cached non-ads are pushed to the front and cached ads to the back, so cached news C1, C2
        // becomes [C2, C1]. Pulled items leave the cache even if no position later uses them.
        for (int i = 0; i < len; i++) {
            InfoStreamNewsBean bean = (InfoStreamNewsBean) mContentCache.remove(0);
            if (bean.isAd()) {
                apiNewsArray.add(bean);
            } else {
                apiNewsArray.add(0, bean);
            }
        }

        for (int i = 0; i < indexArray.size(); i++) {
            int index = indexArray.get(i);
            //超过上限，无需插入
            if (index <= 0 || index > newsList.size()) {
                continue;
            }

            if (apiNewsArray.size() <= 0) {
                break;
            }

            NewsCardItem item = newsList.get(index - 1);
            // Each insert goes right after the chosen news item in the full list, found by
            // indexOf, so earlier inserts do not shift later targets. In the example, position 2
            // picks N2 at index 2, giving [N1, A1, N2, C2, N3].
            int destIndex = newsCardItems.indexOf(item) + 1;
            InfoStreamNewsBean bean = apiNewsArray.remove(0);
            DebugLogUtil.d(TAG, "addApiContent index:" + index + ", destIndex:" + destIndex);
            newsCardItems.add(destIndex, bean);
        }
        if (DebugLogUtil.isLogcatEnable()) {
            for (int i = 0; i < newsCardItems.size(); i++) {
                InfoStreamNewsBean cpuItem = (InfoStreamNewsBean) newsCardItems.get(i);
                DebugLogUtil.d(TAG, "混排后：" + (i + 1) + ", " + (cpuItem.isAd() ? "[广告]" : "[资讯], " + cpuItem.getTitle()));
            }
        }
    }

    /**
     * 如果有JjApi分组，且缓存资讯小于某个数量，则需要预先加载资讯
     *
     * @param context
     */
    public void reqMoreIfNeed(Context context) {
        DebugLogUtil.d(TAG, "reqMoreIfNeed " + mContentCache.size());
        // The cache is topped up only while it holds fewer than 10 items.
        if (mIsAppMarketAuditMode || !mHasJiApiChannel || CommonUtils.isEmpty(mMultiChannel.getJjApiNewsIndex()) || mContentCache.size() >= 10) {
            return;
        }

        // Channels are tried in the returned order, skipping non-API ones, and the loop stops at
        // the first successful, non-empty response.
        List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < channels.size(); i++) {
                    ChannelBean channel = channels.get(i);
                    if (channel.isAccessTypeApi()) {
                        DebugLogUtil.d(TAG, "reqMoreIfNeed 开始请求：" + channel.getId());
                        //拉取
                        InfoStreamResult result = mApiDataSource.getAllNews(context, mMultiChannel.getPositionId(), channel, "", 1, 5);

                        //上报打点
                        mMultiChannel.recordChildChannelCount(context, channel);
                        boolean resultNothing = (result.getResult() != Result.Success || CommonUtils.isEmpty(result.getNewsList()));
                        DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + channel.getId() + "， " + result);
                        if (resultNothing) {
                            continue;
                        } else {
                            // The append is posted to the UI thread instead of being done on the
                            // worker thread.
                            UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mContentCache.addAll(result.getNewsList());
                                    DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + mContentCache.size());
                                }
                            });
                            break;
                        }
                    }
                }
            }
        }).start();
    }
}
