/*
 * Shows the SDK's double-feed video grid inside a news card and reports its events to the stats
 * agent. initDPWidgetFragment builds the widget through DPHolder, wiring one grid listener and one
 * ad listener, then swaps the widget's fragment into the card's content container; onDestroy
 * releases it. The listeners read the channel captured by the base constructor, so every reported
 * event carries the same posId, cpKey, sdkChannel and chName, while most other callbacks only log.
 * Video completion is also forwarded to the host's event callback when one is set.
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
import hh.hh.hh.lflw.hh.a.infostream.stats.umeng.UmEventId;

import java.util.List;
import java.util.Map;

/**
 * Concrete wrapper for the double-feed grid; it relies on the base class for the card's views and
 * channel, and adds only the widget and its listeners.
 */
public class TTDoubleFeedVideo extends TTContentWrapper {

    /**
     * Log tag for every DebugLogUtil call in this class.
     */
    public static final String TAG = "TTDoubleFeedVideo";

    /**
     * Null until initDPWidgetFragment runs, which is why onDestroy checks it.
     */
    private IDPWidget mIDPWidget;

    /**
     * Only stores what the base constructor extracts; the widget is not built until
     * initDPWidgetFragment is called.
     */
    public TTDoubleFeedVideo(Activity activity, TTNewsCardView newsCardView) {
        super(activity, newsCardView);
    }

    @Override
    public void initDPWidgetFragment(Activity activity) {
        // Sets the added flag first, so isFragmentAdded reports true even if building the widget
        // then throws.
        super.initDPWidgetFragment(activity);
        // Must run before the transaction below, which reads the fragment from mIDPWidget and
        // would hit null otherwise.
        initGridWidget();
        // Support-library hosts get getFragment() through the support manager, and any other
        // Activity gets getFragment2() through the platform manager, since each manager only
        // accepts its own fragment type.
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            // commitAllowingStateLoss lets the swap go through even after the activity has saved
            // its state, at the cost that the change may be lost if the activity is later
            // restored.
            fragmentActivity.getSupportFragmentManager().beginTransaction()
                    .replace(mContentCntr.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction().replace(mContentCntr.getId(),
                    mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * All listener callbacks are anonymous classes holding this wrapper, so they can read
     * mChannel, mErrorView and mPrireRaPage for as long as the widget lives.
     */
    private void initGridWidget() {
        // DPWidgetGridParams.obtain() starts the parameter object that the two listener calls
        // configure before DPHolder builds the widget from it.
        mIDPWidget = DPHolder.getInstance().buildDoubleFeedWidget(DPWidgetGridParams.obtain()
                .listener(new IDPGridListener() {
                    /**
                     * 下拉刷新结束
                     */
                    @Override
                    public void onDPRefreshFinish() {
                        // The end of a refresh is logged only; no stats are sent.
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    /**
                     * 视频卡片被点击
                     */
                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map);
                        // One click event per tapped card, tagged with the channel's position, cp
                        // key, SDK channel id and name.
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_ITEM_CLICK,
                                DataMap.get().append("posId", mChannel.getPositionId()).
                                        append("cpKey", mChannel.getCpKey()).
                                        append("sdkChannel", mChannel.getSdkChannelId()).
                                        append("chName", mChannel.getName()));
                    }

                    /**
                     * 列表开始请求
                     * @param map
                     */
                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Clears any earlier error display as soon as a new request begins.
                        mErrorView.setGone();
                    }

                    /**
                     * 列表请求成功
                     * list 该次请求到的视频数据的集合
                     */
                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // Success is reported as ret 1 with reqNum from CommonUtils.getListSize,
                        // so a page of 8 videos sends reqNum 8.
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_REQ,
                                DataMap.get().append("posId", mChannel.getPositionId()).
                                        append("cpKey", mChannel.getCpKey()).
                                        append("sdkChannel", mChannel.getSdkChannelId()).
                                        append("chName", mChannel.getName()).
                                        append("ret", "1").
                                        append("reqNum", CommonUtils.getListSize(list)));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    /**
                     * 列表请求失败
                     * @param code 错误码
                     * @param msg 错误信息
                     * @param map 其他可能附带的参数
                     */
                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        // The error view is hidden on failure too; the failure is recorded only
                        // through the stats event below.
                        mErrorView.setGone();
                        // Same event as success but with ret 0; reqNum here is the literal string
                        // "0", while success passes the size value.
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_REQ,
                                DataMap.get().append("posId", mChannel.getPositionId()).
                                        append("cpKey", mChannel.getCpKey()).
                                        append("sdkChannel", mChannel.getSdkChannelId()).
                                        append("chName", mChannel.getName()).
                                        append("ret", "0").
                                        append("reqNum", "0"));
                        // Failure details go only to the debug log, not to the stats event.
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                    }

                    /**
                     * 客户端控制的操作回调
                     * @param map 可能的附带的参数
                     */
                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                        // Logging only, as for the author, avatar, comment and like callbacks
                        // below.
                        DebugLogUtil.d(TAG, "onDPClientShow");
                    }

                    /**
                     * 点击用户昵称
                     */
                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map);
                    }

                    /**
                     * 点击用户头像
                     */
                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map);
                    }

                    /**
                     * 点击评论
                     */
                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + map);
                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike +
                            ", map = " + map);
                    }

                    /**
                     * 视频开始播放
                     */
                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map);
                        // Counted at each play start; pause, continue, over and completion are not
                        // reported as stats.
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_VIDEO_PLAY,
                                DataMap.get().append("posId", mChannel.getPositionId()).
                                        append("cpKey", mChannel.getCpKey()).
                                        append("sdkChannel", mChannel.getSdkChannelId()).
                                        append("chName", mChannel.getName()));
                    }

                    /**
                     * 视频暂停
                     */
                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + map);
                    }

                    /**
                     * 视频继续播放
                     */
                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map);
                    }

                    /**
                     * 视频播放结束
                     */
                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        // Over and completion are separate callbacks; only completion reaches the
                        // host callback below.
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + map);
                    }

                    /**
                     * 视频播放完成
                     */
                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map);
                        // Forwards completion to the host's callback when one is registered;
                        // mPrireRaPage and its widget params are assumed non-null.
                        PrireRaEventCallback prireRaEventCallback = mPrireRaPage.getPrireRaWidgetParams().getPrireRaEventCallback();
                        // Without a registered callback, completion is only logged.
                        if (prireRaEventCallback != null) {
                            prireRaEventCallback.onDPVideoCompletion();
                        }
                    }

                    // Left empty: report results are neither logged nor counted.
                    @Override
                    public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {
                    }
                }).adListener(new IDPAdListener() {
                    // Among the ad callbacks, only show, play start and click send stats events;
                    // request, fill failure, pause, continue and complete are just logged.
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map);
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map);
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                        // Logs only the map; code and msg are not included.
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map);
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map);
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
                        // Ad shown, with the same four channel fields as every other TT_NEWS
                        // event.
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_SHOW,
                                DataMap.get().append("posId", mChannel.getPositionId()).
                                        append("cpKey", mChannel.getCpKey()).
                                        append("sdkChannel", mChannel.getSdkChannelId()).
                                        append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map);
                        // Ad playback started; this is a separate event from the show event above,
                        // so one ad can produce both.
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_PLAY,
                                DataMap.get().append("posId", mChannel.getPositionId()).
                                        append("cpKey", mChannel.getCpKey()).
                                        append("sdkChannel", mChannel.getSdkChannelId()).
                                        append("chName", mChannel.getName()));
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
                        // Ad click, sent each time this callback fires.
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_CLICK,
                                DataMap.get().append("posId", mChannel.getPositionId()).
                                        append("cpKey", mChannel.getCpKey()).
                                        append("sdkChannel", mChannel.getSdkChannelId()).
                                        append("chName", mChannel.getName()));
                    }
                }));
    }

    /**
     * Never consumes the back press, so the host always handles it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Covers the case where the wrapper is destroyed before initDPWidgetFragment built the
        // widget.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

}
