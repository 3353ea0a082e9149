/*
 * Holds one hot word with its thumbnail URL, ranking score, creation time and a used flag, plus
 * the CpuNativeCardItem it was built from. BdHotWordManager creates these from loaded cards, marks
 * them used when handing them out, and writes lists of them to preferences as JSON. The four
 * fields with @SerializedName/@Expose carry the data; isUsed and data have no serialization
 * annotations.
 */
package hh.hh.hh.lflw.hh.infostream.baiducpu;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BdHotWord {
    @SerializedName("hotWord")
    @Expose
    private String hotWord;
    @SerializedName("thumbUrl")
    @Expose
    private String thumbUrl;
    // 热词创建时间，用于历史记录过期判断
    @SerializedName("createTime")
    @Expose
    private long createTime;
    // 百度热词排序分数
    @SerializedName("score")
    @Expose
    private double score;
    // 是否已经使用
    private boolean isUsed;

    /**
     * Source card for this word; set by the constructor in lodeMore, and replaced by a later
     * duplicate's card when the manager merges duplicates.
     */
    private CpuNativeCardItem data;

    /**
     * No-arg constructor, so Gson can build instances when it reads the cached history back from
     * preferences.
     */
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

    public void setHotWord(@NonNull String hotWord) {
        this.hotWord = hotWord;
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

    /**
     * Set to true by BdHotWordManager.filterUnusedHotWord as soon as the word is picked, so the
     * same object is not picked twice.
     */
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
        // Prints only the word, creation time and used flag, which is what the manager's debug
        // logs show.
        return "BdHotWord{" +
                "hotWord='" + hotWord + '\'' +
                ", createTime=" + createTime +
                ", isUsed=" + isUsed +
                '}';
    }
}
