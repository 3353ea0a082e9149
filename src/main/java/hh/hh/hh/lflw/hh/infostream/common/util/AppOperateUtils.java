/*
 * Wraps PackageManager and ActivityManager calls. They read package names, version names and
 * version codes of installed apps or APK files, launch apps and the home screen, remove tasks and
 * force-stop packages through reflection, and decide whether an installed version meets a required
 * one. Most lookups catch exceptions and fall back to a default such as null, "", 0 or "0" instead
 * of throwing. Version checks run from isNativeVersionEligibility into compareVersionName, which
 * hands segments that are not integers to compareStr. Task removal first scans running tasks by
 * package, then calls removeTask(ActivityManager, int) for each match.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.ui.KeyguardToast;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AppOperateUtils {

    private final static String LOG_TAG = "AppOperateUtils";
    /**
     * Returned by getCurrentApkVersionName only when the lookup throws.
     */
    private final static String DEFAULT_CURRENT_VERSIONNAME = "0";
    private final static int DEFAULT_CURRENT_VERSIONCODE = 0;

    // 读取当前程序的包名
    public static String getCurrentApkPackageName(Context context) {
        // Stays null when the lookup throws; the result, null or not, is logged before it is
        // returned.
        String packageName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            packageName = packInfo.packageName;
        } catch (Exception e) {
            DebugLogUtil.e(LOG_TAG, new StringBuffer("getCurrentApkPackageName error:").append(e).toString());
        }
        DebugLogUtil.d(LOG_TAG, new StringBuffer("getCurrentApkPackageName ").append(packageName).toString());
        return packageName;
    }

    public static String getCurrentApkVersionName(Context context) {
        // The "0" default survives only if the lookup throws; a package whose versionName is unset
        // returns null instead.
        String versionName = DEFAULT_CURRENT_VERSIONNAME;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Works for any installed package; an unknown name makes getPackageInfo throw, so the result
     * is 0. GET_ACTIVITIES also loads activity info, which is never read here.
     */
    public static int getApkVersionCode(Context context, final String packageName) {
        int apkVersionCode = DEFAULT_CURRENT_VERSIONCODE;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo packInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            apkVersionCode = packInfo.versionCode;
        } catch (Exception e) {
            DebugLogUtil.e(LOG_TAG, new StringBuffer("getApkVersionCode error:").append(e).toString());
        }

        return apkVersionCode;
    }

    /**
     * Reads an APK file that need not be installed; for an unreadable path getPackageArchiveInfo
     * returns null, the dereference throws and 0 is returned.
     */
    public static int getLocalPathApkVersionCode(Context context, final String apkPath) {
        int localApkVersionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo packInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            localApkVersionCode = packInfo.versionCode;
        } catch (Exception e) {
            DebugLogUtil.e(LOG_TAG, new StringBuffer("getLocalApkVersionCode error:").append(e).toString());
        }
        return localApkVersionCode;
    }

    public static int getCurrentApkVersionCode(Context context) {
        int currentApkVersionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            currentApkVersionCode = packInfo.versionCode;
        } catch (Exception e) {
            DebugLogUtil.e(LOG_TAG, new StringBuffer("getCurrentApkVersionCodeNotCache error:").append(e).toString());
        }
        return currentApkVersionCode;
    }

    /**
     * Scans all public methods, inherited ones included, and overwrites cs on every name match, so
     * with overloads the result is the parameter types of whichever match getMethods lists last;
     * null if no name matches.
     */
    private static Class<?>[] getParamTypes(Class<?> cls, String mName) {

        Class<?>[] cs = null;

        Method[] mtd = cls.getMethods();

        for (int i = 0; i < mtd.length; i++) {
            if (!mtd[i].getName().equals(mName)) {

                continue;

            }

            cs = mtd[i].getParameterTypes();

        }

        return cs;
    }

    /**
     * Returns null, not an empty list, when the query throws.
     */
    public static List<PackageInfo> getAllInstalledPackages(Context context) {
        List<PackageInfo> packageInfos = null;
        try {
            PackageManager manager = context.getPackageManager();
            packageInfos = manager.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfos;
    }
    
    /**
     * Null or empty names return null at once; otherwise null means the package has no launch
     * intent or the lookup threw.
     */
    public static Intent getLaunchIntentByPackageName(Context context,String packageName){
    	if(TextUtils.isEmpty(packageName)){
    		return null;
    	}
    	Intent intent = null;
    	try {
			intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return intent;
    }

    /**
     * Tries the archive with activity flags, then service flags, then no flags, stopping at the
     * first non-null result; any failure, including a missing applicationInfo, yields "" rather
     * than null.
     */
    public static String getPackageNameFromApkFile(Context context, String aPKFilePath) {
        DebugLogUtil.d(LOG_TAG, "getPackageFromAPK = " + aPKFilePath);
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = null;
            packageInfo = pm.getPackageArchiveInfo(aPKFilePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo == null) {
                packageInfo = pm.getPackageArchiveInfo(aPKFilePath, PackageManager.GET_SERVICES);
            }
            if (packageInfo == null) {
                packageInfo = pm.getPackageArchiveInfo(aPKFilePath, 0);
            }

            if (packageInfo == null)
                return "";
            ApplicationInfo appInfo = null;
            appInfo = packageInfo.applicationInfo;
            String packageName = appInfo.packageName;
            DebugLogUtil.d(LOG_TAG, "packageName = " + packageName);
            if (packageName == null || packageName.length() <= 0)
                return "";
            else
                return packageName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only NameNotFoundException is caught, so a missing package returns null while other runtime
     * errors propagate to the caller.
     */
    public static String getVersionNameByPkgName(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLogUtil.w(LOG_TAG, "getPackageInfo: name not found: " + pkgName);
            return null;
        }
    }

    public static String getAppName(Context context, String packgeName) {
        // A missing package is logged and yields null.
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(packgeName, 0);
            String appName = (String) pm.getApplicationLabel(appInfo);
            return appName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLogUtil.w(LOG_TAG, "getPackageInfo: name not found: " + packgeName);
            return null;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity; the flag
     * is added to the caller's own intent object. Returns false for a null intent or when
     * startActivity throws.
     */
    public static boolean startApp(Context context, Intent intent) {

        try {
            if (intent == null) {
                DebugLogUtil.d(LOG_TAG, "start failed, no start intent");
                return false;
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Only the first 50 running tasks are inspected; a task matches by the package of its base
     * activity, and each match is removed with its own call.
     */
    public static void removeAppTasks(ActivityManager am, ArrayList<String> toBeRemovedPackages) {
        final List<ActivityManager.RunningTaskInfo> runningTasks
                = am.getRunningTasks(50);        /*pick 50*/
        for (ActivityManager.RunningTaskInfo runningTask : runningTasks) {
            final String runningPkg = runningTask.baseActivity.getPackageName();
            if (toBeRemovedPackages.contains(runningPkg)) {
                removeTask(am, runningTask.id);
            }
        }
    }

    /**
     * Same scan as removeAppTasks for a single package; packageName must be non-null or equals
     * throws.
     */
    public static void removeTask(final ActivityManager am, final String packageName) {
        final List<ActivityManager.RunningTaskInfo> runningTasks
                = am.getRunningTasks(50);        /*pick 50*/
        for (ActivityManager.RunningTaskInfo runningTask : runningTasks) {
            final String runningPkg = runningTask.baseActivity.getPackageName();
            if (packageName.equals(runningPkg)) {
                removeTask(am, runningTask.id);
            }
        }
    }

    /**
     * Calls ActivityManager.removeTask(int) reflectively through ReflectionDelegate; any exception
     * is logged and swallowed, so callers cannot tell whether the task was removed.
     */
    public static void removeTask(ActivityManager am, int taskId) {
        try {
            ReflectUtils.ReflectionDelegate ref = new ReflectUtils.ReflectionDelegate(ActivityManager.class.getName(), am);
            ref.invoke("removeTask", new Class[] {int.class}, new Object[] { taskId });
            DebugLogUtil.d(LOG_TAG, "remove task: --------->" + taskId);
        } catch (Exception ex) {
            DebugLogUtil.e(LOG_TAG, "removeTask exception:" + ex.toString());
        }
    }

    /**
     * Stops packages one at a time in list order; stopAppProcess logs a failure for one package
     * and the rest are still stopped.
     */
    public static void stopAppProcesses(ActivityManager am, ArrayList<String> toBeStopPackages) {
        for (String stopPackage : toBeStopPackages) {
            stopAppProcess(am, stopPackage);
        }
    }

    /**
     * Invokes ActivityManager.forceStopPackage(String) reflectively; exceptions are only logged.
     */
    public static void stopAppProcess(ActivityManager am, String packageName) {
        try {
            ReflectUtils.ReflectionDelegate ref = new ReflectUtils.ReflectionDelegate(ActivityManager.class.getName(), am);
            ref.invoke("forceStopPackage", new Class[] {String.class }, new Object[] { packageName });
            DebugLogUtil.d(LOG_TAG, "kill: --------->" + packageName);
        } catch (Exception ex) {
            DebugLogUtil.e(LOG_TAG, "forceStopPackage exception:" + ex.toString());
        }
    }

    /**
     * 升级控制
     *
     * 规则
     *  1, 本地未安装，不升级
     *  2, 版本号为空，    只检测包名
     *  3，版本号不为空，  只检测版本号
     *
     * 版本号比较规则
     *   1. 按点分开，各个段按数字比较
     *   2. 数字，大于，小于，后续的各段忽略
     *   3. 非数字的段按字符串比较：先比长度，再按字典序
     *   4. 比较到较短的段数仍相同，视为满足
     *
     * @param context
     * @param packagename
     * @param needVersion
     * @return
     */
    public static boolean isNativeVersionEligibility(final Context context, String packagename, String needVersion) {
        // An uninstalled package makes getPackageInfo throw, so the result is false. With an empty
        // needVersion any installed package passes; otherwise the installed versionName goes to
        // compareVersionName, and a null versionName makes that comparison fail and return false.
        boolean isEligibility = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            if (TextUtils.isEmpty(needVersion)) {
                DebugLogUtil.d(LOG_TAG, "isNativeVersionEligibility needVersion is null ,only check pkgName");
                isEligibility = info != null;
            } else {
                String nativeVersion = info.versionName;
                DebugLogUtil.d(LOG_TAG, "isNativeVersionEligibility nativeVersion: " + nativeVersion + "  needVersion: "
                        + needVersion);
                isEligibility = compareVersionName(nativeVersion, needVersion);// nativeVersion >=
                                                                               // needVersion
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isEligibility;
    }

    /**
     * Returns true when currentVersion is at least needVersion. Segments are compared pairwise as
     * integers, so 2.1 against 1.9 stops at 2 > 1 and is eligible. A segment that is not an
     * integer, such as 10a against 9b, goes to compareStr, where the longer string wins. An empty
     * needVersion passes, and a null currentVersion throws inside the try and gives false.
     */
    public static boolean compareVersionName(String currentVersion, String needVersion) {

        boolean isEligibility = true;
        if (TextUtils.isEmpty(needVersion)) {
            return isEligibility;
        }

        try {
            String[] currentVersionArray = currentVersion.split("\\.");
            String[] needVersionArray = needVersion.split("\\.");
            int nativeVersionLength = currentVersionArray.length;
            int needVersionLength = needVersionArray.length;
            // The shorter length is compared first; when all of it is equal, any further non-zero
            // segment of needVersion decides, so 1.2 against 1.2.5 is not eligible.
            int length = Math.min(needVersionLength, nativeVersionLength);
            // Declared outside the loop so the trailing check can tell whether the loop ended
            // without a break.
            int i;
            for (i = 0; i < length; i++) {
                String currentVersionStr = currentVersionArray[i];
                String needVersionStr = needVersionArray[i];
                try {
                    int currentVersionInt = Integer.parseInt(currentVersionStr);
                    int needVersionInt = Integer.parseInt(needVersionStr);

                    if (currentVersionInt < needVersionInt) {
                        isEligibility = false;
                        break;
                    } else if (currentVersionInt > needVersionInt) {
                        isEligibility = true;
                        break;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();

                    // Reached when either segment fails to parse, including digit strings beyond
                    // int range.
                    int compareValue = compareStr(currentVersionStr, needVersionStr);
                    if (compareValue < 0) {
                        isEligibility = false;
                        break;
                    } else if (compareValue > 0) {
                        isEligibility = true;
                        break;
                    }
                }
            }
            // i equals length only when every shared segment was equal. Extra segments of
            // needVersion must then be all zeros, so 1.2 against 1.2.0 passes. Extra segments of
            // currentVersion are never examined, so 1.2.3 against 1.2 passes.
            if (i == length) {
                for (int j = length; j < needVersionLength; j++) {
                    if (!needVersionArray[j].matches("0+")) {
                        isEligibility = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isEligibility = false;
        }

        return isEligibility;
    }

    /**
     * 两个字符串排序的比较
     *
     * @param srcStr
     * @param dstStr
     * @return > 0 大 ， 0 等， < 0 小
     */
    private static int compareStr(String srcStr, String dstStr) {
        // Null sorts lowest. Length decides before content, so 9b ranks below 10a; only strings of
        // equal length fall back to String.compareTo, which compares char by char.
        if (srcStr == null && dstStr == null) {
            return 0;
        }

        if (srcStr == null) {
            return -1;
        }

        if (dstStr == null) {
            return 1;
        }

        int srcLength = srcStr.length();
        int dstLength = dstStr.length();
        if (srcLength < dstLength) {
            return -1;
        }

        if (srcLength > dstLength) {
            return 1;
        }

        return srcStr.compareTo(dstStr);
    }

    public static List<ActivityManager.RecentTaskInfo> getRecentTasks(ActivityManager am, int maxQuery, int flag) {
        // A null ActivityManager yields an empty list; results are copied into a new ArrayList
        // that the caller may modify.
        ArrayList<ActivityManager.RecentTaskInfo> res = new ArrayList<ActivityManager.RecentTaskInfo>();

        if (am == null) {
            return res;
        }

        List<ActivityManager.RecentTaskInfo> recentList = am.getRecentTasks(maxQuery, flag);

        res.addAll(recentList);

        return res;
    }

    public static List<ActivityManager.RecentTaskInfo> getRecentTasks(ActivityManager am, int maxQuery) {
        // Default flag value passed unchanged to the three-argument overload.
        int flags = 62;
        return getRecentTasks(am, maxQuery, (flags));
    }

    public static void moveTaskToFront(ActivityManager am, ActivityManager.RecentTaskInfo savedTopAppTask) {
        // A null task maps to id -1, which the int overload treats as nothing to move.
        int savedTopAppTaskId = -1;
        if (savedTopAppTask != null) {
            savedTopAppTaskId = savedTopAppTask.id;
        }
        moveTaskToFront(am, savedTopAppTaskId);
    }

    public static void moveTaskToFront(ActivityManager am, int savedTopAppTaskId) {
        // Negative ids and a null manager return without doing anything; failures from
        // moveTaskToFront are logged, not rethrown.
        if (savedTopAppTaskId < 0) {
            DebugLogUtil.d(LOG_TAG, "savedTopAppTaskId < 0 try start home");
            return;
        }

        if (am == null) {
            return;
        }

        try {
            DebugLogUtil.d(LOG_TAG, "move task id = " + savedTopAppTaskId + " to front");
            am.moveTaskToFront(savedTopAppTaskId, 0);
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG,
                            "moveTaskToFront failed !" + e + " try start home");
        }
    }

    public static void moveLauncherToFront(Context context){
        Intent home = new Intent(Intent.ACTION_MAIN);
        // setFlags replaces any existing flags with CLEAR_TOP before NEW_TASK is added, so the
        // home intent carries exactly these two; exceptions from startActivity are not caught.
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(home);
    }

    /**
     * 判断手机上是否安装该应用
     * @param context
     * @param packagename
     * @return
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws for an unknown package, so the catch is the usual
            // not-installed path; in that case packageInfo ends up null and false is returned.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();
        }

        if (packageInfo == null) {
            DebugLogUtil.d(LOG_TAG, "apk not install" + packagename);
            return false;
        } else {
            DebugLogUtil.d(LOG_TAG, "apk installed :" + packagename);
            return true;
        }
    }


    public static boolean startApp(final Context context, String packageName) {
        if (packageName == null) {
            DebugLogUtil.d(LOG_TAG, "packageName == null");
            return false;
        }
        // A package with no launch intent, whether absent or lacking a launcher activity, shows
        // the not-installed toast and returns false; exceptions from startActivity propagate.
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            String text = context.getResources().getString(R.string.smart_info_toast_not_install);
            KeyguardToast.simpleShow(context, text);
            return false;
        } else {
            context.startActivity(intent);
            return true;
        }
    }

    public static String convertBytesToMegaBytesStr(long byteSize) {
        // For example, 1,600,000 bytes is about 1.526 MB and prints as 1.5M, while 1,048,576 bytes
        // prints as 1M because the pattern drops a zero fraction.
        double megaBytes = convertBytesToMegaBytes(byteSize);
        return formatDecimalNumber(megaBytes) + "M";
    }

    public static double convertBytesToMegaBytes(double bytesSize) {
        // Divides by 1024 twice, so the unit is binary megabytes.
        double result = bytesSize / 1024 / 1024;
        return result;
    }

    public static String formatDecimalNumber(double number) {
        // The #.# pattern keeps at most one fraction digit and rounds half-even by default, so
        // 2.25 gives 2.2 and 2.75 gives 2.8.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        String sizeString = decimalFormat.format(number);
        return sizeString;
    }
}
