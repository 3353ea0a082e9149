package hh.hh.hh.lflw.hh.infostream.appdownload;

import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;

public class AppDownloadConstant {
    public static String getDownloadAppCache() {
        // The cache directory sits under the files path from DataCache, in a prireRa/imageCache
        // subfolder.
        return DataCache.getFilesPath() + "/prireRa/imageCache";
    }
}
