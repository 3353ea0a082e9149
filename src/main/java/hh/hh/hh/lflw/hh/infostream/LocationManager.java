/*
 * Keeps the device's region, found by IP lookup, in memory and cached as JSON in
 * InfoStreamPreferences. init loads the cached Ip2Region once, then starts a background request if
 * no data exists or the data is a day old or more. The request thread replaces the in-memory value
 * on success and writes the current value back to preferences. getCity and getCityName return null
 * until some data has been loaded.
 */
package hh.hh.hh.lflw.hh.infostream;

import com.smart.system.commonlib.GsonUtils;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.infostream.entity.Ip2Region;
import hh.hh.hh.lflw.hh.infostream.network.Ip2RegionGetService;

public class LocationManager {
    private static String TAG = "LocationManager";
    private boolean mInit;
    private Ip2Region mIp2Region;

    private LocationManager() {
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance reads Holder.instance,
     * and class initialisation makes that creation happen exactly once.
     */
    private static class Holder {
        private static LocationManager instance = new LocationManager();
    }

    public static LocationManager getInstance() {
        return LocationManager.Holder.instance;
    }

    public void init() {
        // mInit makes later init calls return at once, so the cached copy is loaded and checked
        // only on the first call.
        if (mInit) {
            return;
        }
        mInit = true;
        String str = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).getStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, null);
        mIp2Region = GsonUtils.fromJsonSafe(str, Ip2Region.class);
        DebugLogUtil.d(TAG, "init " + str + ", mIp2Region:" + mIp2Region);
        checkUpdateCity();
    }

    public String getCity() {
        if (mIp2Region != null) {
            return mIp2Region.getCity();
        }
        return null;
    }

    public String getCityName() {
        if (mIp2Region != null) {
            return mIp2Region.getCityName();
        }
        return null;
    }

    public boolean checkUpdateCity() {
        // 1000 * 60 * 60 * 24 = 86400000 ms, which is one day. Because of Math.abs, a lastReqTime
        // that lies up to a day in the future also counts as fresh. The method returns true only
        // when a request was started.
        if (mIp2Region != null && Math.abs(System.currentTimeMillis() - mIp2Region.getLastReqTime()) < 1000 * 60 * 60 * 24) {
            return false;
        }
        reqCity();
        return true;
    }

    private void reqCity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Ip2RegionGetService service = new Ip2RegionGetService();
                Ip2Region ip2Region = null;
                try {
                    // A NetException is swallowed and leaves ip2Region null, so the previous
                    // mIp2Region is kept.
                    ip2Region = service.getData();
                } catch (NetException e) {

                }
                if (ip2Region != null) {
                    ip2Region.setLastReqTime(System.currentTimeMillis());
                    String city = ip2Region.getCity();
                    // Strips one trailing "市" character to form the display name, so a
                    // five-character city ending in "市" gives a four-character cityName. Any other
                    // city leaves cityName as the service returned it.
                    if (city != null && city.endsWith("市")) {
                        ip2Region.setCityName(city.substring(0, city.length() - 1));
                    }
                    mIp2Region = ip2Region;
                }
                DebugLogUtil.d(TAG, "reqCity mIp2Region:" + mIp2Region);
                // The write runs even when the request failed, saving the old value (or null)
                // again. In that case lastReqTime is unchanged, so the next checkUpdateCity
                // requests again.
                String s = GsonUtils.toJson(mIp2Region);
                InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, s);

            }
        }).start();
    }
}
