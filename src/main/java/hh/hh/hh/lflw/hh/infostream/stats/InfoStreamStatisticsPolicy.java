/*
 * Static helpers that turn info-stream event data into DataMap fields and pass them with a
 * UmEventId to StatsAgent.onEvent. Card exposure and both click overloads share cardItemData, so
 * those events carry the same fields. The other helpers build their maps inline. Helpers without a
 * Context argument use PrireRaStream.getAppCtx(). Because DataMap drops nulls, a missing channel,
 * cp, ad place id or string value just leaves that field out.
 */
package hh.hh.hh.lflw.hh.infostream.stats;

import android.content.Context;
import android.support.annotation.Nullable;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.stats.umeng.UmEventId;

/**
 * 信息流统计事件：按调用方给出的字段组装 DataMap，通过 StatsAgent 上报。事件 id 见 UmEventId，
 * 字段名是与接收端的约定，改名会使数据断开。
 */
public class InfoStreamStatisticsPolicy {

    /**
     * 卡片曝光
     */
    public static void infosCardItemExposureStatistics(Context context, @Nullable MultiChannel channel, String sv,
                                                       String posId, String channelId, @Nullable Integer cp,
                                                       String cpKey, String cpSrc, int type, String adPlaceId,
                                                       String display, boolean isVisibleToUser, int useScene) {
        // Exposure differs from a click only by isVisibleToUser, sent as 1 or 0, and by carrying
        // adPlaceId.
        StatsAgent.onEvent(context, UmEventId.EVENT_INFO_STREAM_EXPOSURE,
                cardItemData(channel, sv, posId, channelId, cp, cpKey, cpSrc, type, adPlaceId, display, useScene)
                        .append("isVisibleToUser", isVisibleToUser ? 1 : 0));
    }

    /**
     * 卡片点击
     */
    public static void infosCardItemClickStatistics(Context context, @Nullable MultiChannel channel, String sv,
                                                    String posId, String channelId, @Nullable Integer cp,
                                                    String cpKey, String cpSrc, int type, String display, int useScene) {
        // adPlaceId is passed as null, so adCh never appears in these click events.
        StatsAgent.onEvent(context, UmEventId.EVENT_INFO_STREAM_CLICK,
                cardItemData(channel, sv, posId, channelId, cp, cpKey, cpSrc, type, null, display, useScene));
    }

    /**
     * 广告位卡片点击
     */
    public static void infosCardItemClickStatistics(Context context, @Nullable MultiChannel channel, String sv,
                                                    String posId, String channelId, int cp, String cpKey,
                                                    String cpSrc, int type, String adPlaceId, String display, int useScene) {
        // The extra adPlaceId parameter tells this overload apart. The int cp is boxed, so cp is
        // always present here.
        StatsAgent.onEvent(context, UmEventId.EVENT_INFO_STREAM_CLICK,
                cardItemData(channel, sv, posId, channelId, cp, cpKey, cpSrc, type, adPlaceId, display, useScene));
    }

    private static DataMap cardItemData(@Nullable MultiChannel channel, String sv, String posId, String channelId,
                                        @Nullable Integer cp, String cpKey, String cpSrc, int type,
                                        @Nullable String adPlaceId, String display, int useScene) {
        // If channel is null, cName and mixedList are left out. Otherwise mixedList is
        // mixedChannel when isBaiduMixed is true and regChannel if not. contentType and useScene
        // are primitives and always present.
        return DataMap.get()
                .append("sv", sv)
                .append("pid", posId)
                .append("cid", channelId)
                .append("cName", channel != null ? channel.getName() : null)
                .append("cp", cp)
                .append("cpKey", cpKey)
                .append("cpSrc", cpSrc)
                .append("contentType", type)
                .append("adCh", adPlaceId)
                .append("display", display)
                .append("useScene", useScene)
                .append("mixedList", channel == null ? null : (channel.isBaiduMixed() ? "mixedChannel" : "regChannel"));
    }

    /**
     * 用户滑动列表（每个频道首次滑动时上报）
     */
    public static void infosPageScrollStatistics(Context context, String sv, String posId, String channelId) {
        // Carries only the version, position id and channel id.
        StatsAgent.onEvent(context, UmEventId.EVENT_INFO_STREAM_SCROLL_VER, DataMap.get()
                .append("sv", sv)
                .append("pid", posId)
                .append("cid", channelId));
    }

    /**
     * 配置请求结果：1 成功，2 失败
     */
    public static void infosRequestConfigSstatistics(Context context, String sv, int result) {
        // result is a plain int, so it is always sent.
        StatsAgent.onEvent(context, UmEventId.EVENT_INFO_STREAM_CONFIG_REQUEST, DataMap.get()
                .append("sv", sv)
                .append("result", result));
    }

    /**
     * 一次列表请求的结果与内容构成；reqStatus 为 "1" 成功，其余为失败原因
     */
    public static void smart_info_request(ChannelBean channel, long reqDuration, String reqStatus, int newsCount,
                                          int selfAdCount, int insertApiCount, int mixedImgTxtCount,
                                          int mixedImgTxtNewCount, int mixedVideoCount, int mixedVideoNewCount) {
        // channel must be non-null because its getters are called directly. sv here is a constant
        // written in the code rather than a parameter.
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_INFO_STREAM_REQUEST, DataMap.get()
                .append("sv", "1.34.18")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cpChannelId", channel.getSdkChannelId())
                .append("cpKey", channel.getCpKey())
                .append("reqDur", reqDuration)
                .append("reqStatus", reqStatus)
                .append("newsCount", newsCount)
                .append("selfAdCount", selfAdCount)
                .append("insertApiCount", insertApiCount)
                .append("mixedImgTxtCount", mixedImgTxtCount)
                .append("mixedImgTxtNewCount", mixedImgTxtNewCount)
                .append("mixedVideoCount", mixedVideoCount)
                .append("mixedVideoNewCount", mixedVideoNewCount)
                .append("mixedList", channel.getBaiduMixed() ? "mixedChannel" : "regChannel"));
    }

    /**
     * 应用下载广告：action 1 开始下载，2 下载完成，3 安装完成
     */
    public static void downloadAppStatistis(Context context, String sv, String posId, String channelId,
                                            int accessCp, String cpKey, int action, String packageName) {
        // A null packageName leaves pkg out; cp and action are always present.
        StatsAgent.onEvent(context, UmEventId.EVENT_APP_DOWNLOAD, DataMap.get()
                .append("sv", sv)
                .append("pid", posId)
                .append("cid", channelId)
                .append("cp", accessCp)
                .append("cpKey", cpKey)
                .append("action", action)
                .append("pkg", packageName));
    }

    public static void list_full_btn_click(int scene, String posId, String channelId) {
        // Has the same fields as list_full_btn_exp and differs only in the event id.
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_LIST_FULL_BTN_CLICK, DataMap.get()
                .append("scene", scene)
                .append("pid", posId)
                .append("cid", channelId));
    }

    public static void list_full_btn_exp(int scene, String posId, String channelId) {
        // Exposure counterpart of list_full_btn_click.
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_LIST_FULL_BTN_EXP, DataMap.get()
                .append("scene", scene)
                .append("pid", posId)
                .append("cid", channelId));
    }

    /**
     * 内容因命中敏感词被过滤
     */
    public static void sensitive_words(String channelId, String word) {
        // A null word leaves that field out, and only the channel id is sent.
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_SENSITIVE_WORDS, DataMap.get()
                .append("cid", channelId)
                .append("word", word));
    }

    public static void feed_ad(String scene, String action, String adId) {
        // All three fields are strings, so any null one is left out.
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_FEED_AD, DataMap.get()
                .append("scene", scene)
                .append("action", action)
                .append("adId", adId));
    }

    /**
     * 收藏 / 取消收藏
     */
    public static void favorite(InfoStreamNewsBean news, String refer, boolean isFavorite) {
        // news must be non-null. status is 1 when marking a favourite and 0 when removing it.
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_FAVORITE, DataMap.get()
                .append("refer", refer)
                .append("status", isFavorite ? 1 : 0)
                .append("pid", news.getPositionId())
                .append("cid", news.getJjChannelId())
                .append("cp", news.getAccessCp())
                .append("cpKey", news.getCpKey()));
    }

    public static void start_favorite(String refer) {
        // This and the two helpers below each send a single string field.
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_START_FAVORITE, DataMap.get()
                .append("refer", refer));
    }

    public static void start_history(String refer) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_START_HISTORY, DataMap.get()
                .append("refer", refer));
    }

    public static void start_hot_list(String from) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_START_HOT_LIST, DataMap.get()
                .append("from", from));
    }
}
