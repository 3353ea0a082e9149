/*
 * Hosts a drama-focused draw feed from DPSdk inside the card's content container and overlays a
 * text label that opens the drama history screen. initDPWidgetFragment builds the widget through
 * initDrawWidget, then attaches its fragment with the support or framework fragment manager,
 * depending on the activity type. show and hide pass visibility on to whichever fragment was
 * attached. Four listener fields are wired into the widget params and turn SDK playback, request
 * and ad events into logs, stats calls, per-ad click counts and calls to the page's optional event
 * callback. onDestroy releases the widget.
 */
package hh.hh.hh.lflw.hh.infostream.tt;

import android.app.Activity;
import android.graphics.Color;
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

import hh.hh.hh.lflw.hh.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.infostream.activity.DramaHistoryActivity;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.newscard.view.TTNewsCardView;
import hh.hh.hh.lflw.hh.infostream.stats.PrireRaStatsUtils;
import hh.hh.hh.lflw.hh.infostream.widget.ViewUtils;

import java.util.List;
import java.util.Map;

public class TTDrawDrama extends TTContentWrapper {
    private static final String TAG = "TTDrawDrama";
    private long mLastBackTime = -1;
    /**
     * Stays null until initDrawWidget runs, which is why onBackPressed and onDestroy check it
     * before use.
     */
    private IDPWidget mIDPWidget;
    /**
     * Only one of these two fields is set, depending on whether the activity passed to
     * initDPWidgetFragment is a FragmentActivity; show and hide null-check both.
     */
    private Fragment mSupportFragment;
    private android.app.Fragment mFrameworkFragment;

    public TTDrawDrama(Activity activity, TTNewsCardView newsCardView) {
        super(activity, newsCardView);
    }

    @Override
    public void initDPWidgetFragment(Activity activity) {
        super.initDPWidgetFragment(activity);
        // Has to run before the fragment is fetched below, because mIDPWidget is null until
        // initDrawWidget assigns it.
        initDrawWidget();
        // Each fragment manager only accepts its own Fragment type, so a FragmentActivity gets the
        // support fragment from getFragment and any other activity gets the framework one from
        // getFragment2.
        if (activity instanceof FragmentActivity) {
            // replace swaps out whatever fragment already sits in mContentCntr.
            // commitAllowingStateLoss does not throw after the activity has saved its state, but
            // the change can then be lost on restore.
            mSupportFragment = mIDPWidget.getFragment();
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(mContentCntr.getId(), mSupportFragment)
                    .commitAllowingStateLoss();
        } else {
            mFrameworkFragment = mIDPWidget.getFragment2();
            activity.getFragmentManager().beginTransaction()
                    .replace(mContentCntr.getId(), mFrameworkFragment)
                    .commitAllowingStateLoss();
        }
        // The label is built in code and added straight onto mNewsCardView, so it floats above the
        // hosted fragment rather than living inside it.
        TextView tv = new TextView(activity);
        tv.setText("在追");
        tv.setBackgroundColor(Color.RED);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15f);
        com.smart.system.commonlib.ViewUtils
                .setGradientDrawable(tv, ViewUtils.dip2px(activity, 1), 0x33FFFFFF, 0, Color.WHITE);
        // Padding is 5dp left and right and 2dp top and bottom, converted to pixels for the
        // current screen density.
        int paddingW = ViewUtils.dip2px(activity, 5);
        int paddingH = ViewUtils.dip2px(activity, 2);
        tv.setPadding(paddingW, paddingH, paddingW, paddingH);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label is pinned to the right edge, 10dp from the top and 16dp from the right. These
        // rules only take effect if mNewsCardView lays its children out as a RelativeLayout.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.topMargin = ViewUtils.dip2px(activity, 10);
        lp.rightMargin = ViewUtils.dip2px(activity, 16);
        mNewsCardView.addView(tv, lp);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the history screen from the stored mActivity and records an entry
                // stat for the current channel.
                DramaHistoryActivity.start(mActivity);
                PrireRaStatsUtils.drama_enter_history(mChannel);
            }
        });
    }

    @Override
    public void show(boolean foreground) {
        super.show(foreground);
        DebugLogUtil.d(TAG, "show foreground:" + foreground);
        // A background show leaves the visibility hint as it was; only a foreground show marks the
        // fragment visible to the user.
        if (foreground) {
            if (mSupportFragment != null) {
                mSupportFragment.setUserVisibleHint(true);
            }
            if (mFrameworkFragment != null) {
                mFrameworkFragment.setUserVisibleHint(true);
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
        DebugLogUtil.d(TAG, "hide");
        // hide clears the hint unconditionally, so a later show(false) will not mark the fragment
        // visible again.
        if (mSupportFragment != null) {
            mSupportFragment.setUserVisibleHint(false);
        }
        if (mFrameworkFragment != null) {
            mFrameworkFragment.setUserVisibleHint(false);
        }
    }

    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");
        // The content type passed to the SDK depends on the channel: an SDK channel id of
        // "only_drama" gives 4, and any other id, including null, gives 5.
        int contentType = "only_drama".equals(mChannel.getSdkChannelId()) ? 4 : 5;
        // These locals are fixed values. They are kept as named variables only to label what each
        // builder call receives.
        int channelType = 5;
        String dramaDetailMode = "common";
        boolean isHideDramaInfo = false;
        boolean hideDramaEnter = false;
        int mDramaFree = 1;
        int mDramaDetailFree = -1;
        long mDramaTopId = -1L;
        int LOCK_SET = -1;
        // The draw feed gets mDrawListener and mDrawAdListener, while the nested drama detail
        // config gets mDramaListener and mDramaAdListener. Events from detail pages therefore
        // arrive on the drama listeners and their ads are tagged "ttDramaAd". Because channelType
        // is fixed at 5, hideChannelName receives false.
        mIDPWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .drawContentType(contentType)
                .drawChannelType(channelType)
                .hideChannelName(channelType == 1)
                .hideDramaInfo(isHideDramaInfo)
                .hideDramaEnter(hideDramaEnter)
                .dramaFree(mDramaFree)
                .topDramaId(mDramaTopId)
                .dramaDetailConfig(
                        DPDramaDetailConfig.obtain(dramaDetailMode).freeSet(mDramaDetailFree).lockSet(LOCK_SET).listener(mDramaListener).adListener(mDramaAdListener)
                )
                .hideClose(true, null)
                .listener(mDrawListener)
                .adListener(mDrawAdListener)
        );
        // Each widget build records an "enter" tab stat with index 1, separate from the "change"
        // stats sent from onChannelTabChange.
        PrireRaStatsUtils.drama_tab_changed("enter", 1);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the widget exists and reports that it cannot go back. With no
        // widget the result is false.
        boolean handleBackPressed = mIDPWidget != null && !mIDPWidget.canBackPress();
        DebugLogUtil.d(TAG, "onBackPressed handleBackPress[%s]", handleBackPressed);
        return handleBackPressed;
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before initDPWidgetFragment has created the widget.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    /**
     * Receives events from the draw feed itself. Its request callbacks also hide mErrorView,
     * unlike mDramaListener.
     */
    private IDPDrawListener mDrawListener = new IDPDrawListener() {
        public void onDPVideoPlay(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map);
            PrireRaStatsUtils.info_tt_news_video_play(mChannel);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> map) {
            super.onDPVideoCompletion(map);
            DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map);
            // The callback is optional and may be null. mPrireRaPage and its widget params are
            // assumed to be non-null.
            PrireRaEventCallback prireRaEventCallback = mPrireRaPage.getPrireRaWidgetParams().getPrireRaEventCallback();
            if (prireRaEventCallback != null) {
                prireRaEventCallback.onDPVideoCompletion();
            }
        }

        @Override
        public void onDPVideoOver(Map<String, Object> map) {
            super.onDPVideoOver(map);
            DebugLogUtil.d(TAG, "onDPVideoOver map = " + map);
        }

        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            // A successful request reports true together with the number of items received. A
            // failed request below reports false with a count of 0. Both paths hide mErrorView.
            PrireRaStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
            mErrorView.setGone();
        }

        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
            PrireRaStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
            mErrorView.setGone();
        }

        public void onDPPageStateChanged(DPPageState dpPageState) {
            DebugLogUtil.d(TAG, "onDPPageStateChanged  dpPageState = " + dpPageState);
        }

        @Override
        public void onChannelTabChange(int iCur) {
            super.onChannelTabChange(iCur);
            DebugLogUtil.d(TAG, "onChannelTabChange  i:" + iCur);
            // Records the new tab index under "change", so each tab switch is logged apart from
            // the initial "enter" stat.
            PrireRaStatsUtils.drama_tab_changed("change", iCur);
        }
    };

    /**
     * Ads shown in the draw feed. Every stat from this listener is tagged "ttDrawAd".
     */
    private IDPAdListener mDrawAdListener = new IDPAdListener() {
        public void onDPAdShow(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
            String adId = getValue(map, "ad_id");
            PrireRaStatsUtils.info_tt_news_ad_show(mChannel, adId, "ttDrawAd");
        }

        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map);
            String adId = getValue(map, "ad_id");
            PrireRaStatsUtils.info_tt_news_ad_play(mChannel, adId, "ttDrawAd");
        }

        public void onDPAdClicked(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + map);
            // The click key joins four string values with no separator; for example "r", "t", "q"
            // and "u" give "rtqu". Clicks whose four values match share one counter.
            String adUniqueId = getValue(map, "open_ad_request_id") + getValue(map, "open_ad_tag_id") + getValue(map, "request_id") + getValue(map, "ad_unique_id");
            String adId = getValue(map, "ad_id");
            // The count is the stored count for this key plus one. It is written back before being
            // reported, so repeated clicks on the same key report a rising count.
            int clickCount = 1 + getClickCount(adUniqueId);
            DebugLogUtil.d(TAG, "onDPAdClicked key:%s, clickCount:%d", adUniqueId, clickCount);
            addClickCount(adUniqueId, clickCount);
            PrireRaStatsUtils.info_tt_news_ad_click(mChannel, adId, "ttDrawAd", clickCount);
        }
    };

    /**
     * Ads inside drama detail pages, tagged "ttDramaAd". The click key uses
     * open_ad_expireTimestamp as its fourth part in place of ad_unique_id, so its keys differ from
     * the draw-feed scheme.
     */
    private IDPAdListener mDramaAdListener = new IDPAdListener() {
        public void onDPAdShow(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
            String adId = getValue(map, "ad_id");
            PrireRaStatsUtils.info_tt_news_ad_show(mChannel, adId, "ttDramaAd");
        }

        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map);
            String adId = getValue(map, "ad_id");
            PrireRaStatsUtils.info_tt_news_ad_play(mChannel, adId, "ttDramaAd");
        }

        public void onDPAdClicked(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + map);
            String adUniqueId = getValue(map, "open_ad_request_id") + getValue(map, "open_ad_tag_id") + getValue(map, "request_id") + getValue(map, "open_ad_expireTimestamp");
            String adId = getValue(map, "ad_id");
            int clickCount = 1 + getClickCount(adUniqueId);
            DebugLogUtil.d(TAG, "onDPAdClicked key:%s, clickCount:%d", adUniqueId, clickCount);
            addClickCount(adUniqueId, clickCount);
            PrireRaStatsUtils.info_tt_news_ad_click(mChannel, adId, "ttDramaAd", clickCount);
        }

        public void onRewardVerify(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onRewardVerify map = " + map);
            // A reward verification is passed on to the page's event callback only when one has
            // been registered.
            PrireRaEventCallback prireRaEventCallback = mPrireRaPage.getPrireRaWidgetParams().getPrireRaEventCallback();
            if (prireRaEventCallback != null) {
                prireRaEventCallback.onDramaRewardVerify();
            }
        }

        public void onSkippedVideo(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onSkippedVideo map = " + map);
        }
    };

    /**
     * Receives playback and request events from drama detail pages. Its request callbacks record
     * stats but leave mErrorView alone.
     */
    private IDPDramaListener mDramaListener = new IDPDramaListener() {
        public void onDPVideoPlay(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map);
            PrireRaStatsUtils.info_tt_news_video_play(mChannel);
        }

        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            PrireRaStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
        }

        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
            PrireRaStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> map) {
            super.onDPVideoCompletion(map);
            DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map);
            // A completed detail episode fires the same onDPVideoCompletion callback as a
            // completed video in the draw feed.
            PrireRaEventCallback prireRaEventCallback = mPrireRaPage.getPrireRaWidgetParams().getPrireRaEventCallback();
            if (prireRaEventCallback != null) {
                prireRaEventCallback.onDPVideoCompletion();
            }
        }

        @Override
        public void onDPVideoOver(Map<String, Object> map) {
            super.onDPVideoOver(map);
            DebugLogUtil.d(TAG, "onDPVideoOver map = " + map);
        }
    };


}
