/*
 * Applies a font scale to Android resources in one of two ways: by writing it into the
 * Configuration of an existing Resources object, or by building a new Context whose configuration
 * carries the scale while the base context keeps its own.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

/**
 * 字体缩放
 *
 */
public class FontScaleUtils {

    private static final String TAG = "FontScaleSetting";

    /**
     * Writes the scale into the object from getConfiguration and pushes it back with
     * updateConfiguration, reusing the current display metrics.
     */
    public static void updateConfigFontScale(Resources res, float fontScale){
        Configuration cfg = res.getConfiguration();
        // Exact float comparison: when the scale already matches, no update is made.
        if(cfg.fontScale != fontScale){
            cfg.fontScale = fontScale;
            res.updateConfiguration(cfg, res.getDisplayMetrics());
        }
    }

    public static Context createConfigurationContext(String scene, Context baseCtx, float fontScale){
        Context newCtx = baseCtx;
        Resources res = baseCtx.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        Log.d(TAG, scene + ", createConfigurationContext config.fontScale=" + config.fontScale + ", fontScale:" + fontScale);
        // This Configuration is a copy of getConfiguration(), so the base Resources object
        // keeps its own scale after this line.
        config.fontScale = fontScale;
        // The returned Context has its own Resources built from the modified copy, so callers must
        // use it rather than baseCtx to get scaled text.
        newCtx = baseCtx.createConfigurationContext(config);
        Log.d(TAG, scene + ", createConfigurationContext baseCtx:" + baseCtx +", newCtx:" + newCtx);
        return newCtx;
    }
}
