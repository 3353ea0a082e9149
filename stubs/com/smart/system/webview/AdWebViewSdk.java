// Stand-in for the maker's web-page library: its init only records the config (written from the project's callers).
package com.smart.system.webview;

import android.content.Context;
import android.util.Log;

public class AdWebViewSdk {
    private static final String TAG = "AdWebViewSdk";

    private static WebPlusConfig sConfig;

    public static void init(Context context, WebPlusConfig config) {
        sConfig = config;
        Log.d(TAG, "init " + config);
    }
}
