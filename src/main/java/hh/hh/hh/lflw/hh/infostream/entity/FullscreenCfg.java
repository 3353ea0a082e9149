/*
 * Holds fullscreen ad settings read through Gson: an ad id for each slot plus that slot's delay,
 * repeat and count values. The class only stores values: getters return them as parsed, and field
 * initializers serve as defaults for keys missing from the JSON. Ad ids have no initializer and
 * stay null when absent.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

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
     * The delay fields of the top, bottom and tiny slots default to 0 when their keys are missing.
     */
    @Expose
    @SerializedName("topAdDelay")
    private int topAdDelay = 0;
    @Expose
    @SerializedName("bottomAdId")
    private String bottomAdId;
    //广告id
    @Expose
    @SerializedName("vLandAdId")
    private String vLandAdId;

    //广告id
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
     * Corner slot defaults are nonzero, unlike the top, bottom and tiny delays;
     * cornerAdShakeInterval is a long, while the other timing values are int.
     */
    @Expose
    @SerializedName("cornerAdDelay")
    private int cornerAdDelay = 5000;
    @Expose
    @SerializedName("cornerAdRepeatDelay")
    private int cornerAdRepeatDelay = 70000;
    @Expose
    @SerializedName("cornerAdShakeInterval")
    private long cornerAdShakeInterval = 30000;


    @Expose
    @SerializedName("barrageAdId")
    private String barrageAdId;
    /**
     * The barrage settings default to a queue of 2 and a cap of 10; nothing here checks that the
     * queue size stays at or below the cap, or that the counts are positive.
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
     * Prints the fields up to tinyAdRepeatDelay; corner and barrage settings are left out.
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
