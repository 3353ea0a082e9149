/*
 * Inserts ad entries into a news feed list in place. The paging variant walks the list in order
 * and adds a placeholder after chosen news items in each run of ten, skipping date headers. The
 * other variant pulls existing ad beans out, then puts them back, or new placeholders, at
 * configured positions. Both return early in app-market audit mode and change the caller's list
 * directly.
 */
package hh.hh.hh.lflw.hh.infostream.newscard;

import android.text.TextUtils;

import hh.hh.hh.lflw.hh.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItemAd;
import hh.hh.hh.lflw.hh.infostream.newscard.bean.ItemViewType;
import hh.hh.hh.lflw.hh.infostream.ui.favorite.FavDateItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 广告插流工具类
 */
public class NewsPlaceUtils {
    private static final String TAG = "NewsPlaceUtils";

    /**
     * Each value n in showPos puts a placeholder after the nth news item of every group of ten,
     * counting only non-date items; with showPos {1, 9} and twenty news items, ads follow items 1,
     * 9, 11 and 19.
     */
    public static void addAdPlaceItemsPaging(List listNews, List<Integer> showPos, String mAdId) {
        boolean isAppMarketAuditMode = InfoStreamManager.getInstance().getConfig().isAppMarketAuditMode();
        if (isAppMarketAuditMode || CommonUtils.isEmpty(showPos) || CommonUtils.isEmpty(listNews)) {
            return;
        }
        int insertAdCount = 0;
        int adPos = 0;

        int allCartCount = 0;

        // len is the original size, and the loop bound counts only original items consumed, so
        // inserted ads never extend the walk.
        int len = listNews.size();
        while (adPos + allCartCount < len) {
            // Maps the count of original items seen to an index in the growing list by adding the
            // number of ads inserted so far.
            int index = insertAdCount + adPos + allCartCount;
            int inIndex = adPos % 10;
            InfoStreamNewsBean baseNews = (InfoStreamNewsBean) listNews.get(index);
            // Date headers are stepped over without advancing adPos, so they do not count toward
            // the ten-item pattern.
            if (baseNews instanceof FavDateItem) {
                allCartCount++;
                continue;
            }
            if (showPos.contains(inIndex + 1)) {
                NewsCardItemAd newsCardItemAd = new NewsCardItemAd();
                newsCardItemAd.setAdId(mAdId);
                newsCardItemAd.setItemViewType(ItemViewType.ITEM_TYPE_AD_PLACE);
                // Inserted right after the current item; insertAdCount then moves the next index
                // past it.
                listNews.add(index + 1, newsCardItemAd);
                insertAdCount++;
            }
            adPos++;
        }

    }

    /**
     * Builds 30 news beans with a date header before every fourth one (eight headers, 38 items),
     * runs the paging insert with positions 1 to 7 and 9, and logs each index as date, ad or
     * content.
     */
    public static void test_addAdPlaceItemsPaging() {

        List<Integer> showPos = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 9);

        List listNews = new ArrayList();
        for (int i = 0; i < 30; i++) {
            if (i % 4 == 0) {
                listNews.add(new FavDateItem(String.valueOf(i)));
            }
            listNews.add(new InfoStreamNewsBean());
        }

        addAdPlaceItemsPaging(listNews, showPos, null);

        for (int i = 0; i < listNews.size(); i++) {
            Object o = listNews.get(i);
            if (o instanceof FavDateItem) {
                DebugLogUtil.d(TAG, i + "日期");
            } else if (o instanceof NewsCardItemAd) {
                DebugLogUtil.d(TAG, i + "广告");
            } else {
                DebugLogUtil.d(TAG, i + "资讯内容");
            }
        }

    }


    /**
     * 添加广告占位
     */
    public static void addAdPlaceItems(List<? extends NewsCardItem> listNews, List<Integer> showPos, String mAdId) {
        boolean isAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        boolean ADSDKEnable = AdSdKWrapper.getInstance().ADSDKEnable();
        DebugLogUtil.d(TAG, "addAdPlaceItems adPos:" + showPos + ", adId:" + mAdId + ", isAppMarketAuditMode:" + isAppMarketAuditMode);
        //包过插件未初始化、开关被禁止、个流配置个数为0、广告列表为空、广告ID为空
        if (isAppMarketAuditMode || !ADSDKEnable || !PrireRaStream.canLoadAdFromSDK() || CommonUtils.getListSize(showPos) <= 0 || CommonUtils.getListSize(listNews) <= 0 || TextUtils.isEmpty(mAdId)) {
            return;
        }
        // Non-ad items keep their order here, while beans flagged isAd are queued to be reused as
        // the first ads placed.
        ArrayList mInfoStreamNewsLists = new ArrayList();
        ArrayList<NewsCardItem> mAdInfoStreamNewsLists = new ArrayList<>();
        //分离信息流广告
        for (int i = 0; i < listNews.size(); i++) {
            NewsCardItem item = listNews.get(i);
            if (item instanceof InfoStreamNewsBean && ((InfoStreamNewsBean) item).isAd()) {
                mAdInfoStreamNewsLists.add(item);
            } else {
                mInfoStreamNewsLists.add(item);
            }
        }

        //添加广告占位
        for (int i = showPos.size() - 1; i >= 0; i--) {
            int insertPos = mInfoStreamNewsLists.size();
            int mAdCartNum = showPos.get(i);
            // Positions beyond the current list size are skipped.
            if (mAdCartNum <= insertPos) {
                int mPositionToAdd = mAdCartNum;
                mPositionToAdd = Math.min(mPositionToAdd, insertPos);
                int addIndex = mPositionToAdd;
                //需要判断前面所有的资讯列表对象，有多少是广告，就要添加多少个偏移量才能添加到正确位置
                for (int j = 0; j < mPositionToAdd; j++) {
                    Object NewsCardItem = mInfoStreamNewsLists.get(j);
                    if (NewsCardItem instanceof InfoStreamNewsBean) {
                        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) NewsCardItem;
                        if (infoStreamNewsBean.isAd()) {
                            addIndex++;
                        }
                    }
                }
                // The clamp keeps the index within the list size so the insert cannot throw.
                addIndex = Math.min(addIndex, insertPos);
                //优先放入已有的广告，没有则放广告占位
                if (!CommonUtils.isEmpty(mAdInfoStreamNewsLists)) {
                    // Queued ads are taken in their original order, so because positions run
                    // backwards, the first queued ad goes to the last position.
                    NewsCardItem iBaseNews = mAdInfoStreamNewsLists.remove(0);
                    DebugLogUtil.d(TAG, String.format(Locale.US, "addAdCardItems index:%d", addIndex));
                    mInfoStreamNewsLists.add(addIndex, iBaseNews);
                } else {
                    NewsCardItemAd newsCardItemAd = new NewsCardItemAd();
                    // The id joins the current time in milliseconds with the index to tell
                    // placeholders apart.
                    newsCardItemAd.setId(String.valueOf(System.currentTimeMillis()) + addIndex);
                    newsCardItemAd.setIndex(addIndex);
                    newsCardItemAd.setAdId(mAdId);
                    newsCardItemAd.setItemViewType(ItemViewType.ITEM_TYPE_AD_PLACE);
                    DebugLogUtil.d(TAG, String.format(Locale.US, "addAdCardItems () index:%d", addIndex));
                    mInfoStreamNewsLists.add(addIndex, newsCardItemAd);
                }
            }
        }


        //重新将数据加进去
        listNews.clear();
        listNews.addAll(mInfoStreamNewsLists);
        mInfoStreamNewsLists.clear();
        mAdInfoStreamNewsLists.clear();

    }
}
