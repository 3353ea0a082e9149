/*
 * Pairs a list of news items (key "data") with version numbers (key "ver"). Both start as empty
 * objects, so a freshly built instance never returns null from its getters.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoStreamListResponse implements Serializable {

    /**
     * Starts as an empty ArrayList, so callers can iterate without a null check unless
     * setData(null) or a JSON null replaces it.
     */
    @SerializedName("data")
    private List<InfoStreamNewsBean> data = new ArrayList<>();
    @SerializedName("ver")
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

    /**
     * Prints only the item list and leaves out ver.
     */
    @Override
    public String toString() {
        return InfoStreamListResponse.class.getSimpleName() + " { data=" + data + " } ";
    }
}
