/*
 * Binds a news card item, either an ordinary article or an ad, onto a title view, a ComBoxView
 * info row and an app-download bar, and handles taps on them. onBindViewHolder casts the item to
 * InfoStreamNewsBean and fills the three views. For ads it also attaches mOnStatusListener and
 * registers the item view with the bean for ad interaction, then reports exposure. Taps on the
 * download button, favorite button and mislike view arrive in onClick, which drives the bean's
 * download or forwards events through the base class notify methods. onViewRecycled undoes the
 * per-bind hooks so a reused holder stops getting updates for its old item.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.vh;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.AppDownStatus;
import hh.hh.hh.lflw.hh.a.infostream.entity.IBaseNews;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.DataCheckHelper;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.ComBoxDownload;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.ComBoxView;
import hh.hh.hh.lflw.hh.a.infostream.widget.AvatarImageView;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.baiducpu.FeedParseHelper;

import java.util.ArrayList;

/**
 * 新闻卡片 ViewHolder 基类, 包含标题、ComBoxView 与 APP 下载栏
 */
public abstract class AbsNewsViewHolder extends BaseViewHolder {

    /**
     * Views passed to registerViewForInteraction as click targets; reused across binds and cleared
     * before each ad bind so views from earlier items do not pile up.
     */
    private final ArrayList<View> mClickViews = new ArrayList<>();
    /**
     * Views passed as creative targets; for download ads this holds the ad logo, which onClick
     * later clicks programmatically.
     */
    private final ArrayList<View> mCreativeViews = new ArrayList<>();
    private int mLayoutResId;

    protected TextView mTvTitle; //标题
    @NonNull
    protected ComBoxView mComBoxView;
    protected ComBoxDownload mComBoxDownload;

    /**
     * Every subclass layout must contain tvTitle, comBox and comBoxDownload ids, because the
     * lookups here are used later without null checks.
     */
    public AbsNewsViewHolder(@NonNull View itemView, int itemViewType, @NonNull PrireRaPage paramPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, paramPage, multiChannel);

        mTvTitle = itemView.findViewById(R.id.tvTitle);
        PrireRaWidgetParams widgetParams = paramPage.getPrireRaWidgetParams();
        CommonUtils.setTextSize(mTvTitle, widgetParams.getTextSizeTitle());
        mComBoxView = itemView.findViewById(R.id.comBox);
        // The ComBoxView layout variant is chosen once, at construction, from getComBoxViewType,
        // so it cannot change for a holder across later binds.
        mComBoxView.inflate(getComBoxViewType());
        // ComBoxView forwards its child clicks (favorite, mislike) to this holder's onClick.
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

    public final void setLayoutResId(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public ComBoxDownload getComBoxDownload() {
        return mComBoxDownload;
    }

    /**
     * 获得 ComBoxView Type
     *
     * @return ComBoxView类型
     */
    protected int getComBoxViewType() {
        // Favorite pages use ComBoxView type 4 and every other page uses type 1; subclasses may
        // override this to pick another layout.
        return mPrireRaPage.isFavoritePage() ? 4 : 1;
    }


    @Override
    public void onBindViewHolder(@NonNull NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        // The cast assumes the adapter only binds InfoStreamNewsBean items to this holder type;
        // any other NewsCardItem throws ClassCastException.
        InfoStreamNewsBean bean = (InfoStreamNewsBean) baseNews;
        @Nullable String title = bean.getTitle();
        mTvTitle.setText(title);

        fillComBoxView(bean);
        // Must run before the ad block below, which reads the download bar's logo and button.
        fillAppDownloadView(bean); // APP下载

        if (bean.isAd()) {
            // Download progress and ad clicks from the bean now flow back through
            // mOnStatusListener until onViewRecycled clears it.
            bean.setNewsStatusListener(mOnStatusListener);
            mClickViews.clear();
            mClickViews.add(itemView);
            if (bean.isAppDownload()) {
                mCreativeViews.clear();
                // Only download ads put the logo in the creative list; the download button's own
                // clicks are routed to onClick instead.
                mCreativeViews.add(mComBoxDownload.getIvAdLogo());
                mComBoxDownload.getBtnDownload().setOnClickListener(this);
            }

            // The binder maps this layout's view ids for the ad item; the dislike id depends on
            // the case, because download ads place their mislike control in the download bar.
            JJAdNativeBaseViewBinder viewBinder = new JJAdNativeBaseViewBinder.Builder(R.layout.smart_info_rv_item_left_img_right_txt)
                    .mainImageId(R.id.ivThumb)
                    .dislikeId(bean.isAppDownload() ? R.id.downTvMisLike : R.id.bottom_container_mislike)
                    .titleId(R.id.tvTitle)
                    .callToActionId(R.id.rootView)
                    .build();
            // The holder's context must be an Activity, otherwise this cast throws.
            bean.registerViewForInteraction((Activity) getContext(), itemView, mClickViews, mCreativeViews, viewBinder);
        }

        // Sets a per-item boolean tag keyed by smart_info_tag_rv_divider, only on favorite pages:
        // false for the last favorite of a day, true otherwise. Other pages leave the tag
        // untouched.
        if (mPrireRaPage.isFavoritePage()) {
            if (bean.isLastFavOfDay()) {
                // 隐藏
                itemView.setTag(R.id.smart_info_tag_rv_divider, false);
            } else {
                itemView.setTag(R.id.smart_info_tag_rv_divider, true);
            }
        }


        // Exposure is reported on every bind, after all views are filled.
        notifyItemExposure();
    }

    /**
     * The first three download statuses (Running, DownPaused, DownSuccessful) are handled on the
     * bean or the ad logo.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        DebugLogUtil.d(TAG, "点击 v:" + v);

        // 处理APP下载
        if (v == mComBoxDownload.getBtnDownload()) {
            InfoStreamNewsBean bean = (InfoStreamNewsBean) mBaseNews;
            AppDownStatus cpuDownStatus = bean.getAppDownStatus();
            DebugLogUtil.d(TAG, "onClick cpuDownStatus:" + cpuDownStatus);
            // Running pauses and DownPaused resumes. DownSuccessful, DownFailed and
            // InstallSuccessful click the registered ad logo. Any other status clicks the logo
            // when the config has no download-confirm policy, and otherwise falls back to a
            // whole-item click.
            if (AppDownStatus.Running == cpuDownStatus) {
                bean.pauseAppDownload();
            } else if (AppDownStatus.DownPaused == cpuDownStatus) {
                bean.resumeAppDownload();
            } else if (AppDownStatus.DownSuccessful == cpuDownStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else if (AppDownStatus.DownFailed == cpuDownStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else if (AppDownStatus.InstallSuccessful == cpuDownStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else if (!InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy()) { // 直接下载新闻卡广告
                mComBoxDownload.getIvAdLogo().performClick();
            } else {
                itemView.performClick();
            }
        }
        // 处理combox 收藏按钮点击
        else if (v == mComBoxView.getBtnFavorite()) {
            handleComBoxFavClick();
        }
        // 不喜欢
        else if (v == mComBoxView.getTvMisLike()) {
            DebugLogUtil.d(TAG, "点击[不喜欢]");
            notifyItemClickMisLike();
        }
    }

    /**
     * Clearing the listener keeps the bean from pushing download updates into a holder that may
     * now show another item.
     */
    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        if (baseNews != null) {
            InfoStreamNewsBean bean = (InfoStreamNewsBean) baseNews;
            bean.setNewsStatusListener(null);
        }
        // Releases the author icon's image load through CommonUtils, so a pending Glide load
        // cannot land on the reused view.
        CommonUtils.clearGlideTarget(getContext(), mComBoxView.getIvAuthorIcon());
    }

    /**
     * 填充 ComBoxView
     */
    protected void fillComBoxView(InfoStreamNewsBean bean) {
        final boolean isAd = bean.isAd();
        // Ads show no label and no update time, a play count of 0 and the fixed author text;
        // whether the ad logo shows depends on the page setting.
        if (isAd) {
            // AD 隐藏 Label
            mComBoxView.setLabelText(null);
            // 广告取消 更新时间
            mComBoxView.setTextParams(null, mPrireRaPage.isSupportComBoxAdLogo(), 0);
            mComBoxView.setAuthorText("精选推荐");

            // Mislike shows for ordinary ads only; app-download ads have their own mislike view in
            // the download bar.
            if (!bean.isAppDownload()) {
                mComBoxView.setMisLikeVisibility(View.VISIBLE); // 广告总是显示NotInterested
            } else {
                mComBoxView.setMisLikeVisibility(View.GONE); // APP下载不需要不喜欢
            }
        } else {
            String strUpdateTime = null;
            // The update time is shown only when the item view type is not 9 and the page supports
            // it; otherwise null is passed and no time is set.
            if (9 != mItemViewType && mPrireRaPage.isSupportComBoxUpdateTime()) {
                strUpdateTime = FeedParseHelper.getTransformedDateString(bean.getNewsUpdateTime());
            }

            mComBoxView.setLabelText(bean.getLabel());
            mComBoxView.setAuthorText(bean.getOrigin());
            mComBoxView.setTextParams(strUpdateTime, false, bean.getPlayCounts());
            mComBoxView.setMisLikeVisibility(View.GONE); // 不显示不喜欢
        }

        View vgAuthor = mComBoxView.getVgAuthor();
        if (vgAuthor != null) {
            // The author group shows only on pages that support avatars. Inside it, the icon loads
            // only for non-ads with a non-empty URL, e.g. an ad with an icon URL still hides it.
            if (mPrireRaPage.isSupportComBoxAvatar()) {
                vgAuthor.setVisibility(View.VISIBLE);

                String authorUrl = bean.getIconUrl();
                AvatarImageView ivAuthor = mComBoxView.getIvAuthorIcon();
                if (ivAuthor != null) {
                    if (!isAd && !TextUtils.isEmpty(authorUrl)) {
                        Glide.with(getContext()).load(authorUrl).into(ivAuthor);
                        ivAuthor.setVisibility(View.VISIBLE);
                    } else {
                        ivAuthor.setVisibility(View.GONE);
                    }
                }

                // 作者信息标示
                View ivCpLogo = mComBoxView.getIvCpLogo();
                if (ivCpLogo != null) {
                    // The logo depends on the icon's visibility set just above, so it shows only
                    // when the icon shows and DataCheckHelper.isYilan(bean) holds.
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
        // Runs for ads and non-ads alike, so a reused ComBoxView never keeps the previous item's
        // favorite state.
        mComBoxView.setFavoriteStatus(bean.isFavStatus());
    }


    /**
     * Updates the UI optimistically and then waits for the listener; the button stays unclickable
     * until endAction runs, which blocks double toggles.
     */
    private void handleComBoxFavClick() {
        InfoStreamNewsBean bean = (InfoStreamNewsBean) mBaseNews;
        final View btnFav = mComBoxView.getBtnFavorite();
        final boolean oldFavStatus = bean.isFavStatus();
        final boolean newFavStatus = !oldFavStatus; // 取反
        DebugLogUtil.d(TAG, "点击 combox 收藏 <start> 当前收藏状态:" + oldFavStatus);

        // E.g. oldFavStatus true gives newFavStatus false, shown at once before any listener work.
        mComBoxView.setFavoriteStatus(newFavStatus); // 更新
        btnFav.setClickable(false); // 设置不可点击
        notifyClickFavorite(newFavStatus, new Runnable() { // 调用收藏回调之后
            @Override
            public void run() {
                btnFav.setClickable(true);
                InfoStreamNewsBean bean = (InfoStreamNewsBean) mBaseNews;
                // Re-reads the bean instead of trusting newFavStatus, so if the listener left the
                // bean unchanged the button goes back to the old state.
                final boolean favStatus = bean.isFavStatus();
                DebugLogUtil.d(TAG, "点击 combox 收藏 <end> 当前收藏状态:" + favStatus);
                mComBoxView.setFavoriteStatus(favStatus);
            }
        });
    }

    /**
     * The bar shows only for download ads and is hidden for every other item, so a reused holder
     * does not keep a stale bar.
     */
    private void fillAppDownloadView(InfoStreamNewsBean bean) {
        if (bean.isAppDownload()) {
            mComBoxDownload.setVisibility(View.VISIBLE);
            mComBoxDownload.geTvAppName().setText(bean.getAppNameOrBrandName());
            final AppDownStatus downStatus = bean.getAppDownStatus();
            final int downProgress = bean.getAppDownProgress();
            updateDownloadStatus(downStatus, downProgress);
        } else {
            mComBoxDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by bind and the status listener so both derive the button text the same way, from
     * status plus progress via AppDownStatus.getBtnText.
     */
    private void updateDownloadStatus(AppDownStatus downStatus, int downProgress) {
        mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(downStatus, downProgress));
    }

    private final IBaseNews.OnNewsStatusListener mOnStatusListener = new IBaseNews.OnNewsStatusListener() {
        @Override
        public void onAppDownloadStatusChanged(@NonNull IBaseNews baseNews, @Nullable String pkg, AppDownStatus downStatus, int progress) {
            // The identity check drops updates for an item this holder no longer shows, e.g. after
            // it was rebound.
            if (baseNews == getCurBaseNews()) {
                DebugLogUtil.d(TAG, "onAppDownloadStatusChanged " + pkg + ", downStatus:" + downStatus + ", progress:" + progress);
                updateDownloadStatus(downStatus, progress);
            }
        }

        @Override
        public void onAdClick(IBaseNews baseNews) {
            DebugLogUtil.d(TAG, "onAdClick " + baseNews);

            // Passes true because the ad SDK already handled the click itself.
            notifyItemClick(true);
        }
    };
}
