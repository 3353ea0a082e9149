/*
 * Detects the device maker by case-insensitive substring checks on Build.MANUFACTURER, BRAND and
 * MODEL, caching each answer in a static Boolean on first use. The checks are independent of each
 * other, so more than one can be true for a device whose strings contain several keywords.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

import android.os.Build;

public class RomUtils{
    /**
     * Null means not yet computed; the Boolean wrapper gives this third state so each check reads
     * the Build strings only once per process.
     */
    private static Boolean isOnePlus = null;
    private static Boolean isRealMe = null;
    private static Boolean isVIVO = null;
    private static Boolean isHuaWei = null;
    private static Boolean isXiaoMi = null;
    private static Boolean isOPPO = null;
    public static boolean isXiaoMi(){
        if(isXiaoMi==null) {
            // Each of the three strings is lowered with the default locale, and a keyword in any
            // one of them is enough.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            String brand = Build.BRAND.toLowerCase();
            String model = Build.MODEL.toLowerCase();
            // Redmi devices count as well, so a brand string containing redmi with no xiaomi
            // anywhere still returns true.
            isXiaoMi = (manufacturer.contains("xiaomi")
                    || brand.contains("xiaomi")
                    || model.contains("xiaomi"))
                    || (manufacturer.contains("redmi")
                    || brand.contains("redmi")
                    || model.contains("redmi"));
        }
        return isXiaoMi;
    }
    public static boolean isHuaWei(){
        if(isHuaWei==null) {
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            String brand = Build.BRAND.toLowerCase();
            String model = Build.MODEL.toLowerCase();
            // Also true for honor alone, so a device whose strings mention honor but never huawei
            // still returns true.
            isHuaWei = (manufacturer.contains("huawei")
                    || brand.contains("huawei")
                    || model.contains("huawei"))
                    || (manufacturer.contains("honor")
                    || brand.contains("honor")
                    || model.contains("honor"));
        }
        return isHuaWei;
    }
    public static boolean isOPPO(){
        if(isOPPO==null) {
            isOPPO =(Build.BRAND.toLowerCase().contains("oppo")||Build.MANUFACTURER.toLowerCase().contains("oppo"))||Build.MODEL.toLowerCase().contains("oppo");
        }
        return isOPPO;
    }
    public static boolean isVIVO(){
        if(isVIVO==null) {
            isVIVO =Build.BRAND.toLowerCase().contains("vivo")||Build.MANUFACTURER.toLowerCase().contains("vivo")||Build.MODEL.toLowerCase().contains("vivo");
        }
        return isVIVO;
    }
    public static boolean isOnePlus(){
        if(isOnePlus==null) {
            isOnePlus = Build.BRAND.toLowerCase().contains("oneplus")||Build.MANUFACTURER.toLowerCase().contains("oneplus")||Build.MODEL.toLowerCase().contains("oneplus");
        }
        return isOnePlus;
    }
    public static boolean isRealMe(){
        if(isRealMe==null) {
            isRealMe = Build.BRAND.toLowerCase().contains("realme")||Build.MANUFACTURER.toLowerCase().contains("realme")||Build.MODEL.toLowerCase().contains("realme");
        }
        return isRealMe;
    }
}
