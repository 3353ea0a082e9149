/*
 * Defines the common contract for one item in the information feed, whether an article or an ad:
 * content fields such as title, images and video, ad data such as the ad source and download
 * target, and actions for click, impression and app-download control. The TYPE_ strings name item
 * layouts and the NATIVE_AD_TYPE_ ints name ad sources. OnNewsStatusListener carries
 * download-status and ad-click events back to whoever registered it through setNewsStatusListener.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.smart.system.advertisement.JJAdNativeBaseViewBinder;

import java.util.List;

public interface IBaseNews {
    final static String TYPE_ONLY_TEXT = "only_text";
    final static String TYPE_LEFT_TEXT_RIGHT_IMAGE = "left_text_right_image";
    final static String TYPE_ONLY_IMAGE = "only_image";
    final static String TYPE_TEXT_DOUBLE_IMAGE = "text_double_image";
    final static String TYPE_TEXT_THREE_IMAGE = "text_three_image";
    final static String TYPE_TEXT_VIDEO = "text_video";
    final static String TYPE_TEXT_LARGE_IMAGE = "text_large_image";
    final static String TYPE_TEXT_HOT_WORD = "text_hot_word";

    /**
     * The distinct codes 1, 2 and 3 let callers switch on the ad source returned by
     * getNativeAdType.
     */
    static final int NATIVE_AD_TYPE_FROM_JJ_API = 1; // 来自广告API
    static final int NATIVE_AD_TYPE_FROM_BAIDU = 2; // Baidu原生广告
    static final int NATIVE_AD_TYPE_FROM_JJ_AD_SDK = 3;// 接入的广告SDK带来的广告

    String getCustomId();
    String getJjType();

    String getNewsAuthor();
    String getIconUrl();
    String getTitle();
    List<String> getImageUrlList();

    String getVideoUrl();
    long getVideoDuration();
    String getVideoThumbUrl();

    String getClickUrl();

    String getLabel();

    String getHotWord();

    /**
     * {@link IBaseNews#isAd()}
     */
    int getAccessCp();
    String getJjChannelId();

    String getCpChannelId();

    String getPositionId();

    String getAppDownloadUrl();

    String getAppNameOrBrandName();

    String getAppPackageName();

    boolean isAd();

    /**
     *
     * {@link IBaseNews#isAd()}
     * @return {@link IBaseNews#NATIVE_AD_TYPE_FROM_JJ_API}
     *         {@link IBaseNews#NATIVE_AD_TYPE_FROM_BAIDU}
     *         {@link IBaseNews#NATIVE_AD_TYPE_FROM_JJ_AD_SDK}
     */
    int getNativeAdType();

    @DrawableRes
    int getAdDrawableResId();
    boolean isAppDownload();

    boolean isInvalid();

    long getNewsUpdateTime();

    boolean isAdPlace();

    /**
     * 播放次数
     */
    int getPlayCounts();

    void handleNewsClick(View view);

    /**
     * 新闻显示
     */
    void handleNewsImpression(View view);

    void setNewsStatusListener(OnNewsStatusListener listener);

    void registerViewForInteraction(Activity activity,
                                    View parentView,
                                    List<View> clickViewList,
                                    List<View> creativeViewList,
                                    JJAdNativeBaseViewBinder binder);

    void pauseAppDownload();
    void resumeAppDownload();

    AppDownStatus getAppDownStatus();
    /** 应用下载进度 **/
    @IntRange(from = 0, to = 100)
    int getAppDownProgress();

    /**
     * This is a class with empty method bodies rather than an interface, so a listener overrides
     * only the callbacks it needs; pkg is marked nullable, so handlers must allow a missing
     * package name.
     */
    public static class OnNewsStatusListener {
        public void onAppDownloadStatusChanged(@NonNull IBaseNews news, @Nullable String pkg,
                                               AppDownStatus downloadStatus, int percent){
            ;
        }

        public void onAdClick(@NonNull IBaseNews news) {
            ;
        }
    }
}
