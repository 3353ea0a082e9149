/*
 * Reads connectivity and telephony state through the platform services to tell whether the device
 * is online, what kind of network it is on and which carrier it uses. Every check goes through one
 * guarded lookup of the active network, so any failure there reads as offline.
 * needInterruptDownloadOrNot gets the application context from PrireRaStream, so download loops
 * can poll it without holding a context.
 */
package hh.hh.hh.lflw.hh.infostream.common.network.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

/**
 * 网络状态工具类：是否联网、网络类型、运营商。
 */
public class NetWorkUtils {
    private static final String TAG = "NetWorkUtils";

    /**
     * 请求参数 n / net / netType 的取值
     */
    private static final int NETWORK_TYPE_NONE = 0;
    private static final int NETWORK_TYPE_WIFI = 1;
    private static final int NETWORK_TYPE_2G = 2;
    private static final int NETWORK_TYPE_3G = 3;
    private static final int NETWORK_TYPE_4G = 4;
    private static final int NETWORK_TYPE_5G = 5;
    private static final int NETWORK_TYPE_OTHER = 6;

    /**
     * Any exception from the service, such as one caused by a missing network-state permission, is
     * swallowed and null is returned, so callers report no network instead of crashing.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "getActiveNetworkInfo:" + e);
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Requires both a connected state and the Wi-Fi transport, so a Wi-Fi network that is
        // still connecting returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileDataNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 0 无网络, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G, 6 其他（有线等）
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_NONE;
        }
        // Wi-Fi is tested before the mobile subtypes, and every other non-mobile transport stops
        // here with the other code.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_TYPE_OTHER;
        }
        // The mobile subtype picks the generation, so LTE gives 4 and IWLAN also counts as 4.
        // Unlisted subtypes, including unknown, give 6 rather than 0, because the network is
        // connected.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_TYPE_5G;
            default:
                return NETWORK_TYPE_OTHER;
        }
    }

    /**
     * 运营商名称（参数 ca）；没有读取手机状态的权限时为 "noPermissions"
     */
    public static String getProvidersName(Context context) {
        // The permission is checked first, so a missing permission yields its own marker instead
        // of an exception. A granted permission with no SIM operator name yields unknown.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "noPermissions";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm != null ? tm.getSimOperatorName() : null;
            return TextUtils.isEmpty(name) ? "unknown" : name;
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "getProvidersName:" + e);
            return "unknown";
        }
    }

    /**
     * 下载过程中每写一块都会询问：网络断开时中断下载
     */
    public static boolean needInterruptDownloadOrNot() {
        Context context = PrireRaStream.getAppCtx();
        // When no application context is available the answer is false, so the download continues.
        return context != null && !isNetworkAvailable(context);
    }
}
