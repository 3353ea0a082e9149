/*
 * Maps a dark-mode flag to one of two color resources for each kind of news-card element, and
 * either applies that color to the given view or returns it as a color int. Each view setter first
 * passes its view to checkViewIsNull, and on a null view it logs and returns without changing
 * anything. setHolderTitleColor instead returns silently when its holder is null. The int getters
 * have no null check, so they need a non-null context. Nothing here remembers the current mode, so
 * callers must re-run the relevant setters each time the mode changes.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemBaseViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.ComBoxView;
import hh.hh.hh.lflw.hh.infostream.R;

/**
 * 切换皮肤所用到的颜色设置都封装在了此类里面
 * 如果需要切换皮肤的控件没在 该类里面，自行添加，不要写在外部
 */

public class DarkModeHelper {

    private static final String TAG = "DarkModeHelper";

    /**
     * Resolves the selected pager title color from the same resource pair that getSelectedColor
     * reads, so both return equal ints for the same flag.
     */
    public static int getStartColor(Context context, boolean isDarkMode) {
        if (isDarkMode) {
            return context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color_dark);
        } else {
            return context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color);
        }
    }

    /**
     * Pairs with setAlreadlyReadTextColor: the caller picks one of the two for each item title,
     * and whichever runs last decides the color shown.
     */
    public static void setNoReadTextColor(Context context, TextView textView, boolean isDarkMode) {
        if (checkViewIsNull(textView)) return;
        if (isDarkMode) {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_no_read_text_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_no_read_text));
        }
    }

    /**
     * Shared guard for the view setters. It returns true and logs an error when the view is null,
     * so a missing view is logged instead of raising a NullPointerException inside setTextColor or
     * setBackgroundColor.
     */
    private static boolean checkViewIsNull(android.view.View view) {
        if (view == null) {
            DebugLogUtil.e(TAG, "View == null!");
            return true;
        }
        return false;
    }

    /**
     * 已读item的标题文字颜色
     */
    public static void setAlreadlyReadTextColor(Context context, TextView textView, boolean isDarkMode) {
        if (checkViewIsNull(textView)) return;
        if (isDarkMode) {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_already_read_text_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_already_read_text));
        }
    }

    /**
     * Header title color for a news card, drawn from a resource pair separate from the read and
     * unread item title colors.
     */
    public static void setTitleTextColor(Context context, TextView textView, boolean isDarkMode) {
        if (checkViewIsNull(textView)) return;
        if (isDarkMode) {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_news_card_title_text_color_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_news_card_title_text_color));
        }
    }

    /**
     * Text color for the bottom loading footer, separate from the failure text handled by
     * setLoadingFailTextColor.
     */
    public static void setLoadingTextColor(Context context, TextView textView, boolean isDarkMode) {
        if (checkViewIsNull(textView)) return;
        if (isDarkMode) {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_bottom_loading_text_color_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_bottom_loading_text_color));
        }
    }

    public static void setLabelTextColor(Context context, TextView textView, boolean isDarkMode) {
        if (checkViewIsNull(textView)) return;
        if (isDarkMode) {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_bottom_label_color_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_bottom_label_color));
        }
    }

    public static void setSourceTextColor(Context context, TextView textView, boolean isDarkMode) {
        if (checkViewIsNull(textView)) return;
        if (isDarkMode) {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_bottom_source_color_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_bottom_source_color));
        }
    }

    /**
     * Takes only a ComBoxView, while the container setters below take any View. Like them it
     * resolves the color through ContextCompat.getColor, whereas the text setters read it through
     * context.getResources().
     */
    public static void setBackgroundColor(Context context, ComBoxView bottomLayout, boolean isDarkMode) {
        if (checkViewIsNull(bottomLayout)) return;
        if (isDarkMode) {
            bottomLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_item_background_color_dark));
        } else {
            bottomLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_item_background_color));
        }
    }


    /**
     * 列表容器的背景
     */
    public static void setListContainerBackgroundColor(Context context, android.view.View view, boolean isDarkMode) {
        if (checkViewIsNull(view)) return;
        if (isDarkMode) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_background_color_dark));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_background_color));
        }
    }

    /**
     * 头部提示view的背景色
     */
    public static void setHintBackgroundColor(Context context, android.view.View hintView, boolean isDarkMode) {
        if (checkViewIsNull(hintView)) return;
        if (isDarkMode) {
            hintView.setBackgroundColor(ContextCompat.getColor(context,
                    R.color.smart_info_header_hint_view_color_dark));
        } else {
            hintView.setBackgroundColor(ContextCompat.getColor(context,
                    R.color.smart_info_header_hint_view_color));
        }
    }

    /**
     * 加载失败文字的颜色
     */
    public static void setLoadingFailTextColor(Context context, TextView textView, boolean isDarkMode) {
        if (checkViewIsNull(textView)) return;
        if (isDarkMode) {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_loading_fail_text_color_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_loading_fail_text_color));
        }
    }

    /**
     * 切换相应模式下标题的颜色
     *
     * @param isDarkMode     true 表示当前为夜间模式
     */
    public static void setHolderTitleColor(Context context, CardsItemBaseViewHolder baseViewHolder, boolean isDarkMode) {
        // A null holder returns without logging, unlike the views checked by checkViewIsNull. Both
        // branches pass the already-read title colors, so a holder refreshed here gets the read
        // color in either mode.
        if (baseViewHolder == null) return;
        if (isDarkMode) {
            baseViewHolder.setTitleColor(context.getResources().getColor(R.color.smart_info_card_item_already_read_text_dark));
        } else {
            baseViewHolder.setTitleColor(context.getResources().getColor(R.color.smart_info_card_item_already_read_text));
        }
    }

    /**
     * Returns the divider color between pager titles as an int for the caller to draw with; no
     * view is touched.
     */
    public static int getDivisionColor(Context context, boolean isDarkMode) {
        if (isDarkMode) {
            return context.getResources().getColor(R.color.smart_info_card_pager_title_divider_color_dark);
        } else {
            return context.getResources().getColor(R.color.smart_info_card_pager_title_divider_color);
        }
    }

    public static int getSelectedColor(Context context, boolean isDarkMode) {
        if (isDarkMode) {
            return context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color_dark);
        } else {
            return context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color);
        }
    }

    /**
     * 设置PagerIndicator的背景色
     */
    public static void setIndicatorBackgroundColor(Context context, android.view.View view, boolean isDarkMode) {
        if (checkViewIsNull(view)) return;
        if (isDarkMode) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_pager_indicator_color_dark));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_pager_indicator_color));
        }
    }

    /**
     * 设置卡片容器背景色
     */
    public static void setCardContainerBackgroundColor(Context context, android.view.View baseLayout, boolean isDarkMode) {
        // Uses the smart_info_card_background pair, which differs from the
        // smart_info_card_background_color pair used by setListContainerBackgroundColor, so card
        // and list backgrounds can be set to different colors.
        if (checkViewIsNull(baseLayout)) return;
        if (isDarkMode) {
            baseLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_background_dark));
        } else {
            baseLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_background));
        }
    }
}
