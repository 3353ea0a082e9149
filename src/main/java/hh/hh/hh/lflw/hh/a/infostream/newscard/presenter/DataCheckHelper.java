/*
 * Filters and annotates a fetched news list before display. checkNewsCardInfoData walks the list
 * once and runs each InfoStreamNewsBean through checkItemViewType, checkNewsCardStyleType, the
 * video-only channel rule and filterSensitiveWords. It collects rejected items and removes them
 * all at the end. Items that pass are stamped with the channel, the use scene and the computed
 * view type. checkBdItemViewType maps CPU card items onto the same view-type numbers, and isYilan
 * tests a bean's source fields.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.system.commonlib.CommonUtils;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeCardItem;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻数据校验
 */
public class DataCheckHelper {

    static final String TAG = "DataCheckHelper";

    /**
     * 检查数据合法性
     *
     * @param newsCardItems
     * @param channel
     * @param useScene
     */
    public static void checkNewsCardInfoData(List<NewsCardItem> newsCardItems, ChannelBean channel, int useScene) {
        // Rejected items are gathered here and removed in one removeAll after the loop, so the
        // index-based loop never sees the list shift while it runs.
        List<NewsCardItem> incorrectDatas = new ArrayList<>();
        if (null == newsCardItems) {
            return;
        }
        int size = newsCardItems.size();
        for (int i = 0; i < size; i++) {
            NewsCardItem cardItem = newsCardItems.get(i);

            // Anything that is not an InfoStreamNewsBean is dropped, and that includes null
            // entries, since instanceof is false for null.
            if (!(cardItem instanceof InfoStreamNewsBean)) {
                incorrectDatas.add(cardItem);
            } else {
                InfoStreamNewsBean infoNewsBean = (InfoStreamNewsBean) cardItem;

                //过滤样式类型显示
                int itemViewType = checkItemViewType(infoNewsBean);
                // A result of -1 means the display value is unknown or its required content is
                // missing; for example, display 3 with a single image returns -1.
                if (itemViewType == -1) {
                    incorrectDatas.add(infoNewsBean);
                    continue;
                }
                //过滤数据不完整的新闻
                if (!checkNewsCardStyleType(infoNewsBean)) {
                    incorrectDatas.add(infoNewsBean);
                    continue;
                }
                //只显示视频的频道，除广告外只保留视频
                if (channel.isOnlyVideo() && !infoNewsBean.isAd() && !(infoNewsBean.getDisplay() == 9)) {
                    incorrectDatas.add(infoNewsBean);
                    continue;
                }
                //过滤屏蔽词
                String finalBlockWord = filterSensitiveWords(infoNewsBean);
                // A non-null result is the first blocked word found in the title; it is also
                // reported with the channel id to statistics.
                if (finalBlockWord != null) {
                    incorrectDatas.add(infoNewsBean);
                    //上报打点
                    InfoStreamStatisticsPolicy.sensitive_words(channel.getId(), finalBlockWord);
                    continue;
                }
                // Only items that pass every check are stamped, so rejected beans keep their
                // earlier channel, scene and view type.
                infoNewsBean.setChannelBean(channel);
                infoNewsBean.setUseScene(useScene);
                infoNewsBean.setItemViewType(itemViewType);
            }
        }
        // The caller's list is changed in place and nothing is returned.
        newsCardItems.removeAll(incorrectDatas);
    }

    /**
     * 检查item数据类型
     *
     * @param infoNewsBean
     * @return
     */
    private static boolean checkNewsCardItemType(InfoStreamNewsBean infoNewsBean) {
        if (null == infoNewsBean) {
            return false;
        }
        int itemType = infoNewsBean.getDataType();
        // Only data type 13 passes, and a null bean returns false.
        if (itemType == 13) {
            return true;
        }
        return false;
    }

    /**
     * 检查样式类型数据源是否完整
     *
     * @param infoNewsBean
     * @return
     */
    private static boolean checkNewsCardStyleType(InfoStreamNewsBean infoNewsBean) {
        if (null == infoNewsBean) {
            return false;
        }
        boolean isCorrected = true;
        int styleType = infoNewsBean.getDisplay();

        List<String> images = infoNewsBean.getImages();

        // Each display value has a minimum content rule: 1 needs a title, 2, 5, 6 and 9 need at
        // least one image, 3 needs two and 4 needs three. Any other value fails. For example,
        // display 4 with images [a, b] returns false.
        switch (styleType) {
            case 1:
                if (TextUtils.isEmpty(infoNewsBean.getTitle())) {
                    isCorrected = false;
                }
                break;
            case 2:
            case 5:
            case 6:
            case 9:
                if (null == images || images.size() < 1) {
                    isCorrected = false;
                }
                break;
            case 3:
                if (null == images || images.size() < 2) {
                    isCorrected = false;
                }
                break;
            case 4:
                if (null == images || images.size() < 3) {
                    isCorrected = false;
                }
                break;
            default:
                isCorrected = false;
                break;
        }
        return isCorrected;
    }

    //根据返回的类型和图片数目判断样式：视频为视频大图，3张及以上为三图，其余为单图
    public static int checkBdItemViewType(CpuNativeCardItem cpuData) {
        // getType() must return non-null, because equalsIgnoreCase is called on it directly.
        String type = cpuData.getType();
        List<String> imageList = cpuData.getImageUrls();
        List<String> smallImageList = cpuData.getSmallImageUrls();

        // An ad counts as video only when it carries a video URL, and this check wins over any
        // image count.
        if (type.equalsIgnoreCase("video") || (type.equalsIgnoreCase("ad") && !TextUtils.isEmpty(cpuData.getVUrl()))) {// 视频条目
            return 9;
        } else if ((smallImageList != null && smallImageList.size() >= 3)
                || (imageList != null && imageList.size() >= 3)) { // 新闻含3张图
            return 4;
        } else if ((smallImageList != null && smallImageList.size() == 1)
                || (imageList != null && imageList.size() == 1)) {// 纯文/单图
            return 6;
        } else {
            return 6;
        }


    }

    /**
     * 根据数据情况对应显示样式类型
     *
     * @param infoNewsBean
     * @return
     */
    public static int checkItemViewType(@Nullable InfoStreamNewsBean infoNewsBean) {
        if (null == infoNewsBean) {
            return -1;
        }
        int styleType = infoNewsBean.getDisplay();

        List<String> imageUrls = infoNewsBean.getImages();

        // Returns the display value unchanged when its content rule holds, and -1 otherwise. For
        // example, display 2 with one image returns 2, while display 7 has no case and falls
        // through to -1.
        switch (styleType) {
            case 1:
                if (!TextUtils.isEmpty(infoNewsBean.getTitle())) {
                    return 1;
                }
                break;
            case 2:
                if (!CommonUtils.isEmpty(imageUrls)) {
                    return 2;
                }
                break;
            case 3:
                if (CommonUtils.getListSize(imageUrls) >= 2) {
                    return 3;
                }
                break;
            case 4:
                if (CommonUtils.getListSize(imageUrls) >= 3) {
                    return 4;
                }
                break;
            case 5:
                if (!CommonUtils.isEmpty(imageUrls)) {
                    return 5;
                }
                break;
            case 6:
                if (!CommonUtils.isEmpty(imageUrls)) {
                    return 6;
                }
                break;
            case 9:
                if (!CommonUtils.isEmpty(imageUrls)) {
                    return 9;
                }
                break;
        }

        return -1;
    }

    /**
     * 判断是否伊览数据
     *
     * @param baseNews
     * @return
     */
    public static boolean isYilan(@NonNull InfoStreamNewsBean baseNews) {
        // Calling equals on the constant means a null source or key gives false instead of
        // throwing.
        return "elad".equals(baseNews.getCpSrc()) || "elad".equals(baseNews.getCpKey());
    }

    /**
     * 敏感词过滤
     *
     * @param baseNews
     * @return 标题包含的敏感词，没有则为null
     */
    public static String filterSensitiveWords(InfoStreamNewsBean baseNews) {
        // The word list is read from the global config on every call, so a config update takes
        // effect at the next check.
        List<String> sensitiveWords = InfoStreamManager.getInstance().getConfig().getSensitiveWords();
        int size = hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils.getListSize(sensitiveWords);
        String title = baseNews.getTitle();
        String finalWord = null;
        // Ads, empty titles and an empty word list skip the scan and return null.
        if (size > 0 && !TextUtils.isEmpty(title) && !baseNews.isAd()) {
            for (int j = 0; j < size; j++) {
                String word = sensitiveWords.get(j);
                // Empty words are skipped because every title contains the empty string. Matching
                // is a case-sensitive substring test, and the first hit in list order wins.
                if (!TextUtils.isEmpty(word) && title.contains(word)) {
                    finalWord = word;
                    DebugLogUtil.d(TAG, "filterSensitiveWords " + title + " 包含敏感词：" + word);
                    break;
                }
            }
        }

        return finalWord;
    }
}
