/*
 * Holds the info-stream settings read from JSON, with each field mapped by @SerializedName to a
 * short key and set to a default that stays in place when the key is missing. Callers read the
 * values through getters. Integer switches are turned into booleans by comparing them with 1. The
 * audit-mode check also depends on the isDefault flag, which marks an instance made by the code as
 * a placeholder rather than one parsed from a response. Three nested types hold the ad settings
 * for the video bottom slot, the favorites page and the history page.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 该类用于保存资讯流动态相关配置
 */
@Keep
public class InfoStreamConfigBean implements Serializable {

    /**
     * Refresh interval in milliseconds under key "rt"; 240 * 1000L is computed as a long and gives
     * 240000 ms, the same default as refreshIntervalChange below.
     */
    @Expose
    @SerializedName("rt")
    private long refreshInterval = 240 * 1000L;

    /**
     * 刷新时间间隔阈值，默认4分钟
     */
    @Expose
    @SerializedName("ric")
    private long refreshIntervalChange = 240 * 1000L;

    /**
     * Count under key "rn", default 10; it can be read and changed through getRefreshNumber and
     * setRefreshNumber.
     */
    @Expose
    @SerializedName("rn")
    private int refreshNumber = 10;

    /**
     * The JSON key matches the field name, and the default is 8. There is only a getter, so after
     * parsing the value can change only through JSON.
     */
    @Expose
    @SerializedName("mixedListContent")
    private int mixedListContent = 8;

    /**
     * Value under key "rnl", default 3, exposed with a getter and a setter like the other counts.
     */
    @Expose
    @SerializedName("rnl")
    private int remainNumberLoad = 3;

    /**
     * 列表缓存数量, 默认30条
     */
    @Expose
    @SerializedName("cn")
    private int cacheNumber = 30;

    /**
     * 非0频道是否支持列表缓存, 默认支持
     */
    @Expose
    @SerializedName("ucsc")
    private int undefaultChannelSupportCache = 1;

    /**
     * 请求业务配置间隔时间，单位毫秒，默认12 * 3600 * 1000L 12H
     */
    @Expose
    @SerializedName("rci")
    private long requestConfigInterval = 12 * 3600 * 1000L;

    /**
     * 日志数据多长时间批量上传一次，单位毫秒
     */
    @Expose
    @SerializedName("lui")
    private long logUpLoadInterval = 15 * 60 * 1000L;

    /**
     * 广告展示百分比
     */
    @Expose
    @SerializedName("ibdadp")
    private int bdAdPercentage = 100;

    /**
     * 水晶球参数
     */
    @Expose
    @SerializedName("cbsmallvideo")
    private String smallVideoCrystalBall;

    /**
     * 应用市场审核模式
     */
    @Expose
    @SerializedName("amam")
    private Integer appMarketAuditMode;

    /**
     * 是否允许自动播放
     */
    @Expose
    @SerializedName("autoplay")
    private int autoPlayEnable = 0;

    /**
     * 下载app是否需要用户确认
     */
    @Expose
    @SerializedName("downconfirm")
    private int downAPPConfirmPolicy = 1;

    /**
     * 是否开启聚合
     */
    @Expose
    @SerializedName("ztrd")
    private int aggregationEnable = 0;

    /**
     * 全屏参数配置
     */
    @Expose
    @SerializedName("fullscreenCfg")
    private FullscreenCfg fullscreenCfg = new FullscreenCfg();

    /**
     * 视频底部广告
     */
    @Expose
    @SerializedName("vbottomAdCfg")
    private ListVBottomAd vBottomAdCfg = new ListVBottomAd();

    /**
     * 收藏页底部广告
     */
    @Expose
    @SerializedName("favoriteListAd")
    private FavoriteListAd favoriteListAd = new FavoriteListAd();

    /**
     * 历史页底部广告
     */
    @Expose
    @SerializedName("historyListAd")
    private HistoryListAd historyListAd = new HistoryListAd();

    /**
     * 敏感词列表
     */
    @Expose
    @SerializedName("sensWords")
    private List<String> sensitiveWords;

    /**
     * 是否为本地默认配置
     */
    @Expose
    @SerializedName("isDefault")
    private boolean isDefault = false;

    /**
     * Leaves isDefault false and every field at its declared default. Gson uses a no-argument
     * constructor when one exists, so keys absent from the JSON keep these defaults.
     */
    public InfoStreamConfigBean() {
    }

    /**
     * With true, the instance is marked as a local placeholder; InfoStreamConfigResponse does this
     * for its initial data, and isAppMarketAuditMode then returns the caller's fallback.
     */
    public InfoStreamConfigBean(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public long getRefreshIntervalChange() {
        return refreshIntervalChange;
    }

    public void setRefreshIntervalChange(long refreshIntervalChange) {
        this.refreshIntervalChange = refreshIntervalChange;
    }

    public int getRefreshNumber() {
        return refreshNumber;
    }

    public int getMixedListContent() {
        return mixedListContent;
    }

    public void setRefreshNumber(int refreshNumber) {
        this.refreshNumber = refreshNumber;
    }

    public int getRemainNumberLoad() {
        return remainNumberLoad;
    }

    public void setRemainNumberLoad(int remainNumberLoad) {
        this.remainNumberLoad = remainNumberLoad;
    }

    public int getCacheNumber() {
        return cacheNumber;
    }

    public void setCacheNumber(int cacheNumber) {
        this.cacheNumber = cacheNumber;
    }

    public int getUndefaultChannelSupportCache() {
        return undefaultChannelSupportCache;
    }

    public void setUndefaultChannelSupportCache(int undefaultChannelSupportCache) {
        this.undefaultChannelSupportCache = undefaultChannelSupportCache;
    }

    public long getRequestConfigInterval() {
        return requestConfigInterval;
    }

    public void setRequestConfigInterval(long requestConfigInterval) {
        this.requestConfigInterval = requestConfigInterval;
    }

    public long getLogUpLoadInterval() {
        return logUpLoadInterval;
    }

    public void setLogUpLoadInterval(long logUpLoadInterval) {
        this.logUpLoadInterval = logUpLoadInterval;
    }

    public int getBdAdPercentage() {
        return bdAdPercentage;
    }

    public String getSmallVideoCrystalBall() {
        return smallVideoCrystalBall;
    }

    /**
     * Same as isAppMarketAuditMode(false): a placeholder config reports audit mode as off.
     */
    public boolean isAppMarketAuditMode() {
        return isAppMarketAuditMode(false);
    }

    /**
     * A placeholder (isDefault true) returns isDefaultDark without looking at the server value.
     * Otherwise only 1 gives true: 0, null and any other number (for example 2) all give false.
     */
    public boolean isAppMarketAuditMode(boolean isDefaultDark) {
        if (isDefault) {
            return isDefaultDark;
        }
        // The null check must come first, because comparing the Integer with an int literal
        // unboxes it and would throw on null.
        if (appMarketAuditMode != null) {
            if (appMarketAuditMode == 0) {
                return false;
            }
            if (appMarketAuditMode == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the exact value 1 enables autoplay; the default 0, and also 2 or -1, leave it off.
     */
    public boolean isAutoPlayEnable() {
        return autoPlayEnable == 1;
    }

    /**
     * The default of 1 makes confirmation required unless the server sends a different number.
     */
    public boolean isDownAPPConfirmPolicy() {
        return downAPPConfirmPolicy == 1;
    }

    /**
     * As with the other switches, any value but 1 (the default is 0) turns aggregation off.
     */
    public boolean isAggregationEnable() {
        return aggregationEnable == 1;
    }

    public ListVBottomAd getVBottomAdCfg() {
        return vBottomAdCfg;
    }

    public FavoriteListAd getFavoriteListAd() {
        return favoriteListAd;
    }

    public HistoryListAd getHistoryListAd() {
        return historyListAd;
    }

    public FullscreenCfg getFullscreenCfg() {
        return fullscreenCfg;
    }

    public List<String> getSensitiveWords() {
        return sensitiveWords;
    }

    /**
     * Prints only a subset of fields. refreshIntervalChange, the log and audit settings, the
     * switches and the nested ad configs are left out, so a log line from this method does not
     * show them.
     */
    @Override
    public String toString() {
        return InfoStreamConfigBean.class.getSimpleName() + " { "
                + "refreshInterval=" + refreshInterval
                + " sensitiveWords=" + sensitiveWords
                + " refreshNumber=" + refreshNumber
                + " remainNumberLoad=" + remainNumberLoad
                + " cacheNumber=" + cacheNumber
                + " bdAdPercentage=" + bdAdPercentage
                + " undefaultChannelSupportCache=" + undefaultChannelSupportCache
                + " requestConfigInterval=" + requestConfigInterval
                + " } ";
    }

    /**
     * Favorites-page ad settings. If the JSON has no rule list, the default list 1, 3, 5, 7, 9 is
     * used.
     */
    @Keep
    public static class FavoriteListAd implements Serializable {
        /**
         * 广告位id
         */
        @Expose
        @SerializedName("adId")
        private String adId;

        /**
         * 广告插入规则
         */
        @Expose
        @SerializedName("adInsertRule")
        private List<Integer> adInsertRule = Arrays.asList(1, 3, 5, 7, 9);

        public String getAdId() {
            return adId;
        }

        /**
         * Returns the stored list itself. The default comes from Arrays.asList and is fixed in
         * size, so add or remove on it throws UnsupportedOperationException.
         */
        public List<Integer> getAdInsertRule() {
            return adInsertRule;
        }

        @Override
        public String toString() {
            return "FavoriteListAd{" +
                    "adId='" + adId + '\'' +
                    ", adInsertRule=" + adInsertRule +
                    '}';
        }
    }

    /**
     * Same keys as FavoriteListAd, but adInsertRule has no default, so it stays null when the JSON
     * leaves it out.
     */
    @Keep
    public static class HistoryListAd implements Serializable {
        /**
         * 广告位id
         */
        @Expose
        @SerializedName("adId")
        private String adId;

        /**
         * 广告插入规则
         */
        @Expose
        @SerializedName("adInsertRule")
        private List<Integer> adInsertRule;

        public String getAdId() {
            return adId;
        }

        /**
         * May return null, unlike FavoriteListAd.getAdInsertRule, so callers must check before
         * iterating.
         */
        public List<Integer> getAdInsertRule() {
            return adInsertRule;
        }

        @Override
        public String toString() {
            return "HistoryListAd{" +
                    "adId='" + adId + '\'' +
                    ", adInsertRule=" + adInsertRule +
                    '}';
        }
    }

    /**
     * Timing settings for the video bottom ad. The defaults are 7000 for the first show, 70000
     * between repeats and 30000 between shakes, and the insert rule is 0.
     */
    @Keep
    public static class ListVBottomAd implements Serializable {
        /**
         * 首次展示广告的延迟时间
         */
        @Expose
        @SerializedName("adFirstShowDelay")
        private int adFirstShowDelay = 7000;

        /**
         * 广告插入规则
         */
        @Expose
        @SerializedName("adInsertRule")
        private int adInsertRule = 0;

        /**
         * 相邻两次广告最短的间隔时间
         */
        @Expose
        @SerializedName("adRepeatDelay")
        private long adRepeatDelay = 70000;

        /**
         * 广告晃动间隔时间
         */
        @Expose
        @SerializedName("adShakeInterval")
        private long adShakeInterval = 30000;

        /**
         * Returned as an int, while the two other delays in this class are longs.
         */
        public int getAdFirstShowDelay() {
            return adFirstShowDelay;
        }

        public int getAdInsertRule() {
            return adInsertRule;
        }


        public long getAdRepeatDelay() {
            return adRepeatDelay;
        }

        public long getAdShakeInterval() {
            return adShakeInterval;
        }

        /**
         * Lists all four settings, which makes it suitable for logging the whole nested config.
         */
        @Override
        public String toString() {
            return "ListVBottomAd{" +
                    "adFirstShowDelay=" + adFirstShowDelay +
                    ", adInsertRule=" + adInsertRule +
                    ", adRepeatDelay=" + adRepeatDelay +
                    ", adShakeInterval=" + adShakeInterval +
                    '}';
        }
    }

}
