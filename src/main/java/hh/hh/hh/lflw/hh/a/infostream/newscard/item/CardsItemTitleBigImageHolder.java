/*
 * Binds a news item with one large image, a title and an optional app-download bar into a reused
 * card view. The constructor looks up the child views, applies a font and sizes the image once
 * from the inherited child width. setNewsBean then fills the card on every bind. The download bar
 * shows only when the item has a non-null download URL and isAppDownload is true. In that case a
 * controller from AppDownloadControlManager handles the download layout's clicks and the card's
 * touches, and setInfoStreamChannelBean must run before setNewsBean because the controller is
 * built with the stored channel's position id.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.appdownload.AppDownloadControlManager;
import hh.hh.hh.lflw.hh.a.infostream.appdownload.AppDownloadController;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.FontCacheUtil;
import hh.hh.hh.lflw.hh.a.infostream.download.DownloadLayout;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.a.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.List;

public class CardsItemTitleBigImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mImageView;
    private TextView mCount;

    private boolean mDarkMode;

    private DownloadLayout mDownloadLayout;
    /**
     * Built again on every bind of a download item and attached as both the click listener and the
     * touch listener.
     */
    private AppDownloadController mController;
    private TextView mAppName;
    private RelativeLayout mDownloadLayoutParent;
    /**
     * Stored by setInfoStreamChannelBean and read only when a download item is bound.
     */
    private MultiChannel mChannelBean;
    /**
     * Root view of the card, kept so the controller can be attached as its touch listener.
     */
    private View mItemView;


    public CardsItemTitleBigImageHolder(Context context, View view, BitmapDisplayManager bitmapManager,
                                        boolean darkMode,PrireRaPage prireRaPage) {
        super(context, view, bitmapManager, darkMode,prireRaPage);
        this.mDarkMode = darkMode;
        mItemView = view;
        mTitleTextView = (TextView) view.findViewById(R.id.cards_item_title_bigImage_Title);
        mImageView = (CardsItemImageView) view.findViewById(R.id.cards_item_title_bigImage_Image);
        mCount = (TextView) view.findViewById(R.id.cards_item_title_bigImage_count);
        //下载按钮
        mDownloadLayoutParent = (RelativeLayout) view.findViewById(R.id.cards_bigImage_bottom_layout);
        mDownloadLayout = (DownloadLayout) view.findViewById(R.id.cards_bigImage_download_layout);
        mAppName = (TextView) view.findViewById(R.id.cards_bigImage_app_name);
        // Type code in the inherited mType field; the two- and three-image holders set 3 and 4.
        mType = 2;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mAppName, "fonts/Roboto-Light.ttf", context);
        // Runs after super, so the inherited mLayoutChildsWidth and mImageCornerRadius are already
        // set.
        initImages();

    }


    /**
     * Sizes the image once: the width is the full inherited child width and the height is that
     * width times fixWH, truncated. For example, a width of 1080 gives (int) 601.6 = 601. The same
     * size is also stored on the view through setFixdWidth and setFixdHeight.
     */
    private void initImages() {
        final float fixWH = 0.557047f;
        // The cast requires the image's parent to be a RelativeLayout; any other layout params
        // type throws ClassCastException.
        RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) (mImageView.getLayoutParams());
        lp.width = mLayoutChildsWidth;
        lp.height = (int) (lp.width * fixWH);
        mImageView.setLayoutParams(lp);
        mImageView.setFixdWidth(lp.width);
        mImageView.setFixdHeight(lp.height);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "TitleBigImage_height =  " + String.valueOf(lp.height));
        DebugLogUtil.d("Card_image", "TitleBigImage_width =  " + String.valueOf(lp.width));
    }

    /**
     * The bean must be an InfoStreamNewsBean with at least one image, or the cast or get(0)
     * throws.
     */
    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        InfoStreamNewsBean titleBigImageBean = (InfoStreamNewsBean) bean;
        String url = titleBigImageBean.getImages().get(0);
        mImageView.setImagePath(url);
        fillComBoxView(titleBigImageBean);
        setImageViews();
        mTitleTextView.setText(titleBigImageBean.getTitle());
        // The read state sets the color of both the title and the app name, in the variant for the
        // dark mode flag.
        if (titleBigImageBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mAppName, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
            DarkModeHelper.setNoReadTextColor(mContext, mAppName, mDarkMode);
        }
        // A null URL hides the bar whatever isAppDownload returns.
        if (titleBigImageBean.getAppDownloadUrl() == null) {
            mDownloadLayoutParent.setVisibility(View.GONE);
        } else {
            if (titleBigImageBean.isAppDownload()) {
                mDownloadLayoutParent.setVisibility(View.VISIBLE);
                mAppName.setText(titleBigImageBean.getAppName());
                // A null mChannelBean here throws NullPointerException, so the channel bean must
                // be set before a download item is bound.
                mController = AppDownloadControlManager.getInstance(mContext).buildController(titleBigImageBean, mChannelBean.getPositionId(), mDownloadLayout);
                // Applies the controller's current state to the shared download layout, so the
                // reused view shows this item's state.
                mController.setState(mController.getCurrentState(),mDownloadLayout);
                mDownloadLayout.setOnClickListener(mController);
                mItemView.setOnTouchListener(mController);
            } else {
                mDownloadLayoutParent.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        imageViews.add(mImageView);

    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    @Override
    public void setInfoStreamChannelBean(MultiChannel bean) {
        super.setInfoStreamChannelBean(bean);
        this.mChannelBean = bean;
    }
}
