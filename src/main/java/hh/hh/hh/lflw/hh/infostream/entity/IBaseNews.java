/*
 * Defines what every feed item offers to the UI, whether a plain news item or an ad: its type and
 * text fields, image and video data, app-download details, and hooks for click and impression
 * handling. getJjType answers with one of the TYPE_ string constants, and getNativeAdType answers
 * with one of the NATIVE_AD_TYPE_ int constants. Status changes reach an OnNewsStatusListener
 * given through setNewsStatusListener. pauseAppDownload and resumeAppDownload drive the download,
 * and registerViewForInteraction binds an item's views through a JJAdNativeBaseViewBinder.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.smart.system.advertisement.JJAdNativeBaseViewBinder;

import java.util.List;

/**
 * <p>
 * 资讯条目对象基类
 */
public interface IBaseNews {
    // 只有文本
    String TYPE_ONLY_TEXT = "only_text";
    // 单图
    String TYPE_LEFT_TEXT_RIGHT_IMAGE = "left_text_right_image";
    // 单图
    String TYPE_ONLY_IMAGE = "only_image";
    // 组图。支持2图、3图
    String TYPE_TEXT_DOUBLE_IMAGE = "text_double_image";
    /**
     * Shares the group-image comment above with TYPE_TEXT_DOUBLE_IMAGE and covers the three-image
     * case.
     */
    String TYPE_TEXT_THREE_IMAGE = "text_three_image";
    // 视频
    String TYPE_TEXT_VIDEO = "text_video";
    // 大图
    String TYPE_TEXT_LARGE_IMAGE = "text_large_image";
    // 热词
    String TYPE_TEXT_HOT_WORD = "text_hot_word";

    /**
     * The three possible answers of getNativeAdType, as distinct ints 1, 2 and 3.
     */
    int NATIVE_AD_TYPE_FROM_JJ_API = 1;
    int NATIVE_AD_TYPE_FROM_BAIDU = 2;
    int NATIVE_AD_TYPE_FROM_JJ_AD_SDK = 3;

    //==========================获取基本信息
    // 返回TYPE_XXX
    String getJjType();

    // 作者
    String getNewsAuthor();

    // 用于广告的标注，比如标记：头条
    String getLabel();

    // 用于热词，返回热词
    String getHotWord();

    int getAccessCp();

    String getJjChannelId();  //JJ下发的频道id

    String getCpChannelId();  //第三方返回回来分类id，百度等等

    String getPositionId();

    // 标题
    String getTitle();

    // 图片地址
    List<String> getImageUrlList();

    String getClickUrl();

    //==================视频新闻
    // 视频播放地址
    String getVideoUrl();

    // 视频时长
    long getVideoDuration();

    // 视频截图地址
    String getVideoThumbUrl();

    //=======================APP广告
    // 下载地址
    String getAppDownloadUrl();

    // APP名称/品牌名
    String getAppNameOrBrandName();

    // 包名
    String getAppPackageName();

    boolean isAd();

    // 广告账户来源的类型
    int getNativeAdType();

    @DrawableRes
    int getAdDrawableResId();

    // 是否为app广告
    boolean isAppDownload();

    // 是否有效
    boolean isInvalid();

    // 获取更新时间
    long getNewsUpdateTime();

    boolean isAdPlace();

    int getPlayCounts(); //播放量

    String getIconUrl();  //图标地址

    String getCustomId();  //第三方返回的新闻id

    //=================点击与展示
    // 处理点击
    void handleNewsClick(View view);

    // 处理显示
    void handleNewsImpression(View view);

    void setNewsStatusListener(OnNewsStatusListener listener);

    /**
     * A class with empty method bodies rather than an interface, so a listener overrides only the
     * callbacks it needs. Per its annotation, packageName may be null.
     */
    class OnNewsStatusListener {
        // 下载状态发生改变
        public void onAppDownloadStatusChanged(@NonNull IBaseNews baseNews, @Nullable String packageName, AppDownStatus downStatus, int progress) {}

        public void onAdClick(@NonNull IBaseNews baseNews) {}
    }

    //----注册点击新闻的View, 用于JJ广告
    void registerViewForInteraction(Activity activity, View itemView, List<View> clickableViews, List<View> creativeViews, JJAdNativeBaseViewBinder nativeBaseViewBinder);

    //----------------APP下载相关
    // 暂停下载
    void pauseAppDownload();

    // 恢复下载
    void resumeAppDownload();

    // 获取AppDownStatus
    AppDownStatus getAppDownStatus();

    // 获取APP下载进度
    @IntRange(from = 0, to = 100)
    int getAppDownProgress();
}
