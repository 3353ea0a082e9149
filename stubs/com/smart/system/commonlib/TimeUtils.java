// Stand-in for the maker's common library: keeps the offset between the server's clock and this device's (written from the project's callers).
package com.smart.system.commonlib;

import android.util.Log;

import java.util.Date;

public class TimeUtils {
    private static final String TAG = "TimeUtils";

    /**
     * Server time minus local time, in ms.
     */
    private static volatile long sSerTimeOffset;

    /**
     * Takes the server time of a response (its Date header).
     */
    public static void updateSerTime(Date serverDate) {
        if (serverDate == null) {
            return;
        }
        sSerTimeOffset = serverDate.getTime() - System.currentTimeMillis();
        Log.d(TAG, "updateSerTime " + serverDate + ", offset:" + sSerTimeOffset);
    }
}
