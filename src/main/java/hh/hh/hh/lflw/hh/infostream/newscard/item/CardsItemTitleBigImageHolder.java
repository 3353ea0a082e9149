/*
 * Binds a news card that shows one full-width image above a title, with an optional app-download
 * strip under it. The constructor finds the views, sets the fonts and sizes the image once from
 * the base class's child width. setNewsBean then fills the image, title and text colors on each
 * bind. For app items it also wires an AppDownloadController to the download layout and to touches
 * on the whole item. setInfoStreamChannelBean must run before setNewsBean binds an app-download
 * item, because the controller is built with the stored channel's position id.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.appdownload.AppDownloadControlManager;
import hh.hh.hh.lflw.hh.infostream.appdownload.AppDownloadController;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.FontCacheUtil;
import hh.hh.hh.lflw.hh.infostream.download.DownloadLayout;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;

import java.util.List;

/**
 * 1个大图+不定行标题
 *
 */
public class CardsItemTitleBigImageHolder extends CardsItemBaseViewHolder {

    private CardsItemImageView mImageView;
    private TextView mCount;
    private DownloadLayout mDownloadLayout;
    private RelativeLayout mDownloadLayoutParent;
    private TextView mAppName;
    /**
     * Controller for the latest app-download item bound; it is replaced on each such bind and left
     * as is otherwise.
     */
    private AppDownloadController mController;
    /**
     * Channel stored by setInfoStreamChannelBean; its position id is read when a download
     * controller is built.
     */
    private MultiChannel mChannelBean;
    private View mItemView;
    private boolean mDarkMode;

    public CardsItemTitleBigImageHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, PrireRaPage prireRaPage) {
        super(context, view, bitmapDisplayManager, darkMode, prireRaPage);
        mDarkMode = darkMode;
        mItemView = view;
        mTitleTextView = (TextView) view.findViewById(R.id.cards_item_title_bigImage_Title);
        mImageView = (CardsItemImageView) view.findViewById(R.id.cards_item_title_bigImage_Image);
        mCount = (TextView) view.findViewById(R.id.cards_item_title_bigImage_count);

        mDownloadLayoutParent = (RelativeLayout) view.findViewById(R.id.cards_bigImage_bottom_layout);
        mDownloadLayout = (DownloadLayout) view.findViewById(R.id.cards_bigImage_download_layout);
        mAppName = (TextView) view.findViewById(R.id.cards_bigImage_app_name);

        // Tags this holder with type 2 in the base-class field; the two-image and three-image
        // holders use 3 and 4.
        mType = 2;

        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);//设置自定义字体
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mAppName, "fonts/Roboto-Light.ttf", context);

        // Runs after the views are found, because it resizes mImageView through its layout params.
        initImages();

    }

    private void initImages() {

        // Height-to-width factor: a child width of 1000 px gives an image 1000 px wide and (int)
        // 557.047 = 557 px high.
        float percent = 0.557047f;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        lp.width = mLayoutChildsWidth;
        lp.height = (int) (lp.width * percent);
        mImageView.setLayoutParams(lp);
        // The same size is handed to the image view's fixed-size setters, so they match the layout
        // params just applied.
        mImageView.setFixdWidth(lp.width);
        mImageView.setFixdHeight(lp.height);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "TitleBigImage_height =  " + String.valueOf(lp.height));
        DebugLogUtil.d("Card_image", "TitleBigImage_width =  " + String.valueOf(lp.width));
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);

        // The cast requires the item to be an InfoStreamNewsBean, and get(0) requires at least one
        // image path.
        InfoStreamNewsBean newsCardItem = (InfoStreamNewsBean) newsBean;
        mImageView.setImagePath(newsCardItem.getImages().get(0));

        fillComBoxView(newsCardItem);

        setImageViews();

        mTitleTextView.setText(newsCardItem.getTitle());
        // The read state picks the color set for both the title and the app name, in the dark-mode
        // variant captured at construction.
        if (newsCardItem.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mAppName, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
            DarkModeHelper.setNoReadTextColor(mContext, mAppName, mDarkMode);
        }

        // The download strip is shown only when the download URL is non-null and the app-download
        // flag is set.
        if (newsCardItem.getAppDownloadUrl() != null && newsCardItem.isAppDownload()) {
            mDownloadLayoutParent.setVisibility(View.VISIBLE);
            mAppName.setText(newsCardItem.getAppName());
            mController = AppDownloadControlManager.getInstance(mContext).buildController(newsCardItem, mChannelBean.getPositionId(), mDownloadLayout);
            // Pushes the controller's current state onto the layout, so a rebound view shows that
            // item's state.
            mController.setState(mController.getCurrentState(), mDownloadLayout);
            mDownloadLayout.setOnClickListener(mController);
            // The controller then takes touches for the whole item. The else branch resets the
            // listener to this holder, so a rebound view does not keep an old controller.
            mItemView.setOnTouchListener(mController);
        } else {
            mDownloadLayoutParent.setVisibility(View.GONE);
            mItemView.setOnTouchListener(this);
        }
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> views) {
        // Contributes the single image view to the list that the base class passes in.
        views.add(mImageView);
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    @Override
    public void setInfoStreamChannelBean(MultiChannel multiChannel) {
        super.setInfoStreamChannelBean(multiChannel);
        this.mChannelBean = multiChannel;
    }
}
