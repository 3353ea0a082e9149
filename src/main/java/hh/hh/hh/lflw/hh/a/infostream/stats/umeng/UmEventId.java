/*
 * Defines the fixed event-name strings handed to StatsAgent.onEvent as the event key. The class
 * holds only constants, and each value is the name that ends up in the reported stats, so editing
 * a string renames the event rather than just the code. Names fall into two prefix families: older
 * ones start with smart_info_ and later ones with info_. The Java constant name does not always
 * mirror the string; for example, EVENT_LIST_VIDEO_COMPLETE maps to smart_info_video_complete.
 */
package hh.hh.hh.lflw.hh.a.infostream.stats.umeng;

public class UmEventId {

    public final static String EVENT_INFO_STREAM_SWITCH = "smart_info_switch";

    public final static String EVENT_LIST_VIDEO_COMPLETE = "smart_info_video_complete";

    public final static String EVENT_INFO_STREAM_EXPOSURE = "smart_info_exposure";

    public final static String EVENT_INFO_STREAM_CLICK = "smart_info_click";

    public final static String EVENT_INFO_STREAM_SCROLL_VER = "smart_info_scroll_ver";

    /**
     * Differs from EVENT_SMART_INFO_REQUEST_1 only by that constant's _1 suffix, so the two are
     * reported as separate events.
     */
    public final static String EVENT_INFO_STREAM_REQUEST = "smart_info_request";

    public final static String EVENT_INFO_STREAM_CONFIG_REQUEST = "smart_info_config_request";

    public final static String EVENT_SMART_INFO_REQUEST_1 = "smart_info_request_1";

    public final static String EVENT_LIST_VIDEO_PAUSED = "smart_info_video_paused";

    public final static String EVENT_LIST_VIDEO_PLAYING = "smart_info_video_playing";

    public final static String EVENT_VIDEO_CRYSTAL_BALL_IMPRESSION = "smart_info_video_crystal_ball_impression";
    public final static String EVENT_VIDEO_CRYSTAL_BALL_CLICK = "smart_info_video_crystal_ball_click";

    public final static String EVENT_VIDEO_BOTTOM_AD_IMPRESSION = "smart_info_video_bottom_ad_impression";

    public final static String EVENT_CPU_VIDEO_AD_IMPRESSION = "smart_info_cpu_video_ad_impression";

    public final static String EVENT_CPU_VIDEO_AD_CLICK = "smart_info_cpu_video_ad_click";

    public final static String EVENT_INFO_STREAM_REFRESH = "smart_info_refresh";

    /**
     * This value and the next two have a double underscore after smart_info, so any code that
     * matches event names by text must use them exactly as written.
     */
    public final static String EVENT_AD_EXPOSURE = "smart_info__ad_exposure";

    public final static String EVENT_AD_CLICK = "smart_info__ad_click";

    /**
     * 新闻流内app下载
     */
    public final static String EVENT_APP_DOWNLOAD = "smart_info__app_download";

    public final static String EVENT_CPU_VIDEO_CONTENT_IMPRESSION = "smart_info_cpu_video_content_impression";

    public final static String EVENT_CPU_VIDEO_CONTENT_CLICK = "smart_info_cpu_video_content_click";

    public final static String EVENT_VIDEO_DIRECT_PLAY = "smart_info_video_direct_play";


    /**
     * 从应用上进入资讯流
     */
    public final static String EVENT_START_INFO_ACTIVITY = "smart_info_start_activity";


    /**
     * The TT_NEWS events are sent from TTDoubleFeedVideo's grid and ad listeners, each with posId,
     * cpKey, sdkChannel and chName taken from the channel.
     */
    public final static String EVENT_TT_NEWS_ITEM_CLICK = "smart_info_tt_news_item_click";

    /**
     * Sent for both successful and failed list requests; the ret field is 1 or 0, and reqNum holds
     * the item count, or 0 on failure.
     */
    public final static String EVENT_TT_NEWS_REQ = "smart_info_tt_news_req";

    public final static String EVENT_TT_NEWS_VIDEO_PLAY = "smart_info_tt_news_video_play";

    public final static String EVENT_TT_NEWS_AD_PLAY = "smart_info_tt_news_ad_play";

    public final static String EVENT_TT_NEWS_AD_CLICK = "smart_info_tt_news_ad_click";

    public final static String EVENT_TT_NEWS_AD_SHOW = "smart_info_tt_news_ad_show";

    public final static String EVENT_TT_ENTRY_SHOW = "smart_info_tt_entry_show";

    public final static String EVENT_TT_ENTRY_CLICK = "smart_info_tt_entry_click";

    public final static String EVENT_TT_ENTRY_REQ = "smart_info_tt_entry_req";

    public final static String EVENT_EXC_CPU_DATA_LOADER = "smart_info_exc_cpudataloader";

    /**
     * From here on the values use the shorter info_ prefix and shorten exposure to exp, even where
     * the constant name spells it out.
     */
    public final static String EVENT_VIDEO_INTERSTITIAL_AD_IMPRESSION = "info_video_interstitial_ad_exp";

    public final static String EVENT_CUSTOM_DETAIL_ITEM_EXPOSURE = "info_custom_detail_item_exp";
    public final static String EVENT_CUSTOM_DETAIL_ITEM_CLICK = "info_custom_detail_item_click";

    public final static String EVENT_CUSTOM_DETAIL_V_MIDDLE_AD_EXPOSURE = "info_custom_detail_v_middle_ad_exp";
    public final static String EVENT_CUSTOM_DETAIL_V_BOTTOM_AD_EXPOSURE = "info_custom_detail_v_bottom_ad_exp";
    public final static String EVENT_CUSTOM_DETAIL_FLOAT_AD_EXPOSURE = "info_custom_detail_float_ad_exp";
    public final static String EVENT_CUSTOM_DETAIL_V_PLAY_START = "info_custom_detail_v_play_start";
    public final static String EVENT_CUSTOM_DETAIL_V_BTN = "info_custom_detail_v_btn";

    public final static String EVENT_LIST_FULL_BTN_EXP = "info_list_fullbtn_exp";
    public final static String EVENT_LIST_FULL_BTN_CLICK = "info_list_fullbtn_click";

    public final static String EVENT_DETAIL_FULLBTN_CLICK = "info_detail_fullbtn_click";
    public final static String EVENT_DETAIL_FULLBTN_EXP = "info_detail_fullbtn_exp";

    public final static String EVENT_FULL2_AD_EXP = "info_full2_ad_exp";
    public final static String EVENT_FULL2_LAND_CLICK = "info_full2_land_click";

    public final static String EVENT_AGG_EXP = "info_agg_exp";
    public final static String EVENT_AGG_CLICK = "info_agg_click";
    public final static String EVENT_AGG_CLOSE = "info_agg_close";

    /**
     * Entries for hot list, favorite and history; EVENT_FAVORITE lacks the start_ part, so it is a
     * separate event from EVENT_START_FAVORITE.
     */
    public final static String EVENT_START_HOT_LIST = "info_start_hot_list";
    public final static String EVENT_START_FAVORITE = "info_start_favorite";
    public final static String EVENT_FAVORITE = "info_favorite";
    public final static String EVENT_START_HISTORY = "info_start_history";

    public final static String EVENT_LOAD_AD = "info_load_ad";
    public final static String EVENT_SLOW_BTN_CLICK = "info_slowbtn_click";
    public final static String EVENT_SENSITIVE_WORDS = "info_sensitive_words";

    /**
     * These four name ad formats rather than user actions.
     */
    public final static String EVENT_INTERSTITIAL_AD = "info_interstitial_ad";
    public final static String EVENT_FEED_AD = "info_feed_ad";
    public final static String EVENT_REWARD_AD = "info_reward_ad";
    public final static String EVENT_BANNER_AD = "info_banner_ad";
}
