/*
 * Shows one native ad as a compact barrage-style item. The constructor inflates the layout and
 * styles the content background. fillAdData binds the title, icon, action text and ad logo from
 * the ad, then registers this view and its children with the ad for interaction. A status listener
 * held in a field keeps the action button text in step with download progress and forwards clicks
 * and close events to mAdViewEventListener. destroy only detaches that listener.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.ad;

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

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.AdSdkNativeAd;
import hh.hh.hh.lflw.hh.a.infostream.entity.AppDownStatus;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.ArrayList;

public class BarrageAdView extends AbsNativeAdView {
    static final String TAG = "BarrageAdView";
    private AdSdkNativeAd mNativeAd;
    private TextView mTvTitle;
    private ImageView mIvIcon;
    private TextView mBtnAction;
    private View mBtnClose;
    private String mTitle;
    private View mThumbAdLogo;
    private ImageView mIvAdLogo;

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

        ViewUtils.setGradientDrawable(content,Integer.MAX_VALUE,0x4D000000,0,Color.WHITE);
    }

    //广告内容填充
    public void fillAdData(BarrageAd barrageAd) {
        // The ad is stored and linked to this view before anything is bound; destroy later uses
        // mNativeAd to detach the listener.
        AdSdkNativeAd nativeAd = barrageAd.nativeAd;
        DebugLogUtil.d(TAG, "fillAdData %s", nativeAd);
        mNativeAd = nativeAd;
        nativeAd.setNativeAdView(this);

        //设置标题
        String title = nativeAd.getTitle();
        String desc = nativeAd.getDesc();
        int lenTitle = CommonUtils.getTextLength(title);
        int lenDesc = CommonUtils.getTextLength(desc);
        String finalTxt = title;
        // A short title gives way to a longer description. For example, a title of length 4 with a
        // description of length 12 shows the description, while a title of length 6 is kept even
        // if the description is longer.
        if (lenTitle <= 5 && lenDesc > lenTitle) {
            finalTxt = desc;
        }
        // Text longer than 20 by getTextLength is cut to its first 20 chars.
        if (CommonUtils.getTextLength(finalTxt) > 20) {
            finalTxt = finalTxt.substring(0, 20);
        }

        // With logcat on, the text gets the barrage id and the 1-based show number in front. For
        // example, id 7 with showCount 1 gives "7-2-" before the text.
        if (DebugLogUtil.isLogcatEnable()) {
            finalTxt = barrageAd.id + "-" + (barrageAd.showCount+1) + "-" + finalTxt;
        }

        // mTitle keeps the final text; it is read only by toString.
        mTvTitle.setText(mTitle = finalTxt);

        //设置icon
        String iconUrl = nativeAd.getIconUrl();
        DebugLogUtil.d(TAG, "fillAdData iconUrl:" + iconUrl);
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(getContext()).load(iconUrl).into(mIvIcon);
        }
        else {
            mIvIcon.setVisibility(GONE);
        }

        //设置动作按钮
        boolean isAppDownload = nativeAd.isAppDownload();
        // Download ads show text for their current state and progress; other ads get a fixed
        // label.
        if (isAppDownload) {
            AppDownStatus downStatus = nativeAd.getAppDownStatus();
            int downProgress = nativeAd.getAppDownProgress();
            updateDownloadStatus(downStatus, downProgress);

        }
        else {
            mBtnAction.setText("查看详情");
        }

        // The listener is set after the first text, so later status changes overwrite the button
        // text.
        nativeAd.setNewsStatusListener(mOnStatusListener);

        //注册广告事件
        ArrayList<View> clickViews = new ArrayList<>();
        ArrayList<View> creativeViews = new ArrayList<>();
        // With the download-confirm policy on for a download ad, the four views are passed as
        // creative views instead of click views. The config chain is read without null checks, so
        // the config must already be loaded.
        if (isAppDownload && InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy()) {
            creativeViews.add(this);
            creativeViews.add(mTvTitle);
            creativeViews.add(mIvIcon);
            creativeViews.add(mBtnAction);
        }
        else {
            clickViews.add(this);
            clickViews.add(mTvTitle);
            clickViews.add(mIvIcon);
            clickViews.add(mBtnAction);
        }

        // The binder maps the ad's slots to this layout's ids: the icon as main image, the close
        // button as dislike, the title, the action button and the logo container.
        JJAdNativeBaseViewBinder viewBinder = new JJAdNativeBaseViewBinder.Builder(R.layout.smart_info_barrage_ad_view)
            .mainImageId(mIvIcon.getId())
            .dislikeId(mBtnClose.getId())
            .titleId(mTvTitle.getId())
            .callToActionId(mBtnAction.getId())
            .logoLayoutId(R.id.vgThumbAdLogo)
            .build();

        String adLogoUrl = nativeAd.getAdLogo();
        DebugLogUtil.d(TAG, "fillAdData adLogoUrl:" + adLogoUrl);
        // The logo container is shown only when a logo URL exists.
        if (!TextUtils.isEmpty(adLogoUrl)) {
            mThumbAdLogo.setVisibility(VISIBLE);
            Glide.with(getContext()).load(adLogoUrl).into(mIvAdLogo);
        }
        else {
            mThumbAdLogo.setVisibility(GONE);
        }

        // The cast needs this view's context to be an Activity, or it throws.
        nativeAd.registerViewForInteraction((Activity)getContext(), this,
            clickViews, creativeViews, viewBinder);

    }

    /**
     * Only the status listener is detached; the view stays registered with the ad.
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
     * One listener instance per view, reused across fillAdData calls.
     */
    private final AdSdkNativeAd.OnNewsStatusListener mOnStatusListener = new AdSdkNativeAd.OnNewsStatusListener() {
        @Override
        public void onAppDownloadStatusChanged(@NonNull AdSdkNativeAd baseNews, @Nullable String packageName,
                                               AppDownStatus downStatus, int progress) {
            DebugLogUtil.d(TAG, "onAppDownloadStatusChanged " + packageName + ", downStatus:" + downStatus + ", progress:" + progress);
            updateDownloadStatus(downStatus, progress);
        }

        @Override
        public void onAdClick(AdSdkNativeAd baseNews) {
            DebugLogUtil.d(TAG, "onAdClick " + baseNews);
            // With no event listener set, clicks and removals go only to the log.
            if (mAdViewEventListener != null) {
                mAdViewEventListener.onAdClick();
            }
        }

        @Override
        public void onClickRemoved() {
            // Runs the interface's own handling first, then forwards the removal.
            super.onClickRemoved();
            if (mAdViewEventListener != null) {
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
