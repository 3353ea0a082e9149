/*
 * Wraps PackageManager and ActivityManager calls for this app, other installed packages and APK
 * files on disk. Most lookups catch exceptions and fall back to a default (0, "0", null or "")
 * instead of throwing. Task and process control goes through ReflectUtils to invoke
 * ActivityManager's removeTask and forceStopPackage, and other methods bring a task or the home
 * screen to the front or launch an app. compareVersionName checks dot-separated version strings
 * segment by segment, falling back to compareStr for non-numeric parts. The last three methods
 * format byte counts as megabyte strings.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.a.KeyguardToast;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.R;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AppOperateUtils {
    private final static String LOG_TAG = "AppOperateUtils";
    /**
     * Value returned by getCurrentApkVersionCode when the lookup throws.
     */
    private final static int DEFAULT_CURRENT_VERSIONCODE = 0;
    /**
     * Value returned by getCurrentApkVersionName when the lookup throws.
     */
    private final static String DEFAULT_CURRENT_VERSIONNAME = "0";

    /**
     * 获得当前自己活动apk包名
     */
    public static String getCurrentApkPackageName(Context mContext) {
        // Stays null if the lookup throws; the result is logged either way.
        String pkg = null;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            pkg = info.packageName;
        } catch (Exception e) {
            DebugLogUtil.e(LOG_TAG, new StringBuffer("getCurrentApkPackageName error:").append(e).toString());
        }
        DebugLogUtil.d(LOG_TAG, new StringBuffer("getCurrentApkPackageName ").append(pkg).toString());
        return pkg;
    }

    /**
     * 获得当前自己活动apk版本名
     */
    public static String getCurrentApkVersionName(Context mContext) {
        String versionName = DEFAULT_CURRENT_VERSIONNAME;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            // The field's value replaces the "0" default, so a null versionName is returned as
            // null.
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获得apk的版本号
     *
     * @param mContext
     * @param packageName
     * @return
     */
    public static int getApkVersionCode(Context mContext, String packageName) {
        // Stays 0 when the package is not installed, because NameNotFoundException is caught
        // below.
        int versionCode = 0;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            versionCode = info.versionCode;
        } catch (Exception e) {
            DebugLogUtil.e(LOG_TAG, new StringBuffer("getApkVersionCode error:").append(e).toString());
        }
        return versionCode;
    }

    /**
     * 根据apk的path获得本地apk的版本号
     *
     *
     */
    public static int getLocalPathApkVersionCode(Context mContext, String packagePtah) {
        int versionCode = 0;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageArchiveInfo(packagePtah, PackageManager.GET_ACTIVITIES);
            // getPackageArchiveInfo returns null for a file it cannot parse; the resulting
            // NullPointerException is caught, so such a path gives 0.
            versionCode = info.versionCode;
        } catch (Exception e) {
            DebugLogUtil.e(LOG_TAG, new StringBuffer("getLocalApkVersionCode error:").append(e).toString());
        }
        return versionCode;
    }

    /**
     * 获得当前的安装的apk的版本号
     */
    public static int getCurrentApkVersionCode(Context mContext) {
        int versionCode = DEFAULT_CURRENT_VERSIONCODE;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            DebugLogUtil.e(LOG_TAG, new StringBuffer("getCurrentApkVersionCodeNotCache error:").append(e).toString());
        }
        return versionCode;
    }

    /**
     * When several public methods share the name, the last one in getMethods order wins, and that
     * order is not specified; returns null if no method matches.
     */
    private static Class<?>[] getParamTypes(Class<?> cls, String mName) {
        Class<?>[] cs = null;
        Method[] mtd = cls.getMethods();
        for (int i = 0; i < mtd.length; i++) {
            if (mtd[i].getName().equals(mName)) {
                cs = mtd[i].getParameterTypes();
            }
        }
        return cs;
    }

    /**
     * 获得所有安装在手机上的application
     *
     * @param mContext
     * @return
     */
    public static List<PackageInfo> getAllInstalledPackages(Context mContext) {
        // A failure yields null, not an empty list, so callers must check for null.
        List<PackageInfo> packages = null;
        try {
            PackageManager manager = mContext.getPackageManager();
            packages = manager.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packages;
    }

    /**
     * 根据包名获得运行Intent
     *
     * @param mContext
     * @param packagename
     * @return
     */
    public static Intent getLaunchIntentByPackageName(Context mContext, String packagename) {
        // Returns null for a null or empty name and when the package has no launchable activity.
        if (TextUtils.isEmpty(packagename)) {
            return null;
        }

        Intent intent = null;
        try {
            intent = mContext.getPackageManager().getLaunchIntentForPackage(packagename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * 从apk文件获得包名
     *
     * @param ctx
     * @param apkFilePath
     * @return
     */
    public static String getPackageNameFromApkFile(Context ctx, String apkFilePath) {
        DebugLogUtil.d(LOG_TAG, "getPackageFromAPK = " + apkFilePath);
        try {
            PackageManager pm = ctx.getPackageManager();
            // Retries the archive parse with GET_ACTIVITIES, then GET_SERVICES, then no flags,
            // keeping the first non-null result.
            PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);

            if (info == null) {
                info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_SERVICES);
            }

            if (info == null) {
                info = pm.getPackageArchiveInfo(apkFilePath, 0);
            }

            if (info == null) {
                return "";
            }

            ApplicationInfo appInfo = null;
            // A null applicationInfo makes the next line throw; the catch below turns that into
            // "".
            appInfo = info.applicationInfo;

            String packageName = appInfo.packageName; // 得到安装包名称
            DebugLogUtil.d(LOG_TAG, "packageName = " + packageName);

            if (packageName != null && packageName.length() > 0) {
                return packageName;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersionNameByPkgName(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only NameNotFoundException is caught, so any other exception reaches the caller; an
            // unknown package yields null.
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLogUtil.w(LOG_TAG, "getPackageInfo: name not found: " + pkgName);
        }
        return null;
    }

    public static String getAppName(Context context, String packgeName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packgeName, 0);
            // Only NameNotFoundException is handled; any other exception, including one from this
            // cast, propagates.
            return (String) pm.getApplicationLabel(info);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLogUtil.w(LOG_TAG, "getPackageInfo: name not found: " + packgeName);
        }
        return null;
    }

    public static boolean startApp(Context mContext, Intent intent) {
        try {
            if (intent == null) {
                DebugLogUtil.d(LOG_TAG, "start failed, no start intent");
                return false;
            }
            // Modifies the caller's Intent in place. The flag is needed for startActivity from a
            // non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Launch failures such as a missing target activity become false instead of an
            // exception.
            return false;
        }
        return true;
    }

    /**
     * 关闭任务
     *
     * @param am
     * @param toBeRemovedPackages
     */
    public static void removeAppTasks(ActivityManager am, ArrayList<String> toBeRemovedPackages) {
        // Looks at no more than 50 running tasks, and recent Android versions restrict what this
        // call returns to unprivileged apps.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(50);

        for (ActivityManager.RunningTaskInfo runningTask : runningTasks) {
            String runningPkg = runningTask.baseActivity.getPackageName();
            // Each matching task is closed separately through the int overload, whose failures are
            // only logged.
            if (toBeRemovedPackages.contains(runningPkg)) {
                removeTask(am, runningTask.id);
            }
        }
    }

    /**
     * 关闭任务
     *
     * @param am
     * @param packageName
     */
    public static void removeTask(ActivityManager am, String packageName) {
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(50);

        for (ActivityManager.RunningTaskInfo runningTask : runningTasks) {
            String runningPkg = runningTask.baseActivity.getPackageName();
            // packageName must be non-null, since equals is called on it.
            if (packageName.equals(runningPkg)) {
                removeTask(am, runningTask.id);
            }
        }
    }

    /**
     * 关闭任务
     *
     * @param am
     * @param taskId
     */
    public static void removeTask(ActivityManager am, int taskId) {
        try {
            ReflectUtils.ReflectionDelegate ref = new ReflectUtils.ReflectionDelegate(ActivityManager.class.getName(), am);
            // Calls ActivityManager.removeTask(int) reflectively; any exception is logged and
            // swallowed, so the caller cannot tell whether the task was removed.
            ref.invoke("removeTask", new Class<?>[]{int.class}, new Object[]{taskId});
            DebugLogUtil.d(LOG_TAG, "remove task: --------->" + taskId);
        } catch (Exception ex) {
            DebugLogUtil.e(LOG_TAG, "removeTask exception:" + ex.toString());
        }
    }

    /**
     * 终止进程
     *
     * @param am
     * @param toBeStopPackages
     */
    public static void stopAppProcesses(ActivityManager am, ArrayList<String> toBeStopPackages) {
        // Calls are independent: a failure for one package is logged inside stopAppProcess and the
        // loop goes on.
        for (String stopPackage : toBeStopPackages) {
            stopAppProcess(am, stopPackage);
        }
    }

    /**
     * 终止进程
     *
     * @param am
     * @param packageName
     */
    public static void stopAppProcess(ActivityManager am, String packageName) {
        try {
            ReflectUtils.ReflectionDelegate ref = new ReflectUtils.ReflectionDelegate(ActivityManager.class.getName(), am);
            // Calls forceStopPackage(String) on the ActivityManager reflectively; failures are
            // only logged.
            ref.invoke("forceStopPackage", new Class<?>[]{String.class}, new Object[]{packageName});
            DebugLogUtil.d(LOG_TAG, "kill: --------->" + packageName);
        } catch (Exception ex) {
            DebugLogUtil.e(LOG_TAG, "forceStopPackage exception:" + ex.toString());
        }
    }

    /**
     * apk是否存在，版本 需要大于或等于……
     *
     * @param context
     * @param packageName
     * @param needVersion
     * @return
     */
    public static boolean isNativeVersionEligibility(Context context, String packageName, String needVersion) {
        boolean isEligibility = false;
        try {
            // Throws NameNotFoundException for a package that is not installed, and the catch
            // below turns that into false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if( TextUtils.isEmpty(needVersion)){
                DebugLogUtil.d(LOG_TAG, "isNativeVersionEligibility needVersion is null ,only check pkgName");
                // An empty needVersion reduces the check to whether the package is installed.
                return packageInfo != null ;
            }
            // 本地version和需要的version
            String nativeVersion = packageInfo.versionName;
            DebugLogUtil.d(LOG_TAG, "isNativeVersionEligibility nativeVersion: " + nativeVersion + "  needVersion: " + needVersion);
            // A null versionName makes compareVersionName throw internally and return false.
            isEligibility = compareVersionName(nativeVersion,needVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isEligibility;
    }

    /**
     * 当前版本是否满足需要的版本
     *
     * @param currentVersion 当前app的版本号
     * @param needVersion    需要的版本号
     * @return true 满足 false 不满足
     */
    public static boolean compareVersionName(String currentVersion, String needVersion) {
        // Returns true when currentVersion is at least needVersion. Example: "2.10" vs "2.9"
        // compares 2 with 2, then 10 with 9, and returns true. "1.2.3" vs "1.2" returns true,
        // because extra current segments are ignored. A null currentVersion throws inside the try
        // and gives false.
        boolean isEligibility = true;
        if (TextUtils.isEmpty(needVersion))
            return isEligibility;
        try {
            String[] nativeVersionArray = currentVersion.split("\\.");
            String[] needVersionArray = needVersion.split("\\.");

            int nativeVersionLenth = nativeVersionArray.length;
            int needVersionLenth = needVersionArray.length;
            // Only the segment positions both versions have are compared here; leftover need
            // segments are checked after the loop.
            int length = Math.min(needVersionLenth, nativeVersionLenth);

            for (int i = 0; i < length; i++) {
                // 既有数字又有字母的，按照字符串排序对比
                String nativeVersionStr = nativeVersionArray[i];
                String needVersionStr = needVersionArray[i];
                // The first unequal segment decides the result; equal segments continue to the
                // next index.
                try {
                    // dig
                    int nativeVersionInt = Integer.parseInt(nativeVersionStr);
                    int needVersionInt = Integer.parseInt(needVersionStr);

                    if (nativeVersionInt < needVersionInt) {
                        isEligibility = false;
                        return isEligibility;
                    } else if (nativeVersionInt > needVersionInt) {
                        isEligibility = true;
                        return isEligibility;
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Runs when either segment is not a plain integer, and then both are compared
                    // as strings. Example: "10" vs "9a" have the same length, and '1' < '9', so
                    // the result is false.
                    int compareValue = compareStr(nativeVersionStr,needVersionStr);

                    if (compareValue < 0) {
                        isEligibility = false;
                        return isEligibility;
                    } else if (compareValue > 0) {
                        isEligibility = true;
                        return isEligibility;
                    }

                }

            }
            // Reached only when all shared segments are equal. Extra need segments pass only if
            // made of zeros: "1.2" vs "1.2.0" is true, while "1.2" vs "1.2.1" is false.
            for (int i = length; i < needVersionLenth; i++) {
                if (!needVersionArray[i].matches("0+")) {
                    isEligibility = false;
                    return isEligibility;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isEligibility = false;
        }
        return isEligibility;
    }

    /**
     * 先按长度比较，长度相同再按字典序比较
     */
    private static int compareStr(String srcStr , String dstStr){
        if(srcStr == null && dstStr == null){
            return 0 ;
        } else if(srcStr == null){
            return -1 ;
        } else if (dstStr == null){
            return 1;
        }

        int sl = srcStr.length();
        int dl = dstStr.length();

        if(sl < dl) return -1;
        if(sl > dl) return 1 ;

        return srcStr.compareTo(dstStr);
    }

    public static List<ActivityManager.RecentTaskInfo> getRecentTasks(ActivityManager am, int maxQuery, int flag) {
        // Always returns a new list, empty when am is null, so callers can modify it.
        ArrayList<ActivityManager.RecentTaskInfo> res = new ArrayList<ActivityManager.RecentTaskInfo>();

        if (am == null) return res;

        List<ActivityManager.RecentTaskInfo> recentList = am.getRecentTasks(maxQuery, flag);
        res.addAll(recentList);

        return  res;
    }

    public static List<ActivityManager.RecentTaskInfo> getRecentTasks(ActivityManager am, int maxQuery) {
        // Passes this fixed flag value unchanged to the three-argument overload.
        int flags = 62;
        return getRecentTasks(am, maxQuery, flags);
    }
    
    public static void moveTaskToFront(ActivityManager am, ActivityManager.RecentTaskInfo savedTopAppTask) {
        // A null task maps to -1, which the int overload treats as nothing to move.
        int savedTopAppTaskId = -1;
        if (savedTopAppTask != null) {
            savedTopAppTaskId = savedTopAppTask.id;
        }
        moveTaskToFront(am, savedTopAppTaskId);
    }

    public static void moveTaskToFront(ActivityManager am, int savedTopAppTaskId) {
        // A negative id only logs and returns; nothing is started here.
        if (savedTopAppTaskId < 0) {
            DebugLogUtil.d(LOG_TAG, "savedTopAppTaskId < 0 try start home");
            return;
        }
        if (am == null) {
            return;
        }
        try {
            DebugLogUtil.d(LOG_TAG, "move task id = " + savedTopAppTaskId + " to front");
            // Exceptions from the move, for example a refused permission, are logged and not
            // rethrown.
            am.moveTaskToFront(savedTopAppTaskId, 0);
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, "moveTaskToFront failed !" + e + " try start home");
        }
    }

    public static void moveLauncherToFront(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        // setFlags replaces any earlier flags, then NEW_TASK is added so a non-Activity context
        // can start the home screen. startActivity is not wrapped, so its exceptions propagate.
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(home);
    }

    /**
     * 是否安装app
     *
     * @param context
     * @param packagename
     * @return
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
            // Any exception, including NameNotFoundException for a missing package, leaves
            // packageInfo null, so the result is false.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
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

    /**
     * 启动第三方应用
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean startApp(Context context, String packageName) {
        // Unlike the Intent overload, this adds no flags and does not catch exceptions from
        // startActivity.
        if (packageName == null) {
            DebugLogUtil.d(LOG_TAG, "packageName == null");
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        if ((launchIntent) == null) {
            // No launch intent is treated as not installed and reported to the user with a toast.
            String toastMsg = context.getResources().getString(R.string.smart_info_toast_not_install);
            KeyguardToast.simpleShow(context, toastMsg);
            return false;
        }
        context.startActivity(launchIntent);
        return true;
    }

    /**
     * 将字节数转换为以MB为单位的数字字符串
     */
    public static String convertBytesToMegaBytesStr(long size) {
        // Example: 1572864 bytes gives 1.5 MB, which formats as "1.5M". 500 bytes formats as "0M".
        double megaSize = AppOperateUtils.convertBytesToMegaBytes((double)size);
        return formatDecimalNumber(megaSize)+"M";
    }

    /**
     * 将字节数转为MB
     *
     */
    public static double convertBytesToMegaBytes(double size) {
        // Uses binary megabytes, dividing by 1024 twice.
        return size / 1024.0 / 1024.0;
    }

    /**
     * 返回形如#.#的数字
     */
    public static String formatDecimalNumber(double number) {
        // Keeps at most one fractional digit, rounding half-even by default (1.25 gives "1.2"),
        // drops a trailing ".0", and uses the default locale's decimal separator.
        DecimalFormat df1 = new DecimalFormat("#.#");

        return df1.format(number);
    }
}
