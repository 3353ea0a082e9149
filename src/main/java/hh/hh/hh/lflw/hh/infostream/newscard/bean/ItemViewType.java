/*
 * Groups the int codes for feed item view types in a source-only annotation, so it is not kept at
 * run time. Negative codes mark the invalid, ad placeholder and entry placeholder types, and the
 * two lists gather the image-text codes and the single video code.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.bean;

import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@Retention(RetentionPolicy.SOURCE)
public @interface ItemViewType {
    int ITEM_TYPE_INVALID = -1;
    int ITEM_TYPE_FOOTER = 14;
    int ITEM_TYPE_ONLY_TEXT = 1;
    int ITEM_TYPE_TITLE_BIG_IMAGE = 2;
    int ITEM_TYPE_TITLE_DOUBLE_IMAGE = 3;
    int ITEM_TYPE_TITLE_THREE_IMAGE = 4;
    int ITEM_TYPE_ONLY_IMAGE = 5;
    int ITEM_TYPE_LEFT_TEX_RIGHT_IMG = 6;
    int ITEM_TYPE_VIDEO = 9;
    int ITEM_TYPE_HOT_WORD = 10;
    int ITEM_TYPE_LEFT_IMG_RIGHT_TXT = 11;
    int ITEM_TYPE_AD_PLACE = -21;
    int ITEM_TYPE_ENTRY_PLACE = -22;

    int ITEM_TYPE_FAV_DATE = 103;

    List<Integer> TYPE_IMG_TXT = CommonUtils.asListExcludeNull(new Integer[]{1, 2, 3, 4, 5, 6, 10, 11});

    List<Integer> TYPE_VIDEO = CommonUtils.asListExcludeNull(new Integer[]{9});
}
