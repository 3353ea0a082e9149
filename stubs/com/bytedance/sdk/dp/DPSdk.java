// Stand-in for ByteDance's content SDK entry point: init records the app context, start answers on the main thread, factory hands out the stand-in widgets; no network (written from the project's callers).
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DPSdk {
    private static final IDPWidgetFactory sFactory = new StandInWidgetFactory();
    private static Context sContext;
    private static boolean sStarted;

    private DPSdk() {
    }

    public static void init(Context context, String appId) {
        sContext = context.getApplicationContext();
    }

    /**
     * Succeeds once init has run; the result arrives on the main thread.
     */
    public static void start(final StartListener listener) {
        final boolean success = sContext != null;
        sStarted = success;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStartComplete(success, success ? "started" : "init not called");
                }
            }
        });
    }

    public static boolean isStartSuccess() {
        return sStarted;
    }

    public static IDPWidgetFactory factory() {
        return sFactory;
    }

    static Context getContext() {
        return sContext;
    }

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }
}
