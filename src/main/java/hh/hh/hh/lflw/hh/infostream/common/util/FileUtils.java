/*
 * File helpers that log and return false instead of throwing on I/O failure. copy and
 * writeBytesToTempFile create missing parent directories first and close their streams through
 * CommonUtils.close on every path. writeBytesToTempFile writes the whole payload to one path and
 * only then moves it onto the final path, so a reader of the final path never sees a partly
 * written file.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作工具类
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    public static boolean exists(String path) {
        // A null path counts as missing rather than throwing.
        return path != null && new File(path).exists();
    }

    /**
     * 删除文件或目录（目录连同其中内容）
     */
    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty directory; the recursion
        // walks nested directories depth first.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null when the directory cannot be read; the directory then stays
            // non-empty and the final delete reports false.
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // The result reflects only this file or directory; a failure on any child surfaces here as
        // false because the directory is not empty.
        return file.delete();
    }

    public static boolean copy(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File toFile = new File(to);
            File parent = toFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = new FileInputStream(from);
            out = new FileOutputStream(toFile);
            // Copies in 8 KB chunks; read returns -1 at the end of input, and the last chunk may
            // be shorter, hence write(buffer, 0, len). FileOutputStream overwrites an existing
            // target.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            DebugLogUtil.e(TAG, "copy " + from + " -> " + to + " error: " + e.getMessage());
            return false;
        } finally {
            CommonUtils.close(in);
            CommonUtils.close(out);
        }
    }

    /**
     * 创建空文件，父目录不存在时一并创建；文件已存在也返回 true
     */
    public static boolean createFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // createNewFile returns false if the file appeared between the exists check and this
            // call.
            return file.createNewFile();
        } catch (IOException e) {
            DebugLogUtil.e(TAG, "createFile " + path + " error: " + e.getMessage());
            return false;
        }
    }

    /**
     * 先写入临时文件，写完后重命名为目标文件，避免读到写了一半的文件
     */
    public static boolean writeBytesToTempFile(byte[] data, String tmpPath, String finalPath) {
        if (data == null) {
            return false;
        }
        File tmpFile = new File(tmpPath);
        OutputStream out = null;
        try {
            File parent = tmpFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(tmpFile);
            out.write(data);
            out.flush();
        } catch (IOException e) {
            DebugLogUtil.e(TAG, "writeBytesToTempFile " + tmpPath + " error: " + e.getMessage());
            // The stream is closed before deleting so the half-written temp file can be removed; a
            // null data array already returned false without touching disk.
            CommonUtils.close(out);
            tmpFile.delete();
            return false;
        }
        CommonUtils.close(out);
        File finalFile = new File(finalPath);
        // renameTo is not guaranteed to replace an existing file, so any old target is removed
        // first.
        if (finalFile.exists()) {
            finalFile.delete();
        }
        boolean renamed = tmpFile.renameTo(finalFile);
        if (!renamed) {
            // On a failed rename the temp file is removed so nothing stale is left behind, and
            // false is returned.
            tmpFile.delete();
        }
        return renamed;
    }
}
