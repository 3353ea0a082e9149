/*
 * Wraps one SDK aggregation item, passes title, image and interaction calls through to it, and
 * adds a used flag the manager sets when the item is handed out.
 */
package hh.hh.hh.lflw.hh.infostream.aggregation;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUAggregation;

import java.util.List;

public class BdAggregation {
    private final IBasicCPUAggregation data;
    /**
     * Set once the item is given to a caller, so cache lookups skip it even before it is shown.
     */
    private boolean isUsed; //是否使用过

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
     * Formats the id and titles of an SDK item, or "null" for a null item, for logging.
     */
    public static String toString(IBasicCPUAggregation aggregation) {
        String ret = "null";
        if (aggregation != null) {
            ret = "IBasicCPUAggregation{" +
                    "contentId=" + aggregation.getContentId() +
                    ", title=" + aggregation.getTitle() +
                    ", longTitle=" + aggregation.getLongTitle() +
                    ", shortTitle=" + aggregation.getShortTitle() +
                    '}';
        }
        return ret;
    }

    public String getContentId() {
        return data.getContentId();
    }

    public String getTitle() {
        return data.getTitle();
    }

    public String getLongTitle() {
        return data.getLongTitle();
    }

    public String getShortTitle() {
        return data.getShortTitle();
    }

    public List<String> getImagesList() {
        return data.getImagesList();
    }

    /**
     * Hands the view, its click views and a status callback straight to the SDK item, which
     * reports performance events through that callback.
     */
    public void registerViewForInteraction(View view, List<View> list, IBasicCPUAggregation.ICpuHotNativeStatus iCpuHotNativeStatus) {
        data.registerViewForInteraction(view, list, iCpuHotNativeStatus);
    }
}
