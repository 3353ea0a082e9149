/*
 * Process-wide entry point for the three info stream requests. It holds the application context
 * from the first getInstance call. Each method builds a new service object and runs its getData on
 * the calling thread. The method returns the parsed response, or lets NetException propagate.
 */
package hh.hh.hh.lflw.hh.a.infostream.network;

import android.content.Context;

import hh.hh.hh.lflw.hh.a.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamChannelResponse;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamConfigResponse;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamListResponse;

public final class InternetManager {
    private static final String TAG = "InternetManager";

    private static InternetManager sInternetManager = null;

    private Context mContext;

    private InternetManager(Context context) {
        // Keeps the application context rather than the given one, so a passed Activity is not
        // retained by the singleton.
        mContext = context.getApplicationContext();
    }

    /**
     * Lazily creates the single instance under a class lock. The context passed on later calls is
     * ignored.
     */
    public static synchronized InternetManager getInstance(Context context) {
        if (null == sInternetManager) {
            sInternetManager = new InternetManager(context);
        }
        return sInternetManager;
    }

    public InfoStreamConfigResponse getInfoStreamConfig() throws NetException {
        return new InfoStreamConfigGetService(mContext).getData();
    }

    public InfoStreamChannelResponse getInfoStreamChannel() throws NetException {
        return new InfoStreamChannelGetService(mContext).getData();
    }

    /**
     * Passes all arguments unchanged to the InfoStreamListGetService constructor, so refreshType
     * must be non-null. A new service, and a new set of device parameters, is built on every call.
     */
    public InfoStreamListResponse getInfoStreamListData(String positionId, String channelId, int cpId, String sdkChannelId, int page, int curDayPage, int size, @InfoStreamListGetService.ReqScene int reqScene, String refreshType) throws NetException {
        return new InfoStreamListGetService(mContext, positionId, channelId, cpId, sdkChannelId, page, curDayPage, size, reqScene, refreshType).getData();
    }
}
