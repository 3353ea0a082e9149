/*
 * Hosts the CPU SDK's video list inside a news card page. It creates the SDK view lazily the first
 * time the card comes to the foreground, then forwards later show, hide, destroy and back presses
 * to it. An error view covering the card shows a loading page while data loads. That page is
 * hidden by a delayed runnable or by the first ad or content impression, or replaced by a network
 * or load error page whose click retries the request. SDK callbacks become stats events tagged
 * with the card position and SDK channel id, and landing-page status is passed to the page's event
 * callback.
 */
package hh.hh.hh.lflw.hh.infostream.baiducpu;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;

import hh.hh.hh.lflw.hh.infostream.PrireRaConfig;
import hh.hh.hh.lflw.hh.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.newscard.view.AbsNewsCardView;
import hh.hh.hh.lflw.hh.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.infostream.stats.StatsAgent;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 百度CPU sdk 承接视频列表
 */
public class CpuCardViewVideo extends AbsNewsCardView {
    private static final String TAG = "CpuCardViewVideo";
    /**
     * Given to parseInt in fetchCPUVideo as the default value for the first channel's SDK channel
     * id.
     */
    private static final int CHANNEL_ID = 1085;

    /**
     * Null until the first foreground show; show uses this null check to choose between a first
     * fetch and a resume, and the other lifecycle calls skip the SDK while it is null.
     */
    private CpuAdView mCpuView;
    /**
     * Never reassigned in this class, so the landing page is always requested with dark mode off.
     */
    private boolean isDarkMode = false;
    /**
     * Added in the constructor before the SDK view, which fetchCPUVideo inserts at index 0, so
     * this view stays drawn above it and can cover it with loading or error pages.
     */
    private final NewsCardPagerErrorView mErrorView;

    public CpuCardViewVideo(Context context, MultiChannel channel, PrireRaPage prireRaPage) {
        super(context, channel, prireRaPage);
        mErrorView = new NewsCardPagerErrorView(context);
        mErrorView.setBackgroundColor(Color.WHITE);
        // Both -1 values are MATCH_PARENT, so the loading and error pages fill the whole card.
        addView(mErrorView, new RelativeLayout.LayoutParams(-1, -1));
    }

    @Override
    public void show(boolean foreground) {
        DebugLogUtil.d(TAG, "show -->foreground:" + foreground);
        super.show(foreground);
        // Only a foreground show touches the SDK: the first builds and requests the view, later
        // ones resume it, so fetchCPUVideo runs at most once per card because the field is never
        // set back to null.
        if (foreground) {
            if (mCpuView != null) {
                mCpuView.onResume();
            } else {
                fetchCPUVideo();
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
        DebugLogUtil.d(TAG, "hide -->");
        if (mCpuView != null) {
            mCpuView.onPause();
        }
    }

    @Override
    public void destroy() {
        // Drops a pending hide of the loading page before the SDK view is destroyed; the destroyed
        // view stays referenced by the field.
        removeCallbacks(mPendingHideLoading);
        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        // True only when the SDK view reports it consumed the back key; with no view yet the press
        // is reported as not handled.
        boolean ret = false;
        if (mCpuView != null) {
            ret = mCpuView.onKeyBackDown(KeyEvent.KEYCODE_BACK, null);
        }
        DebugLogUtil.d(TAG, "onBackPress ret:" + ret);
        return ret;
    }

    /**
     * 获取CPU视频列表
     */
    private void fetchCPUVideo() {
        // The loading page is scheduled to hide after 2000 ms; an earlier impression hides it
        // sooner, and an error cancels the timer.
        mErrorView.showLoadingPage();
        postDelayed(mPendingHideLoading, 2000);

        // Font size from the stream config is converted for the landing page, while the list
        // WebViews' text zoom is pinned separately at the end of this method.
        PrireRaConfig cfg = PrireRaStream.getInstance().getPrireRaConfig();
        CPUWebAdRequestParam cpuWebAdRequestParam = new CPUWebAdRequestParam
                .Builder()
                .setLpFontSize(CpuUtils.toCpuLpFontSize(cfg.getFontSize()))
                .setLpDarkMode(isDarkMode)
                .addExtra("locknews", CpuUtils.getLockNewsValue())
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .build();
        // An SDK channel id of "1057" gives 1057; this value is also captured by the stats events
        // in the listener below.
        int channelId = CommonUtils.parseInt(getMultiChannel().getFirstChannel().getSdkChannelId(), CHANNEL_ID);
        // The app sid comes from CpuManager and is null when the SDK classes are absent or
        // initBdCpu has not stored one.
        mCpuView = new CpuAdView(getContext(), CpuManager.getInstance().getBdCpuAppSid(), channelId, cpuWebAdRequestParam,
                new CpuAdView.CpuAdViewInternalStatusListener() {
                    @Override
                    public void loadDataError(String message) {
                        DebugLogUtil.d(TAG, "loadDataError message:" + message);

                        // Network state picks the page: offline shows the network error page,
                        // otherwise the load error page, and both retry through the same listener;
                        // the pending hide is cancelled first so it no longer fires.
                        boolean netEnable = NetWorkUtils.isNetworkAvailable(getContext());
                        DebugLogUtil.d(TAG, "loadDataError message:" + message + ", netEnable:" + netEnable);
                        removeCallbacks(mPendingHideLoading);
                        if (!netEnable) {
                            mErrorView.showNetErrorPage(mErrorPageClickListener);
                        } else {
                            mErrorView.showLoadErrorPage(mErrorPageClickListener);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        //广告点击
                        DebugLogUtil.d(TAG, "onAdClick");
                        StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_click",
                                DataMap.get()
                                        .append("posId", getPositionId())
                                        .append("sdkChannelId", channelId));
                    }

                    @Override
                    public void onAdImpression(String s) {
                        //广告曝光
                        DebugLogUtil.d(TAG, "onAdImpression " + s + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                        // Reported as 1 only when the card is both in the foreground and resumed,
                        // so impressions while the card is off screen or paused are logged as 0.
                        boolean isVisibleToUser = isCardForeground() && isCardResume();//是否在用户屏幕可见
                        StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_impression",
                                DataMap.get()
                                        .append("posId", getPositionId())
                                        .append("sdkChannelId", channelId)
                                        .append("isVisibleToUser", isVisibleToUser ? 1 : 0));

                        //广告曝光时隐藏缓冲页
                        mErrorView.hideLoadingPage();
                    }

                    @Override
                    public void onContentClick() {
                        //内容点击
                        DebugLogUtil.d(TAG, "onContentClick");
                        StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_click",
                                DataMap.get()
                                        .append("posId", getPositionId())
                                        .append("sdkChannelId", channelId));
                    }

                    @Override
                    public void onContentImpression(String s) {
                        //内容曝光
                        DebugLogUtil.d(TAG, "onContentImpression " + s + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                        boolean isVisibleToUser = isCardForeground() && isCardResume();//是否在用户屏幕可见
                        StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_impression",
                                DataMap.get()
                                        .append("posId", getPositionId())
                                        .append("sdkChannelId", channelId)
                                        .append("isVisibleToUser", isVisibleToUser ? 1 : 0));

                        //内容曝光时隐藏缓冲页
                        mErrorView.hideLoadingPage();
                    }


                    @Override
                    public void onLpContentStatus(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onLpContentStatus " + map);
                        // Assumes the page's widget params are set; only the callback itself may
                        // be null, and is then skipped.
                        PrireRaEventCallback callback = mPrireRaPage.getPrireRaWidgetParams().getPrireRaEventCallback();
                        if (callback != null) {
                            callback.onLpContentStatus(map);
                        }
                    }

                    @Override
                    public void onExitLp() {
                        DebugLogUtil.d(TAG, "onExitLp ");
                    }
                });
        RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        reLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 places the SDK view beneath the error view added in the constructor, so loading
        // and error pages draw over it.
        addView(mCpuView, 0, reLayoutParams);
        mCpuView.requestData();

        // Collected right after requestData, so only WebViews the SDK view already contains at
        // this moment get their text zoom set.
        ArrayList<WebView> webViews = new ArrayList<>();
        findCpuWebView(mCpuView, webViews);
        setWebViewTextZoom(webViews);
    }

    /**
     * Retry path: asks the existing SDK view for data again and shows loading for 4 seconds, twice
     * the first load's 2000 ms.
     */
    private View.OnClickListener mErrorPageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCpuView != null) {
                mCpuView.requestData();
            }
            mErrorView.showLoadingPage();
            postDelayed(mPendingHideLoading, 4 * 1000);
        }
    };

    private Runnable mPendingHideLoading = new Runnable() {
        @Override
        public void run() {
            mErrorView.hideLoadingPage();
        }
    };


    /**
     * Depth-first walk that appends every WebView in the subtree; WebView is tested before
     * ViewGroup, so a WebView's own children are not searched, and other plain views are ignored.
     */
    private void findCpuWebView(View view, ArrayList<WebView> webViews) {
        if (view instanceof WebView) {
            webViews.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewChild = vp.getChildAt(i);
                findCpuWebView(viewChild, webViews);
            }
        }
    }

    private void setWebViewTextZoom(ArrayList<WebView> webViews) {
        for (WebView wv : webViews) {
            DebugLogUtil.d(TAG, "setWebViewTextZoom wv:" + wv + ", " + wv.getSettings().getTextZoom());
            // Sets each WebView's text zoom to 100 percent after logging its previous value, so
            // any zoom applied before this point is replaced.
            wv.getSettings().setTextZoom(100);
        }
    }
}
