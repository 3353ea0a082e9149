/*
 * Reads a URL's response body fully into memory. downloadByteArray opens the stream through the
 * shared RequestApi, copies it in 1024-byte chunks into a ByteArrayOutputStream and closes the
 * stream afterwards. Copying can stop early when NetWorkUtils asks for an interrupt, unless the
 * caller forces the download; in that case the bytes read so far are returned as a normal result.
 * Any failure is rethrown as a NetException.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.network.download;

import android.content.Context;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.a.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.a.infostream.common.network.utils.NetWorkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadService {

    private static final String TAG = "DownloadService";

    private static final int BUFFER = 1024;

    private Context mContext;

    public DownloadService(Context context) {
        mContext = context;
    }

    public byte[] downloadByteArray(String address, boolean forced) throws NetException {
        ByteArrayOutputStream baos = null;

        InputStream is = null;
        byte[] dataArray = null;
        try {
            baos = new ByteArrayOutputStream();
            is = RequestApi.getInstance(mContext).requestGetInputStream(address);
            writeInputStreamToOutputStream(is, baos, forced);

            dataArray = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception, including the NetException that RequestApi throws for a non-2xx
            // status, is replaced by a NetException built with 3, so the original status is not
            // carried over.
            throw new NetException(3);
        } finally {
            // Closing the body stream releases the OkHttp response it came from. A close error is
            // only logged, so it cannot replace the result or the NetException already thrown.
            try {
                if (null != is) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return dataArray;
    }

    private void writeInputStreamToOutputStream(InputStream is, OutputStream fos, boolean forced) throws IOException {
        byte[] buff = new byte[BUFFER];
        int len  = -1;
        // read returns -1 only at end of stream and may fill less than the buffer, so exactly len
        // bytes are written each time.
        while ((len = is.read(buff)) != -1) {
            fos.write(buff,0,len);

            // Checked after each chunk is written, so an interrupt returns normally with a
            // truncated body. For example, interrupting after two reads of 1024 bytes leaves 2048
            // bytes in the output.
            if (NetWorkUtils.needInterruptDownloadOrNot() && !forced) {
                DebugLogUtil.d(TAG, "interrupt download true.");
                return;
            }

        }
    }

    /**
     * True only on a mobile data network when the remaining allowance is known and smaller than
     * length. With length 500, remainData 200 gives true, while remainData -1 or 800 gives false.
     */
    private boolean isMobileDataLimitToDownload(int length, int remainData) {
        if (!NetWorkUtils.isMobileDataNetwork(mContext)) {
            DebugLogUtil.d(TAG, "isMobileDataLimitToDownload netWork isLimit : false.");

            return false;
        } else if (remainData != -1 && remainData < length) {
            DebugLogUtil.d(TAG, "isMobileDataLimitToDownload isLimit : true.");

            return true;
        } else {
            DebugLogUtil.d(TAG, "isMobileDataLimitToDownload remainData isLimit : true.");

            return false;
        }
    }

}
