/*
 * Maps a dark-mode flag onto paired light and dark color resources for the news card UI, either
 * returning the resolved color int or writing it straight into a view. Each setter that takes a
 * view first passes it to checkViewIsNull, which logs and makes the setter return without touching
 * anything when the view is null. Text setters apply the color through setTextColor, background
 * setters through setBackgroundColor, and setHolderTitleColor hands it to the view holder's own
 * setTitleColor. No state is kept between calls, so the current mode must be passed in on every
 * call and the color applied again whenever the mode changes.
 */
package hh.hh.hh.lflw.hh.infostream.newscard;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemBaseViewHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxView;

/**
 * Stateless group of static methods; each one picks the resource ending in "_dark" when the flag
 * is true and the matching light resource otherwise.
 */
public class DarkModeHelper {
    private static final String TAG = "DarkModeHelper";

    /**
     * Returns the resolved color int instead of applying it, so the caller decides where it is
     * drawn; it reads the same selected-title resources as getSelectedColor, so both give the same
     * value for the same flag.
     */
    public static int getStartColor(Context context, boolean isDarkMode) {
        int color;
        if (isDarkMode) {
            color = context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color_dark);
        } else {
            color = context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color);
        }
        return color;
    }

    /**
     * Pairs with setAlreadlyReadTextColor: a TextView keeps whatever color was set last, so a
     * caller switching read state has to call one or the other each time it shows an item.
     */
    public static void setNoReadTextColor(Context context, TextView tv, boolean isDarkMode) {
        if (checkViewIsNull(tv)) {
            return;
        }
        int noReadTextColor;
        if (isDarkMode) {
            noReadTextColor = context.getResources().getColor(R.color.smart_info_card_item_no_read_text_dark);
        } else {
            noReadTextColor = context.getResources().getColor(R.color.smart_info_card_item_no_read_text);
        }
        tv.setTextColor(noReadTextColor);
    }

    /**
     * Shared null guard for the setters that take a View; returning true tells the caller to
     * return early, and the error log leaves a trace of the skipped call instead of a crash.
     */
    private static boolean checkViewIsNull(View tv) {
        if (tv == null) {
            DebugLogUtil.e(TAG, "View == null!");
            return true;
        }
        return false;
    }

    /**
     * Uses the same already-read resource pair that setHolderTitleColor applies through a view
     * holder, so both paths give a title the same look.
     */
    public static void setAlreadlyReadTextColor(Context context, TextView tv, boolean isDarkMode) {
        if (checkViewIsNull(tv)) {
            return;
        }
        int alreadyTextColor;
        if (isDarkMode) {
            alreadyTextColor = context.getResources().getColor(R.color.smart_info_card_item_already_read_text_dark);
        } else {
            alreadyTextColor = context.getResources().getColor(R.color.smart_info_card_item_already_read_text);
        }
        tv.setTextColor(alreadyTextColor);
    }

    /**
     * Applies the news card title color pair, which is separate from the read and unread pairs
     * used by the two methods above.
     */
    public static void setTitleTextColor(Context context, TextView tv, boolean isDarkModel) {
        if (checkViewIsNull(tv)) {
            return;
        }
        int titleTextColor;
        if (isDarkModel) {
            titleTextColor = context.getResources().getColor(R.color.smart_info_news_card_title_text_color_dark);
        } else {
            titleTextColor = context.getResources().getColor(R.color.smart_info_news_card_title_text_color);
        }
        tv.setTextColor(titleTextColor);
    }

    public static void setLoadingTextColor(Context context, TextView loading_text, boolean isDarkModel) {
        if (checkViewIsNull(loading_text)) {
            return;
        }
        int loadingTextColor;
        if (isDarkModel) {
            loadingTextColor = context.getResources().getColor(R.color.smart_info_bottom_loading_text_color_dark);
        } else {
            loadingTextColor = context.getResources().getColor(R.color.smart_info_bottom_loading_text_color);
        }
        loading_text.setTextColor(loadingTextColor);
    }

    public static void setLabelTextColor(Context context, TextView mLabelTextView, boolean isDarkModel) {
        if (checkViewIsNull(mLabelTextView)) {
            return;
        }
        int labelTextColor;
        if (isDarkModel) {
            labelTextColor = context.getResources().getColor(R.color.smart_info_card_item_bottom_label_color_dark);
        } else {
            labelTextColor = context.getResources().getColor(R.color.smart_info_card_item_bottom_label_color);
        }
        mLabelTextView.setTextColor(labelTextColor);
    }

    public static void setSourceTextColor(Context context, TextView cpnameView, boolean isDarkModel) {
        if (checkViewIsNull(cpnameView)) {
            return;
        }
        int cpnameColor;
        if (isDarkModel) {
            cpnameColor = context.getResources().getColor(R.color.smart_info_card_item_bottom_source_color_dark);
        } else {
            cpnameColor = context.getResources().getColor(R.color.smart_info_card_item_bottom_source_color);
        }
        cpnameView.setTextColor(cpnameColor);
    }

    /**
     * Accepts only a ComBoxView; like every background setter here it resolves the color through
     * ContextCompat.getColor with the context, while the text setters call Resources.getColor.
     */
    public static void setBackgroundColor(Context context, ComBoxView mCardsItemBottomLayout, boolean isDarkModel) {
        if (checkViewIsNull(mCardsItemBottomLayout)) {
            return;
        }
        int bgColor;
        if (isDarkModel) {
            bgColor = ContextCompat.getColor(context, R.color.smart_info_card_item_background_color_dark);
        } else {
            bgColor = ContextCompat.getColor(context, R.color.smart_info_card_item_background_color);
        }
        mCardsItemBottomLayout.setBackgroundColor(bgColor);
    }

    /**
     * Uses the card_background_color pair, separate from the card_background pair in
     * setCardContainerBackgroundColor, so the list container and the card container can be given
     * different colors.
     */
    public static void setListContainerBackgroundColor(Context context, View view, boolean isDarkModel) {
        if (checkViewIsNull(view)) {
            return;
        }
        int bgColor;
        if (isDarkModel) {
            bgColor = ContextCompat.getColor(context, R.color.smart_info_card_background_color_dark);
        } else {
            bgColor = ContextCompat.getColor(context, R.color.smart_info_card_background_color);
        }
        view.setBackgroundColor(bgColor);
    }

    public static void setHintBackgroundColor(Context context, View view, boolean isDarkModel) {
        if (checkViewIsNull(view)) {
            return;
        }
        // This variable holds a resource id, not a resolved color: the light id is the default, it
        // is replaced only in dark mode, and it is resolved once when applied.
        int titleTextColor = R.color.smart_info_header_hint_view_color;
        if (isDarkModel) {
            titleTextColor = R.color.smart_info_header_hint_view_color_dark;
        }
        view.setBackgroundColor(ContextCompat.getColor(context, titleTextColor));
    }

    public static void setLoadingFailTextColor(Context context, TextView mLoadingFailTitleText, boolean isDarkModel) {
        if (checkViewIsNull(mLoadingFailTitleText)) {
            return;
        }
        int titleTextColor;
        if (isDarkModel) {
            titleTextColor = context.getResources().getColor(R.color.smart_info_loading_fail_text_color_dark);
        } else {
            titleTextColor = context.getResources().getColor(R.color.smart_info_loading_fail_text_color);
        }
        mLoadingFailTitleText.setTextColor(titleTextColor);
    }

    /**
     * Checks the holder itself instead of going through checkViewIsNull, so a null holder is
     * skipped without a log entry; the title gets the already-read color pair.
     */
    public static void setHolderTitleColor(Context context, CardsItemBaseViewHolder holder, boolean isDarkModel) {
        if (holder == null) {
            return;
        }
        int titleTextColor;
        if (isDarkModel) {
            titleTextColor = context.getResources().getColor(R.color.smart_info_card_item_already_read_text_dark);
        } else {
            titleTextColor = context.getResources().getColor(R.color.smart_info_card_item_already_read_text);
        }
        holder.setTitleColor(titleTextColor);
    }

    /**
     * Returns the pager title divider color instead of applying it, leaving the painting to the
     * caller.
     */
    public static int getDivisionColor(Context context, boolean isDarkModel) {
        int bgColor;
        if (isDarkModel) {
            bgColor = context.getResources().getColor(R.color.smart_info_card_pager_title_divider_color_dark);
        } else {
            bgColor = context.getResources().getColor(R.color.smart_info_card_pager_title_divider_color);
        }
        return bgColor;
    }

    public static int getSelectedColor(Context context, boolean isDarkModel) {
        int bgColor;
        if (isDarkModel) {
            bgColor = context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color_dark);
        } else {
            bgColor = context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color);
        }
        return bgColor;
    }

    /**
     * Paints the whole indicator view with the pager indicator color pair as a flat background.
     */
    public static void setIndicatorBackgroundColor(Context context, View indicatorLayout, boolean isDarkModel) {
        if (checkViewIsNull(indicatorLayout)) {
            return;
        }
        int bgColor;
        if (isDarkModel) {
            bgColor = ContextCompat.getColor(context, R.color.smart_info_card_pager_indicator_color_dark);
        } else {
            bgColor = ContextCompat.getColor(context, R.color.smart_info_card_pager_indicator_color);
        }
        indicatorLayout.setBackgroundColor(bgColor);
    }

    /**
     * Applies the card_background pair as a flat background, replacing any drawable background the
     * view had.
     */
    public static void setCardContainerBackgroundColor(Context context, View view, boolean isDarkModel) {
        if (checkViewIsNull(view)) {
            return;
        }
        int bgColor;
        if (isDarkModel) {
            bgColor = ContextCompat.getColor(context, R.color.smart_info_card_background_dark);
        } else {
            bgColor = ContextCompat.getColor(context, R.color.smart_info_card_background);
        }
        view.setBackgroundColor(bgColor);
    }
}
