/*
 * Holds the settings of one aggregated feed channel together with the ordered list of child
 * ChannelBean sources that feed it. The channel-kind checks such as isBDChannel, isTTNovelChannel
 * and isLocalChannel read only the first child, so the first child added decides what kind of
 * channel this is. Callers rank the children with getNextDataSourceByWeight, which scales each
 * child's weight down by how often it has already been requested. After a source is used,
 * recordChildChannelCount bumps its request count, so its score shrinks at the next ranking
 * whenever its coefficient is below 100. Ad places, layout style, play options and a rotating
 * content-id cursor are kept as plain per-channel state.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.infostream.LocationManager;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuChannel;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聚合频道
 */
public class MultiChannel implements Serializable {

    public static final String TAG = "InfoStreamChannelBean";

    /**
     * 横屏模式（默认）：将视频标题放置在视频外部，视频宽度为wrap_content
     */
    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT = 1;
    /**
     * 横屏模式：将视频标题放置在视频外部，视频宽度为match_parent
     */
    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN = 2;
    /**
     * 横屏模式：将视频标题放置在视频内部，视频宽度为wrap_content
     */
    public static final int VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT = 3;
    /**
     * 横屏模式：将视频标题放置在视频内部，视频宽度为match_parent
     */
    public static final int VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN = 4;


    /** 频道接入方式：API */
    public static final int ACCESS_TYPE_API = 0;
    /** 频道接入方式：SDK */
    public static final int ACCESS_TYPE_SDK = 1;

    private String mChannelId = "";//聚合频道id
    private String mChannelName = "";//聚合频道名称
    /**
     * Stays "default" until setPositionId replaces it.
     */
    private String mPositionId = "default";
    private String mListAdId;//聚合频道原生广告id
    private List<Integer> mListAdPositionIds;//聚合频道原生广告展示位置
    private String mInterstitialAdId;//聚合频道信息流浮层id
    /**
     * Only the value 1 counts as enabled in isDirPlayChannel; any other number means off.
     */
    private int mDirectPlay;//是否无缝滑动
    /**
     * Starts at -1 until setSort is called, and is one of the three values isSameChannel compares.
     */
    private int mSort = -1;//聚合频道排序
    private int mVideoLayoutStyle = VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT;//定义视频的标题与宽度样式
    private boolean mIsAutoPlayVideo;
    private String mVideoBottomAdId;//视频底部悬浮原生广告位id
    private boolean topicEnable; //聚搜
    private boolean topicAggEnable;//aggsearch 主动聚搜
    private boolean baiduMixed = false; //百度图文混排
    private int baiduMixedDefRate; //百度图文混排默认配比
    private String baiduMixedWeight; //百度混排黄金位配置
    private boolean mIsNativeContent;
    /**
     * Starts empty and is never replaced, only appended to by addChannel, so it is never null. Its
     * order matters, because index 0 decides the channel kind.
     */
    private List<ChannelBean> mChildChannels = new ArrayList<>();
    /**
     * Null until setTTContentIds is called; getNextTTContentId returns 0 while it is null or
     * empty.
     */
    private List<Long> mTTContentIds = null;//头条内容的ID
    /**
     * Cursor for getNextTTContentId. It grows by one on every successful call and is wrapped into
     * range with a modulo.
     */
    private int mLastEntryIndex = 0;
    private List<Integer> mJjApiNewsIndex; //返回含广咨插入位置

    public boolean isBaiduMixed() {
        // Both this channel's own flag and the global config's mixed-content support must be true;
        // if either is false, the result is false.
        return baiduMixed && PrireRaStream.getInstance().getPrireRaConfig().isSupportImgTxtVideoMixed();
    }

    public void setBaiduMixed(boolean baiduMixed) {
        this.baiduMixed = baiduMixed;
    }

    public int getBaiduMixedDefRate() {
        return baiduMixedDefRate;
    }

    public void setBaiduMixedWeight(String baiduMixedWeight) {
        this.baiduMixedWeight = baiduMixedWeight;
    }

    public String getBaiduMixedWeight() {
        return baiduMixedWeight;
    }

    public void setBaiduMixedDefRate(int rate){
        baiduMixedDefRate = rate;
    }

    public boolean isNativeContent() {
        return mIsNativeContent;
    }

    public void setNativeContent(boolean nativeContent) {
        mIsNativeContent = nativeContent;
    }

    public int getChannelSize() {
        return mChildChannels.size();
    }

    public boolean isBDChannel() {
        // A native-content channel never reports as this kind, whatever its first child is, and an
        // empty channel gives false.
        if(!mIsNativeContent && getChannelSize() > 0){
            return mChildChannels.get(0).isBDChannel();
        }
        return false;
    }

    public boolean isTTSmallVideoChannel(){
        // Unlike the BD checks, the TT checks ignore mIsNativeContent and look only at the first
        // child.
        if(getChannelSize() > 0){
            return mChildChannels.get(0).isTTSmallVideoChannel();
        }
        return false;
    }

    public boolean isTTNewsContentChannel(){
        if(getChannelSize() > 0){
            return mChildChannels.get(0).isTTNewsContentChannel();
        }
        return false;
    }

    public boolean isTTDramaChannel(){
        if(getChannelSize() > 0){
            return mChildChannels.get(0).isTTDramaChannel();
        }
        return false;
    }

    public boolean isBdCpuVideoChannel() {
        if(!mIsNativeContent && getChannelSize() > 0){
            return mChildChannels.get(0).isBdCpuVideoChannel();
        }
        return false;
    }

    public boolean isBdCpuH5Channel() {
        if(!mIsNativeContent && getChannelSize() > 0){
            return mChildChannels.get(0).isBdCpuH5Channel();
        }
        return false;
    }

    public boolean isBdCpuNovelChannel() {
        if(!mIsNativeContent && getChannelSize() > 0){
            return mChildChannels.get(0).isBdCpuNovelChannel();
        }
        return false;
    }

    public boolean isTTNovelChannel() {
        if(!mIsNativeContent && getChannelSize() > 0){
            return mChildChannels.get(0).isTTNovelChannel();
        }
        return false;
    }

    public boolean isHotWordChannel() {
        // Needs at least one child, since getFirstChannel fails on an empty list. The child's SDK
        // channel id is parsed with a default of 0 and compared with the CpuChannel hot-word
        // value.
        ChannelBean ret = getFirstChannel();
        return ret.isBdCpuNativeChannel() && CommonUtils.parseInt(ret.getSdkChannelId(), 0) == CpuChannel.CHANNEL_HOT.getValue();
    }

    public boolean isLocalChannel() {
        ChannelBean ret = getFirstChannel();
        return ret.isBdCpuNativeChannel() && CommonUtils.parseInt(ret.getSdkChannelId(), 0) == CpuChannel.CHANNEL_LOCAL.getValue();
    }

    /**
     * Appends at the end without checking for duplicates. If the list was empty, this child
     * becomes the one the kind checks read.
     */
    public void addChannel(ChannelBean bean) {
        mChildChannels.add(bean);
    }

    public List<ChannelBean> getNextDataSourceByWeight() {
        return getNextDataSourceByWeight(false);
    }

    /**
     * Gives every child a final weight, optionally keeps only API-access children, and returns
     * them in a new list with the highest final weight first. Callers treat the head of the list
     * as the preferred source.
     */
    public List<ChannelBean> getNextDataSourceByWeight(boolean onlyAPI){
        int len = mChildChannels.size();
        List<ChannelBean> result= new ArrayList<>();

        for(int i = 0;i < len;i++){
            ChannelBean channelBean = mChildChannels.get(i);
            int count = channelBean.getReqCount();
            // The weight decays geometrically with the request count. For example, weight 100,
            // coefficient 80 and count 2 give 100 × 0.8² = 64. The float cast keeps 80/100 from
            // being integer division, which would give 0.
            double value = channelBean.getWeight() * Math.pow(((float) channelBean.getWeightCoefficient()/100), count);
            DebugLogUtil.d(TAG, "getNextDataSourceByWeight " + channelBean + ", count:" + count + ", value:" + value);
            // The final weight is stored on every child, including ones left out by onlyAPI, so
            // their stored value also changes.
            channelBean.setFinalWeight(value);
            if (onlyAPI) {
                if (channelBean.isAccessTypeApi()) {
                    result.add(channelBean);
                }
            } else {
                result.add(channelBean);
            }
        }

        // The sort puts larger final weights first. With zero or one entry there is nothing to
        // order.
        if(result.size() > 1){
            Collections.sort(result, new Comparator<ChannelBean>() {
                @Override
                public int compare(ChannelBean o1, ChannelBean o2) {
                    if (o1.getFinalWeight() > o2.getFinalWeight())
                        return -1;
                    return 1;
                }
            });
        }
        DebugLogUtil.d(TAG, "getNextDataSourceByWeight result:" + result);
        return result;
    }

    public ChannelBean getFirstChannel() {
        // Uses ArrayList.get(0), so it throws IndexOutOfBoundsException when no child has been
        // added.
        ChannelBean ret =  mChildChannels.get(0);
        return ret;
    }

    public void recordChildChannelCount(Context context, ChannelBean resp) {
        DebugLogUtil.d(TAG, "recordChildChannelCount " + resp);
        // Increments the request count stored on the child itself. That count feeds the exponent
        // in getNextDataSourceByWeight, so every call lowers the child's next score when its
        // coefficient is below 100.
        int count = resp.getReqCount();
        count++;
        resp.setReqCount(count);
    }

    /**
     * Accepts exactly the four layout constants, 1 to 4. setVideoLayoutStyle does not call this,
     * so callers must check values themselves.
     */
    public static boolean isValidVideoLayoutStyle(int videoStyle) {
        return videoStyle == VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT ||
                videoStyle == VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN ||
                videoStyle == VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT ||
                videoStyle == VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN;
    }

    public String getId() {
        return mChannelId;
    }

    public void setId(String id) {
        this.mChannelId = id;
    }

    public String getName() {
        return mChannelName;
    }

    /**
     * 获取页面标题，本地频道有城市名时返回城市名。
     * @return 页面标题
     */
    public String getPageTitle() {
        // For a local channel with a known city name, the city name is shown. An empty city name,
        // or any other channel, falls back to the configured channel name.
        if(isLocalChannel()){
            String cityName = LocationManager.getInstance().getCityName();
            if (!TextUtils.isEmpty(cityName)) {
                return cityName;
            }
        }
        return mChannelName;
    }

    @Nullable
    public String getCity(){
        // Returns null for any channel that is not local. A local channel with no city name gets
        // the fixed fallback label, so a local channel never gets null.
        if(isLocalChannel()){
            String cityName = LocationManager.getInstance().getCityName();
            if (TextUtils.isEmpty(cityName)) {
                cityName = "本地";
            }
            return cityName;
        }
        return null;
    }

    public void setName(String name) {
        this.mChannelName = name;
    }

    public int getSort() {
        return mSort;
    }

    public void setSort(int sort) {
        this.mSort = sort;
    }

    public String getPositionId() {
        return mPositionId;
    }

    public void setPositionId(String positionId) {
        mPositionId = positionId;
    }

    /**
     * 获取原生广告展示位置
     * @return
     */
    @Nullable
    public List<Integer> getListADPositionIds(){
        return mListAdPositionIds;
    }
    /**
     * 获取原生广告id
     * @return
     */
    @Nullable
    public String getListADPlaceId(){
        return mListAdId;
    }

    /**
     * 获取信息流浮层广告id
     * @return
     */
    @Nullable
    public String getInterstitialADPlaceId(){
        return mInterstitialAdId;
    }

    public void setInterstitialADPlaceId(@Nullable String interstitialADPlaceId) {
        this.mInterstitialAdId = interstitialADPlaceId;
    }

    public void setDirectPlay(int directPlay) {
        this.mDirectPlay = directPlay;
    }

    public void setAutoPlayVideo(boolean isAutoPlayVideo){
        this.mIsAutoPlayVideo = isAutoPlayVideo;
    }

    /**
     * 判断此频道是否支持无缝滑动
     * @return  true为支持无缝播放；false为不支持。
     */
    public boolean isDirPlayChannel(){
        return mDirectPlay == 1;
    }

    public boolean isAutoPlayVideo() {
        return mIsAutoPlayVideo;
    }

    /**
     * 设置原生广告id
     * @param listADPlaceId
     */
    public void setListADPlaceId(@Nullable String listADPlaceId){
        this.mListAdId = listADPlaceId;
    }

    /**
     * 设置原生广告展示位置
     * @param listADPositionIds
     */
    public void setListADPositionIds(@Nullable List<Integer> listADPositionIds) {
        this.mListAdPositionIds = listADPositionIds;
    }

    public void setVideoBottomAdId(String videoBottomAdId) {
        this.mVideoBottomAdId = videoBottomAdId;
    }

    @Nullable
    public String getVideoBottomAdId() {
        return mVideoBottomAdId;
    }

    public void setVideoLayoutStyle(int videoLayoutStyle) {
        this.mVideoLayoutStyle = videoLayoutStyle;
    }

    public int getVideoLayoutStyle() {
        return mVideoLayoutStyle;
    }

    public void setJjApiNewsIndex(List<Integer> ls){
        mJjApiNewsIndex = ls;
    }

    public List<Integer> getJjApiNewsIndex() {
        return mJjApiNewsIndex;
    }

    public boolean isTopicEnable() {
        return topicEnable;
    }

    public void setTopicEnable(boolean topicEnable) {
        this.topicEnable = topicEnable;
    }

    public boolean isTopicAggEnable() {
        return topicAggEnable;
    }

    public void setTopicAggEnable(boolean topicAggEnable) {
        this.topicAggEnable = topicAggEnable;
    }

    @Override
    public String toString() {
        return MultiChannel.class.getSimpleName() + " { "
                + "id=" + mChannelId
                + " name=" + mChannelName
                + " sort=" + mSort
                + " positionId=" + mPositionId
                + " listADPositionIds=" + mListAdPositionIds
                + " listADPlaceId=" + mListAdId
                + " interstitialADPlaceId=" + mInterstitialAdId
                + " directPlay=" + mDirectPlay
                + " mChildChannels=" + mChildChannels
                + " } ";
    }

    public boolean isSameChannel(MultiChannel channel) {
        // Two channels count as the same when id, name and sort all match; ad, layout and child
        // settings are ignored. A null argument throws a NullPointerException.
        return mChannelId.equals(channel.getId())
                && mChannelName.equals(channel.getName())
                && mSort == channel.getSort();
    }

    public void setTTContentIds(List<Long> ttContentIds) {
        this.mTTContentIds = ttContentIds;
    }

    public List<Long> getTTContentIds() {
        return mTTContentIds;
    }

    public long getNextTTContentId() {
        // Hands out ids round-robin. With three ids, successive calls read indexes 0, 1, 2, then 0
        // again.
        if (!CommonUtils.isEmpty(mTTContentIds)) {
            int index = mLastEntryIndex % mTTContentIds.size();
            mLastEntryIndex += 1;
            return mTTContentIds.get(index);
        }
        return 0;
    }

    public boolean hasJiApiChannel() {
        // Returns true at the first child with API access; an empty child list gives false.
        for (int i = 0; i < mChildChannels.size(); i++) {
            ChannelBean c = mChildChannels.get(i);
            if (c.isAccessTypeApi()) {
                return true;
            }
        }
        return false;
    }
}
