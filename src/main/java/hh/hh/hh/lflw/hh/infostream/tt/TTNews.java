/*
 * Embeds an SDK-built single-tab news list for the card's channel into the content container and
 * turns its request, item click, video-play and ad events into stats events. initDPWidgetFragment
 * runs the base setup and builds the widget through DPHolder. The params fix the list's category
 * to mChannel's SDK channel id and attach a news listener and an ad listener. The widget's
 * fragment is then swapped into mContentCntr. Listeners read mChannel and mErrorView from the base
 * class whenever a callback fires. Every stats event carries the channel's position id, cp key,
 * SDK channel id and name. Video completion is not a callback here, so no host callback is
 * notified. onDestroy releases the widget if it was built.
 */
package hh.hh.hh.lflw.hh.infostream.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.newscard.view.TTNewsCardView;
import hh.hh.hh.lflw.hh.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.infostream.stats.StatsAgent;

import java.util.List;
import java.util.Map;

public class TTNews extends TTContentWrapper {

    /**
     * Tag used by every debug log line from the listeners below.
     */
    private static final String TAG = "CsjNewsContent";

    /**
     * Null until initNewsWidget runs; onDestroy checks for null, so destroying before
     * initialisation does nothing.
     */
    private IDPWidget mIDPWidget;

    public TTNews(Activity activity, TTNewsCardView tp) {
        super(activity, tp);
    }

    @Override
    public void initDPWidgetFragment(Activity activity) {
        super.initDPWidgetFragment(activity);
        // Must run before the transaction, because replace() takes its fragment from mIDPWidget;
        // otherwise the widget reference would still be null.
        initNewsWidget();

        // 获取Widget的Fragment并显示
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().
                    replace(mContentCntr.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            // A FragmentActivity gets the support manager with getFragment(). Any other Activity
            // gets the framework manager with getFragment2(), because the two managers accept
            // different Fragment classes. commitAllowingStateLoss keeps the commit from throwing
            // after the state has been saved, but the change may be lost if the activity is
            // recreated.
            activity.getFragmentManager().beginTransaction().replace(mContentCntr.getId(), mIDPWidget.getFragment2()).
                    commitAllowingStateLoss();
        }
    }

    /**
     * mChannel's SDK channel id is read once, when the params are built, to fix the category. The
     * listeners instead read mChannel at each callback, so a later channel change affects stats
     * fields but not the list's category.
     */
    private void initNewsWidget() {
        DPWidgetNewsParams paramsNews = DPWidgetNewsParams.obtain()
                //设置为Channel类型新闻样式
                .showRefreshAnim(true).channelCategory(mChannel.getSdkChannelId())
                .listener(new IDPNewsListener() {

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPNewsItemClick(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPNewsItemClick map = " + map);
                        // Sends the same event name as the grid widget's item clicks. The map
                        // describing the clicked item is only logged.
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
                        // Only play start is reported to stats. Pause, continue and over are only
                        // logged.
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

                    // Entering and leaving the detail page are only logged; no stats or view state
                    // changes.
                    @Override
                    public void onDPNewsDetailEnter(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPNewsDetailEnter map = " + map);
                    }

                    @Override
                    public void onDPNewsDetailExit(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPNewsDetailExit map = " + map);
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Hides the error view when a request starts, so a stale error does not
                        // stay over content that is loading.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // ret "1" marks success, and reqNum is the size of the returned list; for
                        // example, a page of 10 items sends reqNum 10.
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
                        // Uses the same event name as success, marked by ret "0" and reqNum "0".
                        // code and msg go only to the debug log.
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
                        // idpNativeData may be null, as annotated; string concatenation then logs
                        // the word "null" instead of throwing.
                        DebugLogUtil.d(TAG, "onDPNewsLike data = " + idpNativeData);

                    }

                    @Override
                    public void onDPNewsFavor(@Nullable Map<String, Object> map, @Nullable IDPNativeData idpNativeData) {
                        // Handled like likes: logged only, with no stats event.
                        DebugLogUtil.d(TAG, "onDPNewsFavor data = " + idpNativeData);

                    }

                })
                .adListener(new IDPAdListener() {

                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map = " + map);
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map);
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                        // The log includes the error code but leaves out msg.
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map + ", i:" + code);
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map);
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
                        // Ad shows, ad play starts and ad clicks are the only ad callbacks that
                        // send stats. Each one uses the same channel fields as the content events.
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
                        // Ad pause, continue and completion are only logged.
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
                        // Click stats carry no ad details; the ad's map appears only in the debug
                        // log.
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
        mIDPWidget = DPHolder.getInstance().buildNewsOneTabWidget(paramsNews);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, so the back press is left to the caller.
        return false;
    }

    @Override
    public void onDestroy() {
        // The null check covers onDestroy being called before initDPWidgetFragment has built the
        // widget.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
