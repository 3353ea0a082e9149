/*
 * Shows a grid video feed from the com.bytedance.sdk.dp content SDK inside a news card.
 * initDPWidgetFragment runs the parent setup, builds the widget, then places the widget's fragment
 * into mContentCntr. The listeners set in initGridWidget hide mErrorView whenever a request
 * starts, succeeds or fails. They also send item-click, video-play, request and ad show/play/click
 * events to StatsAgent, each tagged with mChannel's position id, cp key, SDK channel id and name.
 * A finished video is passed on to the page's PrireRaEventCallback when one is set, and onDestroy
 * destroys the widget built last.
 */
package hh.hh.hh.lflw.hh.a.infostream.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.TTNewsCardView;
import hh.hh.hh.lflw.hh.a.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.a.infostream.stats.StatsAgent;

import java.util.List;
import java.util.Map;

public class TTGridVideo extends TTContentWrapper {
    public static final String TAG = "TTGridVideo";

    /**
     * Stays null until initDPWidgetFragment runs initGridWidget; onDestroy checks for that null
     * before destroying.
     */
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1; // 点击返回按钮的时间

    public TTGridVideo(Activity activity, TTNewsCardView newsCardView) {
        super(activity, newsCardView);

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void initDPWidgetFragment(Activity activity) {
        // Runs the parent setup before the widget is built; mContentCntr, used below for the
        // container id, and mChannel, read by the listeners, are inherited fields.
        super.initDPWidgetFragment(activity);
        // This call has to come before the transaction because it assigns mIDPWidget, whose
        // fragment the transaction then inserts.
        initGridWidget();
        // A support-library activity gets getFragment() through the support FragmentManager, and
        // any other Activity gets getFragment2() through the platform FragmentManager, so each
        // manager receives its own kind of fragment. commitAllowingStateLoss lets the replace
        // commit even after the activity has saved its state, but the change may then be lost on
        // restore.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(mContentCntr.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction()
                    .replace(mContentCntr.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Builds a new widget on every call and overwrites mIDPWidget without destroying the previous
     * one. Listener callbacks read mChannel, mErrorView and mPrireRaPage when they fire, not
     * when they are built.
     */
    private void initGridWidget() {
        // Both listeners are attached to this one params object, and the object goes to DPHolder
        // only at the end. Feed and video events go to the grid listener and ad events go to the
        // ad listener.
        DPWidgetGridParams params = DPWidgetGridParams.obtain();
        params.listener(new IDPGridListener() {
            @Override
            public void onDPRefreshFinish() {
                DebugLogUtil.d(TAG, "onDPRefreshFinish");
            }

            @Override
            public void onDPGridItemClick(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map);
                // Item clicks are counted under smart_info_tt_news_item_click. The map the SDK
                // passes in is only logged and is not part of the event.
                StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_item_click",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }

            @Override
            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPRequestStart");
                // Start, success and failure all hide mErrorView, so this listener never shows it.
                // The result of a request is visible only through the stats event.
                mErrorView.setGone();
            }


            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                mErrorView.setGone();
                // Success and failure share the event name smart_info_tt_news_req and are told
                // apart by ret. Here ret is "1" and reqNum is the size of the list. For example, a
                // list of 8 items gives reqNum 8.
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
                // On failure ret is "0" and reqNum is a fixed "0". code and msg go only to the
                // debug log.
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
            public void onDPClientShow(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClientShow");

            }

            @Override
            public void onDPClickAuthorName(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map);
            }

            @Override
            public void onDPClickAvatar(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map);
            }

            @Override
            public void onDPClickComment(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickComment map = " + map);
            }

            @Override
            public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map);
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map);
                // Only the start of playback is reported. Pause, continue, over and completion are
                // logged without a stats event.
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
            public void onDPVideoCompletion(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map);
                // mPrireRaPage and its widget params are used without a null check, so both must
                // be set before any video completes. Only the callback may be null, and in that
                // case the completion is only logged.
                PrireRaEventCallback eventCallback = mPrireRaPage.getPrireRaWidgetParams().getPrireRaEventCallback();
                if (eventCallback != null) {
                    eventCallback.onDPVideoCompletion();
                }
            }

            @Override
            public void onDPReportResult(boolean b, Map<String, Object> map) {
            }
        }).adListener(new IDPAdListener() {
            @Override
            public void onDPAdRequest(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map);
            }

            @Override
            public void onDPAdRequestSuccess(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map);
            }

            @Override
            public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map);
            }

            @Override
            public void onDPAdFillFail(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map);
            }

            @Override
            public void onDPAdShow(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
                // Of the ad callbacks, only show, play start and click go to StatsAgent, each
                // under its own event name with the same channel fields. The others only log.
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
        // The params, with both listeners attached, go to the shared DPHolder instance. It builds
        // the grid widget whose fragment initDPWidgetFragment inserts and which onDestroy
        // releases.
        mIDPWidget = DPHolder.getInstance().buildGridWidget(params);
    }

    @Override
    public void onDestroy() {
        // The check covers onDestroy running before initDPWidgetFragment, when no widget has been
        // built yet.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
