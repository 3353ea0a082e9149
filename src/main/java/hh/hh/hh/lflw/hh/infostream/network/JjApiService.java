/*
 * Base for API services that fill BaseService's header and query-parameter lists with common
 * client data when constructed: a User-Agent header plus app, channel, user, version, device,
 * time, signature, language, MCC and network values. Everything is computed once in the
 * constructor, so subclasses add to these lists rather than rebuild them.
 */
package hh.hh.hh.lflw.hh.infostream.network;

import android.content.Context;
import android.os.Build;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.UserAgentCacheUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.MD5Util;

import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public abstract class JjApiService<T> extends BaseService<T> {
    static final String REQUEST_FROM = "f";
    static final String LANGUAGE = "lan";
    static final String MCC = "mcc";
    static final String NETWORK_TYPE = "n";
    static final String APP_ID = "aid";
    static final String CHANNEL = "ch";
    static final String USER_ID = "u";
    static final String CLIENT_VERSION = "v";
    static final String MODEL = "m";
    static final String DEVICE = "d";
    static final String TIMESTAMP = "t";
    static final String SIGN = "s";
    static final String AAR_VERSION = "av";
    protected Context mContext;

    public JjApiService(Context context) {
        mContext = context;
        // The User-Agent comes from the application context returned by PrireRaStream, not from
        // the context passed in.
        mHeaders.add(new BasicNameValuePair("User-Agent", UserAgentCacheUtil.getUA(PrireRaStream.getAppCtx())));

        String appID = DataCache.getAppId();
        mUrlParams.add(new BasicNameValuePair(APP_ID, appID));
        String channel = DataCache.getChannel();
        mUrlParams.add(new BasicNameValuePair(CHANNEL, channel));
        String userID = DataCache.getEncodedIMEI(context);
        mUrlParams.add(new BasicNameValuePair(USER_ID, userID));
        String versionName = DataCache.getVersionName(context);
        mUrlParams.add(new BasicNameValuePair(CLIENT_VERSION, versionName));
        String modelName = DeviceUtils.getDeviceName();
        mUrlParams.add(new BasicNameValuePair(MODEL, modelName));
        String deviceName = String.valueOf(Build.VERSION.SDK_INT);
        mUrlParams.add(new BasicNameValuePair(DEVICE, deviceName));
        // Captured once here, so a service object used later still sends the time it was
        // constructed.
        long timeStamp = System.currentTimeMillis();
        mUrlParams.add(new BasicNameValuePair(TIMESTAMP, String.valueOf(timeStamp)));
        // The sign covers only these six values, in this order; channel, language, MCC, network
        // type, aar version and request source are not part of it, and reordering the arguments
        // changes the hash.
        String sign = getSign(userID, versionName, modelName, deviceName, String.valueOf(timeStamp), appID);
        mUrlParams.add(new BasicNameValuePair(SIGN, sign.toUpperCase(Locale.getDefault())));
        String aarVer = "1.34.18";
        mUrlParams.add(new BasicNameValuePair(AAR_VERSION, aarVer));

        mUrlParams.add(new BasicNameValuePair(REQUEST_FROM, String.valueOf(MakeUrlHelper.FROM)));
        mUrlParams.add(new BasicNameValuePair(LANGUAGE, Locale.getDefault().getLanguage()));
        mUrlParams.add(new BasicNameValuePair(MCC, DataCache.getMcc(context)));
        // Network type is sent as its integer code from NetWorkUtils.
        int netWork = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK_TYPE, String.valueOf(netWork)));
    }

    static final String SIGN_DIVIDER = "&";

    /**
     * Joins the arguments with & between neighbours and returns the MD5 string of the result; for
     * example ("a", "b", "c") is hashed as "a&b&c". A null argument is appended as the text "null"
     * by StringBuilder.
     */
    static String getSign(String... str) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < str.length; i++) {
            s.append(str[i]);
            if (i < str.length - 1) {
                s.append(SIGN_DIVIDER);
            }
        }
        return MD5Util.getMD5String(s.toString());
    }
}
