/*
 * Holds ad slot ids and timing values for a fullscreen view, read from JSON by Gson under keys
 * equal to the field names and exposed only through getters. The implicit no-arg constructor lets
 * the initializers stand when a key is missing. A config without corner or barrage keys therefore
 * still yields their delays and counts, while every ad id stays null. @Keep keeps the class and
 * its members through code shrinking, so reflective mapping still finds them.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class FullscreenCfg implements Serializable {

    @Expose
    @SerializedName("topAdId")
    private String topAdId;
    /**
     * The top, bottom and tiny delays and repeat delays default to 0, unlike the corner values,
     * which have non-zero defaults.
     */
    @Expose
    @SerializedName("topAdDelay")
    private int topAdDelay = 0;
    @Expose
    @SerializedName("bottomAdId")
    private String bottomAdId;
    @Expose
    @SerializedName("vLandAdId")
    private String vLandAdId;
    @Expose
    @SerializedName("vPortAdId")
    private String vPortAdId;
    @Expose
    @SerializedName("bottomAdDelay")
    private int bottomAdDelay = 0;
    @Expose
    @SerializedName("bottomAdRepeatDelay")
    private int bottomAdRepeatDelay = 0;
    @Expose
    @SerializedName("tinyAdId")
    private String tinyAdId;
    @Expose
    @SerializedName("tinyAdDelay")
    private int tinyAdDelay = 0;
    @Expose
    @SerializedName("tinyAdRepeatDelay")
    private int tinyAdRepeatDelay = 0;

    @Expose
    @SerializedName("cornerAdId")
    private String cornerAdId;

    /**
     * 5 * 1000 gives 5000, in the same thousand-per-second form the shake interval's comment uses
     * for 30 seconds.
     */
    @Expose
    @SerializedName("cornerAdDelay")
    private int cornerAdDelay = 5 * 1000;

    /**
     * 70 * 1000 gives 70000, so by default the corner repeat delay is fourteen times its first
     * delay.
     */
    @Expose
    @SerializedName("cornerAdRepeatDelay")
    private int cornerAdRepeatDelay = 70 * 1000;

    /**
     * 图标抖动间隔 30秒
     */
    @Expose
    @SerializedName("cornerAdShakeInterval")
    private long cornerAdShakeInterval = 30 * 1000L;

    @Expose
    @SerializedName("barrageAdId")
    private String barrageAdId;
    /**
     * Barrage defaults are a queue of 2, at most 10 ads and 3 repeats; the first delay and the
     * interval are both 10000, which equals 10 * 1000 in the corner values' form.
     */
    @Expose
    @SerializedName("barrageAdQueueSize")
    private int barrageAdQueueSize = 2;
    @Expose
    @SerializedName("barrageAdMaxNum")
    private int barrageAdMaxNum = 10;
    @Expose
    @SerializedName("barrageAdRepeatCount")
    private int barrageAdRepeatCount = 3;
    @Expose
    @SerializedName("barrageAdFirstDelay")
    private int barrageAdFirstDelay = 10000;
    @Expose
    @SerializedName("barrageAdInterval")
    private int barrageAdInterval = 10000;

    public String getTopAdId() {
        return topAdId;
    }

    public String getBottomAdId() {
        return bottomAdId;
    }

    public String getvLandAdId() {
        return vLandAdId;
    }

    public String getvPortAdId() {
        return vPortAdId;
    }

    public int getTopAdDelay() {
        return topAdDelay;
    }

    public int getBottomAdDelay() {
        return bottomAdDelay;
    }

    public int getBottomAdRepeatDelay() {
        return bottomAdRepeatDelay;
    }

    public String getTinyAdId() {
        return tinyAdId;
    }

    public int getTinyAdDelay() {
        return tinyAdDelay;
    }

    public int getTinyAdRepeatDelay() {
        return tinyAdRepeatDelay;
    }

    public String getBarrageAdId() {
        return barrageAdId;
    }

    public int getBarrageAdQueueSize() {
        return barrageAdQueueSize;
    }

    public int getBarrageAdMaxNum() {
        return barrageAdMaxNum;
    }

    public int getBarrageAdRepeatCount() {
        return barrageAdRepeatCount;
    }

    public int getBarrageAdFirstDelay() {
        return barrageAdFirstDelay;
    }

    public int getBarrageAdInterval() {
        return barrageAdInterval;
    }

    public String getCornerAdId() {
        return cornerAdId;
    }

    public int getCornerAdDelay() {
        return cornerAdDelay;
    }

    public int getCornerAdRepeatDelay() {
        return cornerAdRepeatDelay;
    }

    public long getCornerAdShakeInterval() {
        return cornerAdShakeInterval;
    }

    /**
     * Prints only the top, bottom, landscape, portrait and tiny fields; the corner and barrage
     * settings are left out.
     */
    @Override
    public String toString() {
        return "FullscreenCfg{" +
                "topAdId='" + topAdId + '\'' +
                ", topAdDelay=" + topAdDelay +
                ", bottomAdId='" + bottomAdId + '\'' +
                ", vLandAdId='" + vLandAdId + '\'' +
                ", vPortAdId='" + vPortAdId + '\'' +
                ", bottomAdDelay=" + bottomAdDelay +
                ", bottomAdRepeatDelay=" + bottomAdRepeatDelay +
                ", tinyAdId='" + tinyAdId + '\'' +
                ", tinyAdDelay=" + tinyAdDelay +
                ", tinyAdRepeatDelay=" + tinyAdRepeatDelay +
                '}';
    }
}
