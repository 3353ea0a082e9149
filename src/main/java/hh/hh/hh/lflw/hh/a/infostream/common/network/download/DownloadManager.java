/*
 * Keeps one shared instance that downloads an image's raw bytes by handing the URL to a
 * DownloadService, which the constructor creates along with the screen width and height read from
 * DataCache. A NetException from the download is logged and turned into a null result instead of
 * being passed to the caller.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.network.download;

import android.content.Context;

import hh.hh.hh.lflw.hh.a.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.a.infostream.common.network.NetException;

public class DownloadManager {
    private static final String TAG = "DownloadManager";

    private Context mContext;
    private int mScreeWidth;
    private int mScreeHeight;

    private DownloadService mDownloadService;

    private static DownloadManager sDownloadManager = null;

    private final static String TMP_POSTFIX = "_tmp";


    /**
     * Synchronized, so concurrent first calls create only one instance; the context given on any
     * later call is ignored.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (sDownloadManager == null) {
            sDownloadManager = new DownloadManager(context);
        }
        return sDownloadManager;
    }

    public DownloadManager(Context context) {
        mContext = context;
        mScreeWidth = DataCache.getScreenWidth(mContext);
        mScreeHeight = DataCache.getScreenHeightContainsVirtualKeyHeight(mContext);

        mDownloadService = new DownloadService(mContext);
    }

    private byte[] downloadByteArrayToLocal(String url, boolean forced) throws NetException {
        return mDownloadService.downloadByteArray(url, forced);
    }

    /**
     * Returns null when the download fails, so callers must check for null. Passing downloadForced
     * as true makes the service keep reading even when NetWorkUtils asks for an interrupt.
     */
    public byte[] downloadBitmap(String url, boolean downloadForced) {
        byte[] downloadBitmap = null;

        try {
            downloadBitmap = downloadByteArrayToLocal(url, downloadForced);
        } catch (NetException e) {
            e.printStackTrace();
        }

        return downloadBitmap;
    }
}
