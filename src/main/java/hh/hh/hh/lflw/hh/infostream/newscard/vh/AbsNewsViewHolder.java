/*
 * Binds an InfoStreamNewsBean into a news card made of a title, an mComBoxView row (label, author,
 * update time, avatar, favorite and dislike controls) and an optional mComBoxDownload row for
 * app-download ads. onBindViewHolder fills the title and both rows. For ads it also registers the
 * item view and the ad logo with the ad SDK and attaches mOnStatusListener, so download progress
 * keeps the button text current. onClick dispatches on the download button, the favorite button
 * and the dislike view. onViewRecycled detaches the status listener and stops the avatar image
 * load.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.vh;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.baiducpu.FeedParseHelper;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.AppDownStatus;
import hh.hh.hh.lflw.hh.infostream.entity.IBaseNews;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.DataCheckHelper;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxDownload;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxView;
import hh.hh.hh.lflw.hh.infostream.widget.AvatarImageView;

import java.util.ArrayList;

/**
 * 资讯 viewHolder基类
 */
public abstract class AbsNewsViewHolder extends BaseViewHolder {
    /**
     * Title view, whose text size comes once from the page's widget params in the constructor.
     */
    protected TextView mTvTitle;
    /**
     * Inflated in the constructor with the variant from getComBoxViewType, so that choice stays
     * fixed for the holder's lifetime.
     */
    @NonNull protected ComBoxView mComBoxView;
    /**
     * Download row, shown only for app-download items; its button gets this holder as click
     * listener only when an app-download ad is bound.
     */
    protected ComBoxDownload mComBoxDownload;

    /**
     * Reused on every ad bind and passed to registerViewForInteraction; it is cleared and then
     * holds only itemView.
     */
    private final ArrayList<View> mClickViews = new ArrayList<>();
    /**
     * Creative views passed to the SDK; cleared and refilled with the download row's ad logo only
     * for app-download ads.
     */
    private final ArrayList<View> mCreativeViews = new ArrayList<>();
    /**
     * Stored through setLayoutResId and only read back by getLayoutResId in this class.
     */
    private int mLayoutResId;

    public AbsNewsViewHolder(@NonNull View itemView, int itemViewType, @NonNull PrireRaPage page, MultiChannel channel) {
        super(itemView, itemViewType, page, channel);
        mTvTitle = itemView.findViewById(R.id.tvTitle);
        PrireRaWidgetParams widgetParams = page.getPrireRaWidgetParams();
        CommonUtils.setTextSize(mTvTitle, widgetParams.getTextSizeTitle());
        mComBoxView = itemView.findViewById(R.id.comBox);
        mComBoxView.inflate(getComBoxViewType());
        // Child clicks in the row (favorite, dislike) arrive in onClick below.
        mComBoxView.setChildViewClickListener(this);
        mComBoxView.setTextSize(widgetParams.getTextSizeLabel());
        mComBoxDownload = itemView.findViewById(R.id.comBoxDownload);
    }

    public final TextView getTitleView() {
        return mTvTitle;
    }

    @LayoutRes
    public final int getLayoutResId() {
        return mLayoutResId;
    }

    public final void setLayoutResId(int mLayoutResId) {
        this.mLayoutResId = mLayoutResId;
    }

    public ComBoxDownload getComBoxDownload() {
        return mComBoxDownload;
    }

    /**
     * Favorite pages use variant 4 and all other pages variant 1; subclasses may override to
     * choose another variant before inflation.
     */
    protected int getComBoxViewType() {
        return mPrireRaPage.isFavoritePage() ? 4 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        // The adapter must bind only InfoStreamNewsBean items here, otherwise this cast throws
        // ClassCastException.
        InfoStreamNewsBean bean = (InfoStreamNewsBean)baseNews;
        String title = bean.getTitle();
        mTvTitle.setText(title);

        fillComBoxView(bean);
        fillAppDownloadView(bean);

        if (bean.isAd()) {
            // Set on each bind and cleared in onViewRecycled, so a bean reports status only to the
            // holder currently showing it.
            bean.setNewsStatusListener(mOnStatusListener);
            mClickViews.clear();
            mClickViews.add(itemView);
            if (bean.isAppDownload()) {
                mCreativeViews.clear();
                mCreativeViews.add(mComBoxDownload.getIvAdLogo());
                // The button's clicks come back to onClick, where the current download status
                // decides the action.
                mComBoxDownload.getBtnDownload().setOnClickListener(this);
            }
            // The binder uses fixed view ids; the dislike id is downTvMisLike for app-download ads
            // and bottom_container_mislike otherwise, matching where fillComBoxView shows the
            // dislike control.
            JJAdNativeBaseViewBinder viewBinder = new JJAdNativeBaseViewBinder.Builder(R.layout.smart_info_rv_item_left_img_right_txt)
                    .mainImageId(R.id.ivThumb)
                    .dislikeId(bean.isAppDownload()?R.id.downTvMisLike:R.id.bottom_container_mislike)
                    .titleId(R.id.tvTitle)
                    .callToActionId(R.id.rootView)
                    .build();
            // getContext() is the item view's context and must be an Activity, or this cast fails.
            bean.registerViewForInteraction((Activity)getContext(), itemView, mClickViews, mCreativeViews, viewBinder);
        }
        // Only favorite pages set the divider tag: false for the last favorite of a day, true for
        // the rest. Other pages leave the tag as it was.
        if (mPrireRaPage.isFavoritePage()) {
            if (bean.isLastFavOfDay()) {
                itemView.setTag(R.id.smart_info_tag_rv_divider, false);
            } else {
                itemView.setTag(R.id.smart_info_tag_rv_divider, true);
            }
        }
        // Exposure is reported on every bind, for ads and regular news alike.
        notifyItemExposure();
    }

    @Override
    public void onClick(View v) {
        // The base class reports a plain item click when v is the whole item view; the checks
        // below cover child views only.
        super.onClick(v);
        DebugLogUtil.d(TAG, "点击 v:" + v);
        if (v == mComBoxDownload.getBtnDownload()) {
            InfoStreamNewsBean bean = (InfoStreamNewsBean) mBaseNews;
            AppDownStatus downStatus = bean.getAppDownStatus();
            DebugLogUtil.d(TAG, "onClick cpuDownStatus:" + downStatus);
            // Running downloads pause and paused ones resume; no SDK click is forwarded in these
            // two cases.
            if (AppDownStatus.Running == downStatus) {
                bean.pauseAppDownload();
            } else if (AppDownStatus.DownPaused == downStatus) {
                bean.resumeAppDownload();
            } else if (AppDownStatus.DownSuccessful == downStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else if (AppDownStatus.DownFailed == downStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else if (AppDownStatus.InstallSuccessful == downStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else {
                // For any other status, the config's download-confirm policy picks the route: true
                // clicks the item view (a registered click view), false clicks the ad logo (a
                // creative view).
                if (InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy()) {    //确认下载
                    itemView.performClick();
                } else {    //直接下载
                    mComBoxDownload.getIvAdLogo().performClick();
                }
            }
        } else if (v == mComBoxView.getBtnFavorite()) {
            handleComBoxFavClick();
        } else if (v == mComBoxView.getTvMisLike()) {
            DebugLogUtil.d(TAG, "点击[不喜欢]");
            notifyItemClickMisLike();
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        if (baseNews != null) {
            InfoStreamNewsBean bean = (InfoStreamNewsBean) baseNews;
            bean.setNewsStatusListener(null);
        }

        // Clears the Glide target on the avatar, so a pending load for the old item cannot land in
        // the reused view.
        CommonUtils.clearGlideTarget(getContext(), mComBoxView.getIvAuthorIcon());
    }

    protected void fillComBoxView(InfoStreamNewsBean bean) {
        boolean isAd = bean.isAd();
        if (isAd) {
            // Ads show no label, the fixed author text and a play count of 0; the ad-logo flag
            // comes from the page.
            mComBoxView.setLabelText(null);
            mComBoxView.setTextParams(null, mPrireRaPage.isSupportComBoxAdLogo(), 0);
            mComBoxView.setAuthorText("精选推荐");
            // Non-download ads show the dislike control here; download ads hide it because their
            // dislike view (downTvMisLike) sits in the download row.
            if(!bean.isAppDownload()) {
                mComBoxView.setMisLikeVisibility(View.VISIBLE);
            }else{
                mComBoxView.setMisLikeVisibility(View.GONE);
            }
        } else {
            String strUpdateTime = null;
            // The update time is hidden for view type 9 and when the page turns update times off;
            // otherwise it is formatted from the bean's update time.
            if (9 == mItemViewType || !mPrireRaPage.isSupportComBoxUpdateTime()) {
                //如果关闭更新时间，也不显示
                strUpdateTime = null;
            } else {
                strUpdateTime = FeedParseHelper.getTransformedDateString(bean.getNewsUpdateTime());
            }
            mComBoxView.setLabelText(bean.getLabel());
            mComBoxView.setAuthorText(bean.getOrigin());
            mComBoxView.setTextParams(strUpdateTime, false, bean.getPlayCounts());
            mComBoxView.setMisLikeVisibility(View.GONE);
        }

        View vgAuthor = mComBoxView.getVgAuthor();
        // The author group may be absent in some row variants, hence the null checks on it and its
        // children.
        if (vgAuthor != null) {
            if (mPrireRaPage.isSupportComBoxAvatar()) {
                vgAuthor.setVisibility(View.VISIBLE);
                //头像
                String authorUrl = bean.getIconUrl();
                AvatarImageView ivAuthor = mComBoxView.getIvAuthorIcon();
                if (ivAuthor != null) {
                    // The avatar loads only for non-ad items with a non-empty icon URL; ads and
                    // items without a URL hide it.
                    if (!isAd && !TextUtils.isEmpty(authorUrl)) {
                        Glide.with(getContext()).load(authorUrl).into(ivAuthor);
                        ivAuthor.setVisibility(View.VISIBLE);
                    } else {
                        ivAuthor.setVisibility(View.GONE);
                    }
                }

                //宜懒图标
                View ivCpLogo = mComBoxView.getIvCpLogo();
                if (ivCpLogo != null) {
                    // Relies on the avatar visibility set just above, so the cp logo appears only
                    // next to a visible avatar for items that pass DataCheckHelper.isYilan.
                    if (ivAuthor != null && ivAuthor.getVisibility() == View.VISIBLE && DataCheckHelper.isYilan(bean)) {
                        ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                        ivCpLogo.setVisibility(View.VISIBLE);
                    } else {
                        ivCpLogo.setVisibility(View.GONE);
                    }
                }
            } else {
                vgAuthor.setVisibility(View.GONE);
            }
        }
        // The favorite icon is refreshed from the bean on every bind, because recycled rows keep
        // their old icon state.
        mComBoxView.setFavoriteStatus(bean.isFavStatus());
    }

    /**
     * Flips the icon at once and disables the button until the listener runs endAction. endAction
     * re-reads the bean, so if the status did not change the icon reverts. Example: old false →
     * icon shows true; if the bean is still false afterwards, it shows false again and the button
     * is clickable.
     */
    private void handleComBoxFavClick() {
        InfoStreamNewsBean bean = (InfoStreamNewsBean) mBaseNews;
        final View btnFav = mComBoxView.getBtnFavorite();
        boolean oldFavStatus = bean.isFavStatus();
        boolean newFavStatus = !oldFavStatus;
        DebugLogUtil.d(TAG, "点击 combox 收藏 <start> 当前收藏状态:" + oldFavStatus);
        mComBoxView.setFavoriteStatus(newFavStatus);
        btnFav.setClickable(false);
        notifyClickFavorite(newFavStatus, new Runnable() {
            @Override
            public void run() {
                btnFav.setClickable(true);
                InfoStreamNewsBean bean = (InfoStreamNewsBean) mBaseNews;
                boolean favStatus = bean.isFavStatus();
                DebugLogUtil.d(TAG, "点击 combox 收藏 <end> 当前收藏状态:" + favStatus);
                mComBoxView.setFavoriteStatus(favStatus);
            }
        });
    }

    private void fillAppDownloadView(InfoStreamNewsBean bean) {
        if (bean.isAppDownload()) {
            mComBoxDownload.setVisibility(View.VISIBLE);
            mComBoxDownload.geTvAppName().setText(bean.getAppNameOrBrandName());
            AppDownStatus downStatus = bean.getAppDownStatus();
            int downProgress = bean.getAppDownProgress();
            // The button text is taken from the bean's current status and progress, so a rebound
            // row shows the right state without waiting for a callback.
            updateDownloadStatus(downStatus, downProgress);
        } else {
            mComBoxDownload.setVisibility(View.GONE);
        }
    }

    private void updateDownloadStatus(AppDownStatus downStatus, int downProgress) {
        // AppDownStatus.getBtnText turns the status and progress into the button label; the
        // listener reuses this method for live updates.
        mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(downStatus, downProgress));
    }

    /**
     * Created with the holder and shared by every bean it binds; each bind passes it to the bean.
     */
    private final IBaseNews.OnNewsStatusListener mOnStatusListener = new IBaseNews.OnNewsStatusListener() {

        @Override
        public void onAppDownloadStatusChanged(@NonNull IBaseNews baseNews, @Nullable String pkg, AppDownStatus downStatus, int progress) {
            // Identity check against the bound item drops callbacks from a bean this holder showed
            // earlier.
            if (baseNews == AbsNewsViewHolder.this.getCurBaseNews()) {
                DebugLogUtil.d(TAG, "onAppDownloadStatusChanged " + pkg + ", downStatus:" + downStatus + ", progress:" + progress);
                updateDownloadStatus(downStatus, progress);
            }
        }


        @Override
        public void onAdClick(IBaseNews baseNews) {
            DebugLogUtil.d(TAG, "onAdClick " + baseNews);
            // An ad click reported by the SDK is forwarded as an already handled item click.
            notifyItemClick(true);
        }
    };


}
