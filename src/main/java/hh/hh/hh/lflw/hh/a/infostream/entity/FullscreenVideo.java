/*
 * Holds the settings for one full-screen video screen: the video's title, play and cover URLs and
 * duration, plus the ids, start delays and refresh intervals of the ad slots shown around it.
 * Setters each return the same instance, so a caller can fill an object in one chained expression;
 * getters read the values back with no checks or defaults beyond the zero delays. Because it is
 * Serializable and every field is a String or a primitive, an instance can be written out and read
 * back whole.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 全屏视频
 */
@Keep
public class FullscreenVideo implements Serializable {
    /**
     * 标识
     */
    private String posId;
    /**
     * Every String field starts as null and stays null until its setter is called; nothing in this
     * class checks for empty or null input.
     */
    private String channelId;

    /** 视频标题 */
    private String vTitle;
    /** 视频播放链接 */
    private String vPlayUrl;
    /** 视频封面地址 */
    private String vThumbUrl;
    /** 顶部广告 */
    private String topAdId;

    /** 底部广告名 */
    private String bottomAdId;
    /** 底部广告名 横屏 */
    private String vInnerLandAdId;
    /** 底部广告名 竖屏 */
    private String vInnerPortAdId;

    /** 视频播放器上面的透明按钮的点击方式 */
    private String itemClickArea;

    /** 视频时长 */
    private long vDuration;
    /** 视频中插底部广告延时播放 */
    private int bottomAdDelay = 0;
    /** 视频中插顶部广告延时播放 */
    private int topAdDelay = 0;
    /** 底部广告定时刷新 */
    private int bottomAdRepeatDelay = 0;

    /** 小视频 ad id */
    private String tinyAdId;
    /** 小视频 ad 延时播放 */
    private int tinyAdDelay = 0;
    /** 小视频 ad 定时刷新(小于等于0不刷新) */
    private int tinyAdRepeatDelay = 0;

    /**
     * Each setter stores its argument unchanged and returns this, so new
     * FullscreenVideo().setPosId(p).setvTitle(t) builds an object in one chain; calling a setter
     * again simply overwrites the earlier value.
     */
    public FullscreenVideo setItemClickArea(String area) {
        itemClickArea = area;
        return this;
    }

    public FullscreenVideo setChannelId(String cid) {
        channelId = cid;
        return this;
    }

    public FullscreenVideo setPosId(String pid) {
        posId = pid;
        return this;
    }

    public FullscreenVideo setvTitle(String mvTitle) {
        this.vTitle = mvTitle;
        return this;
    }

    public FullscreenVideo setvPlayUrl(String vPlayUrl) {
        this.vPlayUrl = vPlayUrl;
        return this;
    }

    /**
     * The duration is stored as given, with no unit conversion or range check, so a zero or
     * negative value is kept as is.
     */
    public FullscreenVideo setvDuration(long vDuration) {
        this.vDuration = vDuration;
        return this;
    }

    public FullscreenVideo setBottomAdId(String adName) {
        this.bottomAdId = adName;
        return this;
    }

    public FullscreenVideo setTopAdId(String adName) {
        this.topAdId = adName;
        return this;
    }

    /**
     * The setter does no range check, so 0 or a negative delay is stored unchanged and its meaning
     * is left to the code that reads it back.
     */
    public FullscreenVideo setBottomAdRepeatDelay(int delay) {
        this.bottomAdRepeatDelay = delay;
        return this;
    }

    public FullscreenVideo setvInnerLandAdId(String ad) {
        vInnerLandAdId = ad;
        return this;
    }

    public FullscreenVideo setvInnerPortAdId(String ad) {
        vInnerPortAdId = ad;
        return this;
    }

    public FullscreenVideo setBottomAdDelay(int bottomAdDelay) {
        this.bottomAdDelay = bottomAdDelay;
        return this;
    }

    public FullscreenVideo setTopAdDelay(int topAdDelay) {
        this.topAdDelay = topAdDelay;
        return this;
    }

    public FullscreenVideo setvThumbUrl(String mvThumbUrl) {
        this.vThumbUrl = mvThumbUrl;
        return this;
    }

    public FullscreenVideo setTinyAdDelay(int tinyAdDelay) {
        this.tinyAdDelay = tinyAdDelay;
        return this;
    }

    public FullscreenVideo setTinyAdRepeatDelay(int tinyAdRepeatDelay) {
        this.tinyAdRepeatDelay = tinyAdRepeatDelay;
        return this;
    }

    public FullscreenVideo setTinyAdId(String tinyadId) {
        this.tinyAdId = tinyadId;
        return this;
    }

    /**
     * Getters return the stored values directly, so an unset String yields null and an unset delay
     * yields 0.
     */
    public String getvTitle() {
        return vTitle;
    }

    public String getvPlayUrl() {
        return vPlayUrl;
    }

    public long getvDuration() {
        return vDuration;
    }

    public String getBottomAdId() {
        return bottomAdId;
    }

    public String getTopAdId() {
        return topAdId;
    }

    public int getBottomAdDelay() {
        return bottomAdDelay;
    }

    public int getTopAdDelay() {
        return topAdDelay;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPosId() {
        return posId;
    }

    public String getvThumbUrl() {
        return vThumbUrl;
    }

    public String getItemClickArea() {
        return itemClickArea;
    }

    public String getvInnerLandAdId() {
        return vInnerLandAdId;
    }

    public String getvInnerPortAdId() {
        return vInnerPortAdId;
    }

    public int getBottomAdRepeatDelay() {
        return bottomAdRepeatDelay;
    }

    public int getTinyAdDelay() {
        return tinyAdDelay;
    }

    public int getTinyAdRepeatDelay() {
        return tinyAdRepeatDelay;
    }

    public String getTinyAdId() {
        return tinyAdId;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, with String fields in single quotes, so an unset
        // one prints as 'null' inside the quotes.
        return "FullscreenVideo{" +
                "posId='" + posId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", vTitle='" + vTitle + '\'' +
                ", vPlayUrl='" + vPlayUrl + '\'' +
                ", vThumbUrl='" + vThumbUrl + '\'' +
                ", topAdId='" + topAdId + '\'' +
                ", bottomAdId='" + bottomAdId + '\'' +
                ", vInnerLandAdId='" + vInnerLandAdId + '\'' +
                ", vInnerPortAdId='" + vInnerPortAdId + '\'' +
                ", itemClickArea='" + itemClickArea + '\'' +
                ", vDuration=" + vDuration +
                ", bottomAdDelay=" + bottomAdDelay +
                ", topAdDelay=" + topAdDelay +
                ", bottomAdRepeatDelay=" + bottomAdRepeatDelay +
                ", tinyAdId='" + tinyAdId + '\'' +
                ", tinyAdDelay=" + tinyAdDelay +
                ", tinyAdRepeatDelay=" + tinyAdRepeatDelay +
                '}';
    }
}
