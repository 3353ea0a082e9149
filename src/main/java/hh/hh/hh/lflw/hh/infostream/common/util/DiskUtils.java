/*
 * Resolves the app's cache, files and external-storage paths, preferring external storage whenever
 * it is mounted. Both space checks use StatFs on the external path, and any failure counts as 0
 * free bytes, which makes both checks return false.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import java.io.File;

public class DiskUtils {

	/**
	 * 52,428,800 bytes.
	 */
	private static final long MIN_AVAILABLE_SPACE = 50 * 1024 * 1024; //剩余空间小于50M时，认为磁盘不再可用
	private static final String TAG = "DiskUtils";
	
	/**
     * 判断SD卡是否存在
     */
	public static boolean isSdCardExist(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

    /**
     * 获取硬盘cache地址
     */
    public static String getCachePath(Context ctx) {
    	if(isSdCardExist()){
    		// Can return null even when storage is mounted, in which case the internal directory
    		// is used.
    		File f = ctx.getExternalCacheDir();
    		if (f != null) {
				return f.getAbsolutePath();
			}
    	}
        return ctx.getCacheDir().getAbsolutePath();
    }

    /**
     * 获取硬盘files地址
     */
    public static String getFilesPath(Context ctx) {
    	if(isSdCardExist()){
    		File f = ctx.getExternalFilesDir(null);
    		if (f != null) {
				return f.getAbsolutePath();
			}
    	}
        return ctx.getFilesDir().getAbsolutePath();
    }

    /**
     * 获取sdcard路径
     */
    public static String getSDCardPath() {    	
    	if (!isSdCardExist()) {
    		DebugLogUtil.d(TAG, "getSDCardPath。。。SDCard not MOUNTED");
    		return null;
    	}
    	
    	File file = new File(Environment.getExternalStorageDirectory().getPath());
    	if (!file.exists()) {
    		DebugLogUtil.d(TAG, "getSDCardPath。。。SDCardFile not exist");
    		return null;
    	}
    	
    	return Environment.getExternalStorageDirectory().getPath();
    }
    
	/**
	 * 是否存储空间满足最小要求
	 */
	public static boolean SDfree() {
		return calculateAvailableSize() >= MIN_AVAILABLE_SPACE;
	}
	
	/**
	 * 计算磁盘剩余空间大小
	 */
	private static long calculateAvailableSize(){
		long availableSize = 0;
		try{
			// Any exception here, including one caused by a null path, leaves availableSize at 0.
			StatFs sf = new StatFs(getSDCardPath());
			long blockSize = sf.getBlockSizeLong();
            long availableBlocks = sf.getAvailableBlocksLong();
            availableSize = availableBlocks * blockSize;
		} catch (Exception e){
			DebugLogUtil.e(TAG, "calculate available size Exception " + e.getMessage());
			e.printStackTrace();
		}
        return availableSize;
	}
	
	public static boolean isDiskSpaceEnough(long needSizeInMillion){
		// The argument is subtracted from a byte count, and the comparison is strict. With exactly
		// 52,428,800 + n bytes free and n needed, the result is false.
		return calculateAvailableSize() - needSizeInMillion > MIN_AVAILABLE_SPACE;
	}
}
