/*
 * Keeps a process-wide list of IBusListener and fans each posted BusEvent out to them. post can be
 * called from any thread, because delivery is moved onto the UI thread through UiThreadUtil. The
 * list is copied under its lock, so listeners can add or remove themselves during delivery.
 */
package hh.hh.hh.lflw.hh.infostream.ui.bus;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.thread.UiThreadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * In-process UI event bus. Events are delivered on the main thread to the listeners registered at
 * delivery time; a listener must be removed when its view is destroyed.
 */
public class Bus {
    private static final String TAG = "Bus";

    private final List<IBusListener> mListeners = new ArrayList<>();

    private Bus() {
    }

    private static class SingletonHolder {
        private static final Bus INSTANCE = new Bus();
    }

    public static Bus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addListener(IBusListener listener) {
        synchronized (mListeners) {
            // Null and duplicate listeners are ignored, so each listener receives a given post at
            // most once.
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void removeListener(IBusListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public void post(final BusEvent event) {
        DebugLogUtil.d(TAG, "post " + event);
        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<IBusListener> listeners;
                synchronized (mListeners) {
                    // The snapshot is taken at delivery time, not post time. A listener removed in
                    // between is not called, and removals during the loop do not disturb the
                    // iteration.
                    listeners = new ArrayList<>(mListeners);
                }
                for (IBusListener listener : listeners) {
                    listener.onBusEvent(event);
                }
            }
        });
    }
}
