/*
 * Holds the channel list and version from a server response and regroups the channels by ad
 * position id into MultiChannel objects. transformMultiChannel must run after data is filled and
 * before getChannelsByPosId or getAllChannels are read, since it is the only code here that fills
 * the map. Each channel first passes checks that the SDK it needs is present and configured, is
 * then looked up by id within its position's list, and either starts a new MultiChannel, joins an
 * existing one, or is dropped.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuChannel;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.tt.DPHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfoStreamChannelResponse implements Serializable {
    @SerializedName("data")
    private List<ChannelBean> data = new ArrayList<>();
    @SerializedName("ver")
    private long ver = 0;

    /**
     * Returns the live list, not a copy, so a caller's changes affect the next
     * transformMultiChannel run.
     */
    public List<ChannelBean> getDataResp() {
        return data;
    }

    /**
     * Derived state: empty until transformMultiChannel runs, and rebuilt from scratch each time it
     * does.
     */
    @Expose(serialize = false, deserialize = false)
    private HashMap<String, List<MultiChannel>> mAllChannels = new HashMap<>();

    public void transformMultiChannel(Context ctx) {
        DebugLogUtil.d("InfoStreamChannelResponse", "transformMultiChannel");

        // Clearing first makes the call repeatable; without it a second call would merge channels
        // into the lists left by the previous call.
        mAllChannels.clear();
        // Order matters: the first bean with a given id under a position decides that group's
        // settings, so reordering data changes the result.
        for (int i = 0; i < data.size(); i++) {
            ChannelBean channelBean = data.get(i);
            channelToMultiChannel(channelBean, mAllChannels);
        }

        DebugLogUtil.d("InfoStreamChannelResponse", "transformMultiChannel mAllChannels:" + mAllChannels);
    }

    /** 找到对应广告位下所有的频道, 不保证非空 **/
    @Nullable
    public List<MultiChannel> getChannelsByPosId(String posId) {
        // Returns null when no channel with that position id passed the filters.
        return mAllChannels.get(posId);
    }

    public HashMap<String, List<MultiChannel>> getAllChannels() {
        return mAllChannels;
    }

    public long getVer() {
        return ver;
    }

    public void setVer(long ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        return MultiChannel.class.getSimpleName() + " { "
                + "data=" + data + " "
                + "ver=" + ver + " } ";
    }

    /**
     * 把多个相同广告位id的单渠道合并为多渠道
     */
    private static void channelToMultiChannel(ChannelBean bean,
                                              HashMap<String, List<MultiChannel>> map) {
        /**
         * 如果是百度内容，但是没接入百度，则过滤掉
         */
        if (bean.isBdCpuH5Channel() ||
                bean.isBdCpuNativeChannel() ||
                bean.isBdCpuVideoChannel()) {
            // An H5, native or video content channel is kept only when the CPU SDK is supported
            // and the bean carries an app sid.
            if (!( CpuManager.getInstance()
                    .isSupportCpuSdk() && CpuUtils.hasCpuAppSid(bean))) {
                DebugLogUtil.d("InfoStreamChannelResponse", "channelToMultiChannel 百度内容联盟 不合法");
                return;
            }
        }

        // Novel channels need both the novel SDK and an app sid; the two checks are separate so
        // that each failure logs its own reason.
        if (bean.isBdCpuNovelChannel()) {
            if (!CpuManager.getInstance().isSupportCpuNovelSdk()) {
                DebugLogUtil.d("InfoStreamChannelResponse", "channelToMultiChannel 百度内容联盟-小说 不合法, 未集成小说SDK");
                return;
            }

            if (!CpuUtils.hasCpuAppSid(bean)) {
                DebugLogUtil.d("InfoStreamChannelResponse", "channelToMultiChannel 百度内容联盟-小说 不合法, 未下发appSid");
                return;
            }
        }

        // 穿山甲内容小说的过滤逻辑
        if (bean.isTTNovelChannel()) {
            if (!DPHolder.getInstance().isSupportNovelSdk()) {
                DebugLogUtil.d("InfoStreamChannelResponse", "channelToMultiChannel 穿山甲内容小说 不合法：宿主未集成穿山甲小说SDK");
                return;
            }

            // getSDKBean() is called without a null check, so a bean of this kind must carry SDK
            // settings.
            if (TextUtils.isEmpty(bean.getSDKBean().getTTAppId())) {
                DebugLogUtil.d("InfoStreamChannelResponse", "channelToMultiChannel 穿山甲内容小说 不合法：没有配置 TTAppId");
                return;
            }
        }

        // 穿山甲内容小视频、新闻的过滤逻辑
        if (bean.isTTSmallVideoChannel() || bean.isTTNewsContentChannel()) {
            if (!DPHolder.getInstance().isSupportDpSdk()) {
                DebugLogUtil.d("InfoStreamChannelResponse", "channelToMultiChannel 穿山甲内容 不合法：宿主未集成穿山甲内容SDK");
                return;
            }

            if (TextUtils.isEmpty(bean.getSDKBean().getTTAppId())) {
                DebugLogUtil.d("InfoStreamChannelResponse", "channelToMultiChannel 穿山甲内容 不合法：没有配置 TTAppId");
                return;
            }
        }

        String key = bean.getId();
        String posId = bean.getPositionId();
        // The position's list is created only after the bean has passed every filter, so a
        // position whose channels were all rejected never gets a key.
        List<MultiChannel> list = map.get(posId);
        if (list == null) {
            list = new ArrayList<>();
            map.put(posId, list);
        }

        boolean isNativeContent = isNativeContent(bean);
        // A native CPU channel whose SDK channel id parses to the hot-channel value counts as the
        // hot-word channel, with 0 passed to parseInt as the fallback.
        boolean isCpuHotWordChannel = bean.isBdCpuNativeChannel() && CommonUtils.parseInt(bean.getSdkChannelId(), 0) == CpuChannel.CHANNEL_HOT.getValue();

        MultiChannel foundChannel = findMultiChannel(list, key);

        // A repeated hot-word channel is dropped outright, so only the first such bean under an id
        // is used.
        if (isCpuHotWordChannel && foundChannel != null) {
            return;
        }


        if (foundChannel == null) {
            foundChannel = new MultiChannel();

            foundChannel.setNativeContent(isNativeContent);

            foundChannel.setId(bean.getId());
            foundChannel.setName(bean.getName());
            foundChannel.setPositionId(bean.getPositionId());
            foundChannel.setSort(bean.getSort());
            foundChannel.setListADPlaceId(bean.getListADPlaceId());
            foundChannel.setListADPositionIds(bean.getListADPositionIds());
            foundChannel.setVideoBottomAdId(bean.getVideoBottomAdId());
            foundChannel.setInterstitialADPlaceId(bean.getInterstitialADPlaceId());
            foundChannel.setDirectPlay(bean.getDirectPlay());
            foundChannel.setAutoPlayVideo(bean.isAutoPlayVideo());
            // A title style that fails the validity check falls back to layout style 4.
            foundChannel.setVideoLayoutStyle(MultiChannel.isValidVideoLayoutStyle(bean.getVideoTitleStyle()) ? bean.getVideoTitleStyle() : 4);
            foundChannel.setJjApiNewsIndex(bean.getJjApiNewsIndex());
            foundChannel.setTopicEnable(bean.isTopicEnable());
            foundChannel.setTopicAggEnable(bean.isTopicAggEnable());

            // 百度内容混出
            foundChannel.setBaiduMixed(bean.getBaiduMixed());
            foundChannel.setBaiduMixedDefRate(bean.getBaiduMixedDefRate());
            foundChannel.setBaiduMixedWeight(bean.getBaiduMixedWeight());


            // 穿山甲内容 直出频道ids
            if (bean.supportEntry()) {
                List<Long> contentIds = new ArrayList<>();
                List<String> cids = CommonUtils.stringToList(bean.getEntryContent().getContentIds(), ",");
                for (int i = 0; i < cids.size(); i++) {
                    long tmp_id =  CommonUtils.parseLong(cids.get(i), 0);
                    if (tmp_id != 0) {
                        contentIds.add(tmp_id);
                    }
                }

                foundChannel.setTTContentIds(contentIds);
            }

            list.add(foundChannel);

            // 添加单渠道数据 放到 多渠道中
            foundChannel.addChannel(bean);
        } else {
            // A later bean with an id already seen joins the group only when it or the group is
            // native content; any other duplicate is discarded, so two non-native beans with the
            // same id under one position leave only the first in the group.
            if (isNativeContent || foundChannel.isNativeContent()) {
                foundChannel.addChannel(bean);
            }
        }
    }

    // 是否内容渠道
    public static boolean isNativeContent(ChannelBean bean) {
        // True for a native CPU channel or a channel accessed through the API.
        if (bean.isBdCpuNativeChannel() || bean.isAccessTypeApi()) {
            return true;
        }

        return false;
    }

    private static MultiChannel findMultiChannel(List<MultiChannel> list, String targetId) {
        MultiChannel foundMultiChannel = null;
        for (int i = 0; i < list.size(); i++) {
            MultiChannel multiChannel = list.get(i);
            // Linear search that returns the first id match or null; targetId must not be null
            // because equals is called on it.
            if (targetId.equals(multiChannel.getId())) {
                foundMultiChannel = multiChannel;
                break;
            }
        }
        return foundMultiChannel;
    }
}
