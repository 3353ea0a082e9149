/*
 * Manages on-disk caches for feed content: it writes downloaded bytes through a timestamped
 * temporary name, prunes cached card images that no longer belong to the current list, and maps
 * download URLs to file names to check whether an app package is already stored. For pruning,
 * deleteOldInfoCardImgs builds a keep list of MD5-named image paths for image-bearing cards.
 * deleteExcludeNameListAsync then lists the cache directory on the calling thread and deletes
 * every other file on a new background thread. All methods are static and the class keeps no state
 * beyond constants.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import android.text.TextUtils;

import hh.hh.hh.lflw.hh.a.infostream.appdownload.AppDownloadConstant;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.FileUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.MD5Util;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @Desc info stream model 的cache工具类
 */

public class StoreManager {
    private static final String TAG = "StoreManager";
    private static final int MAX_FILE_NAME_LENGTH = 200;

    public static final String TMP_POSTFIX = "_tmp";

    // 构建一个带时间戳的临时文件名字
    public static String constructTempFileNameWithTimeStamp(String fileName) {
        // Null or empty input gives null; otherwise "a.png" becomes "a.png_tmp" followed by the
        // current milliseconds.
        if (null == fileName || fileName.equals("")) {
            return null;
        }

        return fileName + TMP_POSTFIX + System.currentTimeMillis();
    }

    /**
     * The temporary path and the final path are both handed to FileUtils.writeBytesToTempFile,
     * which decides how the temporary file becomes the final one.
     */
    public static boolean saveDownloadFile(byte[] data, String filePathName) {
        String tmpFilePath = constructTempFileNameWithTimeStamp(filePathName);
        return FileUtils.writeBytesToTempFile(data, tmpFilePath, filePathName);
    }


    /**
     * 删除本地过期的图文内容的图片
     */
    public static void deleteOldInfoCardImgs(List<NewsCardItem> lists, String imgCachePath) {
        // An empty or null list returns before the directory is touched, so nothing is deleted
        // rather than everything.
        if (null == lists || lists.isEmpty()) {
            DebugLogUtil.d(TAG, "deleteOldInfoCardImgs no data.");
            return;
        }

        ArrayList<String> infoCardImgLists = getInfoCardImgFileNames(lists, imgCachePath);
        deleteExcludeNameListAsync(imgCachePath, infoCardImgLists);
    }

    private static ArrayList<String> getInfoCardImgFileNames(List<NewsCardItem> newsCardItemList, String imgCachePath) {
        ArrayList<String> infoCardImgFileNames = new ArrayList<String>();
        for (NewsCardItem item : newsCardItemList) {
            if (item instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
                int type = bean.getDisplay();

                // 仅这些展示类型带有图片
                switch (type) {
                    // Only cards with these display values keep their images; cached files of
                    // cards with any other display value fall outside the keep list and are
                    // deleted.
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 9:
                        infoCardImgFileNames.addAll(getInfoCardImgCachePath(imgCachePath, bean));
                        break;

                    default:
                        break;
                }

            } else {
                DebugLogUtil.d(TAG, "getInfoCardImgFileNames continue;");
                continue;
            }
        }

        DebugLogUtil.d(TAG, "getInfoCardImgFileNames size = " + infoCardImgFileNames.size());
        return infoCardImgFileNames;
    }


    private static ArrayList<String> getInfoCardImgCachePath(String imgCachePath, InfoStreamNewsBean bean) {
        ArrayList<String> infoCardItemImgPaths = new ArrayList<String>();
        // An empty result here means this card protects no files.
        if (null == bean || TextUtils.isEmpty(imgCachePath)) {
            DebugLogUtil.d(TAG, "getImgCachePath return null.");
            return infoCardItemImgPaths;
        }

        String fileName = "";
        String tmpFileName = ""; // tmp img的可能
        String imagePath = "";

        int imgCount = bean.getImages().size();

        // Each image URL adds two entries: imgCachePath plus the MD5 of the URL, and the same name
        // with "_tmp" and the current milliseconds appended. The cache path is concatenated
        // directly, so it must already end with a separator to match the directory listing.
        for (int i = 0; i < imgCount; i++) {
            fileName = MD5Util.getMD5String(bean.getImages().get(i));
            imagePath = imgCachePath + fileName;
            infoCardItemImgPaths.add(imagePath);

            tmpFileName = constructTempFileNameWithTimeStamp(fileName);
            imagePath = imgCachePath + tmpFileName;
            infoCardItemImgPaths.add(imagePath);
        }

        return infoCardItemImgPaths;
    }


    protected static void deleteExcludeNameListAsync(final String path, final Collection<String> fileNames) {
        // The filter runs synchronously and keeps only files whose bare name, or path joined
        // directly to the name, is absent from fileNames; those are the files to delete.
        final File[] files = new File(path).listFiles(new FilenameFilter() {
            public boolean accept(File dir, String filename) {
                // 排除列表中可能是文件名，也可能是 path + 文件名
                if (fileNames.contains(filename) || fileNames.contains(path + filename)) {
                    return false;
                } else {
                    return true;
                }
            }
        });

        // listFiles returns null when the path is not a readable directory, so a missing cache
        // folder is a no-op.
        if (files == null || files.length == 0) {
            return;
        }

        // Deletion runs on a new, unjoined thread, so this method returns before the files are
        // gone.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (File f : files) {
                    DebugLogUtil.d(TAG, "deleteExcludeNameListAsync path = " + f.getAbsolutePath());
                    FileUtils.delete(f.getAbsolutePath());
                }
            }
        });
        thread.start();
    }

    /**
     * 根据url地址判断对应的APP文件是否存在
     */
    public static boolean existDownloadApp(String url) {
        // The sanitized name is joined to the app download cache directory with the platform
        // separator.
        String fileName = constructValidFileNameByUrl(url);
        String fileAbsolutePath = AppDownloadConstant.getDownloadAppCache() + File.separator + fileName;
        return FileUtils.exists(fileAbsolutePath);
    }

    /**
     * 根据传入的完整Url地址返回对应file的名字
     */
    public static String constructValidFileNameByUrl(String fullUrl) {
        if (fullUrl == null) {
            return fullUrl;
        }
        String replaceStr = "[^A-Za-z0-9.]";

        String fileName = fullUrl.replaceAll(replaceStr, "_");


        // For a 250-character name, substring(50) keeps the last 200 characters, which hold the
        // end of the URL.
        if (fileName.length() > MAX_FILE_NAME_LENGTH) {
            // 只保留末尾的部分
            fileName = fileName.substring(fileName.length() - MAX_FILE_NAME_LENGTH);
        }

        return fileName;
    }
}
