/*
 * Builds the info stream list request and parses its reply. The constructor adds paging, channel,
 * scene, refresh type, and device and network details to mUrlParams; URLEncodedUtils keeps that
 * order in the query string. parserJson decodes the body with Gson, then clears exposure records
 * in StatisticsMonitorUtil for ad items that appear again in the new response. Separately, the
 * static getCurrentDayPage keeps a per-channel page counter for the current UTC day. It caches the
 * counter map in a static field and saves it as JSON in InfoStreamPreferences under
 * "current_day_page".
 */
package hh.hh.hh.lflw.hh.a.infostream.network;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.a.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.a.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.StatisticsMonitorUtil;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamListResponse;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class InfoStreamListGetService extends JjApiService<InfoStreamListResponse> {
    private static final String LOG_TAG = "InfoStreamListGetService";

    /**
     * Query parameter names sent to the server, each paired with a value in the constructor.
     */
    static final String POSITION_ID = "pid";
    static final String SIZE = "size";
    static final String CHANNEL_ID = "cid";
    static final String PAGE = "page";
    static final String DAY_PAGE = "dpage";
    static final String SCREEN_SIZE = "ss";
    static final String ANDROID_ID = "androidid";
    static final String IMSI = "imsi";
    static final String ODIN = "odin";
    static final String NETWORK = "net";
    static final String PKG_NAME = "pkg";
    static final String MAC = "mac";
    static final String SUPPORT_VERSION = "sv";
    static final String SERIAL_NO = "sn";
    static final String AD_WIDTH = "adw";
    static final String AD_HEIGHT = "adh";
    static final String DEVICE_MAKER = "dmk";
    static final String DEVICE_MODEL = "dmd";
    static final String DEVICE_TYPE = "dt";
    static final String OPERATING_SYSTEM = "os";
    static final String OS_VERSION = "osv";
    static final String CARRIER = "ca";
    static final String SDK_CHANNEL_ID = "cci";
    static final String CP_ID = "ac";       // 来源ID
    static final String REQ_SCENE = "scene";
    static final String REFRESH_TYPE = "refresh";

    /**
     * Values sent as the scene parameter; the IntDef is only checked at source level, so any int
     * still reaches the query.
     */
    public static final int SCENE_DEFAULT = 0;
    public static final int SCENE_API_MIXED = 1;

    @IntDef({SCENE_DEFAULT, SCENE_API_MIXED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReqScene {
    }

    private static final String NEW_VERSION = "3";

    /**
     * Kept as a double so time / oneDayTimeMills in getCurrentDayPage is a floating-point division
     * before Math.floor.
     */
    private static final double oneDayTimeMills = 24 * 60 * 60 * 1000;  // 一天的毫秒数

    /**
     * refreshType must be non-null, because convertRefreshType calls equals on it. The int
     * arguments are sent in decimal through String.valueOf.
     */
    public InfoStreamListGetService(Context context, String positionId, String channelId, int cpId, String sdkChannelId, int page, int curDayPage, int size, int reqScene, String refreshType) {
        super(context);

        mUrlParams.add(new BasicNameValuePair(POSITION_ID, positionId));
        mUrlParams.add(new BasicNameValuePair(CHANNEL_ID, channelId));
        mUrlParams.add(new BasicNameValuePair(PAGE, String.valueOf(page)));
        mUrlParams.add(new BasicNameValuePair(DAY_PAGE, String.valueOf(curDayPage)));
        mUrlParams.add(new BasicNameValuePair(SIZE, String.valueOf(size)));

        String screenSize = DataCache.getDensityDpiSize(context);
        mUrlParams.add(new BasicNameValuePair(SCREEN_SIZE, screenSize));

        String androidId = DeviceUtils.getAndroidId(context);
        mUrlParams.add(new BasicNameValuePair(ANDROID_ID, androidId));

        String imsi = DataCache.getIMSI(context);
        mUrlParams.add(new BasicNameValuePair(IMSI, imsi));

        String odin = DeviceUtils.getODIN1(context);
        mUrlParams.add(new BasicNameValuePair(ODIN, odin));

        int network = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK, String.valueOf(network)));

        String pkgName = context.getPackageName();
        mUrlParams.add(new BasicNameValuePair(PKG_NAME, pkgName));

        String mac = DeviceUtils.getMacFromHardware();
        mUrlParams.add(new BasicNameValuePair(MAC, mac));

        mUrlParams.add(new BasicNameValuePair(SUPPORT_VERSION, NEW_VERSION));

        String snNumber = DeviceUtils.getSerialNumber();
        mUrlParams.add(new BasicNameValuePair(SERIAL_NO, snNumber));

        int adWidth = DeviceUtils.getScreenWidth(mContext);
        mUrlParams.add(new BasicNameValuePair(AD_WIDTH, String.valueOf(adWidth)));

        // Height is the screen width times 0.557047, truncated to int; for a width of 1080 this
        // gives 601.61, sent as 601.
        int adHeight = (int) (adWidth * 0.557047f);
        mUrlParams.add(new BasicNameValuePair(AD_HEIGHT, String.valueOf(adHeight)));

        mUrlParams.add(new BasicNameValuePair(DEVICE_MAKER, String.valueOf(DeviceUtils.getDeviceMaker())));

        mUrlParams.add(new BasicNameValuePair(DEVICE_MODEL, String.valueOf(DeviceUtils.getDeviceModel())));

        mUrlParams.add(new BasicNameValuePair(DEVICE_TYPE, String.valueOf(1)));

        mUrlParams.add(new BasicNameValuePair(OPERATING_SYSTEM, "Android"));

        mUrlParams.add(new BasicNameValuePair(OS_VERSION, String.valueOf(DeviceUtils.getAndroidOsVersion())));

        mUrlParams.add(new BasicNameValuePair(CARRIER, NetWorkUtils.getProvidersName(mContext)));

        mUrlParams.add(new BasicNameValuePair(SDK_CHANNEL_ID, sdkChannelId));

        mUrlParams.add(new BasicNameValuePair(CP_ID, String.valueOf(cpId)));

        mUrlParams.add(new BasicNameValuePair(REQ_SCENE, String.valueOf(reqScene)));

        // Sends the refresh type as a number from convertRefreshType rather than the caller's
        // string.
        mUrlParams.add(new BasicNameValuePair(REFRESH_TYPE, String.valueOf(convertRefreshType(refreshType))));
    }

    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_list_path);
    }

    @Override
    protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
        DebugLogUtil.d(LOG_TAG, "parserJson: " + requestResult.resultJsonString);
        if (TextUtils.isEmpty(requestResult.resultJsonString)) {
            throw new NetException(5);
        }
        try {
            Gson gson = new Gson();
            InfoStreamListResponse infoStreamListResponse = gson.fromJson(requestResult.resultJsonString, InfoStreamListResponse.class);
            // Pruning runs inside the try, so any exception it throws, including from a null
            // parsed response, is also reported as NetException(5, 0, e).
            removeExistExposureAD(infoStreamListResponse);
            return infoStreamListResponse;
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
    }

    /**
     * "top_refresh" maps to 1, "bottom_load" to 2, and any other non-null string to 0.
     */
    private int convertRefreshType(String refreshType) {
        if (refreshType.equals("top_refresh")) {
            return 1;
        } else if (refreshType.equals("bottom_load")) {
            return 2;
        }
        return 0;
    }

    /**
     * Only items with flag 1 are checked. A matching entry is removed from StatisticsMonitorUtil's
     * exposure store, while the item itself stays in the response list.
     */
    private void removeExistExposureAD(InfoStreamListResponse response) {
        for (int i = 0; i < response.getData().size(); i++) {
            InfoStreamNewsBean infoStreamNewsBean = response.getData().get(i);
            if (infoStreamNewsBean.getFlag() == 1) {  // 广告
                if (StatisticsMonitorUtil.hasExposureInfoBean(infoStreamNewsBean)) {
                    StatisticsMonitorUtil.removeExposureInfoBean(infoStreamNewsBean);
                }
            }
        }
    }

    // 获取当天页数
    private static Map<String, CurrentDayPage> sCurrentDayPageMap = null;

    /**
     * Reads the stored JSON only on the first call; the default "{}" yields an empty map. Later
     * calls reuse the in-memory map and never re-read preferences, and the map is accessed only
     * from the synchronized getCurrentDayPage.
     */
    private static Map<String, CurrentDayPage> getCurrentDayPageMap(Context ctx) {
        if (null == sCurrentDayPageMap) {
            String jsonString = InfoStreamPreferences.getInstance(ctx).getStringPreferences("current_day_page", "{}");
            sCurrentDayPageMap = CurrentDayPage.fromJson(jsonString);
        }
        return sCurrentDayPageMap;
    }

    /**
     * One channel's entry: day is a count of whole UTC days since the epoch and page is the
     * counter within that day. Both are stored under the JSON keys "day" and "page".
     */
    private static class CurrentDayPage {
        @SerializedName("day")
        int day = -1;

        @SerializedName("page")
        int page = -1;

        public CurrentDayPage(int day, int page) {
            this.day = day;
            this.page = page;
        }

        @Override
        public String toString() {
            return "CurrentDayPage{" +
                    "day=" + day +
                    ", page=" + page +
                    '}';
        }

        @Nullable
        public static <T> String mapToJson(Map<String, T> map) {
            String jsonStr = null;
            try {
                jsonStr = PrireRaStream.GSON.toJson(map);
            } catch (Exception e) {
                DebugLogUtil.d(LOG_TAG, "CurrentDayPage.mapToJson Exception:" + e);
            }
            return jsonStr;
        }

        /**
         * The TypeToken keeps CurrentDayPage as the value type. Nothing catches Gson errors here,
         * so malformed stored JSON throws out of getCurrentDayPage.
         */
        public static Map<String, CurrentDayPage> fromJson(String json) {
            Map<String, CurrentDayPage> map = (Map<String, CurrentDayPage>) PrireRaStream.GSON.fromJson(json, new TypeToken<Map<String, CurrentDayPage>>() {
            }.getType());
            return map;
        }
    }

    /**
     * Synchronized on the class because the static map is shared. For a channel, the first call of
     * a UTC day stores page 0 and returns 0, the next call that day returns 1, then 2, and so on.
     * On the next day, or for an unknown channel, the entry resets and returns 0 again. For
     * example, a time of 172800000 ms gives curDay 2.
     */
    public static synchronized int getCurrentDayPage(Context ctx, String channelId) {
        long time = System.currentTimeMillis(); // 毫秒
        int curDay = (int) Math.floor(time / oneDayTimeMills); // 今天有多少天

        Map<String, CurrentDayPage> map = getCurrentDayPageMap(ctx);
        CurrentDayPage dayPage = map.get(channelId);
        if (null != dayPage && dayPage.day == curDay) {
            // Updates the entry in place, then saves the whole map, so entries for the other
            // channels are kept.
            dayPage.page++;  // 当天页数递增;
            String jsonStr = CurrentDayPage.mapToJson(map);
            if (null != jsonStr) {
                InfoStreamPreferences.getInstance(ctx).setStringPreferences("current_day_page", jsonStr);
            }
            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + map);
            return dayPage.page;
        } else { // 清零
            // Replaces any entry from an earlier day as well as creating missing ones; the reset
            // value 0 is what the code below returns.
            dayPage = new CurrentDayPage(curDay, 0);
            map.put(channelId, dayPage);
            String jsonStr = CurrentDayPage.mapToJson(map);
            if (null != jsonStr) {
                InfoStreamPreferences.getInstance(ctx).setStringPreferences("current_day_page", jsonStr);
            }
        }
        DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + map);
        return 0;
    }
}
