/*
 * Caches one Typeface per asset path in a static map shared by all callers and synchronized on
 * that map. The first request for a path loads it from the application's assets, and every later
 * request for the same path, including after a failure, is answered from the map.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from assets once and keeps them, e.g. "fonts/Roboto-Light.ttf".
 */
public class FontCacheUtil {
    private static final String TAG = "FontCacheUtil";
    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    /**
     * A missing or failed typeface leaves the TextView's current typeface unchanged; a null
     * TextView returns before any loading.
     */
    public static void setTextAppearance(TextView tv, String assetFontPath, Context ctx) {
        if (tv == null) {
            return;
        }
        Typeface typeface = getTypeface(ctx, assetFontPath);
        if (typeface != null) {
            tv.setTypeface(typeface);
        }
    }

    private static Typeface getTypeface(Context ctx, String assetFontPath) {
        synchronized (sTypefaces) {
            // containsKey is used instead of a null check on get, because a failed load is stored
            // as null and must still count as a hit.
            if (sTypefaces.containsKey(assetFontPath)) {
                return sTypefaces.get(assetFontPath);
            }
            Typeface typeface = null;
            try {
                // ctx is needed only on the first request for a given path; later requests never
                // touch it.
                typeface = Typeface.createFromAsset(ctx.getApplicationContext().getAssets(), assetFontPath);
            } catch (Exception e) {
                DebugLogUtil.e(TAG, "createFromAsset " + assetFontPath + " error: " + e.getMessage());
            }
            // 加载失败也记下，不再重复尝试
            sTypefaces.put(assetFontPath, typeface);
            return typeface;
        }
    }
}
