/*
 * Binds one news item to an inline video card in a RecyclerView list and decides whether its video
 * plays in place or opens through the list's item-click listener. setInfoStreamChannelBean must
 * run before setNewsBean, because the binding reads the cached channel for layout style,
 * direct-play and autoplay rules. Player callbacks (real start, pause, completion, reset) drive
 * statistics, completion notifications and two kinds of ads. One is an interstitial ad placed
 * inside the player after a pause or a completion. The other is a bottom floating ad that loads
 * after a delay once playback starts, reloads on an interval, shakes periodically, and slides in
 * and out with height animations. Pending work is posted on itemView through two reused runnables,
 * and onViewRecycled cancels them and tears down both ads.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.item;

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
import com.smart.system.webview.common.util.DeviceUtils;

import hh.hh.hh.lflw.hh.a.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.a.infostream.appdownload.AppDownloadControlManager;
import hh.hh.hh.lflw.hh.a.infostream.appdownload.AppDownloadController;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.FontCacheUtil;
import hh.hh.hh.lflw.hh.a.infostream.db.DbUtils;
import hh.hh.hh.lflw.hh.a.infostream.download.DownloadLayout;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.a.infostream.macroreplace.MacroReplaceBean;
import hh.hh.hh.lflw.hh.a.infostream.newscard.ClickableTipsUtils;
import hh.hh.hh.lflw.hh.a.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.a.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.a.infostream.newscard.FullscreenTipsUtils;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.InfoStreamPresenterImpl;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.MonitorReportManager;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.SmartVideoViewAdPlace;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.RecyclerViewBaseAdapter;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.PrireRaRecyclerView;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.VideoBottomAdFrameLayout;
import hh.hh.hh.lflw.hh.a.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.a.infostream.stats.PrireRaStatsUtils;
import hh.hh.hh.lflw.hh.a.infostream.stats.StatsAgent;
import hh.hh.hh.lflw.hh.a.infostream.ui.OnCustomClickListener;
import hh.hh.hh.lflw.hh.a.infostream.widget.ImageViewWrapper;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CardsItemVideoHolder extends CardsItemBaseViewHolder implements OnSmartVideoEventListener, SmartVideoViewAdPlace.Callback, IVideoViewHolder {

    /**
     * Built per instance from the identity hash, so log lines from different holders can be told
     * apart.
     */
    private String TAG;
    private SmartVideoView mSmartVideoView;
    /**
     * Set in setNewsBean; it gates playIfNeed, the start-tap path in onClickStart, fullscreen
     * support and whether the card itself stays clickable.
     */
    private boolean mDirectPlay;//是否直接播放
    private InfoStreamNewsBean mInfoStreamNewsBean;
    private RelativeLayout mDownloadLayoutParent;//下载布局父布局
    private DownloadLayout mDownloadLayout;//下载布局
    private TextView mAppName;//应用名字
    private AppDownloadController mController;
    private MultiChannel mChannelBean;
    private ImageViewWrapper mImageViewWrapper;
    private SmartVideoViewAdPlace mSmartVideoViewAdPlace;//视频播放控件里面的广告占位容器
    private final int mPaddingStartOrEnd;
    private final int mPaddingTopOrBottom;
    /**
     * startBottomAdAnimator reads this flag and skips the shake while a show or hide height
     * animation is under way.
     */
    private boolean mIsShowOrHideAnimRunning = false;//是否正在执行显示或隐藏动画
    private VideoBottomAdFrameLayout mBottomAdParent;//浮层广告存放容器
    private AdBaseView mBottomAdView;//浮层广告展示
    private boolean mIsAppMarketAuditMode = false;//是否为应用市场审核模式
    private FrameLayout mFlTitleView;
    /**
     * Identity hash of this holder, used as the key under which ClickableTipsUtils tracks this
     * card's tips view.
     */
    private final int mViewHolderId;
    /**
     * True for ad items and app-download items; it turns off fullscreen support, related videos
     * and the detail-fullscreen click extras.
     */
    private boolean mIsAd;

    /**
     * Looks up the views, wraps the player's thumbnail for the shared bitmap loader and reads the
     * padding dimensions. It reads the audit-mode flag once from the config singleton, so that
     * config and its data must already be loaded when the holder is created.
     */
    public CardsItemVideoHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, PrireRaPage prireRaPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, prireRaPage);
        mViewHolderId = hashCode();
        TAG = "CardsItemVideoHolder-" + Integer.toHexString(mViewHolderId);
        mFlTitleView = itemView.findViewById(R.id.flTitle);
        mTitleTextView = itemView.findViewById(R.id.tvTitle);
        mSmartVideoView = itemView.findViewById(R.id.cards_item_videoplayer);
        mBottomAdParent = itemView.findViewById(R.id.vpBottomAd);
        mSmartVideoView.setCornerRadius(mImageCornerRadius);
        // With a height ratio of 9 and a width ratio of 16, the player is sized to a 16:9 frame.
        mSmartVideoView.heightRatio = 9;
        mSmartVideoView.widthRatio = 16;
        // The wrapper is handed to the base class through addImageViews, so the shared bitmap
        // loader fills the player's thumbnail like any other card image.
        mImageViewWrapper = new ImageViewWrapper(mSmartVideoView.getThumbImageView());
        mType = 9;
        //应用下载相关
        mDownloadLayoutParent = itemView.findViewById(R.id.cards_video_bottom_layout);
        mDownloadLayout = itemView.findViewById(R.id.cards_video_download_layout);
        mAppName = itemView.findViewById(R.id.cards_video_app_name);
        mSmartVideoViewAdPlace = new SmartVideoViewAdPlace(context, mSmartVideoView, this);
        //应用名字设置字体
        FontCacheUtil.setTextAppearance(mAppName, "fonts/Roboto-Light.ttf", context);
        // Runs after the wrapper exists, because it fixes the wrapper's target size.
        initImages();
        mPaddingStartOrEnd = context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
        mPaddingTopOrBottom = context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingTopOrBottom);
        // Read only here, so a change to audit mode reaches this holder only when a new holder is
        // created.
        mIsAppMarketAuditMode =
                InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    @Override
    public void setViewTextSize(PrireRaWidgetParams params) {
        super.setViewTextSize(params);
        CommonUtils.setTextSize(mSmartVideoView.getTitleTextView(), params.getTextSizeTitle());
    }

    @Override
    public void setNewsBean(NewsCardItem newsBeanIn, int position) {
        super.setNewsBean(newsBeanIn, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsBeanIn;
        mInfoStreamNewsBean = newsBean;
        // The player's tag holds the bound bean; isBind compares against it, so ad callbacks that
        // arrive after the holder was rebound or recycled are ignored.
        mSmartVideoView.setTag(newsBean);
        mTitleTextView.setText(newsBean.getTitle());
        fillComBoxView(newsBean);
        boolean hideTitleInVideo = false;//标题是否显示在视频播放控件内部（此时隐藏外部标题控件）
        // Layout styles 3 and 4 draw the title inside the player, so the outer title view is
        // hidden.
        if (mChannelBean.getVideoLayoutStyle() == 4 || mChannelBean.getVideoLayoutStyle() == 3) {
            hideTitleInVideo = true;
            mTitleTextView.setVisibility(View.GONE);
        } else {
            mTitleTextView.setVisibility(View.VISIBLE);
        }
        // Styles 2 and 4 fill edge to edge: itemView loses its side padding, the side padding
        // moves onto the child views and the rounded corners are turned off. For example, style 4
        // gives item padding (0, 0, 0, paddingTopOrBottom), style 2 keeps a top padding because
        // its title stays outside, and style 3 keeps full padding with rounded corners.
        boolean fillFlag = mChannelBean.getVideoLayoutStyle() == 4 || mChannelBean.getVideoLayoutStyle() == 2;
        if (fillFlag) {
            itemView.setPadding(0, hideTitleInVideo ? 0 : mPaddingTopOrBottom, 0, mPaddingTopOrBottom);
            mComBoxView.setPadding(mPaddingStartOrEnd, 0, mPaddingStartOrEnd, 0);
            if (mComBoxTop != null) {
                mComBoxTop.setPadding(mPaddingStartOrEnd, 0, mPaddingStartOrEnd, 0);
            }
            mSmartVideoView.setRoundShapeEnable(false);
            if (!hideTitleInVideo) {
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

        // The first image is the thumbnail; an empty image list would throw here.
        String thumb = newsBean.getImages().get(0);
        mImageViewWrapper.setImagePath(thumb);
        setImageViews();
        String video = newsBean.getVideo();
        mIsAd = (newsBean.isAd() || newsBean.isAppDownload());
        // Direct play needs a non-empty video URL plus any one of audit mode, a direct-play
        // channel or list-wide forced play. An item with an empty video URL never plays in place,
        // whatever the channel says.
        mDirectPlay = !TextUtils.isEmpty(video) && (mIsAppMarketAuditMode || mChannelBean.isDirPlayChannel() || PrireRaStream.getInstance().isListPageForcePlayVideo());
        // The title inside the player hides after a delay only when the channel autoplays, global
        // autoplay is on, the item plays directly and the title sits inside the player.
        mSmartVideoView.setDelayHideTitle(mChannelBean.isAutoPlayVideo() && PrireRaStream.isGlobalAutoPlay() && mDirectPlay && hideTitleInVideo);

        // In audit mode with direct play, the card drops its click listener so taps reach only the
        // player; otherwise this holder's onClick handles card taps.
        itemView.setOnClickListener(mIsAppMarketAuditMode && mDirectPlay ? null : this);
        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "title:%s directPlay:%d, playUrl:%s, clickUrl:%s",
                newsBean.getTitle(), newsBean.getDirectPlay(), video, newsBean.getClickUrl()));
        if (mIsAppMarketAuditMode) {
            mTitleTextView.setOnClickListener(null);
        } else {
            // A title tap opens the item through the adapter's listener with the relation flag
            // false. The first tap on an unread item also recolors the title and marks the bean
            // read.
            mTitleTextView.setOnClickListener(new OnCustomClickListener() {
                @Override
                public void onSingleClick(View view) {
                    ClickableTipsUtils.getInstance().handleClick(mViewHolderId, true);
                    RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener = getAdapter().getOnItemClickListener();
                    DebugLogUtil.d(TAG, "点击标题 directPlay：" + mDirectPlay + " OnItemClickListener=" + onItemClickListener);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(itemView, mPosition, newsBean, false, getItemClickExtraMap(null));
                        // 设置标题为已读
                        if (!newsBean.isRead()) {
                            DarkModeHelper.setHolderTitleColor(mContext, CardsItemVideoHolder.this, mDarkMode);
                            newsBean.setRead(true);
                        }
                    }

                }
            });
        }

        // Fullscreen is offered only when the widget's fullscreen style is non-zero, the video
        // plays directly and the item is not an ad. Under style 2 the fullscreen button is routed
        // to onClick, which opens the item's detail page through the item-click listener.
        boolean supportFullscreen = mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() != 0
                && mDirectPlay && !mIsAd;
        mSmartVideoView.setSupportFullscreen(supportFullscreen);
        if (mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() == 2) {
            mSmartVideoView.getFullscreenButton().setOnClickListener(this);
        }
        // Related videos are offered only for non-ad items that have a click URL.
        boolean isSupportRelation = !mIsAd && !TextUtils.isEmpty(newsBean.getClickUrl());
        SmartDataSource dataSource = new SmartDataSource(video, newsBean.getTitle(), hideTitleInVideo, newsBean.getVideoDuration())
                .setSupportRelation(isSupportRelation);
        mSmartVideoView.setUp(dataSource);
        mSmartVideoView.setTag(newsBean);
        mSmartVideoView.setOnSmartVideoEventListener(this);
        //下载控制
        if (newsBean.getAppDownloadUrl() != null && newsBean.isAppDownload()) {
            mDownloadLayoutParent.setVisibility(View.VISIBLE);
            mAppName.setText(newsBean.getAppName());
            mController = AppDownloadControlManager.getInstance(mContext).buildController(newsBean, mChannelBean.getPositionId(), mDownloadLayout);
            mController.setState(mController.getCurrentState(), mDownloadLayout);
            mDownloadLayout.setOnClickListener(mController);
        } else {
            mDownloadLayoutParent.setVisibility(View.GONE);
        }
        // Drops any bottom ad view left in the container by the previous binding, without
        // animation.
        resetVpBottomAd();
    }

    @Override
    protected Map<String, Object> getItemClickExtraMap(String clickArea) {
        Map<String, Object> map = null;
        if (!mIsAd && mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() == 2) {
            map = new HashMap<>();
            map.put("DetailFullscreen", true);
            if (clickArea == null) {
                clickArea = "Others";
            }
            map.put("ItemClickArea", clickArea);
        }
        return map;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        ClickableTipsUtils.getInstance().handleClick(mViewHolderId, false);
        if (v == mSmartVideoView.getFullscreenButton()) {
            DebugLogUtil.d(TAG, "fullscreen Button click");
            if (mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() == 2) {
                FullscreenTipsUtils.getInstance().setClickDateInVideoPlayer(true, false);
                mSmartVideoView.removeFullscreenTips();
                RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener = getAdapter().getOnItemClickListener();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(itemView, mPosition, mInfoStreamNewsBean, false, getItemClickExtraMap("FullscreenBtn"));
                }
                InfoStreamStatisticsPolicy.list_full_btn_click(2, mChannelBean.getPositionId(), mChannelBean.getId());
            }
        }
    }

    @Override
    public void playIfNeed() {
        DebugLogUtil.d(TAG, "playIfNeed mSmartVideoView.getState():" + mSmartVideoView.getState() + ", mDirectPlay:" + mDirectPlay);
        if (mDirectPlay) {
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
        SmartAbsVideoView currentSmartAbsVideoView = SmartVideoView.getCurrentSmartAbsVideoView();
        return currentSmartAbsVideoView != null
                && mSmartVideoView == currentSmartAbsVideoView
                && currentSmartAbsVideoView.getState() != 6;
    }

    @Override
    public boolean isVideoPlaying() {
        SmartAbsVideoView currentSmartAbsVideoView = SmartVideoView.getCurrentSmartAbsVideoView();
        return currentSmartAbsVideoView != null && mSmartVideoView == currentSmartAbsVideoView
                && (currentSmartAbsVideoView.getState() == 4
                || currentSmartAbsVideoView.getState() == 1);
    }

    @Override
    public void showClickableTips() {
        // Tips show for every non-ad item, and for ad items only when they play directly; they are
        // anchored to the title frame and keyed by this holder's id.
        if (!mIsAd || mDirectPlay) {
            ClickableTipsUtils.getInstance().addClickableTipsView(
                    mContext.getApplicationContext(), mViewHolderId, mFlTitleView);
        }
    }

    @Override
    public void hideClickableTips() {
        ClickableTipsUtils.getInstance().removeClickableTipsView(mViewHolderId);
    }

    @Override
    public boolean isClickableTipsShowing() {
        // True when the tips view currently shown belongs to this holder's id.
        return ClickableTipsUtils.getInstance().equalsViewHolderId(mViewHolderId);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "onViewRecycled");
        mSmartVideoView.setTag(null);
        SmartVideoView.releaseVideo(mSmartVideoView);
        CommonUtils.removeCallbacks(itemView, mLoadBottomAdRunnable);
        CommonUtils.removeCallbacks(itemView, mRunnableBottomAdAnim);
        removeBottomAd(false, false);
        removeInterstitialAd();
        ClickableTipsUtils.getInstance().removeClickableTipsView(mViewHolderId);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> thumbImageViews2) {
        thumbImageViews2.add(mImageViewWrapper);
    }

    public void setTitleTextView(String title) {

    }

    @Override
    public void setTitleColor(int type) {
    }

    private void initImages() {
        // The thumbnail's fixed width follows the base class's child width, and its height comes
        // from the player's layout params.
        ViewGroup.LayoutParams params = mSmartVideoView.getLayoutParams();
        int video_width = mLayoutChildsWidth;    //跟随子项的宽度，视频切换
        int video_height = params.height;
        mImageViewWrapper.setFixdWidth(video_width);
        mImageViewWrapper.setFixdHeight(video_height);
        DebugLogUtil.d(TAG, "initImages video_height =  " + video_height);
        DebugLogUtil.d(TAG, "initImages video_width =  " + video_width);
    }

    @Override
    public void setInfoStreamChannelBean(MultiChannel channelBean) {
        super.setInfoStreamChannelBean(channelBean);
        mChannelBean = channelBean;
    }

    /**
     * When the item does not play directly, a tap on start becomes a card click and the method
     * returns true. Otherwise it records the direct-play statistic, the click monitor and the
     * history entry, handles the tips, and returns false.
     */
    public boolean onClickStart() {
        DebugLogUtil.d(TAG, "onClickStart mDirectPlay:" + mDirectPlay);
        if (!mDirectPlay) {
            itemView.performClick();
            return true;
        } else if (mChannelBean != null && mInfoStreamNewsBean != null) {
            PrireRaStatsUtils.smart_info_video_direct_play(mChannelBean, mInfoStreamNewsBean.getCpChannelId(), mInfoStreamNewsBean.getAccessCp());
            // 上报点击
            if (!mInfoStreamNewsBean.hasReportClick() && !CommonUtils.isEmpty(mInfoStreamNewsBean.getClickMonitorList())) {
                MonitorReportManager.getInstance().reportClick(mInfoStreamNewsBean, new MacroReplaceBean().setPosition(String.valueOf(mPosition)).setReferPage("list"));
            }
            // History keeps only non-ad items, and only when the configuration enables a history
            // list.
            if (PrireRaStream.getInstance().getPrireRaConfig().isSupportHistoryList() && !mInfoStreamNewsBean.isAd()) {
                DbUtils.insertOrUpdateHistory(mInfoStreamNewsBean);
            }
        }
        ClickableTipsUtils.getInstance().handleClick(mViewHolderId, false);
        // Under fullscreen style 2, and when the tips utility allows it, a fullscreen tip appears
        // inside the player; tapping it removes the tip and records the tap.
        if (mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() == 2 && FullscreenTipsUtils.getInstance().allowShowInVideoPlayer()) {
            mSmartVideoView.showFullscreenTips(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSmartVideoView.removeFullscreenTips();
                    FullscreenTipsUtils.getInstance().setClickDateInVideoPlayer(false, true);
                }
            });
        }
        return false;
    }

    public boolean onClickRelation() {
        // Opens the item through the adapter's listener with the relation flag true, which
        // distinguishes a related-video tap from a plain card tap.
        DebugLogUtil.d(TAG, "onClickRelation：" + mPosition);
        RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener = getAdapter().getOnItemClickListener();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(itemView, mPosition, mInfoStreamNewsBean, true, getItemClickExtraMap(null));
        }
        return false;
    }

    public boolean backPress() {
        return false;
    }

    public void onVideoPlayerRealStart() {
        // Playback that has truly started is the trigger for scheduling the bottom floating ad.
        DebugLogUtil.d(TAG, "onVideoPlayerRealStart mPosition:" + mPosition);
        loadBottomAdWhenVideoStart();
    }

    public void onVideoPlayerPaused() {
        // Cancels a pending bottom-ad load and animates the current bottom ad away. For non-ad
        // items outside audit mode it then requests an interstitial with scene 1. contentType is 1
        // for ads and 2 otherwise.
        DebugLogUtil.d(TAG, "onVideoPlayerPaused");
        itemView.removeCallbacks(mLoadBottomAdRunnable);
        removeBottomAd(true, false);
        if (mChannelBean != null && mInfoStreamNewsBean != null && !mInfoStreamNewsBean.isAd()) {
            if (!mIsAppMarketAuditMode) {
                loadInterstitialAd(mChannelBean, mInfoStreamNewsBean, 1);
            }
        }
        int contentType = mInfoStreamNewsBean != null && mInfoStreamNewsBean.isAd() ? 1 : 2;
        PrireRaStatsUtils.smart_info_video_paused(mChannelBean, mInfoStreamNewsBean.getCpKey(), contentType);
    }

    public void onProgressChanged(int progress, long position, long duration) {

    }

    public void onVideoPlayerAutoComplete(boolean isFullscreen, long duration) {
        // On natural completion it tears down the bottom ad as a pause does, requests an
        // interstitial with scene 2 for non-ad items outside audit mode, and reports the playing
        // and complete statistics. It then sends the completion notification and, once per bean,
        // the video-end monitor with state "0".
        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "onVideoPlayerAutoComplete fullscreen:%s, duration:%d", isFullscreen, duration));
        itemView.removeCallbacks(mLoadBottomAdRunnable);
        removeBottomAd(true, false);
        if (mChannelBean != null && mInfoStreamNewsBean != null) {
            if (!mInfoStreamNewsBean.isAd()) {
                if (!mIsAppMarketAuditMode) {
                    loadInterstitialAd(mChannelBean, mInfoStreamNewsBean, 2);
                }
            }
            int contentType = mInfoStreamNewsBean != null && mInfoStreamNewsBean.isAd() ? 1 : 2;
            PrireRaStatsUtils.smart_info_video_playing(mChannelBean, mInfoStreamNewsBean.getAccessCp(), mInfoStreamNewsBean.getCpKey(), isFullscreen, duration, contentType);
            PrireRaStatsUtils.smart_info_video_complete(mChannelBean, mInfoStreamNewsBean.getCpKey(), contentType);
            // The video id is the bean's identity hash in hex, so it identifies the bean object in
            // memory rather than the video's content.
            notifyVideoPlayComplete(mPrireRaPage.getPrireRaWidgetParams(), Integer.toHexString(
                    System.identityHashCode(mInfoStreamNewsBean)), duration, mSmartVideoView.getRealPlayDuration());
            if (!mInfoStreamNewsBean.hasReportVEnd() && !CommonUtils.isEmpty(mInfoStreamNewsBean.getReportUrlsVEnd())) {
                MonitorReportManager.getInstance().reportVEnd(mInfoStreamNewsBean,
                        new MacroReplaceBean().setVideoEnd(String.valueOf(duration)).setVideoState("0"));
            }
        }
    }

    public void onVideoPlayerReset(boolean isFullscreen, long duration) {
        // On reset it cancels a pending bottom-ad load and removes any interstitial. It reports
        // the playing statistic and the completion notification, and sends the video-end monitor
        // once per bean with state "1" instead of "0".
        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "onVideoPlayerReset fullscreen:%s, duration:%d", isFullscreen, duration));
        itemView.removeCallbacks(mLoadBottomAdRunnable);
        removeInterstitialAd();
        if (mChannelBean != null && mInfoStreamNewsBean != null) {
            int contentType = mInfoStreamNewsBean != null && mInfoStreamNewsBean.isAd() ? 1 : 2;
            PrireRaStatsUtils.smart_info_video_playing(mChannelBean, mInfoStreamNewsBean.getAccessCp(), mInfoStreamNewsBean.getCpKey(),
                    isFullscreen, duration, contentType);
            notifyVideoPlayComplete(mPrireRaPage.getPrireRaWidgetParams(), Integer.toHexString(
                    System.identityHashCode(mInfoStreamNewsBean)), duration, mSmartVideoView.getRealPlayDuration());
            if (!mInfoStreamNewsBean.hasReportVEnd() && !CommonUtils.isEmpty(mInfoStreamNewsBean.getReportUrlsVEnd())) {
                MonitorReportManager.getInstance().reportVEnd(mInfoStreamNewsBean,
                        new MacroReplaceBean().setVideoEnd(String.valueOf(duration)).setVideoState("1"));
            }
        }
    }

    public void onPlayerWindowChanged(int windowType) {
    }

    public void onControlPanelVisibilityChanged(boolean visibility) {
        // Logs an exposure of the fullscreen button each time the control panel becomes visible
        // under style 2.
        if (visibility && mChannelBean != null && mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() == 2) {
            InfoStreamStatisticsPolicy.list_full_btn_exp(2, mChannelBean.getPositionId(), mChannelBean.getId());
        }
    }

    public void onSlowPlayStatusChanged(boolean slowPlayStart) {

    }

    private static boolean isBind(View view, InfoStreamNewsBean bean) {
        // Compares references, not content, and a null bean never counts as bound.
        Object tag = view.getTag();
        return (tag == bean && bean != null);
    }

    @Override
    public void onClickAdClose() {

    }

    @Override
    public void onClickAdStart() {

    }

    private void fillInterstitialAd(@NonNull AdBaseView adBaseView, MultiChannel channelBean, InfoStreamNewsBean infoStreamNewsBean, int scene) {
        // The ad is placed only if the player still carries the same bean. The exposure event is
        // sent only when addAdPlace reports that the ad was actually added.
        boolean isBind = isBind(mSmartVideoView, infoStreamNewsBean);
        DebugLogUtil.d(TAG, "fillInterstitialAd isBind:" + isBind);
        if (isBind) {
            boolean ret = mSmartVideoViewAdPlace.addAdPlace(adBaseView, scene);
            DebugLogUtil.d(TAG, "fillInterstitialAd add view ret:" + ret);
            if (ret) {
                adBaseView.setShowedOnScreen(true);
                StatsAgent.onEvent(mContext, "info_video_interstitial_ad_exp", DataMap.get().append("sv", "1.34.18")
                        .append("pid", channelBean.getPositionId()).append("cid", channelBean.getId())
                        .append("adScene", scene).append("adId", channelBean.getInterstitialADPlaceId()));
            }
        }
    }

    private void removeInterstitialAd() {
        // The ad place is cleared only when it holds an ad.
        AdBaseView adBaseView = mSmartVideoViewAdPlace.getAdBaseView();
        if (adBaseView != null) {
            mSmartVideoViewAdPlace.removeAdPlace();
        }
    }

    private void loadInterstitialAd(MultiChannel channelBean, InfoStreamNewsBean infoStreamNewsBean, int scene) {
        // Nothing is requested without an interstitial ad id. Otherwise one ad is requested for
        // the player's measured size converted to dp. When the result is empty and logcat is
        // enabled, a placeholder ad fills the place instead.
        String adId = channelBean.getInterstitialADPlaceId();
        DebugLogUtil.d(TAG, "loadInterstitialAd <start> scene:" + scene + ", adId:" + adId);
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        Activity activity = SmartVideoUtils.scanForActivity(mContext);
        int width = mSmartVideoView.getMeasuredWidth();
        int height = mSmartVideoView.getMeasuredHeight();
        AdSdKWrapper.getInstance().loadListAd(activity, channelBean.getPositionId(), channelBean.getInterstitialADPlaceId(),
                1, false, new AdSdKWrapper.ListAdCallback() {
                    @Override
                    public void loadAdSuccess(List<AdBaseView> reqAdNum) {
                        DebugLogUtil.d(TAG, "loadInterstitialAd <end> reqAdNum:" + reqAdNum);
                        if (!CommonUtils.isEmpty(reqAdNum)) {
                            fillInterstitialAd(reqAdNum.get(0), channelBean, infoStreamNewsBean, scene);
                        } else if (DebugLogUtil.isLogcatEnable()) {
                            fillInterstitialAd(createInterstitialAd(), channelBean, infoStreamNewsBean, scene);
                        }
                    }

                    @Override
                    public void removeView(AdBaseView adBaseView) {

                    }
                }, new AdPosition.Builder().setWidth(DeviceUtils.px2dp(mContext, width))
                        .setHeight(DeviceUtils.px2dp(mContext, height)).build()
        );
    }

    private void loadBottomAdWhenVideoStart() {
        // The bottom ad is skipped for items without a bottom-ad id, for ad items, for the first
        // position and in audit mode. An insert rule of 0 always schedules it, and a negative rule
        // never does. A positive rule schedules it when the channel has no previous ad position,
        // when the previous ad was at this same position, or when at least insertRule non-ad video
        // items lie strictly between the two positions.
        if (TextUtils.isEmpty(mChannelBean.getVideoBottomAdId()) || mInfoStreamNewsBean.isAd() || mPosition == 0 || mIsAppMarketAuditMode) {
            return;
        }
        itemView.removeCallbacks(mLoadBottomAdRunnable);
        int insertRule = InfoStreamManager.getInstance().getConfigResponse().getData().getVBottomAdCfg().getAdInsertRule();
        long delayMillis = InfoStreamManager.getInstance().getConfigResponse().getData().getVBottomAdCfg().getAdFirstShowDelay();
        // Keyed by channel id and written by fillBottomAd, so the spacing is measured from the
        // last position that actually showed a bottom ad.
        Integer lastPosition = InfoStreamPresenterImpl.LAST_BOTTOM_AD_POSITION.get(mChannelBean.getId());
        DebugLogUtil.d(TAG, "loadBottomAdWhenVideoStart lastPosition:" + lastPosition + ", mPosition:" + mPosition + ", insertRule:" + insertRule);
        if (insertRule == 0) {
            CommonUtils.removeAndPostDelayed(itemView, mLoadBottomAdRunnable.setArg(0), delayMillis);
            return;
        }
        if (insertRule <= 0) {
            return;
        }
        if (lastPosition == null) {
            CommonUtils.removeAndPostDelayed(itemView, mLoadBottomAdRunnable.setArg(0), delayMillis);
            return;
        }
        // lastPosition is non-null here, so == unboxes it and compares values rather than
        // references.
        if (lastPosition == mPosition) {
            CommonUtils.removeAndPostDelayed(itemView, mLoadBottomAdRunnable.setArg(0), delayMillis);
            return;
        }
        // 统计上次浮层广告位置与当前位置之间的非广告视频条数
        List<NewsCardItem> listData = mAdapter.getData();
        boolean result = false;
        int count = 0;
        int start = Math.min(mPosition, lastPosition);
        int end = Math.max(mPosition, lastPosition);
        if (!CommonUtils.isEmpty(listData)) {
            for (int i = start + 1; i < end; i++) {
                NewsCardItem cardItem = CommonUtils.getListIndex(listData, i);
                if (cardItem instanceof InfoStreamNewsBean) {
                    InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) cardItem;
                    if ((infoStreamNewsBean.getDisplay() == 1003
                            || infoStreamNewsBean.getDisplay() == 9)
                            && !infoStreamNewsBean.isAd()) {
                        count++;
                    }
                }
                if (count >= insertRule) {
                    result = true;
                    break;
                }
            }
        }
        DebugLogUtil.d(TAG, "loadBottomAdWhenVideoStart lastPosition:" + lastPosition + ", mPosition:" + mPosition + ", insertRule:" + insertRule
                + ", count:" + count + ", start:" + start + ", end:" + end);
        if (result) {
            CommonUtils.removeAndPostDelayed(itemView, mLoadBottomAdRunnable.setArg(0), delayMillis);
        }
    }

    private void loadBottomAd(MultiChannel channelBean, InfoStreamNewsBean infoStreamNewsBean, int repeatCount) {
        // Requests one ad sized to the player's width in dp, with height 0. A result is dropped if
        // the holder has been rebound. Otherwise the first ad, or a debug placeholder when logcat
        // is enabled, replaces the current bottom ad: the old one animates out first, then the new
        // one is filled and the shake timer starts.
        String adId = channelBean.getVideoBottomAdId();
        DebugLogUtil.d(TAG, "loadBottomAd <start>, adId:" + adId + ", mBottomAdView:" + mBottomAdView + ", repeat:" + repeatCount);
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        int width = mSmartVideoView.getMeasuredWidth();
        AdSdKWrapper.getInstance().loadListAd(mContext, channelBean.getPositionId(), adId,
                1, false, new AdSdKWrapper.ListAdCallback() {
                    @Override
                    public void loadAdSuccess(List<AdBaseView> reqAdNum) {
                        boolean isBinding = isBind(mSmartVideoView, infoStreamNewsBean);
                        long repeatInterval = InfoStreamManager.getInstance().getConfig().getVBottomAdCfg().getAdRepeatDelay();
                        DebugLogUtil.d(TAG, "loadBottomAd <end> reqAdNum:" + reqAdNum + ", isBinding:" + isBinding
                                + ", repeatInterval:" + repeatInterval);
                        if (!isBinding) {
                            return;
                        }
                        AdBaseView adBaseView = CommonUtils.getListIndex(reqAdNum, 0);
                        if (adBaseView == null && DebugLogUtil.isLogcatEnable()) {
                            adBaseView = createBottomAd();
                        }
                        AdBaseView finalAdView = adBaseView;
                        if (finalAdView != null) {
                            removeBottomAd(true, false, new FnRunnable<Void>() {
                                @Override
                                protected void call(@NonNull Void aVoid) {
                                    fillBottomAd(finalAdView, channelBean, infoStreamNewsBean, repeatCount);
                                    startBottomAdAnimator(false);
                                }
                            });
                        }
                        // The next load is scheduled whenever the repeat interval is positive,
                        // whether or not an ad came back. Each round passes repeatCount plus 1, so
                        // the first load is 0, the next 1, then 2.
                        if (repeatInterval > 0) {
                            CommonUtils.removeAndPostDelayed(itemView, mLoadBottomAdRunnable.setArg(repeatCount + 1), repeatInterval);
                        }
                    }

                    @Override
                    public void removeView(AdBaseView adBaseView) {
                        removeBottomAd(true, false);
                    }
                }, new AdPosition.Builder().setWidth(DeviceUtils.px2dp(mContext, width))
                        .setHeight(0).build()
        );
    }

    private void startBottomAdAnimator(boolean repeated) {
        // Does nothing when the shake interval is 0 or less, or when no bottom ad is shown. The
        // first call, with repeated false, only schedules. Each scheduled run shakes the container
        // and schedules the next, so the loop lasts until removeBottomAd cancels it or clears
        // mBottomAdView.
        long animInterval = InfoStreamManager.getInstance().getConfig().getVBottomAdCfg().getAdShakeInterval();
        DebugLogUtil.d(TAG, "startBottomAdAnimator immediately:" + repeated + ", animInterval:" + animInterval + ", mBottomAdView:" + mBottomAdView);
        if (animInterval <= 0 || mBottomAdView == null) {
            return;
        }
        if (repeated && !mIsShowOrHideAnimRunning) {
            View view = mBottomAdParent;
            int shakeMax = ViewUtils.dp2px(getContext(), 3);
            // Key frames 0, -3dp, 0, +3dp, 0 over 200 ms. A repeat count of 2 plays them three
            // times in all, about 600 ms.
            ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", 0, -shakeMax, 0, shakeMax, 0)
                    .setDuration(200);
            oa.setRepeatCount(2);
            oa.setRepeatMode(ObjectAnimator.RESTART);
            oa.start();
        }
        CommonUtils.removeAndPostDelayed(itemView, mRunnableBottomAdAnim, animInterval);
    }

    //调试
    private AdBaseView createBottomAd() {
        // Placeholder with 100 px of vertical padding, used only when logcat is enabled and no
        // real ad was returned.
        AdBaseView adBaseView = new AdBaseView(mContext);
        adBaseView.setBackgroundColor(Color.WHITE);
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText("这是一个广告");
        textView.setPadding(0, 100, 0, 100);
        adBaseView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return adBaseView;
    }

    //调试
    private AdBaseView createInterstitialAd() {
        // Placeholder that fills the interstitial ad place, used only when logcat is enabled and
        // the request returned nothing.
        AdBaseView adBaseView = new AdBaseView(mContext);
        adBaseView.setBackgroundColor(Color.WHITE);
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText("这是一个广告");
        adBaseView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adBaseView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return adBaseView;
    }

    private void fillBottomAd(@NonNull AdBaseView adView, MultiChannel channelBean, InfoStreamNewsBean infoStreamNewsBean, int repeatCount) {
        // The ad is added to an invisible, fully transparent container. INVISIBLE still lays the
        // ad out, so its height becomes known. Once it has a positive height, the container grows
        // from 0 to that height, raised to at least 93dp, while fading in. The impression and this
        // position are then recorded for the spacing rule.
        final int minHeight = DeviceUtils.dp2px(mContext, 93);
        // The one-element array lets the runnable, created first, remove the listener that is only
        // created afterwards.
        View.OnLayoutChangeListener[] layoutListener = new View.OnLayoutChangeListener[1];
        FnRunnable<Integer> runnableAnim = new FnRunnable<Integer>() {
            @Override
            protected void call(@NonNull Integer h) {
                DebugLogUtil.d(TAG, "fillBottomAd FnRunnable height:" + h);
                // The listener is removed so that later layout passes, including those caused by
                // this animation, do not start it again.
                adView.removeOnLayoutChangeListener(layoutListener[0]);
                ValueAnimator anim = ValueAnimator.ofInt(0, h);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBottomAdParent.getLayoutParams();
                        // Height and alpha both follow the animated fraction. For h = 300 at
                        // fraction 0.5, the container is 150 px high at half opacity.
                        lp.height = (int) animation.getAnimatedValue();
                        mBottomAdParent.setLayoutParams(lp);
                        mBottomAdParent.setAlpha(animation.getAnimatedFraction());
                    }
                });
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewGroup.LayoutParams lp = mBottomAdParent.getLayoutParams();
                        // WRAP_CONTENT afterwards lets the container follow later size changes of
                        // the ad instead of staying at the animated height.
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mBottomAdParent.setLayoutParams(lp);
                        mIsShowOrHideAnimRunning = false;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        mIsShowOrHideAnimRunning = true;
                        mBottomAdParent.setVisibility(View.VISIBLE);
                        // The negative top margin set when adding the ad is reset to 0 as the
                        // reveal begins, so the ad sits in its normal place once visible.
                        ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) adView.getLayoutParams();
                        lp2.topMargin = 0;
                        adView.setLayoutParams(lp2);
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
                    height = Math.max(minHeight, height);//暂时这样搞
                    // Each new positive layout cancels and re-posts the delayed reveal, so only
                    // the last height within 500 ms is animated.
                    mBottomAdParent.removeCallbacks(runnableAnim);//超过某一个时间再做动画，关闭时候要取消回调
                    mBottomAdParent.postDelayed(runnableAnim.setArg(height), 500);
                }
            }
        });
        mBottomAdParent.setVisibility(View.INVISIBLE);
        adView.setShowedOnScreen(true);
        mBottomAdView = adView;
        mBottomAdParent.removeAllViews();
        ViewGroup.MarginLayoutParams lpAd = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lpAd.topMargin = -DeviceUtils.dp2px(mContext, 200);//移到最上面
        mBottomAdParent.addView(adView, lpAd);
        mBottomAdParent.setAlpha(0);
        PrireRaStatsUtils.smart_info_video_bottom_ad_impression(channelBean, repeatCount);
        // Stored per channel so that loadBottomAdWhenVideoStart measures the spacing of the next
        // bottom ad from this position.
        InfoStreamPresenterImpl.LAST_BOTTOM_AD_POSITION.put(channelBean.getId(), mPosition);
    }

    @Override
    public void removeBottomAd(boolean withAnim, boolean holdRvPosition) {
        // Public form without a follow-up action.
        removeBottomAd(withAnim, holdRvPosition, null);
    }

    private void removeBottomAd(boolean withAnim, boolean holdRvPosition, @Nullable FnRunnable<Void> run) {
        // The shake timer is cancelled first. With no ad shown, the follow-up runs at once, so
        // loadBottomAd still fills its new ad.
        CommonUtils.removeCallbacks(itemView, mRunnableBottomAdAnim);
        if (mBottomAdView == null) {
            if (run != null) {
                run.run();
            }
            return;
        }
        AdBaseView adView = mBottomAdView;
        // The field is cleared before animating, so a second call does not animate the same ad
        // again and the shake loop sees no ad.
        mBottomAdView = null;
        PrireRaRecyclerView rv = (PrireRaRecyclerView) mAdapter.getRecyclerView();
        DebugLogUtil.d(TAG, "removeBottomAd withAnim:" + withAnim + ", holdRvPosition:" + holdRvPosition);
        // During the 340 ms shrink, list touches are disabled and scrolling is marked passive.
        // Both are restored in onAnimationEnd.
        if (withAnim) {
            rv.setDisableTouch("removeBottomAd", true);
            rv.setScrollingPassive(true);
            final int fromHeight = mBottomAdParent.getMeasuredHeight();
            ValueAnimator animator = ValueAnimator.ofInt(fromHeight, 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                private int last = fromHeight;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animValue = (int) animation.getAnimatedValue();
                    float fraction = animation.getAnimatedFraction();
                    ViewGroup.LayoutParams lp = mBottomAdParent.getLayoutParams();
                    lp.height = animValue;
                    mBottomAdParent.setLayoutParams(lp);
                    mBottomAdParent.setAlpha(1f - fraction);
                    // Scrolling by each change in height keeps the content that follows in place.
                    // For example, going from 300 to 280 scrolls by (0, -20).
                    if (holdRvPosition) {
                        int d = animValue - last;
                        last = animValue;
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
                public void onAnimationEnd(Animator animation) {
                    mBottomAdParent.removeAllViews();
                    mBottomAdParent.setVisibility(View.GONE);
                    // The ad is destroyed only after it leaves the container, and the follow-up
                    // runs last, so a replacement ad is added to an empty container.
                    adView.onDestroy();
                    rv.setDisableTouch("removeBottomAd", false);
                    rv.setScrollingPassive(false);
                    mIsShowOrHideAnimRunning = false;
                    if (run != null) {
                        run.run();
                    }
                }
            });
            animator.setDuration(340);
            animator.start();
        } else {
            // Without animation, the same teardown happens at once and the list's touch and scroll
            // state are left untouched.
            mBottomAdParent.removeAllViews();
            mBottomAdParent.setVisibility(View.GONE);
            adView.onDestroy();
            if (run != null) {
                run.run();
            }
        }
    }

    private void resetVpBottomAd() {
        // Destroys only the first child if it is an ad view, then clears the container and hides
        // it, without animation.
        if (mBottomAdParent.getChildCount() > 0) {
            View view = mBottomAdParent.getChildAt(0);
            if (view instanceof AdBaseView) {
                AdBaseView adBaseView = (AdBaseView) view;
                adBaseView.onDestroy();
            }
            mBottomAdParent.removeAllViews();
            mBottomAdParent.setVisibility(View.GONE);
        }
    }

    /**
     * One instance is reused for every scheduled load, and the value set with setArg is the repeat
     * count. It reads the channel and bean when it runs, so it loads for whatever item is bound at
     * that moment.
     */
    private FnRunnable<Integer> mLoadBottomAdRunnable = new FnRunnable<Integer>() {
        @Override
        protected void call(@NonNull Integer repeatCount) {
            loadBottomAd(mChannelBean, mInfoStreamNewsBean, repeatCount);
        }
    };

    /**
     * Each run passes repeated=true, which makes startBottomAdAnimator shake and then schedule
     * this runnable again.
     */
    private FnRunnable<Integer> mRunnableBottomAdAnim = new FnRunnable<Integer>() {
        @Override
        protected void call(@NonNull Integer integer) {
            startBottomAdAnimator(true);
        }
    };

    /**
     * Notifies the global video listener first and then the widget's event callback; each is
     * skipped when null, and widgetParams may itself be null.
     */
    public static void notifyVideoPlayComplete(PrireRaWidgetParams widgetParams, String videoId,
                                               long duration, long readDuration) {
        PrireRaStream.OnVideoEventListener videoEventListener = PrireRaStream.getInstance().getOnVideoEventListener();
        if (videoEventListener != null) {
            videoEventListener.onVideoPlayComplete(videoId, duration, readDuration);
        }
        if (widgetParams != null) {
            PrireRaEventCallback infoEventCallback = widgetParams.getPrireRaEventCallback();
            if (infoEventCallback != null) {
                infoEventCallback.onVideoPlayComplete(videoId, duration, readDuration);
            }
        }
    }
}
