/*
 * Carries three version counters from the keys "cdv", "hdv" and "adv". Each is 0 until parsed or
 * set, with a getter and setter apiece.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoStreamConfigVer implements Serializable {
    /**
     * The version counters are longs, so a missing key leaves 0 rather than null.
     */
    @SerializedName(value = "cdv")
    private long configDataVersion = 0;
    @SerializedName(value = "hdv")
    private long channelDataVersion = 0;
    @SerializedName(value = "adv")
    private long activityAdDataVersion = 0;

    public long getActivityAdDataVersion() {
        return activityAdDataVersion;
    }

    public void setActivityAdDataVersion(long activityAdDataVersion) {
        this.activityAdDataVersion = activityAdDataVersion;
    }

    public long getConfigDataVersion() {
        return configDataVersion;
    }

    public void setConfigDataVersion(long configDataVersion) {
        this.configDataVersion = configDataVersion;
    }

    public long getChannelDataVersion() {
        return channelDataVersion;
    }

    public void setChannelDataVersion(long channelDataVersion) {
        this.channelDataVersion = channelDataVersion;
    }

    @Override
    public String toString() {
        return "InfoStreamConfigVer{" +
                "configDataVersion=" + configDataVersion +
                ", channelDataVersion=" + channelDataVersion +
                ", activityAdDataVersion=" + activityAdDataVersion +
                '}';
    }
}
