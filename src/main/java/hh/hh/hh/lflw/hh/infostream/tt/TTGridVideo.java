/*
 * Embeds an SDK-built grid video widget into the card's content container and turns its request,
 * item click, video-play and ad events into stats events. initDPWidgetFragment runs the base
 * setup, builds the widget through DPHolder with a grid listener and an ad listener attached, then
 * swaps the widget's fragment into mContentCntr. The listeners read the base class's mChannel,
 * mErrorView and mPrireRaPage. Every stats event carries the channel's position id, cp key, SDK
 * channel id and name, and each request callback hides the error view. onDestroy releases the
 * widget if it was built, and back presses are never consumed.
 */
package hh.hh.hh.lflw.hh.infostream.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;

import hh.hh.hh.lflw.hh.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.newscard.view.TTNewsCardView;
import hh.hh.hh.lflw.hh.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.infostream.stats.StatsAgent;

import java.util.List;
import java.util.Map;

public class TTGridVideo extends TTContentWrapper {
    public static final String TAG = "TTGridVideo";
    /**
     * Null until initGridWidget runs, so onDestroy can be called safely before
     * initDPWidgetFragment and does nothing in that case.
     */
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1;

    public TTGridVideo(Activity activity, TTNewsCardView tp) {
        super(activity, tp);
    }

    @Override
    public void initDPWidgetFragment(Activity activity) {
        super.initDPWidgetFragment(activity);
        // The widget must exist before the transaction below, because the fragment passed to
        // replace() is taken from mIDPWidget; reordering these steps would dereference a null
        // widget.
        initGridWidget();

        // 获取Widget的Fragment并显示
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().
                    replace(mContentCntr.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            // Only a FragmentActivity has the support FragmentManager, which takes getFragment().
            // Any other Activity uses the framework manager, which needs the android.app.Fragment
            // from getFragment2(). Both branches use commitAllowingStateLoss, so the replace does
            // not throw after the activity has saved its state, but the change may not survive
            // recreation.
            activity.getFragmentManager().beginTransaction().replace(mContentCntr.getId(), mIDPWidget.getFragment2()).
                    commitAllowingStateLoss();
        }
    }

    /**
     * The listeners are anonymous inner classes, so they read mChannel, mErrorView and
     * mPrireRaPage each time a callback fires rather than when the params are built. Changing
     * those fields later affects events still to come.
     */
    private void initGridWidget() {
        DPWidgetGridParams paramsGrid = DPWidgetGridParams.obtain().listener(new IDPGridListener() {

            @Override
            public void onDPRefreshFinish() {
                DebugLogUtil.d("TTGridVideo", "onDPRefreshFinish");
            }

            @Override
            public void onDPGridItemClick(Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPGridItemClick map = " + map);
                // Uses the same event name as TTNews item clicks. The clicked item's map goes only
                // to the debug log; the stats event holds just the channel fields.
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
                // Hiding the error view as soon as a request starts clears any earlier error state
                // while new content loads.
                DebugLogUtil.d("TTGridVideo", "onDPRequestStart");
                mErrorView.setGone();
            }

            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                mErrorView.setGone();
                // Success is marked by ret "1", and reqNum holds the size of the returned list;
                // for example, 6 returned items give reqNum 6.
                StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_req",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "1")
                                .append("reqNum", CommonUtils.getListSize(list))
                );

                DebugLogUtil.d("TTGridVideo", "onDPRequestSuccess  list = " + list);
            }

            @Override
            public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                mErrorView.setGone();
                // Failure sends the same event name as success and is told apart by ret "0" with
                // reqNum "0". The error code and message appear only in the debug log.
                StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_req",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "0")
                                .append("reqNum", "0")
                );
                DebugLogUtil.d("TTGridVideo", "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
            }

            // Report results are received but not acted on.
            @Override
            public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {

            }

            @Override
            public void onDPClientShow(@Nullable Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPClientShow");
            }

            @Override
            public void onDPClickAuthorName(Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPClickAuthorName map = " + map);
            }

            @Override
            public void onDPClickAvatar(Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPClickAvatar map = " + map);
            }

            @Override
            public void onDPClickComment(Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPClickComment map = " + map);
            }

            @Override
            public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPClickLike isLike = " + isLike + ", map = " + map);
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPVideoPlay map = " + map);
                // Of the video callbacks, only play start sends a stats event. Pause, continue and
                // over are only logged, and completion also notifies the host callback.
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
                DebugLogUtil.d("TTGridVideo", "onDPVideoPause map = " + map);
            }

            @Override
            public void onDPVideoContinue(Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPVideoContinue map = " + map);
            }

            @Override
            public void onDPVideoOver(Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPVideoOver map = " + map);
            }

            @Override
            public void onDPVideoCompletion(Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPVideoCompletion map = " + map);
                // The host app's callback is optional, so it is null-checked. mPrireRaPage and
                // its widget params are dereferenced without a check and must be set before a
                // video can complete.
                PrireRaEventCallback callback = mPrireRaPage.getPrireRaWidgetParams().getPrireRaEventCallback();
                if (callback != null) {
                    callback.onDPVideoCompletion();
                }
            }
        }).adListener(new IDPAdListener() {
            // Of the ad callbacks, only show, play start and click send stats events. Request,
            // fill and playback-state callbacks are only logged.
            @Override
            public void onDPAdRequest(Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPAdRequest map =  " + map);
            }

            @Override
            public void onDPAdRequestSuccess(Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPAdRequestSuccess map = " + map);
            }

            @Override
            public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                // Only the map is logged here; code and msg are dropped.
                DebugLogUtil.d("TTGridVideo", "onDPAdRequestFail map = " + map);
            }

            @Override
            public void onDPAdFillFail(Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPAdFillFail map = " + map);
            }

            @Override
            public void onDPAdShow(Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPAdShow map = " + map);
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
                DebugLogUtil.d("TTGridVideo", "onDPAdPlayStart map = " + map);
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
                DebugLogUtil.d("TTGridVideo", "onDPAdPlayPause map = " + map);
            }

            @Override
            public void onDPAdPlayContinue(Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPAdPlayContinue map = " + map);
            }

            @Override
            public void onDPAdPlayComplete(Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPAdPlayComplete map = " + map);
            }

            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                DebugLogUtil.d("TTGridVideo", "onDPAdClicked map = " + map);
                StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_news_ad_click",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }
        });


        // Stored so that initDPWidgetFragment can take its fragment and onDestroy can release it.
        mIDPWidget = DPHolder.getInstance().buildGridWidget(paramsGrid);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the caller; this wrapper never consumes it.
        return false;
    }

    @Override
    public void onDestroy() {
        // The guard covers a destroy call that comes before the widget has been built.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
