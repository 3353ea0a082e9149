/*
 * Maps the same three version keys as InfoStreamConfigVer, "cdv", "hdv" and "adv", for the list
 * response. Each is a long that stays 0 until parsed or set.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Kept as a separate type from InfoStreamConfigVer though its fields and keys match, so changes to
 * one do not carry over to the other.
 */
public class InfoStreamListVer implements Serializable {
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

    /**
     * Prints all three counters by field name, not by their JSON keys.
     */
    @Override
    public String toString() {
        return "InfoStreamListVer{" +
                "configDataVersion=" + configDataVersion +
                ", channelDataVersion=" + channelDataVersion +
                ", activityAdDataVersion=" + activityAdDataVersion +
                '}';
    }
}
