/*
 * Decides when an edition's news data should be refreshed again, from the last refresh time stored
 * per edition code in InfoStreamPreferences and the two intervals in the loaded config.
 * setInfoCardRefreshTime stores the current time, so it has to be called after each refresh for
 * both checks to measure from it.
 */
package hh.hh.hh.lflw.hh.infostream.newscard;

import android.content.Context;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.DateUtils;

import java.util.Locale;

public class InfoStreamDataRefresh {

    private static final String TAG = "InfoStreamDataAutoRefresh";

    public static boolean isInfoDataNeedAutoRefresh(Context context, String editionCode) {
        long currentTime = System.currentTimeMillis();
        long lastRefreshTime = getInfoCardLastRefreshTime(context, editionCode);
        // The config interval is compared directly with this millisecond difference, so it is read
        // as milliseconds.
        long intervalTime = currentTime - lastRefreshTime;
        long switchEnterIntervalTime = getAutoRefreshIntervalTime(context);

        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "isInfoDataNeedAutoRefresh lastRefreshTime: currentTime: %d, lastRefreshTime: %d, intervalTime: %d, switchEnterIntervalTime: %d", currentTime, lastRefreshTime, intervalTime, switchEnterIntervalTime));

        // A refresh is due when the elapsed time reaches the interval or the day has changed; with
        // a 30-minute interval, a refresh at 23:50 checked at 00:05 has only 15 minutes elapsed,
        // but the day changed, so this returns true.
        return intervalTime >= switchEnterIntervalTime || DateUtils.getDays(currentTime) != DateUtils.getDays(lastRefreshTime);
    }

    public static boolean isInfoDataNeedSwitchChannelRefresh(Context context, String editionCode) {
        long currentTime = System.currentTimeMillis();
        long lastRefreshTime = getInfoCardLastRefreshTime(context, editionCode);
        // The absolute value means a clock set back by more than the interval also counts as due;
        // unlike the auto check, a change of day alone does not trigger a refresh here.
        long intervalTime = Math.abs(currentTime - lastRefreshTime);
        long switchChannelIntervalTime = getSwitchChannelIntervalTime(context);

        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "isInfoDataNeedSwitchChannelRefresh lastRefreshTime: currentTime: %d, lastRefreshTime: %d, intervalTime: %d, switchChannelIntervalTime: %d", currentTime, lastRefreshTime, intervalTime, switchChannelIntervalTime));

        return intervalTime >= switchChannelIntervalTime;
    }

    private static long getAutoRefreshIntervalTime(Context context) {
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshInterval();
    }

    private static long getSwitchChannelIntervalTime(Context context) {
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshIntervalChange();
    }

    private static long getInfoCardLastRefreshTime(Context context, String edtionCode) {
        return InfoStreamPreferences.getInstance(context).getChannelRefreshTime(edtionCode);
    }

    public static void setInfoCardRefreshTime(Context context, String editionCode) {
        long refreshTime = System.currentTimeMillis();
        InfoStreamPreferences.getInstance(context).setChannelRefreshTime(editionCode, refreshTime);
    }

}
