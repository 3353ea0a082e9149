/*
 * Checks and classifies feed items before they are shown. checkNewsCardInfoData walks a fetched
 * list and drops items that are not InfoStreamNewsBean, have a style checkItemViewType rejects,
 * fail checkNewsCardStyleType's image minimum, break the video-only channel rule, or carry a
 * sensitive word in the title. It stamps each surviving item with its channel, use scene and view
 * type. The other static helpers map a CpuNativeCardItem to a style, detect the "elad" source, and
 * return the first sensitive word found in a title.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.system.commonlib.CommonUtils;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeCardItem;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

public class DataCheckHelper {
    /**
     * Log tag used when filterSensitiveWords reports a match.
     */
    static final String TAG = "DataCheckHelper";

    /**
     * 检查请求数据参数类型是否正确，移除不合法的数据
     */
    public static void checkNewsCardInfoData(List<NewsCardItem> newsCardItems, ChannelBean channel, int useScene) {
        // Rejected items are collected here and removed in one pass after the loop, so the
        // index-based loop never sees the list shrink under it.
        List<NewsCardItem> incorrectDatas = new ArrayList<>();
        // A null list is left untouched; an empty list passes through the loop and nothing
        // changes.
        if (null == newsCardItems) return;
        int size = newsCardItems.size();
        for (int i = 0; i < size; i++) {
            NewsCardItem cardItem = newsCardItems.get(i);
            if (!(cardItem instanceof InfoStreamNewsBean)) {
                //引用类型转换时异常
                incorrectDatas.add(cardItem);
                continue;
            }
            InfoStreamNewsBean infoNewsBean = (InfoStreamNewsBean) cardItem;
            // A result of -1 means the style is unknown or its content is too thin; the value is
            // stored on the bean only when every later check passes.
            int itemViewType = checkItemViewType(infoNewsBean);
            // The first failing check decides, in this order: unknown style, style/image mismatch,
            // video-only channel rule, sensitive words. In a video-only channel, ads are kept
            // whatever their style, and a non-ad needs display 9. channel must be non-null once
            // any item reaches the third check.
            if (itemViewType == -1) {
                //无法识别的样式
                incorrectDatas.add(infoNewsBean);
            } else if (!checkNewsCardStyleType(infoNewsBean)) {
                //资讯内容错误
                incorrectDatas.add(infoNewsBean);
            }else if (channel.isOnlyVideo() && !infoNewsBean.isAd() && infoNewsBean.getDisplay() !=9){
                //当前频道是视频频道且信息流新闻数据不是视频，则移除
                incorrectDatas.add(infoNewsBean);
            } else {
                // Runs last, so the sensitive-word statistics event is sent only for items that
                // passed every structural check; a non-null result is the matched word.
                String finalBlockWord = filterSensitiveWords(infoNewsBean);
                if (finalBlockWord != null) {
                    incorrectDatas.add(infoNewsBean);
                    //敏感词上报
                    InfoStreamStatisticsPolicy.sensitive_words(channel.getId(), finalBlockWord);
                } else {
                    // Only accepted items get the channel, the use scene and the view type
                    // computed above.
                    infoNewsBean.setChannelBean(channel);
                    infoNewsBean.setUseScene(useScene);
                    infoNewsBean.setItemViewType(itemViewType);
                }
            }
        }
        // removeAll drops every element equal to a rejected one, so an item equal to a rejected
        // item goes too.
        newsCardItems.removeAll(incorrectDatas);
    }


    /**
     * 检查资讯数据类型是否在支持范围内
     */
    private static boolean checkNewsCardItemType(InfoStreamNewsBean infoNewsBean) {
        // Accepts only data type 13; a null bean is rejected.
        if (null == infoNewsBean) return false;
        int itemType = infoNewsBean.getDataType();
        if (itemType == 13) {
            return true;
        }
        return false;
    }


    /**
     * 检查文章样式是否正确，图片数量是否满足样式要求
     */
    private static boolean checkNewsCardStyleType(InfoStreamNewsBean infoNewsBean) {
        // Uses the same thresholds as checkItemViewType: style 1 needs a non-empty title, styles
        // 2, 5, 6 and 9 need at least one image, 3 needs two and 4 needs three. Any other style
        // fails.
        if (null == infoNewsBean) return false;
        boolean isCorrected = true;
        int styleType = infoNewsBean.getDisplay();
        List<String> images = infoNewsBean.getImages();
        switch (styleType) {
            case 1: {
                //纯文字样式
                if (TextUtils.isEmpty(infoNewsBean.getTitle())) {
                    isCorrected = false;
                }
                break;
            }
            case 2:
            case 5:
            case 6:
            case 9: {
                //至少一张图
                if (null == images || images.size() < 1) {
                    isCorrected = false;
                }
                break;
            }
            // Example: display 3 with a single image gives size 1 < 2, so the method returns false
            // and the item is dropped.
            case 3: {
                //至少两张图
                if (null == images || images.size() < 2) {
                    isCorrected = false;
                }
                break;
            }
            case 4: {
                //至少三张图
                if (null == images || images.size() < 3) {
                    isCorrected = false;
                }
                break;
            }
            default:
                isCorrected = false;
                break;
        }
        return isCorrected;
    }

    /**
     * 检查是CPU广告的返回样式
     */
    public static int checkBdItemViewType(CpuNativeCardItem cpuData) {
        // Type "video", or type "ad" with a non-empty getVUrl(), gives 9. Otherwise three or more
        // entries in either the small or the full image list give 4, and everything else gives 6.
        // getType() must not return null, because equalsIgnoreCase is called on it. Example: a
        // non-video item with 2 small images and no full images returns 6.
        String type = cpuData.getType();
        List<String> imageList = cpuData.getImageUrls();
        List<String> smallImageList = cpuData.getSmallImageUrls();
        if (type.equalsIgnoreCase("video") || (type.equalsIgnoreCase("ad") && !TextUtils.isEmpty(cpuData.getVUrl()))) {
            return 9;
        } else if ((smallImageList != null && smallImageList.size() >= 3) || (imageList != null && imageList.size() >= 3)) {
            return 4;
        } else if ((smallImageList != null && smallImageList.size() == 1) || (imageList != null && imageList.size() == 1)) {
            return 6;
        } else {
            return 6;
        }
    }

    /**
     * 检查资讯数据样式是否在支持范围内，是否合法，是否可显示
     *
     * @param baseNews 资讯数据
     * @return 合法时返回样式类型，否则返回-1
     */
    public static int checkItemViewType(@Nullable InfoStreamNewsBean baseNews) {
        // Returns the bean's own display value when it is 1 to 6 or 9 and the content meets that
        // style's need. Otherwise it returns -1, including for a null bean or an unknown style.
        // Example: display 4 with two image URLs falls through to break and returns -1.
        if (null == baseNews) return -1;
        int styleType = baseNews.getDisplay();
        List<String> imageUrls = baseNews.getImages();
        switch (styleType) {
            case 1: {
                //纯文字样式
                if (!TextUtils.isEmpty(baseNews.getTitle())) {
                    return 1;
                }
                break;
            }
            case 2: {
                if (!CommonUtils.isEmpty(imageUrls)) {
                    return 2;
                }
                break;
            }
            case 3: {
                if (CommonUtils.getListSize(imageUrls) >= 2) {
                    return 3;
                }
                break;
            }
            case 4: {
                if (CommonUtils.getListSize(imageUrls) >= 3) {
                    return 4;
                }
                break;
            }
            case 5: {
                if (!CommonUtils.isEmpty(imageUrls)) {
                    return 5;
                }
                break;
            }
            case 6: {
                if (!CommonUtils.isEmpty(imageUrls)) {
                    return 6;
                }
                break;
            }
            case 9: {
                if (!CommonUtils.isEmpty(imageUrls)) {
                    return 9;
                }
                break;
            }
            default:
                break;
        }
        return -1;
    }

    /**
     * 是否是亿览数据
     */
    public static boolean isYilan(@NonNull InfoStreamNewsBean baseNews) {
        // Comparing from the literal side means a null source or key just gives false; either
        // field matching exactly is enough.
        return "elad".equals(baseNews.getCpSrc())
                || "elad".equals(baseNews.getCpKey());
    }

    /**
     * 过滤敏感词
     */
    public static String filterSensitiveWords(InfoStreamNewsBean baseNews) {
        // The word list is read from the global config on every call, so InfoStreamManager's
        // config must be available before filtering.
        List<String> sensitiveWords = InfoStreamManager.getInstance().getConfig().getSensitiveWords();
        // Written out in full because the short name CommonUtils in this file refers to the
        // commonlib import.
        int size = hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils.getListSize(sensitiveWords);
        String title = baseNews.getTitle();
        String finalWord = null;
        // Ads, empty titles and an empty word list skip matching and return null, so ads are never
        // filtered by words.
        if (size > 0 && !TextUtils.isEmpty(title) && !baseNews.isAd()) {
            for (int j = 0; j < size; j++) {
                String word = sensitiveWords.get(j);
                // A case-sensitive substring test; empty entries are skipped and the first hit in
                // list order wins. Example: words ["cat", "at"] with title "a cat" return "cat".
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
