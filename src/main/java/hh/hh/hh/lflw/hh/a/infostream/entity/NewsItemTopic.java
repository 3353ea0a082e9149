/*
 * Feed card that holds a nullable list of hot words and an optional aggregation entry. checkData
 * trims the two against each other, and isValid reports whether any hot words remain.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.support.annotation.Nullable;

import com.smart.system.commonlib.CommonUtils;

import hh.hh.hh.lflw.hh.a.infostream.IPrireRaAggregation;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.BdHotWord;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;

import java.util.List;

/**
 * 热词 和 聚合入口卡片
 */
public class NewsItemTopic extends InfoStreamNewsBean {
    @Override
    public int getDisplay() {
        return -23;
    }

    @Nullable
    private List<BdHotWord> mHotWords;

    @Nullable
    private IPrireRaAggregation mAggregation;

    @Nullable
    public List<BdHotWord> getHotWords() {
        return mHotWords;
    }

    public void setHotWords(List<BdHotWord> hotWords) {
        mHotWords = hotWords;
    }

    public void setAggregation(IPrireRaAggregation aggregation) {
        mAggregation = aggregation;
    }

    @Nullable
    public IPrireRaAggregation getAggregation() {
        return mAggregation;
    }

    public void checkData(boolean isTopicAggEnable) {
        DebugLogUtil.d("NewsItemTopic", "checkData <start> " + mHotWords + ", " + mAggregation + ", isTopicAggEnable:" + isTopicAggEnable);
        final int lenHotWord = CommonUtils.getListSize(mHotWords);
        if (lenHotWord > 0) {
            if (isTopicAggEnable && mAggregation != null) {
                // Removing index 2 lenHotWord - 2 times keeps only the first two words. For
                // example, with 5 words, three removals drop the original third, fourth and fifth
                // words, and each is marked unused.
                if (lenHotWord > 2) {
                    for (int i = 2; i < lenHotWord; i++) {
                        final BdHotWord bdHotWord = mHotWords.remove(2);
                        bdHotWord.setUsed(false);//设置为未使用
                        DebugLogUtil.d("NewsItemTopic", "checkData remove  " + bdHotWord);
                    }
                }
            }
        } else {
            // With no hot words, the aggregation is released too: its data is marked unused and
            // the field is set to null.
            if (mAggregation != null) {
                mAggregation.getAggData().setUsed(false);//设置未使用
                mAggregation = null;
            }
        }
        DebugLogUtil.d("NewsItemTopic", "checkData <end> " + mHotWords + ", " + mAggregation);
    }

    public boolean isValid() {
        // Valid only with at least one hot word; an aggregation on its own does not count.
        return !CommonUtils.isEmpty(mHotWords);
    }

    @Override
    public String toString() {
        return "NewsItemTopic{" +
                "mHotWords=" + mHotWords +
                ", mAggregation=" + mAggregation +
                '}';
    }
}
