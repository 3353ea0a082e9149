/*
 * Models one info stream entry that Gson parses from short JSON keys. The entry is a plain news
 * story, a video, or an ad, and the flag value decides which. Ad entries also carry monitor URL
 * lists for exposure, click, video end and app download or install. They also keep report flags on
 * the item, so each monitor can be marked as already sent. Clicks and impressions go to
 * InfoStreamPresenterImpl together with the view's context. Favorite support adds a stable custom
 * id, a favorite date and status, and a thumbnail that falls back to the first image, while the
 * download and ad-view hooks are empty defaults.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;

import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.MD5Util;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.InfoStreamPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamNewsBean extends NewsCardItem implements IBaseNews {

    public static final String CLASS_NAME = InfoStreamNewsBean.class.getSimpleName();

    public InfoStreamNewsBean() {
        // Gson builds items through this no-argument constructor, so every parsed item gets data
        // type 13 in the inherited dataType field and keeps the field defaults declared below for
        // any key missing from the JSON.
        this.dataType = 13;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public int get_ID() {
        return _ID;
    }

    public long getFavDate() {
        return favDate;
    }

    public void setFavDate(long favDate) {
        this.favDate = favDate;
    }

    @Override
    public String getCustomId() {
        if (customId == null) {
            // Computed once, as the MD5 of the title followed by the click URL, then cached. Two
            // items with the same title and URL get the same id, and a later setTitle or
            // setClickUrl does not change it. A null title or URL enters the hash as the text
            // null, because Java string concatenation prints it that way.
            customId = MD5Util.getMD5String(getTitle() + getClickUrl());
        }

        return customId;
    }

    public void setLastFavOfDay(boolean lastFavOfDay) {
        this.lastFavOfDay = lastFavOfDay;
    }

    public boolean isLastFavOfDay() {
        return lastFavOfDay;
    }

    public void setFavStatus(boolean favStatus) {
        this.favStatus = favStatus;
    }

    public boolean isFavStatus() {
        return favStatus;
    }


    /*
     * 收藏功能相关
     */

    public void setCustomId(String customId) {
        // An id set here, including one restored by Gson, replaces the derived hash; setting null
        // makes the next getCustomId derive it again.
        this.customId = customId;
    }

    private int _ID;

    @Expose
    @SerializedName("customId")
    private String customId;

    @Expose
    @SerializedName("vThumbUrl")
    private String vThumbUrl;

    @Expose
    @SerializedName("favStatus")
    private boolean favStatus;

    /**
     * 实际表示当天最後一条收藏
     */
    private boolean lastFavOfDay;

    @Expose
    @SerializedName("newsUpdateTime")
    private long newsUpdateTime;
    /**
     * 收藏日期
     */
    @Expose
    @SerializedName("favDate")
    private long favDate;



    /** 资讯类新闻相关字段 */
    @SerializedName("i")
    private String id = "";
    /**
     * 每条信息类新闻对应着一个标题
     */
    @SerializedName("t")
    private String title = "";
    /**
     * 每条信息类新闻对应的概要
     */
    @SerializedName("s")
    private String summary = "";
    /**
     * 每条信息类新闻对应标签
     */
    @SerializedName("l")
    private String label = "";
    /**
     * 每条信息类新闻对应的来源
     */
    @SerializedName("o")
    private String origin = "";

    /**
     * 每条信息类新闻对应的访问路径
     */
    @SerializedName("cu")
    private String clickUrl = "";

    /**
     * 每条信息类新闻的推荐样式
     */
    @SerializedName("d")
    protected int display = -1;

    @SerializedName("tag")
    private List<String> tagList = new ArrayList<>();


    /** 视频类新闻信息的url */
    @SerializedName("v")
    private String video = "";

    /** 视频类新闻信息是否自动播放 */
    @SerializedName("dp")
    private int directPlay;

    /**
     * Gson skips transient fields, so playback state is never written to JSON and reads back as
     * false on every parsed item.
     */
    private transient boolean isPlayingVideo = false;

    /** 视频总时长 */
    @SerializedName("vd")
    private long videoDuration = 0L;

    /**
     * 可能有多张图片
     */
    @SerializedName("img")
    private List<String> images = new ArrayList<>();

    /** 新闻类型，普通新闻=0，广告类为1、2、3，其中2、3为应用下载类 */
    @SerializedName("flag")
    private int flag = 0;

    /** 每条信息类新闻对应的广告标题  */
    @SerializedName("at")
    private String adText = "";

    /** 每条信息类新闻对应的广告Logo */
    @SerializedName("al")
    private String adLogo = "";

    /** 用于存储广告的曝光监测地址列表 */
    @SerializedName("pm")
    private List<String> exposureMonitorList = new ArrayList<>();

    /** 用于存储广告的点击监测地址列表 */
    @SerializedName("cm")
    private List<String> clickMonitorList = new ArrayList<>();

    /** 广告接入的cp */
    @SerializedName("ac")
    protected int accessCp = -1;

    /** cp默认下载方式提示 */
    @SerializedName("cp")
    private int cpHint = 0;

    /**
     * Has no initial value, so it stays null when the JSON lacks cpsrc; the same holds for
     * playCounts' neighbours iconUrl and customIntent, and for reportUrlsVEnd below.
     */
    @SerializedName("cpsrc")
    private String cpSrc;

    /** 广告app的deeplink */
    @SerializedName("dl")
    private String deepLink = "";

    /** 广告app的名字 */
    @SerializedName("an")
    private String appName = "";

    /** 广告app的packageName */
    @SerializedName("pn")
    private String packageName = "";

    /** app的大小 */
    @SerializedName("as")
    private long appSize = 0;

    /** 广告app的下载地址 */
    @SerializedName("du")
    private String appDownladUrl = "";

    /** app下载监测地址 */
    @SerializedName("ds")
    private List<String> appDownloadStart = new ArrayList<>();

    /** app下载成功监测地址 */
    @SerializedName("dc")
    private List<String> appDownloadSuccess = new ArrayList<>();

    /** app安装启动监测地址 */
    @SerializedName("is")
    private List<String> appInstallStart = new ArrayList<>();

    /** app安装成功监测地址 */
    @SerializedName("ic")
    private List<String> appInstallSuccess = new ArrayList<>();

    @SerializedName("pc")
    private int playCounts;

    @SerializedName("ou")
    private String iconUrl;

    @SerializedName("it")
    private String customIntent;

    public void setPlayingVideo(boolean playingVideo) {
        isPlayingVideo = playingVideo;
    }

    public boolean isPlayingVideo() {
        return isPlayingVideo;
    }

    public void setPlayCounts(int playCounts) {
        this.playCounts = playCounts;
    }

    public String getCustomIntent() {
        return customIntent;
    }

    public void setCustomIntent(String customIntent) {
        this.customIntent = customIntent;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppDownloadUrl() {
        return appDownladUrl;
    }

    public long getAppSize() {
        return appSize;
    }

    /**
     * These getters hand back the item's own lists rather than copies, so a caller that adds to or
     * clears one changes the item itself.
     */
    public List<String> getAppDownloadStart() {
        return appDownloadStart;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getAppDownloadSuccess() {
        return appDownloadSuccess;
    }

    public List<String> getAppInstallStart() {
        return appInstallStart;
    }

    public List<String> getAppInstallSuccess() {
        return appInstallSuccess;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @Override
    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @Override
    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    @Deprecated
    public List<String> getImages() {
        return images;
    }

    public int getFlag() {
        return flag;
    }

    public String getAdText() {
        return adText;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public List<String> getExposureMonitorList() {
        return exposureMonitorList;
    }

    public List<String> getClickMonitorList() {
        return clickMonitorList;
    }

    @Override
    public int getAccessCp() {
        return accessCp;
    }

    public String getCpSrc() {
        return cpSrc;
    }

    public void setCpSrc(String cpSrc) {
        this.cpSrc = cpSrc;
    }

    public void setAccessCp(int accessCp) {
        this.accessCp = accessCp;
    }

    /**
     * Returns the value read from the cp key, stored in cpHint; it is separate from accessCp,
     * which is read from the ac key.
     */
    public int getCpDownloadHint() {
        return cpHint;
    }

    public int getDirectPlay() {
        return directPlay;
    }

    @Override
    public int getPlayCounts() {
        return playCounts;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    /** 当前视频播放结束后，通知广告方的URL */
    @SerializedName("vm")
    private List<String> reportUrlsVEnd;

    /**
     * May be null, as the field starts with no list; callers get the stored reference.
     */
    public List<String> getReportUrlsVEnd() {
        return reportUrlsVEnd;
    }

    public void setReportUrlsVEnd(List<String> reportUrlsVEnd) {
        this.reportUrlsVEnd = reportUrlsVEnd;
    }


    /** 广告类新闻对应的监播id等信息 */

    /**
     * 广告类新闻对应的jj的渠道号
     */
    @SerializedName("jjChannelId")
    private String jjChannelId = "";

    /**
     * 广告类新闻对应的cp的渠道号
     */
    @SerializedName("cpChannelId")
    private String cpChannelId = "";

    /**
     * 广告类新闻对应的广告位号
     */
    @SerializedName("positionId")
    private String positionId = "";

    /**
     * 广告类新闻对应的广告key
     */
    @SerializedName("cpKey")
    private String cpKey = "";


    /**
     * 用于每个新闻记录是否已经报道过，避免每次刷新都去进行曝光，点击等监测
     */
    @SerializedName("hasReportExposure")
    protected boolean hasReportExposure = false;

    /**
     * Like hasReportExposure, these are plain serialized fields, so an item restored from JSON
     * keeps its earlier report state; they change only through the setters below, which callers
     * must call after sending each report.
     */
    @SerializedName("hasReportClick")
    protected boolean hasReportClick = false;

    @SerializedName("hasReportVEnd")
    protected boolean hasReportVEnd = false;

    // ===========================================混排相关
    /**
     * item 文本+图片
     */
    public static int MIXED_TYPE_IMG_TXT = 1;
    /**
     * item 视频 native
     */
    public static int MIXED_TYPE_VIDEO = 2;
    /**
     * 混排相关，用于记住当前 item 作为混排广告在新闻中作为是 文本+图片  还是视频
     */
    private int mixedType;
    /**
     * 标志是否为实时混排请求的
     */
    private boolean isMixedRealTimeReq;

    public void setMixedType(int mixedType) {
        this.mixedType = mixedType;
    }

    public int getMixedType() {
        return mixedType;
    }

    public void setMixedRealTimeReq(boolean mixedRealTime) {
        isMixedRealTimeReq = mixedRealTime;
    }

    public boolean isMixedRealTimeReq() {
        return isMixedRealTimeReq;
    }


    /**
     * 混排相关 useScene，
     * 3 插屏替代
     * 4 新闻流补量
     * 5 新闻流固定位置或间隔位置请求
     */
    public static final int USE_SCENE_DEFAULT = 3;
    public static final int USE_SCENE_FILL = 4;

    public static final int USE_SCENE_INSERT = 5;

    /**
     * Starts as USE_SCENE_DEFAULT (3) and stays so unless the JSON holds useScene or setUseScene
     * is called; 4 marks fill requests and 5 insert requests.
     */
    @SerializedName("useScene")
    protected int useScene = USE_SCENE_DEFAULT;


    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setHasReportClick(boolean hasReportClick) {
        this.hasReportClick = hasReportClick;
    }

    public void setHasReportExposure(boolean hasReportExposure) {
        this.hasReportExposure = hasReportExposure;
    }

    public boolean hasReportClick() {
        return hasReportClick;
    }

    public boolean hasReportExposure() {
        return hasReportExposure;
    }

    public void setHasReportVEnd(boolean hasReportVEnd) {
        this.hasReportVEnd = hasReportVEnd;
    }

    public boolean hasReportVEnd() {
        return hasReportVEnd;
    }

    public void setUseScene(int useScene) {
        this.useScene = useScene;
    }

    public int getUseScene() {
        return useScene;
    }

    /**
     * 是否已经被读过
     */
    private boolean read;

    @Override
    public boolean isAd() {
        // Flag values 1, 2 and 3 are ads; 0 and any other value, for example 4, are treated as
        // plain news.
        return flag == 1 || flag == 2 || flag == 3;
    }

    @Override
    public int getNativeAdType() {
        // Maps the ad check to 1 for ads and 0 for anything else.
        if (isAd()) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean isAppDownload() {
        // Only flags 2 and 3 are app downloads, so every app-download item is also an ad, while
        // flag 1 is an ad without a download.
        return flag == 2 || flag == 3;
    }

    /**
     * 默认返回正常状态
     */
    @Override
    public AppDownStatus getAppDownStatus() {
        // The item runs no download of its own, so it always reports the normal state, and the
        // progress below is always 0.
        return AppDownStatus.Normal;
    }

    @Override
    public int getAppDownProgress() {
        return 0;
    }

    @Override
    public boolean isInvalid() {
        // Invalid only when title, summary, label and origin all equal the empty string and the
        // image list is empty. clickUrl and video are not checked, and a field set to null does
        // not count as empty.
        return "".equals(title) && "".equals(summary) && "".equals(label) && "".equals(origin) && images.size() == 0;
    }

    @Override
    public String toString() {
        // Lists the main content and ad fields; the monitor URL lists and app download fields are
        // left out.
        return "InfoStreamNewsBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", label='" + label + '\'' +
                ", origin='" + origin + '\'' +
                ", display=" + display +
                ", tagList=" + tagList +
                ", video='" + video + '\'' +
                ", directPlay=" + directPlay +
                ", videoDuration=" + videoDuration +
                ", flag=" + flag +
                ", adText='" + adText + '\'' +
                ", adLogo='" + adLogo + '\'' +
                ", accessCp=" + accessCp +
                ", read=" + read +
                ", itemViewType=" + itemViewType +
                ", customId=" + customId +
                ", iconUrl=" + iconUrl +
                '}';
    }

    @Override
    public String getNewsAuthor() {
        // The origin field doubles as the author shown for the item.
        return getOrigin();
    }

    @Override
    @Nullable
    public String getVideoThumbUrl() {
        // If no thumbnail was given and images has entries, the first image URL is copied in and
        // kept, so a later setImages does not move the thumbnail. vThumbUrl is an exposed field,
        // so the chosen value is also serialized.
        if (vThumbUrl == null && !CommonUtils.isEmpty(getImages())) {
            vThumbUrl = getImages().get(0);
        }
        return vThumbUrl;
    }

    public void setVideoThumbUrl(String vThumbUrl) {
        this.vThumbUrl = vThumbUrl;
    }

    @Override
    public String getAppPackageName() {
        return getPackageName();
    }

    @Override
    public String getVideoUrl() {
        return getVideo();
    }

    @Override
    public List<String> getImageUrlList() {
        // Returns the same list object as getImages, so the deprecated getter still backs the
        // image URLs used elsewhere.
        return getImages();
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setJjChannelId(String jjChannelId) {
        this.jjChannelId = jjChannelId;
    }

    public void setCpChannelId(String cpChannelId) {
        this.cpChannelId = cpChannelId;
    }

    public void setPositionId(String posId) {
        this.positionId = posId;
    }

    public void setCpKey(String cpKey) {
        this.cpKey = cpKey;
    }

    @Override
    public String getCpChannelId() {
        return cpChannelId;
    }

    @Override
    public String getJjChannelId() {
        return jjChannelId;
    }

    @Override
    public String getPositionId() {
        // Only null falls back to the default text; an empty string, the initial value, is
        // returned as is.
        if (positionId != null) {
            return positionId;
        }
        return "defaultPosId";
    }

    @Override
    public String getJjType() {
        // The type string is worked out by CpuUtils from this whole item, not from a stored field.
        return CpuUtils.getJjType(this);
    }

    public String getCpKey() {
        return cpKey;
    }

    /**
     * This item type has no hot word, so callers always get null.
     */
    @Override
    public String getHotWord() {
        return null;
    }

    @Override
    public void handleNewsClick(View view) {
        // The view must be non-null; its context, the view itself and this item go to the
        // presenter, which handles the click.
        InfoStreamPresenterImpl.handleNewsClick(view.getContext(), view, this);
    }

    @Override
    public void handleNewsImpression(View view) {
        // Impression handling likewise runs in the presenter with the view's context, the view and
        // this item.
        InfoStreamPresenterImpl.handleNewsImpression(view.getContext(), view, this);
    }

    @Override
    public int getAdDrawableResId() {
        return -1;
    }

    @Override
    public long getNewsUpdateTime() {
        return newsUpdateTime;
    }

    public void setNewsUpdateTime(long updateTime) {
        this.newsUpdateTime = updateTime;
    }

    @Override
    public String getAppNameOrBrandName() {
        return getAppName();
    }

    @Override
    public boolean isAdPlace() {
        return false;
    }

    /**
     * Only stored through setNewsStatusListener; it is transient, so Gson neither writes nor
     * restores it.
     */
    @Nullable
    protected transient OnNewsStatusListener mOnNewsStatusListener;

    @Override
    public void setNewsStatusListener(OnNewsStatusListener l) {
        mOnNewsStatusListener = l;
    }

    // -----------------------默认不处理--------------------

    @Override
    public void pauseAppDownload() {
    }

    /**
     * Does nothing here, in line with the fixed Normal status and zero progress above.
     */
    @Override
    public void resumeAppDownload() {
    }

    /**
     * No views are registered and all arguments are ignored.
     */
    @Override
    public void registerViewForInteraction(Activity activity, View container, List<View> clickViews, List<View> creativeViews, JJAdNativeBaseViewBinder binder) {
    }
}
