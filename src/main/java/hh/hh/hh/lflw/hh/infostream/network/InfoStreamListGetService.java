/*
 * Requests a page of info stream list data and keeps a per-channel page counter for the current
 * day. The constructor puts paging, channel, device, network and app fields into mUrlParams.
 * BaseService encodes those after the list path from makeUrl when getData is called. parserJson
 * maps the reply to InfoStreamListResponse and removes stored exposure entries for flag-1 items it
 * receives. getCurrentDayPage keeps a day-indexed counter per channel in a lazily loaded static
 * map, mirrored to preferences under "current_day_page".
 */
package hh.hh.hh.lflw.hh.infostream.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import hh.hh.hh.lflw.hh.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.StatisticsMonitorUtil;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamListResponse;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class InfoStreamListGetService extends JjApiService<InfoStreamListResponse> {
    private static final String LOG_TAG = "InfoStreamListGetService";

    /**
     * Query parameter names. The constructor adds each one exactly once, and the order it adds
     * them in is the order they appear in the query string.
     */
    static final String POSITION_ID = "pid";//广告位id
    static final String SIZE = "size";//资讯条数
    static final String CHANNEL_ID = "cid";//频道id
    static final String PAGE = "page";//页数
    static final String DAY_PAGE = "dpage";//当天的某一页
    static final String SCREEN_SIZE = "ss";//屏幕尺寸
    static final String ANDROID_ID = "androidid";//android id
    static final String IMSI = "imsi";//imsi
    static final String ODIN = "odin";//odin
    static final String NETWORK = "net";//网络类型
    static final String PKG_NAME = "pkg";//包名
    static final String MAC = "mac";//mac地址
    static final String SUPPORT_VERSION = "sv";//支持的版本
    static final String SERIAL_NO = "sn";//系统序列号
    static final String AD_WIDTH = "adw";//广告宽度
    static final String AD_HEIGHT = "adh";//广告高度
    static final String DEVICE_MAKER = "dmk";//设备制造商
    static final String DEVICE_MODEL = "dmd";//设备型号
    static final String DEVICE_TYPE = "dt";//设备类型，1:android
    static final String OPERATING_SYSTEM = "os";//操作系统
    static final String OS_VERSION = "osv";//操作系统版本
    static final String CARRIER = "ca";//运营商
    static final String SDK_CHANNEL_ID = "cci";//渠道信息
    static final String CP_ID = "ac";
    static final String REQ_SCENE = "scene";
    static final String REFRESH_TYPE = "refresh";

    /**
     * Source-only marker for scene values such as SCENE_DEFAULT and SCENE_API_MIXED. It lists no
     * allowed values, so nothing is checked.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReqScene {
    }

    public static final int SCENE_DEFAULT = 0;
    public static final int SCENE_API_MIXED = 1;//api mixed


    /**
     * Sent as the sv parameter on every list request.
     */
    private static final String NEW_VERSION = "3";

    /**
     * 86,400,000 ms, held as a double so the division in getCurrentDayPage is done in floating
     * point before floor.
     */
    private static final double oneDayTimeMills = 24 * 60 * 60 * 1000;

    public InfoStreamListGetService(Context context, String positionId, String channelId,
                                    int acId, String sdkChannelId, int page, int dpage, int size, int scene,
                                    String refreshType) {
        // Values from DataCache, DeviceUtils and NetWorkUtils are read once, when the service is
        // constructed, not when getData runs.
        super(context);
        mUrlParams.add(new BasicNameValuePair(POSITION_ID, positionId));
        mUrlParams.add(new BasicNameValuePair(CHANNEL_ID, channelId));
        mUrlParams.add(new BasicNameValuePair(PAGE, String.valueOf(page)));
        mUrlParams.add(new BasicNameValuePair(DAY_PAGE, String.valueOf(dpage)));
        mUrlParams.add(new BasicNameValuePair(SIZE, String.valueOf(size)));
        String screenSize = DataCache.getDensityDpiSize(context);
        mUrlParams.add(new BasicNameValuePair(SCREEN_SIZE, screenSize));

        String androidIdEncode = DeviceUtils.getAndroidId(context);
        mUrlParams.add(new BasicNameValuePair(ANDROID_ID, androidIdEncode));

        String imsi = DataCache.getIMSI(context);
        mUrlParams.add(new BasicNameValuePair(IMSI, imsi));

        String odin1 = DeviceUtils.getODIN1(context);
        mUrlParams.add(new BasicNameValuePair(ODIN, odin1));

        int networkType = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK, String.valueOf(networkType)));

        String packageName = context.getPackageName();
        mUrlParams.add(new BasicNameValuePair(PKG_NAME, packageName));

        String macFromHardware = DeviceUtils.getMacFromHardware();
        mUrlParams.add(new BasicNameValuePair(MAC, macFromHardware));

        mUrlParams.add(new BasicNameValuePair(SUPPORT_VERSION, NEW_VERSION));

        String serialNumber = DeviceUtils.getSerialNumber();
        mUrlParams.add(new BasicNameValuePair(SERIAL_NO, serialNumber));

        int adWidth = DeviceUtils.getScreenWidth(mContext);
        mUrlParams.add(new BasicNameValuePair(AD_WIDTH, String.valueOf(adWidth)));

        // Height is derived from the screen width. A width of 1080 gives 1080 × 0.557047 ≈ 601.6,
        // truncated by the cast to 601.
        int adHeight  = (int) (adWidth * 0.557047f);
        mUrlParams.add(new BasicNameValuePair(AD_HEIGHT, String.valueOf(adHeight)));

        mUrlParams.add(new BasicNameValuePair(DEVICE_MAKER,
                String.valueOf(DeviceUtils.getDeviceMaker())));

        mUrlParams.add(new BasicNameValuePair(DEVICE_MODEL,
                String.valueOf(DeviceUtils.getDeviceModel())));

        // Always 1, sent together with the fixed os value "Android".
        mUrlParams.add(new BasicNameValuePair(DEVICE_TYPE, String.valueOf(1)));

        mUrlParams.add(new BasicNameValuePair(OPERATING_SYSTEM, "Android"));

        mUrlParams.add(new BasicNameValuePair(OS_VERSION,
                String.valueOf(DeviceUtils.getAndroidOsVersion())));

        mUrlParams.add(new BasicNameValuePair(CARRIER, NetWorkUtils.getProvidersName(mContext)));

        mUrlParams.add(new BasicNameValuePair(SDK_CHANNEL_ID, sdkChannelId));

        mUrlParams.add(new BasicNameValuePair(CP_ID, String.valueOf(acId)));

        mUrlParams.add(new BasicNameValuePair(REQ_SCENE, String.valueOf(scene)));

        // refreshType must not be null, because convertRefreshType calls equals on it.
        mUrlParams.add(new BasicNameValuePair(REFRESH_TYPE, String.valueOf(convertRefreshType(refreshType))));

    }

    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_list_path);
    }

    @Override
    protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        // Logged before the empty check, so an empty reply is still logged before the exception.
        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        if (TextUtils.isEmpty(result.resultJsonString)) {
            throw new NetException(5);
        }
        try {
            Gson gson = new Gson();
            InfoStreamListResponse infoStreamListResponse =
                    gson.fromJson(result.resultJsonString, InfoStreamListResponse.class);
            // Runs inside the try. A reply without data, or a null response from Gson, makes this
            // throw, and that surfaces as NetException with code 5.
            removeExistExposureAD(infoStreamListResponse);
            return infoStreamListResponse;
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error " );
            throw new NetException(5, 0, e);
        }
    }

    /**
     * convert the refresh type to the request parameter value
     */
    private int convertRefreshType(String refreshType) {

        // Maps "top_refresh" to 1, "bottom_load" to 2 and any other string to 0. A null argument
        // throws NullPointerException here.
        if(refreshType.equals("top_refresh")) {
            return 1;//下拉刷新
        }else if(refreshType.equals("bottom_load")) {
            return 2;//上拉加载
        }else {
            return 0;//默认 第一次请求
        }
    }

    /**
     * when retry request,remove the ADType exposureInfoBean that already exists.
     */
    private void removeExistExposureAD(InfoStreamListResponse infoStreamListResponse) {
        // The list itself is not modified. Only items with flag 1 that StatisticsMonitorUtil
        // already has an exposure entry for have that entry removed.
        for (int i = 0; i < infoStreamListResponse.getData().size(); i++) {
            InfoStreamNewsBean infoStreamNewsBean = infoStreamListResponse.getData().get(i);
            if (infoStreamNewsBean.getFlag() ==1 && StatisticsMonitorUtil.hasExposureInfoBean(infoStreamNewsBean)) {
                StatisticsMonitorUtil.removeExposureInfoBean(infoStreamNewsBean);
            }

        }
    }

    /**
     * Per-channel record of a day index and the page counter reached that day, stored as JSON
     * under the keys day and page.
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

        /**
         * Returns null instead of throwing when Gson fails, and callers then skip the save.
         */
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
         * Gson exceptions are not caught here, so malformed stored JSON propagates out of
         * getCurrentDayPage. The default "{}" yields an empty map.
         */
        public static Map<String, CurrentDayPage> fromJson(String json) {
            Map<String, CurrentDayPage> map = PrireRaStream.GSON.fromJson(json, new TypeToken<Map<String, CurrentDayPage>>() {
            }.getType());
            return map;
        }
    }

    /**
     * Loaded from preferences on first use and kept for the life of the process. Later calls read
     * only this map and write it back after each change.
     */
    private static Map<String, CurrentDayPage> sCurrentDayPageMap = null;

    /**
     * Not synchronized itself. Within this class it is reached only from the synchronized
     * getCurrentDayPage, which guards the lazy load.
     */
    private static Map<String, CurrentDayPage> getCurrentDayPageMap(Context ctx){
        if (sCurrentDayPageMap == null) {
            String jsonStr = InfoStreamPreferences.getInstance(ctx).getStringPreferences(
                    "current_day_page",
                    "{}");

            Map<String, CurrentDayPage> map = CurrentDayPage.fromJson(jsonStr);
            sCurrentDayPageMap = map;
        }

        return sCurrentDayPageMap;
    }

    public static synchronized int getCurrentDayPage(Context ctx, String channelId) {
        long time = System.currentTimeMillis();
        // Whole days since the epoch. For example, 3.5 days' worth of milliseconds gives
        // floor(3.5) = 3.
        int currentDay = (int)Math.floor(time / oneDayTimeMills);

        Map<String, CurrentDayPage> map = getCurrentDayPageMap(ctx);

        CurrentDayPage currentDayPage = map.get(channelId);
        // Same channel on the same day: the counter is incremented, so repeated calls return 1, 2,
        // 3 and so on after the first 0.
        if (currentDayPage != null && currentDayPage.day == currentDay) {
            currentDayPage.page = currentDayPage.page + 1;
            int ret = currentDayPage.page;

            String jsonStr = CurrentDayPage.mapToJson(map);
            // A failed serialization skips the save, but the in-memory map still holds the new
            // page.
            if(jsonStr != null) {
                InfoStreamPreferences.getInstance(ctx).setStringPreferences(
                        "current_day_page",
                        jsonStr);
            }
            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + map);
            return ret;
        } else {
            // A missing entry, or one from an earlier day, is replaced with page 0 for today. The
            // first call each day for a channel therefore returns 0.
            CurrentDayPage currentDayPage2 = new CurrentDayPage(currentDay, 0);
            map.put(channelId, currentDayPage2);

            String jsonStr = CurrentDayPage.mapToJson(map);
            if(jsonStr != null) {
                InfoStreamPreferences.getInstance(ctx).setStringPreferences(
                        "current_day_page",
                        jsonStr);
            }
            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelId + ", " + map);
            return 0;
        }
    }
}
