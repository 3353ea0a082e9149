/*
 * Shows an ad in a list slot by asking the page's ad view cache for an ad and placing whatever the
 * cache delivers. The callback gets either an AdBaseView, added to mAdViewContainer, or an
 * AdSdkNativeAd, whose own native view or an ImgTxtAdView fallback is added to mRootView. Each
 * callback first checks that the slot is still bound to the same item and returns false if not. On
 * recycle, or when the ad asks to be removed, handleViewRecycled hides both containers, returns
 * the ad to the cache, detaches the views and clears listeners. Clicks are reported only through
 * the ad's own callbacks and touch events, not the base whole-item click.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.vh;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.webview.common.util.DeviceUtils;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.a.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.AdSdkNativeAd;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItemAd;
import hh.hh.hh.lflw.hh.a.infostream.newscard.cache.WaitingAdCallBackEntry;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.BaseMultiItemAdapter;
import hh.hh.hh.lflw.hh.a.infostream.ui.ad.AbsNativeAdView;
import hh.hh.hh.lflw.hh.a.infostream.ui.ad.ImgTxtAdView;
import hh.hh.hh.lflw.hh.infostream.R;

public class AdPlaceHolder extends BaseViewHolder implements AdBaseView.FeedViewOperateListener {
    static final String TAG = "AdPlaceHolder";
    private int mAdWidth;
    private FrameLayout mRootView;
    private FrameLayout mAdViewContainer;
    @Nullable
    private AdBaseView mCurAdBaseView;
    private AdSdkNativeAd mCurNativeAd;
    @Nullable
    private AbsNativeAdView mFallbackNativeAdView;

    public AdPlaceHolder(@NonNull View itemView, int itemViewType, @NonNull PrireRaPage paramPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, paramPage, multiChannel);

        // Drops the listener set by BaseViewHolder so a plain tap on the item does not report an
        // unhandled item click; ad clicks come from the callbacks below instead.
        itemView.setOnClickListener(null); // hook onClick
        mRootView = itemView.findViewById(R.id.rootView);
        mAdViewContainer = itemView.findViewById(R.id.adViewContainer);

        // The screen width in pixels is turned into dp, because the ad cache takes the ad width in
        // dp.
        mAdWidth = DeviceUtils.px2dp(getContext(), DataCache.getScreenWidth(getContext())); // 广告宽度, 单位dp
    }

    @Override
    public void onBindViewHolder(NewsCardItem baseNews, final int position) {
        super.onBindViewHolder(baseNews, position);

        DebugLogUtil.d(TAG, "onBindViewHolder " + baseNews + ", position:" + position);

        final NewsCardItemAd newsAdPlace = (NewsCardItemAd) baseNews;
        ChannelBean channel = newsAdPlace.getChannelBean();
        // The request is keyed by channel, position id, channel id and ad id; the result arrives
        // in one of the two onLoadSuccess overloads.
        this.mPrireRaPage.getAdSdkViewCache().getAdView(getContext(), channel, newsAdPlace.getPositionId(), newsAdPlace.getJjChannelId(), newsAdPlace.getAdId(),
                newsAdPlace, false, mAdWidth, 0, new WaitingAdCallBackEntry() {

                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public boolean onLoadSuccess(AdBaseView view) {
                        // If the holder was rebound or recycled before the ad arrived, the view is
                        // not attached and false is returned.
                        if (newsAdPlace == getCurBaseNews()) {
                            DebugLogUtil.d(TAG, "onBindViewHolder AdBaseView：" + view);
                            view.setFeedViewOperateListener(AdPlaceHolder.this);
                            // Full width and wrap-content height, so the ad view decides its own
                            // height.
                            mAdViewContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            mAdViewContainer.setVisibility(View.VISIBLE);
                            mRootView.setVisibility(View.VISIBLE);
                            // Kept so handleViewRecycled can clear the operate listener later.
                            mCurAdBaseView = view;
                            notifyItemExposure();

                            // ACTION_UP is reported as a handled item click; returning false
                            // leaves the event unconsumed so the ad view's own touch handling
                            // still runs.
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

                            // Kept so handleViewRecycled can find and detach this ad's native
                            // view.
                            AdPlaceHolder.this.mCurNativeAd = nativeAd;
                            AbsNativeAdView nativeAdView = nativeAd.getNativeAdView();
                            // When the ad brings no view, an ImgTxtAdView is built and filled from
                            // the ad; it is remembered separately so recycle can discard it.
                            if (nativeAdView == null) {
                                nativeAdView = new ImgTxtAdView(getContext());
                                mFallbackNativeAdView = nativeAdView;
                                ((ImgTxtAdView) nativeAdView).fillAdData(nativeAd);
                                PrireRaWidgetParams widgetParams = mPrireRaPage.getPrireRaWidgetParams();
                                // Text sizes are applied only when the page has widget params;
                                // otherwise the fallback view keeps its default sizes.
                                if (widgetParams != null) {
                                    ((ImgTxtAdView) nativeAdView).setTextSize(widgetParams.getTextSizeTitle(), widgetParams.getTextSizeLabel());
                                }
                            }

                            // The view is added only if it is not already a child. It is first
                            // taken from any old parent, since a View can have only one parent and
                            // addView would throw.
                            if (mRootView.indexOfChild(nativeAdView) == -1) {
                                CommonUtils.removeFromParent(nativeAdView);
                                mRootView.addView(nativeAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            }

                            nativeAdView.setAdViewEventListener(mNativeAdViewListener);

                            nativeAdView.setVisibility(View.VISIBLE);
                            mRootView.setVisibility(View.VISIBLE);
                            notifyItemExposure();
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Shared by every native view this holder shows: removal maps to onRemoveView and clicks are
     * reported as already handled.
     */
    private AbsNativeAdView.AdViewEventListener mNativeAdViewListener = new AbsNativeAdView.AdViewEventListener() {
        @Override
        public void onClickRemoved() {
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

    /**
     * Only delegates to the base setter.
     */
    @Override
    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener l) {
        super.setOnRvItemEventListener(l);
    }

    /**
     * Called by the ad's operate listener or the native view's remove event. It clears the slot
     * and reports a mislike so the list can drop the item; it does nothing when no item is bound.
     */
    @Override
    public void onRemoveView() {
        DebugLogUtil.d(TAG, "onRemoveView " + mBaseNews);
        if (mBaseNews != null) {
            handleViewRecycled(mBaseNews);

            notifyItemClickMisLike();
        }
    }

    /**
     * The order matters: the containers are hidden and emptied before the ad goes back to the
     * cache, and the listeners are cleared so a released ad cannot call back into this holder.
     */
    private void handleViewRecycled(NewsCardItem baseNews) {
        mRootView.setVisibility(View.GONE);
        mAdViewContainer.setVisibility(View.GONE);
        mAdViewContainer.removeAllViews();
        mPrireRaPage.getAdSdkViewCache().recycleAdView(baseNews);

        // Only the ad's own native view is removed here; the fallback view is handled below
        // because mCurNativeAd's getNativeAdView returns null in that case.
        if (mCurNativeAd != null) {
            AbsNativeAdView nativeAdView = mCurNativeAd.getNativeAdView();
            if (nativeAdView != null) {
                nativeAdView.setAdViewEventListener(null);
                mRootView.removeView(nativeAdView);
            }
        }

        if (mFallbackNativeAdView != null) {
            mFallbackNativeAdView.setAdViewEventListener(null);
            mRootView.removeView(mFallbackNativeAdView);
            mFallbackNativeAdView = null;
        }

        if (mCurAdBaseView != null) {
            mCurAdBaseView.setFeedViewOperateListener(null);
            mCurAdBaseView = null;
        }
    }
}
