/*
 * Binds one ad-SDK native ad into a compact ad row with a title, an optional icon, an action
 * button, a close button and an ad-logo badge. fillAdData chooses the text, loads the images with
 * Glide and sets the first button label. It then attaches mOnStatusListener and hands the views
 * plus a view binder to registerViewForInteraction. Later download-status callbacks rewrite the
 * button text, and click and close callbacks are passed on to the inherited mAdViewEventListener.
 * destroy detaches the listener from the last bound ad.
 */
package hh.hh.hh.lflw.hh.infostream.ui.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.commonlib.ViewUtils;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.AdSdkNativeAd;
import hh.hh.hh.lflw.hh.infostream.entity.AppDownStatus;

import java.util.ArrayList;

/**
 * 弹幕广告View
 */
public class BarrageAdView extends AbsNativeAdView {

    static final String TAG = "BarrageAdView";

    private TextView mTvTitle;
    private TextView mBtnAction;
    private ImageView mIvIcon;
    private View mBtnClose;
    private ImageView mIvAdLogo;
    private View mThumbAdLogo;

    private AdSdkNativeAd mNativeAd;
    private String mTitle;

    public BarrageAdView(Context context) {
        super(context);

        inflate(context, R.layout.smart_info_barrage_ad_view, this);

        mTvTitle = findViewById(R.id.tvTitle);
        mBtnAction = findViewById(R.id.btnAction);
        mIvIcon = findViewById(R.id.icon);
        mBtnClose = findViewById(R.id.btnClose);
        mThumbAdLogo = findViewById(R.id.vgThumbAdLogo);
        mIvAdLogo = findViewById(R.id.ivAdLogo);

        View content = findViewById(R.id.content);
        // ARGB black with alpha 0x4D (77 of 255), so the background is about 30% opaque.
        int bgColor = 0x4D000000;
        ViewUtils.setGradientDrawable(content, Integer.MAX_VALUE, bgColor, 0, Color.WHITE);
    }

    public void fillAdData(BarrageAd barrageAd) {
        final AdSdkNativeAd nativeAd = barrageAd.nativeAd;

        DebugLogUtil.d(TAG, "fillAdData %s", nativeAd);

        mNativeAd = nativeAd;
        // The ad is linked to this view before any of its fields are read or any listener is set.
        nativeAd.setNativeAdView(this);

        String title = nativeAd.getTitle();
        String desc = nativeAd.getDesc();
        int lenTitle = CommonUtils.getTextLength(title);
        int lenDesc = CommonUtils.getTextLength(desc);
        // For example, a title of length 3 and a desc of length 12 show the desc. A title of
        // length 6 always stays, however long the desc is.
        String finalTxt = title;
        // title<=5 且desc更长时, 取desc的值显示
        if (lenTitle <= 5 && lenDesc > lenTitle) {
            finalTxt = desc;
        }
        // 长度超过20时截断
        if (CommonUtils.getTextLength(finalTxt) > 20) {
            finalTxt = finalTxt.substring(0, 20);
        }
        if (DebugLogUtil.isLogcatEnable()) {
            // In debug builds the text is prefixed with the ad id and the upcoming 1-based show
            // number; for example, id 7 with showCount 2 gives "7-3-" before the text.
            finalTxt = barrageAd.id + "-" + (barrageAd.showCount + 1) + "-" + finalTxt;
        }

        // mTitle is kept only so toString can report what this view shows.
        mTvTitle.setText(mTitle = finalTxt);

        // 可能会获取不到图片
        String iconUrl = nativeAd.getIconUrl();
        DebugLogUtil.d(TAG, "fillAdData iconUrl:" + iconUrl);
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(getContext()).load(iconUrl).into(mIvIcon);
        } else {
            mIvIcon.setVisibility(View.GONE);
        }

        boolean isAppDownload = nativeAd.isAppDownload();
        if (isAppDownload) {
            AppDownStatus downStatus = nativeAd.getAppDownStatus();
            int downProgress = nativeAd.getAppDownProgress();
            // The label is seeded from the ad's current download state, so the button is correct
            // before the first status callback arrives.
            updateDownloadStatus(downStatus, downProgress);
        } else {
            mBtnAction.setText("查看详情");
        }
        nativeAd.setNewsStatusListener(mOnStatusListener);


        ArrayList<View> clickViews = new ArrayList<>();
        ArrayList<View> creativeViews = new ArrayList<>();
        // Short-circuit evaluation means the config chain is only read for app-download ads. When
        // the confirm policy is on, the same four views go in creativeViews instead of clickViews,
        // and the SDK receives both lists separately.
        if (isAppDownload && InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy()) {
            creativeViews.add(this);
            creativeViews.add(mTvTitle);
            creativeViews.add(mIvIcon);
            creativeViews.add(mBtnAction);
        } else {
            clickViews.add(this);
            clickViews.add(mTvTitle);
            clickViews.add(mIvIcon);
            clickViews.add(mBtnAction);
        }

        // The binder tells the SDK which ids in this layout hold the icon, the close (dislike)
        // button, the title, the action button and the logo container.
        JJAdNativeBaseViewBinder viewBinder = new JJAdNativeBaseViewBinder.Builder(R.layout.smart_info_barrage_ad_view)
                .mainImageId(mIvIcon.getId())
                .dislikeId(mBtnClose.getId())
                .titleId(mTvTitle.getId())
                .callToActionId(mBtnAction.getId())
                .logoLayoutId(R.id.vgThumbAdLogo)
                .build();
        String adLogoUrl = nativeAd.getAdLogo();
        DebugLogUtil.d(TAG, "fillAdData adLogoUrl:" + adLogoUrl);
        if (!TextUtils.isEmpty(adLogoUrl)) {
            mThumbAdLogo.setVisibility(VISIBLE);
            Glide.with(getContext())
                    .load(adLogoUrl)
                    .into(mIvAdLogo);
        } else {
            mThumbAdLogo.setVisibility(GONE);
        }

        // The cast requires this view to have been created with an Activity context; any other
        // Context throws ClassCastException here.
        nativeAd.registerViewForInteraction((Activity)getContext(), this, clickViews, creativeViews, viewBinder);
    }

    @Override
    public void destroy() {
        // mNativeAd is null if fillAdData was never called. Only the status listener is detached
        // here.
        if (null != mNativeAd) {
            mNativeAd.setNewsStatusListener(null);
        }
    }

    private void updateDownloadStatus(AppDownStatus downStatus, int downProgress) {
        mBtnAction.setText(AppDownStatus.getBtnText(downStatus, downProgress));
    }

    /**
     * Runs on callbacks from whichever ad was last bound in fillAdData. Click and close events are
     * only forwarded when the base class has an event listener set.
     */
    private final AdSdkNativeAd.OnNewsStatusListener mOnStatusListener = new AdSdkNativeAd.OnNewsStatusListener() {
        @Override
        public void onAppDownloadStatusChanged(@NonNull AdSdkNativeAd baseNews, @Nullable String pkg,
                                               AppDownStatus downStatus, int progress) {
            DebugLogUtil.d(TAG, "onAppDownloadStatusChanged " + pkg + ", downStatus:" + downStatus + ", progress:" + progress);
            updateDownloadStatus(downStatus, progress);
        }

        @Override
        public void onAdClick(AdSdkNativeAd baseNews) {
            DebugLogUtil.d(TAG, "onAdClick " + baseNews);
            if (null != mAdViewEventListener) {
                mAdViewEventListener.onAdClick();
            }
        }

        @Override
        public void onClickRemoved() {
            super.onClickRemoved();
            if (null != mAdViewEventListener) {
                mAdViewEventListener.onClickRemoved();
            }
        }
    };

    @Override
    public String toString() {
        return "BarrageAdView{" +
                "mTitle='" + mTitle + '\'' +
                '}';
    }
}
