/*
 * Base data record for one feed card, carrying a layout type, a source data type, a timestamp and
 * the runtime class name, which toJson writes out through the shared Gson instance. The
 * constructor stores the concrete class's simple name, so JSON written by a subclass records which
 * class produced it. The owning channel and the from-cache flag are transient, so Java
 * serialization leaves them out and they have to be set again on restored items.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 用于存储一个信息流卡片的“数据”的实体类。
 */
public class NewsCardItem  implements Serializable {
    public static final String SerializedName_accessCp = "ac";
    public static final String SerializedName_display = "d";

    public static final String SerializedName_className = "className";
    /** 数据在某个ItemView中的布局方式。
     * @see NewsCardItem#setItemViewType
     * @see NewsCardItem#getItemViewType */
    @Expose
    @SerializedName("itemViewType")
    protected int itemViewType;

    //源数据的真实类型，这个值作为参考变量存在
    @SerializedName("dataType")
    protected int dataType;
    private transient ChannelBean channelBean;
    protected transient boolean isFromCache = false; //是否来自缓存
    /** Java的反射机制进行数据存储时使用此字段 */
    @SerializedName("className")
    protected String className;
    public static final String SerializedName_timeStamp = "timeStamp";
    @SerializedName("timeStamp")
    protected long timeStamp = 0;
    public static final int ITEM_TYPE_INFOSTREAM = 13;
    public static final int ITEM_TYPE_FOOTER = 14;


    /**
     * NOTE ：SDK新闻文件内容定义时必须调用：<br />
     * className = getClass().getSimpleName();<br />
     * dataType = 文章数据类型;<br />
     * itemViewType = 数据在某个(与dataType对应)ItemView中的布局方式。<br />
     */
    public NewsCardItem(){
        // getClass() returns the runtime type, so a subclass instance records the subclass's own
        // name here, not NewsCardItem.
        className = getClass().getSimpleName();
    }

    /**
     * 将此（概要）新闻条目加入某个栏目下，将此新闻数据和栏目建立关系。<br/>
     * SDK开发者需要注意的是，这里的关系是唯一的，即一个新闻概要只可以对应单个栏目。
     * 此概要所在的栏目有此函数的调用者确定。
     *
     * @param channelBean 为当前SDK用户需要存储到的栏目。
     */
    public final void setChannelBean(ChannelBean channelBean){
        this.channelBean = channelBean;
    }

    /**
     * 获取该新闻数据所属的频道
     *
     * @return 频道
     */
    public final ChannelBean getChannelBean() {
        return channelBean;
    }



    public int getDataType() {
        return dataType;
    }

    public void  setDataType(int type){
        dataType = type;
    }

    /**
     * 获取新闻数据类的类名
     *
     * @return 类名
     */
    public String getClassName() {
        return className;
    }

    public static NewsCardItem fromJson(){
        return null;
    }

    public String toJson(){
        // Any exception thrown during Gson serialization is swallowed, and the method then returns
        // null, so callers must handle a null result.
        try {
            return PrireRaStream.GSON.toJson(this);
        } catch (Exception e){
        }
        return null;
    }


    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * 该时间戳有两个含义：<br>
     * 1、数据的创建时间<br>
     * 2、当请求“下一页”时，用于标记下次从该时间戳开始获取新闻数据。
     *
     * @param timeStamp 时间戳
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }


    public static void print(String TAG, List newsCardItems){
        // Logs each element's toString in list order under the given tag. A list that
        // CommonUtils.isEmpty reports as empty produces no output.
        if(!CommonUtils.isEmpty(newsCardItems)) {
            for (int i = 0; i < newsCardItems.size(); i++) {
                DebugLogUtil.d(TAG, newsCardItems.get(i).toString());
            }
        }
    }

    /**
     * 获取某条新闻数据是否从离线缓存中得到
     * @return true 为从离线缓存中得到；false为直接从接口中获取
     */
    public boolean isFromCache() {
        return isFromCache;
    }

    /**
     * 设置某条新闻的来源。
     * @param fromCache true 为从离线缓存中得到；false为直接从接口中获取
     */
    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    public final void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    /**
     * @see NewsCardItem#setItemViewType(int)
     */
    public final int getItemViewType() {
        return itemViewType;
    }
}
