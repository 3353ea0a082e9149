// Stand-in for Xiaodu's video SDK entry point: answers channel-list loads on the main thread with the channels named in the request (written from the project's callers).
package com.xiaodutv;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaodutv.libnetmodule.model.ChannelLabelListData;

import java.util.ArrayList;
import java.util.List;

public class BDVSDK {
    private static OnVideoChannelLoadListener sChannelLoadListener;

    /**
     * The stand-in needs no set-up.
     */
    public static boolean isSDKInited() {
        return true;
    }

    // The stand-in plays nothing, so it needs no host Activity.
    public static void setEnv(Activity activity) {
    }

    public static void unsetEnv(Activity activity) {
    }

    public static void setOnVideoChannelLoadListener(OnVideoChannelLoadListener listener) {
        sChannelLoadListener = listener;
    }

    /**
     * Answers one channel per comma-separated numeric id in the request; an empty request gives an
     * empty list, a malformed id a failure.
     */
    public static void loadVideoChannel(String channelIds) {
        final OnVideoChannelLoadListener listener = sChannelLoadListener;
        final List<ChannelLabelListData.ChannelLabel> channels = new ArrayList<>();
        boolean ok = true;
        if (channelIds != null) {
            for (String id : channelIds.split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                try {
                    ChannelLabelListData.ChannelLabel label = new ChannelLabelListData.ChannelLabel();
                    label.id = Integer.parseInt(id.trim());
                    channels.add(label);
                } catch (NumberFormatException e) {
                    ok = false;
                }
            }
        }
        final boolean success = ok;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onLoadSuccess(channels);
                } else {
                    listener.onLoadFailed();
                }
            }
        });
    }

    public interface OnVideoChannelLoadListener {
        void onLoadSuccess(List<ChannelLabelListData.ChannelLabel> channelList);

        void onLoadFailed();
    }
}
