/*
 * Shows one ad slot in the card list: the item stays hidden until an ad view is delivered, then
 * that view goes into a frame container and the card becomes visible. Binding empties the
 * container, tags it with the bound ad item and asks AdViewCache for an ad as wide as the screen
 * minus the container's side padding. The callback accepts the ad only while the container's tag
 * is still that same item object, so results arriving after a rebind or detach are refused.
 * Detaching clears the tag, the remove listener and the waiting request, and the next attach
 * rebinds. If the ad view asks to be removed, the card is hidden, dropped from the adapter and its
 * cache entry released.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItemAd;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.newscard.cache.AdViewCache;
import hh.hh.hh.lflw.hh.infostream.newscard.cache.WaitingAdCallBackEntry;
import hh.hh.hh.lflw.hh.infostream.newscard.view.RecyclerViewAdapter;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;

import java.util.List;

/**
 * 广告位卡片holder
 */
public class CardsItemAdPlaceHolder extends CardsItemBaseViewHolder {
    private final String TAG = "CardsItemAdPlaceHolder-" + Integer.toHexString(this.hashCode());
    /**
     * Its tag is the binding token: the bound ad item while attached, null after detach.
     */
    private FrameLayout mAdPlaceContainer;
    private boolean mDarkMode;
    //列表item的宽度
    private int mHolderWidth;

    private NewsCardItemAd mNewsCardItemAd;
    private WaitingAdCallBackEntry mWaitingAdCallBackEntry;
    /**
     * Ad view currently inside the container; null until a load succeeds and again after a rebind
     * or detach, so detach only unhooks a listener this holder set.
     */
    private AdBaseView mAdBaseView;

    public CardsItemAdPlaceHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, PrireRaPage prireRaPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, prireRaPage);
        mDarkMode = darkMode;
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer = (FrameLayout) itemView.findViewById(R.id.cards_item_adplace_container);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();

        mType = -21;
        mHolderWidth = DataCache.getScreenWidth(context);
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int adapterIndex) {
        // The cast assumes only NewsCardItemAd items are bound here; the base setNewsBean is not
        // called, so the position handed to fillADView is mPosition as last set, not adapterIndex.
        mNewsCardItemAd = (NewsCardItemAd) newsBean;
        itemView.setVisibility(View.GONE);
        // The tag is set before the request so the callback for this item passes isBind, while a
        // callback for a previously bound item fails because the tag now points to a different
        // object.
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mAdBaseView = null;
        fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
    }

    @Override
    public void onViewDetachedFromWindow() {
        DebugLogUtil.d(TAG, "onViewDetachedFromWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // With the tag cleared, a load that completes later returns false from onLoadSuccess, and
        // the next attach knows to rebind.
        mAdPlaceContainer.setTag(null);
        if (mAdBaseView != null) {
            // Unhooked so a remove request from the detached ad view no longer hides this card or
            // removes its item.
            mAdBaseView.setFeedViewOperateListener(null);
            mAdBaseView = null;
        }
        // The pending request is withdrawn; setNewsBean registers a fresh entry if the holder is
        // attached again.
        AdViewCache.getInstance().removeWaitingAdViewQueue(mWaitingAdCallBackEntry);
    }

    @Override
    public void onViewAttachedToWindow() {
        DebugLogUtil.d(TAG, "onViewAttachedToWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // A null tag means the holder was detached without being rebound, so the listener and the
        // pending load dropped on detach are set up again here.
        if (mAdPlaceContainer.getTag() == null && mNewsCardItemAd != null) {
            setNewsBean(mNewsCardItemAd, mPosition);
        }
        mAdPlaceContainer.setTag(mNewsCardItemAd);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {

    }

    @Override
    public void setTitleColor(int n) {
        //不处理字体颜色
    }

    /**
     * mMultiChannel must be set through setInfoStreamChannelBean before binding, since the channel
     * supplies the ad place id, channel id and position id.
     */
    private void fillADView(final NewsCardItemAd newsCardItemAd, final MultiChannel infoStreamChannel, final View itemView, final FrameLayout _adPlaceContainer, final int position) {
        final String adId = infoStreamChannel.getListADPlaceId();
        final String channelId = infoStreamChannel.getId();

        final int paddingLeft = _adPlaceContainer.getPaddingLeft();
        final int paddingRight = _adPlaceContainer.getPaddingRight();
        // Example: a 1080 px screen with 30 px padding on each side gives 1020 px, which px2dp
        // then converts to dp; the height passed is 0.
        int mAdViewWidth = mHolderWidth - paddingLeft - paddingRight;
        int adWidth = DeviceUtils.px2dp(mContext, mAdViewWidth);
        DebugLogUtil.d(TAG, "mHolderWidth:" + mHolderWidth + ", paddingLeft:" + paddingLeft + ", paddingRight:" + paddingRight + ", adWidth:" + adWidth);
        // The entry is created and stored in mWaitingAdCallBackEntry in one expression, so detach
        // can withdraw exactly this request.
        AdViewCache.getInstance().getAdView(mContext, infoStreamChannel.getPositionId(), channelId, adId, newsCardItemAd, mDarkMode,
                new AdPosition.Builder().setWidth(adWidth).setHeight(0).build(),
                mWaitingAdCallBackEntry = new WaitingAdCallBackEntry(channelId, adId, newsCardItemAd, AdViewCache.getActivityCtxName(mContext)) {

                    @Override
                    public boolean onLoadSuccess(AdBaseView adBaseView) {
                        // Returns true only when the view was placed in this holder; false means
                        // the holder is now bound to another item or detached.
                        boolean isBind = isBind(_adPlaceContainer, newsCardItemAd);
                        DebugLogUtil.d(TAG, "onLoadSuccess isBind:" + isBind + ", " + adBaseView + ", newsCardItemAd: " + newsCardItemAd);
                        if (isBind) {
                            mAdBaseView = adBaseView;
                            // An ad view can still belong to another parent, and addView throws
                            // IllegalStateException for a view that already has one.
                            removeFromParent(adBaseView);
                            _adPlaceContainer.addView(adBaseView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                            _adPlaceContainer.setVisibility(View.VISIBLE);
                            itemView.setVisibility(View.VISIBLE);
                            RecyclerViewAdapter adapter = getAdapter();
                            // Exposure is reported as visible only when the owning card view is
                            // both resumed and in the foreground; getAdapter must be non-null
                            // here.
                            boolean isVisibleToUser = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
                            // 广告卡片曝光统计
                            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, infoStreamChannel, "hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME", infoStreamChannel.getPositionId(), infoStreamChannel.getId(), -1, "", "", 3, infoStreamChannel.getListADPlaceId(), String.valueOf(newsCardItemAd.getDisplay()), isVisibleToUser, newsCardItemAd.getUseScene());
                            AdViewCache.printAllChildViews("showAdView", adBaseView, "0");

                            // The listener returns false so the ad view still handles every touch;
                            // only ACTION_UP records a click and marks the position as jumping to
                            // another page. ch is used without a null check, so getFirstChannel
                            // must return a channel.
                            adBaseView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_UP:
                                            DebugLogUtil.d(TAG, "ACTION_UP");
                                            ChannelBean ch = infoStreamChannel.getFirstChannel();
                                            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, infoStreamChannel, "hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME", infoStreamChannel.getPositionId(), infoStreamChannel.getId(), ch.getAccessCp(), ch.getCpKey(), "", 3, infoStreamChannel.getListADPlaceId(), String.valueOf(newsCardItemAd.getDisplay()), newsCardItemAd.getUseScene());
                                            InfoStreamManager.getInstance().setIsJumpOtherPage(infoStreamChannel.getPositionId(), true);
                                            break;
                                    }
                                    return false;
                                }
                            });

                            // The position used for removal is the one captured when the request
                            // was made, not the holder's current mPosition.
                            adBaseView.setFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
                                @Override
                                public void onRemoveView() {
                                    DebugLogUtil.d(TAG, "removeView");
                                    adBaseView.setFeedViewOperateListener(null);
                                    itemView.setVisibility(View.GONE);
                                    _adPlaceContainer.setVisibility(View.GONE);
                                    _adPlaceContainer.removeAllViews();
                                    getAdapter().removeItem(newsCardItemAd, position);
                                    AdViewCache.getInstance().releaseViewCache(infoStreamChannel.getId(), infoStreamChannel.getListADPlaceId(), newsCardItemAd);
                                }
                            });
                            return true;
                        }

                        return false;
                    }

                });
    }

    private static void removeFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null && parent.indexOfChild(view) != -1) {
            parent.removeView(view);
        }
    }

    private boolean isBind(View container, InfoStreamNewsBean infoStreamNewsBean) {
        Object tag = container.getTag();
        // Identity, not equals: a different item object with equal content does not count as
        // bound, and a null item never does.
        boolean isBind = tag == infoStreamNewsBean;
        return isBind && infoStreamNewsBean != null;
    }
}
