/*
 * Adapts one Baidu content-feed item (IBasicCPUData) into the app's InfoStreamNewsBean model so it
 * can be rendered, saved as JSON and restored. The constructor copies every SDK value into the
 * Gson-annotated fields through fill. After that, each getter prefers the live SDK object and
 * falls back to the field only when no SDK object is held. toJson writes the getter values plus
 * inherited bean fields into a JSON string. fromJson rebuilds a CpuNativeCardItem from such a
 * string with no SDK object, so the restored item answers only from its fields, and its
 * impression, click, dislike, download and listener calls do nothing.
 */
package hh.hh.hh.lflw.hh.infostream.baiducpu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUAdData;
import com.google.gson.annotations.SerializedName;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract; fromJson creates the concrete CpuNativeCardItem subclass when restoring from JSON.
 */
public abstract class CpuNativeDataWrapper extends InfoStreamNewsBean {

    /**
     * Log tag passed to DebugLogUtil when the reflective click path fails.
     */
    private static final String TAG = "CpuNativeDataWrapper";

    /**
     * Reflected handle to NativeCPUAdData.handleCanClickView(View), looked up on first use by
     * handleCanClickView and then shared by every instance; it stays null until a lookup succeeds,
     * so a failed lookup is tried again on the next call.
     */
    private static Method sMethodHandleCanClickView;

    /**
     * Copied values: filled from the SDK object in the constructor or from JSON in fromJson, read
     * by the getters only when cpuData is null, and read directly by toString. Each SerializedName
     * key equals the key toJson and fromJson use for the same value, so Gson output and the
     * hand-written JSON share one naming.
     */
    @SerializedName("type")
    protected String type;
    @SerializedName("author")
    protected String author;
    @SerializedName("iconUrl")
    protected String iconUrl;
    @SerializedName("updateTime")
    protected String updateTime;
    @SerializedName("title")
    protected String title;
    @SerializedName("desc")
    protected String desc;
    @SerializedName("top")
    protected boolean top;
    @SerializedName("channelId")
    protected String channelId;
    @SerializedName("channelName")
    protected String channelName;
    @SerializedName("autoplay")
    protected boolean autoplay;
    @SerializedName("canGoLp")
    protected boolean canGoLp;
    @SerializedName("commentCounts")
    protected int commentCounts;
    @SerializedName("styleTypeCpu")
    protected int styleTypeCpu;
    @SerializedName("smallImageUrls")
    protected List<String> smallImageUrls;
    @SerializedName("imageUrls")
    protected List<String> imageUrls;
    /**
     * transient keeps Gson and Java serialization from writing this JSONObject; only toJson and
     * fromJson carry it, putting and reading it by hand.
     */
    @SerializedName("extra")
    protected transient JSONObject extra;
    @SerializedName("adWidth")
    protected int adWidth;
    @SerializedName("adHeight")
    protected int adHeight;
    @SerializedName("adLogoUrl")
    protected String adLogoUrl;
    @SerializedName("baiduLogoUrl")
    protected String baiduLogoUrl;
    @SerializedName("thumbUrl")
    protected String thumbUrl;
    @SerializedName("thumbWidth")
    protected int thumbWidth;
    @SerializedName("thumbHeight")
    protected int thumbHeight;
    @SerializedName("playCounts")
    protected int playCounts;
    @SerializedName("vUrl")
    protected String vUrl;
    @SerializedName("duration")
    protected int duration;
    @SerializedName("presentationType")
    protected int presentationType;
    /**
     * Transient for the same reason as extra; toJson and fromJson still carry it as a JSON array.
     */
    @SerializedName("dislikeReasons")
    protected transient JSONArray dislikeReasons;

    @SerializedName("actionType")
    protected int actionType;
    @SerializedName("appPackageName")
    protected String appPackageName;
    @SerializedName("brandName")
    protected String brandName;
    @SerializedName("contentClickUrl")
    protected String contentClickUrl;
    @SerializedName("downloadStatus")
    protected int downloadStatus;
    @SerializedName("needDownloadApp")
    protected boolean needDownloadApp;
    @SerializedName("appPublisher")
    protected String appPublisher;
    @SerializedName("appVersion")
    protected String appVersion;
    @SerializedName("appPrivacyUrl")
    protected String appPrivacyUrl;
    @SerializedName("appPermissionUrl")
    protected String appPermissionUrl;
    @SerializedName("attribute")
    protected int attribute;
    @SerializedName("ctime")
    protected long ctime;
    @SerializedName("hotId")
    protected long hotId;
    @SerializedName("hotWord")
    protected String hotWord;
    @SerializedName("image")
    protected String image;
    @SerializedName("score")
    protected double score;
    @SerializedName("label")
    protected String label;

    /**
     * The live SDK item, transient so it is never serialized. It is null for items built by
     * fromJson, which makes every getter use the stored fields and every interaction method a
     * no-op.
     */
    private transient IBasicCPUData cpuData;

    /**
     * A null cpuData is accepted, because fromJson passes null, and leaves all fields at their
     * Java defaults until setters run.
     */
    public CpuNativeDataWrapper(IBasicCPUData cpuData) {
        this.cpuData = cpuData;
        if (this.cpuData != null) {
            fill(this.cpuData, this);
        }
    }

    /**
     * Copies each SDK getter into the matching setter, so the fields hold the values as they were
     * at construction; later changes inside the SDK object reach the getters but not the fields or
     * toString. The setters keep the same list and JSON references that the SDK returns.
     */
    private void fill(IBasicCPUData base, CpuNativeDataWrapper item) {
        item.setType(base.getType());
        item.setAuthor(base.getAuthor());
        item.setIconUrl(base.getIconUrl());
        item.setUpdateTime(base.getUpdateTime());
        item.setTitle(base.getTitle());
        item.setDesc(base.getDesc());
        item.setTop(base.isTop());
        item.setChannelId(base.getChannelId());
        item.setChannelName(base.getChannelName());
        item.setAutoplay(base.isAutoplay());
        item.setCanGoLp(base.isCanGoLp());
        item.setCommentCounts(base.getCommentCounts());
        item.setStyleTypeCpu(base.getStyleTypeCpu());
        item.setSmallImageUrls(base.getSmallImageUrls());
        item.setImageUrls(base.getImageUrls());
        item.setExtra(base.getExtra());
        item.setAdWidth(base.getAdWidth());
        item.setAdHeight(base.getAdHeight());
        item.setAdLogoUrl(base.getAdLogoUrl());
        item.setBaiduLogoUrl(base.getBaiduLogoUrl());
        item.setThumbUrl(base.getThumbUrl());
        item.setThumbWidth(base.getThumbWidth());
        item.setThumbHeight(base.getThumbHeight());
        item.setPlayCounts(base.getPlayCounts());
        item.setVUrl(base.getVUrl());
        item.setDuration(base.getDuration());
        item.setPresentationType(base.getPresentationType());
        item.setDislikeReasons(base.getDislikeReasons());
        item.setActionType(base.getActionType());
        item.setAppPackageName(base.getAppPackageName());
        item.setBrandName(base.getBrandName());
        item.setContentClickUrl(base.getContentClickUrl());
        item.setDownloadStatus(base.getDownloadStatus());
        item.setNeedDownloadApp(base.isNeedDownloadApp());
        item.setAppPublisher(base.getAppPublisher());
        item.setAppVersion(base.getAppVersion());
        item.setAppPrivacyUrl(base.getAppPrivacyUrl());
        item.setAppPermissionUrl(base.getAppPermissionUrl());
        item.setAttribute(base.getAttribute());
        item.setCtime(base.getCtime());
        item.setHotId(base.getHotId());
        item.setHotWord(base.getHotWord());
        item.setImage(base.getImage());
        item.setScore(base.getScore());
        item.setLabel(base.getLabel());
    }

    /**
     * Builds the JSON through the getters, so an SDK-backed wrapper writes current SDK values and
     * a restored one writes its fields. Lists go through CommonUtils.toJSONArray, while extra and
     * dislikeReasons are written as they are, even though they are transient for Gson.
     */
    @Override
    public String toJson() {
        CpuNativeDataWrapper item = this;
        // Android's JSONObject.put with a null value removes the key instead of writing null, so
        // null strings, extra or dislikeReasons are left out of the output; fromJson then reads
        // those missing strings back as empty strings.
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", item.getType());
            obj.put("author", item.getAuthor());
            obj.put("iconUrl", item.getIconUrl());
            obj.put("updateTime", item.getUpdateTime());
            obj.put("title", item.getTitle());
            obj.put("desc", item.getDesc());
            obj.put("top", item.isTop());
            obj.put("channelId", item.getChannelId());
            obj.put("channelName", item.getChannelName());
            obj.put("autoplay", item.isAutoplay());
            obj.put("canGoLp", item.isCanGoLp());
            obj.put("commentCounts", item.getCommentCounts());
            obj.put("styleTypeCpu", item.getStyleTypeCpu());
            obj.put("smallImageUrls", CommonUtils.toJSONArray(item.getSmallImageUrls()));
            obj.put("imageUrls", CommonUtils.toJSONArray(item.getImageUrls()));
            obj.put("extra", item.getExtra());
            obj.put("adWidth", item.getAdWidth());
            obj.put("adHeight", item.getAdHeight());
            obj.put("adLogoUrl", item.getAdLogoUrl());
            obj.put("baiduLogoUrl", item.getBaiduLogoUrl());
            obj.put("thumbUrl", item.getThumbUrl());
            obj.put("thumbWidth", item.getThumbWidth());
            obj.put("thumbHeight", item.getThumbHeight());
            obj.put("playCounts", item.getPlayCounts());
            obj.put("vUrl", item.getVUrl());
            obj.put("duration", item.getDuration());
            obj.put("presentationType", item.getPresentationType());
            obj.put("dislikeReasons", item.getDislikeReasons());
            obj.put("actionType", item.getActionType());
            obj.put("appPackageName", item.getAppPackageName());
            obj.put("brandName", item.getBrandName());
            obj.put("contentClickUrl", item.getContentClickUrl());
            obj.put("downloadStatus", item.getDownloadStatus());
            obj.put("needDownloadApp", item.isNeedDownloadApp());
            obj.put("appPublisher", item.getAppPublisher());
            obj.put("appVersion", item.getAppVersion());
            obj.put("appPrivacyUrl", item.getAppPrivacyUrl());
            obj.put("appPermissionUrl", item.getAppPermissionUrl());
            obj.put("attribute", item.getAttribute());
            obj.put("ctime", item.getCtime());
            obj.put("hotId", item.getHotId());
            obj.put("hotWord", item.getHotWord());
            obj.put("image", item.getImage());
            obj.put("score", item.getScore());
            obj.put("label", item.getLabel());

            // 引用父类的属性
            obj.put("dataType", item.getDataType());
            // The inherited display value goes under the short key "d" and getAccessCp under "ac";
            // fromJson reads these same short keys, so renaming one side breaks restoring.
            obj.put("d", item.getDisplay());
            obj.put("className", item.getClassName());
            obj.put("timeStamp", item.getTimeStamp());
            obj.put("ac", item.getAccessCp());
            obj.put("jjChannelId", item.getJjChannelId());
            obj.put("cpChannelId", item.getCpChannelId());
            obj.put("positionId", item.getPositionId());
            obj.put("cpKey", item.getCpKey());
        } catch (JSONException e) {
            obj = null;
        }
        return obj == null ? null : obj.toString();
    }

    /**
     * Inverse of toJson. Malformed text makes the JSONObject constructor throw JSONException, and
     * the method returns null. Missing keys fall back to the opt defaults: empty string for
     * strings, 0 for int and long, false for booleans, and null for the JSON array and object
     * values.
     */
    public static CpuNativeCardItem fromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // Passing null as cpuData means the result holds no SDK object: its getters return the
            // values set below, and onImpression, clicks, dislike and download calls do nothing.
            CpuNativeCardItem item = new CpuNativeCardItem(null);
            item.setType(obj.optString("type"));
            item.setAuthor(obj.optString("author"));
            item.setIconUrl(obj.optString("iconUrl"));
            item.setUpdateTime(obj.optString("updateTime"));
            item.setTitle(obj.optString("title"));
            item.setDesc(obj.optString("desc"));
            item.setTop(obj.optBoolean("top"));
            item.setChannelId(obj.optString("channelId"));
            item.setChannelName(obj.optString("channelName"));
            item.setAutoplay(obj.optBoolean("autoplay"));
            item.setCanGoLp(obj.optBoolean("canGoLp"));
            item.setCommentCounts(obj.optInt("commentCounts"));
            item.setStyleTypeCpu(obj.optInt("styleTypeCpu"));

            // optJSONArray returns null when the key is missing, and that null is what
            // CommonUtils.toStringList receives.
            item.setSmallImageUrls(CommonUtils.toStringList(obj.optJSONArray("smallImageUrls")));
            item.setImageUrls(CommonUtils.toStringList(obj.optJSONArray("imageUrls")));
            item.setExtra(obj.optJSONObject("extra"));
            item.setAdWidth(obj.optInt("adWidth"));
            item.setAdHeight(obj.optInt("adHeight"));
            item.setAdLogoUrl(obj.optString("adLogoUrl"));
            item.setBaiduLogoUrl(obj.optString("baiduLogoUrl"));
            item.setThumbUrl(obj.optString("thumbUrl"));
            item.setThumbWidth(obj.optInt("thumbWidth"));
            item.setThumbHeight(obj.optInt("thumbHeight"));
            item.setPlayCounts(obj.optInt("playCounts"));
            item.setVUrl(obj.optString("vUrl"));
            item.setDuration(obj.optInt("duration"));
            item.setPresentationType(obj.optInt("presentationType"));
            item.setDislikeReasons(obj.optJSONArray("dislikeReasons"));
            item.setActionType(obj.optInt("actionType"));
            item.setAppPackageName(obj.optString("appPackageName"));
            item.setBrandName(obj.optString("brandName"));
            item.setContentClickUrl(obj.optString("contentClickUrl"));
            item.setDownloadStatus(obj.optInt("downloadStatus"));
            item.setNeedDownloadApp(obj.optBoolean("needDownloadApp"));
            item.setAppPublisher(obj.optString("appPublisher"));
            item.setAppVersion(obj.optString("appVersion"));
            item.setAppPrivacyUrl(obj.optString("appPrivacyUrl"));
            item.setAppPermissionUrl(obj.optString("appPermissionUrl"));
            item.setAttribute(obj.optInt("attribute"));
            item.setCtime(obj.optLong("ctime"));
            item.setHotId(obj.optLong("hotId"));
            item.setHotWord(obj.optString("hotWord"));
            item.setImage(obj.optString("image"));
            // optDouble returns NaN when score is missing or not numeric, and that NaN is stored
            // as the score.
            item.setScore(obj.optDouble("score"));
            item.setLabel(obj.optString("label"));

            // 引用父类的属性
            item.setDataType(obj.optInt("dataType"));
            item.setDisplay(obj.optInt("d"));
            item.setTimeStamp(obj.optLong("timeStamp"));
            item.setAccessCp(obj.optInt("ac"));
            item.setJjChannelId(obj.optString("jjChannelId"));
            item.setCpChannelId(obj.optString("cpChannelId"));
            item.setPositionId(obj.optString("positionId"));
            item.setCpKey(obj.optString("cpKey"));
            return item;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Every getter below follows this pattern: the live SDK value wins whenever cpuData is set,
     * and the field is used only for restored items. A setter call on an SDK-backed wrapper
     * therefore changes toString and Gson output but not what the getter returns. Example: after
     * setTitle("x") on an SDK-backed item, getTitle still returns the SDK title, while toString
     * shows title='x'.
     */
    public String getType() {
        return this.cpuData != null ? this.cpuData.getType() : type;
    }

    public String getAuthor() {
        return this.cpuData != null ? this.cpuData.getAuthor() : author;
    }

    /**
     * Overrides the parent's icon accessor, so code working with InfoStreamNewsBean gets the SDK
     * icon through the same live-or-field rule.
     */
    @Override
    public String getIconUrl() {
        return this.cpuData != null ? this.cpuData.getIconUrl() : iconUrl;
    }

    public String getUpdateTime() {
        return this.cpuData != null ? this.cpuData.getUpdateTime() : updateTime;
    }

    @Override
    public String getTitle() {
        return this.cpuData != null ? this.cpuData.getTitle() : title;
    }

    public String getDesc() {
        return this.cpuData != null ? this.cpuData.getDesc() : desc;
    }

    public boolean isTop() {
        return this.cpuData != null ? this.cpuData.isTop() : top;
    }

    public String getChannelId() {
        return this.cpuData != null ? this.cpuData.getChannelId() : channelId;
    }

    public String getChannelName() {
        return this.cpuData != null ? this.cpuData.getChannelName() : channelName;
    }

    public boolean isAutoplay() {
        return this.cpuData != null ? this.cpuData.isAutoplay() : autoplay;
    }

    public boolean isCanGoLp() {
        return this.cpuData != null ? this.cpuData.isCanGoLp() : canGoLp;
    }

    public int getCommentCounts() {
        return this.cpuData != null ? this.cpuData.getCommentCounts() : commentCounts;
    }

    public int getStyleTypeCpu() {
        return this.cpuData != null ? this.cpuData.getStyleTypeCpu() : styleTypeCpu;
    }

    /**
     * Returns the SDK list or the stored list itself, not a copy, so a caller that modifies it
     * modifies the source.
     */
    public List<String> getSmallImageUrls() {
        return this.cpuData != null ? this.cpuData.getSmallImageUrls() : smallImageUrls;
    }

    public List<String> getImageUrls() {
        return this.cpuData != null ? this.cpuData.getImageUrls() : imageUrls;
    }

    public JSONObject getExtra() {
        return this.cpuData != null ? this.cpuData.getExtra() : extra;
    }

    public int getAdWidth() {
        return this.cpuData != null ? this.cpuData.getAdWidth() : adWidth;
    }

    public int getAdHeight() {
        return this.cpuData != null ? this.cpuData.getAdHeight() : adHeight;
    }

    public String getAdLogoUrl() {
        return this.cpuData != null ? this.cpuData.getAdLogoUrl() : adLogoUrl;
    }

    public String getBaiduLogoUrl() {
        return this.cpuData != null ? this.cpuData.getBaiduLogoUrl() : baiduLogoUrl;
    }

    public String getThumbUrl() {
        return this.cpuData != null ? this.cpuData.getThumbUrl() : thumbUrl;
    }

    public int getThumbWidth() {
        return this.cpuData != null ? this.cpuData.getThumbWidth() : thumbWidth;
    }

    public int getThumbHeight() {
        return this.cpuData != null ? this.cpuData.getThumbHeight() : thumbHeight;
    }

    @Override
    public int getPlayCounts() {
        return this.cpuData != null ? this.cpuData.getPlayCounts() : playCounts;
    }

    public String getVUrl() {
        return this.cpuData != null ? this.cpuData.getVUrl() : vUrl;
    }

    public int getDuration() {
        return this.cpuData != null ? this.cpuData.getDuration() : duration;
    }

    public int getPresentationType() {
        return this.cpuData != null ? this.cpuData.getPresentationType() : presentationType;
    }

    public JSONArray getDislikeReasons() {
        return this.cpuData != null ? this.cpuData.getDislikeReasons() : dislikeReasons;
    }

    public int getActionType() {
        return this.cpuData != null ? this.cpuData.getActionType() : actionType;
    }

    @Override
    public String getAppPackageName() {
        return this.cpuData != null ? this.cpuData.getAppPackageName() : appPackageName;
    }

    public String getBrandName() {
        return this.cpuData != null ? this.cpuData.getBrandName() : brandName;
    }

    public String getContentClickUrl() {
        return this.cpuData != null ? this.cpuData.getContentClickUrl() : contentClickUrl;
    }

    /**
     * Protected, unlike the other getters, so only this package and subclasses can read the
     * download state, even though setDownloadStatus is public.
     */
    protected int getDownloadStatus() {
        return this.cpuData != null ? this.cpuData.getDownloadStatus() : downloadStatus;
    }

    public boolean isNeedDownloadApp() {
        return this.cpuData != null ? this.cpuData.isNeedDownloadApp() : needDownloadApp;
    }

    public String getAppPublisher() {
        return this.cpuData != null ? this.cpuData.getAppPublisher() : appPublisher;
    }

    public String getAppVersion() {
        return this.cpuData != null ? this.cpuData.getAppVersion() : appVersion;
    }

    public String getAppPrivacyUrl() {
        return this.cpuData != null ? this.cpuData.getAppPrivacyUrl() : appPrivacyUrl;
    }

    public String getAppPermissionUrl() {
        return this.cpuData != null ? this.cpuData.getAppPermissionUrl() : appPermissionUrl;
    }

    public int getAttribute() {
        return this.cpuData != null ? this.cpuData.getAttribute() : attribute;
    }

    public long getCtime() {
        return this.cpuData != null ? this.cpuData.getCtime() : ctime;
    }

    public long getHotId() {
        return this.cpuData != null ? this.cpuData.getHotId() : hotId;
    }

    @Override
    public String getHotWord() {
        return this.cpuData != null ? this.cpuData.getHotWord() : hotWord;
    }

    public String getImage() {
        return this.cpuData != null ? this.cpuData.getImage() : image;
    }

    /**
     * A restored item whose JSON had no numeric score reports NaN here, because fromJson stores
     * the optDouble default.
     */
    public double getScore() {
        return this.cpuData != null ? this.cpuData.getScore() : score;
    }

    @Override
    public String getLabel() {
        return this.cpuData != null ? this.cpuData.getLabel() : label;
    }

    /**
     * Setters only write the stored fields; see getType for when those fields are actually read.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Overrides the parent setter and, like the others, writes only this class's field.
     */
    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public void setCanGoLp(boolean canGoLp) {
        this.canGoLp = canGoLp;
    }

    public void setCommentCounts(int commentCounts) {
        this.commentCounts = commentCounts;
    }

    public void setStyleTypeCpu(int styleTypeCpu) {
        this.styleTypeCpu = styleTypeCpu;
    }

    public void setSmallImageUrls(List<String> smallImageUrls) {
        this.smallImageUrls = smallImageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public void setBaiduLogoUrl(String baiduLogoUrl) {
        this.baiduLogoUrl = baiduLogoUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    @Override
    public void setPlayCounts(int playCounts) {
        this.playCounts = playCounts;
    }

    public void setVUrl(String vUrl) {
        this.vUrl = vUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPresentationType(int presentationType) {
        this.presentationType = presentationType;
    }

    public void setDislikeReasons(JSONArray dislikeReasons) {
        this.dislikeReasons = dislikeReasons;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setContentClickUrl(String contentClickUrl) {
        this.contentClickUrl = contentClickUrl;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setNeedDownloadApp(boolean needDownloadApp) {
        this.needDownloadApp = needDownloadApp;
    }

    public void setAppPublisher(String appPublisher) {
        this.appPublisher = appPublisher;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppPrivacyUrl(String appPrivacyUrl) {
        this.appPrivacyUrl = appPrivacyUrl;
    }

    public void setAppPermissionUrl(String appPermissionUrl) {
        this.appPermissionUrl = appPermissionUrl;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setHotId(long hotId) {
        this.hotId = hotId;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setScore(double score) {
        this.score = score;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Passes the impression to the SDK; views of restored items report nothing because cpuData is
     * null.
     */
    public void onImpression(View view) {
        if (this.cpuData != null) {
            this.cpuData.onImpression(view);
        }
    }

    /**
     * Older click path: passes the click to the SDK with an empty array of extra arguments.
     * handleCanClickView still calls it as a fallback.
     */
    @Deprecated
    public void handleClick(View view) {
        if (this.cpuData != null) {
            this.cpuData.handleClick(view, new Object[0]);
        }
    }

    /**
     * Prefers the SDK's declared handleCanClickView(View) on NativeCPUAdData, reached by
     * reflection. The lookup result is cached in sMethodHandleCanClickView, and setAccessible lets
     * invoke call it whatever its access modifier.
     */
    public void handleCanClickView(View view) {
        if (this.cpuData != null) {
            try {
                if (sMethodHandleCanClickView == null) {
                    sMethodHandleCanClickView = NativeCPUAdData.class.getDeclaredMethod("handleCanClickView", View.class);
                    sMethodHandleCanClickView.setAccessible(true);
                }
                // invoke needs cpuData to be a NativeCPUAdData; any other IBasicCPUData makes
                // invoke throw IllegalArgumentException, which the catch below handles. An
                // exception thrown inside the target method arrives wrapped in
                // InvocationTargetException.
                sMethodHandleCanClickView.invoke(this.cpuData, view);
            } catch (Exception e) {
                // Every failure, such as a missing method, refused access, the wrong receiver type
                // or an exception inside the SDK, is logged, and the deprecated handleClick runs
                // instead so the click is still delivered.
                DebugLogUtil.d(TAG, "handleCanClickView", e);

                // 出错就走下老版的点击策略
                handleClick(view);
            }
        }
    }

    /**
     * Passes the chosen dislike reasons to the SDK unchanged.
     */
    public void markDislike(String[] str) {
        if (this.cpuData != null) {
            this.cpuData.markDislike(str);
        }
    }

    /**
     * Registers the root view, clickable views and creative views with the SDK together with a
     * status callback; for restored items nothing is registered and the callback is not attached.
     */
    public void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, IBasicCPUData.CpuNativeStatusCB cpuNativeStatusCB) {
        if (this.cpuData != null) {
            this.cpuData.registerViewForInteraction(view, clickViews, creativeViews, cpuNativeStatusCB);
        }
    }

    /**
     * Passes a dislike tap to the SDK with the caller's int argument unchanged.
     */
    public void handleDislikeClick(View view, int i) {
        if (this.cpuData != null) {
            this.cpuData.handleDislikeClick(view, i);
        }
    }

    public void clickHotItem(View view) {
        if (this.cpuData != null) {
            this.cpuData.clickHotItem(view);
        }
    }

    /**
     * Overrides the parent's download pause; only an SDK-backed item passes the pause on.
     */
    @Override
    public void pauseAppDownload() {
        if (this.cpuData != null) {
            this.cpuData.pauseAppDownload();
        }
    }

    public void handleCreativeView(View view) {
        if (this.cpuData != null) {
            this.cpuData.handleCreativeView(view);
        }
    }

    /**
     * Replaces the SDK status callback; unlike registerViewForInteraction it attaches no views.
     */
    public void setStatusListener(IBasicCPUData.CpuNativeStatusCB cpuNativeStatusCB) {
        if (this.cpuData != null) {
            this.cpuData.setStatusListener(cpuNativeStatusCB);
        }
    }

    /**
     * Reads the stored fields directly, not the getters, so it shows values copied at
     * construction, read by fromJson or set by setters, even when the live SDK values differ. It
     * leaves out inherited bean fields and cpuData.
     */
    @Override
    public String toString() {
        return "CpuNativeDataWrapper{" +
                "type='" + type + '\'' +
                ", author='" + author + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", top=" + top +
                ", channelId='" + channelId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", autoplay=" + autoplay +
                ", canGoLp=" + canGoLp +
                ", commentCounts=" + commentCounts +
                ", styleTypeCpu=" + styleTypeCpu +
                ", smallImageUrls=" + smallImageUrls +
                ", imageUrls=" + imageUrls +
                ", extra=" + extra +
                ", adWidth=" + adWidth +
                ", adHeight=" + adHeight +
                ", adLogoUrl='" + adLogoUrl + '\'' +
                ", baiduLogoUrl='" + baiduLogoUrl + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", thumbWidth=" + thumbWidth +
                ", thumbHeight=" + thumbHeight +
                ", playCounts=" + playCounts +
                ", vUrl='" + vUrl + '\'' +
                ", duration=" + duration +
                ", presentationType=" + presentationType +
                ", dislikeReasons=" + dislikeReasons +
                ", actionType=" + actionType +
                ", appPackageName='" + appPackageName + '\'' +
                ", brandName='" + brandName + '\'' +
                ", contentClickUrl='" + contentClickUrl + '\'' +
                ", downloadStatus=" + downloadStatus +
                ", needDownloadApp=" + needDownloadApp +
                ", appPublisher='" + appPublisher + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appPrivacyUrl='" + appPrivacyUrl + '\'' +
                ", appPermissionUrl='" + appPermissionUrl + '\'' +
                ", attribute=" + attribute +
                ", ctime=" + ctime +
                ", hotId=" + hotId +
                ", hotWord='" + hotWord + '\'' +
                ", image='" + image + '\'' +
                ", score=" + score +
                ", label='" + label + '\'' +
                '}';
    }

}
