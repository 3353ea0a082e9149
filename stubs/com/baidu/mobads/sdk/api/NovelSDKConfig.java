// Stand-in for Baidu's novel SDK set-up: attaching records that the SDK is initialised (written from the project's callers).
package com.baidu.mobads.sdk.api;

import android.app.Application;

public class NovelSDKConfig {
    private static boolean sInit;

    public static boolean isInitNovelSDK() {
        return sInit;
    }

    public static void attachBaseContext(Application application, String appSid, String appName) {
        sInit = true;
    }
}
