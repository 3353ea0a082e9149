// Stand-in for the maker's analytics service: it logs each event, no upload (written from the project's callers).
package com.smart.system.commonlib.analysis;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class StatsAgent {
    private static final String TAG = "StatsAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " label:" + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        Log.d(TAG, "onEvent " + eventId + " " + values);
    }
}
