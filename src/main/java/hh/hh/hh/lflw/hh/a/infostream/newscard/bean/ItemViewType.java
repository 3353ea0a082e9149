/*
 * Groups the integer view-type codes for news card items, including negative codes for ad and
 * entry placeholders and an invalid marker, plus lists that collect the image/text layouts and the
 * video layout; with SOURCE retention the annotation itself is dropped after compilation, while
 * its constants stay usable.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.bean;

import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@Retention(RetentionPolicy.SOURCE)
public @interface ItemViewType {
    int ITEM_TYPE_ONLY_TEXT = 1; // 标题、评论数
    int ITEM_TYPE_TITLE_BIG_IMAGE = 2;//大图，一张背景图
    int ITEM_TYPE_TITLE_DOUBLE_IMAGE = 3;// 两张小图
    int ITEM_TYPE_TITLE_THREE_IMAGE = 4;// 三张小图
    int ITEM_TYPE_ONLY_IMAGE = 5;// 一张图和评论数等
    int ITEM_TYPE_LEFT_TEX_RIGHT_IMG = 6; // 左文右图，标题、来源、评论数
    int ITEM_TYPE_VIDEO = 9;
    int ITEM_TYPE_HOT_WORD = 10;// 热点新闻，热词前缀类型
    int ITEM_TYPE_LEFT_IMG_RIGHT_TXT = 11; //左图右文

    int ITEM_TYPE_AD_PLACE = -21;//广告位置占位用
    int ITEM_TYPE_ENTRY_PLACE = -22;//入口位置占位用
    int ITEM_TYPE_FOOTER = 14; //上拉加载更多
    int ITEM_TYPE_FAV_DATE = 103; //收藏日期，仅是日期样式，非详情跳转
    int ITEM_TYPE_INVALID = -1;

    /**
     * Holds the eight text and image layouts; video, footer, date, placeholder and invalid codes
     * are not in it.
     */
    List<Integer> TYPE_IMG_TXT = CommonUtils.asListExcludeNull(
            ITEM_TYPE_ONLY_TEXT,
            ITEM_TYPE_TITLE_BIG_IMAGE,
            ITEM_TYPE_TITLE_DOUBLE_IMAGE,
            ITEM_TYPE_TITLE_THREE_IMAGE,
            ITEM_TYPE_ONLY_IMAGE,
            ITEM_TYPE_LEFT_TEX_RIGHT_IMG,
            ITEM_TYPE_HOT_WORD,
            ITEM_TYPE_LEFT_IMG_RIGHT_TXT
    );

    List<Integer> TYPE_VIDEO = CommonUtils.asListExcludeNull(
            ITEM_TYPE_VIDEO
    );
}
