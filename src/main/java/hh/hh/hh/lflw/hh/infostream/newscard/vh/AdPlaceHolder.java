/*
 * Fills an ad slot in the feed by asking the page's ad-view cache for an ad and placing whichever
 * result arrives. An SDK-rendered AdBaseView goes into mAdViewContainer. An AdSdkNativeAd goes
 * straight into mRootView, using its own view or an ImgTxtAdView built here. Each path acts only
 * while the requested item is still bound, then reports exposure and forwards clicks through
 * notifyItemClick(true). handleViewRecycled undoes the binding, both on recycle and when the
 * native view asks to be removed, returning the ad to the cache and dropping listeners.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.vh;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseView;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.AdSdkNativeAd;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItemAd;
import hh.hh.hh.lflw.hh.infostream.newscard.cache.WaitingAdCallBackEntry;
import hh.hh.hh.lflw.hh.infostream.newscard.view.BaseMultiItemAdapter;
import hh.hh.hh.lflw.hh.infostream.ui.ad.AbsNativeAdView;
import hh.hh.hh.lflw.hh.infostream.ui.ad.ImgTxtAdView;

/**
 * 广告 viewHolder
 */
public class AdPlaceHolder extends BaseViewHolder implements AdBaseView.FeedViewOperateListener {
    /**
     * This static TAG hides the base class's per-instance TAG, so this class logs without the
     * instance hash.
     */
    static final String TAG = "AdPlaceHolder";
    private FrameLayout mRootView;
    private FrameLayout mAdViewContainer;
    /**
     * Screen width converted to dp once in the constructor and passed to the cache as the
     * requested ad width, with 0 as the other size.
     */
    private int mAdWidth; //dp
    @Nullable
    private AdBaseView mCurAdBaseView;
    /**
     * Holds the native ad while it is shown; handleViewRecycled clears it.
     */
    private AdSdkNativeAd mCurNativeAd;
    @Nullable
    private AbsNativeAdView mCurNativeAdView;

    public AdPlaceHolder(@NonNull View itemView, int itemViewType, @NonNull PrireRaPage page, MultiChannel channel) {
        super(itemView, itemViewType, page, channel);
        // The base constructor made the whole row a click target; that is removed, so ad taps are
        // reported only through the ad view callbacks below.
        itemView.setOnClickListener(null); //取消点击事件
        mRootView = (FrameLayout) itemView.findViewById(R.id.rootView);
        mAdViewContainer = itemView.findViewById(R.id.adViewContainer);
        mAdWidth = DeviceUtils.px2dp(getContext(), DataCache.getScreenWidth(getContext()));
    }

    @Override
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        DebugLogUtil.d(TAG, "onBindViewHolder " + baseNews + ", position:" + position);
        final NewsCardItemAd newsAdPlace = (NewsCardItemAd) baseNews;
        ChannelBean channel = newsAdPlace.getChannelBean();
        // The result arrives through one of the two onLoadSuccess callbacks, possibly after this
        // holder has been rebound to another item.
        mPrireRaPage.getAdSdkViewCache().getAdView(getContext(), channel, newsAdPlace.getPositionId(),
                newsAdPlace.getJjChannelId(), newsAdPlace.getAdId(), newsAdPlace, false, mAdWidth, 0,
                new WaitingAdCallBackEntry() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onLoadSuccess(AdBaseView view) {
                        // Returns false, leaving the view unplaced, when this holder now shows a
                        // different item.
                        if (newsAdPlace == getCurBaseNews()) {
                            DebugLogUtil.d(TAG, "onBindViewHolder AdBaseView：" + view);
                            view.setFeedViewOperateListener(AdPlaceHolder.this);
                            // The container gets the view at full width with wrap-content height;
                            // handleViewRecycled empties it again.
                            mAdViewContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            mAdViewContainer.setVisibility(View.VISIBLE);
                            mRootView.setVisibility(View.VISIBLE);
                            mCurAdBaseView = view;
                            notifyItemExposure();
                            // On ACTION_UP the tap is reported as an already handled click;
                            // returning false below lets the ad view still receive the touch.
                            view.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_UP:
                                            DebugLogUtil.d(TAG, "AdBaseView ACTION_UP");
                                            notifyItemClick(true);
                                            break;

                                        default:
                                            break;
                                    }
                                    return false;
                                }
                            });
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadSuccess(AdSdkNativeAd nativeAd) {
                        if (newsAdPlace == getCurBaseNews()) {
                            DebugLogUtil.d(TAG, "onBindViewHolder AdSdkNativeAd：" + nativeAd);
                            mCurNativeAd = nativeAd;
                            AbsNativeAdView nativeAdView = nativeAd.getNativeAdView();
                            // Native ads without their own view get an ImgTxtAdView filled from
                            // the ad, with text sizes from the widget params when present.
                            if (nativeAdView == null) {
                                ImgTxtAdView adView = new ImgTxtAdView(getContext());
                                adView.fillAdData(nativeAd);
                                nativeAdView = adView;

                                PrireRaWidgetParams widgetParams = mPrireRaPage.getPrireRaWidgetParams();
                                if (widgetParams != null) {
                                    adView.setTextSize(widgetParams.getTextSizeTitle(), widgetParams.getTextSizeLabel());
                                }
                            }
                            // A view can have only one parent, so a native view still attached
                            // elsewhere is detached before being added; a view already in
                            // mRootView is left in place.
                            if (mRootView.indexOfChild(nativeAdView) == -1) {
                                CommonUtils.removeFromParent(nativeAdView);
                                mRootView.addView(nativeAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT));
                            }
                            // The listener set here forwards removal and click events;
                            // handleViewRecycled sets it back to null.
                            nativeAdView.setAdViewEventListener(mNativeAdViewListener);
                            mCurNativeAdView = nativeAdView;
                            nativeAdView.setVisibility(View.VISIBLE);
                            mRootView.setVisibility(View.VISIBLE);
                            notifyItemExposure();
                            return true;
                        }
                        return false;
                    }
                });
    }

    private AbsNativeAdView.AdViewEventListener mNativeAdViewListener = new AbsNativeAdView.AdViewEventListener() {
        @Override
        public void onClickRemoved() {
            // A removal request from the native view tears the slot down through onRemoveView.
            onRemoveView();
        }

        @Override
        public void onAdClick() {
            DebugLogUtil.d(TAG, "onAdClick");
            notifyItemClick(true);
        }
    };

    @Override
    protected void onViewRecycled(NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        handleViewRecycled(baseNews);
    }

    @Override
    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener l) {
        super.setOnRvItemEventListener(l);
    }

    /**
     * Works only while an item is bound: it tears the slot down the same way a recycle does, then
     * reports the removal as a dislike. mBaseNews stays set, so the report still names the item.
     */
    public void onRemoveView() {
        DebugLogUtil.d(TAG, "onRemoveView " + mBaseNews);
        if (mBaseNews != null) {
            handleViewRecycled(mBaseNews);
            notifyItemClickMisLike();
        }
    }

    /**
     * Shared by onViewRecycled and onRemoveView; it hides both layers and empties the container
     * before returning the item's ad to the cache.
     */
    private void handleViewRecycled(NewsCardItem baseNews) {
        mRootView.setVisibility(View.GONE);
        mAdViewContainer.setVisibility(View.GONE);
        mAdViewContainer.removeAllViews();

        // Hands this item's ad back to the page's ad-view cache.
        mPrireRaPage.getAdSdkViewCache().recycleAdView(baseNews);
        AbsNativeAdView nativeAdView;
        // The shown native ad view (its own or the fallback) is detached and both references are
        // cleared, so a later recycle does not touch a view another holder may now own.
        if ((nativeAdView = mCurNativeAdView) != null) {
            nativeAdView.setAdViewEventListener(null);
            mRootView.removeView(nativeAdView);
        }
        mCurNativeAdView = null;
        mCurNativeAd = null;

        // Detaching the operate listener stops a recycled AdBaseView from calling back into this
        // holder.
        if (mCurAdBaseView != null) {
            mCurAdBaseView.setFeedViewOperateListener(null);
            mCurAdBaseView = null;
        }
    }
}
