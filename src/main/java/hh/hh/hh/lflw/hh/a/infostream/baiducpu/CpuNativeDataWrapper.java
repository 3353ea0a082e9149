/*
 * Wraps one Baidu content item (an IBasicCPUData) as an InfoStreamNewsBean so the feed can show,
 * store and restore it. The constructor copies every SDK value into the protected fields through
 * fill. Each getter returns the live SDK value while the wrapped object is present and falls back
 * to its own field only when it is null. toJson writes the getter results into a flat JSONObject
 * string, and fromJson rebuilds a CpuNativeCardItem from that string with no SDK object attached,
 * so a restored item answers purely from its fields. Interaction calls such as impressions,
 * clicks, dislikes and download control are forwarded to the wrapped object and do nothing on a
 * restored item.
 */
package hh.hh.hh.lflw.hh.a.infostream.baiducpu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUAdData;
import com.google.gson.annotations.SerializedName;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CpuNativeDataWrapper extends InfoStreamNewsBean {

    /**
     * Reads through the getters, not the fields, so a wrapper that still holds its SDK object
     * writes the live values. The second group of keys comes from getters on InfoStreamNewsBean.
     * Every key here must match the one fromJson reads, because a renamed key on one side only
     * makes fromJson fall back to its opt default without any error.
     */
    @Override
    public String toJson() {
        CpuNativeDataWrapper cpuData = this;
        JSONObject item = new JSONObject();
        try {
            //baidu字段
            item.put("type", cpuData.getType());
            // A null String or object value passed to put removes the key instead of storing JSON
            // null, so fromJson later sees the key as absent and uses its default.
            item.put("author", cpuData.getAuthor());
            item.put("iconUrl", cpuData.getIconUrl());
            item.put("updateTime", cpuData.getUpdateTime());
            item.put("title", cpuData.getTitle());
            item.put("desc", cpuData.getDesc());
            item.put("top", cpuData.isTop());
            item.put("channelId", cpuData.getChannelId());
            item.put("channelName", cpuData.getChannelName());
            item.put("autoplay", cpuData.isAutoplay());
            item.put("canGoLp", cpuData.isCanGoLp());
            item.put("commentCounts", cpuData.getCommentCounts());
            item.put("styleTypeCpu", cpuData.getStyleTypeCpu());
            // The URL lists go through CommonUtils.toJSONArray, and fromJson reverses them with
            // CommonUtils.toStringList under the same key.
            item.put("smallImageUrls", CommonUtils.toJSONArray(cpuData.getSmallImageUrls()));
            item.put("imageUrls", CommonUtils.toJSONArray(cpuData.getImageUrls()));
            // extra is stored as a nested object rather than a string, which is why fromJson reads
            // it back with optJSONObject.
            item.put("extra", cpuData.getExtra());
            item.put("adWidth", cpuData.getAdWidth());
            item.put("adHeight", cpuData.getAdHeight());
            item.put("adLogoUrl", cpuData.getAdLogoUrl());
            item.put("baiduLogoUrl", cpuData.getBaiduLogoUrl());
            item.put("thumbUrl", cpuData.getThumbUrl());
            item.put("thumbWidth", cpuData.getThumbWidth());
            item.put("thumbHeight", cpuData.getThumbHeight());
            item.put("playCounts", cpuData.getPlayCounts());
            item.put("vUrl", cpuData.getVUrl());
            item.put("duration", cpuData.getDuration());
            item.put("presentationType", cpuData.getPresentationType());
            item.put("dislikeReasons", cpuData.getDislikeReasons());
            item.put("actionType", cpuData.getActionType());
            item.put("appPackageName", cpuData.getAppPackageName());
            item.put("brandName", cpuData.getBrandName());
            item.put("contentClickUrl", cpuData.getContentClickUrl());
            item.put("downloadStatus", cpuData.getDownloadStatus());
            item.put("needDownloadApp", cpuData.isNeedDownloadApp());
            item.put("appPublisher", cpuData.getAppPublisher());
            item.put("appVersion", cpuData.getAppVersion());
            item.put("appPrivacyUrl", cpuData.getAppPrivacyUrl());
            item.put("appPermissionUrl", cpuData.getAppPermissionUrl());
            item.put("attribute", cpuData.getAttribute());
            // ctime and hotId are written as long, so values beyond the int range survive the
            // round trip through optLong.
            item.put("ctime", cpuData.getCtime());
            item.put("hotId", cpuData.getHotId());
            item.put("hotWord", cpuData.getHotWord());
            item.put("image", cpuData.getImage());
            // put with a double throws JSONException for NaN or infinity, which falls into the
            // catch and makes the whole method return null. An item restored by fromJson without a
            // score key holds NaN from optDouble, so serializing it again takes that path.
            item.put("score", cpuData.getScore());
            item.put("label", cpuData.getLabel());
            //自定义字段
            item.put("dataType", cpuData.getDataType());
            // The custom keys use short names for two values: d holds getDisplay and ac holds
            // getAccessCp, and fromJson reads them back under the same short names.
            item.put("d", cpuData.getDisplay());
            item.put("className", cpuData.getClassName());
            item.put("timeStamp", cpuData.getTimeStamp());
            item.put("ac", cpuData.getAccessCp());
            item.put("jjChannelId", cpuData.getJjChannelId());
            item.put("cpChannelId", cpuData.getCpChannelId());
            item.put("positionId", cpuData.getPositionId());
            item.put("cpKey", cpuData.getCpKey());
            return item.toString();
        } catch (JSONException e) {
            // Any JSONException discards the partly built object and yields null rather than a
            // partial string, so callers must handle null.
            return null;
        }
    }

    /**
     * Builds a detached CpuNativeCardItem whose getters then return the fields set here. Missing
     * keys take the opt defaults: an empty string for text, 0 for int and long, false for flags,
     * null for extra and dislikeReasons, and NaN for score. Malformed JSON makes the JSONObject
     * constructor throw, which ends in the catch and returns null.
     */
    public static CpuNativeCardItem fromJson(String json) {
        try {
            JSONObject item = new JSONObject(json);
            // Passing null makes the constructor skip fill, and it leaves the restored copy
            // without an SDK object for good, so onImpression, handleClick and the other
            // forwarding methods become no-ops on it.
            CpuNativeCardItem cpuData = new CpuNativeCardItem(null);
            //baidu字段
            cpuData.setType(item.optString("type"));
            cpuData.setAuthor(item.optString("author"));
            cpuData.setIconUrl(item.optString("iconUrl"));
            cpuData.setUpdateTime(item.optString("updateTime"));
            cpuData.setTitle(item.optString("title"));
            cpuData.setDesc(item.optString("desc"));
            cpuData.setTop(item.optBoolean("top"));
            cpuData.setChannelId(item.optString("channelId"));
            cpuData.setChannelName(item.optString("channelName"));
            cpuData.setAutoplay(item.optBoolean("autoplay"));
            cpuData.setCanGoLp(item.optBoolean("canGoLp"));
            cpuData.setCommentCounts(item.optInt("commentCounts"));
            cpuData.setStyleTypeCpu(item.optInt("styleTypeCpu"));
            // A missing or non-array key makes optJSONArray return null, and that null goes
            // straight to CommonUtils.toStringList.
            cpuData.setSmallImageUrls(CommonUtils.toStringList(item.optJSONArray("smallImageUrls")));
            cpuData.setImageUrls(CommonUtils.toStringList(item.optJSONArray("imageUrls")));
            // optJSONObject returns null when the key is missing or does not hold an object,
            // leaving extra null on the restored item.
            cpuData.setExtra(item.optJSONObject("extra"));
            cpuData.setAdWidth(item.optInt("adWidth"));
            cpuData.setAdHeight(item.optInt("adHeight"));
            cpuData.setAdLogoUrl(item.optString("adLogoUrl"));
            cpuData.setBaiduLogoUrl(item.optString("baiduLogoUrl"));
            cpuData.setThumbUrl(item.optString("thumbUrl"));
            cpuData.setThumbWidth(item.optInt("thumbWidth"));
            cpuData.setThumbHeight(item.optInt("thumbHeight"));
            cpuData.setPlayCounts(item.optInt("playCounts"));
            cpuData.setVUrl(item.optString("vUrl"));
            cpuData.setDuration(item.optInt("duration"));
            cpuData.setPresentationType(item.optInt("presentationType"));
            cpuData.setDislikeReasons(item.optJSONArray("dislikeReasons"));
            cpuData.setActionType(item.optInt("actionType"));
            cpuData.setAppPackageName(item.optString("appPackageName"));
            cpuData.setBrandName(item.optString("brandName"));
            cpuData.setContentClickUrl(item.optString("contentClickUrl"));
            cpuData.setDownloadStatus(item.optInt("downloadStatus"));
            cpuData.setNeedDownloadApp(item.optBoolean("needDownloadApp"));
            cpuData.setAppPublisher(item.optString("appPublisher"));
            cpuData.setAppVersion(item.optString("appVersion"));
            cpuData.setAppPrivacyUrl(item.optString("appPrivacyUrl"));
            cpuData.setAppPermissionUrl(item.optString("appPermissionUrl"));
            cpuData.setAttribute(item.optInt("attribute"));
            cpuData.setCtime(item.optLong("ctime"));
            cpuData.setHotId(item.optLong("hotId"));
            cpuData.setHotWord(item.optString("hotWord"));
            cpuData.setImage(item.optString("image"));
            // When the key is absent, optDouble returns NaN, not 0, so a restored item can report
            // NaN from getScore.
            cpuData.setScore(item.optDouble("score"));
            cpuData.setLabel(item.optString("label"));
            //自定义字段
            cpuData.setDataType(item.optInt("dataType"));
            // The custom values use setters inherited from InfoStreamNewsBean. d and ac map back
            // to setDisplay and setAccessCp, matching the keys toJson writes.
            cpuData.setDisplay(item.optInt("d"));
            cpuData.setTimeStamp(item.optLong("timeStamp"));
            cpuData.setAccessCp(item.optInt("ac"));
            cpuData.setJjChannelId(item.optString("jjChannelId"));
            cpuData.setCpChannelId(item.optString("cpChannelId"));
            cpuData.setPositionId(item.optString("positionId"));
            cpuData.setCpKey(item.optString("cpKey"));
            return cpuData;
        } catch (JSONException e) {
            return null;
        }
    }



    //==================================baidu字段==================================


    @SerializedName("type")
    protected String type;
    /**
     * Like type above and the fields below, this holds a value copied by fill or set by fromJson.
     * While an SDK object is attached the getters bypass it, so these fields matter only for
     * detached items, Gson output and toString.
     */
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
     * transient makes Gson skip this field despite the annotation, so a Gson round trip loses
     * extra, while toJson and fromJson keep it.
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
     * transient as well, so Gson output leaves out dislikeReasons even though toJson writes it.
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
     * Stores the SDK object before calling fill, so getters and forwarding methods can reach it
     * afterwards. With null, every field keeps its Java default (null, 0, false) until setters
     * fill it, which is how fromJson uses this constructor.
     */
    public CpuNativeDataWrapper(IBasicCPUData cpuData) {
        this.cpuData = cpuData;
        if (cpuData != null) {
            fill(cpuData, this);
        }

    }


    /**
     * Copies each SDK value into its field through the matching setter, in the same order as the
     * field declarations. The setters keep the references the SDK getters return for lists and
     * JSON values. Only the constructor calls this, always with a non-null SDK object and with
     * this as item.
     */
    private void fill(IBasicCPUData cpuData, CpuNativeDataWrapper item) {
        item.setType(cpuData.getType());
        item.setAuthor(cpuData.getAuthor());
        item.setIconUrl(cpuData.getIconUrl());
        item.setUpdateTime(cpuData.getUpdateTime());
        item.setTitle(cpuData.getTitle());
        item.setDesc(cpuData.getDesc());
        item.setTop(cpuData.isTop());
        item.setChannelId(cpuData.getChannelId());
        item.setChannelName(cpuData.getChannelName());
        item.setAutoplay(cpuData.isAutoplay());
        item.setCanGoLp(cpuData.isCanGoLp());
        item.setCommentCounts(cpuData.getCommentCounts());
        item.setStyleTypeCpu(cpuData.getStyleTypeCpu());
        item.setSmallImageUrls(cpuData.getSmallImageUrls());
        item.setImageUrls(cpuData.getImageUrls());
        item.setExtra(cpuData.getExtra());
        item.setAdWidth(cpuData.getAdWidth());
        item.setAdHeight(cpuData.getAdHeight());
        item.setAdLogoUrl(cpuData.getAdLogoUrl());
        item.setBaiduLogoUrl(cpuData.getBaiduLogoUrl());
        item.setThumbUrl(cpuData.getThumbUrl());
        item.setThumbWidth(cpuData.getThumbWidth());
        item.setThumbHeight(cpuData.getThumbHeight());
        item.setPlayCounts(cpuData.getPlayCounts());
        item.setVUrl(cpuData.getVUrl());
        item.setDuration(cpuData.getDuration());
        item.setPresentationType(cpuData.getPresentationType());
        item.setDislikeReasons(cpuData.getDislikeReasons());
        item.setActionType(cpuData.getActionType());
        item.setAppPackageName(cpuData.getAppPackageName());
        item.setBrandName(cpuData.getBrandName());
        item.setContentClickUrl(cpuData.getContentClickUrl());
        item.setDownloadStatus(cpuData.getDownloadStatus());
        item.setNeedDownloadApp(cpuData.isNeedDownloadApp());
        item.setAppPublisher(cpuData.getAppPublisher());
        item.setAppVersion(cpuData.getAppVersion());
        item.setAppPrivacyUrl(cpuData.getAppPrivacyUrl());
        item.setAppPermissionUrl(cpuData.getAppPermissionUrl());
        item.setAttribute(cpuData.getAttribute());
        item.setCtime(cpuData.getCtime());
        item.setHotId(cpuData.getHotId());
        item.setHotWord(cpuData.getHotWord());
        item.setImage(cpuData.getImage());
        item.setScore(cpuData.getScore());
        item.setLabel(cpuData.getLabel());
    }

    /**
     * Every getter below follows this pattern: the attached SDK object wins, and the field is read
     * only when the wrapper was built with null. As a result, a setter called on a live wrapper
     * changes the field and toString but not what the getter returns.
     */
    public String getType() {
        if (cpuData != null) {
            return cpuData.getType();
        }
        return type;
    }

    public String getAuthor() {
        if (cpuData != null) {
            return cpuData.getAuthor();
        }
        return author;
    }

    /**
     * Overrides the InfoStreamNewsBean accessor, so code that holds the base type also gets the
     * live SDK value.
     */
    @Override
    public String getIconUrl() {
        if (cpuData != null) {
            return cpuData.getIconUrl();
        }
        return iconUrl;
    }

    public String getUpdateTime() {
        if (cpuData != null) {
            return cpuData.getUpdateTime();
        }
        return updateTime;
    }

    /**
     * Also overrides the base accessor, so title lookups through InfoStreamNewsBean follow the
     * same live-first rule.
     */
    @Override
    public String getTitle() {
        if (cpuData != null) {
            return cpuData.getTitle();
        }
        return title;
    }

    public String getDesc() {
        if (cpuData != null) {
            return cpuData.getDesc();
        }
        return desc;
    }

    public boolean isTop() {
        if (cpuData != null) {
            return cpuData.isTop();
        }
        return top;
    }

    public String getChannelId() {
        if (cpuData != null) {
            return cpuData.getChannelId();
        }
        return channelId;
    }

    public String getChannelName() {
        if (cpuData != null) {
            return cpuData.getChannelName();
        }
        return channelName;
    }

    public boolean isAutoplay() {
        if (cpuData != null) {
            return cpuData.isAutoplay();
        }
        return autoplay;
    }

    public boolean isCanGoLp() {
        if (cpuData != null) {
            return cpuData.isCanGoLp();
        }
        return canGoLp;
    }

    public int getCommentCounts() {
        if (cpuData != null) {
            return cpuData.getCommentCounts();
        }
        return commentCounts;
    }

    public int getStyleTypeCpu() {
        if (cpuData != null) {
            return cpuData.getStyleTypeCpu();
        }
        return styleTypeCpu;
    }

    /**
     * On a detached item this returns the stored list itself, so changes a caller makes to it stay
     * in this wrapper.
     */
    public List<String> getSmallImageUrls() {
        if (cpuData != null) {
            return cpuData.getSmallImageUrls();
        }
        return smallImageUrls;
    }

    public List<String> getImageUrls() {
        if (cpuData != null) {
            return cpuData.getImageUrls();
        }
        return imageUrls;
    }

    public JSONObject getExtra() {
        if (cpuData != null) {
            return cpuData.getExtra();
        }
        return extra;
    }

    public int getAdWidth() {
        if (cpuData != null) {
            return cpuData.getAdWidth();
        }
        return adWidth;
    }

    public int getAdHeight() {
        if (cpuData != null) {
            return cpuData.getAdHeight();
        }
        return adHeight;
    }

    public String getAdLogoUrl() {
        if (cpuData != null) {
            return cpuData.getAdLogoUrl();
        }
        return adLogoUrl;
    }

    public String getBaiduLogoUrl() {
        if (cpuData != null) {
            return cpuData.getBaiduLogoUrl();
        }
        return baiduLogoUrl;
    }

    public String getThumbUrl() {
        if (cpuData != null) {
            return cpuData.getThumbUrl();
        }
        return thumbUrl;
    }

    public int getThumbWidth() {
        if (cpuData != null) {
            return cpuData.getThumbWidth();
        }
        return thumbWidth;
    }

    public int getThumbHeight() {
        if (cpuData != null) {
            return cpuData.getThumbHeight();
        }
        return thumbHeight;
    }

    /**
     * Overrides the base accessor; on a detached item this is the int restored by fromJson, 0 when
     * the key was missing.
     */
    @Override
    public int getPlayCounts() {
        if (cpuData != null) {
            return cpuData.getPlayCounts();
        }
        return playCounts;
    }

    public String getVUrl() {
        if (cpuData != null) {
            return cpuData.getVUrl();
        }
        return vUrl;
    }

    public int getDuration() {
        if (cpuData != null) {
            return cpuData.getDuration();
        }
        return duration;
    }

    public int getPresentationType() {
        if (cpuData != null) {
            return cpuData.getPresentationType();
        }
        return presentationType;
    }

    public JSONArray getDislikeReasons() {
        if (cpuData != null) {
            return cpuData.getDislikeReasons();
        }
        return dislikeReasons;
    }

    public int getActionType() {
        if (cpuData != null) {
            return cpuData.getActionType();
        }
        return actionType;
    }

    @Override
    public String getAppPackageName() {
        if (cpuData != null) {
            return cpuData.getAppPackageName();
        }
        return appPackageName;
    }

    public String getBrandName() {
        if (cpuData != null) {
            return cpuData.getBrandName();
        }
        return brandName;
    }

    public String getContentClickUrl() {
        if (cpuData != null) {
            return cpuData.getContentClickUrl();
        }
        return contentClickUrl;
    }

    /**
     * Protected, unlike the other getters, so callers outside the package need a subclass to read
     * it, yet toJson still writes it.
     */
    protected int getDownloadStatus() {
        if (cpuData != null) {
            return cpuData.getDownloadStatus();
        }
        return downloadStatus;
    }

    public boolean isNeedDownloadApp() {
        if (cpuData != null) {
            return cpuData.isNeedDownloadApp();
        }
        return needDownloadApp;
    }

    public String getAppPublisher() {
        if (cpuData != null) {
            return cpuData.getAppPublisher();
        }
        return appPublisher;
    }

    public String getAppVersion() {
        if (cpuData != null) {
            return cpuData.getAppVersion();
        }
        return appVersion;
    }

    public String getAppPrivacyUrl() {
        if (cpuData != null) {
            return cpuData.getAppPrivacyUrl();
        }
        return appPrivacyUrl;
    }

    public String getAppPermissionUrl() {
        if (cpuData != null) {
            return cpuData.getAppPermissionUrl();
        }
        return appPermissionUrl;
    }

    public int getAttribute() {
        if (cpuData != null) {
            return cpuData.getAttribute();
        }
        return attribute;
    }

    public long getCtime() {
        if (cpuData != null) {
            return cpuData.getCtime();
        }
        return ctime;
    }

    public long getHotId() {
        if (cpuData != null) {
            return cpuData.getHotId();
        }
        return hotId;
    }

    @Override
    public String getHotWord() {
        if (cpuData != null) {
            return cpuData.getHotWord();
        }
        return hotWord;
    }

    public String getImage() {
        if (cpuData != null) {
            return cpuData.getImage();
        }
        return image;
    }

    /**
     * A detached item restored without a score key returns NaN here, which then makes toJson
     * return null.
     */
    public double getScore() {
        if (cpuData != null) {
            return cpuData.getScore();
        }
        return score;
    }

    @Override
    public String getLabel() {
        if (cpuData != null) {
            return cpuData.getLabel();
        }
        return label;
    }

    /**
     * Setters only write the field and never touch the SDK object, so their values appear through
     * the getters only when no SDK object is attached.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Overrides the base setter; it writes only this class's field, and getIconUrl returns that
     * value only while no SDK object is attached.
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

    /**
     * Overrides the base setter and, like the others, has no visible effect through getPlayCounts
     * on a live wrapper.
     */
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
     * Forwarded only when an SDK object is attached, so a restored item ignores impressions. The
     * same null guard applies to every forwarding method below.
     */
    public void onImpression(View view) {
        if (cpuData != null) {
            cpuData.onImpression(view);
        }
    }

    /**
     * 已废弃，请使用handleCanClickView
     */
    @Deprecated
    public void handleClick(View view) {
        // Kept because handleCanClickView falls back to it whenever the reflective call fails.
        if (cpuData != null) {
            cpuData.handleClick(view);
        }
    }

    /**
     * transient keeps the SDK object out of Gson output and Java serialization. It is assigned
     * only in the constructor, so a wrapper never switches between live and detached behaviour
     * after creation.
     */
    private transient IBasicCPUData cpuData;

    /**
     * Calls handleCanClickView on NativeCPUAdData by reflection, resolving the Method once and
     * keeping it in the static field for all instances. If the lookup fails, if the wrapped object
     * is not a NativeCPUAdData (invoke then throws IllegalArgumentException), or if the call
     * itself throws (wrapped in InvocationTargetException), the error is logged and the click goes
     * to handleClick instead.
     */
    public void handleCanClickView(View view) {
        if (cpuData != null) {
            try {
                // Lazy lookup; if getDeclaredMethod throws, the field stays null and the next call
                // tries again.
                if (sMethodHandleCanClickView == null) {
                    Class<?> cla = NativeCPUAdData.class;
                    sMethodHandleCanClickView = cla.getDeclaredMethod("handleCanClickView", View.class);
                    // getDeclaredMethod finds the method whatever its access level, but invoking a
                    // non-public method needs setAccessible(true) first.
                    sMethodHandleCanClickView.setAccessible(true);
                }
                sMethodHandleCanClickView.invoke(cpuData, view);
            } catch (Exception e) {
                DebugLogUtil.d("CpuNativeDataWrapper", "handleCanClickView", e);
                // Fallback path, so a click is still handled when the reflective route is
                // unavailable.
                handleClick(view);
            }
        }
    }

    /**
     * Shared by all instances and filled on the first successful lookup in handleCanClickView.
     */
    private static Method sMethodHandleCanClickView;

    /**
     * The array goes to the SDK unchanged; on a detached item the dislike is not recorded.
     */
    public void markDislike(String[] strings) {
        if (cpuData != null) {
            cpuData.markDislike(strings);
        }
    }

    /**
     * Passes the views and status callback straight to the SDK; on a detached item nothing is
     * registered by this call.
     */
    public void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, IBasicCPUData.CpuNativeStatusCB cpuNativeStatusCB) {
        if (cpuData != null) {
            cpuData.registerViewForInteraction(view, clickViews, creativeViews, cpuNativeStatusCB);
        }
    }

    /**
     * The int argument goes to the SDK unchanged.
     */
    public void handleDislikeClick(View view, int x) {
        if (cpuData != null) {
            cpuData.handleDislikeClick(view, x);
        }
    }

    public void clickHotItem(View view) {
        if (cpuData != null) {
            cpuData.clickHotItem(view);
        }
    }

    /**
     * Overrides the base method; on a detached item there is no download to pause, so nothing
     * happens.
     */
    @Override
    public void pauseAppDownload() {
        if (cpuData != null) {
            cpuData.pauseAppDownload();
        }
    }

    public void handleCreativeView(View view) {
        if (cpuData != null) {
            cpuData.handleCreativeView(view);
        }
    }

    /**
     * The listener reaches the SDK only on a live wrapper; on a restored item it is dropped.
     */
    public void setStatusListener(IBasicCPUData.CpuNativeStatusCB cpuNativeStatusCB) {
        if (cpuData != null) {
            cpuData.setStatusListener(cpuNativeStatusCB);
        }
    }

    /**
     * Prints the fields directly, not the getters, so a live wrapper shows the values copied at
     * construction plus any later setter calls rather than the SDK's current values. None of the
     * InfoStreamNewsBean values appear here.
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
