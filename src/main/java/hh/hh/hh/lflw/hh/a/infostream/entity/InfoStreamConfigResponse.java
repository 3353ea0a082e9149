/*
 * Wraps the settings payload under key "data" and its version numbers under key "ver". It adds a
 * request timestamp that the code keeps itself through the setter and that no @SerializedName key
 * maps. Until a parsed or set value replaces it, data is a placeholder bean built with isDefault
 * true.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class InfoStreamConfigResponse implements Serializable {

    /**
     * Starts at 0 and changes only through setLastRequestTimeMillis.
     */
    private long lastRequestTimeMillis = 0;

    /**
     * A "data" object parsed from JSON is built with the no-argument constructor, so its isDefault
     * is false unless the JSON itself sends "isDefault".
     */
    @Expose
    @SerializedName("data")
    private InfoStreamConfigBean data = new InfoStreamConfigBean(true);

    /**
     * 版本信息
     */
    @Expose
    @SerializedName("ver")
    private InfoStreamConfigVer ver = new InfoStreamConfigVer();

    public long getLastRequestTimeMillis() {
        return lastRequestTimeMillis;
    }

    public void setLastRequestTimeMillis(long lastRequestTimeMillis) {
        this.lastRequestTimeMillis = lastRequestTimeMillis;
    }

    public InfoStreamConfigBean getData() {
        return data;
    }

    /**
     * Replaces the bean with no null check, so passing null makes getData return null.
     */
    public void setData(InfoStreamConfigBean data) {
        this.data = data;
    }

    public InfoStreamConfigVer getVer() {
        return ver;
    }

    @Override
    public String toString() {
        return InfoStreamConfigResponse.class.getSimpleName() + " { "
                + "lastRequestTimeMillis=" + lastRequestTimeMillis
                + " data=" + data
                + " ver=" + ver
                + " } ";
    }
}
