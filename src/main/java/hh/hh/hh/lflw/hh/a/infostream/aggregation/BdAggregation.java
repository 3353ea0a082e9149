/*
 * Wraps one SDK aggregation item and adds an isUsed flag. AggregationManager sets the flag when it
 * hands the item out, so its cache does not serve the same object twice. The getters and
 * registerViewForInteraction delegate straight to the wrapped object.
 */
package hh.hh.hh.lflw.hh.a.infostream.aggregation;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUAggregation;

import java.util.List;

public class BdAggregation {
    private final IBasicCPUAggregation data;
    /**
     * False until handed out and kept only in memory; shown items are tracked across restarts by
     * content id in AggregationManager.
     */
    private boolean isUsed;

    public BdAggregation(IBasicCPUAggregation mCPUAggregation) {
        this.data = mCPUAggregation;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    @Override
    public String toString() {
        return "BdAggregation{" +
                "data=" + toString(data) +
                ", isUsed=" + isUsed +
                '}';
    }

    /**
     * Null-tolerant, so logging an item with no data prints "null"; the instance getters have no
     * such check.
     */
    public static String toString(IBasicCPUAggregation data){
        if(data != null) {
            return "IBasicCPUAggregation{" +
                    "contentId=" + data.getContentId() +
                    ", title=" + data.getTitle() +
                    ", longTitle=" + data.getLongTitle() +
                    ", shortTitle=" + data.getShortTitle() +
                    '}';
        } else {
            return "null";
        }

    }

    public String getContentId() {
        return data.getContentId();
    }

    public String getTitle(){
        return data.getTitle();
    }

    public String getLongTitle(){
        return data.getLongTitle();
    }

    public String getShortTitle(){
        return data.getShortTitle();
    }

    public List<String> getImagesList(){
        return data.getImagesList();
    }

    public void registerViewForInteraction(View view, List<View> clickViews, IBasicCPUAggregation.ICpuHotNativeStatus iCpuHotNativeStatus) {
        data.registerViewForInteraction(view, clickViews, iCpuHotNativeStatus);
    }
}
