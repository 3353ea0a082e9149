package hh.hh.hh.lflw.hh.infostream.common.util;

import android.graphics.Color;
import android.support.annotation.Size;

/**
 * 颜色工具
 */

public class ColorUtils {
    private static final String TAG = "ColorUtils";

    /**
     * 将颜色解析为颜色值
     *
     * @param colorStr 颜色值的字符串
     * @return 解析不了则为Color.TRANSPARENT
     */
    public static int parseColor(String colorStr) {
        return parseColor(colorStr, Color.TRANSPARENT);
    }

    /**
     * 将颜色解析为颜色值
     *
     * @param colorString 颜色值的字符串
     * @param defColor    解析失败时的默认颜色值
     * @return 解析不了则为Def值
     */
    public static int parseColor(@Size(min = 1) String colorString, int defColor) {
        int color = defColor;
        try {
            // Unparseable, empty or null input falls back to defColor instead of throwing.
            color = Color.parseColor(colorString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

}
