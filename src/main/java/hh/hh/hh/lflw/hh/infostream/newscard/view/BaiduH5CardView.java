/*
 * Card that shows a web content feed from an ad SDK view (CpuAdView), built lazily the first time
 * the card is shown in the foreground. An error view, added in the constructor and kept above the
 * content view, shows a loading page while data is requested. It switches to a network or load
 * error page when the SDK reports an error, and its retry click requests the data again. The SDK's
 * status callbacks report clicks and impressions to the stats utility, tagging impressions as
 * visible only when the card is both resumed and in the foreground. show, hide, destroy and back
 * presses are passed on to the SDK view once it exists.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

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
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuUtils;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.stats.PrireRaStatsUtils;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.Map;

public class BaiduH5CardView extends AbsNewsCardView {
    private static final String TAG = "CpuCardViewVideo";

    /**
     * Passed to CommonUtils.parseInt alongside the channel's SDK channel id when the content view
     * is built.
     */
    private static final int CHANNEL_ID = 1085;

    /**
     * Null until the first foreground show; once set, the shown code reuses it and never rebuilds
     * it.
     */
    private CpuAdView mCpuView;
    private boolean isDarkMode = false;
    private final NewsCardPagerErrorView mErrorView;
    public BaiduH5CardView(Context context, MultiChannel single, PrireRaPage prireRaPage) {
        super(context,single,prireRaPage);
        mErrorView = new NewsCardPagerErrorView(context);
        mErrorView.setBackgroundColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mErrorView, lp);
    }

    @Override
    public void show(boolean isForeground) {
        DebugLogUtil.d(TAG, "show -->" + "foreground:" + isForeground);
        super.show(isForeground);
        // A background show only updates the flags; the view is neither built nor resumed until
        // the card comes to the foreground.
        if (isForeground) {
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
        // Drops a pending hide of the loading page so it cannot run after the card is destroyed.
        removeCallbacks(mPendingHideLoading);
        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
    }

    @Override
    public boolean onBackPressed(boolean isHome) {
        boolean ret = false;
        if (mCpuView != null) {
            // The SDK view's own back handling decides the result, so the host treats the press as
            // consumed only when the view reports it.
            ret = mCpuView.onKeyBackDown(KeyEvent.KEYCODE_BACK, null);
        }
        DebugLogUtil.d(TAG, "onBackPress ret:" + ret);
        return ret;
    }

    private void fetchCPUVideo() {
        // The loading page hides after 2000 ms even if no impression arrives; an impression hides
        // it sooner, and an error cancels the timer.
        mErrorView.showLoadingPage();
        postDelayed(mPendingHideLoading,2000);


        PrireRaConfig prireRaConfig = PrireRaStream.getInstance().getPrireRaConfig();
        // The landing page font size follows the stream config's font size, converted by CpuUtils,
        // and dark mode is passed as false.
        CPUWebAdRequestParam cpuWebAdRequestParam = new CPUWebAdRequestParam.Builder().setLpFontSize(CpuUtils.toCpuLpFontSize(prireRaConfig.getFontSize()))
                .setLpDarkMode(false)
                .addExtra("locknews", CpuUtils.getLockNewsValue())  // 设置锁屏新闻渠道
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .build();

        int channelId = CommonUtils.parseInt(getMultiChannel().getFirstChannel().getSdkChannelId(),CHANNEL_ID);
        mCpuView = new CpuAdView(getContext(), CpuManager.getInstance().getBdCpuAppSid(), channelId,
                cpuWebAdRequestParam, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void loadDataError(String s) {
                DebugLogUtil.d(TAG, "loadDataError message:" + s);
                boolean canReach = NetWorkUtils.isNetworkAvailable(getContext());
                DebugLogUtil.d(TAG, "loadDataError message:" + s + ", netEnable:" + canReach);
                // This keeps the pending hide of the loading page from running after the error
                // page appears.
                removeCallbacks(mPendingHideLoading);
                // With no network the network error page is shown, otherwise the load error page;
                // both retry through mErrorPageClickListener.
                if (!canReach) {
                    mErrorView.showNetErrorPage(mErrorPageClickListener);
                } else {
                    mErrorView.showLoadErrorPage(mErrorPageClickListener);
                }
            }

            @Override
            public void onAdClick() {
                DebugLogUtil.d(TAG, "onAdClick");
                ChannelBean channel = mMultiChannel.getFirstChannel();
                // The last argument marks the kind of event: 1 for ad callbacks, 2 for content
                // callbacks, the same in the impression callbacks.
                PrireRaStatsUtils.info_click(mMultiChannel, channel.getAccessCp(), channel.getCpKey(), null, null, null, 1);
            }

            @Override
            public void onAdImpression(String s) {
                DebugLogUtil.d(TAG, "onAdImpression " + s + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                // An impression counts as visible only if the card is resumed and in the
                // foreground; for example after hide both flags are false, so visual is false.
                boolean visual = isCardForeground() && isCardResume();
                ChannelBean channel = mMultiChannel.getFirstChannel();
                PrireRaStatsUtils.info_exp(mMultiChannel, channel.getAccessCp(), channel.getCpKey(), null, null, null, 1,visual);
                mErrorView.hideLoadingPage();

            }

            @Override
            public void onContentClick() {
                DebugLogUtil.d(TAG, "onContentClick");

                ChannelBean channel = mMultiChannel.getFirstChannel();
                PrireRaStatsUtils.info_click(mMultiChannel, channel.getAccessCp(), channel.getCpKey(), null, null, null, 2);
            }

            @Override
            public void onContentImpression(String s) {
                DebugLogUtil.d(TAG, "onContentImpression " + s + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                boolean visual = isCardForeground() && isCardResume();
                ChannelBean channel = mMultiChannel.getFirstChannel();
                PrireRaStatsUtils.info_exp(mMultiChannel, channel.getAccessCp(), channel.getCpKey(), null, null, null, 2,visual);
                mErrorView.hideLoadingPage();

            }

            @Override
            public void onLpContentStatus(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onLpContentStatus " + map);
                // The host event callback is optional; without one the status is dropped.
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
        android.widget.RelativeLayout.LayoutParams reLayoutParams = new android.widget.RelativeLayout.LayoutParams
                (android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        reLayoutParams.addRule(CENTER_IN_PARENT);
        // Index 0 puts the content view below the error view added in the constructor, so loading
        // and error pages draw on top of it.
        addView(mCpuView, 0, reLayoutParams);
        mCpuView.requestData();

        // Only WebViews already in the hierarchy right after requestData are found and changed
        // here.
        ArrayList<WebView> webViews = new ArrayList<WebView>();
        findCpuWebView(mCpuView, webViews);
        setWebViewTextZoom(webViews);
    }

    private OnClickListener mErrorPageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCpuView != null) {
                mCpuView.requestData();
            }
            mErrorView.showLoadingPage();
            // The retry keeps the loading page up for 4000 ms, longer than the 2000 ms used on the
            // first load.
            postDelayed(mPendingHideLoading,4000);
        }
    };

    private Runnable mPendingHideLoading = new Runnable() {
        @Override
        public void run() {
            mErrorView.hideLoadingPage();
        }
    };

    /**
     * Walks the tree depth first and collects each WebView without descending into a WebView's own
     * children.
     */
    private void findCpuWebView(View parent, ArrayList<WebView> webViews) {
        if (parent instanceof WebView) {
            webViews.add((WebView) parent);
            return;
        } else if (parent instanceof ViewGroup ){
            ViewGroup vp = (ViewGroup) parent;
            for (int i = 0 ; i < vp.getChildCount();i++) {
                View viewChild = vp.getChildAt(i);
                findCpuWebView(viewChild, webViews);
            }
        }
    }

    private void setWebViewTextZoom(ArrayList<WebView> webViews) {
        for (WebView wv:webViews) {
            DebugLogUtil.d(TAG, "setWebViewTextZoom wv:" + wv + ", " + wv.getSettings().getTextZoom());
            // Text zoom is a percentage, so 100 shows web text at the page's own size whatever
            // zoom was logged above.
            wv.getSettings().setTextZoom(100);
        }
    }

}
