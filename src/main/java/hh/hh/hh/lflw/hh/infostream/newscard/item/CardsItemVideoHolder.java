/*
 * Binds an info-stream news item to a list row made of a video player, a title, an optional
 * app-download bar and a bottom ad slot. setInfoStreamChannelBean has to run before setNewsBean,
 * because setNewsBean reads mChannelBean without a null check. Player events come back through the
 * OnSmartVideoEventListener methods. A real start schedules a bottom ad load through
 * mLoadBottomAdRunnable. Pause and completion collapse the bottom ad and may request an
 * interstitial ad, which SmartVideoViewAdPlace lays over the player. Completion and reset send
 * stats and play-complete notifications, and onViewRecycled cancels pending runnables and tears
 * down ads and tips.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.videoplayer.OnSmartVideoEventListener;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoUtils;
import com.smart.system.videoplayer.SmartVideoView;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;

import hh.hh.hh.lflw.hh.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.appdownload.AppDownloadControlManager;
import hh.hh.hh.lflw.hh.infostream.appdownload.AppDownloadController;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.FontCacheUtil;
import hh.hh.hh.lflw.hh.infostream.db.DbUtils;
import hh.hh.hh.lflw.hh.infostream.download.DownloadLayout;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.macroreplace.MacroReplaceBean;
import hh.hh.hh.lflw.hh.infostream.newscard.ClickableTipsUtils;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.FullscreenTipsUtils;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.InfoStreamPresenterImpl;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.MonitorReportManager;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.SmartVideoViewAdPlace;
import hh.hh.hh.lflw.hh.infostream.newscard.view.RecyclerViewBaseAdapter;
import hh.hh.hh.lflw.hh.infostream.newscard.view.PrireRaRecyclerView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.VideoBottomAdFrameLayout;
import hh.hh.hh.lflw.hh.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.stats.PrireRaStatsUtils;
import hh.hh.hh.lflw.hh.infostream.stats.StatsAgent;
import hh.hh.hh.lflw.hh.infostream.ui.OnCustomClickListener;
import hh.hh.hh.lflw.hh.infostream.widget.ImageViewWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 视频卡片
 */
public class CardsItemVideoHolder extends CardsItemBaseViewHolder implements OnSmartVideoEventListener, SmartVideoViewAdPlace.Callback, IVideoViewHolder {
    private TextView mAppName;//app名称
    private ImageViewWrapper mImageViewWrapper;
    private DownloadLayout mDownloadLayout;
    private RelativeLayout mDownloadLayoutParent;
    private SmartVideoView mSmartVideoView;
    private AppDownloadController mController;
    private InfoStreamNewsBean mInfoStreamNewsBean;
    private MultiChannel mChannelBean;
    /**
     * True only when the item has a play URL and one of these holds: audit mode, a direct-play
     * channel, or the stream's list-page force-play flag. It decides whether the player's start
     * tap plays inline or is handed to the row click.
     */
    private boolean mDirectPlay;
    private String TAG;
    /**
     * This holder's hashCode, assigned in the constructor. It keys the ClickableTipsUtils calls
     * and forms part of TAG.
     */
    private final int mViewHolderId;
    private final int mPaddingStartOrEnd;
    private final int mPaddingTopOrBottom;
    /**
     * True while a bottom ad expand or collapse animation runs. startBottomAdAnimator skips its
     * shake while this is set.
     */
    private boolean mIsShowOrHideAnimRunning = false;
    /**
     * Lays interstitial ads over the player. A non-null getAdBaseView means one is currently
     * shown.
     */
    private SmartVideoViewAdPlace mSmartVideoViewAdPlace;
    private VideoBottomAdFrameLayout mBottomAdParent;
    /**
     * The bottom ad currently filled, or null when there is none. removeBottomAd nulls it before
     * animating, so a second call during the collapse only runs its end action.
     */
    private AdBaseView mBottomAdView;
    /**
     * Read once from the config response in the constructor. When set, it suppresses ads, the
     * title click and, with direct play, the row click.
     */
    private boolean mIsAppMarketAuditMode = false;
    private FrameLayout mFlTitleView;
    /**
     * True for ad items and app-download items. Such items get no fullscreen button, no relation
     * entry and no fullscreen extras in item clicks.
     */
    private boolean mIsAd;

    public CardsItemVideoHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean nightMode,
                                PrireRaPage prireRaPage) {
        super(context, view, bitmapDisplayManager, nightMode, prireRaPage);
        // The assignment inside the expression also stores the hash code in mViewHolderId, so TAG
        // and the tips key share one value.
        TAG = "CardsItemVideoHolder-" + Integer.toHexString(mViewHolderId = hashCode());
        mFlTitleView = (FrameLayout) view.findViewById(R.id.flTitle);
        mTitleTextView = (TextView) view.findViewById(R.id.tvTitle);
        mSmartVideoView = (SmartVideoView) view.findViewById(R.id.cards_item_videoplayer);
        mBottomAdParent = (VideoBottomAdFrameLayout) view.findViewById(R.id.vpBottomAd);
        mSmartVideoView.setCornerRadius(mImageCornerRadius);
        // Fixes the player to a 16:9 width-to-height ratio.
        mSmartVideoView.heightRatio = 9;
        mSmartVideoView.widthRatio = 16;
        // Wraps the player's thumbnail so the bitmap loader can fill it; addImageViews hands this
        // wrapper over.
        mImageViewWrapper = new ImageViewWrapper(mSmartVideoView.getThumbImageView());
        mType = 9;

        mDownloadLayoutParent = (RelativeLayout) view.findViewById(R.id.cards_video_bottom_layout);
        mDownloadLayout = (DownloadLayout) view.findViewById(R.id.cards_video_download_layout);
        mAppName = (TextView) view.findViewById(R.id.cards_video_app_name);

        mSmartVideoViewAdPlace = new SmartVideoViewAdPlace(context, mSmartVideoView, this);
        FontCacheUtil.setTextAppearance(mAppName, "fonts/Roboto-Light.ttf", context);
        // Must run after mImageViewWrapper exists, since it sets the wrapper's fixed size.
        initImages();
        mPaddingStartOrEnd = context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
        mPaddingTopOrBottom = context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingTopOrBottom);
        // Assumes the config response and its data are already loaded; a null in that chain throws
        // here.
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    @Override
    public void setViewTextSize(PrireRaWidgetParams params) {
        super.setViewTextSize(params);
        CommonUtils.setTextSize(mSmartVideoView.getTitleTextView(), params.getTextSizeTitle());
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        // Only InfoStreamNewsBean items are supported; any other NewsCardItem throws
        // ClassCastException.
        final InfoStreamNewsBean streamNewsBean = (InfoStreamNewsBean) newsBean;
        mInfoStreamNewsBean = streamNewsBean;
        mSmartVideoView.setTag(streamNewsBean);
        mTitleTextView.setText(streamNewsBean.getTitle());
        fillComBoxView(streamNewsBean);
        boolean inDetailDrawTitle = false;
        // Layout styles 3 and 4 hide the list title, and inDetailDrawTitle passes the title to the
        // player's data source instead.
        boolean inDetailDrawTitleInternal = mChannelBean.getVideoLayoutStyle() == 4 || mChannelBean.getVideoLayoutStyle() == 3;
        if (inDetailDrawTitleInternal) {
            mTitleTextView.setVisibility(View.GONE);
            inDetailDrawTitle = true;
        } else {
            mTitleTextView.setVisibility(View.VISIBLE);
        }
        // Layout styles 2 and 4 span the full row width: the row loses its side padding, the text
        // rows take it instead and the player's corners are square. Style 4 also drops the top
        // padding, because the title sits inside the player. Example: style 4 gives row padding
        // (0, 0, 0, mPaddingTopOrBottom); style 1 falls into the else branch with padding on every
        // side.
        boolean isMatchParent = mChannelBean.getVideoLayoutStyle() == 4 || mChannelBean.getVideoLayoutStyle() == 2;
        if (isMatchParent) {
            itemView.setPadding(0, inDetailDrawTitleInternal ? 0 : mPaddingTopOrBottom, 0, mPaddingTopOrBottom);
            mComBoxView.setPadding(mPaddingStartOrEnd, 0, mPaddingStartOrEnd, 0);
            if (mComBoxTop != null) {
                mComBoxTop.setPadding(mPaddingStartOrEnd, 0, mPaddingStartOrEnd, 0);
            }
            mSmartVideoView.setRoundShapeEnable(false);
            if (!inDetailDrawTitleInternal) {
                mTitleTextView.setPadding(mPaddingStartOrEnd, 0, mPaddingStartOrEnd, 0);
            }
        } else {
            itemView.setPadding(mPaddingStartOrEnd, mPaddingTopOrBottom, mPaddingStartOrEnd, mPaddingTopOrBottom);
            mComBoxView.setPadding(0, 0, 0, 0);
            if (mComBoxTop != null) {
                mComBoxTop.setPadding(0, 0, 0, 0);
            }
            mSmartVideoView.setRoundShapeEnable(true);
        }
        // Requires at least one image; an empty image list throws here.
        String thumbImagePath = streamNewsBean.getImages().get(0);
        mImageViewWrapper.setImagePath(thumbImagePath);
        setImageViews();

        String playUrl = streamNewsBean.getVideo();
        mIsAd = streamNewsBean.isAd() || streamNewsBean.isAppDownload();
        // Example: a non-empty video URL on a direct-play channel gives true even outside audit
        // mode. An empty URL always gives false.
        mDirectPlay = !TextUtils.isEmpty(playUrl) && (mIsAppMarketAuditMode || mChannelBean.isDirPlayChannel() || PrireRaStream.getInstance().isListPageForcePlayVideo());

        // The player delays hiding its own title only when all four hold: the channel auto-plays,
        // auto-play is enabled globally, the item plays directly and the title is drawn inside the
        // player.
        mSmartVideoView.setDelayHideTitle(mChannelBean.isAutoPlayVideo() && PrireRaStream.isGlobalAutoPlay() && mDirectPlay && inDetailDrawTitleInternal);
        // In audit mode with direct play, the row itself has no click listener, so taps only reach
        // the player.
        itemView.setOnClickListener((mIsAppMarketAuditMode && mDirectPlay) ? null : this);
        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "title:%s directPlay:%d, playUrl:%s, clickUrl:%s",
                streamNewsBean.getTitle(), streamNewsBean.getDirectPlay(), playUrl, streamNewsBean.getClickUrl()));
        if (mIsAppMarketAuditMode) {
            mTitleTextView.setOnClickListener(null);
        } else {
            // 点击标题跳转到详情页面
            mTitleTextView.setOnClickListener(new OnCustomClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ClickableTipsUtils.getInstance().handleClick(mViewHolderId, true);
                    RecyclerViewBaseAdapter.OnItemClickListener l = getAdapter().getOnItemClickListener();
                    DebugLogUtil.d(TAG, "点击标题 directPlay：" + mDirectPlay + " OnItemClickListener=" + l);
                    if (l != null) {
                        // The fourth argument is false here; onClickRelation passes true.
                        l.onItemClick(itemView, mPosition, streamNewsBean, false, getItemClickExtraMap(null));
                        // 设置浅色标题
                        if (!streamNewsBean.isRead()) {
                            DarkModeHelper.setHolderTitleColor(mContext, CardsItemVideoHolder.this, mDarkMode);
                            streamNewsBean.setRead(true);
                        }
                    }
                }
            });
        }

        // 全屏设置
        boolean fullBtnVisible = mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() != 0
                && mDirectPlay && !mIsAd;
        // The fullscreen button is shown only when the fullscreen style is non-zero, the item
        // plays directly and it is not an ad.
        mSmartVideoView.setSupportFullscreen(fullBtnVisible);
        if (mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() == 2) {
            // With style 2 the fullscreen button's taps go to this holder's onClick, which opens
            // the item with the fullscreen extras.
            mSmartVideoView.getFullscreenButton().setOnClickListener(this);
        }

        // The relation entry is offered only for non-ad items that have a click URL.
        final boolean supportRelation = !mIsAd && !TextUtils.isEmpty(streamNewsBean.getClickUrl());
        SmartDataSource dataSource = new SmartDataSource(playUrl, streamNewsBean.getTitle(), inDetailDrawTitle, streamNewsBean.getVideoDuration())
                .setSupportRelation(supportRelation);
        mSmartVideoView.setUp(dataSource);
        // The tag is the bean itself. isBind compares it by identity, so async ad results can tell
        // whether the row still shows the same item.
        mSmartVideoView.setTag(streamNewsBean);
        mSmartVideoView.setOnSmartVideoEventListener(this);
        // The download bar needs both a non-null download URL and the app-download flag; otherwise
        // it is hidden.
        if (streamNewsBean.getAppDownloadUrl() != null && streamNewsBean.isAppDownload()) {
            mDownloadLayoutParent.setVisibility(View.VISIBLE);
            mAppName.setText(streamNewsBean.getAppName());
            mController = AppDownloadControlManager.getInstance(mContext)
                    .buildController(streamNewsBean, mChannelBean.getPositionId(), mDownloadLayout);
            // Syncs the button's look with the controller's current download state before wiring
            // clicks.
            mController.setState(mController.getCurrentState(), mDownloadLayout);//设置按钮状态
            mDownloadLayout.setOnClickListener(mController);//点击交给下载控制器处理
        } else {
            mDownloadLayoutParent.setVisibility(View.GONE);
        }

        // Clears any bottom ad left from a previous binding, without animation.
        resetVpBottomAd();
    }

    @Override
    protected Map<String, Object> getItemClickExtraMap(String itemClickArea) {
        Map<String, Object> extra = null;
        if (!mIsAd && mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() == 2) {
            extra = new HashMap<>();
            extra.put("DetailFullscreen", true);
            extra.put("ItemClickArea", itemClickArea != null ? itemClickArea : "Others");
        }
        return extra;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Passes false here, whereas the title click passes true.
        ClickableTipsUtils.getInstance().handleClick(mViewHolderId, false);
        if (v == mSmartVideoView.getFullscreenButton()) {
            DebugLogUtil.d(TAG, "fullscreen Button click");
            if (mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() == 2) {
                // 去除全屏的文案提示
                FullscreenTipsUtils.getInstance().setClickDateInVideoPlayer(true, false);
                mSmartVideoView.removeFullscreenTips();

                RecyclerViewBaseAdapter.OnItemClickListener l = getAdapter().getOnItemClickListener();
                if (l != null) {
                    l.onItemClick(itemView, mPosition, mInfoStreamNewsBean, false, getItemClickExtraMap("FullscreenBtn"));
                }
                // Counts the fullscreen-button click in stats.
                InfoStreamStatisticsPolicy.list_full_btn_click(2, mChannelBean.getPositionId(), mChannelBean.getId());
            }
        }
    }

    @Override
    public void playIfNeed() {
        DebugLogUtil.d(TAG, "playIfNeed mSmartVideoView.getState():" + mSmartVideoView.getState() + ", mDirectPlay:" + mDirectPlay);
        if (mDirectPlay) {
            // Removes any interstitial ad first so it does not cover the video that is about to
            // auto-play.
            removeInterstitialAd();
            mSmartVideoView.autoPlayIfNeed();
        }
    }

    @Override
    public void releaseVideoIfPlaying() {
        DebugLogUtil.d(TAG, "releaseVideoIfPlaying");
        SmartVideoView.releaseVideo(mSmartVideoView);
    }

    @Override
    public boolean canPlayDirectly() {
        return mDirectPlay;
    }

    @Override
    public boolean hasSmartVideoViewFocus() {
        // True only when this holder's player is the globally current player and its state is not
        // 6.
        SmartAbsVideoView curFocusView = SmartVideoView.getCurrentSmartAbsVideoView();
        return curFocusView != null && mSmartVideoView == curFocusView && curFocusView.getState() != 6;
    }

    @Override
    public boolean isVideoPlaying() {
        SmartAbsVideoView curFocusView = SmartVideoView.getCurrentSmartAbsVideoView();
        // True only when this holder's player is the current one and its state is 4 or 1.
        return curFocusView != null && mSmartVideoView == curFocusView
                && (curFocusView.getState() == 4 || curFocusView.getState() == 1);
    }

    @Override
    public void showClickableTips() {
        // Tips are skipped only for ad items that cannot play directly.
        if (!mIsAd || mDirectPlay) {
            ClickableTipsUtils.getInstance().addClickableTipsView(mContext.getApplicationContext(), mViewHolderId, mFlTitleView);
        }
    }

    @Override
    public void hideClickableTips() {
        ClickableTipsUtils.getInstance().removeClickableTipsView(mViewHolderId);
    }

    @Override
    public boolean isClickableTipsShowing() {
        return ClickableTipsUtils.getInstance().equalsViewHolderId(mViewHolderId);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "onViewRecycled");
        // The tag is cleared first, so ad loads still in flight fail isBind and are not placed
        // into the recycled row.
        mSmartVideoView.setTag(null);
        SmartVideoView.releaseVideo(mSmartVideoView);
        // Cancels a pending bottom ad load and the shake loop before removing the ad without
        // animation.
        CommonUtils.removeCallbacks(itemView, mLoadBottomAdRunnable);
        CommonUtils.removeCallbacks(itemView, mRunnableBottomAdAnim);
        removeBottomAd(false, false);
        removeInterstitialAd();
        ClickableTipsUtils.getInstance().removeClickableTipsView(mViewHolderId);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        imageViews.add(mImageViewWrapper);

    }

    @Override
    public void setTitleColor(int colorId) {

    }

    public void setTitleTextView(String text) {

    }

    private void initImages() {
        ViewGroup.LayoutParams layoutParams = mSmartVideoView.getLayoutParams();
        // Width comes from the base class's mLayoutChildsWidth, height from the player's layout
        // params, so the thumbnail is decoded at the player's size.
        int width = mLayoutChildsWidth;
        int height = layoutParams.height;
            mImageViewWrapper.setFixdWidth(width);
            mImageViewWrapper.setFixdHeight(height);
        DebugLogUtil.d(TAG, "initImages video_height =  " + height);
        DebugLogUtil.d(TAG, "initImages video_width =  " + width);
    }

    @Override
    public void setInfoStreamChannelBean(MultiChannel channelBean) {
        super.setInfoStreamChannelBean(channelBean);
        // Kept locally because setNewsBean and the player callbacks read the channel's layout
        // style, play flags and ad ids.
        mChannelBean = channelBean;
    }

    @Override
    public boolean onClickStart() {
        DebugLogUtil.d(TAG, "onClickStart mDirectPlay:" + mDirectPlay);
        // Without direct play, the tap is handed to the row's click handling and true is returned
        // to the player. With direct play, stats and reports are sent and false is returned.
        if (!mDirectPlay) {
            itemView.performClick();
            return true;
        } else {
            if (mChannelBean != null && mInfoStreamNewsBean != null) {
                PrireRaStatsUtils.smart_info_video_direct_play(mChannelBean, mInfoStreamNewsBean.getCpChannelId(), mInfoStreamNewsBean.getAccessCp());
                // The click monitor is reported at most once per bean, and only when the bean has
                // monitor URLs.
                if (!mInfoStreamNewsBean.hasReportClick() && !CommonUtils.isEmpty(mInfoStreamNewsBean.getClickMonitorList())) {
                    MonitorReportManager.getInstance().reportClick(mInfoStreamNewsBean, new MacroReplaceBean()
                            .setPosition(String.valueOf(mPosition))
                            .setReferPage("list")
                    );
                }
                // Play history is saved only when the config supports a history list and the item
                // is not an ad.
                boolean isSaveHistory = PrireRaStream.getInstance().getPrireRaConfig().isSupportHistoryList() && !mInfoStreamNewsBean.isAd();
                if (isSaveHistory) {
                    DbUtils.insertOrUpdateHistory(mInfoStreamNewsBean);
                }
            }
            ClickableTipsUtils.getInstance().handleClick(mViewHolderId, false);
            // 全屏按钮的提示
            if (mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() == 2
                    && FullscreenTipsUtils.getInstance().allowShowInVideoPlayer()) {
                mSmartVideoView.showFullscreenTips(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSmartVideoView.removeFullscreenTips();
                        FullscreenTipsUtils.getInstance().setClickDateInVideoPlayer(false, true);
                    }
                });
            }
        }
        return false;
    }

    @Override
    public boolean onClickRelation() {
        DebugLogUtil.d(TAG, "onClickRelation：" + mPosition);
        RecyclerViewBaseAdapter.OnItemClickListener l = getAdapter().getOnItemClickListener();
        if (l != null) {
            // The true argument marks this as a relation click, unlike the title and fullscreen
            // clicks.
            l.onItemClick(itemView, mPosition, mInfoStreamNewsBean, true, getItemClickExtraMap(null));
        }
        return false;
    }

    @Override
    public boolean backPress() {
        return false;
    }

    @Override
    public void onVideoPlayerRealStart() {
        DebugLogUtil.d(TAG, "onVideoPlayerRealStart mPosition:" + mPosition);
        // Real playback start is the only trigger for scheduling a bottom ad.
        loadBottomAdWhenVideoStart();
    }

    @Override
    public void onVideoPlayerPaused() {
        DebugLogUtil.d(TAG, "onVideoPlayerPaused");
        // Cancels a bottom ad load that is still waiting, then collapses any shown bottom ad with
        // animation.
        itemView.removeCallbacks(mLoadBottomAdRunnable);
        removeBottomAd(true, false);
        if (mChannelBean != null && mInfoStreamNewsBean != null && !mInfoStreamNewsBean.isAd() && !mIsAppMarketAuditMode) {
            // Scene 1 marks an interstitial requested on pause. It is requested only for non-ad
            // items outside audit mode.
            loadInterstitialAd(mChannelBean, mInfoStreamNewsBean, 1);
        }

        // contentType is 1 for ads and 2 for news.
        int contentType = (mInfoStreamNewsBean != null && mInfoStreamNewsBean.isAd()) ? 1 : 2;
        PrireRaStatsUtils.smart_info_video_paused(mChannelBean, mInfoStreamNewsBean.getCpKey(), contentType);
    }

    @Override
    public void onProgressChanged(int percent, long currentPosition, long duration) {

    }

    @Override
    public void onVideoPlayerAutoComplete(boolean isFullScreen, long duration) {
        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "onVideoPlayerAutoComplete fullscreen:%s, duration:%d", isFullScreen, duration));
        // Same teardown as pause: cancel the pending load and collapse the bottom ad.
        itemView.removeCallbacks(mLoadBottomAdRunnable);
        removeBottomAd(true, false);
        if (mChannelBean != null && mInfoStreamNewsBean != null) {
            if (!mInfoStreamNewsBean.isAd() && !mIsAppMarketAuditMode) {
                // Scene 2 marks an interstitial requested on completion.
                loadInterstitialAd(mChannelBean, mInfoStreamNewsBean, 2);
            }
            int contentType = (mInfoStreamNewsBean != null && mInfoStreamNewsBean.isAd()) ? 1 : 2;
            PrireRaStatsUtils.smart_info_video_playing(mChannelBean, mInfoStreamNewsBean.getAccessCp(), mInfoStreamNewsBean.getCpKey(), isFullScreen, duration, contentType);
            PrireRaStatsUtils.smart_info_video_complete(mChannelBean, mInfoStreamNewsBean.getCpKey(), contentType);
            // contentType 1表示广告，2表示新闻
            notifyVideoPlayComplete(mPrireRaPage.getPrireRaWidgetParams(), Integer.toHexString(System.identityHashCode(mInfoStreamNewsBean)), duration,
                    mSmartVideoView.getRealPlayDuration());

            // The video-end report is sent at most once per bean and only when it has end URLs;
            // state "0" marks natural completion.
            if (!mInfoStreamNewsBean.hasReportVEnd() && !CommonUtils.isEmpty(mInfoStreamNewsBean.getReportUrlsVEnd())) {
                MonitorReportManager.getInstance().reportVEnd(mInfoStreamNewsBean, new MacroReplaceBean()
                        .setVideoEnd(String.valueOf(duration))
                        .setVideoState("0")
                );
            }
        }
    }

    @Override
    public void onPlayerWindowChanged(int windowType) {

    }

    @Override
    public void onSlowPlayStatusChanged(boolean slowPlay) {

    }

    @Override
    public void onControlPanelVisibilityChanged(boolean visible) {
        // Counts a fullscreen-button exposure each time the control panel becomes visible in style
        // 2.
        if (visible && mChannelBean != null
                && mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() == 2) {
            InfoStreamStatisticsPolicy.list_full_btn_exp(2, mChannelBean.getPositionId(), mChannelBean.getId());
        }
    }

    @Override
    public void onVideoPlayerReset(boolean isFullScreen, long duration) {
        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "onVideoPlayerReset fullscreen:%s, duration:%d", isFullScreen, duration));
        // On reset only the pending bottom ad load is cancelled and the interstitial removed;
        // stats and the notification match completion.
        itemView.removeCallbacks(mLoadBottomAdRunnable);
        removeInterstitialAd();
        if (mChannelBean != null && mInfoStreamNewsBean != null) {
            int contentType = (mInfoStreamNewsBean != null && mInfoStreamNewsBean.isAd()) ? 1 : 2;
            PrireRaStatsUtils.smart_info_video_playing(mChannelBean, mInfoStreamNewsBean.getAccessCp(), mInfoStreamNewsBean.getCpKey(), isFullScreen, duration, contentType);
            notifyVideoPlayComplete(mPrireRaPage.getPrireRaWidgetParams(), Integer.toHexString(System.identityHashCode(mInfoStreamNewsBean)), duration,
                    mSmartVideoView.getRealPlayDuration());

            // Same once-only video-end report as completion, but with state "1".
            if (!mInfoStreamNewsBean.hasReportVEnd() && !CommonUtils.isEmpty(mInfoStreamNewsBean.getReportUrlsVEnd())) {
                MonitorReportManager.getInstance().reportVEnd(mInfoStreamNewsBean, new MacroReplaceBean()
                        .setVideoEnd(String.valueOf(duration))
                        .setVideoState("1")
                );
            }
        }
    }

    /**
     * True only when the view's tag is the very same non-null bean object, compared by reference.
     */
    private static boolean isBind(View view, InfoStreamNewsBean bean) {
        Object tag = view.getTag();
        return (tag == bean) && (bean != null);
    }

    @Override
    public void onClickAdStart() {
        // 广告点击
    }

    @Override
    public void onClickAdClose() {
        // 广告关闭
    }

    private void fillInterstitialAd(@NonNull final AdBaseView adView, final MultiChannel channel, final InfoStreamNewsBean bean, int adScene) {
        // Drops the ad when the row has since been rebound to another item or recycled.
        boolean isBind = isBind(mSmartVideoView, bean);
        DebugLogUtil.d(TAG, "fillInterstitialAd isBind:" + isBind);
        if (isBind) {
            boolean ret = mSmartVideoViewAdPlace.addAdPlace(adView, adScene);
            DebugLogUtil.d(TAG, "fillInterstitialAd add view ret:" + ret);
            // Exposure stats are sent only when the ad place accepted the view.
            if (ret) {
                adView.setShowedOnScreen(true);
                StatsAgent.onEvent(mContext, "info_video_interstitial_ad_exp", DataMap.get()
                        .append("sv", "hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME")
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("adScene", adScene)
                        .append("adId", channel.getInterstitialADPlaceId())
                );
            }
        }
    }

    private void removeInterstitialAd() {
        AdBaseView adBaseView = mSmartVideoViewAdPlace.getAdBaseView();
        // Removes only when an interstitial is actually shown.
        if (adBaseView != null) {
            mSmartVideoViewAdPlace.removeAdPlace();
        }
    }

    private void loadInterstitialAd(final MultiChannel channel, final InfoStreamNewsBean bean, final int scene) {
        String adId = channel.getInterstitialADPlaceId();
        DebugLogUtil.d(TAG, "loadInterstitialAd <start> scene:" + scene + ", adId:" + adId);
        // Channels without an interstitial ad id never request one.
        if (TextUtils.isEmpty(adId)) {
            return;
        }

        Activity activity = SmartVideoUtils.scanForActivity(mContext);
        // The measured pixel size of the player is converted to dp for the ad request, so the ad
        // matches the player area.
        int width = mSmartVideoView.getMeasuredWidth();
        int height = mSmartVideoView.getMeasuredHeight();
        AdSdKWrapper.getInstance().loadListAd(activity, channel.getPositionId(), channel.getInterstitialADPlaceId(), 1, false, new AdSdKWrapper.ListAdCallback() {
            @Override
            public void loadAdSuccess(List<AdBaseView> adList) {
                DebugLogUtil.d(TAG, "loadInterstitialAd <end> reqAdNum:" + adList);
                // Uses the first returned ad. When none comes back and logcat logging is enabled,
                // a locally built view is placed instead.
                if (!CommonUtils.isEmpty(adList)) {
                    fillInterstitialAd(adList.get(0), channel, bean, scene);
                } else if (DebugLogUtil.isLogcatEnable()) {
                    AdBaseView adBaseView = createInterstitialAd();
                    fillInterstitialAd(adBaseView, channel, bean, scene);
                }
            }

            @Override
            public void removeView(AdBaseView adView) {
            }
        }, new AdPosition.Builder()
                .setWidth(DeviceUtils.px2dp(mContext, width))
                .setHeight(DeviceUtils.px2dp(mContext, height))
                .build());
    }

    private void loadBottomAdWhenVideoStart() {
        // Guards, in order: the channel needs a bottom ad id, the item must not be an ad, the row
        // must not be at position 0 and audit mode must be off.
        if (TextUtils.isEmpty(mChannelBean.getVideoBottomAdId())) {
            return;
        }
        if (mInfoStreamNewsBean.isAd()) {
            return;
        }
        if (mPosition == 0) {
            // 首个位置不出现
            return;
        }
        if (mIsAppMarketAuditMode) {
            return;
        }
        itemView.removeCallbacks(mLoadBottomAdRunnable);

        // insertRule 0 loads on every start; a positive value requires that many qualifying items
        // between this row and the last row that got a bottom ad; a negative value loads nothing.
        int insertRule = InfoStreamManager.getInstance().getConfigResponse().getData().getVBottomAdCfg().getAdInsertRule();
        long delay = InfoStreamManager.getInstance().getConfigResponse().getData().getVBottomAdCfg().getAdFirstShowDelay();
        // Keyed by channel id and written in fillBottomAd, so spacing is tracked per channel.
        Integer lastPosition = InfoStreamPresenterImpl.LAST_BOTTOM_AD_POSITION.get(mChannelBean.getId());
        DebugLogUtil.d(TAG, "loadBottomAdWhenVideoStart lastPosition:" + lastPosition + ", mPosition:" + mPosition + ", insertRule:" + insertRule);
        // 1、每次都 出现底部广告时
        if (insertRule == 0) {
            CommonUtils.removeAndPostDelayed(itemView, mLoadBottomAdRunnable.setArg(0), delay);
        } else if (insertRule > 0) {
            // 2、每隔n个位置 出现底部广告时
            if (lastPosition == null) {
                CommonUtils.removeAndPostDelayed(itemView, mLoadBottomAdRunnable.setArg(0), delay);
            } else if (lastPosition == mPosition) {
                CommonUtils.removeAndPostDelayed(itemView, mLoadBottomAdRunnable.setArg(0), delay);
            } else {
                List<NewsCardItem> data = mAdapter.getData();
                int count = 0;
                boolean checkResult = false;
                // Scans only positions strictly between the two rows, in either direction.
                // Example: rule 2, last ad at 3, current row 8: positions 4 to 7 are checked,
                // counting non-ad beans with display 1003 or 9, and the scan stops once the count
                // reaches 2.
                int start = Math.min(mPosition, lastPosition);
                int end = Math.max(mPosition, lastPosition);

                if (!CommonUtils.isEmpty(data)) {
                    for (int i = start + 1; i < end; i++) {
                        NewsCardItem cardItem = CommonUtils.getListIndex(data, i);
                        if (cardItem instanceof InfoStreamNewsBean) {
                            InfoStreamNewsBean bean = (InfoStreamNewsBean) cardItem;
                            if ((bean.getDisplay() == 1003 || bean.getDisplay() == 9) && !bean.isAd()) {
                                count++;
                            }
                        }
                        if (count >= insertRule) {
                            checkResult = true;
                            break;
                        }
                    }
                }
                DebugLogUtil.d(TAG, "loadBottomAdWhenVideoStart lastPosition:" + lastPosition + ", mPosition:" + mPosition + ", insertRule:" + insertRule
                        + ", count:" + count + ", start:" + start + ", end:" + end);
                if (checkResult) {
                    CommonUtils.removeAndPostDelayed(itemView, mLoadBottomAdRunnable.setArg(0), delay);
                }
            }
        }
    }

    /**
     * repeat counts reloads: the first load from a video start gets 0 and each timed reload adds
     * 1.
     */
    private void loadBottomAd(final MultiChannel channel, final InfoStreamNewsBean bean, final int repeat) {
        String adId = channel.getVideoBottomAdId();
        DebugLogUtil.d(TAG, "loadBottomAd <start>, adId:" + adId + ", mBottomAdView:" + mBottomAdView + ", repeat:" + repeat);
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        int width = mSmartVideoView.getMeasuredWidth();
        AdSdKWrapper.getInstance().loadListAd(mContext, channel.getPositionId(), adId, 1, false, new AdSdKWrapper.ListAdCallback() {
            @Override
            public void loadAdSuccess(List<AdBaseView> adList) {
                boolean isBinding = isBind(mSmartVideoView, bean);
                long repeatInterval = InfoStreamManager.getInstance().getConfig().getVBottomAdCfg().getAdRepeatDelay();
                DebugLogUtil.d(TAG, "loadBottomAd <end> reqAdNum:" + adList + ", isBinding:" + isBinding + ", repeatInterval:" + repeatInterval);
                // Results are ignored when the row no longer shows this bean, and then no repeat
                // is scheduled either.
                if (isBinding) {
                    AdBaseView adBaseView = CommonUtils.getListIndex(adList, 0);
                    if (adBaseView == null && DebugLogUtil.isLogcatEnable()) {
                        adBaseView = createBottomAd();
                    }
                    final AdBaseView finalAdView = adBaseView;
                    if (finalAdView != null) {
                        // The old ad collapses with animation first; only in its end action is the
                        // new ad filled and the shake timer started, with the first shake after a
                        // full interval.
                        removeBottomAd(true, false, new FnRunnable<Void>() {
                            @Override
                            protected void call(@NonNull Void unused) {
                                fillBottomAd(finalAdView, channel, bean, repeat);
                                startBottomAdAnimator(false);
                            }
                        });
                    }
                    // The reload is rescheduled whenever the repeat delay is positive, even if no
                    // ad was returned this time.
                    if (repeatInterval > 0) {
                        CommonUtils.removeAndPostDelayed(itemView, mLoadBottomAdRunnable.setArg(repeat + 1), repeatInterval);
                    }
                }
            }

            @Override
            public void removeView(AdBaseView adView) {
                // When the ad SDK asks to remove the view, the slot collapses with animation.
                removeBottomAd(true, false);
            }
        }, new AdPosition.Builder()
                .setWidth(DeviceUtils.px2dp(mContext, width))
                .setHeight(0)
                .build());
    }

    private void startBottomAdAnimator(boolean immediately) {
        long animInterval = InfoStreamManager.getInstance().getConfig().getVBottomAdCfg().getAdShakeInterval();
        DebugLogUtil.d(TAG, "startBottomAdAnimator immediately:" + immediately + ", animInterval:" + animInterval + ", mBottomAdView:" + mBottomAdView);
        // Nothing happens when shaking is disabled (interval of zero or less) or no bottom ad is
        // shown.
        if (animInterval <= 0 || mBottomAdView == null) {
            return;
        }
        if (immediately && !mIsShowOrHideAnimRunning) {
            View target = mBottomAdParent;
            int tx = ViewUtils.dp2px(getContext(), 3);
            // Shakes the slot left and right by 3dp over 200ms. Repeat count 2 makes it run three
            // times, about 600ms in all.
            ObjectAnimator oa = ObjectAnimator.ofFloat(target, "translationX", 0, -tx, 0, tx, 0)
                    .setDuration(200);
            oa.setRepeatCount(2);
            oa.setRepeatMode(ObjectAnimator.RESTART);
            oa.start();
        }
        // Reposts itself through mRunnableBottomAdAnim, so shakes repeat every interval until
        // removeBottomAd or onViewRecycled cancels it.
        CommonUtils.removeAndPostDelayed(itemView, mRunnableBottomAdAnim, animInterval);
    }

    private AdBaseView createBottomAd() {
        AdBaseView adView = new AdBaseView(mContext);
        adView.setBackgroundColor(Color.WHITE);
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText("这是一个广告");
        // The 100px vertical padding gives this view a non-zero height, so fillBottomAd's layout
        // listener fires.
        textView.setPadding(0, 100, 0, 100);
        adView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return adView;
    }

    private AdBaseView createInterstitialAd() {
        AdBaseView adView = new AdBaseView(mContext);
        adView.setBackgroundColor(Color.WHITE);
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText("这是一个广告");
        adView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return adView;
    }

    /**
     * The ad is first added hidden, with a -200dp top margin, an invisible parent and zero alpha,
     * so it can lay out and report its real height. The layout listener then animates the slot
     * open to that height.
     */
    private void fillBottomAd(@NonNull final AdBaseView adView, final MultiChannel channel, final InfoStreamNewsBean bean, int repeatCount) {
        final int minHeight = DeviceUtils.dp2px(mContext, 93);
        // A one-element array lets the animation runnable remove the listener that is declared
        // after it.
        final View.OnLayoutChangeListener[] layoutListener = new View.OnLayoutChangeListener[1];
        final FnRunnable<Integer> runnableAnim = new FnRunnable<Integer>() {
            @Override
            protected void call(@NonNull Integer height) {
                DebugLogUtil.d(TAG, "fillBottomAd FnRunnable height:" + height);
                // Removing the listener first stops later layouts of the ad from restarting the
                // open animation.
                adView.removeOnLayoutChangeListener(layoutListener[0]);
                ValueAnimator anim = ValueAnimator.ofInt(0, height);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBottomAdParent.getLayoutParams();
                        // Height grows from 0 to the target while alpha follows the animation
                        // fraction, so the slot fades in as it opens.
                        lp.height = (int) valueAnimator.getAnimatedValue();
                        mBottomAdParent.setLayoutParams(lp);
                        float animatedFraction = valueAnimator.getAnimatedFraction();
                        mBottomAdParent.setAlpha(animatedFraction);
                    }
                });
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        ViewGroup.LayoutParams lp = mBottomAdParent.getLayoutParams();
                        // After opening, the height returns to WRAP_CONTENT so later size changes
                        // of the ad are followed.
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mBottomAdParent.setLayoutParams(lp);
                        mIsShowOrHideAnimRunning = false;
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        mIsShowOrHideAnimRunning = true;
                        mBottomAdParent.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) adView.getLayoutParams();
                        // Clears the -200dp offset set in fillBottomAd, so the ad shows inside the
                        // slot as it opens.
                        lp.topMargin = 0;
                        adView.setLayoutParams(lp);
                    }
                });
                anim.setDuration(340);
                anim.start();
            }
        };
        adView.addOnLayoutChangeListener(layoutListener[0] = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = bottom - top;
                DebugLogUtil.d(TAG, "fillBottomAd onLayoutChange height:" + height);
                if (height > 0) {
                    // Heights are raised to at least 93dp. Example: an ad laid out at 60dp opens
                    // to 93dp. Repeated layouts within 500ms restart the delay, so only the last
                    // height is animated.
                    height = Math.max(minHeight, height);
                    mBottomAdParent.removeCallbacks(runnableAnim);
                    mBottomAdParent.postDelayed(runnableAnim.setArg(height), 500);
                }
            }
        });
        mBottomAdParent.setVisibility(View.INVISIBLE);
        adView.setShowedOnScreen(true);
        mBottomAdView = adView;
        mBottomAdParent.removeAllViews();
        ViewGroup.MarginLayoutParams lpAd = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpAd.topMargin = -DeviceUtils.dp2px(mContext, 200);
        mBottomAdParent.addView(adView, lpAd);
        mBottomAdParent.setAlpha(0);

        PrireRaStatsUtils.smart_info_video_bottom_ad_impression(channel, repeatCount);
        // Records this row as the channel's last bottom ad position, which
        // loadBottomAdWhenVideoStart uses for spacing.
        InfoStreamPresenterImpl.LAST_BOTTOM_AD_POSITION.put(channel.getId(), (Integer) mPosition);
    }

    @Override
    public void removeBottomAd(boolean withAnim, boolean holdRvPosition) {
        removeBottomAd(withAnim, holdRvPosition, null);
    }

    private void removeBottomAd(boolean withAnim, boolean holdRvPosition, @Nullable final FnRunnable<Void> endAction) {
        // Always cancels the shake loop, even when there is no ad to remove.
        CommonUtils.removeCallbacks(itemView, mRunnableBottomAdAnim);
        if (mBottomAdView == null) {
            // With nothing shown, the end action runs at once, so loadBottomAd can still fill a
            // new ad.
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        final AdBaseView adView = mBottomAdView;
        mBottomAdView = null;
        final PrireRaRecyclerView rv = (PrireRaRecyclerView) mAdapter.getRecyclerView();
        DebugLogUtil.d(TAG, "removeBottomAd withAnim:" + withAnim + ", holdRvPosition:" + holdRvPosition);
        if (withAnim) {
            // List touches are disabled and passive scrolling is enabled for the whole collapse,
            // then restored in onAnimationEnd.
            rv.setDisableTouch("removeBottomAd", true);
            rv.setScrollingPassive(true);
            final int fromHeight = mBottomAdParent.getMeasuredHeight();
            ValueAnimator animator = ValueAnimator.ofInt(fromHeight, 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private int last = fromHeight;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int viewHeight = (int) valueAnimator.getAnimatedValue();
                    float f = valueAnimator.getAnimatedFraction();
                    ViewGroup.LayoutParams lp = mBottomAdParent.getLayoutParams();
                    lp.height = viewHeight;
                    mBottomAdParent.setLayoutParams(lp);
                    mBottomAdParent.setAlpha(1f - f);
                    if (holdRvPosition) {
                        // Each frame passes the height change to doScrollByPassive; it is negative
                        // while shrinking, e.g. going from 180 to 150 passes -30.
                        int d = viewHeight - last;
                        last = viewHeight;
                        rv.doScrollByPassive(0, d);
                        DebugLogUtil.d(TAG, "removeBottomAd d:" + d);
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mIsShowOrHideAnimRunning = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mBottomAdParent.removeAllViews();
                    mBottomAdParent.setVisibility(View.GONE);
                    // The removed ad is destroyed only after the collapse finishes, then the list
                    // is released and the end action runs.
                    adView.onDestroy();

                    rv.setDisableTouch("removeBottomAd", false);
                    rv.setScrollingPassive(false);
                    mIsShowOrHideAnimRunning = false;
                    if (endAction != null) {
                        endAction.run();
                    }
                }
            });
            animator.setDuration(340);
            animator.start();
        } else {
            mBottomAdParent.removeAllViews();
            mBottomAdParent.setVisibility(View.GONE);
            adView.onDestroy();
            if (endAction != null) {
                endAction.run();
            }
        }
    }

    private void resetVpBottomAd() {
        // Tears down a leftover child in the slot directly, without touching mBottomAdView or
        // animating.
        if (mBottomAdParent.getChildCount() > 0) {
            View view = mBottomAdParent.getChildAt(0);
            if (view instanceof AdBaseView) {
                AdBaseView child = (AdBaseView) view;
                child.onDestroy();
            }
            mBottomAdParent.removeAllViews();
            mBottomAdParent.setVisibility(View.GONE);
        }
    }

    /**
     * The argument is the repeat count passed to loadBottomAd; it always loads for the channel and
     * bean bound at the time it runs.
     */
    private FnRunnable<Integer> mLoadBottomAdRunnable = new FnRunnable<Integer>() {
        @Override
        protected void call(@NonNull Integer arg) {
            loadBottomAd(mChannelBean, mInfoStreamNewsBean, arg);
        }
    };

    /**
     * Ignores its argument and triggers one immediate shake, which reposts this runnable.
     */
    private FnRunnable<Integer> mRunnableBottomAdAnim = new FnRunnable<Integer>() {
        @Override
        protected void call(@NonNull Integer arg) {
            startBottomAdAnimator(true);
        }
    };

    /**
     * Notifies the stream-wide video listener first and then the page's event callback; either is
     * skipped when null.
     */
    public static void notifyVideoPlayComplete(PrireRaWidgetParams prireRaWidgetParams, String videoId, long duration, long readDuration){
        PrireRaStream.OnVideoEventListener vl = PrireRaStream.getInstance().getOnVideoEventListener();
        if (vl != null) {
            vl.onVideoPlayComplete(videoId, duration, readDuration);
        }

        if (prireRaWidgetParams != null) {
            PrireRaEventCallback cb = prireRaWidgetParams.getPrireRaEventCallback();
            if (cb != null) {
                cb.onVideoPlayComplete(videoId, duration, readDuration);
            }
        }
    }
}
