/*
 * Base for services whose requests carry a shared set of app and device query parameters plus a
 * User-Agent header, all added once in the constructor to the inherited mHeaders and mUrlParams
 * lists. Six of those values are joined with "&" in a fixed order, MD5-hashed and upper-cased into
 * the s parameter. The timestamp is taken at construction, so every request made through one
 * instance sends the same t and s values.
 */
package hh.hh.hh.lflw.hh.a.infostream.network;

import android.content.Context;
import android.os.Build;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.a.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.network.utils.UserAgentCacheUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.MD5Util;

import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public abstract class JjApiService<T> extends BaseService<T> {
    /** 客户端类型 */
    static final String REQUEST_FROM = "f";
    /** 语言 */
    static final String LANGUAGE = "lan";
    /** 手机卡的MCC */
    static final String MCC = "mcc";
    /** 网络类型 */
    static final String NETWORK_TYPE = "n";
    /** 应用aid */
    static final String APP_ID = "aid";
    /** 应用渠道 */
    static final String CHANNEL = "ch";
    /** 用户标识 */
    static final String USER_ID = "u";
    /** 客户端版本名称 */
    static final String CLIENT_VERSION = "v";
    /** 机型 */
    static final String MODEL = "m";
    /** 系统版本 */
    static final String DEVICE = "d";
    /** 请求的时间戳（精确到毫秒） */
    static final String TIMESTAMP = "t";
    /** 签名参数的md5 */
    static final String SIGN = "s";
    /** AAR版本 */
    static final String AAR_VERSION = "av";
    /** 签名参数的分隔符 */
    static final String SIGN_DIVIDER = "&";

    /**
     * Kept for subclasses; the constructor itself reads device data through the passed context,
     * but the User-Agent uses PrireRaStream's application context.
     */
    protected Context mContext;

    public JjApiService(Context context) {
        super();
        mContext = context;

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

        long timeStamp = System.currentTimeMillis();
        mUrlParams.add(new BasicNameValuePair(TIMESTAMP, String.valueOf(timeStamp)));

        // Argument order (user, version, model, SDK level, timestamp, app id) differs from the
        // order the parameters are added, and changing it changes the signature; the same
        // timestamp string is used here and in t so both stay equal.
        String sign = getSign(userID, versionName, modelName, deviceName, String.valueOf(timeStamp), appID);
        // Upper-casing uses the default locale.
        mUrlParams.add(new BasicNameValuePair(SIGN, sign.toUpperCase(Locale.getDefault())));

        String aarVer = "1.34.18";
        mUrlParams.add(new BasicNameValuePair(AAR_VERSION, aarVer));

        // The client-type constant from MakeUrlHelper is sent as the f parameter.
        mUrlParams.add(new BasicNameValuePair(REQUEST_FROM, String.valueOf(MakeUrlHelper.FROM)));
        mUrlParams.add(new BasicNameValuePair(LANGUAGE, Locale.getDefault().getLanguage()));
        String mcc = DataCache.getMcc(context);
        mUrlParams.add(new BasicNameValuePair(MCC, mcc));

        // The network type is sent as the decimal form of the int returned by NetWorkUtils.
        int netWork = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK_TYPE, String.valueOf(netWork)));

    }

    /**
     * 规则：将参数按顺序用“&”拼接后取md5
     */
    static String getSign(String... args) {
        // Example: getSign("a", "b", "c") hashes "a&b&c"; no divider follows the last argument,
        // and a null argument is appended as the text "null" by StringBuilder.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            s.append(args[i]);
            if (i < args.length - 1) {
                s.append(SIGN_DIVIDER);
            }
        }
        return MD5Util.getMD5String(s.toString());
    }
}
