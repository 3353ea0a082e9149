/*
 * Hosts a plain draw video feed from the DP SDK inside the card's content container.
 * initDPWidgetFragment builds the widget through DPHolder with inline listeners, then attaches its
 * support or framework fragment depending on the activity type. Most listener callbacks only log.
 * Video plays, request outcomes and ad shows, plays and clicks feed stats, video completion goes
 * to the page's optional event callback, and request callbacks hide mErrorView. onBackPressed and
 * onDestroy both work on the same widget.
 */
package hh.hh.hh.lflw.hh.infostream.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;

import hh.hh.hh.lflw.hh.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.newscard.view.TTNewsCardView;
import hh.hh.hh.lflw.hh.infostream.stats.PrireRaStatsUtils;

import java.util.List;
import java.util.Map;

public class TTDrawVideo extends TTContentWrapper {
    private static final String TAG = "TTDrawVideo";
    private long mLastBackTime = -1;
    /**
     * Assigned in initDrawWidget. It stays null until initDPWidgetFragment runs, hence the null
     * checks in onBackPressed and onDestroy.
     */
    private IDPWidget mIDPWidget;

    public TTDrawVideo(Activity activity, TTNewsCardView newsCardView) {
        super(activity, newsCardView);
    }

    @Override
    public void initDPWidgetFragment(Activity activity) {
        super.initDPWidgetFragment(activity);
        // Has to run before getFragment or getFragment2 is called below, because mIDPWidget is
        // only set here.
        initDrawWidget();
        // A FragmentActivity takes the support fragment and any other activity takes the framework
        // fragment, because each manager only accepts its own type. commitAllowingStateLoss avoids
        // an exception if state was already saved, but the change can then be lost on restore.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(mContentCntr.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction()
                    .replace(mContentCntr.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    private void initDrawWidget() {
        // The widget is built through the DPHolder singleton, not directly through
        // DPSdk.factory(). The call passes false to hideClose, whereas TTDrawDrama passes true.
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .hideClose(false, null)
                .listener(new IDPDrawListener() {

                    // There are two onDPPageChange overloads. This one always logs, while the one
                    // taking a map returns early when the map is null.
                    public void onDPPageChange(int position) {
                        DebugLogUtil.d(TAG, "onDPPageChange: " + position);
                    }


                    public void onDPClickAuthorName(Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + params);
                    }

                    public void onDPVideoPlay(Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + params);
                        PrireRaStatsUtils.info_tt_news_video_play(mChannel);
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + params);
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + params);
                        // Video completion is passed on to the page's event callback only when one
                        // has been registered. Nothing else happens on completion.
                        PrireRaEventCallback prireRaEventCallback = mPrireRaPage.getPrireRaWidgetParams().getPrireRaEventCallback();
                        if (prireRaEventCallback != null) {
                            prireRaEventCallback.onDPVideoCompletion();
                        }
                    }

                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    public void onDPPageChange(int position, Map<String, Object> params) {
                        // A null map is skipped entirely, so nothing is logged for that page
                        // change.
                        if (params == null) {
                            return;
                        }
                        DebugLogUtil.d(TAG, "onDPPageChange: " + position + ", map = " + params);
                    }

                    public void onDPClose() {
                        DebugLogUtil.d(TAG, "onDPClose");
                    }

                    // Both onDPReportResult overloads only log the outcome.
                    public void onDPReportResult(boolean isSucceed) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSucceed);
                    }

                    public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSucceed + ", map = " + map);
                    }

                    public void onDPRequestStart(@Nullable Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // mErrorView is hidden at request start, on success and on failure, so no
                        // request outcome here leaves it showing.
                        mErrorView.setGone();
                    }

                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // The success stat carries the number of items received. A failure reports
                        // false with a count of 0.
                        PrireRaStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> params) {
                        PrireRaStatsUtils.info_tt_news_req(mChannel, false, 0);
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + params);
                        mErrorView.setGone();
                    }

                    public void onDPClickAvatar(Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + params);
                    }

                    public void onDPClickComment(Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + params);
                    }

                    public void onDPClickLike(boolean isLike, Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + params);
                    }

                    // 短视频暂停回调
                    public void onDPVideoPause(Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + params);
                    }

                    // 短视频继续播放回调
                    public void onDPVideoContinue(Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + params);
                    }
                })
                .adListener(new IDPAdListener() {
                    // The ad request and fill callbacks only log. Only show, play start and click
                    // reach the stats.
                    public void onDPAdRequest(Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + params);
                    }

                    public void onDPAdRequestSuccess(Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + params);
                    }

                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + params);
                    }

                    public void onDPAdFillFail(Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + params);
                    }

                    public void onDPAdShow(Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + params);
                        String adId = getValue(params, "ad_id");
                        // Feed ads use the tag "ttDrawAd", the same tag TTDrawDrama's draw-feed
                        // ads use, so the stats do not tell the two classes apart.
                        PrireRaStatsUtils.info_tt_news_ad_show(mChannel, adId, "ttDrawAd");
                    }

                    public void onDPAdPlayStart(Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + params);
                        String adId = getValue(params, "ad_id");
                        PrireRaStatsUtils.info_tt_news_ad_play(mChannel, adId, "ttDrawAd");
                    }

                    public void onDPAdClicked(Map<String, Object> params) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + params);
                        // The click key joins the same four values as TTDrawDrama's draw-feed key,
                        // with no separator. Clicks with matching values add to one shared
                        // counter.
                        String adUniqueId = getValue(params, "open_ad_request_id") + getValue(params, "open_ad_tag_id") + getValue(params, "request_id") + getValue(params, "ad_unique_id");
                        String adId = getValue(params, "ad_id");
                        // The stored count for the key plus one is saved back and then reported.
                        // For example, a key already stored at 2 reports 3.
                        int clickCount = 1 + getClickCount(adUniqueId);
                        DebugLogUtil.d(TAG, "onDPAdClicked key:%s, clickCount:%d", adUniqueId, clickCount);
                        addClickCount(adUniqueId, clickCount);
                        PrireRaStatsUtils.info_tt_news_ad_click(mChannel, adId, "ttDrawAd", clickCount);
                    }
                }));
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the widget exists and reports that it can go back. With no widget
        // the result is false.
        if (mIDPWidget != null && mIDPWidget.canBackPress()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before the widget was ever built.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
