/*
 * Models one feed tab backed by an ordered list of child ChannelBean data sources, together with
 * the tab's ad placement ids, video layout and topic switches. Most type checks look only at the
 * first child, so that child decides what kind of channel the tab is. getNextDataSourceByWeight
 * ranks the children by a weight that shrinks with each request. recordChildChannelCount raises a
 * child's request count after it is used, so a source that is used repeatedly moves down the
 * ranking. A rotating cursor hands out TT content ids one at a time.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.a.infostream.LocationManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuChannel;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import sdk.feed.core.stream.lib.impl.infostream.common.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 栏目实体类
 */

public class MultiChannel implements Serializable {
    public static final String TAG = "InfoStreamChannelBean";

    /**
     * These are the four accepted video title layouts. isValidVideoLayoutStyle accepts exactly the
     * values 1 to 4, and mVideoLayoutStyle starts at 1.
     */
    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT = 1;
    public static final int VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN = 2;
    public static final int VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT = 3;
    public static final int VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN = 4;
    public static final int ACCESS_TYPE_API = 0;
    public static final int ACCESS_TYPE_SDK = 1;

    /**
     * Id, name and sort together are what isSameChannel compares. Id and name start as empty
     * strings rather than null, and sort starts at -1 until it is set.
     */
    private String mChannelId = "";
    private String mChannelName = "";
    private int mSort = -1;
    private String mPositionId = "default";
    private String mListAdId;
    private String mInterstitialAdId;
    private String mVideoBottomAdId;
    private int mDirectPlay;
    private int mVideoLayoutStyle = VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT;
    private boolean mIsAutoPlayVideo;
    private List<Integer> mListAdPositionIds;
    /**
     * Child data sources in their configured order. The list starts empty and only grows through
     * addChannel, and index 0 drives every type check in this class.
     */
    private List<ChannelBean> mChildChannels = new ArrayList<>();
    private boolean mIsNativeContent;
    /**
     * Cursor for getNextTTContentId. It only ever increases, and the modulo there keeps each
     * lookup inside the id list.
     */
    private int mLastEntryIndex = 0;
    private List<Long> mTTContentIds = null;
    private List<Integer> mJjApiNewsIndex;
    private boolean topicEnable;
    private boolean topicAggEnable;
    private boolean baiduMixed = false;//是否为百度混合视频流
    private int baiduMixedDefRate;//图文浓度（百分比）
    private String baiduMixedWeight;

    public boolean isBaiduMixed() {
        // Returns true only when the tab is flagged as mixed and the global PrireRaStream config
        // also supports image-text-video mixing, so the flag alone is not enough.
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

    public void setBaiduMixedDefRate(int defRate) {
        this.baiduMixedDefRate = defRate;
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
        // A native-content tab always reports false here, whatever its first child is, and a tab
        // without children also reports false.
        if (!mIsNativeContent && getChannelSize() > 0) {
            return mChildChannels.get(0).isBDChannel();
        }
        return false;
    }

    public boolean isTTSmallVideoChannel() {
        // Unlike the Bd and novel checks, the TT small video, news and drama checks ignore
        // mIsNativeContent and look only at the first child.
        if (getChannelSize() > 0) {
            return mChildChannels.get(0).isTTSmallVideoChannel();
        }
        return false;
    }

    public boolean isTTNewsContentChannel() {
        if (getChannelSize() > 0) {
            return mChildChannels.get(0).isTTNewsContentChannel();
        }
        return false;
    }

    public boolean isTTDramaChannel() {
        if (getChannelSize() > 0) {
            return mChildChannels.get(0).isTTDramaChannel();
        }
        return false;
    }

    public boolean isBdCpuVideoChannel() {
        if (!mIsNativeContent && getChannelSize() > 0) {
            return mChildChannels.get(0).isBdCpuVideoChannel();
        }
        return false;
    }

    public boolean isBdCpuH5Channel() {
        if (!mIsNativeContent && getChannelSize() > 0) {
            return mChildChannels.get(0).isBdCpuH5Channel();
        }
        return false;
    }

    public boolean isBdCpuNovelChannel() {
        if (!mIsNativeContent && getChannelSize() > 0) {
            return mChildChannels.get(0).isBdCpuNovelChannel();
        }
        return false;
    }

    public boolean isTTNovelChannel() {
        if (!mIsNativeContent && getChannelSize() > 0) {
            return mChildChannels.get(0).isTTNovelChannel();
        }
        return false;
    }

    public boolean isHotWordChannel() {
        // This goes through getFirstChannel, so a tab without children throws
        // IndexOutOfBoundsException. The child's SDK channel id is parsed to an int, with 0 passed
        // as the fallback, and compared with the hot channel value.
        ChannelBean ret = getFirstChannel();
        return ret.isBdCpuNativeChannel() && CommonUtils.parseInt(ret.getSdkChannelId(), 0) == CpuChannel.CHANNEL_HOT.getValue();
    }

    public boolean isLocalChannel() {
        // Same test as isHotWordChannel, but against the local channel value. getPageTitle and
        // getCity both depend on it.
        ChannelBean ret = getFirstChannel();
        return ret.isBdCpuNativeChannel() && CommonUtils.parseInt(ret.getSdkChannelId(), 0) == CpuChannel.CHANNEL_LOCAL.getValue();
    }

    public void addChannel(ChannelBean bean) {
        mChildChannels.add(bean);
    }

    public List<ChannelBean> getNextDataSourceByWeight() {
        return getNextDataSourceByWeight(false);
    }

    //拿出全部栏目资源的最终排序结果
    public List<ChannelBean> getNextDataSourceByWeight(boolean onlyAPI) {
        // Every child gets its final weight recomputed and stored, including children that onlyAPI
        // filters out. The result is a new list, so sorting it leaves the order of mChildChannels
        // untouched.
        final int len = mChildChannels.size();
        List<ChannelBean> result = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            ChannelBean channelBean = mChildChannels.get(i);
            int count = channelBean.getReqCount();
            //最终权重 = 权重 * (权重系数/100)^请求次数
            double value = channelBean.getWeight() * Math.pow((channelBean.getWeightCoefficient() / 100f), count);
            DebugLogUtil.d(TAG, "getNextDataSourceByWeight " + channelBean + ", count:" + count + ", value:" + value);
            channelBean.setFinalWeight(value);
            // With onlyAPI set, only children whose isAccessTypeApi is true are kept; otherwise
            // every child is returned.
            if (onlyAPI) {//只需要jiapi
                if (channelBean.isAccessTypeApi()) {
                    result.add(channelBean);
                }
            } else {//只需要sdk和api
                result.add(channelBean);
            }
        }
        //按最终权重从大到小排列
        if (result.size() > 1) {
            // A list with zero or one element is not sorted. The comparator puts the larger final
            // weight first, so the first element is the preferred source.
            Collections.sort(result, new Comparator<ChannelBean>() {
                @Override
                public int compare(ChannelBean o1, ChannelBean o2) {
                    if (o1.getFinalWeight() > o2.getFinalWeight()) {
                        return -1;
                    }
                    return 1;
                }
            });
        }
        DebugLogUtil.d(TAG, "getNextDataSourceByWeight result:" + result);
        return result;
    }

    /**
     * Requires at least one child: on an empty tab, get(0) throws IndexOutOfBoundsException.
     */
    public ChannelBean getFirstChannel() {
        final ChannelBean ret = mChildChannels.get(0);
        return ret;
    }

    public void recordChildChannelCount(Context ctx, final ChannelBean resp) {
        DebugLogUtil.d(TAG, "recordChildChannelCount " + resp);
        // Each call adds one to the child's request count. When the child's coefficient is below
        // 100, this lowers its next final weight, which is what rotates sources in the ranking.
        resp.setReqCount(resp.getReqCount() + 1);
    }

    public static boolean isValidVideoLayoutStyle(int style) {
        // Accepts only the four VIDEO_TITLE constants, 1 through 4. setVideoLayoutStyle does not
        // call this check.
        return style == VIDEO_TITLE_EXTERNAL_WIDTH_WRAP_CONTENT
                || style == VIDEO_TITLE_EXTERNAL_WIDTH_MATCH_SCREEN
                || style == VIDEO_TITLE_INTERNAL_WIDTH_WRAP_CONTENT
                || style == VIDEO_TITLE_INTERNAL_WIDTH_MATCH_SCREEN;
    }

    public String getId() {
        return mChannelId;
    }

    public void setId(String id) {
        mChannelId = id;
    }

    public String getName() {
        return mChannelName;
    }

    public String getPageTitle() {
        // For the local channel, the title becomes the located city when one is known. Otherwise,
        // and for every other channel, the configured name is used.
        if (isLocalChannel()) {
            String cityName = LocationManager.getInstance().getCityName();
            if (!TextUtils.isEmpty(cityName)) {
                return cityName;
            }
        }
        return mChannelName;
    }

    @Nullable
    public String getCity() {
        // Returns a city only for the local channel, falling back to a fixed label when the
        // location has no city name. Every other channel gets null.
        if (isLocalChannel()) {
            String cityName = LocationManager.getInstance().getCityName();
            if (TextUtils.isEmpty(cityName)) {
                cityName = "本地";
            }
            return cityName;
        }
        return null;
    }

    public void setName(String name) {
        mChannelName = name;
    }

    public int getSort() {
        return mSort;
    }

    public void setSort(int sort) {
        mSort = sort;
    }

    public String getPositionId() {
        return mPositionId;
    }

    public void setPositionId(String positionId) {
        mPositionId = positionId;
    }

    @Nullable
    public List<Integer> getListADPositionIds() {
        return mListAdPositionIds;
    }

    @Nullable
    public String getListADPlaceId() {
        return mListAdId;
    }

    @Nullable
    public String getInterstitialADPlaceId() {
        return mInterstitialAdId;
    }

    public void setInterstitialADPlaceId(@Nullable String interstitialADPlaceId) {
        mInterstitialAdId = interstitialADPlaceId;
    }

    public void setDirectPlay(int directPlay) {
        mDirectPlay = directPlay;
    }

    public boolean isDirPlayChannel() {
        // Only the value 1 counts as direct play; any other stored value, including the default 0,
        // means off.
        return mDirectPlay == 1;
    }

    public boolean isAutoPlayVideo() {
        return mIsAutoPlayVideo;
    }

    public void setAutoPlayVideo(boolean isAutoPlayVideo) {
        this.mIsAutoPlayVideo = isAutoPlayVideo;
    }

    public void setListADPlaceId(@Nullable String listADPlaceId) {
        mListAdId = listADPlaceId;
    }

    public void setListADPositionIds(@Nullable List<Integer> listADPositionIds) {
        mListAdPositionIds = listADPositionIds;
    }

    public void setVideoBottomAdId(String videoBottomAdId) {
        mVideoBottomAdId = videoBottomAdId;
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

    public void setJjApiNewsIndex(List<Integer> newsIndex) {
        mJjApiNewsIndex = newsIndex;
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
        // Includes identity, ad ids and children, but leaves out the layout, topic, Baidu mixed
        // and TT fields.
        return MultiChannel.class.getSimpleName() + " { id=" + mChannelId
                + " name=" + mChannelName
                + " sort=" + mSort
                + " positionId=" + mPositionId
                + " listADPositionIds=" + mListAdPositionIds
                + " listADPlaceId=" + mListAdId
                + " interstitialADPlaceId=" + mInterstitialAdId
                + " directPlay=" + mDirectPlay
                + " mChildChannels=" + mChildChannels + " } ";
    }

    public boolean isSameChannel(MultiChannel channel) {
        // Id, name and sort must all match, and the argument must not be null.
        return mChannelId.equals(channel.getId()) && mChannelName.equals(channel.getName()) && mSort == channel.getSort();
    }

    public void setTTContentIds(List<Long> ttContentIds) {
        mTTContentIds = ttContentIds;
    }

    public List<Long> getTTContentIds() {
        return mTTContentIds;
    }

    public long getNextTTContentId() {
        // Works round-robin: with ids [a, b, c], successive calls return a, b, c, a. An empty list
        // returns 0 without moving the cursor.
        if (!CommonUtils.isEmpty(mTTContentIds)) {
            int index = mLastEntryIndex % mTTContentIds.size();
            mLastEntryIndex++;
            return mTTContentIds.get(index);
        }
        return 0;
    }

    public boolean hasJiApiChannel() {
        // Returns true as soon as any child is an API access source, and false for a tab with no
        // children.
        for (int i = 0; i < mChildChannels.size(); i++) {
            final ChannelBean c = mChildChannels.get(i);
            if (c.isAccessTypeApi()) {
                return true;
            }
        }
        return false;
    }

}
