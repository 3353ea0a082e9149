/*
 * Feed card for an ordinary news entry, with a fixed feed data type and display code. It keeps
 * extra per-entry state: the overlay content position id (serialized as "contentPosId"), a count
 * of following items to refresh, a recycle time and a partial-refresh flag. @Keep stops code
 * shrinking from removing or renaming the class, which matters because cached data is matched by
 * the class name held in CLASS_NAME.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class NewsEntry extends InfoStreamNewsBean {

    public static final String CLASS_NAME = NewsEntry.class.getSimpleName(); //不要改名，不然所有缓存数据的都将丢失。

    @SerializedName("contentPosId")
    private long contentPosId = 0;//浮层位置

    private int numberBehind;//表示后面要刷新的专区热点数量
    private long recycledTime;
    private boolean supportRefreshView = false; // 是否支持局部刷新

    @Override
    public int getDataType() {
        return ITEM_TYPE_INFOSTREAM;
    }

    @Override
    public int getDisplay(){
        return -22;
    }

    public int getNumberBehind() {
        return numberBehind;
    }

    public void setNumberBehind(int numberBehind){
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
        return "KsNewsEntry{" +
               "numberBehind=" + numberBehind +
                ", contentPosId=" + contentPosId +
                '}';
    }
}
