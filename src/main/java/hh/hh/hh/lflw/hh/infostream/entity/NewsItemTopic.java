/*
 * Feed card for a hot-word topic block that pairs a list of hot words with optional
 * aggregated-search data. checkData brings the two parts into agreement before use and marks
 * anything it drops as unused. isValid then reports whether any hot word is left to show.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import android.support.annotation.Nullable;

import com.smart.system.commonlib.CommonUtils;

import hh.hh.hh.lflw.hh.infostream.IPrireRaAggregation;
import hh.hh.hh.lflw.hh.infostream.baiducpu.BdHotWord;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import java.util.List;

public class NewsItemTopic extends InfoStreamNewsBean {

    @Nullable
    private List<BdHotWord> mHotWords;//百度热词
    @Nullable
    private IPrireRaAggregation mAggregation; //聚搜返回的数据结构

    public NewsItemTopic(){

    }

    @Override
    public int getDisplay() {
        return -23;
    }

    @Nullable
    public List<BdHotWord> getHotWords() {
        return mHotWords;
    }

    public void setHotWords(List<BdHotWord> hotWords) {
        this.mHotWords = hotWords;
    }

    public void setAggregation(IPrireRaAggregation mAggregation) {
        this.mAggregation = mAggregation;
    }

    @Nullable
    public IPrireRaAggregation getAggregation() {
        return mAggregation;
    }

    /**
     * 保证热词数量和数据一致性，不需要的数据标记为未使用： <br />
     * A、没有热词时，聚搜数据标记为未使用并移除 <br />
     * B、开关打开且有聚搜时，只保留前两个热词，其余标记为未使用 <br />
     * @param isTopicAggEnable
     */
    public void checkData(boolean isTopicAggEnable){
        DebugLogUtil.d("NewsItemTopic", "checkData <start> " + mHotWords + ", " + mAggregation + ", isTopicAggEnable:" + isTopicAggEnable);
        int lenHotWord = CommonUtils.getListSize(mHotWords);
        if(lenHotWord <= 0){
            //没有热词，聚搜数据不再使用
            if(mAggregation != null){
                // The aggregation's data is flagged unused before the reference is dropped, so
                // after this an item without hot words carries no aggregation either.
                mAggregation.getAggData().setUsed(false);
                mAggregation = null;
            }
        } else {
            //多于2个热词，开关打开且有聚搜，保留前两个，移除2～N
            if(isTopicAggEnable && mAggregation != null){
                if(lenHotWord > 2){
                    // Removing index 2 repeatedly shrinks the list down to its first two entries.
                    // For example, with five words the loop runs three times and leaves words 0
                    // and 1, and each removed word is marked unused. The list must be mutable.
                    for(int i = 2 ; i < lenHotWord; i++){
                        BdHotWord bdHotWord = mHotWords.remove(2);
                        bdHotWord.setUsed(false);
                        DebugLogUtil.d("NewsItemTopic", "checkData remove  " + bdHotWord);
                    }
                }
            }
        }
        DebugLogUtil.d("NewsItemTopic", "checkData <end> " + mHotWords + ", " + mAggregation);
    }

    /**
     *
     * @return  是否有命中话题
     */
    public boolean isValid() {
        return !(CommonUtils.isEmpty(mHotWords));
    }

    @Override
    public String toString() {
        return "NewsItemTopic{" +
            "mHotWords=" + mHotWords +
            ", mAggregation=" + mAggregation +
            '}';
    }

}
