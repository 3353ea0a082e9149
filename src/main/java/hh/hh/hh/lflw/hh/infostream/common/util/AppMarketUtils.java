package hh.hh.hh.lflw.hh.infostream.common.util;

import android.content.Context;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

public class AppMarketUtils {

    /**
     * Public and non-final, so any caller can reassign the prefix that startAppMarket requires.
     */
    public static String URI_PREFIX = "smartapp://marketdetails?";

    /**
     * 通过扩展市场 跳转不同手机品牌的应用商店
     *
     * @param context
     * @param dataUri
     *            例如：smartapp://marketdetails?id=包名&markets=xiaomi,vivo,oppo
     */
    public static boolean startAppMarket(Context context, String dataUri) {

        if (dataUri != null && dataUri.startsWith(URI_PREFIX)) {
            Uri data = Uri.parse(dataUri);
            String id = data.getQueryParameter("id");
            List<String> markets = getMarkets(data);
            if (id != null && markets != null) {
                String MARKET_DETAILS_PROTOCOL = "market://details?id=%s#Intent;package=%s;end";
                // Branches are tried in order and the first match wins; this branch tries both
                // store packages in turn and returns true at the first one that starts.
                if (markets.contains("oppo") && (RomUtils.isOPPO() || RomUtils.isOnePlus() || RomUtils.isRealMe())) { // oppo
                    String[] uris = { String.format(MARKET_DETAILS_PROTOCOL, id, "com.heytap.market"),
                            String.format(MARKET_DETAILS_PROTOCOL, id, "com.oppo.market") };
                    for (int i = 0; i < uris.length; i++) {
                        if (CommonUtils.startApp(context, uris[i])) {
                            return true;
                        }
                    }
                    return false;
                } else if (RomUtils.isVIVO() && markets.contains("vivo")) { // vivo
                    String uri = String.format(MARKET_DETAILS_PROTOCOL, id, "com.bbk.appstore");
                    return CommonUtils.startApp(context, uri);
                } else if (RomUtils.isHuaWei() && markets.contains("huawei")) { // 华为
                    String uri = String.format(MARKET_DETAILS_PROTOCOL, id, "com.huawei.appmarket");
                    return CommonUtils.startApp(context, uri);
                } else if (RomUtils.isXiaoMi() && markets.contains("xiaomi")) { // 小米
                    String uri = String.format(MARKET_DETAILS_PROTOCOL, id, "com.xiaomi.market");
                    return CommonUtils.startApp(context, uri);
                }
            }
        }
        return false;
    }

    private static List<String> getMarkets(Uri data) {
        String markets = data.getQueryParameter("markets");
        String marketsDecode = null;

        if (markets != null) {
            try {
                // getQueryParameter has already decoded once, so this second decode turns '+' into
                // a space and throws on a stray '%'; in that case the list stays null and
                // startAppMarket returns false.
                marketsDecode = URLDecoder.decode(markets, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {

            }
        }

        if (marketsDecode != null) {
            // Names are not trimmed, so "a, b" yields " b", which does not equal "b" in the
            // contains checks.
            String[] split = marketsDecode.split(",");
            return Arrays.asList(split);
        }

        return null;
    }
}
