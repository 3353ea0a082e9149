/*
 * Holds a list response: "data" is the list of news beans and "ver" the version counters.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoStreamListResponse implements Serializable {
    /**
     * Both fields start as new objects, so getData returns an empty list rather than null when the
     * key is absent.
     */
    @SerializedName(value = "data")
    private List<InfoStreamNewsBean> data    = new ArrayList<>();
    @SerializedName(value = "ver")
    private InfoStreamListVer ver = new InfoStreamListVer();

    public List<InfoStreamNewsBean> getData() {
        return data;
    }

    public void setData(List<InfoStreamNewsBean> data) {
        this.data = data;
    }

    public InfoStreamListVer getVer() {
        return ver;
    }

    public void setVer(InfoStreamListVer ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        return InfoStreamConfigResponse.class.getSimpleName() + " { data=" + data + " } ";
    }
}
