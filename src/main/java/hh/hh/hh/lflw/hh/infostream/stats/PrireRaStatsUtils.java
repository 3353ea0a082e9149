/*
 * Sends info-stream analytics events. Each public static method gathers fields from a
 * MultiChannel, ChannelBean, news item, drama or plain arguments into a DataMap chain. It then
 * passes that chain with a fixed event name and the PrireRaStream application context to
 * StatsAgent.onEvent. Exposure and click each have a news-item overload that checks for null,
 * unpacks the item and delegates to a field-level overload, which alone builds the event. The int
 * slow-button overload likewise maps a detail-page start scene to a SlowBtnScene string before
 * delegating. No fields are kept, and each call sends at most one event.
 */
package hh.hh.hh.lflw.hh.infostream.stats;

import android.support.annotation.Keep;
import android.support.annotation.StringDef;

import com.bytedance.sdk.dp.DPDrama;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * All members are static and the class has no fields, so every method reads only its arguments,
 * the app context and the CpuManager or NetWorkUtils helpers it calls.
 */
public class PrireRaStatsUtils {

    /**
     * A null channel or news item sends nothing. Otherwise cp, cpKey, cpSrc, view type and use
     * scene are read from the item and passed to the overload below, so the payload is built in
     * one place.
     */
    public static void info_exp(MultiChannel channel, InfoStreamNewsBean news, int contentType, boolean isVisibleToUser) {
        if (channel == null || news == null) {
            return;
        }
        info_exp(channel, news.getAccessCp(), news.getCpKey(), news.getCpSrc(),
                news.getItemViewType(), news.getUseScene(), contentType, isVisibleToUser);
    }

    public static void info_exp(MultiChannel channel,
                                Integer cp, String cpKey, String cpSrc,
                                Integer viewType, Integer useScene,
                                int contentType, boolean isVisibleToUser) {
        // Only the channel is checked; cp, cpKey, cpSrc, viewType and useScene are appended as
        // given, even when null.
        if (channel == null) {
            return;
        }

        // The only three-argument onEvent overload with a non-String value takes a Map<String,
        // String>, so the DataMap chain must end as that map. isVisibleToUser is sent as 1 or 0.
        // mixedList is "mixedChannel" when the channel is Baidu-mixed, else "regChannel". cpAppId
        // is read from the CpuManager singleton on every call.
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_exposure", DataMap.get()
                .append("sv", "1.34.18")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cName", channel.getName())
                .append("cp", cp)
                .append("cpKey", cpKey)
                .append("cpSrc", cpSrc)
                .append("contentType", contentType)
                .append("adCh", channel.getListADPlaceId())
                .append("viewType", viewType)
                .append("isVisibleToUser", isVisibleToUser ? 1 : 0)
                .append("useScene", useScene)
                .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                .append("location", channel.getCity())
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * Same null guard and unpacking as the exposure overload, but with no visibility flag.
     */
    public static void info_click(MultiChannel channel, InfoStreamNewsBean news, int contentType) {
        if (channel == null || news == null) {
            return;
        }
        info_click(channel, news.getAccessCp(), news.getCpKey(), news.getCpSrc(),
                news.getItemViewType(), news.getUseScene(), contentType);
    }

    public static void info_click(MultiChannel channel, Integer cp, String cpKey, String cpSrc,
                                  Integer viewType, Integer useScene, int contentType) {
        if (channel == null) {
            return;
        }

        // The click event carries the same keys as the exposure event except isVisibleToUser, so
        // the two can be matched key for key.
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_click", DataMap.get()
                .append("sv", "1.34.18")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cName", channel.getName())
                .append("cp", cp)
                .append("cpKey", cpKey)
                .append("cpSrc", cpSrc)
                .append("contentType", contentType)
                .append("adCh", channel.getListADPlaceId())
                .append("viewType", viewType)
                .append("useScene", useScene)
                .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                .append("location", channel.getCity())
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    // Maps the detail page start scene (1 = list, 2 = favorites, 3 = history) to a slow button scene
    @SlowBtnScene
    private static String detailPageStartSceneToSlowBtnScene(int detailPageStartScene) {
        // Any value other than 1, 2 or 3, such as 0 or 4, yields null, and slow_btn_click then
        // sends a null scene. The fullscreen scene is never produced here; only callers of the
        // String overload can send it.
        switch (detailPageStartScene) {
            case 1:
                return SlowBtnScene.listDetailPage;
            case 2:
                return SlowBtnScene.favDetailPage;
            case 3:
                return SlowBtnScene.hisDetailPage;
            default:
                return null;
        }
    }

    /**
     * With SOURCE retention, StringDef is a lint check only. It is absent from the class files, so
     * at runtime any String, including null, is accepted.
     */
    @StringDef({SlowBtnScene.listDetailPage, SlowBtnScene.favDetailPage, SlowBtnScene.hisDetailPage, SlowBtnScene.fullscreen})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SlowBtnScene {
        // Fields of an annotation type are implicitly public static final constants, which is what
        // lets StringDef list them as the allowed values.
        String listDetailPage = "listDetailPage";
        String favDetailPage = "favDetailPage";
        String hisDetailPage = "hisDetailPage";
        String fullscreen = "fullscreen";
    }

    /**
     * Sends scene, status and cid with no sv key and no null checks.
     */
    public static void slow_btn_click(@SlowBtnScene String scene, int status, String cid) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "info_slowbtn_click", DataMap.get()
                .append("scene", scene)
                .append("status", status)
                .append("cid", cid)
        );
    }

    /**
     * Keep stops code shrinking from removing or renaming this overload. For example, start scene
     * 2 becomes "favDetailPage" before the String overload is called.
     */
    @Keep
    public static void slow_btn_click(int detailPageStartScene, int status, String cid) {
        String scene = detailPageStartSceneToSlowBtnScene(detailPageStartScene);
        slow_btn_click(scene, status, cid);
    }

    /**
     * Reads a ChannelBean rather than a MultiChannel, adds the SDK channel id and uses
     * getBaiduMixed. The channel must be non-null, or the first getter throws
     * NullPointerException.
     */
    public static void smart_info_request_1(ChannelBean channel, int retCount, int retryCount, String reqStatus) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_request_1", DataMap.get()
                .append("sv", "1.34.18")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cpChannelId", channel.getSdkChannelId())
                .append("cpKey", channel.getCpKey())
                .append("reqStatus", reqStatus)
                .append("retCount", retCount)
                .append("retryCount", retryCount)
                .append("mixedList", channel.getBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    public static void smart_info_refresh(MultiChannel channel, int refreshType) {
        // The network type is sampled when the event is built, so it reflects the connection at
        // the moment of the refresh.
        int netType = NetWorkUtils.getNetworkType(PrireRaStream.getAppCtx());
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_refresh", DataMap.get()
                .append("sv", "1.34.18")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("refreshType", refreshType)
                .append("netType", netType)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    public static void smart_info_switch(MultiChannel channel, int switchType) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_switch", DataMap.get()
                .append("sv", "1.34.18")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("switchType", switchType)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * full is "2" for full screen and "1" otherwise. playDur divides milliseconds by 1000 in long
     * arithmetic before format0, so 2500 ms becomes 2 and 999 ms becomes 0.
     */
    public static void smart_info_video_playing(MultiChannel channel, int cp, String cpKey, boolean isFullScreen, long mills, int contentType) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_video_playing", DataMap.get()
                .append("sv", "1.34.18")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cp", cp)
                .append("cpKey", cpKey)
                .append("full", isFullScreen ? "2" : "1")
                .append("playDur", CommonUtils.format0(mills / 1000L, 1))
                .append("contentType", contentType)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * Sends the same keys as the complete event below; only the event name differs.
     */
    public static void smart_info_video_paused(MultiChannel channel, String cpKey, int contentType) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_video_paused", DataMap.get()
                .append("sv", "1.34.18")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cpKey", cpKey)
                .append("contentType", contentType)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    public static void smart_info_video_complete(MultiChannel channel, String cpKey, int contentType) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_video_complete", DataMap.get()
                .append("sv", "1.34.18")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cpKey", cpKey)
                .append("contentType", contentType)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * sdkCid and cp come from the caller, not from the channel.
     */
    public static void smart_info_video_direct_play(MultiChannel channel, String sdkCid, int cp) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_video_direct_play", DataMap.get()
                .append("sv", "1.34.18")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("sdkCid", sdkCid)
                .append("cp", cp)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * adId is the channel's video-bottom ad id, and repeatCount is sent unchanged.
     */
    public static void smart_info_video_bottom_ad_impression(MultiChannel channel, int repeatCount) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_video_bottom_ad_impression", DataMap.get()
                .append("sv", "1.34.18")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("adId", channel.getVideoBottomAdId())
                .append("repeatCount", repeatCount)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * Carries only scene and pid, with no channel data or sv key.
     */
    public static void start_news_activity(String scene, String pid) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_start_activity", DataMap.get()
                .append("scene", scene)
                .append("pid", pid)
        );
    }

    /**
     * The tt_news events use posId and chName instead of pid and cName and send no sv or
     * mixedList, so their keys differ from the other channel events.
     */
    public static void info_tt_news_video_play(ChannelBean channel) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_video_play", DataMap.get()
                .append("posId", channel.getPositionId())
                .append("cpKey", channel.getCpKey())
                .append("sdkChannel", channel.getSdkChannelId())
                .append("chName", channel.getName())
        );
    }

    /**
     * ret is 1 on success and 0 otherwise; reqNum carries count.
     */
    public static void info_tt_news_req(ChannelBean channel, boolean result, int count) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                .append("posId", channel.getPositionId())
                .append("cpKey", channel.getCpKey())
                .append("sdkChannel", channel.getSdkChannelId())
                .append("chName", channel.getName())
                .append("ret", result ? 1 : 0)
                .append("reqNum", count)
        );
    }

    /**
     * The show and play events send the same keys; ttAdType holds adType.
     */
    public static void info_tt_news_ad_show(ChannelBean channel, String adId, String adType) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_ad_show", DataMap.get()
                .append("posId", channel.getPositionId())
                .append("cpKey", channel.getCpKey())
                .append("sdkChannel", channel.getSdkChannelId())
                .append("chName", channel.getName())
                .append("ttAdType", adType)
                .append("adId", adId)
        );
    }

    public static void info_tt_news_ad_play(ChannelBean channel, String adId, String adType) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_ad_play", DataMap.get()
                .append("posId", channel.getPositionId())
                .append("cpKey", channel.getCpKey())
                .append("sdkChannel", channel.getSdkChannelId())
                .append("chName", channel.getName())
                .append("ttAdType", adType)
                .append("adId", adId)
        );
    }

    /**
     * clickCount is boxed and appended as given, null included.
     */
    public static void info_tt_news_ad_click(ChannelBean channel, String adId, String adType, Integer clickCount) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_ad_click", DataMap.get()
                .append("posId", channel.getPositionId())
                .append("cpKey", channel.getCpKey())
                .append("sdkChannel", channel.getSdkChannelId())
                .append("chName", channel.getName())
                .append("ttAdType", adType)
                .append("adId", adId)
                .append("clickCount", clickCount)
        );
    }

    /**
     * tab is converted with String.valueOf, so tab 2 is sent as "2".
     */
    public static void drama_tab_changed(String scene, int tab) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "info_drama_tab_change", DataMap.get()
                .append("scene", scene)
                .append("tab", String.valueOf(tab))
        );
    }

    public static void drama_enter_history(ChannelBean channel) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "info_drama_enter_history", DataMap.get()
                .append("chName", channel.getName())
        );
    }

    /**
     * Reads DPDrama's public type field directly, so a null drama throws NullPointerException.
     */
    public static void drama_history_exp(DPDrama drama) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "info_drama_history_exp", DataMap.get()
                .append("dramaType", drama.type)
        );
    }

    /**
     * Same payload as the history exposure, under the click event name.
     */
    public static void drama_history_click(DPDrama drama) {
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "info_drama_history_click", DataMap.get()
                .append("dramaType", drama.type)
        );
    }
}
