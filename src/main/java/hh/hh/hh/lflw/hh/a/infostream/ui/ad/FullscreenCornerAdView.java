/*
 * Small corner advertisement view that binds one native ad into a rounded thumbnail, a title, an
 * action button and a close button. The constructor inflates the layout and caches its children.
 * fillAdData then fills those children, decides which views the ad SDK treats as click or creative
 * areas, and registers the view for interaction. While an ad is bound, mOnStatusListener keeps the
 * action button text in step with download progress and passes click and removal events to the
 * inherited mAdViewEventListener. destroy detaches that listener.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.ad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.videoplayer.widget.RoundFrameLayout;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.AdSdkNativeAd;
import hh.hh.hh.lflw.hh.a.infostream.entity.AppDownStatus;
import hh.hh.hh.lflw.hh.a.infostream.widget.ViewUtils;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.ArrayList;

/**
 * 底部小广告
 */
public class FullscreenCornerAdView extends AbsNativeAdView {
    static final String TAG = "FullscreenCornerAdView";

    public static final int AD_WIDTH_DP = 78;
    private TextView mTvTitle;
    private ImageView mIvThumb;
    private TextView mBtnAction;
    private View mBtnClose;
    private ImageView mIvNewsAdLogo;
    private View mVgThumbAdLogo;
    private RoundFrameLayout mVgThumb;
    private AdSdkNativeAd mNativeAd;

    public FullscreenCornerAdView(Context context) {
        this(context, null);
    }

    public FullscreenCornerAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullscreenCornerAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here. The 5dp padding is set before inflating, and each id
     * looked up below must exist in the layout, since mVgThumb is used straight away.
     */
    public FullscreenCornerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        int padding = ViewUtils.dip2px(context, 5);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.smart_info_fullscreen_bottom_corner_ad, this);
        mTvTitle = findViewById(R.id.tvTitle);
        mBtnAction = findViewById(R.id.btnAction);
        mIvThumb = findViewById(R.id.ivThumb);
        mBtnClose = findViewById(R.id.btnClose);
        mVgThumbAdLogo = findViewById(R.id.vgThumbAdLogo);
        mIvNewsAdLogo = findViewById(R.id.ivAdLogo);
        mVgThumb = findViewById(R.id.vgThumb);
        mVgThumb.setCornerRadius(4);
    }

    /**
     * Binds only the first ad: once mNativeAd is set, later calls return at once. destroy does not
     * clear it, so another ad needs a fresh view. getContext() must be an Activity, because it is
     * cast for registerViewForInteraction at the end.
     */
    public void fillAdData(AdSdkNativeAd nativeAd) {
        if (mNativeAd != null) {
            return;
        }
        mNativeAd = nativeAd;
        nativeAd.setNativeAdView(this);
        // 设置广告数据
        String imageUrl = CommonUtils.getListIndex(nativeAd.getImageUrlList(), 0);
        DebugLogUtil.d(TAG, "fillAdData imageUrl:" + imageUrl);
        // With no first image URL, the whole rounded thumbnail frame is hidden instead of being
        // left empty.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(PrireRaStream.getAppCtx()).load(imageUrl)
                    .into(mIvThumb);
        } else {
            mVgThumb.setVisibility(GONE);
        }

        String title = nativeAd.getTitle();
        String desc = nativeAd.getDesc();
        int lenTitle = CommonUtils.getTextLength(title);
        int lenDesc = CommonUtils.getTextLength(desc);
        // The description replaces the title only when the title has 5 or fewer characters, as
        // getTextLength counts them, and the description is longer. Example: a 4-character title
        // with a 21-character description shows the description. A 12-character title is always
        // kept, and so is a short title with a shorter or zero-length description.
        title = (lenTitle > 5 || lenDesc <= lenTitle) ? title : desc;
        mTvTitle.setText(title);

        boolean isAppDownload = nativeAd.isAppDownload();
        // Download ads start with a button text built from their current status and progress;
        // other ads get a fixed details label.
        if (isAppDownload) {
            AppDownStatus downStatus = nativeAd.getAppDownStatus();
            int downProgress = nativeAd.getAppDownProgress();
            updateDownloadStatus(downStatus, downProgress);
        } else {
            mBtnAction.setText("查看详情");
        }

        // Set before registration, so later download status changes rewrite mBtnAction through
        // updateDownloadStatus.
        nativeAd.setNewsStatusListener(mOnStatusListener);

        ArrayList<View> clickViews = new ArrayList<>();
        ArrayList<View> creativeViews = new ArrayList<>();

        // When the server config turns on the download-confirm policy for a download ad, the same
        // four views go to creativeViews instead of clickViews, and the other list stays empty.
        // The config chain is read without null checks, so the config response must already be
        // loaded.
        if (isAppDownload && InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy()) {
            creativeViews.add(this);
            creativeViews.add(mTvTitle);
            creativeViews.add(mVgThumb);
            creativeViews.add(mBtnAction);
        } else {
            clickViews.add(this);
            clickViews.add(mTvTitle);
            clickViews.add(mVgThumb);
            clickViews.add(mBtnAction);
        }

        // Ids handed to the SDK must match children of the inflated layout; mBtnClose is named as
        // the dislike view.
        JJAdNativeBaseViewBinder viewBinder = new JJAdNativeBaseViewBinder
                .Builder(R.layout.smart_info_fullscreen_bottom_corner_ad)
                .mainImageId(mIvThumb.getId())
                .dislikeId(mBtnClose.getId())
                .titleId(mTvTitle.getId())
                .callToActionId(mBtnAction.getId())
                .logoLayoutId(R.id.vgThumbAdLogo)
                .build();

        // 设置广告logo
        String adLogoUrl = nativeAd.getAdLogo();
        // The logo frame is shown only when the ad supplies a logo URL.
        if (!TextUtils.isEmpty(adLogoUrl)) {
            mVgThumbAdLogo.setVisibility(VISIBLE);
            Glide.with(getContext()).load(adLogoUrl).into(mIvNewsAdLogo);
        } else {
            mVgThumbAdLogo.setVisibility(GONE);
        }

        nativeAd.registerViewForInteraction((android.app.Activity) getContext(), this, clickViews, creativeViews, viewBinder);
    }

    /**
     * Only detaches the status listener; the filled views and mNativeAd stay as they are.
     */
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.setNewsStatusListener(null);
        }
    }

    private void updateDownloadStatus(AppDownStatus downStatus, int downProgress) {
        mBtnAction.setText(AppDownStatus.getBtnText(downStatus, downProgress));
    }

    /**
     * Bridges SDK callbacks into this view: download changes update the button text, while clicks
     * and removal are passed on to mAdViewEventListener when one is set.
     */
    private final AdSdkNativeAd.OnNewsStatusListener mOnStatusListener = new AdSdkNativeAd.OnNewsStatusListener() {
        @Override
        public void onAppDownloadStatusChanged(@NonNull AdSdkNativeAd baseNews, @Nullable String pkg, AppDownStatus downStatus, int progress) {
            DebugLogUtil.d(TAG, "onAppDownloadStatusChanged " + pkg + ", downStatus:" + downStatus + ", progress:" + progress);
            updateDownloadStatus(downStatus, progress);
        }

        @Override
        public void onAdClick(AdSdkNativeAd baseNews) {
            DebugLogUtil.d(TAG, "onAdClick " + baseNews);
            if (mAdViewEventListener != null) {
                mAdViewEventListener.onAdClick();
            }
        }

        @Override
        public void onClickRemoved() {
            DebugLogUtil.d(TAG, "onClickRemoved ");
            // Runs the base OnNewsStatusListener handling first, then notifies the outer listener.
            super.onClickRemoved();
            if (mAdViewEventListener != null) {
                mAdViewEventListener.onClickRemoved();
            }
        }
    };
}
