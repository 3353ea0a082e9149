// Stand-in for the maker's ad SDK: one native (self-rendered) feed ad; the stand-in ad service never produces one (written from the project's callers).
package com.smart.system.advertisement;

import android.app.Activity;
import android.view.View;

import java.util.List;

public abstract class AdBaseData {

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getVideoUrl();

    public abstract String getBrandName();

    public abstract String getIconUrl();

    public abstract String getAdLogoUrl();

    public abstract String getAdImageUrl();

    /**
     * 1: the multi-picture urls come before the main image.
     */
    public abstract int getAdStyleType();

    public abstract List<String> getMultiPicUrls();

    public abstract long getDuration();

    public abstract JJComplianceInfo getComplianceInfo();

    /**
     * 0..100 download progress, 101 downloaded, 102 paused, 103 installed, 104 failed, else not started.
     */
    public abstract int getDownloadStatus();

    public abstract void pauseAppDownload();

    public abstract void resumeAppDownload();

    public abstract boolean isNeedDownloadApp();

    public abstract void setShowedOnScreen(boolean showed);

    public abstract void registerViewForInteraction(Activity activity, View container, List<View> clickViews,
                                                    List<View> creativeViews, AdInteractionListener listener,
                                                    JJAdNativeBaseViewBinder viewBinder);

    public abstract void setmFeedViewOperateListener(AdBaseView.FeedViewOperateListener listener);

    public interface AdInteractionListener {
        void onADStatusChanged();

        void onAdClick();
    }
}
