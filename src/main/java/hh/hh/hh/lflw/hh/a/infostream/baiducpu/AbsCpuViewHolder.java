/*
 * Binds one Baidu CPU feed item to a card's title, author avatars, info box and optional
 * app-download box, and handles its clicks and SDK download status. setNewsBean is the entry
 * point: it casts the item, fills the avatars, delegates to initWidgetWithData, reports the
 * impression and colors the title by read state. initWidgetWithData picks the info-box layout from
 * the item type. For download items it swaps the common box for the download box and registers an
 * SDK status listener that rewrites the download button text. onViewRecycled detaches that
 * listener and clears mCpuNativeCardItem, which the listener compares against to ignore callbacks
 * after rebinding.
 */
package hh.hh.hh.lflw.hh.a.infostream.baiducpu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.a.infostream.activity.VideoInfoActivity;
import hh.hh.hh.lflw.hh.a.infostream.browser.BrowserActivity;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.AppDownStatus;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.a.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemBaseViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.ComBoxDownload;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.ComBoxTop;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.ComBoxView;
import hh.hh.hh.lflw.hh.a.infostream.widget.AvatarImageView;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.List;

public abstract class AbsCpuViewHolder extends CardsItemBaseViewHolder {
    public static final String TAG = "AbsCpuViewHolder";

    protected TextView titleView;
    protected Context mCtx;
    protected List<String> imageList;
    protected List<String> smallImageList;

    /**
     * Looked up in the constructor and used without null checks, so every layout bound to this
     * holder has to contain R.id.comBox.
     */
    @NonNull
    protected ComBoxView mCommonBoxView;

    /**
     * Optional sub-views: the top box is checked for null before each use and so is the download
     * box, so a layout may omit either one.
     */
    @Nullable
    protected ComBoxTop mComBoxTop;
    protected ComBoxDownload mComBoxDownload;

    /**
     * Item currently bound; the status listener compares against it so that callbacks for an item
     * this holder no longer shows are dropped.
     */
    protected CpuNativeCardItem mCpuNativeCardItem;
    protected boolean mDarkMode;

    public AbsCpuViewHolder(Context context, View itemView, BitmapDisplayManager listImageLoader,
                            boolean darkMode, PrireRaPage parent) {
        super(context, itemView, listImageLoader, darkMode, parent);
        mCtx = itemView.getContext();
        mDarkMode = darkMode;
        titleView = (TextView) itemView.findViewById(R.id.textView);
        mComBoxDownload = itemView.findViewById(R.id.download_container);
        mCommonBoxView = itemView.findViewById(R.id.comBox);
        mComBoxTop = itemView.findViewById(R.id.comBoxTop);
    }

    @Override
    public void setViewTextSize(PrireRaWidgetParams textSize) {
        super.setViewTextSize(textSize);
        CommonUtils.setTextSize(titleView, textSize.getTextSizeTitle());
        mCommonBoxView.setTextSize(textSize.getTextSizeLabel());
    }

    @Override
    public void setNewsBean(NewsCardItem news, int position) {
        super.setNewsBean(news, position);
        // The adapter has to bind only CpuNativeCardItem instances here; any other NewsCardItem
        // type throws ClassCastException on this cast.
        CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) news;
        mCpuNativeCardItem = cpuNativeCardItem;

        String iconUrl = cpuNativeCardItem.getIconUrl();
        AvatarImageView ivAvatar;
        ivAvatar = mComBoxTop != null ? mComBoxTop.getIvAuthorIcon() : null;
        if (ivAvatar != null) {
            // Ads and items without an icon URL hide the avatar. Otherwise the default bitmap is
            // displayed first, then the new path and a fixed square size of mAvatarIconSize are
            // applied.
            if (cpuNativeCardItem.isAd() || TextUtils.isEmpty(iconUrl)) {
                ivAvatar.setVisibility(View.GONE);
            } else {
                ivAvatar.displayDefaultBitmap();
                ivAvatar.setImagePath(iconUrl);
                ivAvatar.setFixdWidth(mAvatarIconSize);
                ivAvatar.setFixdHeight(mAvatarIconSize);
                ivAvatar.setVisibility(View.VISIBLE);
            }
        }

        // Same rule for the avatar inside the common box, whose icon view may be absent from the
        // layout.
        ivAvatar = mCommonBoxView.getIvAuthorIcon();
        if (ivAvatar != null) {
            if (cpuNativeCardItem.isAd() || TextUtils.isEmpty(iconUrl)) {
                ivAvatar.setVisibility(View.GONE);
            } else {
                ivAvatar.displayDefaultBitmap();
                ivAvatar.setImagePath(iconUrl);
                ivAvatar.setFixdWidth(mAvatarIconSize);
                ivAvatar.setFixdHeight(mAvatarIconSize);
                ivAvatar.setVisibility(View.VISIBLE);
            }
        }

        initWidgetWithData(cpuNativeCardItem, position);

        // 监听广告展示
        cpuNativeCardItem.onImpression(itemView);

        // Both branches are needed because a recycled view may still carry the other read state's
        // color from its previous item.
        if(cpuNativeCardItem.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, titleView, mDarkMode);
        }
        else {
            DarkModeHelper.setNoReadTextColor(mContext, titleView, mDarkMode);
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();

        DebugLogUtil.d(TAG, "onViewRecycled:" + mCpuNativeCardItem.toString());

        // Detaching the listener and dropping the reference keeps SDK status callbacks from
        // reaching this holder after recycling; the next setNewsBean sets both again.
        mCpuNativeCardItem.setStatusListener(null);
        mCpuNativeCardItem = null;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        ComBoxTop comBoxTop = mComBoxTop;

        AvatarImageView ivAvatar;
        ivAvatar = comBoxTop != null ? comBoxTop.getIvAuthorIcon() : null;
        // Only avatars that hold a non-empty image path are handed to the image loader.
        if (ivAvatar != null && !TextUtils.isEmpty(ivAvatar.getImagePath())) {
            imageViews.add(ivAvatar);
        }

        ivAvatar = mCommonBoxView.getIvAuthorIcon();
        if (ivAvatar != null && !TextUtils.isEmpty(ivAvatar.getImagePath())) {
            imageViews.add(ivAvatar);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The dislike control can sit in the common box or in the download box; either one removes
        // the bound item at its current adapter position.
        if (v == mCommonBoxView.getTvMisLike()
                || (mComBoxDownload != null && mComBoxDownload.getTvMisLike() == v)) {
            DebugLogUtil.d(TAG, "点击[删除]");
            getAdapter().removeItem(getNewsBean(), getAdapterIndex());
        } else if (mComBoxDownload != null && mComBoxDownload.getBtnAppPrivacy() == v) {
            // Privacy and permission buttons open the item's matching URL in the in-app browser,
            // with Chinese titles for privacy agreement and permission list.
            BrowserActivity.start(getContext(), mCpuNativeCardItem.getAppPrivacyUrl(), "隐私协议");
        } else if (mComBoxDownload != null && mComBoxDownload.getBtnAppPermission() == v) {
            BrowserActivity.start(getContext(), mCpuNativeCardItem.getAppPermissionUrl(), "权限列表");
        } else if (mComBoxDownload != null && mComBoxDownload.getBtnAppFunction() == v) {
        }
    }

    @Override
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    public void initWidgetWithData(CpuNativeCardItem nrAd, final int position) {
        DebugLogUtil.d(TAG, "initWidgetWithData:" + nrAd.toString());

        imageList = nrAd.getImageUrls();
        smallImageList = nrAd.getSmallImageUrls();

        if (titleView != null) {
            titleView.setText(nrAd.getTitle());
        }

        // Hidden up front so a recycled holder does not keep a previous download item's box; only
        // the download branch below shows it again.
        if (mComBoxDownload != null) {
            mComBoxDownload.setVisibility(View.GONE);
        }

        ComBoxTop comBoxTop = mComBoxTop;
        if (comBoxTop != null) {
            comBoxTop.setAuthorText(nrAd.getAuthor());
        }

        // Type matching ignores case, so VIDEO matches too. News and image show author and
        // formatted update time, video shows the play count instead of a date, and any other type
        // gets a fixed recommended-author label, a true second argument to setTextParams and a
        // visible dislike control wired to this holder.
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
        } else {
            mCommonBoxView.setAuthorText("精选推荐");
            mCommonBoxView.setTextParams(null, true, 0);
            mCommonBoxView.setMisLikeVisibility(View.VISIBLE);
            mCommonBoxView.setChildViewClickListener(this);

            // Download items fill app name, publisher and version (version 1.2 shows as V1.2).
            // They register this holder on the four buttons so onClick can dispatch them, set the
            // button text from the current status, then show the download box in place of the
            // common box.
            if (nrAd.isNeedDownloadApp()) {
                if (mComBoxDownload != null) {
                    mComBoxDownload.geTvAppName().setText(nrAd.getBrandName());
                    mComBoxDownload.getTvAppPublisher().setText(nrAd.getAppPublisher());
                    mComBoxDownload.getTvAppVersion().setText("V" + nrAd.getAppVersion());

                    mComBoxDownload.getTvMisLike().setOnClickListener(this);
                    mComBoxDownload.getBtnAppFunction().setOnClickListener(this);
                    mComBoxDownload.getBtnAppPermission().setOnClickListener(this);
                    mComBoxDownload.getBtnAppPrivacy().setOnClickListener(this);
                }

                int downProgress = nrAd.getAppDownProgress();
                AppDownStatus downStatus = nrAd.getAppDownStatus();
                DebugLogUtil.d(TAG, "downloadStatus:" + downStatus + ", downProgress:" + downProgress);
                updateDownloadStatus(downStatus, downProgress);

                if (mComBoxDownload != null) {
                    mComBoxDownload.setVisibility(View.VISIBLE);
                }
                mCommonBoxView.setVisibility(View.GONE);
            } else {
                // Items without an app download keep the common box and hide the download box.
                mCommonBoxView.setVisibility(View.VISIBLE);
                if (mComBoxDownload != null) {
                    mComBoxDownload.setVisibility(View.GONE);
                }
            }
        }
        // Runs for every type, after the branch above.
        mCommonBoxView.setLabelText(nrAd.getLabel());

        // A new listener is attached on each bind. It acts only while nrAd is still the bound item
        // and a download box exists, and it reads status and progress from the item rather than
        // from the callback arguments.
        nrAd.setStatusListener(new IBasicCPUData.CpuNativeStatusCB() {
            @Override
            public void onAdStatusChanged(String s, int progress) {
                if (nrAd == mCpuNativeCardItem && mComBoxDownload != null) {
                    AppDownStatus downStatus = nrAd.getAppDownStatus();
                    int downProgress = nrAd.getAppDownProgress();
                    DebugLogUtil.d(TAG, nrAd.getTitle() + " onAdStatusChanged s:" + s + ", progress:" + progress
                            + ", downStatus:" + downStatus + ", downProgress:" + downProgress);
                    updateDownloadStatus(downStatus, downProgress);
                }
            }

            @Override
            public void onAdDownloadWindowShow() {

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
            public void onNotifyPerformance(String s) {

            }
        });

        // Only when logcat logging is on: tapping the common box opens a details screen built from
        // the item's video fields.
        if (DebugLogUtil.isLogcatEnable()) {
            mCommonBoxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoInfoActivity.start(mContext, nrAd.getTitle(), nrAd.getThumbUrl(), nrAd.getVUrl(), nrAd.getClickUrl(),
                            nrAd.getPlayCounts(), nrAd.getDuration(), nrAd.getCustomIntent());
                }
            });
        }
    }

    private void updateDownloadStatus(AppDownStatus downStatus, int downProgress) {
        if (mComBoxDownload != null) {
            // The label comes from AppDownStatus.getBtnText for the status and progress; without a
            // download box nothing is updated.
            mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(downStatus, downProgress));
        }

    }
}
