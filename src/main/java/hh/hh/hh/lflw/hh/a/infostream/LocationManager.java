/*
 * Keeps the device's IP-derived region in memory and in preferences, refreshing it from the
 * network at most about once a day. init, which runs only once, loads the cached JSON and then
 * calls checkUpdateCity, which starts a background fetch when nothing is cached or the last fetch
 * is at least 24 hours old. The fetch thread replaces the shared region object on success and
 * writes it back to preferences, and getCity and getCityName read whatever object is current.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import com.smart.system.commonlib.GsonUtils;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.a.infostream.entity.Ip2Region;
import hh.hh.hh.lflw.hh.a.infostream.network.Ip2RegionGetService;

public class LocationManager {
    /**
     * Set on the first init call so later calls return at once.
     */
    private boolean mInit;
    /**
     * Shared between callers and the fetch thread; null until a cached or fetched value exists.
     */
    private Ip2Region mIp2Region;
    private static String TAG = "LocationManager";

    private LocationManager() {
    }

    private static class Holder {
        /**
         * Holder idiom: the instance is created when getInstance first touches Holder, with class
         * initialization making that creation thread-safe.
         */
        private static LocationManager instance = new LocationManager();
    }

    public static LocationManager getInstance() {
        return Holder.instance;
    }

    public void init() {
        if (mInit) {
            return;
        }
        mInit = true;
        String json = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx())
                .getStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, null);
        // Missing cached JSON (the read defaults to null) leaves mIp2Region as whatever
        // fromJsonSafe returns for it, and checkUpdateCity then decides whether to fetch.
        mIp2Region = GsonUtils.fromJsonSafe(json, Ip2Region.class);
        DebugLogUtil.d(TAG, "init " + json + ", mIp2Region:" + mIp2Region);
        checkUpdateCity();
    }


    public String getCity() {
        String city = null;
        if (mIp2Region != null) {
            city = mIp2Region.getCity();
        }
        return city;
    }

    public String getCityName() {
        String city = null;
        if (mIp2Region != null) {
            city = mIp2Region.getCityName();
        }
        return city;
    }

    public boolean checkUpdateCity() {
        // 24 × 60 × 60 × 1000 = 86400000 ms. Math.abs means a clock set backwards by a day or more
        // also triggers a fetch, not only the passing of a day.
        if (mIp2Region == null || Math.abs(System.currentTimeMillis() - mIp2Region.getLastReqTime()) >= 24 * 60 * 60 * 1000) {
            reqCity();
            return true;
        }
        return false;
    }


    private void reqCity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Ip2RegionGetService ip2RegionGetService = new Ip2RegionGetService();
                Ip2Region ip2Region = null;
                // A NetException is swallowed, so a failed fetch leaves ip2Region null and the
                // previous mIp2Region stays in place.
                try {
                    ip2Region = ip2RegionGetService.getData();
                } catch (NetException e) {
                }
                if (ip2Region != null) {
                    ip2Region.setLastReqTime(System.currentTimeMillis());
                    String city = ip2Region.getCity();
                    // Strips one trailing 市 for the display name, e.g. a city of "北京市" gets
                    // cityName "北京"; other values keep whatever cityName they arrived with.
                    if (city != null && city.endsWith("市")) {
                        ip2Region.setCityName(city.substring(0, city.length() - 1));
                    }
                    mIp2Region = ip2Region;
                }
                DebugLogUtil.d(TAG, "reqCity mIp2Region:" + mIp2Region);
                // Runs whether or not the fetch succeeded, so on failure the current value is
                // written back rather than left untouched.
                String json = GsonUtils.toJson(mIp2Region);
                InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx())
                        .setStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, json);
            }
        }).start();
    }
}
