package hh.hh.hh.lflw.hh.infostream.appdownload.callback;

/**
 * Callbacks for one app download; downloadSuccess passes the saved file path and whether to
 * install silently.
 */
public interface DownLoadCallback {
    /**
     * 下载暂停
     */
    void downloadPause();

    /**
     * 下载失败
     */
    void downloadFail();

    /**
     * 下载进度改变
     */
    void downloadProgressChanged();

    /**
     * 下载完成
     *
     * @param path     文件路径
     * @param isSilent 是否静默安装
     */
    void downloadSuccess(String path, boolean isSilent);
}
