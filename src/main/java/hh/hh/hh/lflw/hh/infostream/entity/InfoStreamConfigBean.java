/*
 * Holds the information-stream settings that the server sends as JSON. Gson maps each field
 * through a short @SerializedName key such as "rt" or "rn". Every field starts with a built-in
 * default, so a key missing from the payload leaves that default in place. The isDefault flag
 * marks a placeholder built before any server data exists, and isAppMarketAuditMode checks it
 * before reading the parsed mode. Integer switches become booleans by comparing with 1, and the
 * nested static classes hold per-list ad settings that are read through getters only.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@Keep
public class InfoStreamConfigBean implements Serializable {

    /**
     * 刷新间隔时间
     */
    @Expose
    @SerializedName(value = "rt")
    private long refreshInterval = 4 * 60 * 1000L;

    /**
     * Same default as refreshInterval: 4 * 60 * 1000L = 240,000, four minutes in milliseconds; the
     * L on the last factor makes the product a long.
     */
    @Expose
    @SerializedName(value = "ric")
    private long refreshIntervalChange = 4 * 60 * 1000L;

    /**
     * 内容列表刷新时上拉或插入新数据的条数.
     */
    @Expose
    @SerializedName(value = "rn")
    private int refreshNumber = 10;

    /**
     * Unlike its neighbours this key is the full field name; the value defaults to 8 and has a
     * getter but no setter.
     */
    @Expose
    @SerializedName(value = "mixedListContent")
    private int mixedListContent = 8;


    /**
     * 内容列表 列表页面内容为剩余内容时再次加载后续内容的提前量.
     */
    @Expose
    @SerializedName(value = "rnl")
    private int remainNumberLoad = 3;

    /**
     * 缓存页面数量.
     */
    @Expose
    @SerializedName(value = "cn")
    private int cacheNumber = 30;

    /**
     * 是否支持非默认频道获取缓存(0:不支持; 1:支持).
     */
    @Expose
    @SerializedName(value = "ucsc")
    private int undefaultChannelSupportCache = 1;

    /**
     * 配置请求的时间间隔
     */
    @Expose
    @SerializedName(value = "rci")
    private long requestConfigInterval = 12 * 60 * 60 * 1000L;

    /**
     * 15 * 60 * 1000L = 900,000 ms, fifteen minutes; the config request interval above works the
     * same way, 12 * 60 * 60 * 1000L = 43,200,000 ms or twelve hours.
     */
    @Expose
    @SerializedName(value = "lui")
    private long logUpLoadInterval = 15 * 60 * 1000L;

    /**
     * 百度广告百分比.
     */
    @Expose
    @SerializedName(value = "ibdadp")
    private int bdAdPercentage = 100;

    /**
     * 小视频晶球数据.
     */
    @Expose
    @SerializedName(value = "cbsmallvideo")
    private String smallVideoCrystalBall;

    /**
     * 应用市场审核模式.
     * 0：正常模式
     * 1：审核模式.
     */
    @Expose
    @SerializedName(value = "amam")
    private Integer appMarketAuditMode;

    /**
     * 自动播放总开关.
     */
    @Expose
    @SerializedName(value = "autoplay")
    private int autoPlayEnable = 0;

    /**
     * APP下载弹窗确认策略
     * 0：无确认弹窗
     * 1：有确认弹窗
     */
    @Expose
    @SerializedName(value = "downconfirm")
    private int downAPPConfirmPolicy = 1;

    /**
     * Raw switch from key "ztrd"; it is read only through isAggregationEnable, where just the
     * value 1 counts as on.
     */
    @Expose
    @SerializedName(value = "ztrd")
    private int aggregationEnable = 0;

    /**
     * The nested setting objects are built here so their getters return an instance with its own
     * defaults when the payload leaves the key out.
     */
    @Expose
    @SerializedName(value = "fullscreenCfg")
    private FullscreenCfg fullscreenCfg = new FullscreenCfg();

    @Expose
    @SerializedName(value = "vbottomAdCfg")
    private ListVBottomAd vBottomAdCfg = new ListVBottomAd();

    @Expose
    @SerializedName(value = "favoriteListAd")
    private FavoriteListAd favoriteListAd = new FavoriteListAd();

    @Expose
    @SerializedName(value = "historyListAd")
    private HistoryListAd historyListAd = new HistoryListAd();

    /**
     * 敏感词列表
     */
    @Expose
    @SerializedName(value = "sensWords")
    private List<String> sensitiveWords;

    /**
     * 是否是默认配置.
     */
    @Expose
    @SerializedName(value = "isDefault")
    private boolean isDefault = false;

    /**
     * Gson uses this no-argument constructor, so the field initializers above run for parsed data
     * and isDefault stays false unless the payload sets it.
     */
    public InfoStreamConfigBean() {
        isDefault = false;
    }

    /**
     * Passing true marks a placeholder, as the response class does for its initial data, so
     * isAppMarketAuditMode answers with the caller's fallback.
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
     * Uses false as the fallback, so a placeholder config never reports audit mode.
     */
    public boolean isAppMarketAuditMode() {
        return isAppMarketAuditMode(false);
    }

    /**
     * Only a parsed value of exactly 1 yields true: a placeholder returns defaultValue, while
     * null, 0 or any other number such as 2 return false.
     */
    public boolean isAppMarketAuditMode(boolean defaultValue) {
        if (isDefault) {
            return defaultValue;
        }
        // The null check comes first because the comparisons below unbox the Integer and would
        // throw a NullPointerException on null.
        if (appMarketAuditMode == null) {
            return false;
        }
        if (appMarketAuditMode == 0) {
            return false;
        } else if (appMarketAuditMode == 1) {
            return true;
        }
        return false;
    }

    /**
     * 自动播放总开关
     */
    public boolean isAutoPlayEnable() {
        // Default 0 means off; only 1 turns autoplay on, and any other value leaves it off.
        return autoPlayEnable == 1;
    }

    /**
     * 判断下载APP确认弹窗策略.
     *
     * @return true : 有确认弹窗 , false : 无确认弹窗
     */
    public boolean isDownAPPConfirmPolicy() {
        // Default 1 gives true; a payload value of 0, or anything other than 1, gives false.
        return downAPPConfirmPolicy == 1;
    }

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

    /**
     * Returns null when the payload has no "sensWords" key, since the field has no initializer.
     */
    public List<String> getSensitiveWords() {
        return sensitiveWords;
    }

    @Override
    public String toString() {
        // Prints only a subset of the settings; the ad, autoplay and audit fields are left out.
        return InfoStreamConfigBean.class.getSimpleName() + " { refreshInterval=" + refreshInterval + " sensitiveWords=" + sensitiveWords + " refreshNumber=" + refreshNumber + " remainNumberLoad=" + remainNumberLoad + " cacheNumber=" + cacheNumber + " bdAdPercentage=" + bdAdPercentage + " undefaultChannelSupportCache=" + undefaultChannelSupportCache + " requestConfigInterval=" + requestConfigInterval + " } ";
    }

    @Keep
    public static class FavoriteListAd implements Serializable {
        @Expose
        @SerializedName(value = "adId")
        private String adId;
        /**
         * Without the key the rule is Arrays.asList(1, 3, 5, 7, 9), a fixed-size list whose add or
         * remove calls throw UnsupportedOperationException.
         */
        @Expose
        @SerializedName(value = "adInsertRule")
        private List<Integer> adInsertRule = Arrays.asList(1, 3, 5, 7, 9);

        public String getAdId() {
            return adId;
        }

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

    @Keep
    public static class HistoryListAd implements Serializable {
        @Expose
        @SerializedName(value = "adId")
        private String adId;
        /**
         * Unlike FavoriteListAd this rule has no default, so getAdInsertRule returns null when the
         * key is missing.
         */
        @Expose
        @SerializedName(value = "adInsertRule")
        private List<Integer> adInsertRule;

        public String getAdId() {
            return adId;
        }

        public List<Integer> getAdInsertRule() {
            return adInsertRule;
        }

        @Override
        public String toString() {
            return new StringBuilder().append("HistoryListAd{").append("adId='").append(adId).append('\'').append(", adInsertRule=").append(adInsertRule).append('}').toString();
        }
    }

    /**
     * Timing and placement settings for the list bottom ad; every field has a default, so a
     * partial payload still yields usable values.
     */
    @Keep
    public static class ListVBottomAd implements Serializable {
        @Expose
        @SerializedName(value = "adFirstShowDelay")
        private int adFirstShowDelay = 7000;
        /**
         * Here "adInsertRule" is a single int defaulting to 0, whereas the favorite and history
         * classes map the same key to a list of integers.
         */
        @Expose
        @SerializedName(value = "adInsertRule")
        private int adInsertRule = 0;
        @Expose
        @SerializedName(value = "adRepeatDelay")
        private long adRepeatDelay = 70000L;
        @Expose
        @SerializedName(value = "adShakeInterval")
        private long adShakeInterval = 30000L;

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
