/*
 * Hosts a short-drama draw feed inside a news card. initDPWidgetFragment first builds a DPSdk draw
 * widget with fixed settings and four listener objects. It then places the widget's fragment into
 * the inherited content container, using the support or the platform fragment manager depending on
 * the activity type. Last, it overlays a tappable label that opens the drama history screen. show
 * and hide pass visibility to whichever fragment was placed, onBackPressed and onDestroy delegate
 * to the widget, and the listeners turn SDK callbacks into stats events, per-key ad click counts
 * and calls to the host's event callback.
 */
package hh.hh.hh.lflw.hh.a.infostream.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.a.infostream.activity.DramaHistoryActivity;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.TTNewsCardView;
import hh.hh.hh.lflw.hh.a.infostream.stats.PrireRaStatsUtils;
import hh.hh.hh.lflw.hh.a.infostream.widget.ViewUtils;

import java.util.List;
import java.util.Map;

public class TTDrawDrama extends TTContentWrapper {
    private static final String TAG = "TTDrawDrama";
    private long mLastBackTime = -1;
    /**
     * Assigned only by initDrawWidget, so it stays null until initDPWidgetFragment runs;
     * onBackPressed and onDestroy check for that.
     */
    private IDPWidget mIDPWidget;
    /**
     * Set when the host is a FragmentActivity, while mFragment2 is set for any other Activity;
     * each initDPWidgetFragment call assigns only one of the two, and the other stays null.
     */
    private Fragment mFragment1;
    private android.app.Fragment mFragment2;

    public TTDrawDrama(Activity activity, TTNewsCardView ttNewsCardView) {
        super(activity, ttNewsCardView);
    }

    @Override
    public void initDPWidgetFragment(Activity activity) {
        super.initDPWidgetFragment(activity);
        // The widget must be built before either transaction, because both transactions read their
        // fragment from mIDPWidget and would fail on a null widget.
        initDrawWidget();
        // Support and platform fragments belong to different managers and cannot be mixed, so a
        // FragmentActivity gets getFragment through its support manager and any other Activity
        // gets getFragment2 through the platform manager.
        if (activity instanceof FragmentActivity) {
            FragmentActivity fa = (FragmentActivity) activity;
            android.support.v4.app.FragmentManager fm = fa.getSupportFragmentManager();
            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
            // replace removes whatever fragment already sits in the container before adding the
            // widget's fragment, and the assignment keeps a reference for show and hide.
            ft.replace(mContentCntr.getId(), mFragment1 = mIDPWidget.getFragment());
            // commitAllowingStateLoss does not throw if the activity has already saved its state,
            // but the transaction can then be lost if the activity is later restored from that
            // state.
            ft.commitAllowingStateLoss();
        } else {
            android.app.FragmentManager fm = activity.getFragmentManager();
            android.app.FragmentTransaction ft = fm.beginTransaction();
            ft.replace(mContentCntr.getId(), mFragment2 = mIDPWidget.getFragment2());
            ft.commitAllowingStateLoss();
        }


        //定义历史记录的
        TextView textView = new TextView(activity);
        // The label has an opaque red background and white text at size 15, and it is added on top
        // of the card after the widget's fragment has been placed.
        textView.setText("在追");
        textView.setBackgroundColor(0xFFFF0000);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(15);
        //设置边框颜色
        com.smart.system.commonlib.ViewUtils.setGradientDrawable(textView, ViewUtils.dip2px(activity, 1), 0x33FFFFFF, 0x00000000, 0xFFFFFFFF);
        // These values give 5 dp of padding on the left and right and 2 dp on the top and bottom,
        // following setPadding's left, top, right, bottom order.
        int padding1 = ViewUtils.dip2px(activity, 5);
        int padding2 = ViewUtils.dip2px(activity, 2);
        textView.setPadding(padding1, padding2, padding1, padding2);
        // The label wraps its text and is pinned to the parent's right edge with a 10 dp top
        // margin and a 16 dp right margin, so it sits in the top right corner.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.topMargin = ViewUtils.dip2px(activity, 10);
        lp.rightMargin = ViewUtils.dip2px(activity, 16);

        mNewsCardView.addView(textView, lp);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click opens the history screen from the inherited mActivity, not from the
                // activity parameter, and then records the history-entry event for the current
                // channel.
                DramaHistoryActivity.start(mActivity);

                PrireRaStatsUtils.drama_enter_history(mChannel);
            }
        });
    }

    @Override
    public void show(boolean visible) {
        super.show(visible);
        DebugLogUtil.d(TAG, "show foreground:" + visible);
        // Only a true value reaches the fragments; show(false) leaves their hint unchanged, so
        // clearing the hint has to go through hide().
        if (visible) {
            if (mFragment1 != null) {
                mFragment1.setUserVisibleHint(true);
            }
            if (mFragment2 != null) {
                mFragment2.setUserVisibleHint(true);
            }
        }

    }

    @Override
    public void hide() {
        super.hide();
        DebugLogUtil.d(TAG, "hide");
        // The hint is cleared on whichever fragment initDPWidgetFragment placed; the null checks
        // skip the one that was never set.
        if (mFragment1 != null) {
            mFragment1.setUserVisibleHint(false);
        }
        if (mFragment2 != null) {
            mFragment2.setUserVisibleHint(false);
        }
    }

    /**
     * 初始化短剧Draw组件
     */
    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");
        // The content type depends on the channel: an SDK channel id equal to "only_drama" keeps
        // 4, and any other id gives 5. A null id also gives 5, because equals is called on the
        // literal.
        int mDrawContentType = 4;
        if (!"only_drama".equals(mChannel.getSdkChannelId())) {
            mDrawContentType = 5;
        }

        // Every setting except the content type is a fixed local, so each widget built here gets
        // the same configuration.
        int mChannelType = 5;//底部导航显示常量
        // With the channel type fixed at 5, this comparison is false, so the channel name is not
        // hidden.
        boolean isHideChannelName = mChannelType == 1;//设置单列信息流时底部左上角的频道文字是否影藏
        int mAdOffset = 0;
        String mDramaDetailMode = "common";
        int mDramaFree = 1;
        int mDramaDetailFree = -1;
        long mDramaTopId = -1L;
        int LOCK_SET = -1;

        boolean hideDramaInfo = false;
        boolean mHideDramaEnter = false;

        // The detail-page config carries its own pair, mDramaListener and mDramaAdListener, while
        // the feed reports to mDrawListener and mDrawAdListener, so detail-page events and feed
        // events arrive on separate objects.
        mIDPWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()
                        .adOffset(mAdOffset) //广告偏移量
                        .drawContentType(mDrawContentType) //设置内容
                        .drawChannelType(mChannelType)//底部导航显示常量
                        .hideChannelName(isHideChannelName)//设置单列信息流时底部左上角的频道文字是否影藏
                        .hideDramaInfo(hideDramaInfo) //剧集信息
                        .hideDramaEnter(mHideDramaEnter) //短剧合集入口
                        .dramaFree(mDramaFree)// 免费剧集数量
                        .topDramaId(mDramaTopId) //置顶剧集Id
                        .dramaDetailConfig(DPDramaDetailConfig.obtain(mDramaDetailMode)
                                .freeSet(mDramaDetailFree)// 免费剧集数量
                                .lockSet(LOCK_SET)// 默认进入页面锁定选集
                                .listener(mDramaListener).adListener(mDramaAdListener)) //剧集详情页自定义配置
                        .hideClose(true, null)//隐藏默认底部关闭按钮
                        .listener(mDrawListener)//自定义行为事件回调
                        .adListener(mDrawAdListener) //广告监听

        );

        // The "enter" event is recorded with the fixed value 1 each time a widget is built; tab
        // switches later report "change" with the tab index.
        PrireRaStatsUtils.drama_tab_changed("enter", 1);
    }

    @Override
    public boolean onBackPressed() {
        // This returns true, meaning the press is taken here, only when a widget exists and it
        // reports that it cannot go back; without a widget the result is false.
        boolean handleBackPress = mIDPWidget != null && !mIDPWidget.canBackPress();
        DebugLogUtil.d(TAG, "onBackPressed handleBackPress[%s]", handleBackPress);
        return handleBackPress;
    }

    @Override
    public void onDestroy() {
        // The widget is null if initDPWidgetFragment never ran, so destroy is called only on a
        // widget that was built.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    /**
     * Feed listener passed to the draw builder; unlike mDramaListener it also hides the inherited
     * error view.
     */
    private IDPDrawListener mDrawListener = new IDPDrawListener() {

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            // A success is reported with the number of items in the returned list, as counted by
            // getListSize.
            PrireRaStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess " + " list = " + list);
            mErrorView.setGone(); //成功回调表明请求成功
        }

        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraInfo) {
            // A failure is reported with a count of 0.
            PrireRaStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail " + " code = " + code + ", msg = " + msg + ", map = " + extraInfo);
            mErrorView.setGone(); // 错误回调表明请求失败
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> extraInfo) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + extraInfo);
            PrireRaStatsUtils.info_tt_news_video_play(mChannel);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> video) {
            super.onDPVideoCompletion(video);
            DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + video);
            // The host callback is reached through the page's widget params, and the completion is
            // forwarded only when a callback is registered.
            PrireRaEventCallback callback = mPrireRaPage.getPrireRaWidgetParams().getPrireRaEventCallback();
            if (callback != null) {
                callback.onDPVideoCompletion();
            }
        }

        @Override
        public void onDPVideoOver(Map<String, Object> video) {
            super.onDPVideoOver(video);
            DebugLogUtil.d(TAG, "onDPVideoOver map = " + video);
        }

        @Override
        public void onChannelTabChange(int index) {
            super.onChannelTabChange(index);
            DebugLogUtil.d(TAG, "onChannelTabChange  i:" + index);
            // The tab index is sent as the value of the "change" event.
            PrireRaStatsUtils.drama_tab_changed("change", index);
        }

        @Override
        public void onDPPageStateChanged(DPPageState state) {
            DebugLogUtil.d(TAG, "onDPPageStateChanged " + " dpPageState = " + state);
        }
    };

    /**
     * Ad listener for the feed; every stat it records carries the source tag "ttDrawAd".
     */
    private IDPAdListener mDrawAdListener = new IDPAdListener() {
        @Override
        public void onDPAdShow(Map<String, Object> map) {
            //广告曝光
            DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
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
            // The click key is four map values joined together, so repeated clicks on the same ad
            // give the same key. For example, if 1 is stored for that key, the next click reads 1,
            // stores 2 and reports 2.
            String key = getValue(map, "open_ad_request_id") +
                    getValue(map, "open_ad_tag_id") +
                    getValue(map, "request_id") +
                    getValue(map, "ad_unique_id");
            String adId = getValue(map, "ad_id");
            // The count is read, raised by one and written back before it is reported, so the
            // reported value already includes this click.
            int clickCount = getClickCount(key) + 1;
            DebugLogUtil.d(TAG, "onDPAdClicked key:%s, clickCount:%d", key, clickCount);
            addClickCount(key, clickCount);
            PrireRaStatsUtils.info_tt_news_ad_click(mChannel, adId,
                    "ttDrawAd", clickCount);
        }
    };
    /**
     * Ad listener for the drama detail page. It tags its stats "ttDramaAd", and its click key ends
     * with open_ad_expireTimestamp, where the feed's key ends with ad_unique_id.
     */
    private IDPAdListener mDramaAdListener = new IDPAdListener() {
        @Override
        public void onDPAdShow(Map<String, Object> map) {
            //广告曝光
            DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
            String adId = getValue(map, "ad_id");
            PrireRaStatsUtils.info_tt_news_ad_show(mChannel, adId,
                    "ttDramaAd");
        }

        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            //该广告播放开始
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map);
            String adId = getValue(map, "ad_id");
            PrireRaStatsUtils.info_tt_news_ad_play(mChannel, adId,
                    "ttDramaAd");
        }

        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + map);
            String key = getValue(map, "open_ad_request_id") +
                    getValue(map, "open_ad_tag_id") +
                    getValue(map, "request_id") +
                    getValue(map, "open_ad_expireTimestamp");
            String adId = getValue(map, "ad_id");
            int clickCount = getClickCount(key) + 1;
            DebugLogUtil.d(TAG, "onDPAdClicked key:%s, clickCount:%d", key, clickCount);
            addClickCount(key, clickCount);
            PrireRaStatsUtils.info_tt_news_ad_click(mChannel, adId,
                    "ttDramaAd", clickCount);
        }

        @Override
        public void onSkippedVideo(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onSkippedVideo map = " + map);
        }

        @Override
        public void onRewardVerify(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onRewardVerify map = " + map);
            // A reward verification is forwarded to the host's onDramaRewardVerify only when a
            // callback is registered.
            PrireRaEventCallback callback = mPrireRaPage.getPrireRaWidgetParams().getPrireRaEventCallback();
            if (callback != null) {
                callback.onDramaRewardVerify();
            }
        }
    };

    /**
     * Detail-page listener; it reports requests, plays and completions just as the feed listener
     * does, but it leaves the error view alone.
     */
    private IDPDramaListener mDramaListener = new IDPDramaListener() {
        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            PrireRaStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess " + " list = " + list);
        }

        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraInfo) {
            PrireRaStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail " + " code = " + code + ", msg = " + msg + ", map = " + extraInfo);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> extraInfo) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + extraInfo);
            PrireRaStatsUtils.info_tt_news_video_play(mChannel);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> video) {
            super.onDPVideoCompletion(video);
            DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + video);
            PrireRaEventCallback callback = mPrireRaPage.getPrireRaWidgetParams().getPrireRaEventCallback();
            if (callback != null) {
                callback.onDPVideoCompletion();
            }
        }

        @Override
        public void onDPVideoOver(Map<String, Object> video) {
            super.onDPVideoOver(video);
            DebugLogUtil.d(TAG, "onDPVideoOver map = " + video);
        }
    };
}
