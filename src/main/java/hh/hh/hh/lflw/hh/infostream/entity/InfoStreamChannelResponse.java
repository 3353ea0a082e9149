/*
 * Holds a channel response mapped by Gson from the data and ver keys, and turns it into a lookup
 * from position id to MultiChannel groups. transformMultiChannel has to run after data is filled;
 * until then getChannelsByPosId returns null and getAllChannels returns an empty map. Each
 * ChannelBean must pass SDK-support checks or it is dropped. Beans sharing an id within one
 * position collapse into one MultiChannel whose settings come from the first such bean, and later
 * beans are attached only in native-content cases.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuChannel;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuUtils;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.tt.DPHolder;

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
     * Returns the list field itself, so changes made by the caller alter what the next
     * transformMultiChannel reads.
     */
    public List<ChannelBean> getDataResp() {
        return data;
    }

    /**
     * key 为位置id，一个位置可以对应多个栏目(channel)
     */
    @Expose(serialize = false, deserialize = false)
    private HashMap<String, List<MultiChannel>> mAllChannels = new HashMap<>();

    /**
     * Clears the map first, so calling it again rebuilds from scratch instead of duplicating
     * groups. It walks data in list order, so the first bean with a given id in a position sets
     * that group's fields.
     */
    public void transformMultiChannel(Context ctx) {
        DebugLogUtil.d("InfoStreamChannelResponse", "transformMultiChannel");
        mAllChannels.clear();
        for (int pos = 0; pos < data.size(); pos++) {
            ChannelBean channelBean = data.get(pos);
            channelToMultiChannel(channelBean, mAllChannels);
        }
        DebugLogUtil.d("InfoStreamChannelResponse", "transformMultiChannel mAllChannels:" + mAllChannels);
    }

    @Nullable
    public List<MultiChannel> getChannelsByPosId(String posId) {
        return mAllChannels.get(posId);
    }

    /**
     * Hands out the map field itself, so a caller's edits change what getChannelsByPosId sees.
     */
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
                + "ver=" + ver + " "
                + "} ";
    }

    /**
     * 按位置id将频道归并为MultiChannel，跳过不合法的第三方内容频道
     */
    private static void channelToMultiChannel(ChannelBean channelBean, HashMap<String, List<MultiChannel>> allChannels) {
        // BdCpu video, H5 and native channels need CpuManager.isSupportCpuSdk and an app sid from
        // CpuUtils. If either fails, the bean is logged and skipped without creating a group.
        if (channelBean.isBdCpuVideoChannel() || channelBean.isBdCpuH5Channel() || channelBean.isBdCpuNativeChannel()) {
            if (!CpuManager.getInstance().isSupportCpuSdk() || !CpuUtils.hasCpuAppSid(channelBean)) {
                DebugLogUtil.d("InfoStreamChannelResponse", "channelToMultiChannel 百度内容联盟 不合法");
                return;
            }
        }
        // The two novel checks run separately so the log says which one is absent.
        if (channelBean.isBdCpuNovelChannel()) {
            if (!CpuManager.getInstance().isSupportCpuNovelSdk()) {
                DebugLogUtil.d("InfoStreamChannelResponse", "channelToMultiChannel 百度内容联盟-小说 不合法, 未集成小说SDK");
                return;
            }
            if (!CpuUtils.hasCpuAppSid(channelBean)) {
                DebugLogUtil.d("InfoStreamChannelResponse", "channelToMultiChannel 百度内容联盟-小说 不合法, 未下发appSid");
                return;
            }
        }

        // A bean matching several of these categories must pass every matching check, since each
        // failure returns at once. The TT checks also need a non-empty TTAppId from getSDKBean.
        if (channelBean.isTTNovelChannel()) {
            if (!DPHolder.getInstance().isSupportNovelSdk()) {
                DebugLogUtil.d("InfoStreamChannelResponse", "channelToMultiChannel 穿山甲内容小说 不合法：宿主未集成穿山甲小说SDK");
                return;
            }
            if (TextUtils.isEmpty(channelBean.getSDKBean().getTTAppId())) {
                DebugLogUtil.d("InfoStreamChannelResponse", "channelToMultiChannel 穿山甲内容小说 不合法：没有配置 TTAppId");
                return;
            }
        }

        if (channelBean.isTTSmallVideoChannel() || channelBean.isTTNewsContentChannel()) {
            if (!DPHolder.getInstance().isSupportDpSdk()) {
                DebugLogUtil.d("InfoStreamChannelResponse", "channelToMultiChannel 穿山甲内容 不合法：宿主未集成穿山甲内容SDK");
                return;
            }
            if (TextUtils.isEmpty(channelBean.getSDKBean().getTTAppId())) {
                DebugLogUtil.d("InfoStreamChannelResponse", "channelToMultiChannel 穿山甲内容 不合法：没有配置 TTAppId");
                return;
            }
        }
        String productId = channelBean.getId();
        String positionId = channelBean.getPositionId();
        // The list for a position is created here, after validation, so a position whose beans all
        // fail gets no map entry and getChannelsByPosId returns null for it.
        List<MultiChannel> multiChannels = allChannels.get(positionId);
        if (multiChannels == null) {
            multiChannels = new ArrayList<>();
            allChannels.put(positionId, multiChannels);
        }
        boolean isNativeContent = isNativeContent(channelBean);
        //过滤重复的热词频道
        boolean isCpuHotWords = channelBean.isBdCpuNativeChannel() && CommonUtils.parseInt(channelBean.getSdkChannelId(), 0) == CpuChannel.CHANNEL_HOT.getValue();
        // Looks up by product id only inside this position's list, so the same id under two
        // positions gives two separate groups.
        MultiChannel multiChannel = findMultiChannel(multiChannels, productId);
        // A hot-word bean whose id already has a group is dropped here. Without this return it
        // would reach the else branch and be attached, because a BdCpu native bean counts as
        // native content.
        if (isCpuHotWords) {
            if (multiChannel != null) {
                return;
            }
        }
        // First bean for this id: every group setting is copied from it, and later beans with the
        // same id change none of them.
        if (multiChannel == null) {
            multiChannel = new MultiChannel();
            multiChannel.setNativeContent(isNativeContent);
            multiChannel.setId(channelBean.getId());
            multiChannel.setName(channelBean.getName());
            multiChannel.setPositionId(channelBean.getPositionId());
            multiChannel.setSort(channelBean.getSort());
            multiChannel.setListADPlaceId(channelBean.getListADPlaceId());

            multiChannel.setListADPositionIds(channelBean.getListADPositionIds());
            multiChannel.setVideoBottomAdId(channelBean.getVideoBottomAdId());
            multiChannel.setInterstitialADPlaceId(channelBean.getInterstitialADPlaceId());
            multiChannel.setDirectPlay(channelBean.getDirectPlay());

            multiChannel.setAutoPlayVideo(channelBean.isAutoPlayVideo());
            // Falls back to layout style 4 when isValidVideoLayoutStyle rejects the bean's value.
            multiChannel.setVideoLayoutStyle(MultiChannel.isValidVideoLayoutStyle(channelBean.getVideoTitleStyle()) ?
                    channelBean.getVideoTitleStyle() : 4);

            multiChannel.setJjApiNewsIndex(channelBean.getJjApiNewsIndex());
            multiChannel.setTopicEnable(channelBean.isTopicEnable());
            multiChannel.setTopicAggEnable(channelBean.isTopicAggEnable());
            multiChannel.setBaiduMixed(channelBean.getBaiduMixed());
            multiChannel.setBaiduMixedDefRate(channelBean.getBaiduMixedDefRate());
            multiChannel.setBaiduMixedWeight(channelBean.getBaiduMixedWeight());

            // Splits the comma-separated content ids and keeps only those that parseLong turns
            // into a non-zero value, e.g. "12,0,34" gives [12, 34].
            if (channelBean.supportEntry()) {  //条目配置
                List<Long> values = new ArrayList<>();
                List<String> stringList = CommonUtils.stringToList(channelBean.getEntryContent().getContentIds(), ",");
                for (int i = 0; i < stringList.size(); i++) {
                    long itemId = CommonUtils.parseLong(stringList.get(i), 0);
                    if (itemId == 0) {
                        continue;
                    }
                    values.add(itemId);
                }
                multiChannel.setTTContentIds(values);
            }

            multiChannels.add(multiChannel);
            multiChannel.addChannel(channelBean);
        } else {
            // Appends a same-id bean only if it or the existing group is native content; two
            // non-native beans with id A leave the group holding just the first.
            if (isNativeContent || multiChannel.isNativeContent()) {
                multiChannel.addChannel(channelBean);
            }
        }
    }

    /**
     * True for BdCpu native channels and for channels whose access type is API. This decides
     * whether same-id beans merge into one group.
     */
    public static boolean isNativeContent(ChannelBean channelBean) {
        return channelBean.isBdCpuNativeChannel() || channelBean.isAccessTypeApi();
    }

    /**
     * A linear scan that returns the first group whose id equals the given one, or null when none
     * does.
     */
    private static MultiChannel findMultiChannel(List<MultiChannel> multiChannels, String id) {
        MultiChannel multiChannel = null;
        for (int i = 0; i < multiChannels.size(); i++) {
            MultiChannel channel = multiChannels.get(i);
            if (id.equals(channel.getId())) {
                multiChannel = channel;
                break;
            }
        }
        return multiChannel;
    }

}
