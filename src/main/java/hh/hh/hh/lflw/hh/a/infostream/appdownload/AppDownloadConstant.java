/*
 * Builds the app-download cache directory path by appending a fixed subfolder to the DataCache
 * files path.
 */
package hh.hh.hh.lflw.hh.a.infostream.appdownload;

import hh.hh.hh.lflw.hh.a.infostream.common.data.DataCache;

public class AppDownloadConstant {
    public static String getDownloadAppCache() {
        return DataCache.getFilesPath() + "/prireRa/imageCache";
    }
}
