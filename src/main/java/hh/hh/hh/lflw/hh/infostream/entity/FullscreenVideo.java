/*
 * Holds the settings for one fullscreen video item: title, play and thumbnail URLs, duration,
 * channel and position ids, a click-area value, and ad ids with delays for the top, bottom, tiny
 * and in-video landscape or portrait slots. Every setter returns this, so one instance can be
 * built in a single chained expression. Every getter hands back the stored value with no check or
 * default. Being Serializable, it can be written through Java serialization, and @Keep tells the
 * Android shrinker not to strip or rename it.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class FullscreenVideo implements Serializable {
    private String posId;
    private String channelId;
    private String vTitle;
    private String vPlayUrl;
    private String vThumbUrl;
    private String topAdId;
    private String bottomAdId;
    private String vInnerLandAdId; //横屏视频广告id
    private String vInnerPortAdId; //竖屏视频广告id
    private String itemClickArea; //条目点击区域

    /**
     * Stored exactly as passed to setvDuration; nothing here fixes its unit or rejects a negative
     * value.
     */
    private long vDuration;
    /**
     * The int delays start at 0 and keep that value until their setter is called, so an unset
     * delay reads as 0 rather than as missing.
     */
    private int bottomAdDelay = 0;
    private int topAdDelay = 0;

    private int bottomAdRepeatDelay = 0; //底部重复播放视频广告间隔时间

    /**
     * The tiny slot has the same shape as the bottom slot, with an id, a delay and a repeat delay,
     * while the top slot has no repeat delay.
     */
    private String tinyAdId;
    private int tinyAdDelay = 0;

    private int tinyAdRepeatDelay = 0;

    /**
     * Like every setter below, it stores the argument as given, null included, and returns this
     * for chaining, e.g. new FullscreenVideo().setPosId(p).setChannelId(c).
     */
    public FullscreenVideo setItemClickArea(String itemClickArea) {
        this.itemClickArea = itemClickArea;
        return this;
    }

    public FullscreenVideo setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public FullscreenVideo setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public FullscreenVideo setvTitle(String vTitle) {
        this.vTitle = vTitle;
        return this;
    }

    public FullscreenVideo setvPlayUrl(String vPlayUrl) {
        this.vPlayUrl = vPlayUrl;
        return this;
    }

    /**
     * The parameter name differs from the field, but the value goes into vDuration, which
     * getvDuration returns.
     */
    public FullscreenVideo setvDuration(long vPlayDuration) {
        this.vDuration = vPlayDuration;
        return this;
    }

    public FullscreenVideo setBottomAdId(String bottomAdId) {
        this.bottomAdId = bottomAdId;
        return this;
    }

    public FullscreenVideo setTopAdId(String topAdId) {
        this.topAdId = topAdId;
        return this;
    }

    public FullscreenVideo setBottomAdRepeatDelay(int bottomAdRepeatDelay) {
        this.bottomAdRepeatDelay = bottomAdRepeatDelay;
        return this;
    }

    public FullscreenVideo setvInnerLandAdId(String vInnerLandAdId) {
        this.vInnerLandAdId = vInnerLandAdId;
        return this;
    }

    public FullscreenVideo setvInnerPortAdId(String vInnerPortAdId) {
        this.vInnerPortAdId = vInnerPortAdId;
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

    public FullscreenVideo setvThumbUrl(String vThumbUrl) {
        this.vThumbUrl = vThumbUrl;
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

    public FullscreenVideo setTinyAdId(String tinyAdId) {
        this.tinyAdId = tinyAdId;
        return this;
    }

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
        // Lists all seventeen fields. String fields are wrapped in single quotes, so a null prints
        // as 'null' and cannot be told apart from the text null.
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
