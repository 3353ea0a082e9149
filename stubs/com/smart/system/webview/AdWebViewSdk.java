// Stand-in for the maker's web-page library: its init only logs the config (written from the project's callers).
package com.smart.system.webview;

import android.content.Context;
import android.util.Log;

public class AdWebViewSdk {
    private static final String TAG = "AdWebViewSdk";

    public static void init(Context context, WebPlusConfig config) {
        Log.d(TAG, "init " + config);
    }
}
