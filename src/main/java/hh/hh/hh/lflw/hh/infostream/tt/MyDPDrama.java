/*
 * Serializable snapshot of an SDK DPDrama: the constructor copies each of the drama's public
 * fields into plain fields, so the drama's data can go through Java serialization while the SDK
 * object itself is held only in a transient reference.
 */
package hh.hh.hh.lflw.hh.infostream.tt;

import com.bytedance.sdk.dp.DPDrama;

import java.io.Serializable;

public class MyDPDrama implements Serializable{
    public long id;
    public String title;//标题
    public String coverImage;//封面图片
    public int status = 0;//状态
    public int total;//全部剧集数
    public int index = 0;//当前更新到第几期
    public String type;//题材分类
    public String desc;//简介

    public String scriptName;//剧本名
    public String scriptAuthor;//编剧

    public long createTime;//创建时间
    public long actionTime = 0;//上架时间
    /**
     * Transient, so serialization skips the SDK object; on a deserialized instance it is null and
     * only the copied fields carry the drama.
     */
    transient DPDrama dpDrama;

    /**
     * Copies the fields one by one, keeping a reference to the source in dpDrama; drama must be
     * non-null or the first field read throws NullPointerException.
     */
    public MyDPDrama(DPDrama drama) {
        this.dpDrama = drama;
        this.id = drama.id;
        this.title = drama.title;
        this.coverImage = drama.coverImage;
        this.status = drama.status;
        this.total = drama.total;
        this.index = drama.index;
        this.type = drama.type;
        this.desc = drama.desc;
        this.scriptName = drama.scriptName;
        this.scriptAuthor = drama.scriptAuthor;
        this.createTime = drama.createTime;
        this.actionTime = drama.actionTime;
    }

    /**
     * Prints null for dpDrama on an instance that came back from deserialization.
     */
    @Override
    public String toString() {
        return "MyDPDrama{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", status=" + status +
                ", total=" + total +
                ", index=" + index +
                ", type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                ", scriptName='" + scriptName + '\'' +
                ", scriptAuthor='" + scriptAuthor + '\'' +
                ", createTime=" + createTime +
                ", actionTime=" + actionTime +
                ", dpDrama=" + (dpDrama == null ? null : dpDrama.getClass().getName()) +
                '}';
    }
}
