/*
 * Holds one feed channel's configuration, read from JSON through short Gson keys, and answers
 * which content source and access route the channel uses. Most predicates require accessType 1 and
 * then test either the numeric accessCp or the cpKey string against the CpId constants.
 * getBaiduMixed, supportEntry and the hot-word and local checks also consult shared singletons or
 * a parsed channel id. Besides the configuration it keeps per-channel runtime state: an externally
 * set final weight, a page counter that advances on every read, a request count and a hot word.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuChannel;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.tt.DPHolder;

import java.io.Serializable;
import java.util.List;

/**
 * The implicit no-arg constructor lets Gson build instances through it, so the field initializers
 * run and a missing key keeps its default: -1 for sort, weight and the entry indexes, "default"
 * for positionId, and "" for the id strings.
 */
public class ChannelBean implements Serializable {


    /**
     * i : 频道id 对应cp中的唯一id， 对于百度，id传百度频道id；对于头条，id传头条频道code
     * n : 频道名
     * s : 排序
     * at : 频道接入方式：api:0, sdk:1
     * ac : 对应cp 百度：14 头条：41
     * cp : 对应cp 百度：xiaodushipin 头条：chuanshanjia-xiaoshipin
     * pid : 广告id
     * w : 流量分配的权重 (百分比，主要针对同cp多频道)
     * wc : 流量分配的权重系数 (百分比，针对多个cp)
     * pms : ak [string]百度联盟ak
     * pms : sk [string]百度联盟sk
     * pms : appSid [string] 百度联盟appsid
     * pms : ccn [string] 百度sdk sub_channel_id
     * pms : TTAppId [string] 穿山甲AppId
     * is : 信息流广告 第一条广告 索引 [int] （0开始代表第一条就是广告）
     * ii : 信息流广告 条目间隔 [int] 例如=0 代表每一条都插入一个广告
     * vol : 频道只显示视频 [boolean] 0不显示（默认）；1显示；
     * vba 列表底部广告id（非必需）
     * ia 插屏广告id （信息流底部插屏广告）
     * la 列表页信息流ad
     **/


    @SerializedName("i")
    private String id = "";
    @SerializedName("n")
    private String name = "";
    @SerializedName("s")
    private int sort = -1;
    @SerializedName("at")
    private int accessType = -1;
    @SerializedName("ac")
    private int accessCp = -1;
    @SerializedName("cp")
    private String cpKey = "";
    @SerializedName("sci")
    private String sdkChannelId = "";
    /**
     * Starts as "default" rather than empty, so a missing "pid" still yields a non-empty value.
     */
    @SerializedName("pid")//单一广告位ID
    private String positionId = "default";
    /**
     * Stays null when "lar" is absent, so callers must check it before iterating.
     */
    @SerializedName("lar")//LIST AD RULE 规则
    @Nullable
    private List<Integer> listADPositionIds;
    @SerializedName("la")//LIST AD 广告ID
    @Nullable
    private String listADPlaceId;
    @SerializedName("ia")//插屏广告id （信息流底部插屏广告）
    @Nullable
    private String interstitialADPlaceId;
    @SerializedName("dp")
    private int directPlay;
    @SerializedName("apv")
    private int autoPlayVideo;
    /**
     * weight and weightCoefficient stay -1 without their keys, which callers can tell apart from a
     * real 0 percentage.
     */
    @SerializedName("w")
    private int weight = -1;
    @SerializedName("wc")
    private int weightCoefficient = -1;
    /**
     * supportEntry needs both entry indexes to be 0 or more, so the -1 default switches the entry
     * feature off when "is" or "ii" is missing.
     */
    @SerializedName("is")
    private int entryFirstIndex = -1;
    @SerializedName("ii")
    private int entryIndexInterval = -1;
    @SerializedName("ic")
    private EntryContent entryContent;
    @SerializedName("vs")
    private int videoTitleStyle = -1;//视频标题样式， 1：标题 2：标题+简介 3：大字体标题 -1数据异常


    @SerializedName("vol")
    private int onlyVideo = 0;//频道只显示视频 [boolean] 0不显示（默认）；1显示；

    @SerializedName("vba")
    private String videoBottomAdId;

    @SerializedName("acr")
    private List<Integer> jjApiNewsIndex;

    @SerializedName("fb")
    private int topicEnable = 0; //是否启用图集广告

    @SerializedName("fbt")
    private int topicAggEnable = 0;  //是否启用图集聚合模式(孰优孰劣)


    @Expose
    @SerializedName("bam")
    private int baiduMixed = 0;

    /**
     * True only when "bam" is exactly 1 and the global PrireRaStream config also reports
     * isSupportImgTxtVideoMixed; for example bam=1 with that config flag off gives false.
     */
    public boolean getBaiduMixed() {
        return baiduMixed ==1&& PrireRaStream.getInstance().getPrireRaConfig().isSupportImgTxtVideoMixed();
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

    @Expose
    @SerializedName("bamr")
    private int baiduMixedDefRate; // 比率
    @Expose
    @SerializedName("bamw")
    private String baiduMixedWeight; // 按比例混插
    /**
     * Only 1 counts as enabled; any other number read from "fbt", such as 2, reads false.
     */
    public boolean isTopicAggEnable() {
        return topicAggEnable == 1;
    }

    public boolean isTopicEnable() {
        return topicEnable == 1;
    }


    /**
     * finalWeight has no short key like the other fields; it is filled in here and otherwise only
     * read by getFinalWeight and toString.
     */
    public void setFinalWeight(double finalWeight) {
        this.finalWeight = finalWeight;
    }


    private double finalWeight;

    /**
     * Stores the boolean in the same 1/0 int form the JSON uses, so isTopicAggEnable then returns
     * exactly the value passed.
     */
    public void setTopicAggEnable(boolean topicAggEnable) {
        this.topicAggEnable = topicAggEnable ? 1 : 0;
    }

    public void setTopicEnable(boolean topicEnable) {
        this.topicEnable = topicEnable ? 1 : 0;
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

    public String getVideoBottomAdId() {
        return videoBottomAdId;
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

    /**
     * 此字段控制是否 自动播放视频开关，和频道只显示视频控制开关级别是独立的
     */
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

    /**
     * Holds the SDK keys and app ids from the "pms" object; every string except bdSubChannelId
     * starts as "", so absent keys read as empty rather than null.
     */
    public static class SDKBean implements Serializable {

        @SerializedName("ak")
        private String ak = "";
        @SerializedName("sk")
        private String sk = "";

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

        @SerializedName("appSid")
        private String appSid = "";
        @SerializedName("ccn")
        private String bdSubChannelId;
        @SerializedName("TTAppId")
        private String TTAppId = "";

        public String getAppSid() {
            return appSid;
        }

        public String getBdSubChannelId() {
            return bdSubChannelId;
        }

        public String getTTAppId() {
            return TTAppId;
        }

        @SerializedName("KsAppId")
        private String KsAppId = "";

        public String getKsAppId() {
            return KsAppId;
        }

        /**
         * Leaves out bdSubChannelId and KsAppId.
         */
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

        @SerializedName("appid")
        private String appid = "";

    }

    /**
     * Leaves out the SDK bean, entry content, video and topic flags and the runtime counters.
     */
    @Override
    public String toString() {
        return ChannelBean.class.getSimpleName() + " { " + "id=" + id +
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
                " " + "} ";
    }

    /**
     * Entry settings from "ic"; supportEntry reads its cp and ctnId values, and the fields have no
     * initializers, so absent keys stay null.
     */
    public static class EntryContent implements Serializable {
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
    }

    /**
     * 是否相同channel
     */

    public boolean isSameChannel(MultiChannel channel) {
        // All three of id, name and sort must agree; the same id and name with sort 1 versus 2
        // count as different channels.
        return this.id.equals(channel.getId()) && this.name.equals(channel.getName()) && this.sort == channel.getSort();
    }

    public boolean isBDChannel() {
        // Either the numeric "ac" value or the "cp" key can name the source, but only together
        // with accessType 1; ac=14 with an empty cp and at=1 gives true, while the same values
        // with at=0 give false.
        return (accessCp == CpId.CP_BDV_CHANNEL || CpId.CP_KEY_BDV_CHANNEL.equals(cpKey)) && accessType == 1;
    }

    public boolean isBdCpuVideoChannel() {
        return (accessCp == CpId.CP_BD_CPU_VIDEO || CpId.CP_KEY_BD_CPU_VIDEO.equals(cpKey)) && accessType == 1;
    }

    public boolean isBdCpuH5Channel() {
        return (accessCp == CpId.CP_BD_CPU_H5 || CpId.CP_KEY_BD_CPU_H5.equals(cpKey)) && accessType == 1;
    }

    public boolean isBdCpuNativeChannel() {
        return (accessCp == CpId.CP_BD_CPU_NATIVE || CpId.CP_KEY_BD_CPU_NATIVE.equals(cpKey)) && accessType == 1;
    }

    public boolean isBdCpuNovelChannel() {
        // This check and the TT checks below match cpKey alone, so a channel that carries only a
        // numeric accessCp, such as CP_TT_NEWS, without the key is not recognised.
        return CpId.CP_KEY_BD_CPU_NOVEL.equals(cpKey) && accessType == 1;
    }

    public boolean isTTSmallVideoChannel() {
        return CpId.CP_KEY_TT_SMALL_VIDEO.equals(cpKey) && accessType == 1;
    }

    public boolean isTTNewsContentChannel() {
        return (CpId.CP_KEY_TT_NEWS.equals(cpKey) || CpId.CP_KEY_TT_VIDEO.equals(cpKey)) && accessType == 1;
    }

    public boolean isTTNovelChannel() {
        return CpId.CP_KEY_TT_NOVEL.equals(cpKey) && accessType == 1;
    }

    public boolean isTTDramaChannel() {
        return CpId.CP_KEY_TT_DRAMA.equals(cpKey) && accessType == 1;
    }


    public boolean isHotWordChannel() {
        // Narrows the native-content channel by its sdkChannelId: the string is parsed with
        // CommonUtils.parseInt, with 0 as the second argument, and compared with
        // CpuChannel.CHANNEL_HOT; isLocalChannel does the same against CHANNEL_LOCAL.
        return isBdCpuNativeChannel() && CommonUtils.parseInt(getSdkChannelId(),0) == CpuChannel.CHANNEL_HOT.getValue();
    }

    public boolean isLocalChannel() {
        return isBdCpuNativeChannel() && CommonUtils.parseInt(getSdkChannelId(),0) == CpuChannel.CHANNEL_LOCAL.getValue();
    }

    /**
     * 本地资讯频道
     */
    public boolean isYilanChannel() {
        // Matches the key alone, with no accessType or accessCp condition.
        return CpId.CP_KEY_YI_LAN.equals(cpKey);
    }

    public boolean isAccessTypeApi() {
        // 0 marks the API route and 1 the SDK route that the predicates above require; the unset
        // -1 fits neither.
        return accessType == 0;
    }

    public int getEntryFirstIndex() {
        return entryFirstIndex;
    }

    public int getEntryIndexInterval() {
        return entryIndexInterval;
    }

    /**
     * The field shares its name with the nested type; in new SDKBean() below, the name resolves to
     * the type.
     */
    @SerializedName("pms")
    private SDKBean SDKBean;

    public ChannelBean.SDKBean getSDKBean() {
        // Creates and stores an empty bean on first access, so callers never get null and later
        // setters on the returned bean stay attached to this channel.
        if (SDKBean == null) {
            SDKBean = new SDKBean();
        }
        return SDKBean;
    }

    public void setSDKBean(ChannelBean.SDKBean SDKBean) {
        this.SDKBean = SDKBean;
    }

    public EntryContent getEntryContent() {
        return entryContent;
    }

    /**
     * Needs all of the following: entry content with a non-empty ctnId (TextUtils.isEmpty also
     * treats null as empty), a first index and an interval of at least 0, a cp equal to
     * EntryCpId.TT, and DPHolder supporting its SDK. For example, is=0 and ii=0 pass the index
     * checks, while the -1 defaults fail them.
     */
    public boolean supportEntry() {
        EntryContent ec = getEntryContent();
        return ec != null && !TextUtils.isEmpty(ec.getContentIds()) &&
                getEntryIndexInterval() >= 0 && getEntryFirstIndex() >= 0 && EntryCpId.TT.equals(ec.getCp())
                && DPHolder.getInstance().isSupportDpSdk();
    }


    private int page = 0;


    /**
     * Returns the current page and then advances it, so successive calls give 0, 1, 2; any read,
     * even for logging, consumes a page.
     */
    public int getPage() {
        return page++;
    }

    /**
     * 频道请求次数
     */
    private int reqCount = 0;

    public void setReqCount(int reqCount) {
        this.reqCount = reqCount;
    }

    public int getReqCount() {
        return reqCount;
    }

    /**
     * Set at runtime through setHotWord and null until then.
     */
    private String hotWord;

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }

    public String getHotWord() {
        return hotWord;
    }


}
