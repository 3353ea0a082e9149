// Stand-in for the maker's common library: null-safe list helpers and the app-settings launcher (written from the project's callers).
package com.smart.system.commonlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import java.util.List;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getListSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * null when the list is null or the index is out of range.
     */
    public static <T> T getListIndex(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <T> void addIfNotExist(List<T> list, T item) {
        if (list != null && !list.contains(item)) {
            list.add(item);
        }
    }

    public static <T> void addAll(List<T> dest, List<? extends T> src) {
        if (dest != null && src != null) {
            dest.addAll(src);
        }
    }

    /**
     * Inserts at index; an index past the end appends.
     */
    public static <T> void add(List<T> list, T item, int index) {
        if (list == null) {
            return;
        }
        if (index >= 0 && index <= list.size()) {
            list.add(index, item);
        } else {
            list.add(item);
        }
    }

    /**
     * Opens the system settings page of this app.
     */
    public static void goAppDetailSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "goAppDetailSettings", e);
        }
    }
}
