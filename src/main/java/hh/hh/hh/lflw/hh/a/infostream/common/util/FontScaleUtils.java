/*
 * Applies a font scale to a Resources object in place, or to a new Context derived from a base
 * one. updateConfigFontScale writes the scale into the Resources' configuration and pushes it back
 * only when the value changed. createConfigurationContext sets the scale on the configuration read
 * from the base context's resources, builds the new context from it, and logs before and after
 * under the caller's scene label.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

public class FontScaleUtils {

    private static final String TAG = "FontScaleSetting";

    /**
     * 设置Resources 的font scale， 需要fontScale有变化时才会更新
     */
    public static void updateConfigFontScale(Resources res, float fontScale) {
        Configuration cfg = res.getConfiguration();
        // The floats are compared exactly, so asking for 1.15f when 1.15f is already set skips
        // updateConfiguration, while any tiny difference triggers it.
        if (cfg.fontScale != fontScale) {
            cfg.fontScale = fontScale;
            // 更新应用配置声明
            res.updateConfiguration(cfg, res.getDisplayMetrics());
        }
    }

    /**
     * 创建一个新的ConfigurationContext， 含新的 fontScale 设置
     */
    public static Context createConfigurationContext(String scene, Context baseCtx, float fontScale) {
        Context newCtx = baseCtx;

        // 构造自己的 configuration
        Resources res = baseCtx.getResources();
        Configuration config = res.getConfiguration();
        Log.d(TAG, scene + ", createConfigurationContext config.fontScale=" + config.fontScale + ", fontScale:" + fontScale);
        config.fontScale = fontScale;

        // 更新应用配置变更
        newCtx = baseCtx.createConfigurationContext(config);
        Log.d(TAG, scene + ", createConfigurationContext baseCtx:" + baseCtx + ", newCtx:" + newCtx);
        return newCtx;
    }
}
