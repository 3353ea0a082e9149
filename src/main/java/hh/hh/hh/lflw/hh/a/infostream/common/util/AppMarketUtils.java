package hh.hh.hh.lflw.hh.a.infostream.common.util;

import android.content.Context;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

public class AppMarketUtils {
    /**
     * Any string that does not begin with this exact prefix is rejected before parsing, and the
     * field is not final.
     */
    public static String URI_PREFIX = "smartapp://marketdetails?";

    public static boolean startAppMarket(Context context, String data) {
        if (data == null || !data.startsWith(URI_PREFIX)) {
            return false;
        }
        Uri uri = Uri.parse(data);
        String packageName = uri.getQueryParameter("id");
        List<String> markets = getMarkets(uri);
        // Both parameters are required; a link without a markets parameter fails here even on a
        // matching ROM.
        if (packageName == null || markets == null) {
            return false;
        }
        String formatUri = "market://details?id=%s#Intent;package=%s;end";
        // Entries are matched exactly, with no trimming or case folding, so "oppo, vivo" gives "
        // vivo", which never matches.
        if (markets.contains("oppo") && (RomUtils.isOPPO() || RomUtils.isOnePlus() || RomUtils.isRealMe())) {
            String[] markDetail = new String[]{String.format(formatUri, packageName, "com.heytap.market"), String.format(formatUri, packageName, "com.oppo.market")};
            // Tries the two store packages in order and stops at the first start that succeeds.
            for (int i = 0; i < markDetail.length; i++) {
                if (CommonUtils.startApp(context, markDetail[i])) {
                    return true;
                }
            }
            return false;
        } else if (RomUtils.isVIVO() && markets.contains("vivo")) {
            return CommonUtils.startApp(context, String.format(formatUri, packageName, "com.bbk.appstore"));
        } else {
            if (RomUtils.isHuaWei() && markets.contains("huawei")) {
                return CommonUtils.startApp(context, String.format(formatUri, packageName, "com.huawei.appmarket"));
            } else if (!RomUtils.isXiaoMi() || !markets.contains("xiaomi")) {
                return false;
            } else {
                return CommonUtils.startApp(context, String.format(formatUri, packageName, "com.xiaomi.market"));
            }
        }
    }

    /**
     * Returns null when the parameter is absent or cannot be decoded, which makes startAppMarket
     * return false.
     */
    private static List<String> getMarkets(Uri uri) {
        String markets = null;
        String markets2 = uri.getQueryParameter("markets");
        if (markets2 != null) {
            try {
                markets = URLDecoder.decode(markets2, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        if (markets != null) {
            String[] s = markets.split(",");
            return Arrays.asList(s);
        }
        return null;
    }
}
