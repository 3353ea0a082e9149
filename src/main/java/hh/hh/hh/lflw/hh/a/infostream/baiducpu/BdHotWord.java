/*
 * Holds one hot-search word built from a Baidu CPU content item, with its thumbnail URL, score and
 * fetch time. The four fields carrying @Expose and @SerializedName map to JSON keys when the
 * manager stores history. The source item and the isUsed flag carry no such annotations.
 */
package hh.hh.hh.lflw.hh.a.infostream.baiducpu;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BdHotWord {
    @Expose
    @SerializedName("hotWord")
    private String hotWord;
    @Expose
    @SerializedName("thumbUrl")
    private String thumbUrl;
    /**
     * Source card item the word was read from, set through the constructor or by the manager's
     * duplicate merge.
     */
    private CpuNativeCardItem data;
    @Expose
    @SerializedName("score")
    private double score;
    @Expose
    @SerializedName("createTime")
    private long createTime;
    /**
     * Set by the manager's filterUnusedHotWord when the word is handed out;
     * handleHotWordsUseResult records only words whose flag is still true.
     */
    private boolean isUsed;

    public BdHotWord() {
    }

    public BdHotWord(CpuNativeCardItem data) {
        this.data = data;
    }

    public CpuNativeCardItem getData() {
        return data;
    }

    public void setData(CpuNativeCardItem data) {
        this.data = data;
    }

    public void setHotWord(@NonNull String content) {
        hotWord = content;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @NonNull
    public String getHotWord() {
        return hotWord;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public double getScore() {
        return score;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "BdHotWord{" +
                "hotWord='" + hotWord + '\'' +
                ", createTime=" + createTime +
                ", isUsed=" + isUsed +
                '}';
    }
}
