/*
 * Plays one video at the top of the page, above a list of related videos; tapping a related video
 * replaces the one playing. start() accepts only items whose custom intent begins with
 * CUSTOM_DETAIL_URI, and packs the item and its video fields into the Intent. onCreate parses
 * these into CustomDetailActivityIntentParams, builds the header and list, sets up the player,
 * schedules the float ad, starts playback and fetches related items on a pool thread. mCurVideo is
 * the shared state: in-video ad callbacks compare against it to drop late results, and item clicks
 * swap it. Every ad load first passes canLoadAd.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.videoplayer.OnSmartVideoEventListener;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

import hh.hh.hh.lflw.hh.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.baiducpu.FeedParseHelper;
import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.ThreadUtils;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaActivityCustomDetailBinding;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaActivityCustomDetailContentBinding;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaActivityCustomDetailHeaderBinding;
import hh.hh.hh.lflw.hh.infostream.db.DbUtils;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamListResponse;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItemAd;
import hh.hh.hh.lflw.hh.infostream.macroreplace.MacroReplaceBean;
import hh.hh.hh.lflw.hh.infostream.network.FeedRelationService;
import hh.hh.hh.lflw.hh.infostream.newscard.NewsPlaceUtils;
import hh.hh.hh.lflw.hh.infostream.newscard.bean.ItemViewType;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.DataCheckHelper;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.MonitorReportManager;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.SmartVideoViewAdPlace;
import hh.hh.hh.lflw.hh.infostream.newscard.view.BaseMultiItemAdapter;
import hh.hh.hh.lflw.hh.infostream.newscard.view.MultiItemAdapter;
import hh.hh.hh.lflw.hh.infostream.newscard.view.RecyclerViewDecoration;
import hh.hh.hh.lflw.hh.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.infostream.stats.StatsAgent;
import hh.hh.hh.lflw.hh.infostream.stats.umeng.UmEventId;
import hh.hh.hh.lflw.hh.infostream.ui.CustomDetailActivityIntentParams;
import hh.hh.hh.lflw.hh.infostream.ui.DetailActivityIntentParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义视频详情页：顶部播放视频，下方为相关视频列表（{@link FeedRelationService}）。
 * 列表广告、视频内（暂停/结束）广告、视频下方广告、底部浮层广告按启动 Uri 中的广告位配置展示。
 */
public class CustomDetailActivity extends BaseActivity implements OnSmartVideoEventListener,
        SmartVideoViewAdPlace.Callback, BaseMultiItemAdapter.OnRvItemEventListener {

    private static final String TAG = "CustomDetailActivity";

    /**
     * 条目的自定义跳转以此开头时由本页面打开
     */
    static final String CUSTOM_DETAIL_URI = "smartapp://prirera/customdetail";

    /**
     * Compared with floatAdType. Any other value, including null, loads the regular float ad and
     * reports adType "feed".
     */
    private static final String FLOAT_AD_TYPE_BANNER = "banner";

    private CustomDetailActivityIntentParams mParams;
    /**
     * Used only for the delayed float ad. onDestroy clears all its callbacks, so a pending load
     * cannot run after the page has closed.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private PrireRaActivityCustomDetailBinding mBinding;
    private PrireRaActivityCustomDetailContentBinding mContentBinding;
    private PrireRaActivityCustomDetailHeaderBinding mHeaderBinding;

    private SmartVideoView mPlayer;
    private SmartVideoViewAdPlace mVideoAdPlace;
    private PrireRaPage mPrireRaPage;
    private MultiItemAdapter mAdapter;

    /**
     * 当前在顶部播放的视频
     */
    private InfoStreamNewsBean mCurVideo;
    /**
     * Set on the first real playback start and never reset. The below-video ad therefore loads at
     * most once per page, even after switching videos.
     */
    private boolean mVideoBottomAdLoaded = false;
    /**
     * Kept so that onDestroy can destroy the ad.
     */
    private AdBaseView mVideoBottomAdView;
    /**
     * Besides being destroyed in onDestroy, a non-null value enables the scroll hide/show of the
     * float container. It is cleared when the ad is removed.
     */
    private AdBaseView mFloatAdView;

    /**
     * @return 条目是自定义详情（其自定义跳转为 smartapp://prirera/customdetail）时打开本页面并返回true，否则返回false
     */
    public static boolean start(Context context, String posId, String channelId, InfoStreamNewsBean news,
                                boolean relation, boolean supportFav, @Nullable Bundle extras) {
        // Defaults the start scene to the list page.
        return start(context, posId, channelId, news, relation, supportFav, extras, DetailActivityIntentParams.StartScene.listPage);
    }

    static boolean start(Context context, String posId, String channelId, InfoStreamNewsBean news,
                         boolean relation, boolean supportFav, @Nullable Bundle extras,
                         @DetailActivityIntentParams.StartScene int startScene) {
        String customIntent = news.getCustomIntent();
        // A null or empty custom intent, or one with another prefix, returns false without
        // starting anything.
        if (TextUtils.isEmpty(customIntent) || !customIntent.startsWith(CUSTOM_DETAIL_URI)) {
            return false;
        }
        DebugLogUtil.d(TAG, "start " + customIntent);
        Intent intent = new Intent(context, CustomDetailActivity.class);
        intent.setData(Uri.parse(customIntent));
        intent.putExtra(DetailActivityIntentParams.INTENT_POS_ID, posId);
        intent.putExtra(DetailActivityIntentParams.INTENT_CHANNEL_ID, channelId);
        intent.putExtra(DetailActivityIntentParams.INTENT_ACCESS_CP, news.getAccessCp());
        intent.putExtra(DetailActivityIntentParams.INTENT_ADWEBVIEW_URL, news.getClickUrl());
        intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_RELATION, relation);
        intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_SUPPORT_FAV_BTN, supportFav);
        intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_BASE_NEWS, news);
        intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_START_SCENE, startScene);
        intent.putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_TITLE, news.getTitle());
        intent.putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_THUMB, news.getVideoThumbUrl());
        intent.putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_PLAY_URL, news.getVideoUrl());
        // The int cast narrows the item's duration before it is stored.
        intent.putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_Duration, (int) news.getVideoDuration());
        intent.putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_PLAY_COUNTS, news.getPlayCounts());
        // Copied into an ArrayList because putStringArrayListExtra takes that type. When the list
        // is empty the extra is left out entirely.
        if (!CommonUtils.isEmpty(news.getReportUrlsVEnd())) {
            intent.putStringArrayListExtra(CustomDetailActivityIntentParams.EXTRA_KEY_REPORT_URLS_V_END,
                    new ArrayList<>(news.getReportUrlsVEnd()));
        }
        if (extras != null) {
            // Caller extras are added last, so a key they share with a field above overrides that
            // field.
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed once. All later reads of ids, ad settings and sizes come from this object.
        mParams = new CustomDetailActivityIntentParams(getIntent());
        DebugLogUtil.d(TAG, "onCreate videoId:" + mParams.videoId + ", size:" + mParams.size
                + ", listAdId:" + mParams.listAdId + ", listAdPos:" + mParams.listAdPos
                + ", floatAdId:" + mParams.floatAdId + ", floatBannerAdId:" + mParams.floatBannerAdId
                + ", floatAdType:" + mParams.floatAdType + ", vMiddleAdId:" + mParams.vMiddleAdId
                + ", vBottomAdId:" + mParams.vBottomAdId + ", playUrl:" + mParams.videoPlayUrl);

        mBinding = PrireRaActivityCustomDetailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBackButton(mBinding.btnBack);
        // Attached straight into contentView. The header below is not attached, because the
        // adapter adds it as a header row.
        mContentBinding = PrireRaActivityCustomDetailContentBinding.inflate(getLayoutInflater(), mBinding.contentView, true);
        RecyclerView recyclerView = mContentBinding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHeaderBinding = PrireRaActivityCustomDetailHeaderBinding.inflate(getLayoutInflater(), mContentBinding.recyclerView, false);

        PrireRaWidgetParams params = PrireRaStream.getInstance().getPrireRaConfig().getGlobalInfoWidgetParams();
        // Falls back to default widget params when no global ones are configured.
        mPrireRaPage = new PrireRaPage().setPrireRaWidgetParams(params != null ? params : PrireRaWidgetParams.obtain());

        recyclerView.addItemDecoration(new RecyclerViewDecoration(this));
        mAdapter = new MultiItemAdapter(this, recyclerView, mPrireRaPage, null);
        mAdapter.addHeaderView(mHeaderBinding.getRoot());
        mAdapter.setOnRvItemEventListener(this);
        recyclerView.setAdapter(mAdapter);

        // initPlayer must run before playVideo, which uses mPlayer and mVideoAdPlace.
        initPlayer();
        initFloatAd();

        // Uses the full item passed by start() when it is present; otherwise it builds one from
        // the individual extras.
        playVideo(mParams.getBaseNews() != null ? mParams.getBaseNews() : buildVideoFromParams());
        loadRelation();
    }

    /**
     * Fills only the title, play and thumbnail URLs, duration, play count, click URL, end-report
     * URLs and the position and channel ids.
     */
    private InfoStreamNewsBean buildVideoFromParams() {
        InfoStreamNewsBean bean = new InfoStreamNewsBean();
        bean.setTitle(mParams.videoTitle);
        bean.setVideo(mParams.videoPlayUrl);
        bean.setVideoThumbUrl(mParams.videoThumbUrl);
        bean.setVideoDuration(mParams.videoDuration);
        bean.setPlayCounts(mParams.videoPlayCounts);
        bean.setClickUrl(mParams.getUrl());
        bean.setReportUrlsVEnd(mParams.reportUrlsVEnd);
        bean.setPositionId(mParams.getPosId());
        bean.setJjChannelId(mParams.getChannelId());
        return bean;
    }

    // ------------------------------------------------------------------ 视频

    private void initPlayer() {
        mPlayer = mHeaderBinding.videoPlayer;
        // Gives the header player a 16:9 shape.
        mPlayer.widthRatio = 16;
        mPlayer.heightRatio = 9;
        mPlayer.setSupportFullscreen(true);
        mPlayer.setOnSmartVideoEventListener(this);
        mVideoAdPlace = new SmartVideoViewAdPlace(this, mPlayer, this);
        mHeaderBinding.titleArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebDetail();
            }
        });
    }

    /**
     * Switches the header to another video: title, play count and open icon are updated, any
     * in-video ad is removed, then the player is set up and started.
     */
    private void playVideo(@NonNull InfoStreamNewsBean video) {
        DebugLogUtil.d(TAG, "playVideo " + video.getTitle() + ", " + video.getVideoUrl());
        // Assigned first, so any in-video ad result still in flight for the previous video sees a
        // different mCurVideo and is dropped.
        mCurVideo = video;
        mHeaderBinding.tvVideoTitle.setText(video.getTitle());
        // A play count of zero or less hides the label.
        if (video.getPlayCounts() > 0) {
            mHeaderBinding.tvVideoPlayCount.setText(FeedParseHelper.getFormatPlayCounts(video.getPlayCounts()));
            mHeaderBinding.tvVideoPlayCount.setVisibility(View.VISIBLE);
        } else {
            mHeaderBinding.tvVideoPlayCount.setVisibility(View.GONE);
        }
        // The open icon shows only when there is a click URL, which matches openWebDetail's early
        // return.
        mHeaderBinding.ivOpen.setVisibility(TextUtils.isEmpty(video.getClickUrl()) ? View.GONE : View.VISIBLE);

        mVideoAdPlace.removeAdPlace();
        mPlayer.setUp(new SmartDataSource(video.getVideoUrl(), video.getTitle(), false, video.getVideoDuration()));
        mPlayer.setTag(video);
        if (!TextUtils.isEmpty(video.getVideoThumbUrl())) {
            Glide.with(this).load(video.getVideoThumbUrl()).into(mPlayer.getThumbImageView());
        }
        // Playback starts automatically only when there is a video URL; otherwise the player shows
        // just the thumbnail.
        if (!TextUtils.isEmpty(video.getVideoUrl())) {
            mPlayer.performClickStart();
        }
    }

    /**
     * 标题区打开当前视频的网页详情
     */
    private void openWebDetail() {
        // mCurVideo is null only before the first playVideo, and an empty URL does nothing.
        String url = mCurVideo != null ? mCurVideo.getClickUrl() : null;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra(DetailActivityIntentParams.INTENT_POS_ID, mParams.getPosId());
        intent.putExtra(DetailActivityIntentParams.INTENT_ADWEBVIEW_URL, url);
        intent.putExtra(DetailActivityIntentParams.INTENT_CHANNEL_ID, mParams.getChannelId());
        intent.putExtra(DetailActivityIntentParams.INTENT_ACCESS_CP, mParams.getCp());
        intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_SUPPORT_FAV_BTN, mParams.isSupportFav());
        intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_BASE_NEWS, mCurVideo);
        intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_START_SCENE, mParams.getStartScene());
        startActivity(intent);
        StatsAgent.onEvent(this, UmEventId.EVENT_CUSTOM_DETAIL_V_BTN, newDataMap().append("btn", "openH5"));
    }

    /**
     * Common stats fields for every event on this page: a fixed sv value plus the position,
     * channel and video ids. Callers append event-specific keys.
     */
    private DataMap newDataMap() {
        return DataMap.get()
                .append("sv", "1.34.18")
                .append("pid", mParams.getPosId())
                .append("cid", mParams.getChannelId())
                .append("vid", mParams.videoId);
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
        // A real start clears any pause or completion ad shown inside the player.
        mVideoAdPlace.removeAdPlace();
        StatsAgent.onEvent(this, UmEventId.EVENT_CUSTOM_DETAIL_V_PLAY_START, newDataMap());
        if (!mVideoBottomAdLoaded) {
            mVideoBottomAdLoaded = true;
            loadVideoBottomAd();
        }
    }

    @Override
    public void onVideoPlayerPaused() {
        // Each pause asks for a new in-video ad. The result is dropped if the video has changed by
        // the time it arrives.
        loadVideoMiddleAd(SmartVideoViewAdPlace.AD_SCENE_VIDEO_PAUSED);
    }

    @Override
    public void onProgressChanged(int percent, long currentPosition, long duration) {
    }

    @Override
    public void onVideoPlayerAutoComplete(boolean isFullScreen, long duration) {
        DebugLogUtil.d(TAG, "onVideoPlayerAutoComplete duration:" + duration);
        // The end report is sent before the completion ad is requested.
        DetailActivity.reportVideoEnd(mCurVideo, duration, MacroReplaceBean.VIDEO_STATE_AUTO_COMPLETE);
        loadVideoMiddleAd(SmartVideoViewAdPlace.AD_SCENE_VIDEO_COMPLETE);
    }

    @Override
    public void onVideoPlayerReset(boolean isFullScreen, long duration) {
        DebugLogUtil.d(TAG, "onVideoPlayerReset duration:" + duration);
        mVideoAdPlace.removeAdPlace();
        DetailActivity.reportVideoEnd(mCurVideo, duration, MacroReplaceBean.VIDEO_STATE_RESET);
    }

    @Override
    public void onPlayerWindowChanged(int windowType) {
    }

    @Override
    public void onSlowPlayStatusChanged(boolean slowPlay) {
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

    // ------------------------------------------------------------------ 广告

    private boolean canLoadAd(String adId) {
        // Needs all three: a non-empty ad id, app-market audit mode off, and permission from
        // PrireRaStream to load ads from the SDK.
        return !TextUtils.isEmpty(adId) && !PrireRaStream.isAppMarketAuditMode() && PrireRaStream.canLoadAdFromSDK();
    }

    private AdPosition adPosition(int widthPx) {
        // Passes the pixel width converted by DeviceUtils.px2dp and a height of 0.
        return new AdPosition.Builder().setWidth(DeviceUtils.px2dp(this, widthPx)).setHeight(0).build();
    }

    /**
     * 视频暂停、播放结束时在视频内展示的广告
     */
    private void loadVideoMiddleAd(final int adScene) {
        final String adId = mParams.vMiddleAdId;
        if (!canLoadAd(adId)) {
            return;
        }
        // Captured when the request is made, so the callback can tell whether the user switched
        // videos in the meantime.
        final InfoStreamNewsBean video = mCurVideo;
        AdSdKWrapper.getInstance().loadListAd(this, mParams.getPosId(), adId, 1, false, new AdSdKWrapper.ListAdCallback() {
            @Override
            public void loadAdSuccess(List<AdBaseView> adBaseViews) {
                AdBaseView adView = CommonUtils.getListIndex(adBaseViews, 0);
                // 结果返回时已切换视频或页面已关闭则不展示
                if (adView == null || video != mCurVideo || CommonUtils.activityIsDestroyed(CustomDetailActivity.this)) {
                    return;
                }
                // Exposure is marked and reported only when the ad place accepts the view.
                if (mVideoAdPlace.addAdPlace(adView, adScene)) {
                    adView.setShowedOnScreen(true);
                    StatsAgent.onEvent(CustomDetailActivity.this, UmEventId.EVENT_CUSTOM_DETAIL_V_MIDDLE_AD_EXPOSURE,
                            newDataMap().append("adId", adId).append("adScene", adScene));
                }
            }
        }, adPosition(mPlayer.getMeasuredWidth()));
    }

    /**
     * 视频下方的广告，首次播放时加载
     */
    private void loadVideoBottomAd() {
        if (canLoadAd(mParams.vBottomAdId)) {
            loadContainerAd(mHeaderBinding.videoBottomAd, mParams.vBottomAdId, UmEventId.EVENT_CUSTOM_DETAIL_V_BOTTOM_AD_EXPOSURE, null);
        }
    }

    /**
     * 底部浮层广告：延迟展示，可配置列表滚动时隐藏、停止时再显示
     */
    private void initFloatAd() {
        final boolean isBanner = FLOAT_AD_TYPE_BANNER.equals(mParams.floatAdType);
        // A banner type with no banner id falls back to floatAdId. In that case the exposure still
        // reports adType "banner", because isBanner stays true.
        final String adId = isBanner && !TextUtils.isEmpty(mParams.floatBannerAdId) ? mParams.floatBannerAdId : mParams.floatAdId;
        if (!canLoadAd(adId)) {
            return;
        }
        // Runs after floatAdDelay milliseconds; onDestroy removes it if it is still pending.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadContainerAd(mContentBinding.vgBottomFloatAd, adId, UmEventId.EVENT_CUSTOM_DETAIL_FLOAT_AD_EXPOSURE,
                        isBanner ? FLOAT_AD_TYPE_BANNER : "feed");
            }
        }, mParams.floatAdDelay);

        if (mParams.floatAdAutoHideAndShow) {
            // Added before any ad exists. The listener returns early while mFloatAdView is null.
            mContentBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    View floatAd = mContentBinding.vgBottomFloatAd;
                    if (mFloatAdView == null) {
                        return;
                    }
                    // Idle slides the container back to 0. Dragging pushes it down by its own
                    // height. Settling leaves it where it is.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        floatAd.animate().translationY(0).setDuration(300).start();
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        floatAd.animate().translationY(floatAd.getHeight()).setDuration(300).start();
                    }
                }
            });
        }
    }

    /**
     * 视频下方广告、底部浮层广告：填满容器展示，用户关闭时隐藏容器
     *
     * @param adType 浮层广告的类型，随曝光统计上报；视频下方广告传null（不上报）
     */
    private void loadContainerAd(final FrameLayout container, final String adId, final String exposureEventId, @Nullable final String adType) {
        // The container alone decides which field holds the ad and whether removing it clears
        // mFloatAdView.
        final boolean isFloatAd = container == mContentBinding.vgBottomFloatAd;
        AdSdKWrapper.getInstance().loadListAd(this, mParams.getPosId(), adId, 1, false, new AdSdKWrapper.ListAdCallback() {
            @Override
            public void loadAdSuccess(List<AdBaseView> adBaseViews) {
                AdBaseView adView = CommonUtils.getListIndex(adBaseViews, 0);
                if (adView == null || CommonUtils.activityIsDestroyed(CustomDetailActivity.this)) {
                    return;
                }
                if (isFloatAd) {
                    mFloatAdView = adView;
                } else {
                    mVideoBottomAdView = adView;
                }
                // Clearing first keeps at most one ad view in the container.
                container.removeAllViews();
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                container.setVisibility(View.VISIBLE);
                adView.setShowedOnScreen(true);
                StatsAgent.onEvent(CustomDetailActivity.this, exposureEventId,
                        newDataMap().append("adId", adId).append("adType", adType));
            }

            @Override
            public void removeView(AdBaseView adBaseView) {
                container.removeView(adBaseView);
                container.setVisibility(View.GONE);
                // Only the float reference is cleared, so the below-video ad view is still passed
                // to onDestroy even after it has been removed.
                if (isFloatAd) {
                    mFloatAdView = null;
                }
            }
        }, adPosition(DataCache.getScreenWidth(this)));
    }

    // ------------------------------------------------------------------ 相关视频

    private void loadRelation() {
        final String vid = mParams.videoId;
        // With no video id there is nothing to fetch, so the loading area is hidden and the list
        // stays empty.
        if (TextUtils.isEmpty(vid)) {
            mHeaderBinding.errorPage.setGone();
            return;
        }
        mHeaderBinding.errorPage.showLoadingPage();
        // A size of zero or less falls back to 20 items.
        final int size = mParams.size > 0 ? mParams.size : 20;
        final Context appCtx = getApplicationContext();
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                InfoStreamListResponse response = null;
                try {
                    response = new FeedRelationService(appCtx, vid, size).getData();
                } catch (Exception e) {
                    DebugLogUtil.d(TAG, "loadRelation", e);
                }
                final List<InfoStreamNewsBean> data = response != null ? response.getData() : null;
                // Delivered on the UI thread whether the fetch succeeded or not.
                ThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        onRelationLoaded(data);
                    }
                });
            }
        });
    }

    private void onRelationLoaded(@Nullable List<InfoStreamNewsBean> data) {
        DebugLogUtil.d(TAG, "onRelationLoaded size:" + CommonUtils.getListSize(data));
        // The page may have closed while the fetch was running.
        if (CommonUtils.activityIsDestroyed(this)) {
            return;
        }
        List<NewsCardItem> items = new ArrayList<>();
        if (data != null) {
            for (InfoStreamNewsBean bean : data) {
                int itemViewType = DataCheckHelper.checkItemViewType(bean);
                // Skips items that checkItemViewType returns -1 for, and items caught by the
                // sensitive-word filter.
                if (itemViewType == -1 || DataCheckHelper.filterSensitiveWords(bean) != null) {
                    continue;
                }
                // 相关视频用左图右文样式，缩略图上显示时长/正在播放
                bean.setItemViewType(itemViewType == ItemViewType.ITEM_TYPE_VIDEO
                        ? ItemViewType.ITEM_TYPE_LEFT_IMG_RIGHT_TXT : itemViewType);
                bean.setPositionId(mParams.getPosId());
                bean.setJjChannelId(mParams.getChannelId());
                items.add(bean);
            }
        }
        // An empty result after filtering is treated like a failed fetch: the error page's retry
        // calls loadRelation again.
        if (items.isEmpty()) {
            mHeaderBinding.errorPage.showLoadErrorPage(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadRelation();
                }
            });
            return;
        }
        mHeaderBinding.errorPage.setGone();
        // List ad slots are inserted among the filtered items before the adapter receives them.
        NewsPlaceUtils.addAdPlaceItems(items, mParams.listAdPos, mParams.listAdId);
        mAdapter.setData(items);
    }

    private void setPlayingItem(@NonNull InfoStreamNewsBean item) {
        List<NewsCardItem> data = mAdapter.getData();
        // Clears the playing flag on every flagged row before setting it on this item, so at most
        // one row shows as playing.
        for (int i = 0; i < data.size(); i++) {
            NewsCardItem each = data.get(i);
            if (each instanceof InfoStreamNewsBean && ((InfoStreamNewsBean) each).isPlayingVideo()) {
                ((InfoStreamNewsBean) each).setPlayingVideo(false);
                mAdapter.notifyItemChanged(each);
            }
        }
        item.setPlayingVideo(true);
        mAdapter.notifyItemChanged(item);
    }

    @Override
    public void onItemExposure(View view, NewsCardItem baseNews, int position, int itemViewType) {
        // Ads and non-news items are skipped, so only content rows are reported.
        if (!(baseNews instanceof InfoStreamNewsBean) || baseNews instanceof NewsCardItemAd) {
            return;
        }
        InfoStreamNewsBean news = (InfoStreamNewsBean) baseNews;
        MonitorReportManager.getInstance().reportExposure(news, new MacroReplaceBean()
                .setPosition(String.valueOf(position))
                .setReferPage(MacroReplaceBean.REFER_PAGE_DETAIL));
        StatsAgent.onEvent(this, UmEventId.EVENT_CUSTOM_DETAIL_ITEM_EXPOSURE, newDataMap()
                .append("position", position)
                .append("isAd", news.isAd() ? 1 : 0));
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem baseNews, boolean isFavorite, Runnable endAction) {
    }

    @Override
    public void onItemMisLike(View view, NewsCardItem baseNews, int position, int itemViewType) {
        mAdapter.removeItem(baseNews);
    }

    @Override
    public void onItemClick(boolean clickHasHandled, View view, NewsCardItem baseNews, int position, int itemViewType) {
        if (!(baseNews instanceof InfoStreamNewsBean) || baseNews instanceof NewsCardItemAd) {
            return;
        }
        InfoStreamNewsBean news = (InfoStreamNewsBean) baseNews;
        StatsAgent.onEvent(this, UmEventId.EVENT_CUSTOM_DETAIL_ITEM_CLICK, newDataMap()
                .append("position", position)
                .append("isAd", news.isAd() ? 1 : 0));
        // The click stat counts clicks that another handler already consumed. The monitor report
        // and navigation happen only for unhandled clicks.
        if (clickHasHandled) {
            return;
        }
        MonitorReportManager.getInstance().reportClick(news, new MacroReplaceBean()
                .setPosition(String.valueOf(position))
                .setReferPage(MacroReplaceBean.REFER_PAGE_DETAIL));
        // Non-ad items with a video play in this page. Ads, and items without a video, open
        // DetailActivity instead.
        if (!news.isAd() && !TextUtils.isEmpty(news.getVideoUrl())) {
            // 相关视频在本页顶部播放
            if (news != mCurVideo) {
                setPlayingItem(news);
                playVideo(news);
                // Scrolls back to the top so the header player comes into view.
                mContentBinding.recyclerView.scrollToPosition(0);
                if (PrireRaStream.getInstance().getPrireRaConfig().isSupportHistoryList()) {
                    DbUtils.insertOrUpdateHistory(news);
                }
            }
        } else {
            DetailActivity.start(this, news, DetailActivityIntentParams.StartScene.listPage);
        }
    }

    // ------------------------------------------------------------------ 生命周期

    @Override
    protected void onStop() {
        super.onStop();
        // The in-video ad is removed and the player released whenever the page stops.
        mVideoAdPlace.removeAdPlace();
        SmartVideoView.releaseVideo(mPlayer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, including the delayed float ad load.
        mMainHandler.removeCallbacksAndMessages(null);
        mVideoAdPlace.removeAdPlace();
        if (mVideoBottomAdView != null) {
            mVideoBottomAdView.onDestroy();
        }
        if (mFloatAdView != null) {
            mFloatAdView.onDestroy();
        }
        // Ad views cached by the page object are destroyed together with the page.
        mPrireRaPage.getAdSdkViewCache().destroy();
        SmartVideoView.releaseVideo(mPlayer);
    }
}
