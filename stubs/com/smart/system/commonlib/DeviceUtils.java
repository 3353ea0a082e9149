// Stand-in for the maker's common library: the device's Android id (written from the project's callers).
package com.smart.system.commonlib;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
