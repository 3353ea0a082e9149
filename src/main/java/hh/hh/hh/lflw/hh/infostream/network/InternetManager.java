/*
 * Single process-wide entry point for the info stream requests. It holds the application context.
 * Each call builds a new service object with that context and returns the service's getData
 * result. A NetException from the request or from parsing reaches the caller unchanged.
 */
package hh.hh.hh.lflw.hh.infostream.network;

import android.content.Context;

import hh.hh.hh.lflw.hh.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamChannelResponse;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamConfigResponse;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamListResponse;

public final class InternetManager {
    private static final String TAG = "InternetManager";

    /**
     * Uses the application context, not the caller's, so the singleton does not keep an Activity
     * or other short-lived context alive.
     */
    private Context mContext;

    private static InternetManager sInternetManager = null;

    private InternetManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create only one instance. Any context passed after
     * the first call is ignored.
     */
    public static synchronized InternetManager getInstance(Context context) {
        if (sInternetManager == null) {
            sInternetManager = new InternetManager(context);
        }

        return sInternetManager;
    }

    /**
     * get default config
     */
    public InfoStreamConfigResponse getInfoStreamConfig() throws NetException {
        return new InfoStreamConfigGetService(mContext).getData();
    }

    public InfoStreamChannelResponse getInfoStreamChannel() throws NetException {
        return new InfoStreamChannelGetService(mContext).getData();
    }


    public InfoStreamListResponse getInfoStreamListData(String positionId,
                                                        String channelId,
                                                        int acId,
                                                        String sdkChannelId,
                                                        int page,
                                                        int dpage,
                                                        int size,
                                                        @InfoStreamListGetService.ReqScene int scene,
                                                        String refreshType) throws NetException {
        // The arguments go straight to the service constructor, which adds them to the query
        // alongside device data. scene is not checked against any list, since ReqScene declares no
        // values.
        return new InfoStreamListGetService(mContext, positionId, channelId, acId,
                sdkChannelId, page, dpage, size, scene, refreshType).getData();
    }
}
