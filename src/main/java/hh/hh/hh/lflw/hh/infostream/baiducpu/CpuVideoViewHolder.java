/*
 * Binds a video card in the info stream list to a SmartVideoView player and reacts to its playback
 * events with stats, click and video-end monitor reports, and ads. initWidgetWithData picks
 * paddings, title placement and whether the item may play inside the list (mDirectPlay), then
 * hands the player its data source; the list's play, release and focus queries go through
 * SmartVideoView's static current player. When playback really starts, a bottom ad load is
 * scheduled through mLoadBottomAdRunnable; fillBottomAd slides a loaded ad in, the load may repeat
 * itself, and mRunnableBottomAdAnim shakes the ad at intervals. Pause or completion removes the
 * bottom ad and may request an interstitial ad that SmartVideoViewAdPlace places over the player.
 * Both ad paths call isBind to confirm that the player's tag still points at the same bean before
 * they show anything.
 */
package hh.hh.hh.lflw.hh.infostream.baiducpu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.db.DbUtils;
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
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemVideoHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.IVideoViewHolder;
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
 * View holder for a video card. It also serves as the player's event listener and as the callback
 * of the interstitial ad place, so most of its work is driven by player events rather than by the
 * adapter.
 */
public class CpuVideoViewHolder extends AbsCpuViewHolder implements OnSmartVideoEventListener, IVideoViewHolder,
        SmartVideoViewAdPlace.Callback {

    /**
     * Identity hash of this holder. It is the key under which ClickableTipsUtils tracks this
     * holder's tips view, and it is also part of TAG.
     */
    private final int mViewHolderId;
    private final int mPaddingStartOrEnd;
    private final int mPaddingTopOrBottom;

    /**
     * True when the bound item has a play URL and is allowed to play inside the list. It decides
     * whether playIfNeed starts playback, whether a start tap is redirected to the item click, and
     * whether the fullscreen button is shown.
     */
    private boolean mDirectPlay;
    private boolean mIsAd;
    private FrameLayout mFlTitleView;
    private final SmartVideoView mSmartVideoView;

    private InfoStreamNewsBean mInfoStreamNewsBean;
    private ImageViewWrapper mImageViewWrapper;

    private SmartVideoViewAdPlace mSmartVideoViewAdPlace;
    /**
     * Duration in milliseconds of both the grow-in animation and the shrink-out animation of the
     * bottom ad.
     */
    public static final int BOTTOM_AD_ANIM_DURATION = 340;
    /**
     * Set while the bottom ad's height is being animated in or out, so that startBottomAdAnimator
     * does not shake the container at the same time.
     */
    private boolean mIsShowOrHideAnimRunning = false;
    /**
     * Container under the player that holds the bottom ad; its height and alpha are animated
     * directly.
     */
    private VideoBottomAdFrameLayout mBottomAdParent;
    /**
     * Bottom ad currently shown, or null when there is none. removeBottomAd clears it before it
     * starts animating, so a second removal finds null and does not destroy the ad again.
     */
    private AdBaseView mBottomAdView;

    /**
     * Audit-mode flag read once when the holder is built; changes to the config later do not reach
     * this holder.
     */
    private boolean mIsAppMarketAuditMode = false;


    private String TAG;

    public CpuVideoViewHolder(Context context, View itemView, BitmapDisplayManager imageManager, boolean
            darkMode, PrireRaPage prireRaPage) {
        super(context, itemView, imageManager, darkMode, prireRaPage);
        // The assignment inside the call also stores this holder's hash in mViewHolderId, so the
        // tag and the tips key always match.
        TAG = "CpuVideoViewHolder-" + Integer.toHexString(mViewHolderId = this.hashCode());

        mFlTitleView = itemView.findViewById(R.id.flTitle);

        mSmartVideoView = itemView.findViewById(R.id.cards_item_videoplayer);
        mBottomAdParent = itemView.findViewById(R.id.vpBottomAd);
        mSmartVideoView.setCornerRadius(mImageCornerRadius);
        // Fixes the player to a 16:9 aspect ratio.
        mSmartVideoView.heightRatio = 9;
        mSmartVideoView.widthRatio = 16;
        mImageViewWrapper = new ImageViewWrapper(mSmartVideoView.getThumbImageView());

        // The thumbnail wrapper gets a fixed size, with the width taken from the layout's child
        // width and the height from the player's layout params.
        final ViewGroup.LayoutParams params = mSmartVideoView.getLayoutParams();
        final int w = mLayoutChildsWidth;
        final int h = params.height;

        mImageViewWrapper.setFixdWidth(w);
        mImageViewWrapper.setFixdHeight(h);
        mSmartVideoViewAdPlace = new SmartVideoViewAdPlace(context, mSmartVideoView, this);

        Resources res = context.getResources();
        mPaddingStartOrEnd = res.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
        mPaddingTopOrBottom = res.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingTopOrBottom);
        // Snapshot of audit mode from the config response. It disables ads, the title click and
        // the item click for direct-play items.
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData()
                .isAppMarketAuditMode();
    }

    @Override
    public void setViewTextSize(PrireRaWidgetParams prireRaWidgetParams) {
        super.setViewTextSize(prireRaWidgetParams);
        // When the title is drawn inside the player, that title text also has to follow the
        // configured title size.
        CommonUtils.setTextSize(mSmartVideoView.getTitleTextView(), prireRaWidgetParams.getTextSizeTitle());
    }

    @Override
    public void initWidgetWithData(final CpuNativeCardItem nrAd, final int position) {
        super.initWidgetWithData(nrAd, position);

        boolean showTitleInVideoPlayer = false;//标题是否显示视频视图内部
        // Video layout styles 3 and 4 show the title inside the player and hide the external
        // titleView. Every other style keeps the external title visible.
        boolean titleInternal = mMultiChannel.getVideoLayoutStyle() == 4
                || mMultiChannel.getVideoLayoutStyle() == 3;
        if (titleInternal) {
            titleView.setVisibility(View.GONE);
            showTitleInVideoPlayer = true;
        } else {
            titleView.setVisibility(View.VISIBLE);
        }

        // Layout styles 2 and 4 remove the horizontal padding from itemView so that the player
        // spans the item's full width. The side padding moves onto the inner boxes and the title,
        // and rounded corners are turned off. For example, style 4 also drops the top padding,
        // because no external title sits above the player.
        boolean widthMatchScreen = (mMultiChannel.getVideoLayoutStyle() == 4)
                || (mMultiChannel.getVideoLayoutStyle() == 2);
        if (widthMatchScreen) {
            itemView.setPadding(0, titleInternal ? 0 : mPaddingTopOrBottom, 0, mPaddingTopOrBottom);
            mCommonBoxView.setPadding(mPaddingStartOrEnd, 0, mPaddingStartOrEnd, 0);
            if (mComBoxTop != null) {
                mComBoxTop.setPadding(mPaddingStartOrEnd, 0, mPaddingStartOrEnd, 0);
            }
            if (mComBoxDownload != null) {
                mComBoxDownload.setPadding(mPaddingStartOrEnd, 0, mPaddingStartOrEnd, 0);
            }
            mSmartVideoView.setRoundShapeEnable(false);
            if (!titleInternal) {
                titleView.setPadding(mPaddingStartOrEnd, 0, mPaddingStartOrEnd, 0);
            }
        } else {
            // In all other styles the item itself carries the padding, the inner boxes carry none,
            // and the player keeps rounded corners.
            itemView.setPadding(mPaddingStartOrEnd, mPaddingTopOrBottom, mPaddingStartOrEnd, mPaddingTopOrBottom);
            mCommonBoxView.setPadding(0, 0, 0, 0);
            if (mComBoxTop != null) {
                mComBoxTop.setPadding(0, 0, 0, 0);
            }
            if (mComBoxDownload != null) {
                mComBoxDownload.setPadding(0, 0, 0, 0);
            }
            mSmartVideoView.setRoundShapeEnable(true);
        }

        final String playUrl = nrAd.getVUrl();
        mIsAd = nrAd.isAd();

        //有播放地址，且频道支持直接播放、审核模式或列表强制播放时，直接在列表中播放
        mDirectPlay = !TextUtils.isEmpty(playUrl) && (mMultiChannel.isDirPlayChannel() ||
                mIsAppMarketAuditMode || PrireRaStream.getInstance().isListPageForcePlayVideo());
        // In audit mode a direct-play item gets no item click listener, so a tap reaches only the
        // player.
        itemView.setOnClickListener(mIsAppMarketAuditMode && mDirectPlay? null : this);

        // The in-player title hides after a delay only when the title is inside the player and the
        // video will autoplay. Autoplay here needs the channel setting, the global setting and
        // direct play.
        mSmartVideoView.setDelayHideTitle(mMultiChannel.isAutoPlayVideo() &&
                PrireRaStream.isGlobalAutoPlay() && mDirectPlay && titleInternal);

        // Ads take their cover from the first entry of their image list; other items use the
        // thumbnail URL.
        final String coverUrl = mIsAd ? CommonUtils.getListIndex(nrAd.getImageUrlList(), 0) : nrAd.getThumbUrl();
        if (mIsAppMarketAuditMode) {
            titleView.setOnClickListener(null);
        } else {
            // A tap on the title dismisses the clickable tips and forwards the tap to the
            // adapter's item listener with the relation flag set to false. On the first such tap
            // it also recolours the title as read and marks the item read.
            titleView.setOnClickListener(new OnCustomClickListener() {
                @Override
                public void onSingleClick(View view) {
                    DebugLogUtil.d(TAG, "点击标题 directPlay：" + mDirectPlay);
                    DebugLogUtil.d(TAG, "点击标题 getContentClickUrl：" + nrAd.getContentClickUrl());
                    ClickableTipsUtils.getInstance().handleClick(mViewHolderId,
                            true);
                    RecyclerViewBaseAdapter.OnItemClickListener l = getAdapter().getOnItemClickListener();
                    DebugLogUtil.d(TAG, "点击标题 directPlay：" + mDirectPlay + " OnItemClickListener=" + l);
                    if (l != null) {
                        l.onItemClick(itemView, position, nrAd, false,
                                getItemClickExtraMap(null));
                        if (!nrAd.isRead()) {
                            DarkModeHelper.setHolderTitleColor(mContext, CpuVideoViewHolder.this, mDarkMode);
                            nrAd.setRead(true);
                        }
                    }
                }
            });
        }

        // The fullscreen button appears only when the fullscreen style is nonzero, the item plays
        // directly and it is not an ad. In style 2 its tap goes to onClick, which opens the detail
        // page instead of entering player fullscreen.
        boolean showFullBtn = mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() != 0
                && mDirectPlay && !mIsAd;
        mSmartVideoView.setSupportFullscreen(showFullBtn);
        if (mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() == 2) {
            mSmartVideoView.getFullscreenButton().setOnClickListener(this);
        }
        // Related content is offered only for non-ad items that have a click URL.
        boolean supportRelation = !mIsAd && !TextUtils.isEmpty(nrAd.getClickUrl());
        SmartDataSource sds = new SmartDataSource(nrAd.getVUrl(), nrAd.getTitle(),
                showTitleInVideoPlayer, nrAd.getVideoDuration()).setSupportRelation(supportRelation);
        mSmartVideoView.setUp(sds);
        // The player's tag records which bean is bound. isBind compares the tag against the bean
        // an ad request started with, to drop results that arrive after the holder was rebound.
        mSmartVideoView.setTag(nrAd);
        mSmartVideoView.setOnSmartVideoEventListener(this);

        // The cover path is set before setImageViews, which collects the image views through
        // addImageViews, where mImageViewWrapper is added.
        mImageViewWrapper.setImagePath(coverUrl);
        setImageViews();
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        // Keeps the bean for the playback callbacks and retags the player. resetVpBottomAd then
        // clears any bottom ad views left from the previous binding, without animation.
        mInfoStreamNewsBean = (InfoStreamNewsBean) newsBean;
        mSmartVideoView.setTag(mInfoStreamNewsBean);
        super.setNewsBean(newsBean, position);
        resetVpBottomAd();
    }

    @Nullable
    @Override
    protected Map<String, Object> getItemClickExtraMap(String itemClickArea) {
        Map<String, java.lang.Object> map = null;
        if (!mIsAd && mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() == 2) {
            map = new HashMap<>();
            map.put("DetailFullscreen", true);
            map.put("ItemClickArea", itemClickArea != null ? itemClickArea : "Others");
        }
        return map;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click on the holder counts as interacting with the clickable tips for this holder
        // id.
        ClickableTipsUtils.getInstance().handleClick(mViewHolderId, false);

        // The fullscreen button does something here only in style 2. It records that the tip was
        // clicked, removes the in-player tip, opens the item through the item listener with the
        // FullscreenBtn extra, and reports the click.
        if (v == mSmartVideoView.getFullscreenButton()) {
            DebugLogUtil.d(TAG, "fullscreen Button click");
            if (mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() == 2) {
                FullscreenTipsUtils.getInstance().setClickDateInVideoPlayer(true, false);
                mSmartVideoView.removeFullscreenTips();
                // The bound bean is treated as the CpuNativeCardItem this holder was set up with.
                CpuNativeCardItem nrAd = (CpuNativeCardItem) mInfoStreamNewsBean;
                RecyclerViewBaseAdapter.OnItemClickListener l = getAdapter().getOnItemClickListener();
                if (l != null) {
                    l.onItemClick(itemView, mPosition, nrAd, false,
                            getItemClickExtraMap("FullscreenBtn"));
                }

                //全屏按钮点击上报
                InfoStreamStatisticsPolicy.list_full_btn_click(2, mMultiChannel.getPositionId(),
                        mMultiChannel.getId());
            }
        }
    }

    @Override
    public void playIfNeed() {
        DebugLogUtil.d(TAG, "playIfNeed mSmartVideoView.getState():" + mSmartVideoView.getState() +
                ", mDirectPlay:" + mDirectPlay);
        // Only direct-play items autoplay. Any interstitial ad is removed first so that it does
        // not stay over the video that is starting.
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
        // True only when this holder's player is the global current player and its state is not 6.
        final SmartAbsVideoView curFocusView = SmartVideoView.getCurrentSmartAbsVideoView();
        return curFocusView != null && mSmartVideoView == curFocusView
                && curFocusView.getState() != 6;
    }

    @Override
    public boolean isVideoPlaying() {
        final SmartAbsVideoView curFocusView = SmartVideoView.getCurrentSmartAbsVideoView();
        // True only when this holder's player is the global current player and it is in state 4 or
        // 1.
        return curFocusView != null && mSmartVideoView == curFocusView && (curFocusView.getState()
                == 4 || curFocusView.getState() == 1);
    }

    @Override
    public void showClickableTips() {
        // Tips are shown for non-ad items and for ads that play directly. They are attached to the
        // title frame and keyed by this holder's id.
        if (!mIsAd || mDirectPlay) {
            final Context ctx = mContext.getApplicationContext();
            ClickableTipsUtils.getInstance()
                    .addClickableTipsView(ctx, mViewHolderId, mFlTitleView);
        }
    }

    @Override
    public void hideClickableTips() {
        ClickableTipsUtils.getInstance().removeClickableTipsView(mViewHolderId);
    }

    @Override
    public boolean isClickableTipsShowing() {
        // Tips count as showing only while ClickableTipsUtils is holding this holder's id.
        return ClickableTipsUtils.getInstance()
                .equalsViewHolderId(mViewHolderId);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "onViewRecycled");
        // The tag is cleared first so that ad callbacks still in flight see isBind as false and
        // leave the recycled view alone. Only after that are the player, the pending ad runnables,
        // the bottom ad (removed without animation) and the interstitial released.
        mSmartVideoView.setTag(null);
        SmartVideoView.releaseVideo(mSmartVideoView);
        CommonUtils.removeCallbacks(itemView, mLoadBottomAdRunnable);
        CommonUtils.removeCallbacks(itemView, mRunnableBottomAdAnim);
        removeBottomAd(false, false);
        removeInterstitialAd();
        //在ViewHolder复用的时候，始终要移除掉ClickableTipsView
        ClickableTipsUtils.getInstance().removeClickableTipsView(mViewHolderId);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
        super.addImageViews(list);
        list.add(mImageViewWrapper);
    }


    @Override
    public int getType() {
        return 1003;
    }

    @Override
    public boolean onClickStart() {
        DebugLogUtil.d(TAG, "onClickStart mDirectPlay:" + mDirectPlay);
        // When the item cannot play in the list, a start tap becomes a normal item click and the
        // method returns true. Otherwise it falls through and returns false.
        if (!mDirectPlay) {
            itemView.performClick();
            return true;
        }
        // A direct play start reports play stats, sends the click monitor once per bean, and
        // records watch history for non-ad items when history is supported.
        if(mMultiChannel != null && mInfoStreamNewsBean != null) {
            PrireRaStatsUtils.smart_info_video_direct_play(mMultiChannel,
                    mInfoStreamNewsBean.getCpChannelId(), mInfoStreamNewsBean.getAccessCp());

            if(!mInfoStreamNewsBean.hasReportClick() && !CommonUtils.isEmpty(mInfoStreamNewsBean.getClickMonitorList())) {
                MonitorReportManager.getInstance().reportClick(mInfoStreamNewsBean,
                        new MacroReplaceBean()
                                .setPosition(String.valueOf(mPosition))
                                .setReferPage("list"));
            }

            if(PrireRaStream.getInstance().getPrireRaConfig().isSupportHistoryList() && !mInfoStreamNewsBean.isAd()) {
                DbUtils.insertOrUpdateHistory(mInfoStreamNewsBean); //历史观看
            }
        }

        ClickableTipsUtils.getInstance().handleClick(mViewHolderId, false);

        // In fullscreen style 2, if the tips helper allows it, a tip is shown inside the player.
        // Tapping the tip removes it and records that it was dismissed.
        if (mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() == 2
                && FullscreenTipsUtils.getInstance().allowShowInVideoPlayer()) {
            mSmartVideoView.showFullscreenTips(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSmartVideoView.removeFullscreenTips();
                    FullscreenTipsUtils.getInstance().setClickDateInVideoPlayer(false, true);
                }
            });
        }
        return false;
    }

    @Override
    public boolean onClickRelation() {
        DebugLogUtil.d(TAG, "onClickRelation：" + mPosition);
        // Tapping related content opens the bound item through the item listener with the relation
        // flag set to true.
        RecyclerViewBaseAdapter.OnItemClickListener l = getAdapter().getOnItemClickListener();
        if (l != null) {
            l.onItemClick(itemView, mPosition, mInfoStreamNewsBean, true,
                    getItemClickExtraMap(null));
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
        // Called once playback has truly begun. This is the only place where a bottom ad load is
        // scheduled from playback.
        loadBottomAdWhenVideoStart();
    }

    @Override
    public void onVideoPlayerPaused() {
        DebugLogUtil.d(TAG, "onVideoPlayerPaused");
        // The pending bottom ad load is cancelled and any shown bottom ad shrinks out. Non-ad
        // items outside audit mode then request an interstitial for scene 1.
        itemView.removeCallbacks(mLoadBottomAdRunnable);
        removeBottomAd(true, false);

        if (mMultiChannel != null && mInfoStreamNewsBean != null && !mInfoStreamNewsBean.isAd() && !mIsAppMarketAuditMode) {
            loadInterstitialAd(mMultiChannel, mInfoStreamNewsBean, 1);
        }

        // contentType is 1 for an ad and 2 for anything else, including a missing bean.
        final int contentType = mInfoStreamNewsBean == null || !mInfoStreamNewsBean.isAd() ? 2 : 1;

        PrireRaStatsUtils.smart_info_video_paused(mMultiChannel,
                mInfoStreamNewsBean.getCpKey(), contentType);
    }

    @Override
    public void onVideoPlayerAutoComplete(boolean isFullscreen, long videoDuration) {
        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "onVideoPlayerAutoComplete " +
                "fullscreen:%s, duration:%d", isFullscreen, videoDuration));
        // Completion tears down the bottom ad the same way a pause does and requests an
        // interstitial for scene 2. It then reports playing and complete stats and the real play
        // duration.
        itemView.removeCallbacks(mLoadBottomAdRunnable);
        removeBottomAd(true, false);

        if (mMultiChannel != null && mInfoStreamNewsBean != null) {
            if (!mInfoStreamNewsBean.isAd() && !mIsAppMarketAuditMode) {
                loadInterstitialAd(mMultiChannel, mInfoStreamNewsBean, 2);
            }

            final int contentType = mInfoStreamNewsBean == null || !mInfoStreamNewsBean.isAd() ? 2 : 1;

            PrireRaStatsUtils.smart_info_video_playing(mMultiChannel, mInfoStreamNewsBean.getAccessCp(),
                    mInfoStreamNewsBean.getCpKey(), isFullscreen, videoDuration, contentType);

            PrireRaStatsUtils.smart_info_video_complete(mMultiChannel, mInfoStreamNewsBean.getCpKey(),
                    contentType);

            // The bean's identity hash identifies this play instance in the completion notice.
            CardsItemVideoHolder.notifyVideoPlayComplete(mPrireRaPage.getPrireRaWidgetParams(),
                    Integer.toHexString(System.identityHashCode(mInfoStreamNewsBean)),
                    videoDuration, mSmartVideoView.getRealPlayDuration());

            // The video-end monitor is sent at most once per bean; a natural completion reports
            // video state "0".
            if (!mInfoStreamNewsBean.hasReportVEnd() &&
                    !CommonUtils.isEmpty(mInfoStreamNewsBean.getReportUrlsVEnd())) {
                MonitorReportManager.getInstance().reportVEnd(mInfoStreamNewsBean,
                        new MacroReplaceBean().setVideoEnd(String.valueOf(videoDuration))
                                .setVideoState("0"));
            }
        }
    }

    @Override
    public void onVideoPlayerReset(boolean isFullscreen, long videoDuration) {

        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "onVideoPlayerReset " +
                "fullscreen:%s, duration:%d", isFullscreen, videoDuration));
        // A reset only cancels the pending bottom ad load and drops the interstitial at once; a
        // bottom ad already shown is left in place. The stats match completion, and the end
        // monitor reports video state "1".
        itemView.removeCallbacks(mLoadBottomAdRunnable);

        removeInterstitialAd();

        if (mMultiChannel != null && mInfoStreamNewsBean != null) {
            final int contentType = mInfoStreamNewsBean == null || !mInfoStreamNewsBean.isAd() ? 2 : 1;

            PrireRaStatsUtils.smart_info_video_playing(mMultiChannel, mInfoStreamNewsBean.getAccessCp(),
                    mInfoStreamNewsBean.getCpKey(), isFullscreen, videoDuration, contentType);

            CardsItemVideoHolder.notifyVideoPlayComplete(mPrireRaPage.getPrireRaWidgetParams(),
                    Integer.toHexString(System.identityHashCode(mInfoStreamNewsBean)),
                    videoDuration, mSmartVideoView.getRealPlayDuration());

            if (!mInfoStreamNewsBean.hasReportVEnd() &&
                    !CommonUtils.isEmpty(mInfoStreamNewsBean.getReportUrlsVEnd())) {
                MonitorReportManager.getInstance().reportVEnd(mInfoStreamNewsBean,
                        new MacroReplaceBean().setVideoEnd(String.valueOf(videoDuration))
                                .setVideoState("1"));
            }
        }
    }

    @Override
    public void onProgressChanged(int progress, long position, long duration) {

    }

    @Override
    public void onControlPanelVisibilityChanged(boolean visibility) {
        if (visibility && mMultiChannel != null &&
                mPrireRaPage.getPrireRaWidgetParams().getVFullScreenStyle() == 2) {
            InfoStreamStatisticsPolicy.list_full_btn_exp(2,
                    mMultiChannel.getPositionId(), mMultiChannel.getId());
        }
    }

    @Override
    public void onPlayerWindowChanged(int playerWindow) {

    }

    @Override
    public void onSlowPlayStatusChanged(boolean isSlowPlaying) {

    }

    /**
     * True only when the view's tag is the very same non-null bean object, so a rebound holder
     * with a different bean returns false.
     */
    private static boolean isBind(View bv, InfoStreamNewsBean infoStreamNewsBean) {
        Object originTag = bv.getTag();
        return originTag == infoStreamNewsBean && infoStreamNewsBean != null;
    }

    @Override
    public void onClickAdStart() {
    }

    @Override
    public void onClickAdClose() {
    }

    /**
     * Places a loaded interstitial over the player only if the holder is still bound to the bean
     * the request was made for. Only if the ad place accepts the view is the ad marked as shown
     * and an exposure event logged with the scene and place id.
     */
    private void fillInterstitialAd(@NonNull AdBaseView adBaseView, MultiChannel channel,
                                    InfoStreamNewsBean bean, int scene) {
        final boolean isBind = isBind(mSmartVideoView, bean);
        DebugLogUtil.d(TAG, "fillInterstitialAd isBind:" + isBind);
        if(isBind) {
            final boolean ret = mSmartVideoViewAdPlace.addAdPlace(adBaseView, scene);
            DebugLogUtil.d(TAG, "fillInterstitialAd add view ret:" + ret);
            if(ret) {
                adBaseView.setShowedOnScreen(true);
                StatsAgent.onEvent(mContext, "info_video_interstitial_ad_exp", DataMap.get()
                                .append("sv", "hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME")
                                .append("pid", channel.getPositionId())
                                .append("cid", channel.getId())
                                .append("adScene", scene)
                                .append("adId", channel.getInterstitialADPlaceId()));
            }
        }
    }

    private void removeInterstitialAd() {
        // Removal is skipped when the ad place holds no ad view.
        final AdBaseView currAdBaseView = mSmartVideoViewAdPlace.getAdBaseView();
        if (currAdBaseView != null) {
            mSmartVideoViewAdPlace.removeAdPlace();
        }
    }

    /**
     * No request is made when the channel has no interstitial place id. The requested size is the
     * player's measured size converted to dp. On success the first ad is used; if the list is
     * empty and logcat logging is on, a view from createInterstitialAd is shown instead.
     */
    private void loadInterstitialAd(MultiChannel channel, InfoStreamNewsBean bean, int scene) {
        final String adId = channel.getInterstitialADPlaceId();
        DebugLogUtil.d(TAG, "loadInterstitialAd <start> scene:" + scene + ", adId:" + adId);
        if(!TextUtils.isEmpty(adId)) {
            final Activity activity = SmartVideoUtils.scanForActivity(mContext);
            final int width = mSmartVideoView.getMeasuredWidth();
            final int height = mSmartVideoView.getMeasuredHeight();
            AdSdKWrapper.getInstance().loadListAd(activity, channel.getPositionId(),
                    channel.getInterstitialADPlaceId(),
                    1, false, new AdSdKWrapper.ListAdCallback() {
                @Override
                public void loadAdSuccess(List<AdBaseView> reqAdNum) {
                    DebugLogUtil.d(TAG, "loadInterstitialAd <end> reqAdNum:" + reqAdNum);
                    if (!CommonUtils.isEmpty(reqAdNum)) {
                        fillInterstitialAd(reqAdNum.get(0), channel, bean, scene);
                    } else if (DebugLogUtil.isLogcatEnable()) {
                        final AdBaseView adBaseView = createInterstitialAd();
                        fillInterstitialAd(adBaseView, channel, bean, scene);
                    }
                }

                @Override
                public void removeView(AdBaseView adBaseView) {
                }
            }, new AdPosition.Builder().setWidth(DeviceUtils.px2dp(mContext, width))
                    .setHeight(DeviceUtils.px2dp(mContext, height)).build());
        }
    }

    /**
     * A bottom ad is scheduled only when the channel has a bottom ad id, the item is not an ad,
     * its position is not 0 and audit mode is off. Insert rule 0 always schedules the load after
     * the first-show delay. A negative rule never schedules it. A positive rule applies a spacing
     * check against the last position that showed a bottom ad in this channel.
     */
    private void loadBottomAdWhenVideoStart() {
        if(!TextUtils.isEmpty(mMultiChannel.getVideoBottomAdId()) && !mInfoStreamNewsBean.isAd()
                && mPosition != 0 && !mIsAppMarketAuditMode) {
            itemView.removeCallbacks(mLoadBottomAdRunnable);
            final int insertRule = InfoStreamManager.getInstance().getConfigResponse().getData()
                    .getVBottomAdCfg().getAdInsertRule();
            final long firstInsertDelay = InfoStreamManager.getInstance().getConfigResponse().getData()
                    .getVBottomAdCfg().getAdFirstShowDelay();
            final Integer lastPosition = InfoStreamPresenterImpl.LAST_BOTTOM_AD_POSITION.get(mMultiChannel.getId());
            DebugLogUtil.d(TAG, "loadBottomAdWhenVideoStart lastPosition:" + lastPosition + ", mPosition:" + mPosition
                    + ", insertRule:" + insertRule);
            if (insertRule == 0) {
                CommonUtils.removeAndPostDelayed(itemView, mLoadBottomAdRunnable.setArg(0), firstInsertDelay);
            }  else if(insertRule > 0){
                //两次底部广告之间至少间隔insertRule个非广告视频
                if(lastPosition == null) {
                    CommonUtils.removeAndPostDelayed(itemView, mLoadBottomAdRunnable.setArg(0),
                            firstInsertDelay);
                } else if(lastPosition.intValue() == mPosition) {
                    CommonUtils.removeAndPostDelayed(itemView, mLoadBottomAdRunnable.setArg(0),
                            firstInsertDelay);
                } else {
                    final List<NewsCardItem> dataList = mAdapter.getData();
                    boolean checkResult = false;
                    int count = 0;
                    // The items strictly between the two positions are scanned, counting non-ad
                    // items whose display is 1003 or 9. For example, lastPosition 2, mPosition 7
                    // and insertRule 2 scan indices 3 to 6; the scan stops as soon as the count
                    // reaches 2, and the load is then scheduled. With fewer matches nothing is
                    // scheduled.
                    final int start = Math.min(mPosition, lastPosition);
                    final int end = Math.max(mPosition, lastPosition);
                    if(!CommonUtils.isEmpty(dataList)) {
                        for (int i = start + 1; i < end; i++) {
                            final NewsCardItem baseNewsBean = CommonUtils.getListIndex(dataList, i);
                            if (baseNewsBean instanceof InfoStreamNewsBean) {
                                final InfoStreamNewsBean bean = (InfoStreamNewsBean) baseNewsBean;
                                if ((bean.getDisplay() == 1003
                                        || bean.getDisplay() == 9)
                                        && !bean.isAd()) {
                                    count++;
                                }
                            }
                            if(count >= insertRule) {
                                checkResult = true;
                                break;
                            }
                        }
                    }
                    DebugLogUtil.d(TAG, "loadBottomAdWhenVideoStart lastPosition:" + lastPosition + ", mPosition:" + mPosition
                            + ", insertRule:" + insertRule + ", count:" + count + ", start:" + start + ", end:" + end);
                    if(checkResult) {
                        CommonUtils.removeAndPostDelayed(itemView, mLoadBottomAdRunnable.setArg(0),
                                firstInsertDelay);
                    }
                }
            }
        }
    }

    /**
     * Requests one bottom ad at the player's measured width in dp, with height 0. If the result
     * arrives after the holder was rebound, it is ignored and no repeat is scheduled.
     */
    private void loadBottomAd(MultiChannel channel, InfoStreamNewsBean bean, int repeatedCount) {
        final String adId = channel.getVideoBottomAdId();
        DebugLogUtil.d(TAG, "loadBottomAd <start>, adId:" + adId + ", mBottomAdView:" + mBottomAdView +
                ", repeat:" + repeatedCount);
        if(TextUtils.isEmpty(adId)) {
            return;
        }
        final int width = mSmartVideoView.getMeasuredWidth();
        AdSdKWrapper.getInstance().loadListAd(mContext, channel.getPositionId(), adId,
                1, false, new AdSdKWrapper.ListAdCallback() {
            @Override
            public void loadAdSuccess(List<AdBaseView> reqAdNum) {
                boolean isBinding = isBind(mSmartVideoView, bean);
                final long repeatInterval = InfoStreamManager.getInstance().getConfig()
                        .getVBottomAdCfg().getAdRepeatDelay();
                DebugLogUtil.d(TAG, "loadBottomAd <end> reqAdNum:" + reqAdNum + ", isBinding:" + isBinding
                + ", repeatInterval:" + repeatInterval);
                if(isBinding) {
                    // An empty result uses createBottomAd only when logcat logging is on. The
                    // current ad shrinks out first, and only when that finishes, or at once if
                    // there is none, is the new ad filled and the shake timer armed.
                    AdBaseView adView = CommonUtils.getListIndex(reqAdNum, 0);
                    if (adView == null && DebugLogUtil.isLogcatEnable()) {
                        adView = createBottomAd();
                    }
                    final AdBaseView finalAdView = adView;
                    if (finalAdView != null) {
                        removeBottomAd(true, false, new FnRunnable<Void>() {
                            @Override
                            protected void call(@NonNull Void aVoid) {
                                fillBottomAd(finalAdView, channel, bean, repeatedCount);
                                startBottomAdAnimator(false);
                            }
                        });
                    }

                    // The next load is scheduled with the repeat count plus one even when this
                    // round produced no ad. The cycle continues until a pause, completion, reset
                    // or recycle cancels mLoadBottomAdRunnable.
                    if(repeatInterval > 0) {
                        CommonUtils.removeAndPostDelayed(itemView, mLoadBottomAdRunnable.setArg(
                                repeatedCount + 1), repeatInterval);
                    }
                }
            }

            @Override
            public void removeView(AdBaseView adBaseView) {
                // When the SDK asks for the view to be removed, the bottom ad shrinks out with
                // animation.
                removeBottomAd(true, false);
            }
        }, new AdPosition.Builder().setWidth(DeviceUtils.px2dp(mContext, width))
                .setHeight(0).build());
    }

    /**
     * Does nothing when the configured shake interval is zero or less, or when no bottom ad is
     * shown. Called with false it only arms the timer. Called with true, and with no height
     * animation running, it shakes the container sideways by 3dp and then re-arms. Each run is
     * 200ms and repeats twice, about 600ms in all. The timer keeps running until removeBottomAd
     * cancels it.
     */
    private void startBottomAdAnimator(boolean immediately) {
        final long animInterval = InfoStreamManager.getInstance().getConfig().getVBottomAdCfg()
                .getAdShakeInterval();
        DebugLogUtil.d(TAG, "startBottomAdAnimator immediately:" + immediately +
                ", animInterval:" + animInterval + ", mBottomAdView:" + mBottomAdView);
        if(animInterval <= 0 || mBottomAdView == null) {
            return;
        }
        if(immediately && !mIsShowOrHideAnimRunning) {
            final View bottomAdParent = mBottomAdParent;
            final int tx = ViewUtils.dp2px(getContext(), 3);
            final ObjectAnimator oa = ObjectAnimator.ofFloat(bottomAdParent, "translationX",
                    new float[]{0.0f, -tx, 0.0f, tx, 0.0f}).setDuration(200);
            oa.setRepeatCount(2);
            oa.setRepeatMode(ValueAnimator.RESTART);
            oa.start();
        }
        CommonUtils.removeAndPostDelayed(itemView, mRunnableBottomAdAnim, animInterval);
    }

    /**
     * Builds a white ad view with a centred text label. The 100px vertical padding gives it a
     * nonzero laid-out height, which fillBottomAd needs before it starts the grow-in.
     */
    private AdBaseView createBottomAd() {
        AdBaseView adView = new AdBaseView(mContext);
        adView.setBackgroundColor(Color.WHITE);
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText("这是一个广告");
        textView.setPadding(0, 100, 0, 100);
        adView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return adView;
    }

    /**
     * Builds a white ad view with a centred text label, sized to fill whatever the interstitial ad
     * place puts it in.
     */
    private AdBaseView createInterstitialAd() {
        AdBaseView adView = new AdBaseView(mContext);
        adView.setBackgroundColor(Color.WHITE);
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText("这是一个广告");
        adView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return adView;
    }

    /**
     * Shows a bottom ad in two steps. First the ad is added hidden, with alpha 0 and a -200dp top
     * margin. Once it lays out with a positive height, the container grows from 0 to that height
     * while it fades in, and at the end it returns to WRAP_CONTENT.
     */
    private void fillBottomAd(@NonNull AdBaseView adBaseView, MultiChannel channel,
                              InfoStreamNewsBean bean, int repeatedCount) {
        // A laid-out height below 93dp is raised to 93dp. For example, an ad that measures 60dp
        // animates to 93dp.
        final int minHeight = DeviceUtils.dp2px(mContext, 93);
        // A one-element array lets the animation runnable remove the layout listener that is
        // created after it.
        final View.OnLayoutChangeListener[] layoutListener = new View.OnLayoutChangeListener[1];
        final FnRunnable<Integer> runnableAnim = new FnRunnable<Integer>() {
            @Override
            protected void call(@NonNull Integer height) {
                DebugLogUtil.d(TAG, "fillBottomAd FnRunnable height:" + height);
                // The listener is removed once the animation begins, so later layout passes do not
                // grow the container again.
                adBaseView.removeOnLayoutChangeListener(layoutListener[0]);
                ValueAnimator anim = ValueAnimator.ofInt(0, height);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBottomAdParent.getLayoutParams();
                        lp.height = (int)animation.getAnimatedValue();
                        mBottomAdParent.setLayoutParams(lp);
                        mBottomAdParent.setAlpha(animation.getAnimatedFraction());
                    }
                });
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewGroup.LayoutParams lp = mBottomAdParent.getLayoutParams();
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mBottomAdParent.setLayoutParams(lp);
                        mIsShowOrHideAnimRunning = false;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The container becomes visible and the ad's negative top margin is reset
                        // only when growth starts, so the ad never appears above its final place.
                        mIsShowOrHideAnimRunning = true;
                        mBottomAdParent.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) adBaseView.getLayoutParams();
                        lp.topMargin = 0;
                        adBaseView.setLayoutParams(lp);
                    }
                });
                anim.setDuration(BOTTOM_AD_ANIM_DURATION);
                anim.start();
            }
        };

        adBaseView.addOnLayoutChangeListener(layoutListener[0] = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int
                    oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = bottom - top;
                DebugLogUtil.d(TAG, "fillBottomAd onLayoutChange height:" + height);

                if(height > 0) {
                    if (height < minHeight) {
                        height = minHeight;
                    }
                    // Layout passes within 500ms of each other restart the delay with the latest
                    // height, so only the last height is animated.
                    mBottomAdParent.removeCallbacks(runnableAnim);
                    mBottomAdParent.postDelayed(runnableAnim.setArg(height), 500);
                }
            }
        });

        mBottomAdParent.setVisibility(View.INVISIBLE);
        adBaseView.setShowedOnScreen(true);
        mBottomAdView = adBaseView;
        mBottomAdParent.removeAllViews();
        ViewGroup.MarginLayoutParams lpAd = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpAd.topMargin = -DeviceUtils.dp2px(mContext, 200);
        mBottomAdParent.addView(adBaseView, lpAd);
        mBottomAdParent.setAlpha(0f);

        // The position recorded here is what loadBottomAdWhenVideoStart uses as lastPosition for
        // its spacing rule in this channel.
        PrireRaStatsUtils.smart_info_video_bottom_ad_impression(channel, repeatedCount);
        //更新每个频道底部广告位置
        InfoStreamPresenterImpl.LAST_BOTTOM_AD_POSITION.put(channel.getId(), mPosition);
    }

    @Override
    public void removeBottomAd(boolean withAnim, boolean holdRvPosition) {
        removeBottomAd(withAnim, holdRvPosition, null);
    }

    /**
     * Always cancels the shake timer. With no bottom ad it runs endAction right away, so a pending
     * fill in loadBottomAd still happens.
     */
    private void removeBottomAd(boolean withAnim, boolean holdRvPosition, @Nullable FnRunnable<Void> endAction) {
        CommonUtils.removeCallbacks(itemView, mRunnableBottomAdAnim);
        if(mBottomAdView == null) {
            if(endAction != null) {
                endAction.run();
            }
            return;
        }
        final AdBaseView adView = mBottomAdView;
        mBottomAdView = null;
        final PrireRaRecyclerView rv = (PrireRaRecyclerView)mAdapter.getRecyclerView();
        DebugLogUtil.d(TAG, "removeBottomAd withAnim:" + withAnim + ", holdRvPosition:" + holdRvPosition);
        // The animated path blocks touches on the list and marks its scrolling passive. It then
        // shrinks the container from its measured height to 0 while fading it out.
        if(withAnim) {
            rv.setDisableTouch("removeBottomAd", true);
            rv.setScrollingPassive(true);
            final int fromHeight = mBottomAdParent.getMeasuredHeight();
            ValueAnimator animator = ValueAnimator.ofInt(fromHeight, 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private int last = fromHeight;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final int viewHeight = (int)animation.getAnimatedValue();
                    final float f = animation.getAnimatedFraction();
                    ViewGroup.LayoutParams lp = mBottomAdParent.getLayoutParams();
                    lp.height = viewHeight;
                    mBottomAdParent.setLayoutParams(lp);
                    mBottomAdParent.setAlpha(1.0f - f);
                    // With holdRvPosition, the list is scrolled by each frame's height change to
                    // offset the shrink. For example, a step from 300px to 280px scrolls by -20.
                    if(holdRvPosition) {
                        final int d = viewHeight - last;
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
                public void onAnimationEnd(Animator animation) {
                    // At the end the ad is detached and destroyed, list touch and scrolling are
                    // restored, and endAction runs.
                    mBottomAdParent.removeAllViews();
                    mBottomAdParent.setVisibility(View.GONE);
                    adView.onDestroy();
                    rv.setDisableTouch("removeBottomAd", false);
                    rv.setScrollingPassive(false);
                    mIsShowOrHideAnimRunning = false;
                    if(endAction != null) {
                        endAction.run();
                    }
                }
            });
            animator.setDuration(BOTTOM_AD_ANIM_DURATION);
            animator.start();
        } else {
            mBottomAdParent.removeAllViews();
            mBottomAdParent.setVisibility(View.GONE);
            adView.onDestroy();
            if(endAction != null) {
                endAction.run();
            }
        }
    }

    private void resetVpBottomAd() {
        // Clears views left in the container directly and leaves mBottomAdView unchanged, which
        // removeBottomAd and onViewRecycled manage.
        if(mBottomAdParent.getChildCount() > 0) {
            View v = mBottomAdParent.getChildAt(0);
            if(v instanceof AdBaseView) {
                AdBaseView child = (AdBaseView)v;
                child.onDestroy();
            }
            mBottomAdParent.removeAllViews();
            mBottomAdParent.setVisibility(View.GONE);
        }
    }

    /**
     * Argument is the repeat count. The runnable reads mMultiChannel and mInfoStreamNewsBean when
     * it runs, not when it was posted.
     */
    private FnRunnable<Integer> mLoadBottomAdRunnable = new FnRunnable<Integer>() {
        @Override
        protected void call(@NonNull Integer repeatedCount) {
            loadBottomAd(mMultiChannel, mInfoStreamNewsBean, repeatedCount);
        }
    };

    /**
     * Reposted by startBottomAdAnimator after each shake, so it keeps firing at the configured
     * interval.
     */
    private FnRunnable<Integer> mRunnableBottomAdAnim = new FnRunnable<Integer>() {
        @Override
        protected void call(@NonNull Integer arg) {
            startBottomAdAnimator(true);
        }
    };
}
