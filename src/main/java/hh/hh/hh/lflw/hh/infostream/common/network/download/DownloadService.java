/*
 * Downloads a URL fully into memory. downloadByteArray opens a stream through RequestApi, copies
 * it in 1024-byte chunks and closes the stream afterwards. Between chunks NetWorkUtils can ask for
 * the download to stop, which the forced flag overrides. Any failure, including that stop, reaches
 * the caller as NetException(3).
 */
package hh.hh.hh.lflw.hh.infostream.common.network.download;

import android.content.Context;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.NetWorkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadService {
    private static final String TAG = "DownloadService";

    private Context mContext;

    private static final int BUFFER = 1024;

    public DownloadService(Context context) {
        mContext = context;
    }

    /**
     * The stream is closed in finally on both paths, and a failed close is only printed so it
     * cannot replace the result or the thrown NetException.
     */
    public byte[] downloadByteArray(String downloadUrl,boolean forced) throws NetException {
        ByteArrayOutputStream fos = null;
        InputStream is = null;
        byte[] b = null;
        try {
            fos = new ByteArrayOutputStream();
            is = RequestApi.getInstance(mContext).requestGetInputStream(downloadUrl);
            writeInputStreamToOutputStream(is, fos,forced);
            b = fos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            throw new NetException(3);
        } finally {
            try {
                if (null != is) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    private void writeInputStreamToOutputStream(InputStream is, OutputStream fos,boolean forced) throws IOException {
        byte[] buffer = new byte[BUFFER];
        int len = -1;
        // The interruption check runs after each chunk is written, so up to one buffer (1024
        // bytes) lands in the output before a stop takes effect.
        while ((len = is.read(buffer)) != -1) {
            fos.write(buffer, 0, len);

            boolean interruptDownload = NetWorkUtils.needInterruptDownloadOrNot();
            if (interruptDownload && !forced) {
                DebugLogUtil.d(TAG, "interrupt download true.");
                // Throws so the caller does not take truncated data for a complete download.
                throw new IOException("download interrupted");
            }
        }
    }

    /**
     * Returns true only on a mobile data network when the remaining allowance is known (not -1)
     * and below the total. For example, total 5000 with 3000 left gives true, while 8000 left or
     * -1 gives false.
     */
    private boolean isMobileDataLimitToDownload(int totalLength, int remainData) {
        boolean isMobileDataNetwork = NetWorkUtils.isMobileDataNetwork(mContext);
        if (!isMobileDataNetwork) {
            DebugLogUtil.d(TAG, "isMobileDataLimitToDownload netWork isLimit : false.");
            return false;
        }

        if (remainData != -1 && remainData < totalLength) {
            DebugLogUtil.d(TAG, "isMobileDataLimitToDownload isLimit : true.");
            return true;
        }
        DebugLogUtil.d(TAG, "isMobileDataLimitToDownload remainData isLimit : true.");
        return false;
    }
}
