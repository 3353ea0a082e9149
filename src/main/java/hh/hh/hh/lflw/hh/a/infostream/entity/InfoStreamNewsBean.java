/*
 * Holds one feed entry (an article, video or ad) that Gson fills from short JSON keys, and serves
 * it to the feed through the IBaseNews getters. The integer flag decides ad handling: isAd,
 * isAppDownload and getNativeAdType all read it, and the app-download fields and monitor link
 * lists sit alongside for those entries. Two values are derived on first request and then cached
 * in their own fields: getCustomId hashes title plus click URL, and getVideoThumbUrl falls back to
 * the first image. Click and impression handling is passed to InfoStreamPresenterImpl with this
 * bean. The read, favourite and hasReport fields hold per-item state that callers set through the
 * setters.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;

import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.MD5Util;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.InfoStreamPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamNewsBean extends NewsCardItem implements IBaseNews {
    public static final String CLASS_NAME = InfoStreamNewsBean.class.getSimpleName();
    /**
     * Gson builds instances through this public no-arg constructor, so the field initializers
     * below stay in place for any key missing from the JSON.
     */
    public InfoStreamNewsBean() {
        //设置该数据的类型
        this.dataType = 13;
    }
    /**
     * An explicit JSON null still replaces the empty-string default, because Gson writes null into
     * non-primitive fields.
     */
    @SerializedName("i") private String id = "";
    @SerializedName("t") private String title = "";  // 标题
    @SerializedName("s") private String summary = "";// 正文摘要
    @SerializedName("l") private String label = "";  // 可用于显示时间或阅读量
    @SerializedName("o") private String origin = ""; // 内容来源显示
    @SerializedName("cu") private String clickUrl = "";
    /**
     * Stays -1 when the "d" key is absent; this class only stores and returns it, and accessCp
     * below follows the same pattern.
     */
    @SerializedName("d") protected int display = -1;
    @SerializedName("tag") private List<String> tagList = new ArrayList<>();// 用于展示标签
    @SerializedName("v")private String video = "";       // 视频源
    @SerializedName("dp")private int directPlay;     // 是否自动播放
    @SerializedName("vd")private long videoDuration = 0;//视频时长
    @SerializedName("img")private List<String> images = new ArrayList<>();// 图文流图片列表
    // flag 用于判断是否是广告，isAppDownload()单独判断app下载广告
    @SerializedName("flag") private int flag = 0;
    @SerializedName("at") private String adText = "";
    @SerializedName("al") private String adLogo = "";
    @SerializedName("pm") private List<String> exposureMonitorList = new ArrayList<>();//曝光监播链接列表
    @SerializedName("cm") private List<String> clickMonitorList = new ArrayList<>();//点击监播链接列表
    @SerializedName("ac") protected int accessCp = -1;
    @SerializedName("cp") private int cpHint = 0;
    /**
     * Unlike most strings here, cpSrc has no default, so it is null when "cpsrc" is missing.
     */
    @SerializedName("cpsrc")private String cpSrc;
    @SerializedName("dl") private String deepLink = "";//deepLink, 点击时跳转到deepLink
    //app下载广告用到的参数
    @SerializedName("an") private String appName = "";                                  // 应用名
    @SerializedName("pn") private String packageName = "";                              // 应用包名
    @SerializedName("as") private long appSize = 0;                                     // apk文件大小
    @SerializedName("du") private String appDownladUrl = "";                   // 下载链接
    @SerializedName("ds") private List<String> appDownloadStart = new ArrayList<>();   // 点击下载监播链接列表
    @SerializedName("dc") private List<String> appDownloadSuccess = new ArrayList<>(); // 下载完成监播链接列表
    @SerializedName("is") private List<String> appInstallStart = new ArrayList<>();    // 点击安装监播链接列表
    @SerializedName("ic") private List<String> appInstallSuccess = new ArrayList<>();  // 安装完成监播链接列表
    @SerializedName("pc") private int playCounts;//视频被播放次数
    @SerializedName("ou") private String iconUrl;  //图标的url
    @SerializedName("it") private String customIntent;//采用系统intent进行跳转
    /**
     * Unlike the other lists, this one has no initializer, so it is null unless the "vm" key or
     * setReportUrlsVEnd supplies it.
     */
    @SerializedName("vm") private List<String> reportUrlsVEnd;//视频播放结束链接列表

    private int _ID;
    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public int get_ID() {
        return _ID;
    }


    @Expose @SerializedName("customId")
    private String customId;

    @Expose @SerializedName("newsUpdateTime")
    private long newsUpdateTime;
    
    @Expose @SerializedName("favDate")
    private long favDate;

    @Override
    public long getNewsUpdateTime() {
        return newsUpdateTime;
    }

    public void setNewsUpdateTime(long newsUpdateTime) {
        this.newsUpdateTime = newsUpdateTime;
    }

    @Expose @SerializedName("vThumbUrl")
    private String vThumbUrl;//视频的缩略图

    @Expose @SerializedName("favStatus")
    private boolean favStatus;
    public void setLastFavOfDay(boolean lastFavOfDay) {
        this.lastFavOfDay = lastFavOfDay;
    }

    public boolean isLastFavOfDay() {
        return lastFavOfDay;
    }

    private boolean lastFavOfDay;
    public void setFavStatus(boolean favStatus) {
        this.favStatus = favStatus;
    }

    public boolean isFavStatus() {
        return favStatus;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isRead() {
        return read;
    }

    private boolean read;
    public long getFavDate() {
        return favDate;
    }

    public void setFavDate(long favDate) {
        this.favDate = favDate;
    }

    /**
     * On the first call with customId null, title and click URL are joined with no separator,
     * hashed by MD5Util and cached. For example, title "A" and clickUrl "u" hash the string "Au".
     * Later title or URL changes do not alter the cached value. A value from setCustomId or the
     * "customId" key skips the hash, and setCustomId(null) makes the next call recompute it.
     */
    @Override
    public String getCustomId() {
        if ( customId == null ) {
            StringBuilder builder = new StringBuilder();
            customId = MD5Util.getMD5String(builder.append(getTitle()).append(getClickUrl()).toString());
        }
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }
    /**
     * Returns the same list object as getImages, so callers share the bean's own image list rather
     * than a copy.
     */
    @Override
    public List<String> getImageUrlList() {
        return getImages();
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    public void setPlayingVideo(boolean playingVideo) {
        isPlayingVideo = playingVideo;
    }

    public boolean isPlayingVideo() {
        return isPlayingVideo;
    }

    public void setPlayCounts(int playCounts) {
        this.playCounts = playCounts;
    }

    @Override
    public int getPlayCounts() {
        return playCounts;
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

    @Deprecated//无图模式下也获取的到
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

    public int getCpDownloadHint() {
        return cpHint;
    }

    public int getDirectPlay() {
        return directPlay;
    }

    public List<String> getReportUrlsVEnd() {
        return reportUrlsVEnd;
    }

    public void setReportUrlsVEnd(List<String> reportUrlsVEnd) {
        this.reportUrlsVEnd = reportUrlsVEnd;
    }

    @SerializedName("jjChannelId") private String jjChannelId = "";
    @SerializedName("cpChannelId") private String cpChannelId = "";
    @SerializedName("positionId") private String positionId = "";
    @SerializedName("cpKey") private String cpKey = "";

    public void setJjChannelId(String jjChannelId) {
        this.jjChannelId = jjChannelId;
    }
    public void setCpChannelId(String cpChannelId) {
        this.cpChannelId = cpChannelId;
    }
    public void setPositionId(String posId) {
        positionId = posId;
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

    /**
     * Falls back to "defaultPosId" only when positionId is null, as after setPositionId(null) or
     * an explicit JSON null. An empty string is returned as it is.
     */
    @Override
    public String getPositionId() {
        if (positionId != null) {
            return positionId;
        } else {
            return "defaultPosId";
        }
    }

    /**
     * Passes this whole bean to CpuUtils, which works out the value.
     */
    @Override
    public String getJjType() {
        return CpuUtils.getJjType(this);
    }

    public String getCpKey() {
        return cpKey;
    }

    /**
     * When no thumbnail was set and CommonUtils.isEmpty reports the image list non-empty, the
     * first image is stored as the thumbnail and returned. That value is kept even if the images
     * change later. With no thumbnail and no images the result is null.
     */
    @Override
    @Nullable
    public String getVideoThumbUrl() {
        if(vThumbUrl==null && !CommonUtils.isEmpty(getImages())){
            vThumbUrl = getImages().get(0);
        }
        return vThumbUrl;
    }

    public void setVideoThumbUrl(String vThumbUrl) {
        this.vThumbUrl = vThumbUrl;
    }


    /**
     * These flags are serialized with the bean, so a stored copy keeps their values. Nothing in
     * this class sets them; only the setters below change them.
     */
    @SerializedName("hasReportExposure") protected boolean hasReportExposure = false;
    @SerializedName("hasReportClick") protected boolean hasReportClick = false;
    @SerializedName("hasReportVEnd") protected boolean hasReportVEnd = false;

    // Type for mixed items
    public static int MIXED_TYPE_IMG_TXT = 1;
    public static int MIXED_TYPE_VIDEO = 2;
    /**
     * mixedType starts at 0, which matches neither MIXED_TYPE constant until setMixedType is
     * called.
     */
    private int mixedType;
    private boolean isMixedRealTimeReq;

    public void setMixedType(int type) {this.mixedType = type; }
    public int getMixedType() { return mixedType; }
    public void setMixedRealTimeReq(boolean isMixedRealTimeReq) { this.isMixedRealTimeReq = isMixedRealTimeReq; }
    public boolean isMixedRealTimeReq() {return isMixedRealTimeReq; }

    // 用途
    public final static int USE_SCENE_DEFAULT = 3;
    public final static int USE_SCENE_FILL= 4;
    public final static int USE_SCENE_INSERT = 5;

    /**
     * Defaults to USE_SCENE_DEFAULT (3) when "useScene" is absent; 4 and 5 are the other defined
     * scenes.
     */
    @SerializedName("useScene") protected int useScene = USE_SCENE_DEFAULT;
    /**
     * Transient, so Gson neither writes nor reads it, and a deserialized bean always starts with
     * false.
     */
    private transient boolean isPlayingVideo = false;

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
    public void setUseScene(int type) { this.useScene = type; }
    public int getUseScene() { return useScene; }
    /**
     * flag values 1, 2 and 3 count as ads; 0 or any other value does not. For example, flag=2
     * gives isAd true and isAppDownload true, while flag=1 is an ad but not an app download.
     */
    @Override
    public boolean isAd(){
        return flag==1||flag==2||flag==3;
    }

    /**
     * Maps isAd to 1 and everything else to 0, so flag 1, 2 or 3 gives 1.
     */
    @Override
    public int getNativeAdType() {//广告类型为1
        if (isAd()) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean isAppDownload(){//flag=2或3为app下载广告
        return flag==2||flag==3;
    }
    /**
     * Download progress is not tracked in this class: the status is always Normal, the progress
     * always 0, and the pause and resume calls below do nothing.
     */
    @Override
    public AppDownStatus getAppDownStatus(){
        return AppDownStatus.Normal;
    }
    @Override
    public int getAppDownProgress(){
        return 0;
    }
    @Override
    public void pauseAppDownload(){
    }
    @Override
    public void resumeAppDownload(){
    }

    /**
     * True only when all four strings are exactly "" and there are no images. A null string counts
     * as content here, because "".equals(null) is false.
     */
    @Override
    public boolean isInvalid() {
        return "".equals(title) && "".equals(summary) && "".equals(label) && "".equals(origin) && images.size() == 0;
    }
    /**
     * Includes the inherited itemViewType and the cached customId, which may still be null if
     * getCustomId was never called, but leaves out URLs, monitor lists and app-download fields.
     */
    @Override
    public String toString() {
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

    //   <<用做对外呈现数据>> Start
    @Override
    public String getHotWord() {
        // This item type has no hot word, so callers always get null.
        return null;
    }

    /**
     * The author shown to callers is the origin text from the "o" key.
     */
    @Override
    public String getNewsAuthor() {
        return getOrigin();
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
    public void registerViewForInteraction(Activity activity, View view, List<View> clickableViews, List<View> creativeViews, JJAdNativeBaseViewBinder binder) {
    }
    
    /**
     * Hands the click to InfoStreamPresenterImpl along with the view's own Context and this bean.
     */
    @Override
    public void handleNewsClick(View view) {
        InfoStreamPresenterImpl.handleNewsClick(view.getContext(), view, this);
    }

    /**
     * Impressions go through the same presenter in the same way as clicks.
     */
    @Override
    public void handleNewsImpression(View view) {
        InfoStreamPresenterImpl.handleNewsImpression(view.getContext(), view, this);
    }

    /**
     * Always -1; this bean gives no drawable resource id.
     */
    @Override
    public int getAdDrawableResId() {
        return -1;
    }

    @Override
    public String getAppNameOrBrandName() {
        return getAppName();
    }

    /**
     * Returns false even when isAd is true, so ad entries from the feed are not treated as ad
     * units by callers that check this.
     */
    @Override
    public boolean isAdPlace() {
        return false;//非广告单元
    }

    /**
     * Transient, so the listener is never serialized. It is only stored by setNewsStatusListener
     * and may be null.
     */
    @Nullable
    protected transient OnNewsStatusListener mOnNewsStatusListener;

    @Override
    public void setNewsStatusListener(OnNewsStatusListener listener) {
        mOnNewsStatusListener = listener;
    }
}
