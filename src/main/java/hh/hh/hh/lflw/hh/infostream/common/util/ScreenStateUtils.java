/*
 * Reports through PowerManager whether the device is interactive.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * 屏幕状态
 */
public class ScreenStateUtils {

    /**
     * 屏幕是否亮着（可交互）
     */
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // With no PowerManager available, the screen is assumed to be on.
        return pm == null || pm.isInteractive();
    }
}
