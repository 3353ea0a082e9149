/*
 * Hosts a plain draw video feed inside a news card. initDPWidgetFragment builds the widget through
 * DPHolder, with an inline feed listener and an inline ad listener, then places its fragment into
 * the inherited content container through the support or the platform fragment manager, depending
 * on the activity type. The feed listener hides the error view on request start, success and
 * failure and mostly logs everything else. The ad listener turns shows, play starts and clicks
 * into stats tagged "ttDrawAd", with per-key click counts. Unlike TTDrawDrama, no fragment
 * reference is kept, so no visibility hints are passed on.
 */
package hh.hh.hh.lflw.hh.a.infostream.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.TTNewsCardView;
import hh.hh.hh.lflw.hh.a.infostream.stats.PrireRaStatsUtils;

import java.util.List;
import java.util.Map;

public class TTDrawVideo extends TTContentWrapper {
    private static final String TAG = "TTDrawVideo";
    private long mLastBackTime = -1;
    /**
     * Assigned only by initDrawWidget and null before initDPWidgetFragment runs, which is why
     * onBackPressed and onDestroy check it.
     */
    private IDPWidget mIDPWidget;

    public TTDrawVideo(Activity activity, TTNewsCardView ttNewsCardView) {
        super(activity, ttNewsCardView);
    }

    @Override
    public void initDPWidgetFragment(Activity activity) {
        super.initDPWidgetFragment(activity);
        // The widget must exist before the transaction below, because the fragment is taken from
        // mIDPWidget and a null widget would fail there.
        initDrawWidget();
        // A FragmentActivity uses its support manager with getFragment; any other Activity uses
        // the platform manager with getFragment2, since the two fragment types cannot share a
        // manager.
        if (activity instanceof FragmentActivity) {
            FragmentActivity fa = (FragmentActivity) activity;
            android.support.v4.app.FragmentManager fm = fa.getSupportFragmentManager();
            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
            ft.replace(mContentCntr.getId(), mIDPWidget.getFragment());
            // commitAllowingStateLoss avoids an exception after the activity has saved its state,
            // at the risk of losing this transaction when the activity is restored.
            ft.commitAllowingStateLoss();
        } else {
            android.app.FragmentManager fm = activity.getFragmentManager();
            android.app.FragmentTransaction ft = fm.beginTransaction();
            ft.replace(mContentCntr.getId(), mIDPWidget.getFragment2());
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 初始化Draw视频组件
     */
    private void initDrawWidget() {
        // Both listeners are anonymous objects built here, so each widget gets its own pair, and
        // both read inherited fields such as mChannel and mErrorView when they fire.
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
                        .adOffset(0) //广告偏移量
                        .hideClose(false, null)//显示默认底部关闭按钮
                        .listener(new IDPDrawListener() {
                            @Override
                            public void onDPRequestStart(@Nullable Map<String, Object> extraInfo) {
                                //数据请求开始
                                DebugLogUtil.d(TAG, "onDPRequestStart");
                                // The error view is hidden as soon as a request starts, and again
                                // on success or failure.
                                mErrorView.setGone();
                            }

                            @Override
                            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                                mErrorView.setGone();

                                // A success is reported with the size of the returned list.
                                PrireRaStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
                                DebugLogUtil.d(TAG, "onDPRequestSuccess " + " list = " + list);
                            }

                            @Override
                            public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraInfo) {
                                // A failure is reported with a count of 0.
                                PrireRaStatsUtils.info_tt_news_req(mChannel, false, 0);
                                DebugLogUtil.d(TAG, "onDPRequestFail " + " code = " + code + ", msg = " + msg + ", map = " + extraInfo);
                                mErrorView.setGone();
                            }

                            @Override
                            public void onDPRefreshFinish() {
                                //刷新完成
                                DebugLogUtil.d(TAG, "onDPRefreshFinish");
                            }

                            @Override
                            public void onDPPageChange(int position) {
                                DebugLogUtil.d(TAG, "onDPPageChange: " + position);
                            }

                            @Override
                            public void onDPPageChange(int position, Map<String, Object> extraInfo) {
                                // The two-argument page change logs nothing when its map is null.
                                if (extraInfo == null) {
                                    return;
                                }
                                DebugLogUtil.d(TAG, "onDPPageChange: " + position + ", map = " + extraInfo);
                            }

                            @Override
                            public void onDPVideoPlay(Map<String, Object> stringObjectMap) {
                                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + stringObjectMap);
                                PrireRaStatsUtils.info_tt_news_video_play(mChannel);
                            }

                            @Override
                            public void onDPVideoPause(Map<String, Object> stringObjectMap) {
                                DebugLogUtil.d(TAG, "onDPVideoPause map = " + stringObjectMap);
                            }

                            @Override
                            public void onDPVideoContinue(Map<String, Object> stringObjectMap) {
                                DebugLogUtil.d(TAG, "onDPVideoContinue map = " + stringObjectMap);

                            }

                            @Override
                            public void onDPVideoOver(Map<String, Object> stringObjectMap) {
                                DebugLogUtil.d(TAG, "onDPVideoOver map = " + stringObjectMap);

                            }

                            @Override
                            public void onDPVideoCompletion(Map<String, Object> video) {
                                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + video);
                                // Completion is forwarded to the host callback from the page's
                                // widget params only when one is registered.
                                PrireRaEventCallback callback = mPrireRaPage.getPrireRaWidgetParams().getPrireRaEventCallback();
                                if (callback != null) {
                                    callback.onDPVideoCompletion();
                                }
                            }

                            @Override
                            public void onDPClickAvatar(Map<String, Object> stringObjectMap) {
                                DebugLogUtil.d(TAG, "onDPClickAvatar map = " + stringObjectMap);

                            }

                            @Override
                            public void onDPClickAuthorName(Map<String, Object> stringObjectMap) {
                                DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + stringObjectMap);

                            }

                            @Override
                            public void onDPClickLike(boolean isLike, Map<String, Object> stringObjectMap) {
                                DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + stringObjectMap);

                            }

                            @Override
                            public void onDPClickComment(Map<String, Object> videoData) {
                                DebugLogUtil.d(TAG, "onDPClickComment map = " + videoData);
                            }

                            @Override
                            public void onDPClose() {
                                DebugLogUtil.d(TAG, "onDPClose");
                            }

                            @Override
                            public void onDPReportResult(boolean isSuccess) {
                                DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSuccess);
                            }

                            @Override
                            public void onDPReportResult(boolean isSuccess, @Nullable Map<String, Object> report) {
                                DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSuccess + ", map = " + report);
                            }
                        }).adListener(new IDPAdListener() {
                            @Override
                            public void onDPAdRequest(Map<String, Object> extraInfo) {
                                DebugLogUtil.d(TAG, "onDPAdRequest map =  " + extraInfo);
                            }

                            @Override
                            public void onDPAdRequestSuccess(Map<String, Object> extraInfo) {
                                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + extraInfo);
                            }

                            @Override
                            public void onDPAdRequestFail(int code, String message, Map<String, Object> extraInfo) {
                                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + extraInfo);
                            }

                            @Override
                            public void onDPAdFillFail(Map<String, Object> extraInfo) {
                                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + extraInfo);
                            }

                            @Override
                            public void onDPAdShow(Map<String, Object> map) {
                                //广告曝光
                                DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
                                // Shows and play starts are recorded by ad_id under "ttDrawAd",
                                // the same tag TTDrawDrama uses for its feed ads.
                                String adId = getValue(map, "ad_id");
                                PrireRaStatsUtils.info_tt_news_ad_show(mChannel, adId,
                                        "ttDrawAd");
                            }

                            @Override
                            public void onDPAdPlayStart(Map<String, Object> map) {
                                //该广告播放开始
                                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map);
                                String adId = getValue(map, "ad_id");
                                PrireRaStatsUtils.info_tt_news_ad_play(mChannel, adId,
                                        "ttDrawAd");
                            }

                            @Override
                            public void onDPAdClicked(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map);
                                // The key joins four map values, so repeated clicks on one ad
                                // share a key. For example, a stored count of 2 becomes 3, and 3
                                // is stored and reported.
                                String key = getValue(map, "open_ad_request_id") +
                                        getValue(map, "open_ad_tag_id") +
                                        getValue(map, "request_id") +
                                        getValue(map, "ad_unique_id");
                                String adId = getValue(map, "ad_id");
                                // The stored count is raised by one and written back before
                                // reporting, so the reported figure includes this click.
                                int clickCount = getClickCount(key) + 1;
                                DebugLogUtil.d(TAG, "onDPAdClicked key:%s, clickCount:%d", key, clickCount);
                                addClickCount(key, clickCount);
                                PrireRaStatsUtils.info_tt_news_ad_click(mChannel, adId,
                                        "ttDrawAd", clickCount);
                            }
                        })

        );
    }

    @Override
    public boolean onBackPressed() {
        // The result is true only when a widget exists and it reports that it can go back; without
        // a widget it is false.
        return mIDPWidget != null && mIDPWidget.canBackPress();
    }

    @Override
    public void onDestroy() {
        // destroy is called only when initDPWidgetFragment has built a widget.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
