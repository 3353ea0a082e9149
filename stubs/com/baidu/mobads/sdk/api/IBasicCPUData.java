// Stand-in for Baidu's content SDK feed item (news, video, ad or hot word) (written from the project's callers).
package com.baidu.mobads.sdk.api;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public interface IBasicCPUData {
    String getType();

    String getAuthor();

    String getIconUrl();

    String getUpdateTime();

    String getTitle();

    String getDesc();

    boolean isTop();

    String getChannelId();

    String getChannelName();

    boolean isAutoplay();

    boolean isCanGoLp();

    int getCommentCounts();

    int getStyleTypeCpu();

    List<String> getSmallImageUrls();

    List<String> getImageUrls();

    JSONObject getExtra();

    int getAdWidth();

    int getAdHeight();

    String getAdLogoUrl();

    String getBaiduLogoUrl();

    String getThumbUrl();

    int getThumbWidth();

    int getThumbHeight();

    int getPlayCounts();

    String getVUrl();

    int getDuration();

    int getPresentationType();

    JSONArray getDislikeReasons();

    int getActionType();

    String getAppPackageName();

    String getBrandName();

    String getContentClickUrl();

    int getDownloadStatus();

    boolean isNeedDownloadApp();

    String getAppPublisher();

    String getAppVersion();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    int getAttribute();

    long getCtime();

    long getHotId();

    String getHotWord();

    String getImage();

    double getScore();

    String getLabel();

    void onImpression(View view);

    void handleClick(View view, Object... extras);

    void markDislike(String[] reasons);

    void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, CpuNativeStatusCB cb);

    void handleDislikeClick(View view, int position);

    void clickHotItem(View view);

    void pauseAppDownload();

    void handleCreativeView(View view);

    void setStatusListener(CpuNativeStatusCB cb);

    interface CpuNativeStatusCB {
        void onAdStatusChanged(String pkg, int progress);

        void onNotifyPerformance(String act);

        void onPermissionShow();

        void onPermissionClose();

        void onPrivacyClick();

        void onPrivacyLpClose();

        void onAdDownloadWindowShow();
    }
}
