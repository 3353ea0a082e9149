/*
 * Shows one native ad as a small corner card with a thumbnail, one line of text, an action button
 * and a close button. The constructor looks the views up once. fillAdData then binds a single
 * AdSdkNativeAd to them, picks the text, sets the button label, and hands the views plus a view
 * binder to the ad through registerViewForInteraction. Download progress and click events come
 * back through mOnStatusListener, which rewrites the button label or forwards to the inherited
 * mAdViewEventListener; destroy detaches that listener.
 */
package hh.hh.hh.lflw.hh.infostream.ui.ad;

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

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.AdSdkNativeAd;
import hh.hh.hh.lflw.hh.infostream.entity.AppDownStatus;
import hh.hh.hh.lflw.hh.infostream.widget.ViewUtils;

import java.util.ArrayList;

/**
 * 全屏内容底部悬浮广告View
 */
public class FullscreenCornerAdView extends AbsNativeAdView {
    static final String TAG = "FullscreenCornerAdView";
    
    public final static int AD_WIDTH_DP = 78;
    
    private TextView mTvTitle;
    private ImageView mIvThumb;
    private TextView mBtnAction;
    private View mBtnClose;
    private View mVgThumbAdLogo;
    private ImageView mIvNewsAdLogo;
    /**
     * Set by the first fillAdData call; being non-null also marks the view as filled, so later
     * calls return early.
     */
    private AdSdkNativeAd mNativeAd;
    private RoundFrameLayout mVgThumb;
    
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
     * Every shorter constructor funnels here, so the 5dp padding, the inflated layout and the
     * thumbnail corner radius of 4 apply however the view is created.
     */
    public FullscreenCornerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final int padding = ViewUtils.dip2px(context, 5.0f);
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
     * 填充广告数据
     *
     * @param nativeAd 广告数据
     */
    public void fillAdData(AdSdkNativeAd nativeAd) {
        // Binding happens once per view: a second ad is ignored rather than replacing the first,
        // and a null ad throws a NullPointerException at setNativeAdView below.
        if (mNativeAd != null) {
            return;
        }
        mNativeAd = nativeAd;
        nativeAd.setNativeAdView(this);
        //图片
        String imageUrl = CommonUtils.getListIndex(nativeAd.getImageUrlList(), 0);
        DebugLogUtil.d(TAG, "fillAdData imageUrl:" + imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(PrireRaStream.getAppCtx()).load(imageUrl).into(mIvThumb);
        } else {
            mVgThumb.setVisibility(View.GONE);
        }
        
        //文案
        final String title = nativeAd.getTitle();
        final String desc = nativeAd.getDesc();
        //计算title和desc，选取长度比较长的显示
        int lenTitle = CommonUtils.getTextLength(title);
        int lenDesc = CommonUtils.getTextLength(desc);
        // A title longer than 5, as measured by getTextLength, always wins; otherwise the longer
        // of title and desc is shown, with ties going to the title. Example: title 4 and desc 12
        // gives desc; title 8 and desc 30 still gives the title because 8 > 5.
        final String finalTxt = (lenTitle > 5 ? title : (lenDesc > lenTitle ? desc : title));
        mTvTitle.setText(finalTxt);
        
        final boolean isAppDownload = nativeAd.isAppDownload();
        
        //应用下载广告
        if (isAppDownload) {
            //应用下载状态
            final AppDownStatus downStatus = nativeAd.getAppDownStatus();
            final int downProgress = nativeAd.getAppDownProgress();
            // Seeds the button with the current download state so the label is right before any
            // status callback arrives.
            updateDownloadStatus(downStatus, downProgress);
        } else {
            //非下载广告，点击后跳转
            mBtnAction.setText("查看详情");
        }
        nativeAd.setNewsStatusListener(mOnStatusListener);
        
        //需要点击监听的view
        ArrayList<View> clickViews = new ArrayList<View>();
        //需要点击监听的view
        ArrayList<View> creativeViews = new ArrayList<View>();
        // For download ads under the config's confirm policy, the same four views go into
        // creativeViews instead of clickViews, so exactly one list is filled and both are passed
        // on. This needs InfoStreamManager's config response and its data to be non-null.
        if(isAppDownload && InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy()){
            creativeViews.add(this);
            creativeViews.add(mTvTitle);
            creativeViews.add(mVgThumb);
            creativeViews.add(mBtnAction);
        }else{
            clickViews.add(this);
            clickViews.add(mTvTitle);
            clickViews.add(mVgThumb);
            //点击按钮
            clickViews.add(mBtnAction);
        }
        
        
        final int layoutId = R.layout.smart_info_fullscreen_bottom_corner_ad;
        // Maps the layout's view ids to the ad's image, dislike (the close button), title,
        // call-to-action and logo slots.
        JJAdNativeBaseViewBinder viewBinder = new JJAdNativeBaseViewBinder.Builder(layoutId)
                .mainImageId(mIvThumb.getId())
                .dislikeId(mBtnClose.getId())
                .titleId(mTvTitle.getId())
                .callToActionId(isAppDownload ? mBtnAction.getId() : mBtnAction.getId())
                .logoLayoutId(R.id.vgThumbAdLogo)
                .build();
        //广告来源标示icon
        final String adLogoUrl = nativeAd.getAdLogo();
        // The source-logo frame is shown only when the ad supplies a logo URL.
        if (!TextUtils.isEmpty(adLogoUrl)) {
            mVgThumbAdLogo.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(adLogoUrl)
                    .into(mIvNewsAdLogo);
        } else {
            mVgThumbAdLogo.setVisibility(View.GONE);
        }
        // The cast requires the view to be created with an Activity context; any other Context
        // fails here with ClassCastException.
        nativeAd.registerViewForInteraction((Activity) getContext(), this, clickViews, creativeViews, viewBinder);
    }
    
    
    
    /**
     * Only detaches the status listener, so later download or click callbacks stop reaching this
     * view; before fillAdData it does nothing.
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
     * Built with the instance, so it exists before fillAdData registers it; its callbacks write to
     * this view's button and inherited event listener.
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
            super.onClickRemoved();
            if (mAdViewEventListener != null) {
                mAdViewEventListener.onClickRemoved();
            }
        }
    };
    
}
