/*
 * Base card model for feed list items. Gson writes its data type, cache time stamp, concrete class
 * name and item view type to JSON. It also holds transient state, the owning ChannelBean and
 * whether the instance came from cache, which is left out of serialization. toJson writes the
 * whole object through the shared PrireRaStream Gson instance.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import sdk.feed.core.stream.lib.impl.infostream.common.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

public class NewsCardItem implements Serializable {
    /**
     * NewsCardItemAd and NewsEntry both report dataType 13, the same value as
     * ITEM_TYPE_INFOSTREAM.
     */
    public static final int ITEM_TYPE_INFOSTREAM = 13;
    public static final int ITEM_TYPE_FOOTER = 14;  // 底部条目

    /**
     * The className and timeStamp constants name the JSON keys used by the annotations below.
     */
    public static final String SerializedName_className = "className";
    public static final String SerializedName_timeStamp = "timeStamp";
    public static final String SerializedName_accessCp = "ac";
    public static final String SerializedName_display = "d";

    /**
     * Transient, so Java serialization and Gson's default settings skip it. A restored item holds
     * null here until setChannelBean is called again.
     */
    private transient ChannelBean channelBean;

    @SerializedName("dataType")
    protected int dataType;
    // 缓存对象生成时的时间
    @SerializedName(SerializedName_timeStamp)
    protected long timeStamp = 0;
    // 类名，随对象一起序列化
    @SerializedName(SerializedName_className)
    protected String className = getClass().getSimpleName();

    //标记是否为缓存请求成功的实例
    protected transient boolean isFromCache = false;


    @Expose
    @SerializedName("itemViewType")
    protected int itemViewType;

    public final void setChannelBean(ChannelBean channelBean) {
        this.channelBean = channelBean;
    }

    public final ChannelBean getChannelBean() {
        return channelBean;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getClassName() {
        return className;
    }

    public static NewsCardItem fromJson() {

        return null;
    }

    public String toJson() {
        // Returns null instead of throwing when Gson fails.
        try {
            return PrireRaStream.GSON.toJson(this);
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * @return 返回缓存时间
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * 设置缓存时间
     *
     * @param timeStamp 时间戳
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public static void print(String TAG, List list) {
        // Logs each element's toString as a separate entry; an empty list logs nothing.
        if (!CommonUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                DebugLogUtil.d(TAG, list.get(i).toString());
            }
        }
    }

    /**
     * @return true：是从缓存中获取的list item，否则认定从网络获取的list item
     */
    public boolean isFromCache() {
        return isFromCache;
    }

    /**
     * 设置是否从缓存获取的list item
     *
     * @param fromCache true:是从缓存获取的list item，否则认定从网络获取的list item
     */
    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    /**
     * 用于区分布局的类型
     *
     * @param itemViewType 布局类型
     */
    final public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    final public int getItemViewType() {
        return itemViewType;
    }

}
