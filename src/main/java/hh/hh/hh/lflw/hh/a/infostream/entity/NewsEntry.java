/*
 * Entry card that holds a content position id serialized as contentPosId, a count named
 * numberBehind, a recycle time and whether refresh is supported. Its data type is fixed at 13 and
 * its display code at -22.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 快手入口item
 */
@Keep
public class NewsEntry extends InfoStreamNewsBean {
    public static final String CLASS_NAME = NewsEntry.class.getSimpleName();

    private int numberBehind;

    /**
     * Stays 0 until it is set; Gson reads and writes it under the key contentPosId.
     */
    @SerializedName("contentPosId")
    private long contentPosId = 0;

    private long recycledTime;

    /**
     * Off by default until setSupportRefreshView turns it on.
     */
    private boolean supportRefreshView = false;

    @Override
    public int getDataType() {
        return 13;
    }

    @Override
    public int getDisplay() {
        return -22;
    }

    public int getNumberBehind() {
        return numberBehind;
    }

    public void setNumberBehind(int numberBehind) {
        this.numberBehind = numberBehind;
    }

    public long getContentPosId() {
        return contentPosId;
    }

    public void setContentPosId(long ksContentPosId) {
        this.contentPosId = ksContentPosId;
    }

    public void setRecycledTime(long recycledTime) {
        this.recycledTime = recycledTime;
    }

    public long getRecycledTime() {
        return recycledTime;
    }

    public boolean supportRefreshView() {
        return supportRefreshView;
    }

    public void setSupportRefreshView(boolean supportRefreshView) {
        this.supportRefreshView = supportRefreshView;
    }

    @Override
    public String toString() {
        // Prints only numberBehind and contentPosId, under the label KsNewsEntry; recycledTime and
        // supportRefreshView are left out.
        return "KsNewsEntry{" + "numberBehind=" + numberBehind + ", contentPosId=" + contentPosId + '}';
    }
}
