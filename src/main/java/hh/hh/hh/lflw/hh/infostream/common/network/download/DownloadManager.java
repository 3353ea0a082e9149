/*
 * Fetches a URL's bytes through a shared DownloadService and turns network failures into a null
 * result. getInstance lazily builds one process-wide instance under a class lock and keeps
 * whichever Context arrives first. The constructor reads screen size from DataCache and creates
 * the DownloadService that downloadBitmap reaches through downloadByteArrayToLocal.
 */
package hh.hh.hh.lflw.hh.infostream.common.network.download;

import android.content.Context;

import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.infostream.common.network.NetException;

public class DownloadManager {
    private static final String TAG = "DownloadManager";

    private DownloadService mDownloadService = null;
    private int mScreeWidth;
    private int mScreeHeight;
    private Context mContext;

    private static final String TMP_POSTFIX = "_tmp";
    private static DownloadManager sDownloadManager = null;

    public DownloadManager(Context context) {
        mContext = context;
        mScreeWidth = DataCache.getScreenWidth(mContext);
        mScreeHeight = DataCache.getScreenHeightContainsVirtualKeyHeight(mContext);

        mDownloadService = new DownloadService(context);
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (sDownloadManager == null) {
            sDownloadManager = new DownloadManager(context);
        }
        return sDownloadManager;
    }

    private byte[] downloadByteArrayToLocal(String url,boolean downloadForced) throws NetException{
        return mDownloadService.downloadByteArray(url,downloadForced);
    }

    /**
     * Returns null instead of throwing whenever the download fails, so callers must check for
     * null. Passing downloadForced true skips the interruption check in DownloadService.
     */
    public byte[] downloadBitmap(String url,boolean downloadForced) {
        byte[] ret = null;
        try {
            ret = downloadByteArrayToLocal(url,downloadForced);
        } catch (NetException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
