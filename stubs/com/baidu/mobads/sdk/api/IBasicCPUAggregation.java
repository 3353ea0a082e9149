// Stand-in for Baidu's content SDK hot-topic item (written from the project's callers).
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface IBasicCPUAggregation {
    String getContentId();

    String getTitle();

    String getLongTitle();

    String getShortTitle();

    List<String> getImagesList();

    void registerViewForInteraction(View view, List<View> clickViews, ICpuHotNativeStatus status);

    interface ICpuHotNativeStatus {
        void onNotifyPerformance(String act);
    }
}
