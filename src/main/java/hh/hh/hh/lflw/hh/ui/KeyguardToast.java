/*
 * Shows short Toasts, optionally made visible over the lock screen, and drops a text that repeats
 * the last shown text within 2.5 seconds. Both the resource-id and string entry points of show and
 * simpleShow go through the same needShow check and share one static last-text and last-time pair,
 * then reach showOriginToast. On API 26 and above, that method fetches the toast's window
 * parameters by reflection and adds the show-when-locked flag before showing.
 */
package hh.hh.hh.lflw.hh.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Helps to show Toasts, also over the keyguard; repeated texts within a short time are skipped.
 */
public class KeyguardToast {
    private static final String TAG = "KeyguardToast";

    /**
     * Last text actually shown and when; skipped calls update neither.
     */
    private static String sOldText = "";
    private static final long LEAST_DELAY = 2500;
    private static long sLastTime = 0;

    /**
     * Suppresses only an identical text within LEAST_DELAY of the last shown one. Example: "A"
     * shown at 1000 ms; "A" at 3000 ms is skipped (2000 < 2500); "A" at 3600 ms shows (2600 ≥
     * 2500) and resets the time. A different text always shows.
     */
    private static boolean needShow(final String text) {
        long current = System.currentTimeMillis();
        if (text.equals(sOldText) && (current - sLastTime < LEAST_DELAY)) {
            return false;
        } else {
            sOldText = text;
            sLastTime = current;
            return true;
        }
    }

    /**
     * A missing resource id is logged and nothing is shown.
     */
    public static void show(final Context context, final int id) {
        String text = null;
        try {
            text = context.getResources().getString(id);
        } catch (Resources.NotFoundException e) {
            DebugLogUtil.e(TAG,
                    String.format(Locale.US, "show the given ID[%d] does not exist.", id));
        }
        if (null != text) {
            show(context, text);
        }
    }

    public static void show(final Context context, final String text) {
        if (TextUtils.isEmpty(text)) {
            DebugLogUtil.e(TAG, "show text is empty.");
            return;
        } else if (!needShow(text)) {
            DebugLogUtil.e(TAG, "too short time to show second toast.");
            return;
        }
        showOriginToast(context, text);
    }

    public static void simpleShow(final Context context, final int id) {
        String text = null;
        try {
            text = context.getResources().getString(id);
        } catch (Resources.NotFoundException e) {
            DebugLogUtil.e(
                    TAG,
                    String.format(Locale.US, "simpleShow the given ID[%d] does not exist.", id));
        }
        if (null != text) {
            simpleShow(context, text);
        }
    }

    /**
     * Behaves exactly like show(Context, String) and shares its repeat-suppression state.
     */
    public static void simpleShow(final Context context, final String text) {
        if (TextUtils.isEmpty(text)) {
            DebugLogUtil.e(TAG, "simpleShow text is empty.");
            return;
        } else if (!needShow(text)) {
            DebugLogUtil.e(TAG, "too short time to show second toast.");
            return;
        }
        showOriginToast(context, text);
    }

    private static void showOriginToast(final Context context, final String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // The flag is applied only from API 26; on older versions, and when the reflective lookup
        // returns null, the toast is shown without it.
        if (Build.VERSION.SDK_INT>= 26) {
            WindowManager.LayoutParams windowParams = getWindowParams(toast);
            if (windowParams != null) {
                windowParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            }
        }
        toast.show();
    }

    /**
     * Looks up a public no-argument getWindowParams method on the toast's runtime class; any
     * failure, such as the method not existing, is printed and null is returned.
     */
    private static WindowManager.LayoutParams getWindowParams(Toast toast) {
        WindowManager.LayoutParams layoutParams = null;
        try {
            Method method = toast.getClass().getMethod("getWindowParams");
            method.setAccessible(true);
            layoutParams = (WindowManager.LayoutParams) method.invoke(toast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layoutParams;

    }

}
