/*
 * Wraps one native ad from the ad SDK, passing its text, media and compliance fields through the
 * getters and turning the SDK's single download-status integer into an AppDownStatus and a
 * percentage. registerViewForInteraction gives the SDK an internal listener, and that listener
 * passes click and status events, along with view-removal events, to the optional
 * OnNewsStatusListener. The listener field is read each time an event fires, so it can be set
 * before or after registration. The image list is built once from the ad style and then cached.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.advertisement.JJComplianceInfo;

import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.ui.ad.AbsNativeAdView;

import java.util.ArrayList;
import java.util.List;

public class AdSdkNativeAd {
    static final String TAG = "AdSdkNativeAd";
    @NonNull private final AdBaseData baseAdData;
    /**
     * The view bound to this ad is only stored here for callers to read back; it may be null.
     */
    @Nullable private AbsNativeAdView nativeAdView;
    private List<String> mImageUrlList;

    public AdSdkNativeAd(@NonNull ChannelBean channel, @NonNull AdBaseData baseAdData) {
        this.baseAdData = baseAdData;
    }

    public void setNativeAdView(AbsNativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    @Nullable public AbsNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    private OnNewsStatusListener mOnNewsStatusListener;

    public void setNewsStatusListener(OnNewsStatusListener listener) {
        this.mOnNewsStatusListener = listener;
    }

    /**
     * A class with empty method bodies rather than an interface, so a subclass can override only
     * the events it needs.
     */
    public static class OnNewsStatusListener {
        public void onAdClick(@NonNull AdSdkNativeAd baseNews) {
        }

        /**
         * The call in this class passes null for url and takes the status and progress from
         * getAppDownStatus and getAppDownProgress.
         */
        public void onAppDownloadStatusChanged(@NonNull AdSdkNativeAd baseNews, @Nullable String url, AppDownStatus appDownStatus, int downProgress) {

        }

        public void onClickRemoved() {
        }
    }

    public String getTitle() {
        return baseAdData.getTitle();
    }

    public String getDesc() {
        return baseAdData.getDesc();
    }

    public String getVideoUrl() {
        return baseAdData.getVideoUrl();
    }

    public String getAppNameOrBrandName() {
        return baseAdData.getBrandName();
    }

    public String getIconUrl() {
        return baseAdData.getIconUrl();
    }

    public String getAdLogo() {
        return baseAdData.getAdLogoUrl();
    }


    /**
     * Each compliance getter returns null when the SDK gives no compliance info.
     */
    public String getAppPublisher() {
        JJComplianceInfo complianceInfo = baseAdData.getComplianceInfo();
        if (complianceInfo != null) {
            return complianceInfo.getDeveloperName();
        }

        return null;
    }

    public String getAppVersion() {
        JJComplianceInfo complianceInfo = baseAdData.getComplianceInfo();
        if (complianceInfo != null) {
            return complianceInfo.getAppVersion();
        }

        return null;
    }

    public String getAppPrivacyUrl() {
        JJComplianceInfo complianceInfo = baseAdData.getComplianceInfo();
        if (complianceInfo != null) {
            return complianceInfo.getPrivacyUr();
        }

        return null;
    }

    public String getAppPermissionUrl() {
        JJComplianceInfo complianceInfo = baseAdData.getComplianceInfo();
        if (complianceInfo != null) {
            return complianceInfo.getPermissionUrl();
        }

        return null;
    }

    public String getAppFunctionUrl() {
        JJComplianceInfo complianceInfo = baseAdData.getComplianceInfo();
        if (complianceInfo != null) {
            return complianceInfo.getPermissionUrl();
        }

        return null;
    }

    /**
     * The list is built on the first call and kept, so later changes in the SDK data are not
     * picked up, and callers share the same mutable list. With no images it is empty, not null.
     */
    public List<String> getImageUrlList() {
        if (mImageUrlList != null) {
            return mImageUrlList;
        }

        int style = baseAdData.getAdStyleType();
        String imageUrl = baseAdData.getAdImageUrl();
        List<String> multiPicUrls = baseAdData.getMultiPicUrls();

        // Style 1 puts the extra pictures first: pictures [a, b] with main image m gives [a, b,
        // m], and any other style gives [m, a, b]. An empty main URL is left out.
        if (style == 1) {
            // 多图在前，主图在后
            mImageUrlList = new ArrayList<>();
            if (!CommonUtils.isEmpty(multiPicUrls)) {
                mImageUrlList.addAll(multiPicUrls);
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                mImageUrlList.add(imageUrl);
            }
        } else {
            // 主图在前，多图在后
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(imageUrl)) {
                mImageUrlList.add(imageUrl);
            }

            if (!CommonUtils.isEmpty(multiPicUrls)) {
                mImageUrlList.addAll(multiPicUrls);
            }
        }
        return mImageUrlList;
    }



    public long getVideoDuration() {
        return baseAdData.getDuration();
    }

    public void setShowedOnScreen(boolean visible) {
        baseAdData.setShowedOnScreen(visible);
    }

    public void registerViewForInteraction(Activity activity, View container, List<View> clickViews, List<View> creativeViews, JJAdNativeBaseViewBinder viewBinder) {
        // The SDK reports clicks and download status changes through mAdInteractionListener, which
        // forwards them to mOnNewsStatusListener.
        baseAdData.registerViewForInteraction(activity, container, clickViews, creativeViews, mAdInteractionListener, viewBinder);
        // A remove request from the SDK's feed view reaches the listener as onClickRemoved, with
        // no ad argument.
        baseAdData.setmFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
            @Override
            public void onRemoveView() {
                if (null != mOnNewsStatusListener) {
                    mOnNewsStatusListener.onClickRemoved();
                }
            }
        });
    }

    private final AdBaseData.AdInteractionListener mAdInteractionListener = new AdBaseData.AdInteractionListener() {
        @Override
        public void onADStatusChanged() {
            // The status and progress are read fresh from the SDK each time this callback fires.
            if (mOnNewsStatusListener != null) {
                mOnNewsStatusListener.onAppDownloadStatusChanged(AdSdkNativeAd.this, null, getAppDownStatus(), getAppDownProgress());
            }
        }

        @Override
        public void onAdClick() {
            if (mOnNewsStatusListener != null) {
                mOnNewsStatusListener.onAdClick(AdSdkNativeAd.this);
            }
        }
    };

    /**
     * 返回应用的下载状态
     */
    public AppDownStatus getAppDownStatus() {
        // One integer holds both progress and state: 0 to 100 means running, 101 to 104 are fixed
        // states, and any other value, such as -1, maps to Normal. For example, 55 gives Running
        // and 103 gives InstallSuccessful.
        int downloadStatus = baseAdData.getDownloadStatus();
        if (downloadStatus >= 0 && downloadStatus <= 100) {
            return AppDownStatus.Running;
        } else if (downloadStatus == 101) {
            return AppDownStatus.DownSuccessful;
        } else if (downloadStatus == 102) {
            return AppDownStatus.DownPaused;
        } else if (downloadStatus == 103) {
            return AppDownStatus.InstallSuccessful;
        } else if (downloadStatus == 104) {
            return AppDownStatus.DownFailed;
        } else {
            return AppDownStatus.Normal;
        }
    }

    /**
     * 返回app下载的进度
     */
    public int getAppDownProgress() {
        // Only the 0 to 100 range is a progress value; the state codes above 100 and negative
        // values give 0, so 101 (downloaded) reports 0 and not 100.
        int downloadStatus = baseAdData.getDownloadStatus();
        if (downloadStatus >= 0 && downloadStatus <= 100) {
            return downloadStatus;
        }
        return 0;
    }

    /**
     * 暂停app下载
     */
    public void pauseAppDownload() {
        baseAdData.pauseAppDownload();
    }

    /**
     * 继续app下载
     */
    public void resumeAppDownload() {
        baseAdData.resumeAppDownload();
    }

    /**
     * Returns true in every case.
     */
    public boolean isAd() {
        return true;
    }

    /**
     * 判断信息流广告是否是下载app广告
     */
    public boolean isAppDownload() {
        return baseAdData.isNeedDownloadApp();
    }

    @Override
    public String toString() {
        return "AdSdkNativeAd{" +
                "baseAdData=" + baseAdData +
                '}';
    }
}
