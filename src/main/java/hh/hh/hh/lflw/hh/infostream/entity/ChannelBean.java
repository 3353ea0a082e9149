/*
 * Holds one feed channel's configuration, filled by Gson from short JSON keys, plus a few runtime
 * values (final weight, request count, page counter, hot word) that carry no @SerializedName key
 * and are set through their accessors. The is...Channel predicates sort a channel into a content
 * provider by comparing accessCp with CpId's integer ids or cpKey with CpId's string keys, and
 * most of them also require accessType 1. Nested SDKBean holds the parameters under "pms", and
 * EntryContent holds the optional entry block under "ic", which supportEntry checks together with
 * the entry index fields. getBaiduMixed and supportEntry also read global singletons, so their
 * results can change while this object stays the same.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuChannel;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.tt.DPHolder;

import java.io.Serializable;
import java.util.List;

public class ChannelBean implements Serializable {


    /**
     * Field initializers act as defaults: Gson builds the object through the implicit no-arg
     * constructor, so a key missing from the JSON leaves values such as -1, the empty string or
     * "default" in place.
     */
    @SerializedName("i")
    private String id = "";//频道Id
    @SerializedName("n")
    private String name = "";//频道名称
    @SerializedName("s")
    private int sort = -1;//频道排序
    /**
     * A value of 0 makes isAccessTypeApi true, and 1 is what every CP predicate except
     * isYilanChannel requires.
     */
    @SerializedName("at")
    private int accessType = -1;//0api 1sdk
    @SerializedName("ac")
    private int accessCp = -1;//CP类型
    /**
     * cpKey is the string counterpart of accessCp: several predicates accept a match on either
     * one, and some match on cpKey alone.
     */
    @SerializedName("cp")
    private String cpKey = "";
    /**
     * isHotWordChannel and isLocalChannel parse this as an int, passing 0 as the fallback for text
     * that is not a number.
     */
    @SerializedName("sci")
    private String sdkChannelId = "";
    @SerializedName("pid")
    private String positionId = "default";

    /**
     * This field and the two ad place ids below have no initializer, so they stay null when their
     * keys are absent and callers must check before use.
     */
    @SerializedName("lar")
    @Nullable
    private List<Integer> listADPositionIds;

    @SerializedName("la")
    @Nullable
    private String listADPlaceId;

    @SerializedName("ia")
    @Nullable
    private String interstitialADPlaceId;
    /**
     * Only the value 1 makes isDirPlayChannel true; the default 0 and any other value mean the
     * channel is not direct play.
     */
    @SerializedName("dp")
    private int directPlay;
    //频道是否自动播放视频 0:非自动 1:自动播放
    @SerializedName("apv")
    private int autoPlayVideo;

    /**
     * weight and weightCoefficient default to -1 when absent; this class only exposes them, and
     * the combined value is stored from outside through setFinalWeight.
     */
    @SerializedName("w")
    private int weight = -1;
    @SerializedName("wc")
    private int weightCoefficient = -1;
    /**
     * entryFirstIndex and entryIndexInterval default to -1, which makes supportEntry return false
     * until both are supplied as zero or more.
     */
    @SerializedName("is")
    private int entryFirstIndex = -1;
    @SerializedName("ii")
    private int entryIndexInterval = -1;
    @SerializedName("ic")
    private EntryContent entryContent;

    @SerializedName("vs")
    private int videoTitleStyle = -1;

    /**
     * Stored as the int flag from JSON: isOnlyVideo tests for 1, and setOnlyVideo writes 1 or 0.
     */
    @SerializedName("vol")
    private int onlyVideo = 0;

    public String getVideoBottomAdId() {
        return videoBottomAdId;
    }

    @SerializedName("vba")
    private String videoBottomAdId;
    @SerializedName("acr")
    private List<Integer> jjApiNewsIndex;
    /**
     * topicEnable and topicAggEnable follow the same 1/0 int flag convention; their boolean
     * setters write only 1 or 0.
     */
    @SerializedName("fb")
    private int topicEnable = 0;
    @SerializedName("fbt")
    private int topicAggEnable = 0;

    /**
     * Raw flag from JSON; getBaiduMixed also needs global support, so the field and the getter can
     * disagree.
     */
    @SerializedName("bam")
    @Expose
    private int baiduMixed = 0;
    @SerializedName("bamr")
    @Expose
    private int baiduMixedDefRate;
    @SerializedName("bamw")
    @Expose
    private String baiduMixedWeight;

    /**
     * Returns true only when the flag is 1 and the global PrireRaStream config supports mixed
     * image, text and video; for example, flag 1 with that support off gives false.
     */
    public boolean getBaiduMixed() {
        return baiduMixed == 1 && PrireRaStream.getInstance().getPrireRaConfig().isSupportImgTxtVideoMixed();
    }

    public void setBaiduMixed(int baiduMixed) {
        this.baiduMixed = baiduMixed;
    }

    public int getBaiduMixedDefRate() {
        return baiduMixedDefRate;
    }

    public String getBaiduMixedWeight() {
        return baiduMixedWeight;
    }

    public boolean isTopicAggEnable() {
        return topicAggEnable == 1 ? true : false;
    }

    public boolean isTopicEnable() {
        return topicEnable == 1 ? true : false;
    }

    private double finalWeight;
    private int reqCount = 0;

    // sdk方相关的配置参数
    // 字段名固定是"pms"
    @SerializedName("pms")
    private SDKBean SDKBean;

    public void setFinalWeight(double finalWeight) {
        this.finalWeight = finalWeight;
    }

    public void setTopicAggEnable(boolean b) {
        this.topicAggEnable = b == true ? 1 : 0;
    }

    public void setTopicEnable(boolean topicEnable) {
        this.topicEnable = topicEnable == true ? 1 : 0;
    }

    public double getFinalWeight() {
        return finalWeight;
    }

    public int getWeight() {
        return weight;
    }

    public int getWeightCoefficient() {
        return weightCoefficient;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public int getAccessCp() {
        return accessCp;
    }

    public String getCpKey() {
        return cpKey;
    }

    public void setCpKey(String cpKey) {
        this.cpKey = cpKey;
    }

    public void setAccessCp(int accessCp) {
        this.accessCp = accessCp;
    }

    public String getSdkChannelId() {
        return sdkChannelId;
    }

    public void setSdkChannelId(String sdkChannelId) {
        this.sdkChannelId = sdkChannelId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    @Nullable
    public List<Integer> getListADPositionIds() {
        return listADPositionIds;
    }

    public void setListADPositionIds(@Nullable List<Integer> listADPositionIds) {
        this.listADPositionIds = listADPositionIds;
    }

    public void setListADPlaceId(@Nullable String listADPlaceId) {
        this.listADPlaceId = listADPlaceId;
    }

    @Nullable
    public String getListADPlaceId() {
        return listADPlaceId;
    }

    @Nullable
    public String getInterstitialADPlaceId() {
        return interstitialADPlaceId;
    }

    public void setDirectPlay(int directPlay) {
        this.directPlay = directPlay;
    }

    public boolean isDirPlayChannel() {
        return directPlay == 1;
    }

    public int getDirectPlay() {
        return directPlay;
    }

    public boolean isAutoPlayVideo() {
        return autoPlayVideo == 1;
    }

    public int getVideoTitleStyle() {
        return videoTitleStyle;
    }

    public void setVideoTitleStyle(int videoTitleStyle) {
        this.videoTitleStyle = videoTitleStyle;
    }

    public List<Integer> getJjApiNewsIndex() {
        return jjApiNewsIndex;
    }

    public boolean isOnlyVideo() {
        return onlyVideo == 1;
    }

    public void setOnlyVideo(boolean onlyVideo) {
        this.onlyVideo = onlyVideo ? 1 : 0;
    }

    @Override
    public String toString() {
        // Lists only part of the state; autoPlayVideo, onlyVideo, the topic flags, the entry
        // fields and the SDKBean are left out.
        return ChannelBean.class.getSimpleName() + " { " +
                "id=" + id +
                " name=" + name +
                " sort=" + sort +
                " accessType=" + accessType +
                " accessCp=" + accessCp +
                " cpKey=" + cpKey +
                " sdkChannelId=" + sdkChannelId +
                " positionId=" + positionId +
                " weight=" + weight +
                " weightCoefficient=" + weightCoefficient +
                " finalWeight=" + finalWeight +
                " listADPositionIds=" + listADPositionIds +
                " listADPlaceId=" + listADPlaceId +
                " interstitialADPlaceId=" + interstitialADPlaceId +
                " directPlay=" + directPlay +
                " } ";
    }

    /**
     * Compares only id, name and sort, so channels that differ in cpKey, weights or ad ids still
     * count as the same; equals is called on this object's id and name, while a null from the
     * other channel simply yields false.
     */
    public boolean isSameChannel(MultiChannel channel) {
        if (!this.id.equals(channel.getId()))
            return false;
        if (!this.name.equals(channel.getName()))
            return false;
        if (this.sort != channel.getSort())
            return false;
        return true;
    }

    /**
     * Matches when either the integer accessCp or the string cpKey names this CP, and only with
     * accessType 1; for example, accessCp 14 with an empty cpKey and accessType 1 gives true, but
     * the same values with accessType 0 give false.
     */
    public boolean isBDChannel() {
        return (accessCp == CpId.CP_BDV_CHANNEL || CpId.CP_KEY_BDV_CHANNEL.equals(cpKey)) &&
                accessType == 1;
    }

    public boolean isBdCpuVideoChannel() {
        return (accessCp == CpId.CP_BD_CPU_VIDEO || CpId.CP_KEY_BD_CPU_VIDEO.equals(cpKey)) &&
                accessType == 1;
    }

    public boolean isBdCpuH5Channel() {
        return (accessCp == CpId.CP_BD_CPU_H5 || CpId.CP_KEY_BD_CPU_H5.equals(cpKey)) &&
                accessType == 1;
    }

    public boolean isBdCpuNativeChannel() {
        return (accessCp == CpId.CP_BD_CPU_NATIVE || CpId.CP_KEY_BD_CPU_NATIVE.equals(cpKey)) &&
                accessType == 1;
    }

    /**
     * Matches on cpKey only; an accessCp equal to CpId.CP_BD_CPU_NOVEL does not make this true on
     * its own.
     */
    public boolean isBdCpuNovelChannel() {
        return CpId.CP_KEY_BD_CPU_NOVEL.equals(cpKey) &&
                accessType == 1;
    }

    /**
     * The predicates for TT providers likewise test only cpKey and accessType, and they ignore the
     * integer accessCp.
     */
    public boolean isTTSmallVideoChannel() {
        return CpId.CP_KEY_TT_SMALL_VIDEO.equals(cpKey) &&
                accessType == 1;
    }

    public boolean isTTNewsContentChannel() {
        return (CpId.CP_KEY_TT_NEWS.equals(cpKey) || CpId.CP_KEY_TT_VIDEO.equals(cpKey)) &&
                accessType == 1;
    }

    public boolean isTTNovelChannel() {
        return CpId.CP_KEY_TT_NOVEL.equals(cpKey) && accessType == 1;
    }

    public boolean isTTDramaChannel() {
        return CpId.CP_KEY_TT_DRAMA.equals(cpKey) && accessType == 1;
    }

    /**
     * Narrows the native check to one SDK channel: sdkChannelId is parsed as an int (fallback 0)
     * and compared with the value of CpuChannel.CHANNEL_HOT.
     */
    public boolean isHotWordChannel() {
        return isBdCpuNativeChannel()
                && CommonUtils.parseInt(getSdkChannelId(), 0) == CpuChannel.CHANNEL_HOT.getValue();
    }

    public boolean isLocalChannel() {
        return isBdCpuNativeChannel()
                && CommonUtils.parseInt(getSdkChannelId(), 0) == CpuChannel.CHANNEL_LOCAL.getValue();
    }

    /**
     * Unlike the other CP checks, this one ignores accessType and accessCp and tests cpKey alone.
     */
    public boolean isYilanChannel() {
        return CpId.CP_KEY_YI_LAN.equals(cpKey);
    }

    public boolean isAccessTypeApi() {
        return accessType == 0;
    }

    /**
     * Creates and stores an empty SDKBean on the first call if "pms" was absent or
     * setSDKBean(null) was called, so the result is never null and later calls return the same
     * instance; its strings then read as empty, except bdSubChannelId, which stays null.
     */
    public ChannelBean.SDKBean getSDKBean() {
        if (SDKBean == null) {
            SDKBean = new ChannelBean.SDKBean();
        }
        return SDKBean;
    }

    public void setSDKBean(ChannelBean.SDKBean SDKBean) {
        this.SDKBean = SDKBean;
    }

    /**
     * Parameters read from the "pms" object; toString prints ak, sk, appSid, TTAppId and appid but
     * leaves out bdSubChannelId and KsAppId.
     */
    public static class SDKBean implements Serializable {

        @SerializedName("ak")
        private String ak = "";
        @SerializedName("sk")
        private String sk = "";
        @SerializedName("appSid")
        private String appSid = "";
        @SerializedName("ccn")
        private String bdSubChannelId;
        @SerializedName("TTAppId")
        private String TTAppId = "";
        @SerializedName("appid")
        private String appid = "";
        @SerializedName("KsAppId")
        private String KsAppId = "";

        public String getAk() {
            return ak;
        }

        public void setAk(String ak) {
            this.ak = ak;
        }

        public String getSk() {
            return sk;
        }

        public void setSk(String sk) {
            this.sk = sk;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getAppSid() {
            return appSid;
        }

        public String getBdSubChannelId() {
            return bdSubChannelId;
        }

        public String getTTAppId() {
            return TTAppId;
        }

        public String getKsAppId() {
            return KsAppId;
        }

        @Override
        public String toString() {
            return "SDKBean{" +
                    "ak='" + ak + '\'' +
                    ", sk='" + sk + '\'' +
                    ", appSid='" + appSid + '\'' +
                    ", TTAppId='" + TTAppId + '\'' +
                    ", appid='" + appid + '\'' +
                    '}';
        }
    }

    /**
     * A per-instance counter with no JSON key.
     */
    private int page = 0;

    /**
     * Post-increment returns the current page and then advances it, so successive calls give 0, 1,
     * 2; every call uses up a page, even one made only to read the value.
     */
    public int getPage() {
        return page++;
    }

    private String hotWord;

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }

    public String getHotWord() {
        return hotWord;
    }

    /**
     * Optional entry block from key "ic"; all its fields stay null when their keys are absent, and
     * supportEntry accepts it only when cp equals EntryCpId.TT and contentIds is not empty.
     */
    public static class EntryContent implements Serializable {
        public String getCp() {
            return cp;
        }

        public String getName() {
            return name;
        }

        public String getAppId() {
            return appId;
        }

        public String getAdId() {
            return adId;
        }

        public String getContentIds() {
            return contentIds;
        }

        @SerializedName("cp")
        private String cp;
        @SerializedName("name")
        private String name;
        @SerializedName("appId")
        private String appId;
        @SerializedName("adId")
        private String adId;
        @SerializedName("ctnId")
        private String contentIds;
    }

    public void setReqCount(int reqCount) {
        this.reqCount = reqCount;
    }

    public int getReqCount() {
        return reqCount;
    }


    public EntryContent getEntryContent() {
        return entryContent;
    }

    public int getEntryFirstIndex() {
        return entryFirstIndex;
    }

    public int getEntryIndexInterval() {
        return entryIndexInterval;
    }

    /**
     * Every condition must hold: entryFirstIndex 3, entryIndexInterval 5, non-empty contentIds and
     * cp equal to EntryCpId.TT still give false if DPHolder reports no SDK support, and the
     * default -1 for either index also gives false; the DPHolder call is last, so it runs only
     * once the config part passes.
     */
    public boolean supportEntry() {
        EntryContent ec = getEntryContent();
        // 入口对象及内容id不能为空，且仅支持穿山甲入口
        return ec != null && !TextUtils.isEmpty(ec.getContentIds())
                && getEntryIndexInterval() >= 0 && getEntryFirstIndex() >= 0
                && EntryCpId.TT.equals(ec.getCp()) && DPHolder.getInstance().isSupportDpSdk();
    }
}
