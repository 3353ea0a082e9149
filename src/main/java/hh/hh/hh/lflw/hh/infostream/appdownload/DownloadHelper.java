package hh.hh.hh.lflw.hh.infostream.appdownload;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import hh.hh.hh.lflw.hh.ui.KeyguardToast;
import hh.hh.hh.lflw.hh.infostream.StoreManager;
import hh.hh.hh.lflw.hh.infostream.appdownload.callback.DownLoadCallback;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.FileUtils;
import hh.hh.hh.lflw.hh.infostream.R;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadHelper {
    private static final String TAG = "DownloadHelper";
    private LinkedBlockingQueue<Runnable> mSingleQueue = new LinkedBlockingQueue<>();
    private ThreadPoolExecutor mSingleThread = new ThreadPoolExecutor(1, 1,
            1000, TimeUnit.MILLISECONDS, mSingleQueue,
            Executors.defaultThreadFactory());
    private Context mContext;
    private Handler mHandler = new Handler() {
    };
    private DownLoadCallback mCallBack;
    private String mApkFileUrl;

    public DownloadHelper(Context context) {
        mContext = context;
    }

    public void download(String url, String mimeType) {
        download(url, url, mimeType);
    }

    public void download(String url, String name, String mimeType) {
        mApkFileUrl = AppDownloadConstant.getDownloadAppCache() + File.separator
                + StoreManager.constructValidFileNameByUrl(url);

        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        request.setDestinationInExternalFilesDir(mContext,
                "/prireRa/imageCache", StoreManager.constructValidFileNameByUrl(name));
        long downloadID = downloadManager.enqueue(request);

        //check downloading status by a loop
        DownloadTask task = new DownloadTask(downloadID, mimeType);
        mSingleThread.execute(task);
    }

    public void setDownLoadCallback(DownLoadCallback callback) {
        mCallBack = callback;
    }

    class DownloadTask implements Runnable {
        private long downloadId;
        private boolean isApk, isFinished;
        private String downloadPath;

        public DownloadTask(long downID, String mimeType) {
            downloadId = downID;
            if (mimeType.equals("application/vnd.android.package-archive")) {
                isApk = true;
            }
        }

        public void run() {
            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor mCursor = downloadManager.query(query);
            if (mCursor.moveToFirst()) {
                int status = mCursor.getInt(mCursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));

                DebugLogUtil.d(TAG, "downlaod status:" + status);

                switch (status) {
                    case DownloadManager.STATUS_RUNNING:
                        if (mCallBack != null) {
                            mCallBack.downloadProgressChanged();
                        }
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        if (mCallBack != null) {
                            mCallBack.downloadPause();
                        }
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        isFinished = true;
                        break;
                    case DownloadManager.STATUS_FAILED:
                        downloadFail();
                        mCursor.close();
                        return;
                    default:
                        break;
                }
                if (!isFinished) {
                    mHandler.postDelayed(this, 100);
                } else if (mCallBack != null) {
                    int nameIdx, uriIdx;
                    nameIdx = mCursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                    uriIdx = mCursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        downloadPath = mCursor.getString(nameIdx);
                    } else {
                        String fileUri = mCursor.getString(uriIdx);
                        Uri uri = Uri.parse(fileUri);
                        downloadPath = uri.getPath();
                    }
                    mCallBack.downloadSuccess(downloadPath, isApk);
                }
            } else {
                downloadFail();
            }
            mCursor.close();
        }

        private void downloadFail() {
            KeyguardToast.simpleShow(mContext,
                    mContext.getResources().getString(R.string.smart_info_toast_download_fail));
            DebugLogUtil.d(TAG, "download fail, delete file:" + mApkFileUrl);
            FileUtils.delete(mApkFileUrl);
            if (mCallBack != null) {
                mCallBack.downloadFail();
            }
        }
    }
}
