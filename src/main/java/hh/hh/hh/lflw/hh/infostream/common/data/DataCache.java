/*
 * Storage paths and screen sizes are delegated to DiskUtils and DeviceUtils on every call, using
 * the application context from PrireRaStream. The app id and channel are plain static slots
 * written from outside. The encoded device id, version name and density bucket are filled lazily
 * on first use and reused for the rest of the process.
 */
package hh.hh.hh.lflw.hh.infostream.common.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.DiskUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.MD5Util;

import java.io.File;

/**
 * Cache of the app and device values that the request parameters and the caches read. The app id
 * and channel are set by PrireRaStream.init; values that do not change while the process lives
 * (version name, encoded device id, density bucket) are read once and kept.
 */
public class DataCache {
    private static final String TAG = "DataCache";

    /**
     * Both stay null until they are set, and their getters return them as they are.
     */
    private static String sAppId;
    private static String sChannel;
    private static String sVersionName;
    private static String sEncodedIMEI;
    private static String sDensityDpiSize;

    public static void setAppId(String appId) {
        sAppId = appId;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static String getChannel() {
        return sChannel;
    }

    /**
     * 应用 files 目录，外部存储可用时为外部 files 目录
     */
    public static String getFilesPath() {
        return DiskUtils.getFilesPath(PrireRaStream.getAppCtx());
    }

    /**
     * 应用 cache 目录，外部存储可用时为外部 cache 目录
     */
    public static String getCachePath() {
        return DiskUtils.getCachePath(PrireRaStream.getAppCtx());
    }

    /**
     * sdcard 根目录，以 "/" 结尾，调用方直接拼接文件名，如 getSDCardPath() + "mtklog"。
     */
    public static String getSDCardPath() {
        // A null from DiskUtils falls back to the platform external storage directory. The
        // separator is appended in either case, so a root of P is returned as P/.
        String path = DiskUtils.getSDCardPath();
        if (path == null) {
            path = Environment.getExternalStorageDirectory().getPath();
        }
        return path + File.separator;
    }

    public static int getScreenWidth(Context context) {
        return DeviceUtils.getScreenWidth(context);
    }

    public static int getScreenHeightContainsVirtualKeyHeight(Context context) {
        return DeviceUtils.getScreenHeightContainsVirtualKeyHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status bar height dimension by name, and returns 0 when no
        // resource id is found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return 0;
    }

    /**
     * 用户标识（参数 u）：设备 IMEI 的 MD5，取不到 IMEI 时（无权限或新系统）用 AndroidId 代替。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getEncodedIMEI(Context context) {
        if (sEncodedIMEI == null) {
            String imei = null;
            // Without the phone permission, getDeviceId can throw. Any exception, including a null
            // manager, is caught and the Android id is used instead.
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = manager.getDeviceId();
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "getEncodedIMEI getDeviceId:" + e);
            }
            if (TextUtils.isEmpty(imei)) {
                imei = DeviceUtils.getAndroidId(context);
            }
            // An empty string rather than null is stored when neither id is available, so the
            // lookup is not retried for the rest of the process.
            sEncodedIMEI = TextUtils.isEmpty(imei) ? "" : MD5Util.getMD5String(imei);
        }
        return sEncodedIMEI;
    }

    /**
     * 宿主应用的版本名，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        // Failures also cache an empty string, so the package lookup runs at most once.
        if (sVersionName == null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sVersionName = info.versionName != null ? info.versionName : "";
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "getVersionName:" + e);
                sVersionName = "";
            }
        }
        return sVersionName;
    }

    public static String getMcc(Context context) {
        return DeviceUtils.getMcc(context);
    }

    public static String getIMSI(Context context) {
        return DeviceUtils.getIMSI(context);
    }

    public static String getDensityDpiSize(Context context) {
        // The first result is reused for every later call.
        if (sDensityDpiSize == null) {
            sDensityDpiSize = DeviceUtils.getDensityDpiSize(context);
        }
        return sDensityDpiSize;
    }
}
