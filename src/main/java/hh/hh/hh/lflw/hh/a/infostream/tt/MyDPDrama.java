/*
 * Copies the fields of an SDK DPDrama into a Serializable holder, so drama data can be written out
 * and restored, while the live SDK object is kept only in memory.
 */
package hh.hh.hh.lflw.hh.a.infostream.tt;

import com.bytedance.sdk.dp.DPDrama;

import java.io.Serializable;

public class MyDPDrama implements Serializable {
    public long id;
    public String title;
    public String coverImage;
    /**
     * 是否在追更中
     */
    public int status = 0;
    /**
     * 剧集总数
     */
    public int total;
    /**
     * 已更新数
     */
    public int index = 0;
    /**
     * 标签
     */
    public String type;
    public String desc;
    public String scriptName;
    public String scriptAuthor;
    public long createTime;

    public long actionTime = 0;


    /**
     * Excluded from serialization, so the copied fields above are the only data a restored
     * instance has.
     */
    transient DPDrama dpDrama;

    /**
     * Copies every field one by one; a null argument throws NullPointerException on the read of
     * id, after the null has already been stored in dpDrama.
     */
    public MyDPDrama(DPDrama dpDrama) {
        this.dpDrama = dpDrama;
        this.id = dpDrama.id;
        this.title = dpDrama.title;
        this.coverImage = dpDrama.coverImage;
        this.status = dpDrama.status;
        this.total = dpDrama.total;
        this.index = dpDrama.index;
        this.type = dpDrama.type;
        this.desc = dpDrama.desc;
        this.scriptName = dpDrama.scriptName;
        this.scriptAuthor = dpDrama.scriptAuthor;
        this.createTime = dpDrama.createTime;
        this.actionTime = dpDrama.actionTime;
    }

    /**
     * Prints the SDK object's class name instead of its contents, so the output stays limited to
     * the copied fields.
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
                // dpDrama is transient and null after deserialization
                ", dpDrama=" + (dpDrama == null ? null : dpDrama.getClass().getName()) +
                '}';
    }
}
