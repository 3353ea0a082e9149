/*
 * Hosts an SDK double-feed grid widget inside the news card's content container and reports what
 * happens in it. initDPWidgetFragment builds the widget through DPHolder with a grid listener and
 * an ad listener, then puts the widget's fragment into the container, using the support fragment
 * manager for a FragmentActivity and the framework one otherwise. The listeners hide the error
 * view on request start, success and failure, send StatsAgent events tagged with the channel's
 * position id, cp key, sdk channel id and name, and forward video completion to the page's event
 * callback. onDestroy destroys the widget.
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
import hh.hh.hh.lflw.hh.infostream.stats.umeng.UmEventId;

import java.util.List;
import java.util.Map;

public class TTDoubleFeedVideo extends TTContentWrapper{
    public static final String TAG = "TTDoubleFeedVideo";
    /**
     * Null until initGridWidget assigns it; initDPWidgetFragment and onDestroy both read it.
     */
    private IDPWidget mIDPWidget;

    public TTDoubleFeedVideo(Activity activity, TTNewsCardView newsCardView) {
        super(activity, newsCardView);
    }

    @Override
    public void initDPWidgetFragment(Activity activity) {
        // super sets the added flag before the widget is built, so isFragmentAdded is already true
        // while the steps below run.
        super.initDPWidgetFragment(activity);
        // Must come first: mIDPWidget is null until this assigns it, and both replace calls below
        // dereference it.
        initGridWidget();
        // A FragmentActivity gets the support fragment from getFragment(); any other Activity gets
        // getFragment2() through the framework FragmentManager, since each manager takes only its
        // own fragment type.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity)activity).getSupportFragmentManager().beginTransaction().replace(mContentCntr.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            // commitAllowingStateLoss lets the replace run even after the activity has saved its
            // state, where commit would throw IllegalStateException; the change may then be lost
            // if that state is restored.
            activity.getFragmentManager().beginTransaction().replace(mContentCntr.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }

    }

    /**
     * The listeners read mChannel, mErrorView and mPrireRaPage when each callback fires, not when
     * the params are built, so those constructor-set fields must still be valid then.
     */
    private void  initGridWidget() {
        DPWidgetGridParams params = DPWidgetGridParams.obtain()
                .listener(new IDPGridListener() {
                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map);
                        // Item clicks carry the same four channel tags as every event sent from
                        // this class.
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_ITEM_CLICK, DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId()).append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // A new request clears any error view that is showing.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // Success sends ret "1" and reqNum from CommonUtils.getListSize(list); for
                        // example, a page of 8 items gives reqNum 8.
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_REQ, DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId()).append("chName", mChannel.getName()).append("ret", "1").append("reqNum", CommonUtils.getListSize(list)));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        // The error view is hidden on failure as well; the event carries ret "0"
                        // and reqNum "0", while code and msg reach only the debug log.
                        mErrorView.setGone();
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_REQ, DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId()).append("chName", mChannel.getName()).append("ret", "0").append("reqNum", "0"));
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
                    public void onDPClickLike(boolean b, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + b + ", map = " + map);
                    }


                    @Override
                    public void onDPReportResult(boolean b, Map<String, Object> map) {

                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map);
                        // Only play start is reported; pause, continue and over are just logged.
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_VIDEO_PLAY, DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId()).append("chName", mChannel.getName()));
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
                        // The callback is looked up on each completion, so one set on the page's
                        // widget params after the widget was built is still used; when none is set
                        // the completion is dropped.
                        PrireRaEventCallback callback = mPrireRaPage.getPrireRaWidgetParams().getPrireRaEventCallback();
                        if (callback != null) {
                            callback.onDPVideoCompletion();
                        }
                    }

                })
                .adListener(new IDPAdListener() {
                    // Ad request, success, fail and fill-fail are only logged; reporting starts at
                    // onDPAdShow.
                    @Override
                    public void onDPAdRequest(Map<String, Object> extraInfo) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + extraInfo);
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> extraInfo) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + extraInfo);
                    }

                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> extraInfo) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + extraInfo);
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> extraInfo) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + extraInfo);

                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> extraInfo) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + extraInfo);
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_SHOW, DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId()).append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> extraInfo) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + extraInfo);
                        // Ad play start is reported once per start; pause, continue and complete
                        // below are only logged.
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_PLAY, DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId()).append("chName", mChannel.getName()));

                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> extraInfo) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + extraInfo);
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> extraInfo) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + extraInfo);
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> extraInfo) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + extraInfo);

                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> extraInfo) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + extraInfo);
                        StatsAgent.onEvent(PrireRaStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_CLICK, DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId()).append("chName", mChannel.getName()));
                    }

                });

        // Kept so that initDPWidgetFragment can take the widget's fragment and onDestroy can
        // destroy it.
        mIDPWidget = DPHolder.getInstance().buildDoubleFeedWidget(params);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false in every case, so this wrapper never consumes the back press.
        return false;
    }

    @Override
    public void onDestroy() {
        // mIDPWidget is null if initDPWidgetFragment never ran, and destroying is then skipped.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

}
