/*
 * Reports whether test and debug marker entries exist under the SD card path from DataCache, one
 * check per feature flag. Each method appends a fixed name, or one derived from an app id,
 * straight to that path with no separator added, and checks existence through FileUtils.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.debug;

import hh.hh.hh.lflw.hh.a.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.a.infostream.common.util.FileUtils;

import java.util.Locale;

/**
 * 整理测试环境检测，保持所有的测试文件夹在sdcard的根目录
 */
public class EnvironmentConfig {
    private static final String TAG = "EnvironmentConfig";

    public static boolean selectAreaFileExist() {
        String mAreaFilePath = DataCache.getSDCardPath() + "keyguard_select_area";
        return FileUtils.exists(mAreaFilePath);
    }

    public static boolean testEnvironmentFileOnSDisExist() {
        String path = DataCache.getSDCardPath() + "Smart_System_Environment_Config/Smart_InfoStream_SDK_test";
        return FileUtils.exists(path);
    }

    public static boolean testEnvironmentPathOnSDisExist(String appId) {
        // The app id is lowercased with the device locale, so "AbC" checks for "abc_test". A null
        // appId throws before any check runs.
        String path = DataCache.getSDCardPath() + appId.toLowerCase(Locale.getDefault()) + "_test";
        return FileUtils.exists(path);
    }

    public static boolean testGetWallpaperImmediately() {
        String path = DataCache.getSDCardPath() + "at_once";
        // Goes through DebugLogUtil, so the path appears in logcat only when its logcat flag is
        // on.
        DebugLogUtil.d(TAG, "Folder presence:" + path);
        return FileUtils.exists(path);
    }

    public static boolean testAdEnvironmentFileOnSDisExist() {
        String path = DataCache.getSDCardPath() + "keyguard_ad_test";
        return FileUtils.exists(path);
    }

    public static boolean testEvokeOnSDisExist() {
        String path = DataCache.getSDCardPath() + "surprise_system_evoke";
        return FileUtils.exists(path);
    }
}
