/*
 * Caches the user agent string once per process and reads system properties by reflection. getUA
 * fills a static field under a class lock on first use, and later calls return it without locking.
 */
package hh.hh.hh.lflw.hh.infostream.common.network.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import java.lang.reflect.Method;

/**
 * User-Agent 缓存：取一次 WebView 默认 UA 后保存在内存，取不到时用系统 http.agent。
 */
public class UserAgentCacheUtil {
    private static final String TAG = "UserAgentCacheUtil";

    private static String sUserAgent;

    public static String getUA(Context context) {
        if (sUserAgent == null) {
            synchronized (UserAgentCacheUtil.class) {
                if (sUserAgent == null) {
                    String ua = null;
                    try {
                        ua = WebSettings.getDefaultUserAgent(context);
                    } catch (Throwable e) {
                        DebugLogUtil.d(TAG, "getDefaultUserAgent:" + e);
                    }
                    if (TextUtils.isEmpty(ua)) {
                        // With the empty default, the cached value is never null after the first
                        // call, so the lookup is not repeated even when both sources give nothing.
                        ua = System.getProperty("http.agent", "");
                    }
                    sUserAgent = ua;
                }
            }
        }
        return sUserAgent;
    }

    /**
     * 通过反射读取 android.os.SystemProperties，失败或为空时返回 def
     */
    public static String systemPropertiesGet(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // The hidden method is static, hence the null receiver. An empty result is also
            // replaced by def.
            String value = (String) get.invoke(null, key, def);
            return TextUtils.isEmpty(value) ? def : value;
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "systemPropertiesGet " + key + ":" + e);
            return def;
        }
    }
}
