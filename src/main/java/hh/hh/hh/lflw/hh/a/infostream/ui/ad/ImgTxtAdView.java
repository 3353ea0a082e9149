/*
 * Image-and-text list advertisement view: a rounded thumbnail beside a title, with either a plain
 * info row or an app-download panel beneath it. fillAdData binds one native ad, picks the title
 * text, and switches between the two bottom rows depending on whether the ad is an app download.
 * It then registers click, creative and dislike views with the ad SDK. For download ads, the view
 * also handles taps on the panel's privacy, function and permission buttons by opening their URLs
 * in BrowserActivity. mOnStatusListener keeps the download button text current and forwards click
 * and removal events, and destroy detaches it.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.ad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.videoplayer.widget.RoundFrameLayout;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.browser.BrowserActivity;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.AdSdkNativeAd;
import hh.hh.hh.lflw.hh.a.infostream.entity.AppDownStatus;
import hh.hh.hh.lflw.hh.a.infostream.entity.TextSize;
import hh.hh.hh.lflw.hh.a.infostream.newscard.combox.ComBoxDownload2;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.ArrayList;

/**
 * 图文广告
 */
public class ImgTxtAdView extends AbsNativeAdView implements View.OnClickListener {
    static final String TAG = "LeftImgRightTxtView";

    private ImageView mIvThumb;
    private TextView mTvTitle;
    private View mTitleSpace;
    private ImageView mIvNewsAdLogo;
    private View mVgThumbAdLogo;
    private RoundFrameLayout mVgThumb;

    private View mComBoxView;
    private TextView mComBoxAuthor;
    private View mComBoxMisLike;
    protected ComBoxDownload2 mComBoxDownload;

    private AdSdkNativeAd mNativeAd;

    /**
     * Only a Context constructor exists, so this view is built in code rather than from XML. The
     * children are cached once here, and fillAdData and onClick rely on each of them being present
     * in the inflated layout.
     */
    public ImgTxtAdView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.smart_info_native_ad_left_img_right_txt, this);

        mTvTitle = findViewById(R.id.tvTitle);
        mTitleSpace = findViewById(R.id.titleSpace);
        mVgThumb = findViewById(R.id.vgThumb);
        mIvThumb = findViewById(R.id.ivThumb);
        mVgThumbAdLogo = findViewById(R.id.vgThumbAdLogo);
        mIvNewsAdLogo = findViewById(R.id.ivAdLogo);

        mComBoxView = findViewById(R.id.comBox);
        mComBoxAuthor = findViewById(R.id.comBoxAuthor);
        mComBoxMisLike = findViewById(R.id.comBoxMisLike);
        mComBoxDownload = findViewById(R.id.comBoxDownload);

        mVgThumb.setCornerRadius(8);
        mVgThumb.setRoundShapeEnable(true);
    }

    /**
     * Applies the title size to the headline and the comBox size to the info-row author text; the
     * download panel's texts are not resized here.
     */
    public void setTextSize(TextSize title, TextSize comBox) {
        CommonUtils.setTextSize(mTvTitle, title);
        CommonUtils.setTextSize(mComBoxAuthor, comBox);
    }

    @Override
    public void onClick(View v) {
        // Reached only for download ads, because fillAdData sets this listener on the three panel
        // buttons in that branch alone. Each button opens the matching URL from the bound ad in
        // BrowserActivity, with a fixed page title.
        if (v == mComBoxDownload.getBtnAppPrivacy()) {
            BrowserActivity.start(getContext(), mNativeAd.getAppPrivacyUrl(), "隐私协议");
        } else if (v == mComBoxDownload.getBtnAppFunction()) {
            BrowserActivity.start(getContext(), mNativeAd.getAppFunctionUrl(), "产品功能");
        } else if (v == mComBoxDownload.getBtnAppPermission()) {
            BrowserActivity.start(getContext(), mNativeAd.getAppPermissionUrl(), "权限列表");
        }
    }

    /**
     * Binds just the first ad and ignores later calls; mNativeAd stays set even after destroy.
     * getContext() must be an Activity for the cast at the end.
     */
    public void fillAdData(AdSdkNativeAd nativeAd) {
        if (mNativeAd != null) {
            return;
        }
        DebugLogUtil.d(TAG, "fillAdData %s", nativeAd);

        mNativeAd = nativeAd;
        nativeAd.setNativeAdView(this);

        // 设置广告数据
        String imageUrl = CommonUtils.getListIndex(nativeAd.getImageUrlList(), 0);
        DebugLogUtil.d(TAG, "fillAdData imageUrl:" + imageUrl);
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
        // The description replaces the title only when the title has 5 or fewer characters and the
        // description is longer. For example, a 3-character title with a 20-character description
        // shows the description. A zero-length description always keeps the title.
        title = (lenTitle > 5 || lenDesc <= lenTitle) ? title : desc;
        mTvTitle.setText(title);

        boolean isAppDownload = nativeAd.isAppDownload();
        // Download ads show the download panel with app name, version and publisher, and hide the
        // plain info row and the title spacer. Other ads do the reverse and label the info row
        // with a fixed recommendation text.
        if (isAppDownload) {
            AppDownStatus downStatus = nativeAd.getAppDownStatus();
            int downProgress = nativeAd.getAppDownProgress();
            updateDownloadStatus(downStatus, downProgress);

            // appDownload
            mComBoxDownload.setVisibility(VISIBLE);
            mComBoxDownload.geTvAppName().setText(nativeAd.getAppNameOrBrandName());
            // The version is shown with a "V" prefix, so an app version of 2.1 appears as V2.1.
            mComBoxDownload.getTvAppVersion().setText("V" + nativeAd.getAppVersion());
            mComBoxDownload.getTvAppPublisher().setText(nativeAd.getAppPublisher());
            mComBoxDownload.getBtnAppFunction().setOnClickListener(this);
            mComBoxDownload.getBtnAppPermission().setOnClickListener(this);
            mComBoxDownload.getBtnAppPrivacy().setOnClickListener(this);

            // comBox
            mComBoxView.setVisibility(GONE);
            mTitleSpace.setVisibility(GONE);
        } else {
            mComBoxDownload.setVisibility(GONE);

            mComBoxView.setVisibility(VISIBLE);
            mTitleSpace.setVisibility(VISIBLE);
            mComBoxAuthor.setText("精选推荐");
        }

        nativeAd.setNewsStatusListener(mOnStatusListener);

        ArrayList<View> clickViews = new ArrayList<>();
        ArrayList<View> creativeViews = new ArrayList<>();

        // The same five views go to creativeViews when the confirm policy is on for a download ad,
        // and to clickViews otherwise. The download panel's name and button are added even for
        // non-download ads, where the panel is hidden.
        if (isAppDownload && InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy()) {
            creativeViews.add(this);
            creativeViews.add(mTvTitle);
            creativeViews.add(mVgThumb);
            creativeViews.add(mComBoxDownload.geTvAppName());
            creativeViews.add(mComBoxDownload.getBtnDownload());
        } else {
            clickViews.add(this);
            clickViews.add(mTvTitle);
            clickViews.add(mVgThumb);
            clickViews.add(mComBoxDownload.geTvAppName());
            clickViews.add(mComBoxDownload.getBtnDownload());
        }

        // The dislike id follows the visible row: the download panel's mislike button for download
        // ads, and the info row's button otherwise. The call-to-action is the panel's download
        // button in both cases.
        JJAdNativeBaseViewBinder viewBinder = new JJAdNativeBaseViewBinder
                .Builder(R.layout.smart_info_native_ad_left_img_right_txt)
                .mainImageId(R.id.ivThumb)
                .dislikeId(isAppDownload ? mComBoxDownload.getBtnMisLike().getId() : mComBoxMisLike.getId())
                .titleId(R.id.tvTitle)
                .callToActionId(mComBoxDownload.getBtnDownload().getId())
                .logoLayoutId(R.id.vgThumbAdLogo)
                .build();

        // 设置广告logo
        String adLogoUrl = nativeAd.getAdLogo();
        DebugLogUtil.d(TAG, "fillAdData adLogoUrl:" + adLogoUrl);
        // The logo frame is shown only when the ad supplies a logo URL.
        if (!TextUtils.isEmpty(adLogoUrl)) {
            mVgThumbAdLogo.setVisibility(VISIBLE);
            Glide.with(getContext()).load(adLogoUrl).into(mIvNewsAdLogo);
        } else {
            mVgThumbAdLogo.setVisibility(GONE);
        }

        nativeAd.registerViewForInteraction((Activity) getContext(), this, clickViews, creativeViews, viewBinder);
    }

    /**
     * Only detaches the status listener, so later SDK callbacks stop updating this view; mNativeAd
     * and the filled views are left in place.
     */
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.setNewsStatusListener(null);
        }
    }

    /**
     * Writes the status text onto the panel's download button, which the binder also names as the
     * call-to-action view.
     */
    private void updateDownloadStatus(AppDownStatus downStatus, int downProgress) {
        mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(downStatus, downProgress));
    }

    /**
     * Bridges SDK callbacks: download changes rewrite the download button text, and clicks and
     * removal go to mAdViewEventListener when one is set.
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
            // Unlike a handler that first runs the base onClickRemoved, this one only logs and
            // notifies the outer listener.
            DebugLogUtil.d(TAG, "onClickRemoved");
            if (mAdViewEventListener != null) {
                mAdViewEventListener.onClickRemoved();
            }
        }
    };
}
