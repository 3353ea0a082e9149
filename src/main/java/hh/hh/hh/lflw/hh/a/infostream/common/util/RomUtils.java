/*
 * Reports whether the device belongs to one of several vendors by checking whether the lowercased
 * manufacturer, brand or model string contains a vendor keyword. Each check computes its answer on
 * the first call and caches it in a nullable Boolean, so later calls skip the string work. The
 * first two checks accept either of two keywords, and the others accept one.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.util;

import android.os.Build;

public class RomUtils {
    /**
     * A null value means the check has not run yet; after the first call the field holds the final
     * answer for the life of the process.
     */
    private static Boolean isOnePlus = null;
    private static Boolean isOPPO = null;
    private static Boolean isVIVO = null;
    private static Boolean isHuaWei = null;
    private static Boolean isXiaoMi = null;
    private static Boolean isRealMe = null;

    public static boolean isXiaoMi() {
        if (null == isXiaoMi) {
            // Lowercasing makes the match case-insensitive, and contains matches the keyword
            // anywhere in the string, for example inside a longer model name.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            String brand = Build.BRAND.toLowerCase();
            String model = Build.MODEL.toLowerCase();

            // A match in any of the three fields, for either keyword, is enough to return true.
            isXiaoMi = (manufacturer.contains("xiaomi") || brand.contains("xiaomi")
                    || model.contains("xiaomi"))
                    || (manufacturer.contains("redmi") || brand.contains("redmi")
                    || model.contains("redmi"));
        }
        return isXiaoMi;
    }


    public static boolean isHuaWei() {

        if (null == isHuaWei) {
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            String brand = Build.BRAND.toLowerCase();
            String model = Build.MODEL.toLowerCase();

            isHuaWei = (manufacturer.contains("huawei") || brand.contains("huawei")
                    || model.contains("huawei"))
                    || (manufacturer.contains("honor") || brand.contains("honor")
                    || model.contains("honor"));
        }
        return isHuaWei;
    }

    public static boolean isOPPO() {
        if (null == isOPPO) {
            // Checks brand first, but the order does not change the result, because any one match
            // is enough.
            isOPPO = Build.BRAND.toLowerCase().contains("oppo") || Build.MANUFACTURER.toLowerCase().contains("oppo") || Build.MODEL.toLowerCase().contains("oppo");
        }
        return isOPPO;
    }

    public static boolean isVIVO() {
        if (null == isVIVO) {
            isVIVO = Build.BRAND.toLowerCase().contains("vivo") || Build.MANUFACTURER.toLowerCase().contains("vivo") || Build.MODEL.toLowerCase().contains("vivo");
        }
        return isVIVO;

    }

    public static boolean isOnePlus() {
        if (null == isOnePlus) {
            isOnePlus = Build.BRAND.toLowerCase().contains("oneplus") || Build.MANUFACTURER.toLowerCase().contains("oneplus") || Build.MODEL.toLowerCase().contains("oneplus");
        }
        return isOnePlus;
    }

    public static boolean isRealMe() {
        if (null == isRealMe) {
            isRealMe = Build.BRAND.toLowerCase().contains("realme") || Build.MANUFACTURER.toLowerCase().contains("realme") || Build.MODEL.toLowerCase().contains("realme");
        }
        return isRealMe;
    }


}
