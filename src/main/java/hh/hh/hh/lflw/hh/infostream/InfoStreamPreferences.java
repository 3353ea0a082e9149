/*
 * A singleton key/value store built on BasePreferences, opened in private mode under the name
 * "smart_info_preferences". It offers typed helpers for cached server JSON (config, channel,
 * activity ad), per-channel refresh times and the last log upload time. The public key constants
 * let other classes use the inherited getters and setters directly; LocationManager, for example,
 * reads and writes PREF_KEY_IP_2_REGION that way.
 */
package hh.hh.hh.lflw.hh.infostream;

import android.content.Context;

import hh.hh.hh.lflw.hh.infostream.common.preference.BasePreferences;

/**
 * 需要保存的Preference的key保存在此类
 */
public class InfoStreamPreferences extends BasePreferences {
    private static final String PREFERENCE_NAME = "smart_info_preferences";

    private static final String PREF_KEY_CONFIG_RESPONSE = "pref_key_config_response";
    private static final String PREF_KEY_CHANNEL_RESPONSE = "pref_key_channel_response";
    private static final String PREF_KEY_ACTIVITY_AD_RESPONSE = "pref_key_activity_ad_response";
    /**
     * Prefix for per-channel keys. The channel id is appended, so channel "news" gets the key
     * "pref_key_channel_refresh_time_news".
     */
    private static final String PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX = "pref_key_channel_refresh_time_";
    private static final String PREF_KEY_LAST_UPLOAD_LOG_TIME = "last_upload_log_time";
    /**
     * Public keys with no typed helper here; callers pass them to the base-class getters and
     * setters themselves.
     */
    public static final String PREF_KEY_CURRENT_DAY_PAGE = "current_day_page";
    public static final String PREF_KEY_BAIDU_CPU_USER_ID = "baidu_cpu_user_id";
    public static final String PREF_KEY_MULTI_CHANNEL_WEIGHT_RECORD = "multi_channel_weight_record";
    public static final String PREF_KEY_HOST_VERSION_REQ_CFG = "host_version_req_cfg";
    public static final String PREF_KEY_HOST_VERSION_REQ_CHANNEL = "host_version_req_channel";
    public static final String PREF_KEY_CPU_FIRST_LOAD = "cpu_first_load";
    public static final String PREF_KEY_SMALL_VIDEO_CRYSTAL_BALL_EXPAND = "small_video_crystal_ball_expand";
    public static final String PREF_KEY_CLICKABLE_TIPS_LAST_ALIVE_DAYS = "clickable_tips_last_alive_days";
    public static final String PREF_KEY_IP_2_REGION = "ip_2_region";
    public static final String PREF_KEY_IMG_V_MIXED_CLICK_COUNT = "img_v_mixed_click_count";
    public static final String PREF_KEY_AGGREGATION_RECORD = "aggregation_record";
    public static final String PREF_KEY_HOT_WORDS_RECORD = "hot_words_record";
    public static final String PREF_KEY_HOT_WORDS_CACHE = "hot_words_cache";
    public static final String PREF_KEY_FULLSCREEN_TIPS = "fullscreen_tips";

    private static InfoStreamPreferences sInfoPreferences;

    /**
     * Double-checked creation. Only the Context from the first call is used to build the store,
     * and contexts passed on later calls are ignored.
     */
    public static InfoStreamPreferences getInstance(Context context) {
        if (sInfoPreferences == null) {
            synchronized (InfoStreamPreferences.class) {
                if (sInfoPreferences == null) {
                    sInfoPreferences = new InfoStreamPreferences(context);
                }
            }
        }
        return sInfoPreferences;
    }

    /**
     * Fixes the store name and private mode for every instance, so all helpers here read and write
     * the same file.
     */
    protected InfoStreamPreferences(Context context) {
        super(context, PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void writeConfigResponse(String config) {
        setStringPreferences(PREF_KEY_CONFIG_RESPONSE, config);
    }

    public String readConfigResponse() {
        // Defaults to "{}" so that a caller parsing the result gets an empty JSON object instead
        // of null when nothing has been cached yet.
        return getStringPreferences(PREF_KEY_CONFIG_RESPONSE, "{}");
    }

    public void writeChannelResponse(String channel) {
        setStringPreferences(PREF_KEY_CHANNEL_RESPONSE, channel);
    }

    public String readChannelResponse() {
        return getStringPreferences(PREF_KEY_CHANNEL_RESPONSE, "{}");
    }

    public void writeActivityAdResponse(String activityAd) {
        setStringPreferences(PREF_KEY_ACTIVITY_AD_RESPONSE, activityAd);
    }

    public String readActivityAdResponse() {
        return getStringPreferences(PREF_KEY_ACTIVITY_AD_RESPONSE, "{}");
    }

    public void setChannelRefreshTime(String channelId, long time) {
        setLongPreferences(PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX + channelId, time);
    }

    public long getChannelRefreshTime(String channelId) {
        // Returns 0 when no time has been stored for that channel id.
        return getLongPreferences(PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX + channelId, 0);
    }

    public long getLastUploadLogTime() {
        // Returns 0 until setLastUploadLogTime has stored a value.
        return getLongPreferences(PREF_KEY_LAST_UPLOAD_LOG_TIME, 0);
    }

    public void setLastUploadLogTime(long lastUploadLogTime) {
        setLongPreferences(PREF_KEY_LAST_UPLOAD_LOG_TIME, lastUploadLogTime);
    }

}
