/*
 * Static switches that turn test or debug behaviour on when a particular file or folder exists
 * under the path returned by DataCache.getSDCardPath(). Each method appends a fixed name to that
 * path with no separator, so the path must end with a separator for the check to look inside it.
 * Each returns the result of FileUtils.exists.
 */
package hh.hh.hh.lflw.hh.infostream.common.debug;

import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.infostream.common.util.FileUtils;

import java.util.Locale;

public class EnvironmentConfig {
	private static final String TAG = "EnvironmentConfig";
	/**
	 * 获取选择地域配置文件
	 */
	public static boolean selectAreaFileExist() {
		String configPath = DataCache.getSDCardPath() +"keyguard_select_area";
		return FileUtils.exists(configPath);
	}
	
	/** 
	 * 判断内置sd卡目录下Smart_System_Environment_Config/Smart_InfoStream_SDK_test是否存在
	 */
	public static boolean testEnvironmentFileOnSDisExist()
	{
		String configPath =
			DataCache.getSDCardPath()+"Smart_System_Environment_Config/Smart_InfoStream_SDK_test";
		return FileUtils.exists(configPath);
	}
	
	/** 
	 * 判断内置sd卡目录下的文件夹是否存在
	 */
	public static boolean testEnvironmentPathOnSDisExist(final String appId)
	{
		// The name is the app id lowercased with the default locale plus "_test"; for example,
		// "AbC" checks <sdPath>abc_test. A null appId throws.
		String path = DataCache.getSDCardPath()+appId.toLowerCase(Locale.getDefault()) + "_test";
		return FileUtils.exists(path);
	}
	
	/** 
	 * 判断壁纸拉取时的sd卡上是否存在一个文件夹
	 */
	public static boolean testGetWallpaperImmediately(){
		String configPath = DataCache.getSDCardPath() + "at_once";
		// The checked path is logged through DebugLogUtil.d, so it reaches logcat and the log
		// files only when their marker folders exist.
		DebugLogUtil.d(TAG, "Folder presence:" + configPath);
		return FileUtils.exists(configPath);
	}
	
	/** 
	 * 判断内置sd卡目录下keyguard_ad_test是否存在
	 */
	public static boolean testAdEnvironmentFileOnSDisExist()
	{
		String configPath =
				DataCache.getSDCardPath()+"keyguard_ad_test";
		return FileUtils.exists(configPath);
	}
	
	/** 
	 * 判断内置SD卡目录下surprise_system_evoke目录是否存在
	 */
	public static boolean testEvokeOnSDisExist()
	{
		String configPath =
				DataCache.getSDCardPath()+"surprise_system_evoke";
		return FileUtils.exists(configPath);
	}
}
