/*
 * Shows one native ad as an image-and-text card: a rounded thumbnail, a title, and one of two
 * bottom rows. Ordinary ads get a tag row with a dislike button; app-download ads get a download
 * panel with app name, version, publisher and three link buttons. The constructor looks the views
 * up once. fillAdData binds a single AdSdkNativeAd, decides which row is visible, and registers
 * the views with the ad through registerViewForInteraction. Status callbacks update the download
 * button or forward to the inherited mAdViewEventListener, the link buttons open BrowserActivity
 * through onClick, and destroy detaches the status listener.
 */
package hh.hh.hh.lflw.hh.infostream.ui.ad;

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

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.browser.BrowserActivity;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.AdSdkNativeAd;
import hh.hh.hh.lflw.hh.infostream.entity.AppDownStatus;
import hh.hh.hh.lflw.hh.infostream.entity.TextSize;
import hh.hh.hh.lflw.hh.infostream.newscard.combox.ComBoxDownload2;

import java.util.ArrayList;

/**
 * 摘要：图片+文案
 */
public class ImgTxtAdView extends AbsNativeAdView implements View.OnClickListener {
    static final String TAG = "LeftImgRightTxtView";
    
    //标题
    private TextView mTvTitle;
    /**
     * Spacer shown together with the tag row and hidden for download ads.
     */
    private View mTitleSpace;
    //缩略图
    private RoundFrameLayout mVgThumb;
    private ImageView mIvThumb;
    private View mVgThumbAdLogo;//广告来源标识icon
    private ImageView mIvNewsAdLogo;//广告来源标识图片
    
    //广告标签&misLike
    private View mComBoxView;
    private TextView mComBoxAuthor;
    private View mComBoxMisLike;
    //应用下载组件
    protected ComBoxDownload2 mComBoxDownload;
    
    //广告数据对象
    private AdSdkNativeAd mNativeAd;
    
    
    /**
     * Only a one-argument constructor exists, so the view is created from code rather than from
     * XML. The thumbnail frame gets a corner radius of 8 with round shaping enabled.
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
        //应用广告信息组件
        mComBoxDownload = findViewById(R.id.comBoxDownload);
        
        //圆角矩形
        mVgThumb.setCornerRadius(8);
        mVgThumb.setRoundShapeEnable(true);
    }
    
    /**
     * 设置文字大小
     *
     * @param titleSize      标题文字大小
     * @param comBoxTextSize 广告底部标签文字大小
     */
    public void setTextSize(TextSize titleSize, TextSize comBoxTextSize) {
        CommonUtils.setTextSize(mTvTitle, titleSize);
        CommonUtils.setTextSize(mComBoxAuthor, comBoxTextSize);
    }
    
    @Override
    public void onClick(View v) {
        if (v == mComBoxDownload.getBtnAppPrivacy()) {
            //应用下载隐私
            BrowserActivity.start(getContext(), mNativeAd.getAppPrivacyUrl(), "隐私协议");
        } else if (v == mComBoxDownload.getBtnAppFunction()) {
            //应用下载功能
            BrowserActivity.start(getContext(), mNativeAd.getAppFunctionUrl(), "产品功能");
        } else if (v == mComBoxDownload.getBtnAppPermission()) {
            //应用下载权限
            BrowserActivity.start(getContext(), mNativeAd.getAppPermissionUrl(), "权限列表");
        }
    }
    
    /**
     * 填充广告数据
     *
     * @param nativeAd 广告数据
     */
    public void fillAdData(AdSdkNativeAd nativeAd) {
        // Binding happens once per view: a later ad is ignored, and a null ad throws a
        // NullPointerException at setNativeAdView.
        if (mNativeAd != null) {
            return;
        }
        DebugLogUtil.d(TAG, "fillAdData %s", nativeAd);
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
        // Titles longer than 5 are kept; otherwise the longer text wins, with ties going to the
        // title. Example: title 3 and desc 3 gives title; title 2 and desc 20 gives desc.
        final String finalTxt = (lenTitle > 5 ? title : (lenDesc > lenTitle ? desc : title));
        mTvTitle.setText(finalTxt);
        
        final boolean isAppDownload = nativeAd.isAppDownload();
        //应用下载广告
        if (isAppDownload) {
            //应用下载状态
            final AppDownStatus downStatus = nativeAd.getAppDownStatus();
            final int downProgress = nativeAd.getAppDownProgress();
            // Seeds the download button label before the status listener is registered, so it is
            // correct from the start.
            updateDownloadStatus(downStatus, downProgress);
            
            //显示apk相关信息
            mComBoxDownload.setVisibility(View.VISIBLE);
            mComBoxDownload.geTvAppName().setText(nativeAd.getAppNameOrBrandName());//应用名称
            // The version is shown with a "V" prefix added in front of whatever getAppVersion
            // returns.
            mComBoxDownload.getTvAppVersion().setText("V" + nativeAd.getAppVersion());//应用版本
            mComBoxDownload.getTvAppPublisher().setText(nativeAd.getAppPublisher());//应用开发者
            //设置权限、协议链接点击监听
            mComBoxDownload.getBtnAppFunction().setOnClickListener(this);
            mComBoxDownload.getBtnAppPermission().setOnClickListener(this);
            mComBoxDownload.getBtnAppPrivacy().setOnClickListener(this);
            
            // Download ads drop the tag row and its spacer, so the panel's own mis-like button
            // serves as the dislike target below.
            mComBoxView.setVisibility(View.GONE);
            mTitleSpace.setVisibility(View.GONE);
        } else {
            //非下载广告，点击后跳转
            mComBoxDownload.setVisibility(View.GONE);
            
            //显示广告标签
            mComBoxView.setVisibility(View.VISIBLE);
            mTitleSpace.setVisibility(View.VISIBLE);
            // Ordinary ads get a fixed tag text instead of any author or brand from the ad.
            mComBoxAuthor.setText("精选推荐");
        }
        
        nativeAd.setNewsStatusListener(mOnStatusListener);
        
        //需要点击监听的view
        ArrayList<View> clickViews = new ArrayList<View>();
        //需要点击监听的view
        ArrayList<View> creativeViews = new ArrayList<View>();
        // For download ads under the config's confirm policy, the five views go into
        // creativeViews; otherwise they go into clickViews. Exactly one list is filled, and both
        // are passed on. This needs the config response and its data to be non-null.
        if(isAppDownload && InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy()){
            creativeViews.add(this);
            creativeViews.add(mTvTitle);
            creativeViews.add(mVgThumb);
            creativeViews.add(mComBoxDownload.geTvAppName());
            creativeViews.add(mComBoxDownload.getBtnDownload());
        }else{
            clickViews.add(this);
            clickViews.add(mTvTitle);
            clickViews.add(mVgThumb);
            clickViews.add(mComBoxDownload.geTvAppName());
            //点击按钮
            clickViews.add(mComBoxDownload.getBtnDownload());
        }
        
        
        final int layoutId = R.layout.smart_info_native_ad_left_img_right_txt;
        // The dislike id follows the visible row: the panel's mis-like button for download ads,
        // the tag row's otherwise. The call-to-action is always the panel's download button.
        JJAdNativeBaseViewBinder viewBinder = new JJAdNativeBaseViewBinder.Builder(layoutId)
                .mainImageId(R.id.ivThumb)
                .dislikeId( isAppDownload ? mComBoxDownload.getBtnMisLike().getId() : mComBoxMisLike.getId())
                .titleId(R.id.tvTitle)
                .callToActionId(mComBoxDownload.getBtnDownload().getId())
                .logoLayoutId(R.id.vgThumbAdLogo)
                .build();
        //广告来源标示icon
        final String adLogoUrl = nativeAd.getAdLogo();
        DebugLogUtil.d(TAG, "fillAdData adLogoUrl:" + adLogoUrl);
        // The source-logo frame over the thumbnail is shown only when the ad supplies a logo URL.
        if (!TextUtils.isEmpty(adLogoUrl)) {
            mVgThumbAdLogo.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(adLogoUrl)
                    .into(mIvNewsAdLogo);
        } else {
            mVgThumbAdLogo.setVisibility(View.GONE);
        }
        // The cast requires an Activity context; any other Context throws ClassCastException here,
        // after all the views are already filled.
        nativeAd.registerViewForInteraction((Activity) getContext(), this, clickViews, creativeViews, viewBinder);
    }
    
    /**
     * Only detaches the status listener, so later download or click callbacks stop updating this
     * view; before fillAdData it does nothing.
     */
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.setNewsStatusListener(null);
        }
    }
    
    private void updateDownloadStatus(AppDownStatus downStatus, int downProgress) {
        // The label comes from AppDownStatus.getBtnText for the given state and progress, and it
        // always lands on the panel's download button.
        mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(downStatus, downProgress));
    }
    
    /**
     * Created with the instance and registered in fillAdData. Download changes rewrite the panel
     * button, and clicks or click removal are forwarded to the inherited mAdViewEventListener when
     * one is set.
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
            DebugLogUtil.d(TAG, "onClickRemoved");
            if (mAdViewEventListener != null) {
                mAdViewEventListener.onClickRemoved();
            }
        }
    };
    
}
