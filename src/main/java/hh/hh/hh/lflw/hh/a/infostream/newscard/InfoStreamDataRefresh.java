/*
 * Decides whether a channel's news data should reload by comparing the time since that channel's
 * last refresh, kept in InfoStreamPreferences, with intervals from the server config held by
 * InfoStreamManager. setInfoCardRefreshTime stamps the current time for a channel, and both checks
 * read that stamp. A caller should therefore record each refresh there so that later checks count
 * from it.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard;

import android.content.Context;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.DateUtils;

import java.util.Locale;

/**
 * 资讯信息流数据自动刷新工具类
 */

public class InfoStreamDataRefresh {

    private static final String TAG = "InfoStreamDataAutoRefresh";

    /**
     * 资讯信息流数据是否需要自动刷新
     * <p>
     * 判断资讯卡片数据上次刷新时间与当前时间间隔是否达到刷新要求，或者是否已跨天
     */
    public static boolean isInfoDataNeedAutoRefresh(Context context, String channel) {
        long currentTime = System.currentTimeMillis();
        long lastRefreshTime = getInfoCardLastRefreshTime(context, channel);
        // Unlike the channel-switch check, this difference is not made absolute. The configured
        // interval is compared directly with this millisecond difference.
        long intervalTime = (currentTime - lastRefreshTime);
        long switchEnterIntervalTime = getAutoRefreshIntervalTime(context);

        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "isInfoDataNeedAutoRefresh lastRefreshTime: currentTime: %d, lastRefreshTime: %d, intervalTime: %d, switchEnterIntervalTime: %d",
                currentTime, lastRefreshTime, intervalTime, switchEnterIntervalTime));

        // Also true whenever DateUtils.getDays gives different values for the two timestamps, even
        // if the interval has not yet been reached.
        return intervalTime >= switchEnterIntervalTime ||
                 DateUtils.getDays(currentTime) != DateUtils.getDays(lastRefreshTime);
    }

    /**
     * 切换频道，达到自动刷新时间，自动刷新
     */
    public static boolean isInfoDataNeedSwitchChannelRefresh(Context context, String channel) {
        long currentTime = System.currentTimeMillis();
        long lastRefreshTime = getInfoCardLastRefreshTime(context, channel);
        // Taken as an absolute value, so a stored time later than now still counts as elapsed
        // time.
        long intervalTime = Math.abs(currentTime - lastRefreshTime);
        long switchChannelIntervalTime = getSwitchChannelIntervalTime(context);

        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "isInfoDataNeedSwitchChannelRefresh lastRefreshTime: currentTime: %d, lastRefreshTime: %d, intervalTime: %d, switchChannelIntervalTime: %d",
                currentTime, lastRefreshTime, intervalTime, switchChannelIntervalTime));

        return intervalTime >= switchChannelIntervalTime;
    }

    /**
     * 从后台配置获取自动刷新间隔时间
     */
    private static long getAutoRefreshIntervalTime(Context context) {
        // The calls are chained without null checks, so the config response and its data must
        // already be loaded before either refresh check runs.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshInterval();
    }

    /**
     * 从后台获取切换Tab，自动刷新间隔
     */
    private static long getSwitchChannelIntervalTime(Context context) {
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshIntervalChange();
    }

    /**
     * 获取资讯卡片上次刷新数据时间
     */
    private static long getInfoCardLastRefreshTime(Context context, String channel) {
        return InfoStreamPreferences.getInstance(context).getChannelRefreshTime(channel);
    }

    /**
     * 设置资讯卡片上次刷新数据时间
     */
    public static void setInfoCardRefreshTime(Context context, String channel) {
        long refreshTime = System.currentTimeMillis();
        InfoStreamPreferences.getInstance(context).setChannelRefreshTime(channel, refreshTime);
    }
}
