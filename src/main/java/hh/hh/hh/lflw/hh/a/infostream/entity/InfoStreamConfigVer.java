/*
 * Holds three long data versions read from keys "cdv", "hdv" and "adv", each 0 until set by
 * parsing or by a setter. InfoStreamConfigResponse carries one under "ver". Unlike
 * InfoStreamConfigBean, these fields have no @Expose.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoStreamConfigVer implements Serializable {

    /**
     * 配置信息的数据版本
     */
    @SerializedName("cdv")
    private long configDataVersion = 0;

    /**
     * 频道信息的数据版本
     */
    @SerializedName("hdv")
    private long channelDataVersion = 0;

    /**
     * 广告信息的数据版本
     */
    @SerializedName("adv")
    private long activityAdDataVersion = 0;

    /**
     * The field name differs from its key: activityAdDataVersion is read from "adv".
     */
    public long getActivityAdDataVersion() {
        return activityAdDataVersion;
    }

    public void setActivityAdDataVersion(long activityAdDataVersion) {
        this.activityAdDataVersion = activityAdDataVersion;
    }

    /**
     * Returns 0 when the response has no "cdv" key, because the field keeps its initial value.
     */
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
     * Prints all three versions, in declaration order rather than getter order.
     */
    @Override
    public String toString() {
        return "InfoStreamConfigVer{" +
                "configDataVersion=" + configDataVersion +
                ", channelDataVersion=" + channelDataVersion +
                ", activityAdDataVersion=" + activityAdDataVersion +
                '}';
    }
}
