/*
 * Shared constants for the info-stream library: manifest meta-data keys, config file and log tag
 * names, intent action suffixes, network-condition levels, refresh-type labels, news item flags
 * and layout values. Several constants are derived from others in the same group, so related
 * values stay in step.
 */
package hh.hh.hh.lflw.hh.infostream;

import android.graphics.Color;

public class InfoStreamConstants {

    @Deprecated
    public static final String MANIFEST_APP_ID_KEY = "APP_ID_FOR_SMART_LIBS";
    @Deprecated
    public static final String MANIFEST_CHANNEL_KEY = "CHANNEL_FOR_SMART_LIBS";
    public static final String MANIFEST_DOMAIN_KEY = "DOMAIN_FOR_SMART_LIBS";
    public static final String INFO_STREAM_LIBRARY_NAME = "PrireRa";
    public static final String PATH_SEPARATOR = "/";
    public static final String INFO_STREAM_ENVIRONMENT_CONFIG = "Smart_System_Environment_Config";
    /**
     * Resolves to "Smart_System_Environment_Config/Smart_InfoStream_SDK_test", which is the config
     * folder name joined to the test file name with a literal slash.
     */
    public static final String TESTING_ENVIRONMENT_FILE_NAME = INFO_STREAM_ENVIRONMENT_CONFIG + "/Smart_InfoStream_SDK_test";

    public static final String INFO_STREAM_TAG_NAME = "Smart_InfoStream_Sdk";
    /**
     * The "_1034018" suffix is a literal that equals BuildConfig.VERSION_CODE, so it does not
     * follow that value by itself.
     */
    public static final String INFO_STREAM_STATISTICS_TAG = INFO_STREAM_TAG_NAME + "_1034018";

    public static final String ACTION_VIEW_SUFFIX = ".smart.system.info.action.VIEW";
    public static final String ACTION_ALARM_REQUEST_CONFIG_SUFFIX = ".smart.system.info.action.ALARM_REQUEST_CONFIG";

    /**
     * 1000 * 60 * 5 = 300000 ms, which is five minutes. The product is computed as an int and then
     * widened to long, and it fits well within int range.
     */
    public static final long DEFAULT_RETRY_CYCLE_WHILE_FAILED = 1000 * 60 * 5; // 默认网络错误时的重试间隔

    public static final int NET_CONDITION_WIFI_ONLY = 0;
    /**
     * The three levels are 0, 1 and 2, all counted up from NET_CONDITION_WIFI_ONLY, so they stay
     * contiguous if the base value changes.
     */
    public static final int NET_CONDITION_AVAILABLE = NET_CONDITION_WIFI_ONLY + 1;
    public static final int NET_CONDITION_IGNORE = NET_CONDITION_WIFI_ONLY + 2;

    public static final int DISABLE = 0;
    public static final int ENABLE = 1;

    public static final int COUNT = 20;
    public static final int WAIT_TIME = 21000;
    public static final String REFRESH_TYPE_ENTER = "enter_refresh"; // 入口
    public static final String REFRESH_TYPE_CLICK = "click_refresh"; // 图标
    public static final String REFRESH_TYPE_CLICK_BTN = "click_btn_refresh"; // 按钮
    public static final String REFRESH_TYPE_TOP_PULL = "top_refresh";  // 顶部拉动刷新
    public static final String REFRESH_TYPE_BOTTOM_COUNT = "count_refresh"; // 次数刷新
    public static final String REFRESH_TYPE_BOTTOM_PULL = "bottom_pull"; // 底部拉动刷新
    public static final String REFRESH_TYPE_NETWORK = "network_refresh"; // 网络改变
    public static final String REFRESH_TYPE_CHANNEL = "channel_refresh"; // 频道改变
    public static final String REFRESH_TYPE_BACK = "back_refresh";  // 返回

    public static final int CARD_CONTAINER_TYPE_CARDCONTAINER = 1;
    /**
     * Evaluates to 2, one above CARD_CONTAINER_TYPE_CARDCONTAINER.
     */
    public static final int CARD_CONTAINER_TYPE_MULTICHANNEL = CARD_CONTAINER_TYPE_CARDCONTAINER + 1;
    //内容
    public static final int NEWS_BEAN_FLAG_CONTENT = 0;
    //广告，2,3为下载
    public static final int NEWS_BEAN_FLAG_AD = 1;
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD = NEWS_BEAN_FLAG_AD + 1;
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD_GDT = NEWS_BEAN_FLAG_AD + 2;
    //参考NewsBean HINT字段介绍
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD_HINT = 1;
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD__NOT_HINT = 0;

    public static final String DOWNLOAD_APP_SUFFIX = ".apk";
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    // 资源适配（对应色值）
    public static final int COLORE_ORANGE = Color.parseColor("#EE9647");

    // 容器的比例，高/宽
    public static final float HOLDER_HEIGHT_WIDTH_PERCENT = 0.557047F;
}
