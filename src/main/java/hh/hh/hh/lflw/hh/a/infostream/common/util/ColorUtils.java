/*
 * Parses color strings with Color.parseColor and returns a fallback color instead of throwing when
 * the string cannot be parsed.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.util;

import android.graphics.Color;
import android.support.annotation.Size;

/**
 * ColorUtils
 */
public class ColorUtils {
    private static final String TAG = "ColorUtils";

    public static int parseColor(String colorStr) {
        // The default of 0 is fully transparent black.
        return parseColor(colorStr, 0);
    }

    public static int parseColor(@Size(min = 1) String colorString, int defColor) {
        int color = defColor;
        try {
            // Any exception, such as an unknown color name, leaves defColor as the result.
            color = Color.parseColor(colorString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }
}
