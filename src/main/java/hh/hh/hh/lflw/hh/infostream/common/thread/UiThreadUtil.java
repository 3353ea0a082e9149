/*
 * Holds one Handler bound to the main Looper, created when getInstance first loads the holder
 * class, and uses it to run Runnables on the main thread.
 */
package hh.hh.hh.lflw.hh.infostream.common.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Access to the main thread: its Handler, and running a task there.
 */
public class UiThreadUtil {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private UiThreadUtil() {
    }

    private static class SingletonHolder {
        private static final UiThreadUtil INSTANCE = new UiThreadUtil();
    }

    public static UiThreadUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    /**
     * 已在主线程时立即执行，否则投递到主线程
     */
    public void runOnUiThread(Runnable runnable) {
        // Running inline when already on the main thread skips the message queue, so the task
        // finishes before this call returns; from any other thread it only runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }
}
