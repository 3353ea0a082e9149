/*
 * Shows a one-tab news feed from the com.bytedance.sdk.dp content SDK inside a news card.
 * initDPWidgetFragment runs the parent setup, builds the widget for the current channel's SDK
 * category, then swaps its fragment into mContentCntr. The listener callbacks hide mErrorView on
 * every request outcome. They also send item-click, video-play, request and ad show/play/click
 * events to StatsAgent, each tagged with mChannel's position id, cp key, SDK channel id and name.
 * Detail, scroll, like and favor events are only logged, and onDestroy destroys the widget if one
 * was built.
 */
package hh.hh.hh.lflw.hh.a.infostream.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.TTNewsCardView;
import hh.hh.hh.lflw.hh.a.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.a.infostream.stats.StatsAgent;

import java.util.List;
import java.util.Map;

public class TTNews extends TTContentWrapper {
    private static final String TAG = "CsjNewsContent";

    /**
     * Assigned by initNewsWidget during initDPWidgetFragment and stays null before that; each
     * later call replaces the reference.
     */
    private IDPWidget mIDPWidget;

    public TTNews(Activity activity, TTNewsCardView newsCardView) {
        super(activity, newsCardView);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void initDPWidgetFragment(Activity activity) {
        // The parent setup comes first because mChannel, read while the params are built, and
        // mContentCntr, used for the container id, are inherited fields.
        super.initDPWidgetFragment(activity);
        // Must run before the transaction, since the transaction reads the fragment of the
        // mIDPWidget assigned here.
        initNewsWidget();
        // A FragmentActivity takes the support fragment from getFragment(), and any other Activity
        // takes the platform fragment from getFragment2(). commitAllowingStateLoss lets the
        // replace go through even after the activity has saved its state.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(mContentCntr.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction()
                    .replace(mContentCntr.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }


    private void initNewsWidget() {
        // The refresh animation, the channel category and both listeners are all set on this one
        // params object before DPHolder builds the widget from it.
        DPWidgetNewsParams params = DPWidgetNewsParams.obtain();
        // channelCategory reads mChannel.getSdkChannelId() once, here at build time, so mChannel
        // must be non-null when initNewsWidget runs. The listeners below read mChannel again each
        // time they fire.
        params.showRefreshAnim(true)
                .channelCategory(mChannel.getSdkChannelId())
                .listener(new IDPNewsListener() {
                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPNewsItemClick(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPNewsItemClick map = " + map);
                        // Item clicks are counted under smart_info_tt_news_item_click. The SDK's
                        // map is only logged.
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_item_click",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                        );
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map);
                        // Only the start of playback gets a stats event. Pause, continue and over
                        // are just logged.
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_video_play",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                        );
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + map);
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map);
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + map);
                    }

                    @Override
                    public void onDPNewsDetailEnter(Map<String, Object> map) {
                        // Entering and leaving the detail page are logged only and do not touch
                        // mErrorView or stats.
                        DebugLogUtil.d(TAG, "onDPNewsDetailEnter map = " + map);
                    }

                    @Override
                    public void onDPNewsDetailExit(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPNewsDetailExit map = " + map);
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Start, success and failure all hide mErrorView, so this listener never
                        // shows it.
                        mErrorView.setGone();
                    }


                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // Success and failure share smart_info_tt_news_req and are told apart by
                        // ret. Here ret is "1" and reqNum is the size of the list. For example, 10
                        // items give reqNum 10.
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "1")
                                        .append("reqNum", CommonUtils.getListSize(list))
                        );
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        mErrorView.setGone();
                        // On failure ret is "0" and reqNum is a fixed "0". The error code and
                        // message reach only the debug log.
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "0")
                                        .append("reqNum", "0")
                        );
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                    }

                    @Override
                    public void onDPNewsScrollTop(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPNewsScrollTop");
                    }

                    @Override
                    public void onDPNewsLike(@Nullable Map<String, Object> map, @Nullable IDPNativeData idpNativeData) {
                        // Only the native data object is logged; the map goes unused, as it does
                        // in onDPNewsFavor.
                        DebugLogUtil.d(TAG, "onDPNewsLike data = " + idpNativeData);

                    }

                    @Override
                    public void onDPNewsFavor(@Nullable Map<String, Object> map, @Nullable IDPNativeData idpNativeData) {
                        DebugLogUtil.d(TAG, "onDPNewsFavor data = " + idpNativeData);
                    }
                }).adListener(new IDPAdListener() {
            @Override
            public void onDPAdRequest(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequest map = " + map);
            }

            @Override
            public void onDPAdRequestSuccess(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map);
            }

            @Override
            public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                // The failure code i is logged together with the map, while the message s is not
                // logged.
                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map + ", i:" + i);
            }

            @Override
            public void onDPAdFillFail(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map);
            }

            @Override
            public void onDPAdShow(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
                // Of the ad callbacks, only show, play start and click are reported to StatsAgent,
                // each under its own event name with the channel fields. Request, fill-fail,
                // pause, continue and complete only log.
                StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_ad_show",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }

            @Override
            public void onDPAdPlayStart(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map);
                StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_ad_play",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }

            @Override
            public void onDPAdPlayPause(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map);

            }

            @Override
            public void onDPAdPlayContinue(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map);
            }

            @Override
            public void onDPAdPlayComplete(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map);
            }

            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map);
                StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_ad_click",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }
        }); // 设置广告回调监听
        // The shared DPHolder instance turns the configured params into a single-tab news widget,
        // which initDPWidgetFragment mounts and onDestroy releases.
        mIDPWidget = DPHolder.getInstance().buildNewsOneTabWidget(params);
    }

    @Override
    public void onDestroy() {
        // The check covers onDestroy arriving before initDPWidgetFragment, when nothing was built.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
