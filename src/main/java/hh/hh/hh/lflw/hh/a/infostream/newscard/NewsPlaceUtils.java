/*
 * Inserts ad items into news card lists at configured positions. addAdPlaceItemsPaging walks a
 * list in place, treats every 10 news items as a page and adds a placeholder after each page
 * position listed in AdPosList, skipping date items. addAdPlaceItems takes out existing ad beans,
 * puts them back at the listed positions, fills any remaining positions with request placeholders,
 * and writes the result back into the caller's list. Both methods do nothing while the config
 * reports app market audit mode.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard;

import android.text.TextUtils;

import hh.hh.hh.lflw.hh.a.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItemAd;
import hh.hh.hh.lflw.hh.a.infostream.newscard.bean.ItemViewType;
import hh.hh.hh.lflw.hh.a.infostream.ui.favorite.FavDateItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 资讯流位置：
 * 广告
 */
public class NewsPlaceUtils {

    private static final String TAG = "NewsPlaceUtils";

    /**
     * 在分页的数据中插入广告占位
     * 每10条资讯内容为一页，adPos为页内的广告位置（从1开始）。
     */
    public static void addAdPlaceItemsPaging(List newslist, List<Integer> AdPosList, String mAdId) {
        //应用市场审核模式下不添加广告
        boolean isAppMarketAuditMode = InfoStreamManager.getInstance().getConfig().isAppMarketAuditMode();
        // In audit mode the list stays untouched; otherwise an empty position list or an empty
        // news list also ends the call with no change.
        if (!isAppMarketAuditMode) {
            if (CommonUtils.isEmpty(AdPosList) || CommonUtils.isEmpty(newslist)) {
                return;
            }

            // addPlaceNum counts inserted placeholders, contentNum counts news items visited and
            // dataSumNum counts date items skipped, so their sum is the current item's index in
            // the growing list.
            int addPlaceNum = 0;
            int contentNum = 0;
            int dataSumNum = 0;
            int mNewSize = newslist.size();
            // mNewSize is read before any insertion, so the loop visits each original element
            // once. Example: AdPosList [1,3] and three news items N0..N2 give N0, ad, N1, N2, ad.
            while (contentNum + dataSumNum < mNewSize) {
                int realPoi = addPlaceNum + contentNum + dataSumNum;
                // newsPos is the 0-based slot within a 10-item page, and AdPosList is 1-based:
                // contentNum 12 gives newsPos 2, which adds an ad if AdPosList contains 3.
                int newsPos = contentNum % 10;
                // The cast comes before the instanceof check, so every element, date items
                // included, must be an InfoStreamNewsBean or a ClassCastException is thrown.
                InfoStreamNewsBean baseNews = (InfoStreamNewsBean) newslist.get(realPoi);
                //如果是日期类型的数据，不计入位置的计算
                if (baseNews instanceof FavDateItem) {
                    dataSumNum++;
                    continue;
                }
                if (AdPosList.contains(newsPos + 1)) {
                    NewsCardItemAd newsCardItemAd = new NewsCardItemAd();
                    newsCardItemAd.setAdId(mAdId);
                    newsCardItemAd.setItemViewType(ItemViewType.ITEM_TYPE_AD_PLACE);
                    // The placeholder goes right after the current item; raising addPlaceNum makes
                    // the next realPoi step over it.
                    newslist.add(realPoi + 1, newsCardItemAd);
                    addPlaceNum++;
                }
                contentNum++;
            }
        }

    }

    /**
     * Builds 30 news items with a date item before every fourth one (8 dates, 38 elements), runs
     * the paging insert with a null ad id, then logs each index as date, ad or news.
     */
    public static void test_addAdPlaceItemsPaging() {
        List<Integer> adPos = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 9);
        List newslist = new ArrayList();
        for (int i = 0; i < 30; i++) {
            if (i % 4 == 0) {
                newslist.add(new FavDateItem(String.valueOf(i)));
            }
            newslist.add(new InfoStreamNewsBean());
        }
        addAdPlaceItemsPaging(newslist, adPos, null);
        for (int i = 0; i < newslist.size(); i++) {
            Object object = newslist.get(i);
            if (object instanceof FavDateItem) {
                DebugLogUtil.d(TAG, i + "日期");
            } else if (object instanceof NewsCardItemAd) {
                DebugLogUtil.d(TAG, i + "广告");
            } else {
                DebugLogUtil.d(TAG, i + "资讯内容");
            }
        }
    }

    /**
     * 在数据中按adPos指定的位置插入广告数据
     * 已有的广告数据优先使用，不够时插入广告请求占位。
     */
    public static void addAdPlaceItems(List<? extends NewsCardItem> dataToAdd, List<Integer> AdPosList, String mAdId) {
        //应用市场审核模式下不添加广告
        boolean isAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        boolean ADSDKEnable = AdSdKWrapper.getInstance().ADSDKEnable();

        DebugLogUtil.d(TAG, "addAdPlaceItems adPos:" + AdPosList + ", adId:" + mAdId + ", isAppMarketAuditMode:" + isAppMarketAuditMode);
        // Ads are added only outside audit mode, with the ad SDK enabled and canLoadAdFromSDK
        // true, and below that only when positions, items and a non-empty ad id are all present.
        if (!isAppMarketAuditMode && ADSDKEnable
                && PrireRaStream.canLoadAdFromSDK()) {
            if (CommonUtils.getListSize(AdPosList) > 0 && CommonUtils.getListSize(dataToAdd) > 0
                    && !TextUtils.isEmpty(mAdId)) {
                // Items whose isAd is true go to listAd in their original order; everything else,
                // including items that are not InfoStreamNewsBean, goes to listNews.
                ArrayList listNews = new ArrayList();
                ArrayList listAd = new ArrayList();
                for (int i = 0; i < dataToAdd.size(); i++) {
                    NewsCardItem item = dataToAdd.get(i);
                    if (item instanceof InfoStreamNewsBean) {
                        if (((InfoStreamNewsBean) item).isAd()) {
                            listAd.add(item);
                        } else {
                            listNews.add(item);
                        }
                    } else {
                        listNews.add(item);
                    }
                }

                //倒序添加
                for (int i = AdPosList.size() - 1; i >= 0; i--) {
                    // Positions are handled from last to first, so an insertion never shifts a
                    // smaller position still waiting. Example: five news items and AdPosList [2,4]
                    // with no stored ads give N0 N1 P N2 N3 P N4.
                    int cardSize = listNews.size();
                    int destIndex = AdPosList.get(i);
                    // A position larger than the current size is skipped; one equal to the size
                    // appends at the end, and 0 inserts at the front.
                    if (destIndex <= cardSize) {
                        destIndex = Math.min(destIndex, cardSize);
                        int index = destIndex;
                        // The target index moves one step further for each isAd item among the
                        // first destIndex entries, then is capped at the list size.
                        for (int j = 0; j < destIndex; j++) {
                            Object newsCardItem = listNews.get(j);
                            if (newsCardItem instanceof InfoStreamNewsBean) {
                                InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean)newsCardItem;
                                if (infoStreamNewsBean.isAd()) {
                                    index++;
                                }
                            }
                        }
                        index = Math.min(index, cardSize);
                        if (!CommonUtils.isEmpty(listAd)) {
                            // Stored ads are used first, one per position, in their original
                            // order; placeholders fill the positions left over.
                            NewsCardItem iBaseNews = (NewsCardItem) listAd.remove(0);
                            DebugLogUtil.d(TAG, String.format(Locale.US, "addAdCardItems index:%d", index));
                            listNews.add(index, iBaseNews);
                        } else {
                            // 插入广告占位
                            /**
                             * 信息流SDK
                             * 添加广告请求占位
                             */
                            NewsCardItemAd newsCardItemAd = new NewsCardItemAd();
                            // The id joins the current time in milliseconds with the index as
                            // text, so placeholders made in the same millisecond differ by index.
                            newsCardItemAd.setId(String.valueOf(System.currentTimeMillis()) + index);
                            newsCardItemAd.setIndex(index);
                            newsCardItemAd.setAdId(mAdId);
                            newsCardItemAd.setItemViewType(ItemViewType.ITEM_TYPE_AD_PLACE);
                            DebugLogUtil.d(TAG, String.format(Locale.US, "addAdCardItems () index:%d", index));
                            listNews.add(index, newsCardItemAd);
                        }
                    }
                }
                // The result is copied back into the caller's list object, so references the
                // caller holds see the new order.
                dataToAdd.clear();
                dataToAdd.addAll(listNews);
                listNews.clear();
                listAd.clear();
            }
        }
    }
}
