/*
 * Wraps an ad SDK's AdBaseData for the info stream. Its getters read title, description, media and
 * compliance fields from the SDK object, and getImageUrlList builds and caches an ordered image
 * list. registerViewForInteraction hands the SDK the ad views and an internal listener. That
 * listener forwards clicks and download-status changes to an optional OnNewsStatusListener, and
 * the SDK's remove-view callback reaches the same listener as onClickRemoved. Download state is
 * read from the SDK as one integer and translated into an AppDownStatus plus a percentage.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.advertisement.JJComplianceInfo;

import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.ui.ad.AbsNativeAdView;

import java.util.ArrayList;
import java.util.List;

public class AdSdkNativeAd {
    /**
     * Every getter and action in this class delegates to this SDK object.
     */
    @NonNull
    private final AdBaseData baseAdData;

    /**
     * The view this ad is currently shown in; this class only stores it and returns it.
     */
    @Nullable
    private AbsNativeAdView nativeAdView;

    static final String TAG = "AdSdkNativeAd";

    public AdSdkNativeAd(@NonNull ChannelBean channel, @NonNull AdBaseData baseAdData) {
        this.baseAdData = baseAdData;
    }



    public void setNativeAdView(AbsNativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    public AbsNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    /**
     * 广告状态监听
     */
    private OnNewsStatusListener mOnNewsStatusListener;

    /**
     * 内嵌广告状态监听
     */
    public void setNewsStatusListener(OnNewsStatusListener listener) {
        // May be set or replaced after registerViewForInteraction, because the callbacks read this
        // field when each event arrives; while it is null, events are dropped.
        mOnNewsStatusListener = listener;
    }

    /**
     * 广告状态事件监听接口
     */
    public static class OnNewsStatusListener {
        /**
         * 广告点击回调
         */
        public void onAdClick(@NonNull AdSdkNativeAd baseNews) {

        }

        /**
         * 广告点击消失回调
         */
        public void onClickRemoved() {

        }

        /**
         * 广告下载状态变化
         */
        public void onAppDownloadStatusChanged(@NonNull AdSdkNativeAd ad, @Nullable String downloadAppName,
                                               AppDownStatus status, int progress) {
        }
    }


    /**
     * 标题
     */
    public String getTitle() {
        return baseAdData.getTitle();
    }

    /**
     * 摘要
     */
    public String getDesc() {
        return baseAdData.getDesc();
    }

    /**
     * 视频地址
     */
    public String getVideoUrl() {
        return baseAdData.getVideoUrl();
    }

    /**
     * 应用名称
     */
    public String getAppNameOrBrandName() {
        return baseAdData.getBrandName();
    }

    /**
     * 应用icon
     */
    public String getIconUrl() {
        return baseAdData.getIconUrl();
    }

    /**
     * 广告logo
     */
    public String getAdLogo() {
        return baseAdData.getAdLogoUrl();
    }

    /**
     * 应用开发者
     */
    public String getAppPublisher() {
        // Compliance info can be absent, and in that case this getter and the compliance getters
        // below return null.
        JJComplianceInfo complianceInfo = baseAdData.getComplianceInfo();
        if (complianceInfo != null) {
            return complianceInfo.getDeveloperName();
        }
        return null;
    }

    /**
     * 应用版本
     */
    public String getAppVersion() {
        JJComplianceInfo complianceInfo = baseAdData.getComplianceInfo();
        if (complianceInfo != null) {
            return complianceInfo.getAppVersion();
        }
        return null;
    }

    /**
     * 应用隐私链接
     */
    public String getAppPrivacyUrl() {
        JJComplianceInfo complianceInfo = baseAdData.getComplianceInfo();
        if (complianceInfo != null) {
            return complianceInfo.getPrivacyUr();
        }
        return null;
    }

    /**
     * 应用权限链接
     */
    public String getAppPermissionUrl() {
        JJComplianceInfo complianceInfo = baseAdData.getComplianceInfo();
        if (complianceInfo != null) {
            return complianceInfo.getPermissionUrl();
        }
        return null;
    }

    /**
     * 应用功能介绍链接
     */
    public String getAppFunctionUrl() {
        JJComplianceInfo complianceInfo = baseAdData.getComplianceInfo();
        if (complianceInfo != null) {
            return complianceInfo.getPermissionUrl();
        }
        return null;
    }

    private List<String> mImageUrlList;

    /**
     * 广告图片url集合
     */
    public List<String> getImageUrlList() {
        // The list is built once and cached, so later calls return the same list object, and any
        // change a caller makes to it stays.
        if (mImageUrlList != null) {
            return mImageUrlList;
        }

        int styleType = baseAdData.getAdStyleType();
        String mainImageUrl = baseAdData.getAdImageUrl();   // 主图
        List<String> imageUrlList = baseAdData.getMultiPicUrls();                 // 多图

        // Style type 1 lists the multi-picture URLs first and the main image last; every other
        // style puts the main image first. With main image M and pictures P1 and P2, style 1 gives
        // P1, P2, M and any other style gives M, P1, P2; the result may be empty but is never
        // null.
        if (styleType == 1) {
            mImageUrlList = new ArrayList<>();  // 按顺序添加p1~pn, imageUrl
            if (!CommonUtils.isEmpty(imageUrlList)) {
                mImageUrlList.addAll(imageUrlList);
            }
            if (!TextUtils.isEmpty(mainImageUrl)) {
                mImageUrlList.add(mainImageUrl);
            }
        } else {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mainImageUrl)) {
                mImageUrlList.add(mainImageUrl);
            }
            if (!CommonUtils.isEmpty(imageUrlList)) {
                mImageUrlList.addAll(imageUrlList);
            }
        }

        return mImageUrlList;
    }

    /**
     * 视频时长
     */
    public long getVideoDuration() {
        return baseAdData.getDuration();
    }


    /**
     * 曝光
     */
    public void setShowedOnScreen(boolean v) {
        baseAdData.setShowedOnScreen(v);
    }

    /**
     * 注册广告view进行交互
     * clickViewList: 可点击的view集合，广告会监听这些view点击并响应
     */
    public void registerViewForInteraction(final Activity activity, View adContainer, List<View> clickViewList,
                                           List<View> creativeViewList, JJAdNativeBaseViewBinder viewBinder) {
        // The internal listener passed here is what routes SDK clicks and status changes to
        // mOnNewsStatusListener.
        baseAdData.registerViewForInteraction(activity, adContainer, clickViewList, creativeViewList,
                mAdInteractionListener, viewBinder);
        // The SDK's remove-view callback is forwarded as onClickRemoved, but only when a listener
        // is set.
        baseAdData.setmFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
            @Override
            public void onRemoveView() {
                if (mOnNewsStatusListener != null) {
                    mOnNewsStatusListener.onClickRemoved();
                }
            }
        });
    }

    /**
     * Created together with the object, so the same instance is handed to the SDK on every
     * registration.
     */
    private final AdBaseData.AdInteractionListener mAdInteractionListener = new AdBaseData.AdInteractionListener() {
        @Override
        public void onADStatusChanged() {
            // Each change re-reads the SDK's current download value, so the listener receives
            // status and progress as of this callback; the app name argument is null here.
            if (mOnNewsStatusListener != null) {
                mOnNewsStatusListener.onAppDownloadStatusChanged(AdSdkNativeAd.this,
                        null, getAppDownStatus(), getAppDownProgress());
            }
        }

        @Override
        public void onAdClick() {
            if (mOnNewsStatusListener != null){
                mOnNewsStatusListener.onAdClick(AdSdkNativeAd.this);
            }
        }
    };

    /**
     * The SDK reports one integer: 0 to 100 means running at that percentage, 101 to 104 mean
     * downloaded, paused, installed and failed, and any other value, negatives included, is
     * Normal. For example, 45 gives Running and 102 gives DownPaused.
     */
    public AppDownStatus getAppDownStatus(){
        int status = baseAdData.getDownloadStatus();
        if (status >= 0 && status <= 100){
            return AppDownStatus.Running;
        } else if (status == 101){
            return AppDownStatus.DownSuccessful;
        } else if (status == 102){
            return AppDownStatus.DownPaused;
        } else if (status == 103){
            return AppDownStatus.InstallSuccessful;
        } else if (status == 104){
            return AppDownStatus.DownFailed;
        }
        return AppDownStatus.Normal;
    }

    /**
     * Returns the percentage only while running; any value outside 0 to 100 gives 0, so a paused
     * download with status 102 reports progress 0.
     */
    public int getAppDownProgress(){
        int status = baseAdData.getDownloadStatus();
        if (status >= 0 && status <= 100){
            return status;
        }
        return 0;
    }

    public void pauseAppDownload(){
        baseAdData.pauseAppDownload();
    }

    public void resumeAppDownload(){
        baseAdData.resumeAppDownload();
    }

    /**
     * Always true for this type.
     */
    public boolean isAd(){
        return true;
    }

    public boolean isAppDownload(){
        return baseAdData.isNeedDownloadApp();
    }

    @Override
    public String toString() {
        return "AdSdkNativeAd{" +
                "baseAdData=" + baseAdData +
                '}';
    }

}
