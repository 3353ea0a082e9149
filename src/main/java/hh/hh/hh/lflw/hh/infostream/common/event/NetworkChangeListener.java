/*
 * Callback for connectivity changes. connected is true when an active network is connected.
 */
package hh.hh.hh.lflw.hh.infostream.common.event;

import android.content.Context;

/**
 * Told by NetworkChangeManager when the connectivity changes.
 */
public interface NetworkChangeListener {
    void onNetworkStateChange(Context context, boolean connected);
}
