/*
 * Answers two questions about a set of permissions before a runtime-permission prompt: whether all
 * of them are granted, and whether any of them needs an explanation first.
 */
package hh.hh.hh.lflw.hh.infostream.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限检查
 */
public class EasyPermissions {

    /**
     * 是否已获得全部权限；6.0 以下安装时即已授予
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Stops at the first missing permission; an empty list counts as all granted.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否有任一权限需要向用户说明理由（曾被拒绝且未勾选"不再询问"）
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... perms) {
        // Returns true as soon as one permission qualifies; with no permissions given it returns
        // false.
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }
}
