/*
 * Holds the library's shared constants: manifest keys, log tags, intent-action suffixes, timing
 * values in milliseconds, network-condition and enable flags, refresh-cause strings,
 * card-container and news-bean flag values, and a few UI values. Constant members are resolved
 * when the class loads and are never modified.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import android.graphics.Color;

public class InfoStreamConstants {
	/**
	 * Deprecated together with the app-id key below, unlike the domain key that follows.
	 */
	@Deprecated
	public static final String MANIFEST_CHANNEL_KEY = "CHANNEL_FOR_SMART_LIBS";

	@Deprecated
	public static final String MANIFEST_APP_ID_KEY = "APP_ID_FOR_SMART_LIBS";

	public static final String MANIFEST_DOMAIN_KEY = "DOMAIN_FOR_SMART_LIBS";

	public static final String INFO_STREAM_LIBRARY_NAME = "PrireRa";

	public static final String PATH_SEPARATOR = "/";

	/**
	 * Base folder name; TESTING_ENVIRONMENT_FILE_NAME joins it with PATH_SEPARATOR into
	 * "Smart_System_Environment_Config/Smart_InfoStream_SDK_test".
	 */
	public static final String INFO_STREAM_ENVIRONMENT_CONFIG = "Smart_System_Environment_Config";

	/** filename of test environment file */
	public static final String TESTING_ENVIRONMENT_FILE_NAME = INFO_STREAM_ENVIRONMENT_CONFIG + PATH_SEPARATOR + "Smart_InfoStream_SDK_test";

	/** log's filter tag value */
	public static final String INFO_STREAM_TAG_NAME = "Smart_InfoStream_Sdk";

	/**
	 * Concatenation yields "Smart_InfoStream_Sdk_1034018", a separate tag from the general log
	 * tag.
	 */
	public static final String INFO_STREAM_STATISTICS_TAG = INFO_STREAM_TAG_NAME + "_1034018";

	/**
	 * Only a suffix; a prefix must be joined in front to form a full action string, as with the
	 * alarm action below.
	 */
	public static final String ACTION_VIEW_SUFFIX = ".smart.system.info.action.VIEW";

	/**
	 * DEFAULT_RETRY_CYCLE_WHILE_FAILED below works out to 5 × 60 × 1000 = 300000 ms, five minutes.
	 */
	public static final String ACTION_ALARM_REQUEST_CONFIG_SUFFIX = ".smart.system.info.action.ALARM_REQUEST_CONFIG";

	/** 在没有拿到配置信息时，下次拉取的间隔 */
	public static final long DEFAULT_RETRY_CYCLE_WHILE_FAILED = 5 * 60 * 1000;

	/**
	 * wifi only
	 */
	public static final int NET_CONDITION_WIFI_ONLY = 0;

	/**
	 * any network but not offline
	 */
	public static final int NET_CONDITION_AVAILABLE = 1;

	/**
	 * ignore network condition if device online
	 */
	public static final int NET_CONDITION_IGNORE = 2;


	/**
	 * Generic on/off pair; WAIT_TIME below is 21 × 1000 = 21000 ms.
	 */
	public static final int DISABLE = 0 ; // 禁用

	public static final int ENABLE = 1; // 启用


	/**
	 * 一次性获取数据的数量
	 */
	public static final int COUNT = 20;

	/**我知道了提示的超时取消时间*/
	public static final int WAIT_TIME = 21 * 1000;

	//refresh cause const value
	/** 进入页面时请求 */
	public static final String REFRESH_TYPE_ENTER = "enter_refresh";

	/** 点击刷新请求 */
	public static final String REFRESH_TYPE_CLICK = "click_refresh";

	/** 点击按钮刷新请求 */
	public static final String REFRESH_TYPE_CLICK_BTN = "click_btn_refresh";

	/** 顶部下拉加载更多请求 */
	public static final String REFRESH_TYPE_TOP_PULL = "top_refresh";

	/** 底部接近底部数量时数据请求 */
	public static final String REFRESH_TYPE_BOTTOM_COUNT = "count_refresh";

	/** 底部上拉加载更多请求 */
	public static final String REFRESH_TYPE_BOTTOM_PULL = "bottom_pull";

	/** 网络切换 */
	public static final String REFRESH_TYPE_NETWORK = "network_refresh";

	/** 频道切换 */
	public static final String REFRESH_TYPE_CHANNEL = "channel_refresh";

	/** 解锁返回时刷新 */
	public static final String REFRESH_TYPE_BACK = "back_refresh";

	/** cardContainerType 卡片容器的类型,卡片列表 */
	public static final int CARD_CONTAINER_TYPE_CARDCONTAINER = 1;

	/** cardContainerType 卡片容器的类型，多频道 */
	public static final int CARD_CONTAINER_TYPE_MULTICHANNEL = 2;


	/** 新闻bean 的标识 对应标签的名称 与 NewsListItemType 区分开来 */
	/**
	 * 内容标签
	 */
	public static final int NEWS_BEAN_FLAG_CONTENT = 0;

	/**
	 * 广告标签
	 */
	public static final int NEWS_BEAN_FLAG_AD = 1;

	/**
	 * The download-hint flags further down reuse the values 1 and 0, which also mean
	 * NEWS_BEAN_FLAG_AD and NEWS_BEAN_FLAG_CONTENT, so the two groups are separate value sets and
	 * must not be compared with each other.
	 */
	public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD = 2;

	public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD_GDT = 3; // 广点通广告

	/**
	 * 需要下载APP的广告标签,下载App的会提示用户是否下载
	 */
	public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD_HINT = 1;

	/**
	 * 需要下载APP的广告标签,下载App的不会提示用户是否下载
	 */
	public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD__NOT_HINT = 0;


	/**
	 * 下载App 的文件后缀
	 */
	public static final String DOWNLOAD_APP_SUFFIX = ".apk";

	/**
	 * apk 文件的 MIME 类型
	 */
	public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

	/**
	 * Parsed once at class load into an ARGB int; a six-digit hex string gives full alpha.
	 */
	public static final int COLORE_ORANGE = Color.parseColor("#EE9647");

	/** 高度跟屏幕宽度的百分比 */
	public static final float HOLDER_HEIGHT_WIDTH_PERCENT = 0.557047F;

}
