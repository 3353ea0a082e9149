/*
 * A card that shows the ad SDK's short-video feed and keeps an error and loading overlay in sync
 * with it. The SDK view is created on the first foreground show(), and later show() and hide()
 * calls resume and pause it. While content loads, mErrorView covers the card with a loading page.
 * That page is removed by the first content or ad impression, or else by a delayed Runnable. Load
 * errors cancel that Runnable and show a network or load error page, whose click retries the
 * request. destroy() cancels the pending hide and releases the SDK view.
 */
package hh.hh.hh.lflw.hh.a.infostream.baiducpu;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaConfig;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.AbsNewsCardView;
import hh.hh.hh.lflw.hh.a.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.a.infostream.stats.StatsAgent;
import hh.hh.hh.lflw.hh.a.infostream.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 描述: 信息流卡片 小视频
 */

public class CpuCardViewVideo extends AbsNewsCardView {
    private static final String TAG = "CpuCardViewVideo";
    private static final int CHANNEL_ID = 1085;
    /**
     * Null until the first foreground show(). It decides whether show() resumes the existing view
     * or builds and requests a new one.
     */
    private CpuAdView mCpuView;
    /**
     * Never changed in this class, so the landing page is always requested with dark mode off.
     */
    private boolean isDarkMode = false;
    /**
     * Added in the constructor before the SDK view exists. The SDK view is later inserted at index
     * 0, so this overlay is drawn above it.
     */
    private final NewsCardPagerErrorView mErrorView;

    public CpuCardViewVideo(Context context, MultiChannel multiChannel, PrireRaPage prireRaPage) {
        super(context, multiChannel, prireRaPage);
        mErrorView = new NewsCardPagerErrorView(context);
        mErrorView.setBackgroundColor(Color.WHITE);
        addView(mErrorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show(boolean foreground) {
        DebugLogUtil.d(TAG, "show -->foreground:" + foreground);
        super.show(foreground);
        if (foreground) {
            if (mCpuView != null){
                mCpuView.onResume();
            }else{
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
        removeCallbacks(mPendingHideLoading);
        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        boolean ret = false;
        if (mCpuView != null) {
            ret = mCpuView.onKeyBackDown(KeyEvent.KEYCODE_BACK, null);
        }
        DebugLogUtil.d(TAG, "onBackPress ret:" + ret);
        return ret;
    }

    /**
     * Builds the request parameters, creates the SDK view with a status listener, attaches it and
     * requests data. The loading page gets a 2-second fallback hide in case no impression or error
     * callback arrives first.
     */
    private void fetchCPUVideo() {
        mErrorView.showLoadingPage();
        postDelayed(mPendingHideLoading, 2000);
        PrireRaConfig prireRaConfig = PrireRaStream.getInstance().getPrireRaConfig();
        CPUWebAdRequestParam.Builder builder = new CPUWebAdRequestParam.Builder();
        // Font size comes from the stream config, converted to the SDK's scale by CpuUtils. The
        // lock-news extra and a per-user id are attached before build().
        CPUWebAdRequestParam cpuWebAdRequestParam = builder.setLpFontSize(CpuUtils.toCpuLpFontSize(prireRaConfig.getFontSize()))
                .setLpDarkMode(isDarkMode)
                .addExtra("locknews", CpuUtils.getLockNewsValue())
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .build();
        // Uses the first channel's SDK channel id, with CHANNEL_ID passed to parseInt as the
        // fallback. It is final because the listener callbacks below report it in their stats.
        final int channelId = CommonUtils.parseInt(getMultiChannel().getFirstChannel().getSdkChannelId(), CHANNEL_ID);
        mCpuView = new CpuAdView(getContext(), CpuManager.getInstance().getBdCpuAppSid(),
                channelId, cpuWebAdRequestParam,
                new CpuAdView.CpuAdViewInternalStatusListener() {
                    @Override
                    public void loadDataError(String message) {
                        DebugLogUtil.d(TAG, "loadDataError message:" + message);
                        boolean isNetEnable = NetWorkUtils.isNetworkAvailable(getContext());
                        DebugLogUtil.d(TAG, "loadDataError message:" + message + ", netEnable:" + isNetEnable);
                        // Cancels the fallback hide so the error page shown next is not cleared by
                        // it. The network check chooses which page to show.
                        removeCallbacks(mPendingHideLoading);
                        if (!isNetEnable) {
                            mErrorView.showNetErrorPage(mErrorPageClickListener);
                        } else {
                            mErrorView.showLoadErrorPage(mErrorPageClickListener);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        DebugLogUtil.d(TAG, "onAdClick");
                        StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_click",
                                DataMap.get()
                                        .append("posId", getPositionId())
                                        .append("sdkChannelId", channelId));
                    }

                    @Override
                    public void onAdImpression(String adInfo) {
                        DebugLogUtil.d(TAG, "onAdImpression " + adInfo + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                        // Impressions count as visible only when the card is both in the
                        // foreground and resumed. The flag is sent as 1 or 0.
                        boolean isVisibleToUser = isCardForeground() && isCardResume();
                        StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_impression",
                                DataMap.get()
                                        .append("posId", getPositionId())
                                        .append("sdkChannelId", channelId)
                                        .append("isVisibleToUser", isVisibleToUser ? 1 : 0));
                        // The first impression ends the loading state early, before the delayed
                        // fallback would.
                        mErrorView.hideLoadingPage();
                    }

                    @Override
                    public void onContentClick() {
                        DebugLogUtil.d(TAG, "onContentClick");
                        StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_click",
                                DataMap.get()
                                        .append("posId", getPositionId())
                                        .append("sdkChannelId", channelId));
                    }

                    @Override
                    public void onContentImpression(String msg) {
                        DebugLogUtil.d(TAG, "onContentImpression " + msg + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                        boolean isVisibleToUser = isCardForeground() && isCardResume();
                        StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_impression",
                                DataMap.get()
                                        .append("posId", getPositionId())
                                        .append("sdkChannelId", channelId)
                                        .append("isVisibleToUser", isVisibleToUser ? 1 : 0));
                        mErrorView.hideLoadingPage();
                    }

                    @Override
                    public void onLpContentStatus(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onLpContentStatus " + map);
                        // Landing-page status is passed on to the host's event callback, and only
                        // when the host registered one.
                        PrireRaEventCallback prireRaEventCallback = mPrireRaPage.getPrireRaWidgetParams().getPrireRaEventCallback();
                        if (prireRaEventCallback != null) {
                            prireRaEventCallback.onLpContentStatus(map);
                        }
                    }

                    @Override
                    public void onExitLp() {
                        DebugLogUtil.d(TAG, "onExitLp ");
                    }
                });
        RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        reLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 places the video view beneath the error and loading overlay added in the
        // constructor.
        addView(mCpuView, 0, reLayoutParams);
        mCpuView.requestData();

        {//特殊处理 视频(webView) 文字设置100%
            // Runs right after requestData(), so only WebViews already in the view tree at this
            // moment get their text zoom reset.
            ArrayList<WebView> list = new ArrayList<>();
            findCpuWebView(mCpuView, list);
            setWebViewTextZoom(list);
        }
    }

    private OnClickListener mErrorPageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCpuView != null) {
                mCpuView.requestData();
            }
            mErrorView.showLoadingPage();
            postDelayed(mPendingHideLoading, 4000);
        }
    };
    private Runnable mPendingHideLoading = new Runnable() {
        @Override
        public void run() {
            mErrorView.hideLoadingPage();
        }
    };

    /**
     * Depth-first walk that collects every WebView under the given view. The WebView check comes
     * before the ViewGroup check, so the walk never descends into a WebView's own children.
     */
    private void findCpuWebView(View view, ArrayList<WebView> list) {
        if (view instanceof WebView) {
            list.add(((WebView) view));
        } else if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewChild = vp.getChildAt(i);
                findCpuWebView(viewChild, list);
            }
        }
    }

    private void setWebViewTextZoom(ArrayList<WebView> list) {
        for (WebView wv : list) {
            DebugLogUtil.d(TAG, "setWebViewTextZoom wv:" + wv + ", " + wv.getSettings().getTextZoom());
            // A text zoom of 100 means no scaling, so the video page's text ignores any larger
            // system or app text size.
            wv.getSettings().setTextZoom(100);
        }
    }
}
