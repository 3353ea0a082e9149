/*
 * Static helpers that read device, SIM, network, screen, power and memory facts from Android
 * system services, system properties, sysfs files and shell commands. Many of them catch failures
 * and return a sentinel instead, such as "", null, -1, 0 or false, so callers must check for those
 * values. The class keeps two pieces of static state. One is a single screen wake lock, held from
 * keepScreenOn(true) until keepScreenOn(false). The other is one cached Vibrator that both vibrate
 * helpers share. The screen helpers build on one another: density buckets come from the raw dpi,
 * and the full height combines display metrics, the navigation bar height and a reflective
 * real-size query.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManagerNative;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.internal.widget.LockPatternUtils;

import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.UserAgentCacheUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {
	private static final String LOG_TAG = "DeviceUtils";
    /**
     * The only wake lock this class holds. keepScreenOn(true) sets it and releaseWakeLock clears
     * it to null, so at most one is held at a time.
     */
    private static PowerManager.WakeLock sWakeLock;
    /**
     * Fetched on the first vibrate call and then reused by both amigoVibrate and vibator, so the
     * Context of that first call supplies it.
     */
    private static Vibrator mVibrator = null; 
    private static final String SHA1_ALGORITHM = "SHA-1";
    /**
     * A single-byte charset, so each char becomes exactly one byte and text.length() equals the
     * byte count passed to the digest.
     */
    private static final String CHAR_SET = "iso-8859-1";

    /**
     * 得到MCC, 如果出错, 会返回空字符串
     * 
     * @param context
     *            上下文
     * @return 返回MCC, 出错返回空字符串
     * 
     */
    public static String getMcc(Context context) {
        // The operator string is the MCC followed by the MNC. For example, "46001" gives the MCC
        // "460". A null value or one shorter than three characters leaves the empty default.
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager.getNetworkOperator();
        String mcc = "";
        if (operator != null && operator.length() >= 3) {
            mcc = operator.substring(0, 3);
        }
        return mcc;
    }

    /**
     * 得到MNC, 如果出错, 会返回空字符串
     * 
     * @param context
     *            上下文
     * @return 返回MNC, 出错返回空字符串
     * 
     */
    public static String getMnc(Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager.getNetworkOperator();
        String mnc = "";
        if (operator != null && operator.length() >= 3) {
            // Takes everything after the first three characters, so "46001" gives "01". An
            // operator of exactly three characters yields an empty MNC.
            mnc = operator.substring(3);
        }
        return mnc;
    }

    /**
     * 得到SIM卡串号
     * 
     * @param context
     *            上下文
     * @return SIM卡串号
     */
    @SuppressLint("MissingPermission")
	public static String getSimSerialNumber(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The value is passed through as returned, possibly null. Only a thrown exception,
            // such as a SecurityException for a missing permission, turns into "".
            return manager.getSimSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 得到AndroidID的SHA-1值
     * 
     * @param context
     *            上下文
     * @return AndroidID的SHA-1值
     */
    public static String getODIN1(Context context) {
        String androidId;
        try {
            // ANDROID_ID is read through Settings.System. If the read throws, it is retried once
            // before the method gives up with null.
            androidId = Settings.System.getString(context.getContentResolver(),
                    Settings.System.ANDROID_ID);
        } catch (Exception e) {
            // 出错后再尝试一遍
            try {
                androidId = Settings.System.getString(context.getContentResolver(),
                        Settings.System.ANDROID_ID);
            } catch (Exception e1) {
            	DebugLogUtil.i(LOG_TAG, "Error generating ODIN-1: ", e1);
                return null;
            }
        }

        // If the setting is absent, androidId is null here and SHA1 catches the resulting
        // exception and returns null.
        return SHA1(androidId);
    }
    
    private static String SHA1(String text) {  
        try {  
            MessageDigest md = MessageDigest.getInstance(SHA1_ALGORITHM);  
            // Hashes text.length() bytes starting at offset 0, which covers the whole string
            // because the charset maps each char to one byte.
            md.update(text.getBytes(CHAR_SET), 0, text.length());  
            byte[] sha1hash = md.digest();  
            // The 20-byte SHA-1 digest becomes 40 lowercase hex characters.
            return convertToHex(sha1hash);  
        } catch (Exception e) {  
        	DebugLogUtil.i(LOG_TAG, "Error generating generating SHA-1: ", e);
        }  
        return null;  
    }  
    
    /**
     * Writes two lowercase hex digits per byte, high nibble first. For example, the byte 0xA5
     * gives "a5", and an empty array gives "".
     */
    private static String convertToHex(byte[] data) {  
        StringBuffer buf = new StringBuffer();  
        for (int i = 0; i < data.length; i++) {  
            // The unsigned shift plus the 0x0F mask keeps the high nibble in 0..15 even for
            // negative bytes, so (byte)0xA5 gives 10.
            int halfbyte = (data[i] >>> 4) & 0x0F;  
            int two_halfs = 0;
            // The body runs exactly twice. The first pass uses the high nibble and then loads the
            // low nibble for the second pass.
            do {  
                // Values 0..9 map to '0'..'9' and 10..15 map to 'a'..'f', so 10 becomes 'a'.
                if ((0 <= halfbyte) && (halfbyte <= 9))  
                    buf.append((char) ('0' + halfbyte));  
                else  
                    buf.append((char) ('a' + (halfbyte - 10)));  
                halfbyte = data[i] & 0x0F;  
            } while(two_halfs++ < 1);  
        }  
        return buf.toString();  
    }  
    
    /**
     * 获取IMSI
     * 
     * @param context
     *            上下文
     * @return IMSI
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
    	try {
    		TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The subscriber ID is returned as given, possibly null. An exception becomes "".
            return manager.getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取AndroidID
     * 
     * @param context
     *            上下文
     * @return AndroidID
     */
    public static String getAndroidId(Context context) {
		try {
			// Delegates to a same-named helper in another library. Any exception it throws becomes
			// "".
			String androidId = com.smart.system.commonlib.DeviceUtils.getAndroidId(context);
			return androidId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * 获取mac地址
     * 
     * @param context
     *            上下文
     * @return MacAddress
     */
	public static String getMacAddress(Context context) {
    	//6.0或以上的手机，已经被屏蔽了通过WifiManage 获取Mac的方法。
    	
    	try {
            WifiManager wifiMng = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
            // If the service, the connection info or the address is null, the resulting exception
            // is caught and "" is returned. Otherwise the address is returned upper-cased.
            String Mac = wifiMng.getConnectionInfo().getMacAddress();
            return Mac.toUpperCase(Locale.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

     /**
      * Finds the interface named wlan0, ignoring case, and formats its hardware address as
      * colon-separated upper-case pairs. If no interface matches, or anything throws, the method
      * returns "02:00:00:00:00:00". A wlan0 with no hardware address gives "".
      */
     public static String getMacFromHardware() {
	    try {
	        List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
	        for (NetworkInterface nif : all) {
	            //有的手机有用p2p0
	            if (!nif.getName().equalsIgnoreCase("wlan0"))
	                continue;

	            byte[] macBytes = nif.getHardwareAddress();
	            if (macBytes == null) {
	                return "";
	            }

	            StringBuilder res1 = new StringBuilder();
	            for (byte b : macBytes) {
	                // Formatter treats a negative byte as unsigned, so (byte)0xFF gives "FF:".
	                res1.append(String.format("%02X:", b));
	            }

	            // Drops the trailing colon, so bytes 0x0A and 0x1B give "0A:1B". The method
	            // returns on the first wlan0 it finds.
	            if (res1.length() > 0) {
	                res1.deleteCharAt(res1.length() - 1);
	                return res1.toString();
	            }else{
	            	return res1.toString();
	            }
	        }
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	return "02:00:00:00:00:00";
	    }
	    return "02:00:00:00:00:00";
     }

     public static String getMacAddressFromDevNode() {
     	//6.0或以上的手机，已经被屏蔽了通过WifiManage 获取Mac的方法。
     	//6.0以上可以通过读取节点文件去获取当前MacAddress wlan0是默认的网卡名，但是某些平台不一定就是wlan0
     	String macSerial = "";
     	try {  
     		// Runs cat on the wlan0 sysfs address file and concatenates every trimmed output line.
     		// If the command fails, the empty default stays, so the result is either "" or the
     		// upper-cased file contents.
     		Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");  
     		InputStreamReader ir = new InputStreamReader(pp.getInputStream());
     		LineNumberReader input = new LineNumberReader(ir);
     		String line;
     		while ((line = input.readLine()) != null){
     			macSerial += line.trim();
     		}
     		input.close();
     	} catch (Throwable e) {
     		e.printStackTrace();
     	}

     	return macSerial.toUpperCase(Locale.getDefault());
     }

    /**
     * 得到SIM卡谘讯号码
     * 
     * @param context
     *            上下文
     * @return SIM谘讯号
     */
    @SuppressLint("MissingPermission")
	public static String getLine1Number(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Passed through unchanged, possibly null. Only a thrown exception maps to "".
            return manager.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取基站信息
     * 
     * @param context
     *            上下文
     * @return BaseStation info
     */
    @SuppressLint("MissingPermission")
	public static String getBaseStationInfo(Context context) {
        String info = "";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager.getNetworkOperator();
        // An empty, too-short or literal "null" operator string returns "" before any parsing.
        if (TextUtils.isEmpty(operator) || operator.length() < 3 || "null".equals(operator)) {
            return info;
        }
        int mcc;
        int mnc;
        try {
            // Both parts are parsed as integers, which drops leading zeros. So "46001" gives mcc
            // 460 and mnc 1, and the prefix becomes "460_1". A non-numeric part returns "".
            mcc = Integer.parseInt(operator.substring(0, 3));
            mnc = Integer.parseInt(operator.substring(3));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return info;
        }

        String bsi  = mcc + "_" + mnc;
        // Only CDMA and GSM locations set info. A null or any other location type returns "" even
        // though the prefix was already built.
        CellLocation location = manager.getCellLocation();
        if (location instanceof CdmaCellLocation) {
            info = bsi + getCdmaLocationInfo((CdmaCellLocation)location);
        } else if(location instanceof GsmCellLocation) {
            info = bsi + getGsmLocationInfo((GsmCellLocation)location);
        }
        return info;
    }
    
    private static String getGsmLocationInfo(GsmCellLocation location) {
        String locationGsmInfo = "";
        if (location != null) {
            int lac = location.getLac();
            int cid = location.getCid();
            int psc = location.getPsc();
            // For example, lac 4120, cid 20991 and an unknown psc of -1 give "_gsm_4120_20991_-1".
            locationGsmInfo = "_gsm_" + lac + "_" + cid + "_" + psc;
        }
        return locationGsmInfo;
    }
    
    private static String getCdmaLocationInfo(CdmaCellLocation location) {
        String locationCdmaInfo = "";
        if (location != null) {
            int sid = location.getSystemId();
            int nid = location.getNetworkId();
            int bid = location.getBaseStationId();
            // For example, sid 13824, nid 1 and bid 5 give "_cdma_13824_1_5".
            locationCdmaInfo = "_cdma_" + sid + "_" + nid + "_" + bid;
        }
        return locationCdmaInfo;
    }

    /**
     * 保持屏幕常亮标志<br>
     * 在Activity中调用一次 keepScreenOn(this, true), 例如在onCreate中调用。
     * 在Activity中调用一次 keepScreenOn(this, false), 例如在onDestroy中调用。
     * 
     * @param context 当前Activity或者其他上下文
     * @param keepScreenOn true表示不关闭屏幕, false表示可关闭屏幕
     */
    @SuppressLint("InvalidWakeLockTag")
	public static void keepScreenOn(Context context, boolean keepScreenOn) {
        if (keepScreenOn) {
            // Releasing first means repeated true calls never hold more than one lock; only the
            // newest one is kept.
            releaseWakeLock();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            sWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "==KeepScreenOn==");
            // Acquired with no timeout, so the lock stays held until keepScreenOn(false) or the
            // next keepScreenOn(true).
            sWakeLock.acquire();
        } else {
            releaseWakeLock();
        }
    }
    
    private static void releaseWakeLock() {
        if (sWakeLock != null) {
            sWakeLock.release();
            // Setting the field to null makes a second release call a no-op.
            sWakeLock = null;
        }
    }

    /**
     * 获取手机名称
     */
    public static String getDeviceName() {
		return Build.MODEL;
	}

	/** 屏幕像素密度 **/
    public static float getDensity(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        DebugLogUtil.d(LOG_TAG, "screen density : " + density);
        return density;
    }

    /** 屏幕每英寸显示的像素点 **/
    public static int getDensityDpi(Context context) {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        DebugLogUtil.d(LOG_TAG, "screen densityDpi : " + densityDpi);
        return densityDpi;
    }

    /** 屏幕每英寸显示的像素点归一化值 **/
    public static String getDensityDpiSize(Context context) {
        String screenSize = null;
        int densityDpi = getDensityDpi(context);
        // Snaps the raw dpi to a named bucket through the int overload.
        screenSize = getDensityDpiSize(densityDpi);
        DebugLogUtil.d(LOG_TAG, "screen densityDpi size : " + screenSize);
        return screenSize;
    }

    /** 屏幕每英寸显示的像素点归一化值 **/
    public static String getDensityDpiSize(int densityDpi) {
        String screenSize = null;
        int size = calculateDensityDpiSize(densityDpi);
        // Every value the helper can return has its own case. For example, 420 snaps to 480 and
        // gives "xxh", and 160 snaps to 240 and gives "h".
        switch (size) {
        case 640:
            screenSize = "xxxh";
            break;
        case 480:
            screenSize = "xxh";
            break;
        case 320:
            screenSize = "xh";
            break;
        case 240:
            screenSize = "h";
            break;
        default:
            screenSize = "xxh";
        }
        return screenSize;
    }

    /** 屏幕每英寸显示的像素点归一化大小 **/
    private static int calculateDensityDpiSize(int size) {
        // Picks the candidate with the smallest absolute distance from size. A tie goes to the
        // lower candidate, because only a strictly smaller distance replaces the current best. For
        // example, 400 is 80 away from both 320 and 480, so it yields 320. Inputs below 240 give
        // 240, and inputs above 640 give 640.
        final int[] densityDpis = {240, 320, 480, 640};
        int[] minDensityDpis = new int[densityDpis.length];
        int minIndex = 0;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < minDensityDpis.length; i++) {
            minDensityDpis[i] = Math.abs(densityDpis[i] - size);
            if (minDensityDpis[i] < min) {
                min = minDensityDpis[i];
                minIndex = i;
            }
        }
        return densityDpis[minIndex];
    }

    /** 屏幕宽度像素 **/
    public static int getScreenWidth(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        DebugLogUtil.d(LOG_TAG, "screen width : " + screenWidth);
        return screenWidth;
    }

    /** 屏幕高度像素 **/
    public static int getScreenHeightExcludeVirtualKeyHeight(Context context) {
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        DebugLogUtil.d(LOG_TAG, "screen height : " + screenHeight);
        return screenHeight;
    }

    /** 屏幕高度像素 **/
    public static int getScreenHeightContainsVirtualKeyHeight(Context context) {
        // Uses the longer screen side as the height, so the result does not depend on orientation.
        // Adding the navigation bar height gives the fallback value.
        int screenHeight = Math.max(getScreenWidth(context), getScreenHeightExcludeVirtualKeyHeight(context));
        int realScreenHeight = screenHeight + getNavigationBarHeight(context);
        Point realSize = new Point();
        try {
            WindowManager windowManager =(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Calls getRealSize reflectively. If the call succeeds, the larger real side replaces
            // the fallback, so the fallback is only used when something throws.
            Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
            realScreenHeight = Math.max(realSize.x, realSize.y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLogUtil.d(LOG_TAG, "screen real height : " + realScreenHeight);
        return realScreenHeight;
    }
    
    /** 获取状态栏高度 **/
    public static int getStatusBarHeight() {
    	// Reads the framework's status_bar_height dimension from system resources, so no Context
    	// is needed.
    	int statusBarHegiht = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
    	DebugLogUtil.d(LOG_TAG, "screen statusbar height : " + statusBarHegiht);
        return statusBarHegiht;
    }

    /** 检测是否存在虚拟按键 **/
    private static boolean hasNavigationBar() {
		boolean hasNavigationBar = false;
		try {
			// Reaches the window manager service through the hidden WindowManagerGlobal class by
			// reflection. Any failure, including a missing method, leaves false.
			Class<?> clazz = Class.forName("android.view.WindowManagerGlobal");
			Method method = clazz.getMethod("getWindowManagerService");
			Object phoneWindowManager = method.invoke(null);
			Method method2 = phoneWindowManager.getClass().getMethod("hasNavigationBar");
			hasNavigationBar = (Boolean) method2.invoke(phoneWindowManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
        DebugLogUtil.d(LOG_TAG, "screen has navigation bar : " + hasNavigationBar);
		return hasNavigationBar;
	}

    /** 获取虚拟按键的高度 **/
    public static int getNavigationBarHeight(Context context) {
    	int navigationBarHegiht = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // The height only counts if the framework defines navigation_bar_height and the window
        // manager reports a bar. Otherwise the result is 0.
        if (resourceId > 0 && hasNavigationBar()) {
        	navigationBarHegiht = resources.getDimensionPixelSize(resourceId);
        }
        DebugLogUtil.d(LOG_TAG, "screen navigation bar height : " + navigationBarHegiht);
        return navigationBarHegiht;
    }

    /** 震动 **/
    public static void amigoVibrate(Context context, String effectName, long milliseconds){ 

    	if(null == mVibrator){ 
    		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE); 

    	}  

    	Method method = null;  
    	try {  
    		//检测是否存在amigoVibrate方法  
    		method = mVibrator.getClass().getMethod("amigoVibrate", String.class, long.class);  
    		method.invoke(mVibrator, effectName, milliseconds);  

    	} catch (Exception e) {  
    		DebugLogUtil.e("feng", "failed caurse : " + e.toString());
    		vibator(context,milliseconds);
    	}  
    }

    /** 震动 **/
    @SuppressLint("MissingPermission")
	public static void vibator(Context context,long milliseconds){
    	if(mVibrator == null){
    		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    	}
    	// A single one-shot vibration for the given number of milliseconds on the cached vibrator.
    	mVibrator.vibrate(milliseconds);
    }

    /** 手机是否开启锁屏  **/
    public static boolean isLockScreenDisabled(LockPatternUtils lpuObj) {
        boolean disabled  = false;
        try {
            // Before M, the method takes no argument. From M on, it takes the current user id,
            // obtained through ActivityManagerNative. Any failure leaves false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Method method = lpuObj.getClass().getDeclaredMethod("isLockScreenDisabled");
                disabled = (Boolean) method.invoke(lpuObj);
                
            } else {
                int userId = ActivityManagerNative.getDefault().getCurrentUser().id;
                DebugLogUtil.d(LOG_TAG, "isLockScreenDisabled userId=" + userId);
                // getDeclaredMethod only finds methods declared on the exact runtime class, not
                // inherited ones.
                Method method = lpuObj.getClass().getDeclaredMethod("isLockScreenDisabled", new Class[]{int.class});
                disabled = (Boolean) method.invoke(lpuObj, userId);
            }
            DebugLogUtil.d(LOG_TAG, "isLockScreenDisabled " + disabled);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return disabled;
    }
    
    public static boolean isUserAMonkey() {
    	// True when the UI is being driven by the monkey test tool.
    	return ActivityManager.isUserAMonkey();
    }
    
    /**
	 * 判断手机是否有USB连接
	 */
	public static boolean hasUsb(Context context) {
		boolean hasUsb = false;
		UsbManager usbManager = (UsbManager) context
				.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		// Any attached USB device counts. An empty map gives false.
		if(deviceList.size() > 0) {
			hasUsb = true;
		}
		return hasUsb;
	}
	
    public static boolean isChargeStatus(Context context) {
    	    IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);  
    	    // Passing a null receiver for the sticky battery broadcast returns the last broadcast
    	    // without keeping a registration. A missing status extra gives -1, which means false.
    	    Intent batteryStatus = context.registerReceiver(null, ifilter);  
    	    int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);  
    	    boolean chargeStatus = status == BatteryManager.BATTERY_STATUS_CHARGING  
    	            || status == BatteryManager.BATTERY_STATUS_FULL;  
    	    return chargeStatus;  
    }
    
    //TODO 当前只是简单判断SDCARD上存在mtklog、GNLog文件夹
    public static boolean isDeveloper(Context context) {
    	//mtklog
		String sdcardPath = DataCache.getSDCardPath();
    	// The folder names are appended directly to the path, so the path is expected to end with
    	// a separator.
    	if(FileUtils.exists(sdcardPath + "mtklog")){
    		return true;
    	}
    	//GNLogs
    	if(FileUtils.exists(sdcardPath + "GNLogs")) {
    		return true;
    	}
		return false;
	}
    
    /** 获取指定servicename展示OOM级别 **/
    public static long getOomLevel(String serviceAdj) {
    	StringBuffer output = new StringBuffer();
    	String resultStr = "";
    	Process process = null;
    	try {
    		// serviceAdj 作为位置参数传入，避免被shell解释
    		process = Runtime.getRuntime().exec(new String[]{"sh", "-c", "dumpsys activity o | grep -E \"[[:space:]]$1[[:space:]]\"", "sh", serviceAdj});
    		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
    		String line = "";
    		while ((line = reader.readLine()) != null) {
    			// Matching lines are joined with no separator between them.
    			output.append(line);
    		}
    		reader.close();
    		int suProcessRetval = process.waitFor();
            // Exit status 255 discards the output. Any other status is kept, including grep's 1
            // for no match, whose empty output then leads to -1.
            if (255 != suProcessRetval) {
            	resultStr = output.toString();
            }
    	} catch (Exception ex) {
    		ex.printStackTrace();
    		return -1;
    	} finally {
    		if (process != null) {
    			// Runs on every path, including after an exception, so the child process is always
    			// destroyed.
    			process.destroy();
    		}
    	}
    	DebugLogUtil.d(LOG_TAG, "get result = " + resultStr);
    	if (!"".equals(resultStr)) {
    		return parseOomStr(resultStr);
    	} 
    	return -1;
    }

	private static long parseOomStr(String resultStr) {
		// Matches the first parenthesised number with an optional unit. For example, "(1,024 kB)"
		// gives group 1 "1,024" and group 2 "kB", which becomes 1024 * 1024 = 1048576.
		String rex = "\\(\\s*([0-9,]+)\\s*(\\w*)\\)";
		Pattern patternDiff = Pattern.compile(rex);
		Matcher matcher = patternDiff.matcher(resultStr);
		if(matcher.find()) {
			long oomThreshold = -1;
			String oomThresholdStr = "";
			String unitStr = "b";
			try {
				DebugLogUtil.d(LOG_TAG, " get match count=" + matcher.groupCount()  + " str=" + matcher.group(1));
				oomThresholdStr = matcher.group(1).replace(",", "");
				oomThreshold = Long.parseLong(oomThresholdStr);
				// This pattern always has two groups. Group 2 is "" when no unit follows, and ""
				// or any unknown unit falls to the default, leaving the plain number.
				if (matcher.groupCount() > 1) {
					unitStr = matcher.group(2);
				} 
				switch (unitStr) {
				case "K" :
				case "kB" :
					oomThreshold *= 1024;
					break;
				case "M" :
				case "mB" :
					oomThreshold *= 1024 * 1024;
					break;
				case "G" :
				case "gB" :
					// The int product 1073741824 fits in an int, and the compound assignment then
					// multiplies in long.
					oomThreshold *= 1024 * 1024 * 1024;
					break;
				default :
					break;
				}
				DebugLogUtil.d(LOG_TAG, "get oom = " + oomThreshold + " unit = " + unitStr);
				return oomThreshold;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			
		}
		return -1;
	}
	
	/** 获取可用的系统内存  **/
    public static long getAvailableMemory(Context context) {
    	ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	if (activityManager == null) {
    		// A null service gives -1. Otherwise availMem is returned in bytes.
    		return -1;
    	}
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        return mi.availMem;
    }
    
    /** 获取系统版本号  **/
    public static String getAndroidOsVersion() {
		return Build.VERSION.RELEASE;
	}
    
    
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest integer. For example,
        // 11 dp at density 1.5 is 16.5 + 0.5 = 17.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // For example, 17 px at density 1.5 is about 11.33 + 0.5, which truncates to 11.
        return (int) (pxValue / scale + 0.5f);
    }
    
    public static String getSerialNumber() {
        String serial = null;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties"); //通过反射调用系统隐藏的api
            Method get = c.getMethod("get", String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored. Any
            // reflection failure leaves null.
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return serial;
    }

	/** 获取厂商品牌名称 **/
	public static String getDeviceMaker() {
		return Build.MANUFACTURER;
	}
    
	/** 获取设备型号(空格替换为下划线) **/
	public static String getDeviceModel() {
		String model = "Phone";
		// Passes "Phone" as the second argument, and spaces become underscores, so "Model X 2"
		// becomes "Model_X_2".
		String brandModel = UserAgentCacheUtil.systemPropertiesGet("ro.product.model",model);
		if( !TextUtils.isEmpty(brandModel) ) {
			model = brandModel.replaceAll(" ", "_");
		}
		String extModel = UserAgentCacheUtil.systemPropertiesGet("ro.gn.extmodel", brandModel);
		// The extended property only overrides the model when it is non-empty and differs from the
		// raw model, which is also passed as its second argument.
		if( !TextUtils.isEmpty(extModel) && !extModel.equals(brandModel)) {
	         model = extModel.replaceAll(" ","_");
	    }
		DebugLogUtil.d("getDeviceModel", " model = "+model );
		return model;
	}
}
