/*
 * Callback for a download's success (file path and install flag), progress, failure and pause.
 */
package hh.hh.hh.lflw.hh.a.infostream.appdownload.callback;

public interface DownLoadCallback {
    void downloadSuccess(String filePath, boolean install);

    void downloadProgressChanged();

    void downloadFail();

    void downloadPause();
}
