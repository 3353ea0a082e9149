/*
 * Shows one feed advertisement inside a RecyclerView card. setNewsBean hides the card, tags its
 * container with the ad item and asks AdViewCache for a view through a WaitingAdCallBackEntry.
 * When onLoadSuccess fires, the view is inserted only if the container's tag is still that same
 * item; the card is then made visible and exposure, click and removal hooks are attached. The
 * container tag is the shared state: attaching sets it and detaching clears it, and detaching also
 * drops the waiting entry, so a view that arrives for a recycled or detached card is refused.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItemAd;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.a.infostream.newscard.cache.AdViewCache;
import hh.hh.hh.lflw.hh.a.infostream.newscard.cache.WaitingAdCallBackEntry;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.RecyclerViewAdapter;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.List;

public class CardsItemAdPlaceHolder extends CardsItemBaseViewHolder {
    /**
     * The identity hash code suffix keeps log lines from different holder instances apart.
     */
    private final String TAG = "CardsItemAdPlaceHolder-"+ Integer.toHexString(hashCode());
    private FrameLayout mAdPlaceContainer;
    private NewsCardItemAd mNewsCardItemAd;
    private boolean mDarkMode;
    private int mHolderWidth;
    private AdBaseView mAdBaseView;
    private WaitingAdCallBackEntry mWaitingAdCallBackEntry;

    public CardsItemAdPlaceHolder(Context context,
                                  View itemView,
                                  BitmapDisplayManager bitmapDisplayManager,
                                  boolean darkMode,
                                  PrireRaPage prireRaPage) {
        super(context, itemView, bitmapDisplayManager, darkMode,prireRaPage);
        mDarkMode = darkMode;
        // The card stays GONE until an ad view is actually delivered, so an empty ad slot takes no
        // space in the list.
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer = (FrameLayout) itemView.findViewById(R.id.cards_item_adplace_container);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        // Type code returned by getType.
        mType = -21;
        // Screen width in pixels; fillADView subtracts the container padding from it to size the
        // requested ad.
        mHolderWidth = DataCache.getScreenWidth(context);
    }
    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {

    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        // The cast expects only NewsCardItemAd items to be bound to this holder; any other
        // NewsCardItem throws ClassCastException.
        mNewsCardItemAd = (NewsCardItemAd) newsBean;
        //默认隐藏
        itemView.setVisibility(View.GONE);
        // The tag is set before the ad is requested, because onLoadSuccess compares it by identity
        // with the item through isBind.
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        mAdPlaceContainer.setVisibility(View.GONE);
        // Clears a view left over from an earlier binding of this recycled holder.
        mAdPlaceContainer.removeAllViews();
        mAdBaseView = null;
        fillADView(mNewsCardItemAd,mMultiChannel,itemView,mAdPlaceContainer,mPosition);
    }


    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setTitleColor(int titleColor) {

    }

    @Override
    public void onViewDetachedFromWindow() {
        DebugLogUtil.d(TAG,"onViewDetachedFromWindow mAdPlaceContainer:"+ mAdPlaceContainer.hashCode());
        // Clearing the tag makes isBind fail, so an ad delivered after detach is rejected.
        mAdPlaceContainer.setTag(null);
        //解绑展示事件
        if (mAdBaseView != null) {
            mAdBaseView.setFeedViewOperateListener(null);
            mAdBaseView = null;
        }
        //移出补位广告等待队列
        AdViewCache.getInstance().removeWaitingAdViewQueue(mWaitingAdCallBackEntry);
    }

    @Override
    public void onViewAttachedToWindow() {
        DebugLogUtil.d(TAG,"onViewAttachedToWindow mAdPlaceContainer:"+ mAdPlaceContainer.hashCode());
        // Restores the tag that was cleared on detach, so isBind again matches the current item.
        mAdPlaceContainer.setTag(mNewsCardItemAd);
    }

    private void fillADView(NewsCardItemAd newsCardItemAd,MultiChannel infoStreamChannel,
                            View itemview,FrameLayout flAdContainer,int position){
        String adPlaceId = infoStreamChannel.getListADPlaceId();
        String channel = infoStreamChannel.getId();

        int leftPadding = flAdContainer.getPaddingLeft();
        int rightPadding = flAdContainer.getPaddingRight();
        // The available width is the holder width minus the horizontal padding, converted to dp
        // for the ad request. For example, 1080 px with 24 px padding on each side passes 1032 px
        // to px2dp.
        final int adWidth = DeviceUtils.px2dp(mContext,(mHolderWidth-leftPadding-rightPadding));

        DebugLogUtil.d(TAG,"mHolderWidth:"+mHolderWidth+", paddingLeft:"+leftPadding
                +", paddingRight:"+rightPadding+", adWidth:"+adWidth);
        AdPosition adPosition = new AdPosition.Builder().setWidth(adWidth).setHeight(0).build();
        // The entry carries the channel, ad place and item for the cache. It is kept in a field so
        // that detach can remove it from the waiting queue.
        mWaitingAdCallBackEntry = new WaitingAdCallBackEntry(channel, adPlaceId, newsCardItemAd, AdViewCache.getActivityCtxName(mContext)) {
            @Override
            public boolean onLoadSuccess(AdBaseView adBaseView) {
                // Returns false without touching any views when the container now shows another
                // item or has been detached.
                boolean bind = CardsItemAdPlaceHolder.this.isBind(flAdContainer, newsCardItemAd);
                DebugLogUtil.d(CardsItemAdPlaceHolder.this.TAG,"onLoadSuccess isBind:"+bind+", "+adBaseView+", newsCardItemAd: "+newsCardItemAd);
                if (bind) {
                    CardsItemAdPlaceHolder.this.mAdBaseView = adBaseView;
                    // addView throws IllegalStateException if the view still has a parent, such as
                    // a view previously shown in another container.
                    CardsItemAdPlaceHolder.removeFromParent(adBaseView);
                    flAdContainer.addView(adBaseView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    //之前itemview被设置了gone，现在被加入了视图树，故需要设置VISIBLE
                    flAdContainer.setVisibility(View.VISIBLE);
                    itemview.setVisibility(View.VISIBLE);

                    //展示统计
                    RecyclerViewAdapter adapter = CardsItemAdPlaceHolder.this.getAdapter();
                    // The exposure is counted as visible only if the owning card view is both
                    // resumed and in the foreground.
                    boolean isVisibleToUser = adapter.getAbsCardView().isResume()
                            && adapter.getAbsCardView().isForeground();
                    InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(CardsItemAdPlaceHolder.this.mContext, infoStreamChannel,
                            "1.34.18", infoStreamChannel.getPositionId(), infoStreamChannel.getId(),
                            -1, "", "", 3,
                            infoStreamChannel.getListADPlaceId(),
                            (String.valueOf((newsCardItemAd.getDisplay()))),isVisibleToUser,newsCardItemAd.getUseScene());

                    AdViewCache.printAllChildViews("showAdView",adBaseView,"0");
                    // Returning false lets the ad view still handle the touch itself; only
                    // ACTION_UP is counted as a click.
                    adBaseView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_UP:
                                    DebugLogUtil.d(CardsItemAdPlaceHolder.this.TAG, "ACTION_UP");
                                    //广告点击点击统计
                                    ChannelBean ch = infoStreamChannel.getFirstChannel();
                                    InfoStreamStatisticsPolicy.infosCardItemClickStatistics(CardsItemAdPlaceHolder.this.mContext, infoStreamChannel,
                                            "1.34.18", infoStreamChannel.getPositionId(), infoStreamChannel.getId(),
                                            Integer.valueOf(ch.getAccessCp()), ch.getCpKey(), "", 3,
                                            infoStreamChannel.getListADPlaceId(),
                                            (String.valueOf(newsCardItemAd.getDisplay())), newsCardItemAd.getUseScene());

                                    //跳转其它页面标志
                                    InfoStreamManager.getInstance().setIsJumpOtherPage(infoStreamChannel.getPositionId(),true);
                                    break;
                            }
                            return false;
                        }
                    });
                    // When the ad view asks to be removed, the card is hidden and emptied. The
                    // item is also removed from the adapter at the position captured at bind time,
                    // and the cache entry is released so a later ad can fill the slot.
                    adBaseView.setFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
                        @Override
                        public void onRemoveView() {
                            DebugLogUtil.d(CardsItemAdPlaceHolder.this.TAG, "removeView");
                            // Detaches this listener first so that it is not invoked again for the
                            // same view.
                            adBaseView.setFeedViewOperateListener(null);
                            itemview.setVisibility(View.GONE);
                            flAdContainer.setVisibility(View.GONE);
                            flAdContainer.removeAllViews();
                            //广告不展示从数据队列中删除，故以后广告能补上
                            CardsItemAdPlaceHolder.this.getAdapter().removeItem(newsCardItemAd, position);
                            AdViewCache.getInstance().releaseViewCache(infoStreamChannel.getId(), infoStreamChannel.getListADPlaceId(),newsCardItemAd );
                        }
                    });
                    // Returning true reports that this holder took the view.
                    return true;
                } else {
                    return false;
                }
            }
        };
        // Starts the request; the view arrives later through onLoadSuccess of the waiting entry.
        AdViewCache.getInstance().getAdView(mContext, infoStreamChannel.getPositionId(), channel,
                adPlaceId, newsCardItemAd, mDarkMode, adPosition, mWaitingAdCallBackEntry);
    }


    /**
     * Detaches the view from its current ViewGroup; it does nothing when the view has no parent or
     * is not a child of it.
     */
    private static void removeFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null && parent.indexOfChild(view) != -1) {
            parent.removeView(view);
        }
    }
    /**
     * Uses an identity check, not equals: it is true only when the container tag is exactly this
     * non-null item object.
     */
    private boolean isBind(View flAdContainer,InfoStreamNewsBean newsCardItem){
        Object tag = flAdContainer.getTag();
        return (tag == newsCardItem && newsCardItem != null);
    }
}
