/*
 * A process-wide singleton registers one connectivity receiver on the application context and fans
 * out changes to a list of listeners. The receiver compares the current connected and Wi-Fi flags
 * with the last values it saw, and notifies only when they differ. Listeners can be added or
 * removed at any time under the list's own lock.
 */
package hh.hh.hh.lflw.hh.infostream.common.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络连接变化，并通知注册的监听者。接收器只注册一次（在 PrireRaStream.init 中），
 * 只在连接状态或是否为 WiFi 真正变化时才分发（移动网络切到 WiFi 也通知，等 WiFi 的下载由此开始），
 * 系统注册时投递的粘性广播不会重复通知。
 */
public class NetworkChangeManager {
    private static final String TAG = "NetworkChangeManager";

    private final List<NetworkChangeListener> mListeners = new ArrayList<>();
    private BroadcastReceiver mReceiver;
    /**
     * Seeded at registration before the receiver exists, then updated only inside onReceive.
     */
    private Boolean mLastConnected;
    private boolean mLastWifi;

    private NetworkChangeManager() {
    }

    private static class SingletonHolder {
        private static final NetworkChangeManager INSTANCE = new NetworkChangeManager();
    }

    public static NetworkChangeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void registerNetworkReceiver(Context context) {
        // Makes repeated calls no-ops. Because the method is synchronized, two callers cannot both
        // register.
        if (mReceiver != null) {
            return;
        }
        // The application context is kept so that the receiver does not hold on to an Activity.
        final Context appCtx = context.getApplicationContext();
        mLastConnected = NetWorkUtils.isNetworkAvailable(appCtx);
        mLastWifi = NetWorkUtils.isWifi(appCtx);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    return;
                }
                boolean connected = NetWorkUtils.isNetworkAvailable(appCtx);
                boolean wifi = NetWorkUtils.isWifi(appCtx);
                DebugLogUtil.d(TAG, "onReceive connected:" + connected + ", wifi:" + wifi + ", last:" + mLastConnected);
                // For example, going from mobile data to Wi-Fi keeps connected true but flips wifi
                // from false to true, so listeners are notified with connected true. A broadcast
                // that repeats the seeded state is dropped.
                if (mLastConnected != null && mLastConnected == connected && mLastWifi == wifi) {
                    return;
                }
                mLastConnected = connected;
                mLastWifi = wifi;
                notifyListeners(appCtx, connected);
            }
        };
        appCtx.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        DebugLogUtil.d(TAG, "registerNetworkReceiver connected:" + mLastConnected);
    }

    public void addNetworkChangeListener(NetworkChangeListener listener) {
        synchronized (mListeners) {
            // Null and duplicate listeners are ignored.
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void removeNetworkChangeListener(NetworkChangeListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public boolean isNetworkAvailable(Context context) {
        return NetWorkUtils.isNetworkAvailable(context);
    }

    private void notifyListeners(Context context, boolean connected) {
        List<NetworkChangeListener> listeners;
        synchronized (mListeners) {
            // Listeners are called on a copy made under the lock. A listener may therefore add or
            // remove listeners during its callback without causing a concurrent modification
            // error.
            listeners = new ArrayList<>(mListeners);
        }
        for (NetworkChangeListener listener : listeners) {
            listener.onNetworkStateChange(context, connected);
        }
    }
}
