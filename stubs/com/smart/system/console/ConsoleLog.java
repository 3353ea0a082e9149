// Stand-in for the maker's on-device debug console: it prints each line to the log (written from the project's callers).
package com.smart.system.console;

import android.util.Log;

public class ConsoleLog {
    private static final String TAG = "ConsoleLog";

    public static void println(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
