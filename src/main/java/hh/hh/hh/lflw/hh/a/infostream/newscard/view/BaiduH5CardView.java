/*
 * Shows a web content feed from the CpuAdView SDK inside a card, with an error and loading view
 * layered over it. The feed view is created lazily on the first foreground show, and later show
 * and hide calls resume and pause it. While the feed loads, either an impression callback or a
 * delayed runnable hides the loading page. A load error instead brings up a network or load error
 * page, and clicking that page retries the request. Impressions and clicks are reported to stats
 * with the card's channel, and back presses go to the feed first.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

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
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.stats.PrireRaStatsUtils;
import hh.hh.hh.lflw.hh.a.infostream.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.Map;

public class BaiduH5CardView extends AbsNewsCardView {
    private CpuAdView mCpuView;
    private boolean isDarkMode = false;
    private final NewsCardPagerErrorView mErrorView;
    /**
     * Passed to CommonUtils.parseInt together with the first channel's SDK channel id when the
     * feed view is created.
     */
    private static final int CHANNEL_ID = 1085;

    private static final String TAG = "CpuCardViewVideo";

    public BaiduH5CardView(Context context, MultiChannel channel, PrireRaPage prireRaPage) {
        super(context, channel, prireRaPage);
        // The error view is added first, so the feed view later inserted at index 0 sits beneath
        // it and the loading and error pages draw on top.
        mErrorView = new NewsCardPagerErrorView(context);
        mErrorView.setBackgroundColor(Color.WHITE);
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show(boolean foreground) {
        DebugLogUtil.d(TAG, "show -->foreground:" + foreground);
        super.show(foreground);
        // A background show only updates the flags, and the feed is built or resumed only when the
        // card is in the foreground.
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
        // Before the first foreground show there is no feed view, so hide only clears the flags.
        if (mCpuView != null) {
            mCpuView.onPause();
        }
    }

    @Override
    public void destroy() {
        // Removing the pending runnable stops it from touching the error view after the card is
        // destroyed.
        removeCallbacks(mPendingHideLoading);
        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        boolean ret = false;
        if (mCpuView != null) {
            // realExit is ignored, and the card returns the feed view's own answer to the back
            // key, or false when no feed has been built yet.
            ret = mCpuView.onKeyBackDown(KeyEvent.KEYCODE_BACK, null);
        }
        DebugLogUtil.d(TAG, "onBackPress ret:" + ret);
        return ret;
    }

    private void fetchCPUVideo() {
        mErrorView.showLoadingPage();
        // The loading page is hidden after 2000 ms even if no impression arrives. An impression
        // callback can hide it sooner, and loadDataError cancels this runnable before it shows an
        // error page.
        postDelayed(mPendingHideLoading, 2000);

        PrireRaConfig cfg = PrireRaStream.getInstance().getPrireRaConfig();
        // The request parameters are built once per feed view from the stream config's font size,
        // converted by CpuUtils, a lock-news extra and the user id from CpuNativeDataLoader.
        CPUWebAdRequestParam cpuWebAdRequestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuUtils.toCpuLpFontSize(cfg.getFontSize()))
                .setLpDarkMode(isDarkMode)
                .addExtra("locknews", CpuUtils.getLockNewsValue())
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .build();
        int channelId = CommonUtils.parseInt(getMultiChannel().getFirstChannel().getSdkChannelId(), CHANNEL_ID);
        mCpuView = new CpuAdView(
                getContext(),
                CpuManager.getInstance().getBdCpuAppSid(),
                channelId,
                cpuWebAdRequestParam,
                new CpuAdView.CpuAdViewInternalStatusListener() {

                    @Override
                    public void loadDataError(String message) {
                        DebugLogUtil.d(TAG, "loadDataError message:" + message);
                        // The network check picks the page: with no connection the network error
                        // page is shown, otherwise the load error page. Both retry through
                        // mErrorPageClickListener.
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
                        DebugLogUtil.d(TAG, "onAdClick");

                        ChannelBean channelBean = mMultiChannel.getFirstChannel();
                        // A click reports the first channel's access cp parsed as an integer, with
                        // a final argument of 1 for ads and 2 for content.
                        PrireRaStatsUtils.info_click(mMultiChannel, Integer.valueOf(channelBean.getAccessCp()), channelBean.getCpKey(), null, null, null, 1);
                    }

                    @Override
                    public void onAdImpression(String s) {
                        DebugLogUtil.d(TAG, "onAdImpression " + s + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());

                        // An impression counts as visible only when the card is both resumed and
                        // in the foreground. After show(false), for example, resume is true but
                        // foreground is false, so it reports false.
                        boolean isVisibleToUser = isCardForeground() && isCardResume();
                        ChannelBean channelBean = mMultiChannel.getFirstChannel();
                        PrireRaStatsUtils.info_exp(mMultiChannel, Integer.valueOf(channelBean.getAccessCp()), channelBean.getCpKey(), null, null, null, 1, isVisibleToUser);

                        // An impression hides the loading page without waiting for the delayed
                        // runnable.
                        mErrorView.hideLoadingPage();
                    }

                    @Override
                    public void onContentClick() {
                        DebugLogUtil.d(TAG, "onContentClick");

                        ChannelBean channelBean = mMultiChannel.getFirstChannel();
                        PrireRaStatsUtils.info_click(mMultiChannel, Integer.valueOf(channelBean.getAccessCp()), channelBean.getCpKey(), null, null, null, 2);
                    }

                    @Override
                    public void onContentImpression(String s) {
                        DebugLogUtil.d(TAG, "onContentImpression " + s + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());

                        boolean isVisibleToUser = isCardForeground() && isCardResume();
                        ChannelBean channelBean = mMultiChannel.getFirstChannel();
                        PrireRaStatsUtils.info_exp(mMultiChannel, Integer.valueOf(channelBean.getAccessCp()), channelBean.getCpKey(), null, null, null, 2, isVisibleToUser);

                        mErrorView.hideLoadingPage();
                    }

                    @Override
                    public void onLpContentStatus(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onLpContentStatus " + map);
                        // Landing-page status maps are forwarded to the host's event callback when
                        // the page's widget params provide one.
                        PrireRaEventCallback infoEventCallback = mPrireRaPage.getPrireRaWidgetParams().getPrireRaEventCallback();
                        if (infoEventCallback != null) {
                            infoEventCallback.onLpContentStatus(map);
                        }
                    }

                    @Override
                    public void onExitLp() {
                        DebugLogUtil.d(TAG, "onExitLp ");
                    }
                }
        );
        RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        reLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 places the feed below the error view, and data is requested only after the view
        // is attached.
        addView(mCpuView, 0, reLayoutParams);
        mCpuView.requestData();

        // keep the web content text zoom at 100%
        ArrayList<WebView> webViews = new ArrayList<>();
        // The search runs right after requestData, so only WebViews the feed has already created
        // are set, and 100 turns off text scaling from the system font size.
        findCpuWebView(mCpuView, webViews);
        setWebViewTextZoom(webViews);
    }

    private View.OnClickListener mErrorPageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A retry re-requests on the existing feed view and waits 4000 ms, twice the first
            // load's 2000, before hiding the loading page on its own.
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

    private void findCpuWebView(View view, ArrayList<WebView> webViews) {
        // A WebView is collected without searching its children, other ViewGroups are walked
        // depth-first, and plain views are ignored.
        if (view instanceof WebView) {
            webViews.add((WebView) view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View viewChild = group.getChildAt(i);
                findCpuWebView(viewChild, webViews);
            }
        }
    }

    private void setWebViewTextZoom(ArrayList<WebView> webViews) {
        for (WebView wv : webViews) {
            DebugLogUtil.d(TAG, "setWebViewTextZoom wv:" + wv + ", " + wv.getSettings().getTextZoom());
            wv.getSettings().setTextZoom(100);
        }
    }
}
