/*
 * Provides one named SharedPreferences store for the library through a lazily created singleton
 * built on BasePreferences. Typed read/write pairs cover cached server JSON (config, channel list,
 * activity ad), per-channel refresh times and the last log upload time. Other keys are public so
 * other classes can read and write them directly through the inherited accessors.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import android.app.Activity;
import android.content.Context;

import hh.hh.hh.lflw.hh.a.infostream.common.preference.BasePreferences;

/**
 * Information stream client control preference settings
 */
public class InfoStreamPreferences extends BasePreferences {
	/**
	 * Name of the private preferences file every key in this class is stored under.
	 */
	private static final String PREFERENCE_NAME = "smart_info_preferences";

	private static InfoStreamPreferences sInfoPreferences;

	/**
	 * Creates the shared instance with whichever context the first caller passes; contexts passed
	 * on later calls are ignored.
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
	 * 广告SDK配置信息
	 */
	private static final String PREF_KEY_CONFIG_RESPONSE = "pref_key_config_response";

	/**
	 * 广告SDK频道列表
	 */
	private static final String PREF_KEY_CHANNEL_RESPONSE = "pref_key_channel_response";

	/**
	 * Key for the activity-ad JSON, read back with the same "{}" default as the other two JSON
	 * keys.
	 */
	private static final String PREF_KEY_ACTIVITY_AD_RESPONSE = "pref_key_activity_ad_response";

	/** 上次刷新时间 */
	private static final String PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX = "pref_key_channel_refresh_time_";


	/** 上次上传日志的时间 */
	private static final String PREF_KEY_LAST_UPLOAD_LOG_TIME = "last_upload_log_time";


	/**
	 * Public keys from here on have no typed wrapper here; callers use the inherited string or
	 * long accessors with them directly.
	 */
	public static final String PREF_KEY_CURRENT_DAY_PAGE = "current_day_page";

	/** 百度CPU的userId */
	public static final String PREF_KEY_BAIDU_CPU_USER_ID = "baidu_cpu_user_id";

	public static final String PREF_KEY_MULTI_CHANNEL_WEIGHT_RECORD = "multi_channel_weight_record";


	/** 请求 版本配置信息 */
	public static final String PREF_KEY_HOST_VERSION_REQ_CFG = "host_version_req_cfg";

	/** 请求 频道列表 */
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

	protected InfoStreamPreferences(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		super(context, PREFERENCE_NAME, Activity.MODE_PRIVATE);
	}

	/**
	 * 写入广告SDK配置信息
	 * 
	 * @param jsonStr
	 *            服务端返回广告SDK配置信息
	 */
	public void writeConfigResponse(String jsonStr) {
		setStringPreferences(PREF_KEY_CONFIG_RESPONSE, jsonStr);
	}

	/**
	 * 读取广告SDK配置信息
	 */
	public String readConfigResponse() {
		// Returns "{}" until something is written, so callers always get parseable JSON for an
		// empty object rather than null.
		return getStringPreferences(PREF_KEY_CONFIG_RESPONSE, "{}");
	}

	/**
	 * 写入广告SDK频道列表
	 * 
	 * @param jsonStr
	 *            服务端返回广告SDK频道列表
	 */
	public void writeChannelResponse(String jsonStr) {
		setStringPreferences(PREF_KEY_CHANNEL_RESPONSE, jsonStr);
	}

	/**
	 * 读取广告SDK频道列表
	 */
	public String readChannelResponse() {
		return getStringPreferences(PREF_KEY_CHANNEL_RESPONSE, "{}");
	}

	/**
	 * 写入广告相关
	 *
	 * @param jsonStr 广告相关
	 */
	public void writeActivityAdResponse(String jsonStr) {
		setStringPreferences(PREF_KEY_ACTIVITY_AD_RESPONSE, jsonStr);
	}

	/**
	 * 读取广告相关
	 */
	public String readActivityAdResponse() {
		return getStringPreferences(PREF_KEY_ACTIVITY_AD_RESPONSE, "{}");
	}


	/**
	 * 设置频道上次刷新的时间
	 * @param key 频道id
	 * @param refreshTime
	 */
	public void setChannelRefreshTime(String key, long refreshTime) {
		// The channel id is appended to a prefix, so channel "42" is stored under
		// "pref_key_channel_refresh_time_42"; each channel keeps its own timestamp.
		setLongPreferences(PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX + key, refreshTime);
	}

	/**
	 * 读取频道上次刷新的时间
	 * @param key 频道id
	 */
	public long getChannelRefreshTime(String key) {
		// Returns 0 for a channel never written, so an elapsed-time check against the current time
		// always treats it as long overdue.
		return getLongPreferences(PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX + key, 0);
	}

	/**
	 * 获取最后一次上传的日志时间
	 */
	public long getLastUploadLogTime() {
		// 0 until setLastUploadLogTime is first called.
		return getLongPreferences(PREF_KEY_LAST_UPLOAD_LOG_TIME, 0);
	}

	public void setLastUploadLogTime(long time) {
		setLongPreferences(PREF_KEY_LAST_UPLOAD_LOG_TIME, time);
	}

}
