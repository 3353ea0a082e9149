/*
 * Binds a news item with a title and two side-by-side images into a reused card view. The
 * constructor finds the views, gives the two images corner radii in mirrored argument positions,
 * sets the font and sizes both images once. setNewsBean then sets the title, both image paths and
 * the read-state color on each bind. The second image is aligned to the parent's end, so the space
 * left between the two equal widths becomes the gap.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.FontCacheUtil;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.a.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.List;

public class CardsItemTitleTwoImageHolder extends CardsItemBaseViewHolder {

    private CardsItemImageView mFirstImage;
    private CardsItemImageView mSecondImage;

    private final boolean mDarkMode;

    public CardsItemTitleTwoImageHolder(Context context, View view, BitmapDisplayManager bitmapManager,
                                        boolean mDarkMode,PrireRaPage prireRaPage) {
        super(context, view, bitmapManager, mDarkMode,prireRaPage);
        // The parameter shadows the field, so this.mDarkMode is needed to store it.
        this.mDarkMode = mDarkMode;

        mFirstImage = (CardsItemImageView) view.findViewById(R.id.cards_item_title_twoImage_firstImage);
        mSecondImage = (CardsItemImageView) view.findViewById(R.id.cards_item_title_twoImage_secondImage);
        mTitleTextView = (TextView) view.findViewById(R.id.cards_item_title_twoImage_title);
        // Type code in the inherited mType field; the other holders shown use 2 and 4.
        this.mType = 3;
        mFirstImage.setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mSecondImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        // Runs after super, which sets the inherited mLayoutChildsWidth read by initImages.
        initImages();
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        InfoStreamNewsBean titleTwoImageBean = (InfoStreamNewsBean) bean;
        setTextView(titleTwoImageBean.getTitle());
        fillComBoxView(titleTwoImageBean);
        mFirstImage.setImagePath(titleTwoImageBean.getImages().get(0));
        mSecondImage.setImagePath(titleTwoImageBean.getImages().get(1));
        setImageViews();
        if (titleTwoImageBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    /**
     * Supplies the views in order: start image, then end image.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        imageViews.add(mFirstImage);
        imageViews.add(mSecondImage);
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    public void setTextView(String text) {
        mTitleTextView.setText(text);
    }

    /**
     * Each image gets half of the child width less one margin, and its height is that width times
     * fixHW, truncated. For example, (1000 - 20) / 2 = 490, then (int)(490 * 0.6308725) = 309.
     */
    private void initImages() {
        final float fixHW = 0.6308725f;
        RelativeLayout.LayoutParams firstLp = (android.widget.RelativeLayout.LayoutParams) (mFirstImage.getLayoutParams());
        // Integer division drops any odd pixel, so the two widths plus the margin can fall one
        // pixel short of the child width.
        firstLp.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        firstLp.height = (int) (firstLp.width * fixHW);
        mFirstImage.setLayoutParams(firstLp);
        mFirstImage.setFixdHeight(firstLp.height);
        mFirstImage.setFixdWidth(firstLp.width);
        DebugLogUtil.d("Card_image", "TitleTwoImage firstImage_height =  " + String.valueOf(firstLp.height));
        DebugLogUtil.d("Card_image", "TitleTwoImage firstImage_width =  " + String.valueOf(firstLp.width));

        RelativeLayout.LayoutParams secondLp = (android.widget.RelativeLayout.LayoutParams) (mSecondImage.getLayoutParams());
        secondLp.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        // Uses the first image's width, which is the same as the second's, so both heights match.
        secondLp.height = (int) (firstLp.width * fixHW);
        // Pinning the second image to the end leaves the margin as the gap between the images.
        secondLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        mSecondImage.setLayoutParams(secondLp);
        mSecondImage.setFixdHeight(secondLp.height);
        mSecondImage.setFixdWidth(secondLp.width);
        DebugLogUtil.d("Card_image", "TitleTwoImage secondImage_height =  " + String.valueOf(firstLp.height));
        DebugLogUtil.d("Card_image", "TitleTwoImage secondImage_width =  " + String.valueOf(firstLp.width));

    }
}
