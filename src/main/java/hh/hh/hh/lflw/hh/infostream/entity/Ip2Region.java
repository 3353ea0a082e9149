/*
 * Gson-mapped model with three exposed fields; city has no setter and is filled only by
 * deserialization, while cityName and lastReqTime are set by callers before the object is stored
 * again.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * IP 属地：city 来自服务端；cityName（去掉末尾"市"的城市名）和 lastReqTime 由客户端填写，
 * 一并缓存在 SP 中。
 */
public class Ip2Region {
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("cityName")
    private String cityName;
    @Expose
    @SerializedName("lastReqTime")
    private long lastReqTime;

    public String getCity() {
        return city;
    }

    /**
     * 没有单独设置城市名时（城市不以"市"结尾）即为 city
     */
    public String getCityName() {
        // Falls back to city whenever cityName is null, so an entry stored without cityName still
        // yields a name; if both are null, the result is null.
        return cityName != null ? cityName : city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Stays 0 until set, which is also what an entry stored without this field deserializes to.
     */
    public long getLastReqTime() {
        return lastReqTime;
    }

    public void setLastReqTime(long lastReqTime) {
        this.lastReqTime = lastReqTime;
    }

    @Override
    public String toString() {
        return "Ip2Region{" +
                "city='" + city + '\'' +
                ", cityName='" + cityName + '\'' +
                ", lastReqTime=" + lastReqTime +
                '}';
    }
}
