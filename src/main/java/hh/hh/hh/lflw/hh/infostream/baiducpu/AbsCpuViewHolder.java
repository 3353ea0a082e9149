/*
 * Binds a Baidu CPU feed item to a card view and keeps its download bar up to date. setNewsBean
 * casts the item and fills the author avatars in the optional top bar and in the source bar. It
 * then calls initWidgetWithData, which sets the title, picks either a source/time layout from the
 * item type or an ad layout with an optional app download bar, and registers a status listener on
 * the item. Download progress then arrives through that listener and is shown by
 * updateDownloadStatus until onViewRecycled detaches it. onClick handles dislike, privacy and
 * permission taps from the source bar and the download bar.
 */
package hh.hh.hh.lflw.hh.infostream.baiducpu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.activity.VideoInfoActivity;
import hh.hh.hh.lflw.hh.infostream.browser.BrowserActivity;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.AppDownStatus;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemBaseViewHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxDownload;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxTop;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxView;
import hh.hh.hh.lflw.hh.infostream.widget.AvatarImageView;

import java.util.List;

/**
 * 百度CPU信息流卡片的基础ViewHolder
 */
public abstract class AbsCpuViewHolder extends CardsItemBaseViewHolder {
    public static final String TAG = "AbsCpuViewHolder";
    /**
     * Looked up in the constructor and then used without null checks, so every layout given to a
     * subclass must contain R.id.comBox.
     */
    @NonNull
    protected ComBoxView mCommonBoxView;            // 常规来源，时间栏
    /**
     * Filled from the item in initWidgetWithData; this class itself never reads the two image
     * lists.
     */
    protected List<String> imageList;
    @Nullable
    protected ComBoxTop mComBoxTop;                 // 推广时的顶部栏
    /**
     * Download bar for ads that need an app install; it is null when the layout has no
     * R.id.download_container, which is why every use is null-checked.
     */
    protected ComBoxDownload mComBoxDownload;
    protected List<String> smallImageList;
    protected TextView titleView;
    /**
     * The item currently bound; the status listener compares against it to drop callbacks from an
     * item this holder no longer shows, and it is null after onViewRecycled.
     */
    protected CpuNativeCardItem mCpuNativeCardItem;
    protected Context mCtx;
    protected boolean mDarkMode;

    public AbsCpuViewHolder(Context context, View convertView, BitmapDisplayManager displayManager, boolean darkMode, PrireRaPage parent) {
        super(context, convertView, displayManager, darkMode, parent);
        mCtx = convertView.getContext();
        mDarkMode = darkMode;

        // findViewById returns null for ids missing from the layout, so the top bar and the
        // download bar may be null here.
        titleView = convertView.findViewById(R.id.textView);
        mComBoxDownload = convertView.findViewById(R.id.download_container);
        mCommonBoxView = convertView.findViewById(R.id.comBox);
        mComBoxTop = convertView.findViewById(R.id.comBoxTop);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setViewTextSize(PrireRaWidgetParams infoWidgetParams) {
        super.setViewTextSize(infoWidgetParams);
        CommonUtils.setTextSize(titleView, infoWidgetParams.getTextSizeTitle());
        mCommonBoxView.setTextSize(infoWidgetParams.getTextSizeLabel());
    }

    @Override
    public void setNewsBean(NewsCardItem cardItem, int position) {
        super.setNewsBean(cardItem, position);
        // The cast throws ClassCastException for any item that is not a CpuNativeCardItem, so this
        // holder may only be bound to Baidu CPU items.
        CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) cardItem;
        mCpuNativeCardItem = cpuNativeCardItem;
        String iconUrl = mCpuNativeCardItem.getIconUrl();
        // An avatar is shown only for non-ad items that carry an icon URL, and is hidden for ads
        // or items without one; the source bar's avatar below follows the same rule.
        AvatarImageView ivAvatar = (mComBoxTop != null) ? mComBoxTop.getIvAuthorIcon() : null;
        if (ivAvatar != null) {
            if (!mCpuNativeCardItem.isAd() && !TextUtils.isEmpty(iconUrl)) {
                ivAvatar.displayDefaultBitmap();
                //需要给每个头像都设置一个路径
                ivAvatar.setImagePath(iconUrl);
                ivAvatar.setFixdWidth(mAvatarIconSize);
                ivAvatar.setFixdHeight(mAvatarIconSize);
                ivAvatar.setVisibility(View.VISIBLE);
            } else {
                ivAvatar.setVisibility(View.GONE);
            }
        }

        ivAvatar = mCommonBoxView.getIvAuthorIcon();
        if (null != ivAvatar) {
            if (!mCpuNativeCardItem.isAd() && !TextUtils.isEmpty(iconUrl)) {
                ivAvatar.displayDefaultBitmap();
                //需要给每个头像都设置一个路径
                ivAvatar.setImagePath(iconUrl);
                ivAvatar.setFixdWidth(mAvatarIconSize);
                ivAvatar.setFixdHeight(mAvatarIconSize);
                ivAvatar.setVisibility(View.VISIBLE);
            } else {
                ivAvatar.setVisibility(View.GONE);
            }
        }

        // The impression is reported only after all widgets have been filled for this position.
        initWidgetWithData(mCpuNativeCardItem, position);
        mCpuNativeCardItem.onImpression(itemView);

        // Read items get the already-read title color and unread items the unread color, each
        // adjusted for dark mode.
        if (mCpuNativeCardItem.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, titleView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, titleView, mDarkMode);
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Clearing the listener before dropping the reference stops the item's later status
        // callbacks from updating this reused view.
        DebugLogUtil.d(TAG, "onViewRecycled:" + mCpuNativeCardItem.toString());
        mCpuNativeCardItem.setStatusListener(null);
        mCpuNativeCardItem = null;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> viewList) {
        AvatarImageView ivAvatar = (mComBoxTop != null) ?  mComBoxTop.getIvAuthorIcon() : null;
        if (ivAvatar != null) {
            // Only avatars that received a path in setNewsBean are handed to the image loader; an
            // empty path means there is nothing to load.
            if (!TextUtils.isEmpty(ivAvatar.getImagePath())) {
                viewList.add(ivAvatar);
            }
        }

        ivAvatar = mCommonBoxView.getIvAuthorIcon();
        if (null != ivAvatar) {
            if (!TextUtils.isEmpty(ivAvatar.getImagePath())) {
                viewList.add(ivAvatar);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // && binds tighter than ||, so this matches the source bar's dislike view, or the download
        // bar's dislike view when that bar exists; either one removes the card from the adapter.
        if ((v == mCommonBoxView.getTvMisLike()) || (mComBoxDownload != null)
                && (mComBoxDownload.getTvMisLike() == v)) {
            DebugLogUtil.d(TAG, "点击[删除]");
            getAdapter().removeItem(getNewsBean(), getAdapterIndex());
        } else if ((mComBoxDownload != null)
                && (mComBoxDownload.getBtnAppPrivacy() == v)) {
            // The privacy and permission buttons open the item's URLs in the in-app browser with
            // fixed titles.
            BrowserActivity.start(getContext(), mCpuNativeCardItem.getAppPrivacyUrl(), "隐私协议");
        } else if ((mComBoxDownload != null)
                && (mComBoxDownload.getBtnAppPermission() == v)) {
            BrowserActivity.start(getContext(), mCpuNativeCardItem.getAppPermissionUrl(), "权限列表");
        } else if ((mComBoxDownload != null)
                && (mComBoxDownload.getBtnAppFunction() == v)) {
        }
    }

    @Override
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void initWidgetWithData(CpuNativeCardItem nrAd, int pos) {

        DebugLogUtil.d(TAG, "initWidgetWithData:" + nrAd.toString());

        //静态图片数据
        imageList = nrAd.getImageUrls();
        smallImageList = nrAd.getSmallImageUrls();
        if (null != titleView) {
            titleView.setText(nrAd.getTitle());
        }
        // The download bar is hidden on every bind and shown again only in the download-ad branch,
        // so a recycled holder never keeps it from an earlier item.
        if (null != mComBoxDownload) {
            mComBoxDownload.setVisibility(View.GONE);
        }
        if (null != mComBoxTop) {
            mComBoxTop.setAuthorText(nrAd.getAuthor());
        }

        // The type string picks the layout, compared ignoring case: news and image show the author
        // and the formatted update time, video shows the author and the play count, and any other
        // value is treated as an ad.
        String type = nrAd.getType();
        if (type.equalsIgnoreCase("news")) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime()), false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("image")) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime()), false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("video")) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(null, false, nrAd.getPlayCounts());
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else {//其他类型按广告展示
            // Ads get a fixed author text, the ad flag in setTextParams, and a visible dislike
            // view whose clicks come back to onClick.
            mCommonBoxView.setAuthorText("精选推荐");

            mCommonBoxView.setTextParams(null, true, 0);
            mCommonBoxView.setMisLikeVisibility(View.VISIBLE);
            mCommonBoxView.setChildViewClickListener(this);
            if (nrAd.isNeedDownloadApp()) {
                if (null != mComBoxDownload) {
                    mComBoxDownload.geTvAppName().setText(nrAd.getBrandName());
                    mComBoxDownload.getTvAppPublisher().setText(nrAd.getAppPublisher());
                    // The version is prefixed with V, so an app version of 2.1 shows as V2.1.
                    mComBoxDownload.getTvAppVersion().setText("V" + nrAd.getAppVersion());
                    mComBoxDownload.getTvMisLike().setOnClickListener(this);

                    mComBoxDownload.getBtnAppFunction().setOnClickListener(this);
                    mComBoxDownload.getBtnAppPermission().setOnClickListener(this);
                    mComBoxDownload.getBtnAppPrivacy().setOnClickListener(this);
                }
                int downProgress = nrAd.getAppDownProgress();
                AppDownStatus downloadStatus = nrAd.getAppDownStatus();
                DebugLogUtil.d(TAG, "downloadStatus:" + downloadStatus + ", downProgress:" + downProgress);
                // The button text reflects the status already stored on the item, so a rebound
                // card shows current progress before any new callback arrives.
                updateDownloadStatus(downloadStatus, downProgress);
                if (null != mComBoxDownload) {
                    mComBoxDownload.setVisibility(View.VISIBLE);
                }
                // In a download ad the download bar replaces the source bar; without a download
                // the source bar stays visible.
                mCommonBoxView.setVisibility(View.GONE);
            } else {
                mCommonBoxView.setVisibility(View.VISIBLE);
                if (null != mComBoxDownload) {
                    mComBoxDownload.setVisibility(View.GONE);
                }
            }
        }
        mCommonBoxView.setLabelText(nrAd.getLabel());
        // Replaces any earlier listener on this item; only onAdStatusChanged acts, and the other
        // callbacks are empty.
        nrAd.setStatusListener(new IBasicCPUData.CpuNativeStatusCB() {

            // 百度百青藤广告监听
            @Override
            public void onAdStatusChanged(String pkg, int progress) {
                // The status is read again from the item rather than taken from the progress
                // argument, and the identity check ignores callbacks once this holder shows a
                // different item.
                if (nrAd == mCpuNativeCardItem && null != mComBoxDownload) {
                    AppDownStatus downloadStatus = nrAd.getAppDownStatus();
                    int downProgress = nrAd.getAppDownProgress();
                    DebugLogUtil.d(TAG, nrAd.getTitle() + " " + "onAdStatusChanged s:" + pkg + ", progress:" + progress + ", downStatus:" + downloadStatus + ", downProgress:" + downProgress);
                    updateDownloadStatus(downloadStatus, downProgress);
                }
            }

            @Override
            public void onNotifyPerformance(String s) {

            }

            @Override
            public void onPermissionShow() {

            }

            @Override
            public void onPermissionClose() {

            }

            @Override
            public void onPrivacyClick() {

            }

            @Override
            public void onPrivacyLpClose() {

            }

            @Override
            public void onAdDownloadWindowShow() {

            }
        });

        // Only when logcat logging is on does tapping the source bar open a detail screen with the
        // item's video fields.
        if (DebugLogUtil.isLogcatEnable()) {
            mCommonBoxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoInfoActivity.start(mContext, nrAd.getTitle(),
                            nrAd.getThumbUrl(), nrAd.getVUrl(), nrAd.getClickUrl(),
                            nrAd.getPlayCounts(), nrAd.getDuration(),
                            nrAd.getCustomIntent());
                }
            });
        }
    }

    private void updateDownloadStatus(AppDownStatus downloadStatus, int downProgress) {
        if (mComBoxDownload != null) {
            // The button text comes from AppDownStatus.getBtnText for the given status and
            // progress; nothing happens when there is no download bar.
            String text = AppDownStatus.getBtnText(downloadStatus, downProgress);
            mComBoxDownload.getBtnDownload().setText(text);
        }
    }
}
