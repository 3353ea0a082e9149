/*
 * Hosts one of two detail screens, chosen in onCreate from the launch intent. It shows a
 * fullscreen video player when the intent carries a fullscreen video entry, otherwise a web page
 * loaded from the intent URL, and it finishes when it has neither. Only one of the two view
 * bindings is ever inflated, and the lifecycle methods branch on which binding is non-null to
 * resume, pause or release only what was built. In video mode the player's event callbacks drive
 * the corner and barrage ad helpers, while top and bottom ads are scheduled as delayed runnables
 * on the shared main handler.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.videoplayer.OnSmartVideoEventListener;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;
import com.smart.system.webview.view.AdWebView;

import hh.hh.hh.lflw.hh.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.WebPlusUIHelper;
import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaActivityDetailBinding;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaActivityFullscreenVideoBinding;
import hh.hh.hh.lflw.hh.infostream.entity.FullscreenCfg;
import hh.hh.hh.lflw.hh.infostream.entity.FullscreenVideo;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.macroreplace.MacroReplaceBean;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.MonitorReportManager;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.SmartVideoViewAdPlace;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.stats.PrireRaStatsUtils;
import hh.hh.hh.lflw.hh.infostream.ui.DetailActivityIntentParams;
import hh.hh.hh.lflw.hh.ui.KeyguardToast;
import hh.hh.hh.lflw.hh.infostream.ui.ad.BarrageAdHelper;
import hh.hh.hh.lflw.hh.infostream.ui.ad.FullscreenCornerAdHelper;

import java.util.List;

/**
 * SDK 自带的详情页，响应隐式意图 smartapp://prirera/detail。
 * 带 fullscreen_video 参数时为全屏视频页，否则为网页详情页。
 */
public class DetailActivity extends BaseActivity implements OnSmartVideoEventListener, SmartVideoViewAdPlace.Callback {

    private static final String TAG = "DetailActivity";

    /**
     * Parsed once in onCreate before either mode is built; every later method and callback reads
     * from it without a null check.
     */
    private DetailActivityIntentParams mIntentParams;
    /**
     * Shared by the top and bottom ad runnables and handed to both ad helpers, so removing all its
     * callbacks in onDestroy also cancels anything they posted on it.
     */
    @NonNull
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    // 网页详情
    private PrireRaActivityDetailBinding mDetailBinding;
    /**
     * Created only when favorites are supported and a base news item exists; otherwise it stays
     * null, and nothing outside initFavoriteButton's own paths calls updateFavoriteButton.
     */
    private ImageView mBtnFavorite;

    // 全屏视频
    private PrireRaActivityFullscreenVideoBinding mVideoBinding;
    /**
     * A non-null value selects video mode; its position id is also the one used for every ad
     * request on this screen.
     */
    private FullscreenVideo mFullV;
    private SmartVideoViewAdPlace mVideoAdPlace;
    private FullscreenCornerAdHelper mCornerAdHelper;
    private BarrageAdHelper mBarrageAdHelper;
    /**
     * The ad views currently shown in the top and bottom containers, kept so that a reload can
     * destroy the previous view before adding a new one and onDestroy can destroy whatever is
     * left.
     */
    private AdBaseView mTopAdView;
    private AdBaseView mBottomAdView;

    /**
     * 收藏、历史页面打开条目：自定义视频详情能接收时交给它，否则打开网页详情
     */
    static void start(Activity activity, InfoStreamNewsBean news, @DetailActivityIntentParams.StartScene int startScene) {
        // The same flag is passed to both possible detail screens, so favorites are offered in
        // neither while app-market audit mode is on.
        boolean supportFav = !PrireRaStream.isAppMarketAuditMode();
        // The custom detail screen gets the first chance and returns true when it took the item,
        // in which case nothing else happens here.
        if (CustomDetailActivity.start(activity, news.getPositionId(), news.getJjChannelId(), news, false, supportFav, null, startScene)) {
            return;
        }
        // Without a click URL the web page would have nothing to load, so the call ends after
        // logging and no activity is started.
        if (TextUtils.isEmpty(news.getClickUrl())) {
            DebugLogUtil.d(TAG, "start clickUrl is empty " + news);
            return;
        }
        // These extras are read back through DetailActivityIntentParams in onCreate, and the click
        // URL becomes the page the WebView loads.
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra(DetailActivityIntentParams.INTENT_POS_ID, news.getPositionId());
        intent.putExtra(DetailActivityIntentParams.INTENT_ADWEBVIEW_URL, news.getClickUrl());
        intent.putExtra(DetailActivityIntentParams.INTENT_CHANNEL_ID, news.getJjChannelId());
        intent.putExtra(DetailActivityIntentParams.INTENT_ACCESS_CP, news.getAccessCp());
        intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_SUPPORT_FAV_BTN, supportFav);
        intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_BASE_NEWS, news);
        intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_START_SCENE, startScene);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntentParams = new DetailActivityIntentParams(getIntent());
        mFullV = mIntentParams.getFullV();
        DebugLogUtil.d(TAG, "onCreate posId:" + mIntentParams.getPosId() + ", url:" + mIntentParams.getUrl()
                + ", startScene:" + mIntentParams.getStartScene() + ", fullV:" + mFullV);
        // Fullscreen video wins even if a URL is also present. With neither, the activity finishes
        // without setting any content, both bindings stay null, and the lifecycle methods skip
        // both blocks.
        if (mFullV != null) {
            initFullscreenVideo();
        } else if (!TextUtils.isEmpty(mIntentParams.getUrl())) {
            initWebDetail();
        } else {
            finish();
        }
    }

    // ------------------------------------------------------------------ 网页详情

    private void initWebDetail() {
        mDetailBinding = PrireRaActivityDetailBinding.inflate(getLayoutInflater());
        setContentView(mDetailBinding.getRoot());
        setBackButton(mDetailBinding.btnBack);

        // JavaScript and DOM storage are switched on before the client is attached and the first
        // URL is loaded.
        AdWebView webView = mDetailBinding.adWebView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // 网页在当前页打开，其它协议交给系统
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    return false;
                }
                // If no app can handle the scheme, the exception is only logged. True is still
                // returned, so the WebView never tries to load the non-web URL itself.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    DebugLogUtil.d(TAG, "shouldOverrideUrlLoading " + url, e);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs on every finished page, not just the first one, including pages
                // reached by in-page navigation.
                WebPlusUIHelper.getInstance().setFirstPageHasLoaded(DetailActivity.this);
            }
        });
        // Registered before loadUrl; the matching resumed, paused and destroyed hooks are called
        // from onResume, onPause and onDestroy.
        WebPlusUIHelper.getInstance().handleActivityCreated(this, webView);
        webView.loadUrl(mIntentParams.getUrl());

        initFavoriteButton();
    }

    /**
     * 收藏按钮，状态跟随数据库中该条目的收藏状态
     */
    private void initFavoriteButton() {
        final InfoStreamNewsBean news = mIntentParams.getBaseNews();
        // With either condition unmet, mBtnFavorite stays null and no listener or status check is
        // set up.
        if (!mIntentParams.isSupportFav() || news == null) {
            return;
        }
        mBtnFavorite = new ImageView(this);
        int size = DeviceUtils.dp2px(this, 44);
        int padding = DeviceUtils.dp2px(this, 11);
        mBtnFavorite.setPadding(padding, padding, padding, padding);
        // The button is a 44dp square with 11dp padding on each side, which leaves a 22dp area for
        // the icon, pinned to the top-end corner of the root.
        mDetailBinding.rootView.addView(mBtnFavorite, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        // The cached status is shown immediately. The async check below then corrects the icon and
        // writes the result back into the news object, which the click handler reads.
        updateFavoriteButton(news.isFavStatus());
        PrireRaStream.getInstance().checkFavoriteStatus(news.getCustomId(), new FnRunnable<Boolean>() {
            @Override
            protected void call(@NonNull Boolean isFavorite) {
                news.setFavStatus(isFavorite);
                updateFavoriteButton(isFavorite);
            }
        });
        mBtnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target status is derived from the news object, not the icon, so a click
                // before the async check returns toggles the cached status.
                final boolean newStatus = !news.isFavStatus();
                // The button is disabled and the icon is flipped right away. When the update
                // callback fires, the button is re-enabled and the icon is redrawn from
                // news.isFavStatus(), so it ends up matching whatever status the update left on
                // the item.
                mBtnFavorite.setEnabled(false);
                updateFavoriteButton(newStatus);
                PrireRaStream.getInstance().updateFavoriteStatus("detailPage", news, newStatus, new FnRunnable<Boolean>() {
                    @Override
                    protected void call(Boolean unused) {
                        mBtnFavorite.setEnabled(true);
                        updateFavoriteButton(news.isFavStatus());
                    }
                });
                // The toast reflects the requested status and is shown at once, before the update
                // callback has run.
                KeyguardToast.simpleShow(DetailActivity.this, newStatus ? "已收藏" : "已取消收藏");
            }
        });
    }

    private void updateFavoriteButton(boolean isFavorite) {
        mBtnFavorite.setImageResource(isFavorite ? R.drawable.smart_info_ic_collected : R.drawable.smart_info_ic_collect);
    }

    // ------------------------------------------------------------------ 全屏视频

    private void initFullscreenVideo() {
        // The screen stays on as long as this window is shown. System bars are hidden only once
        // the video layout is the content view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mVideoBinding = PrireRaActivityFullscreenVideoBinding.inflate(getLayoutInflater());
        setContentView(mVideoBinding.getRoot());
        CommonUtils.hideSystemUI(this);

        setBackButton(mVideoBinding.ivBack);
        mVideoBinding.tvTitle.setText(mFullV.getvTitle());
        // 慢速播放只对指定频道开放，按钮显示当前是否慢放
        mVideoBinding.ivSlowPlay.setVisibility(Boolean.TRUE.equals(mIntentParams.getSlowPlay()) ? View.VISIBLE : View.GONE);

        SmartVideoView player = mVideoBinding.videoPlayer;
        // 角落广告、点睛广告只在播放器全屏（横屏）时展示
        player.setSupportFullscreen(true);
        player.setUp(new SmartDataSource(mFullV.getvPlayUrl(), mFullV.getvTitle(), false, mFullV.getvDuration()));
        player.setOnSmartVideoEventListener(this);
        // The thumbnail is loaded only when a URL exists; otherwise the player's thumb view is
        // left as it is.
        if (!TextUtils.isEmpty(mFullV.getvThumbUrl())) {
            Glide.with(this).load(mFullV.getvThumbUrl()).into(player.getThumbImageView());
        }

        String posId = mFullV.getPosId();
        // The ad place and both helpers must exist before performClickStart at the end, because
        // the player callbacks below use them without null checks.
        mVideoAdPlace = new SmartVideoViewAdPlace(this, player, this);
        mCornerAdHelper = new FullscreenCornerAdHelper(this, posId, player, mMainHandler);
        mBarrageAdHelper = new BarrageAdHelper(this, posId, player, mMainHandler, mVideoAdPlace);

        // In audit mode neither the top nor the bottom ad is scheduled at all.
        if (!PrireRaStream.isAppMarketAuditMode()) {
            FullscreenCfg cfg = InfoStreamManager.getInstance().getConfig().getFullscreenCfg();
            // Each ad id falls back to the global fullscreen config when the video's own id is
            // empty, and its delays come from the same source as the id, so video-level and
            // config-level values never mix. For example, a video with its own bottom id and a
            // repeat delay of 30000 uses its own bottom delays even if the config holds different
            // ones.
            String topAdId = !TextUtils.isEmpty(mFullV.getTopAdId()) ? mFullV.getTopAdId() : cfg.getTopAdId();
            int topAdDelay = !TextUtils.isEmpty(mFullV.getTopAdId()) ? mFullV.getTopAdDelay() : cfg.getTopAdDelay();
            String bottomAdId = !TextUtils.isEmpty(mFullV.getBottomAdId()) ? mFullV.getBottomAdId() : cfg.getBottomAdId();
            int bottomAdDelay = !TextUtils.isEmpty(mFullV.getBottomAdId()) ? mFullV.getBottomAdDelay() : cfg.getBottomAdDelay();
            int bottomAdRepeatDelay = !TextUtils.isEmpty(mFullV.getBottomAdId()) ? mFullV.getBottomAdRepeatDelay() : cfg.getBottomAdRepeatDelay();
            if (!TextUtils.isEmpty(topAdId)) {
                // The top ad gets a repeat delay of 0, so it loads once. The bottom ad reloads
                // bottomAdRepeatDelay ms after each successful load whenever that value is
                // positive.
                mMainHandler.postDelayed(new LoadAdRunnable(mVideoBinding.vgTopAd, topAdId, "fullscreenTopAd", 0), topAdDelay);
            }
            if (!TextUtils.isEmpty(bottomAdId)) {
                mMainHandler.postDelayed(new LoadAdRunnable(mVideoBinding.vgBottomAd, bottomAdId, "fullscreenBottomAd", bottomAdRepeatDelay), bottomAdDelay);
            }
        }

        // 进入即播放
        player.performClickStart();
    }

    /**
     * 加载全屏页上/下方的广告；repeatDelay > 0 时定时刷新
     */
    private class LoadAdRunnable implements Runnable {
        /**
         * The container also identifies the slot: it is compared by reference with vgTopAd to
         * choose between mTopAdView and mBottomAdView.
         */
        final CardView mContainer;
        final String mAdId;
        final String mScene;
        /**
         * Milliseconds between reloads; 0 or less means the ad is loaded only once.
         */
        final int mRepeatDelay;

        LoadAdRunnable(CardView container, String adId, String scene, int repeatDelay) {
            mContainer = container;
            mAdId = adId;
            mScene = scene;
            mRepeatDelay = repeatDelay;
        }

        @Override
        public void run() {
            DebugLogUtil.d(TAG, "loadAd scene:" + mScene + ", adId:" + mAdId);
            // The width is the cached screen width in px converted to dp. For example, 1080px at
            // density 3 gives 360. It is passed with height 0 in the AdPosition below.
            int width = DeviceUtils.px2dp(DetailActivity.this, DataCache.getScreenWidth(DetailActivity.this));
            AdSdKWrapper.getInstance().loadListAd(DetailActivity.this, mFullV.getPosId(), mAdId, 1, true, new AdSdKWrapper.ListAdCallback() {
                @Override
                public void loadAdSuccess(List<AdBaseView> adBaseViews) {
                    // Only the first returned view is used. An empty result or a destroyed
                    // activity ends here without scheduling another run, so a failed reload also
                    // ends the bottom ad's repeat cycle.
                    AdBaseView adView = CommonUtils.getListIndex(adBaseViews, 0);
                    DebugLogUtil.d(TAG, "loadAd end scene:" + mScene + ", adView:" + adView);
                    if (adView == null || CommonUtils.activityIsDestroyed(DetailActivity.this)) {
                        return;
                    }
                    // The previous view in the same slot is destroyed before the container is
                    // cleared, so each slot holds at most one live ad view.
                    AdBaseView oldAdView = mContainer == mVideoBinding.vgTopAd ? mTopAdView : mBottomAdView;
                    if (oldAdView != null) {
                        oldAdView.onDestroy();
                    }
                    mContainer.removeAllViews();
                    mContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mContainer.setVisibility(View.VISIBLE);
                    // After being marked as shown, the view is recorded as the slot's current ad
                    // and one exposure is reported for each successful load.
                    adView.setShowedOnScreen(true);
                    if (mContainer == mVideoBinding.vgTopAd) {
                        mTopAdView = adView;
                    } else {
                        mBottomAdView = adView;
                    }
                    InfoStreamStatisticsPolicy.feed_ad(mScene, "exposure", mAdId);
                    if (mRepeatDelay > 0) {
                        // The same runnable is posted again on the main handler, mRepeatDelay ms
                        // after this success.
                        CommonUtils.removeAndPostDelayed(mMainHandler, LoadAdRunnable.this, mRepeatDelay);
                    }
                }

                @Override
                public void removeView(AdBaseView adBaseView) {
                    // When the user removes the ad, pending runs of this runnable are cancelled
                    // and the container is hidden. mTopAdView or mBottomAdView is not cleared
                    // here, so onDestroy still calls onDestroy on that view.
                    mMainHandler.removeCallbacks(LoadAdRunnable.this);
                    mContainer.removeView(adBaseView);
                    mContainer.setVisibility(View.GONE);
                    InfoStreamStatisticsPolicy.feed_ad(mScene, "removeByUser", mAdId);
                }
            }, new AdPosition.Builder().setWidth(width).setHeight(0).build());
        }
    }

    /**
     * 播放结束监测上报（每条只报一次，由 MonitorReportManager 判断），自定义视频详情页共用
     */
    static void reportVideoEnd(@Nullable InfoStreamNewsBean news, long duration, String videoState) {
        // A null news item skips reporting. The duration is sent as its decimal string, so 15000
        // becomes "15000", together with the state and the detail refer page.
        if (news != null) {
            MonitorReportManager.getInstance().reportVEnd(news, new MacroReplaceBean()
                    .setVideoEnd(String.valueOf(duration))
                    .setVideoState(videoState)
                    .setReferPage(MacroReplaceBean.REFER_PAGE_DETAIL));
        }
    }

    @Override
    public boolean onClickStart() {
        return false;
    }

    @Override
    public boolean onClickRelation() {
        return false;
    }

    @Override
    public boolean backPress() {
        return false;
    }

    @Override
    public void onVideoPlayerRealStart() {
        DebugLogUtil.d(TAG, "onVideoPlayerRealStart");
        // A real start removes the video ad place and resumes both helpers; pause, completion and
        // reset all pause them again.
        mVideoAdPlace.removeAdPlace();
        mCornerAdHelper.resume();
        mBarrageAdHelper.resume();
    }

    @Override
    public void onVideoPlayerPaused() {
        DebugLogUtil.d(TAG, "onVideoPlayerPaused");
        mCornerAdHelper.pause();
        mBarrageAdHelper.pause();
    }

    @Override
    public void onProgressChanged(int percent, long currentPosition, long duration) {
    }

    @Override
    public void onVideoPlayerAutoComplete(boolean isFullScreen, long duration) {
        DebugLogUtil.d(TAG, "onVideoPlayerAutoComplete duration:" + duration);
        mCornerAdHelper.pause();
        mBarrageAdHelper.pause();
        // The base news comes from the intent and may be null, in which case reportVideoEnd sends
        // nothing; reset does the same below with a different state.
        reportVideoEnd(mIntentParams.getBaseNews(), duration, MacroReplaceBean.VIDEO_STATE_AUTO_COMPLETE);
    }

    @Override
    public void onVideoPlayerReset(boolean isFullScreen, long duration) {
        DebugLogUtil.d(TAG, "onVideoPlayerReset duration:" + duration);
        mCornerAdHelper.pause();
        mBarrageAdHelper.pause();
        reportVideoEnd(mIntentParams.getBaseNews(), duration, MacroReplaceBean.VIDEO_STATE_RESET);
    }

    @Override
    public void onPlayerWindowChanged(int windowType) {
        // The player's own fullscreen flag decides, not windowType. Entering fullscreen resumes
        // the helpers, and leaving it pauses them and removes any corner or barrage ad still on
        // screen.
        boolean fullscreen = mVideoBinding.videoPlayer.isFullscreen();
        DebugLogUtil.d(TAG, "onPlayerWindowChanged windowType:" + windowType + ", fullscreen:" + fullscreen);
        if (fullscreen) {
            mCornerAdHelper.resume();
            mBarrageAdHelper.resume();
        } else {
            mCornerAdHelper.pause();
            mBarrageAdHelper.pause();
            mCornerAdHelper.removeCornerAdViewIfNeed();
            mBarrageAdHelper.removeBarrageAdIfNeed();
        }
    }

    @Override
    public void onSlowPlayStatusChanged(boolean slowPlay) {
        // The selected state mirrors slow play, and each change is logged with 1 for on and 0 for
        // off under the video's channel.
        mVideoBinding.ivSlowPlay.setSelected(slowPlay);
        PrireRaStatsUtils.slow_btn_click(PrireRaStatsUtils.SlowBtnScene.fullscreen, slowPlay ? 1 : 0, mFullV.getChannelId());
    }

    @Override
    public void onControlPanelVisibilityChanged(boolean visible) {
    }

    @Override
    public void onClickAdStart() {
    }

    @Override
    public void onClickAdClose() {
    }

    // ------------------------------------------------------------------ 生命周期

    @Override
    protected void onResume() {
        super.onResume();
        // Only the binding inflated in onCreate is non-null, so each block runs for its own mode,
        // and neither runs when onCreate finished early.
        if (mDetailBinding != null) {
            mDetailBinding.adWebView.onResume();
            WebPlusUIHelper.getInstance().handleActivityResumed(this, mIntentParams.getUrl());
        }
        if (mVideoBinding != null) {
            mCornerAdHelper.resume();
            mBarrageAdHelper.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDetailBinding != null) {
            mDetailBinding.adWebView.onPause();
            WebPlusUIHelper.getInstance().handleActivityPaused(this);
        }
        if (mVideoBinding != null) {
            mCornerAdHelper.pause();
            mBarrageAdHelper.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and closes the activity only when there is none;
        // video mode always falls through to the default.
        if (mDetailBinding != null && mDetailBinding.adWebView.canGoBack()) {
            mDetailBinding.adWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handler first drops pending top and bottom ad loads, which would otherwise
        // start new ad requests after destroy.
        mMainHandler.removeCallbacksAndMessages(null);
        if (mDetailBinding != null) {
            WebPlusUIHelper.getInstance().handleActivityDestroyed(this);
            // The WebView is detached from its parent before destroy() is called on it.
            CommonUtils.removeFromParent(mDetailBinding.adWebView);
            mDetailBinding.adWebView.destroy();
        }
        if (mVideoBinding != null) {
            // In video mode, any helper ads still shown are removed, the barrage helper and ad
            // place are released, and both slot ads are destroyed. The player's video is released
            // last.
            mCornerAdHelper.removeCornerAdViewIfNeed();
            mBarrageAdHelper.removeBarrageAdIfNeed();
            mBarrageAdHelper.destroy();
            mVideoAdPlace.removeAdPlace();
            if (mTopAdView != null) {
                mTopAdView.onDestroy();
            }
            if (mBottomAdView != null) {
                mBottomAdView.onDestroy();
            }
            SmartVideoView.releaseVideo(mVideoBinding.videoPlayer);
        }
    }
}
