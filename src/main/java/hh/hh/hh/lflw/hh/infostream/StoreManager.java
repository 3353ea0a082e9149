/*
 * Manages files cached on disk for the feed. It writes downloaded bytes using a timestamped temp
 * name, removes cached card images that no longer belong to the current items, and turns download
 * URLs into file names. Pruning builds a keep list of MD5-based names from the image URLs of
 * qualifying cards, then lists the cache directory and deletes every other file on a background
 * thread. existDownloadApp builds the file name with constructValidFileNameByUrl and checks for
 * that file in the app-download cache.
 */
package hh.hh.hh.lflw.hh.infostream;

import android.text.TextUtils;

import hh.hh.hh.lflw.hh.infostream.appdownload.AppDownloadConstant;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.FileUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.MD5Util;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class StoreManager {
	
    private static final int MAX_FILE_NAME_LENGTH = 200;
    public static final String TMP_POSTFIX = "_tmp";
    private static final String TAG = "StoreManager";
    
    /**
     * construct temp file name of target file name by add System.currentTimeMillis() 
     * return null if filename is empty
     */
    public static String constructTempFileNameWithTimeStamp(String fn){
        // Null or empty names return null rather than a name made of the suffix alone; "a.png"
        // becomes "a.png_tmp" followed by the current milliseconds.
        if(null == fn || fn.equals("")){
            return null;
        }else{
            return fn + StoreManager.TMP_POSTFIX + System.currentTimeMillis();
        }
    }
    
    /**
     * save file byte[] onto device through a temp file
     * @param b file byte[]
     * @param fnIndeed target file name
     */
    public static boolean saveDownloadFile(byte[] b, String fnIndeed){
        
        String fnTmp = StoreManager.constructTempFileNameWithTimeStamp(fnIndeed);
        return FileUtils.writeBytesToTempFile(b, fnTmp, fnIndeed);
    }

    /**
     * delete old infoCardItems images
     */
    public static void deleteOldInfoCardImgs(List<NewsCardItem> newsCardItems, String fileCachePath) {

        // A null or empty list returns before any listing or deletion, so an empty feed never
        // clears the cache directory.
        if (null == newsCardItems || newsCardItems.isEmpty()) {
            DebugLogUtil.d(TAG, "deleteOldInfoCardImgs no data.");
            return;
        }

        // get all need keep file name
        ArrayList<String> infoCardItemFilesNameList = getInfoCardImgFileNames(newsCardItems, fileCachePath);

        // delete not in list files name
        deleteExcludeNameListAsync(fileCachePath, infoCardItemFilesNameList);
    }
    
    /**
     * get infoCardItems image cache file names;
     */
    private static ArrayList<String> getInfoCardImgFileNames(List<NewsCardItem> newsCardItemList, String fileCachePath) {
    	ArrayList<String> nameArrayList = new ArrayList<String>();
    	Iterator<NewsCardItem> cardItemIter = newsCardItemList.iterator();
    	while(cardItemIter.hasNext()) {
    		NewsCardItem cardItem = cardItemIter.next();

    		// InfoStreamNewsBean
    		if(cardItem instanceof InfoStreamNewsBean){
    			InfoStreamNewsBean streamNewsBean = (InfoStreamNewsBean) cardItem;
    			int imgType = streamNewsBean.getDisplay();
    			// Only display types 2, 3, 4, 5, 6 and 9 add names to the keep list; cached images
    			// of other display types and of items that are not InfoStreamNewsBean are not kept
    			// and will be deleted.
    			switch(imgType) {
    			case 2: 
    			case 3:
    			case 4:
    			case 5:
    			case 6:
    			case 9:
    				nameArrayList.addAll(getInfoCardImgCachePath(fileCachePath, streamNewsBean)); 
    				break;
    			}

			} else {
				DebugLogUtil.d(TAG, "getInfoCardImgFileNames continue;");
			}

    	}
    	
    	DebugLogUtil.d(TAG, "getInfoCardImgFileNames size = " + nameArrayList.size());    	
    	return nameArrayList;
    }

	private static ArrayList<String> getInfoCardImgCachePath(String fileCachePath,InfoStreamNewsBean streamNewsBean) {
		// InfoStreamNewsBean
		ArrayList<String> infoCardItemImgPaths = new ArrayList<String>();
		// A null bean or an empty cache path gives an empty list, adding nothing to the keep list.
		if((null == streamNewsBean) || TextUtils.isEmpty(fileCachePath)){
			DebugLogUtil.d(TAG, "getImgCachePath return null.");
			return infoCardItemImgPaths;
		}		
		
		// Get imgs
		String fn = "";
		String tmpFn = "";
		
		int imgCount = streamNewsBean.getImages().size();

		for(int i=0; i<imgCount; i++){
			// The cached file name of each image is the MD5 string of its URL, and this list holds
			// bare names, not full paths.
			fn = MD5Util.getMD5String(streamNewsBean.getImages().get(i));
			infoCardItemImgPaths.add(fn);				
			
			// tmpFilePath
			tmpFn = StoreManager.constructTempFileNameWithTimeStamp(fn);
			// Each image adds two entries, its MD5 name and a temp name built from that name with
			// the current time.
			infoCardItemImgPaths.add(tmpFn);
		}
		
		return infoCardItemImgPaths;
	}
    
    /**
     * delete target directory files that not in excluded files' name list
     * @param dir     to be cleaned dir
     * @param fileNames  exclude name list
     */
    protected static void deleteExcludeNameListAsync(String dir, final Collection<String> fileNames) {
    	File dirFile = new File(dir);
    	// The filter accepts only names missing from the keep list, so the array holds exactly the
    	// files to delete; File.listFiles returns null if the directory does not exist or is not a
    	// directory.
    	final File[] files = dirFile.listFiles(new FilenameFilter() {
    		@Override
			public boolean accept(File dir, String filename) {
				// Compares the bare file name with the bare names in the keep list.
				if(fileNames.contains(filename)){
				    return false;
				}
				
				return true;
			}
    	});
    	
		// When there is nothing to delete, including a missing directory, no thread is started.
		if(null == files || 0 == files.length){
			return;
		}
		
		// Deletion runs on a new thread so the caller is not blocked by disk I/O, which means this
		// method returns before the files are gone.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				for(File f : files) {
					DebugLogUtil.d(TAG, "deleteExcludeNameListAsync path = " + f.getAbsolutePath());
					FileUtils.delete(f.getAbsolutePath());
				}
			}
		});
		
		t.start();
	}

	public static boolean existDownloadApp(String url) {
		// A null url gives a null name, and string concatenation then turns that into a path
		// ending in "null".
		String cacheFileName = constructValidFileNameByUrl(url);
		String cachePath = AppDownloadConstant.getDownloadAppCache() + File.separator + cacheFileName;
		return FileUtils.exists(cachePath);
	}
	
	/**
	 * 根据任务文件的url构造存在本地的文件名
	 */
	public static String constructValidFileNameByUrl(String fullUrl) {
		if (fullUrl == null) {
			return fullUrl;
		}
		
		// 将除字母、数字和点以外的字符转换为下划线
		String replaceStr = "[^A-Za-z0-9.]";
		
		String tempParsedString = fullUrl.replaceAll(replaceStr, "_");
		
		if (tempParsedString.length() > MAX_FILE_NAME_LENGTH) {
			// Names longer than 200 characters keep only their last 200; for a 250-character name,
			// the first 50 are dropped.
			tempParsedString = tempParsedString.substring(tempParsedString.length() - MAX_FILE_NAME_LENGTH);
		}
		
		return tempParsedString;
	}
}
