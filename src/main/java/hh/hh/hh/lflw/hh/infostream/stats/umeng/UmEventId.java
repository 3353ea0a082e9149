/*
 * String event ids passed to StatsAgent.onEvent as the name of each reported statistics event,
 * grouped by the feed, video, ad or page surface that fires them. The string value, not the
 * constant name, is what gets reported, so a constant can be renamed freely but changing its value
 * changes the event name seen in the collected stats. Older ids use the smart_info_ prefix and
 * later groups use the shorter info_ prefix.
 */
package hh.hh.hh.lflw.hh.infostream.stats.umeng;

public class UmEventId {
    //非资讯CP，点击刷新
    public static final String EVENT_INFO_STREAM_REFRESH = "smart_info_refresh";
    //非资讯CP，曝光
    public static final String EVENT_INFO_STREAM_EXPOSURE = "smart_info_exposure";
    //非资讯CP，点击item
    public static final String EVENT_INFO_STREAM_CLICK = "smart_info_click";
    //非资讯CP，用户滑动后的下拉刷新
    public static final String EVENT_INFO_STREAM_SCROLL_VER = "smart_info_scroll_ver";
    //非资讯CP，初始化上报
    public static final String EVENT_INFO_STREAM_REQUEST = "smart_info_request";
    //非资讯CP，tab切换
    public static final String EVENT_INFO_STREAM_SWITCH = "smart_info_switch";
    //非资讯CP，广告曝光
    public static final String EVENT_AD_EXPOSURE = "smart_info__ad_exposure";
    //非资讯CP，广告点击
    public static final String EVENT_AD_CLICK = "smart_info__ad_click";
    //非资讯CP(视频)，下载点击
    public static final String EVENT_APP_DOWNLOAD = "smart_info__app_download";

    //列表页开始播放
    public static final String EVENT_LIST_VIDEO_PLAYING = "smart_info_video_playing";
    //列表页暂停播放
    public static final String EVENT_LIST_VIDEO_PAUSED = "smart_info_video_paused";
    //列表页播放完成
    public static final String EVENT_LIST_VIDEO_COMPLETE = "smart_info_video_complete";

    /**
     * Shares the smart_info_ prefix of the ids above but belongs to none of the commented groups.
     */
    public static final String EVENT_INFO_STREAM_CONFIG_REQUEST = "smart_info_config_request";

    /**
     * 视频点击
     */
    public static final String EVENT_CPU_VIDEO_CONTENT_CLICK = "smart_info_cpu_video_content_click";
    /**
     * 视频曝光
     */
    public static final String EVENT_CPU_VIDEO_CONTENT_IMPRESSION = "smart_info_cpu_video_content_impression";

    /**
     * 视频中的广告点击
     */
    public static final String EVENT_CPU_VIDEO_AD_CLICK = "smart_info_cpu_video_ad_click";
    /**
     * 视频中的广告曝光
     */
    public static final String EVENT_CPU_VIDEO_AD_IMPRESSION = "smart_info_cpu_video_ad_impression";

    /**
     * 视频直接播放
     */
    public static final String EVENT_VIDEO_DIRECT_PLAY = "smart_info_video_direct_play";
    /**
     * 启动资讯页面
     */
    public static final String EVENT_START_INFO_ACTIVITY = "smart_info_start_activity";

    /**
     * Sent from TTDoubleFeedVideo's grid item click callback with the four channel tags posId,
     * cpKey, sdkChannel and chName.
     */
    public static final String EVENT_TT_NEWS_ITEM_CLICK = "smart_info_tt_news_item_click";
    /**
     * Sent once per feed request outcome: ret "1" with reqNum set to the returned list size on
     * success, ret "0" with reqNum "0" on failure.
     */
    public static final String EVENT_TT_NEWS_REQ = "smart_info_tt_news_req";
    /**
     * Sent on each grid video play start, with the same four channel tags.
     */
    public static final String EVENT_TT_NEWS_VIDEO_PLAY = "smart_info_tt_news_video_play";
    /**
     * Sent when an ad inside the grid starts playing; ad pause, continue and complete have no id
     * of their own.
     */
    public static final String EVENT_TT_NEWS_AD_PLAY = "smart_info_tt_news_ad_play";
    /**
     * Sent on each ad click in the grid.
     */
    public static final String EVENT_TT_NEWS_AD_CLICK = "smart_info_tt_news_ad_click";
    /**
     * Sent on each ad show in the grid; together with the click id it gives shows and clicks per
     * channel.
     */
    public static final String EVENT_TT_NEWS_AD_SHOW = "smart_info_tt_news_ad_show";

    /**
     * The entry show, click and req ids share the smart_info_tt_ prefix with the news ids above
     * but are not sent by TTDoubleFeedVideo.
     */
    public static final String EVENT_TT_ENTRY_SHOW = "smart_info_tt_entry_show";
    public static final String EVENT_TT_ENTRY_CLICK = "smart_info_tt_entry_click";
    public static final String EVENT_TT_ENTRY_REQ = "smart_info_tt_entry_req";

    public static final String EVENT_EXC_CPU_DATA_LOADER = "smart_info_exc_cpudataloader";
    public static final String EVENT_SMART_INFO_REQUEST_1 = "smart_info_request_1";

    /**
     * The crystal ball has an impression and click pair, while the bottom ad has only an
     * impression id.
     */
    public static final String EVENT_VIDEO_CRYSTAL_BALL_IMPRESSION = "smart_info_video_crystal_ball_impression";
    public static final String EVENT_VIDEO_CRYSTAL_BALL_CLICK = "smart_info_video_crystal_ball_click";
    public static final String EVENT_VIDEO_BOTTOM_AD_IMPRESSION = "smart_info_video_bottom_ad_impression";

    /**
     * From here on ids drop the smart_ part and use the info_ prefix, with exp short for exposure.
     */
    public static final String EVENT_VIDEO_INTERSTITIAL_AD_IMPRESSION = "info_video_interstitial_ad_exp";
    public static final String EVENT_CUSTOM_DETAIL_ITEM_EXPOSURE = "info_custom_detail_item_exp";
    public static final String EVENT_CUSTOM_DETAIL_ITEM_CLICK = "info_custom_detail_item_click";
    public static final String EVENT_CUSTOM_DETAIL_V_MIDDLE_AD_EXPOSURE = "info_custom_detail_v_middle_ad_exp";
    public static final String EVENT_CUSTOM_DETAIL_V_BOTTOM_AD_EXPOSURE = "info_custom_detail_v_bottom_ad_exp";
    public static final String EVENT_CUSTOM_DETAIL_FLOAT_AD_EXPOSURE = "info_custom_detail_float_ad_exp";
    public static final String EVENT_CUSTOM_DETAIL_V_PLAY_START = "info_custom_detail_v_play_start";
    public static final String EVENT_CUSTOM_DETAIL_V_BTN = "info_custom_detail_v_btn";

    /**
     * Full-button ids come as exp and click pairs, kept separately for the list and the detail
     * page.
     */
    public static final String EVENT_LIST_FULL_BTN_EXP = "info_list_fullbtn_exp";
    public static final String EVENT_LIST_FULL_BTN_CLICK = "info_list_fullbtn_click";

    public static final String EVENT_DETAIL_FULLBTN_CLICK = "info_detail_fullbtn_click";
    public static final String EVENT_DETAIL_FULLBTN_EXP = "info_detail_fullbtn_exp";

    public static final String EVENT_FULL2_AD_EXP = "info_full2_ad_exp";
    public static final String EVENT_FULL2_LAND_CLICK = "info_full2_land_click";

    /**
     * Exposure, click and close ids for the same agg surface.
     */
    public static final String EVENT_AGG_EXP = "info_agg_exp";
    public static final String EVENT_AGG_CLICK = "info_agg_click";
    public static final String EVENT_AGG_CLOSE = "info_agg_close";

    public static final String EVENT_START_HOT_LIST = "info_start_hot_list";
    public static final String EVENT_START_FAVORITE = "info_start_favorite";
    public static final String EVENT_FAVORITE = "info_favorite";

    public static final String EVENT_START_HISTORY = "info_start_history";
    public static final String EVENT_LOAD_AD = "info_load_ad";
    public static final String EVENT_SLOW_BTN_CLICK = "info_slowbtn_click";

    public static final String EVENT_SENSITIVE_WORDS = "info_sensitive_words";

    /**
     * One id per ad format rather than separate exposure and click ids.
     */
    public static final String EVENT_INTERSTITIAL_AD = "info_interstitial_ad";
    public static final String EVENT_FEED_AD = "info_feed_ad";
    public static final String EVENT_REWARD_AD = "info_reward_ad";
    public static final String EVENT_BANNER_AD = "info_banner_ad";

}
