/*
 * Wraps the configuration reply: "data" holds the settings bean and "ver" the version numbers,
 * while lastRequestTimeMillis is kept by the caller through its setter.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class InfoStreamConfigResponse implements Serializable {

    private long lastRequestTimeMillis = 0;

    /**
     * Built with isDefault true, so until real data replaces it the config reports the caller's
     * fallback for audit mode.
     */
    @Expose
    @SerializedName(value = "data")
    private InfoStreamConfigBean data = new InfoStreamConfigBean(true);

    @Expose
    @SerializedName(value = "ver")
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

    public void setData(InfoStreamConfigBean data) {
        this.data = data;
    }

    public InfoStreamConfigVer getVer() {
        return ver;
    }

    @Override
    public String toString() {
        return InfoStreamConfigResponse.class.getSimpleName() + " { lastRequestTimeMillis=" + lastRequestTimeMillis + " data=" + data + " ver=" + ver + " } ";
    }
}
