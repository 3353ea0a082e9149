/*
 * Binds a news card that shows a title above two equal images side by side. The constructor finds
 * the views, sets the corner radii and the title font, then sizes both images once from the base
 * class's child width minus a margin dimension. setNewsBean fills the title, both image paths and
 * the read or unread title color on each bind. addImageViews hands the two views to the base
 * class, first then second.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.FontCacheUtil;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;

import java.util.List;

/**
 * 1行标题+2小图片
 *
 */

public class CardsItemTitleTwoImageHolder extends CardsItemBaseViewHolder{

    private CardsItemImageView mFirstImage;
    private CardsItemImageView mSecondImage;
    /**
     * Captured at construction and passed to DarkModeHelper on each bind.
     */
    private final boolean mDarkMode;

    public CardsItemTitleTwoImageHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, PrireRaPage prireRaPage) {
        super(context, view, bitmapDisplayManager, darkMode, prireRaPage);

        mDarkMode = darkMode;
        mFirstImage = (CardsItemImageView) view.findViewById(R.id.cards_item_title_twoImage_firstImage);
        mSecondImage = (CardsItemImageView) view.findViewById(R.id.cards_item_title_twoImage_secondImage);
        mTitleTextView = (TextView) view.findViewById(R.id.cards_item_title_twoImage_title);
        // Type 3 in the base-class field, against 2 and 4 in the other holders.
        mType = 3;
        // The two images get the radius in opposite argument pairs of setCornerRadius.
        mFirstImage.setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mSecondImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        initImages();
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        // Requires an InfoStreamNewsBean with at least two image paths, or get(1) throws.
        InfoStreamNewsBean newsCardItem = (InfoStreamNewsBean) newsBean;

        setTextView(newsCardItem.getTitle());

        fillComBoxView(newsCardItem);

        mFirstImage.setImagePath(newsCardItem.getImages().get(0));
        mSecondImage.setImagePath(newsCardItem.getImages().get(1));
        setImageViews();

        if(newsCardItem.isRead()){
            DarkModeHelper.setAlreadlyReadTextColor(mContext,mTitleTextView,mDarkMode);
        }else {
            DarkModeHelper.setNoReadTextColor(mContext,mTitleTextView,mDarkMode);
        }

    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> views) {
        views.add(mFirstImage);
        views.add(mSecondImage);
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }


    /**
     * Public title setter that setNewsBean also uses.
     */
    public void setTextView(String str) {
        mTitleTextView.setText(str);
    }

    private void initImages() {

        // Height-to-width factor applied to the width of both images.
        float percent = 0.6308725f;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFirstImage.getLayoutParams();
        // Each image gets half of the child width left after the margin. For example, 1000 px with
        // a 40 px margin gives 480 px wide and (int)(480 × 0.6308725) = 302 px high. An odd
        // remainder pixel is dropped by the integer division.
        lp.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        lp.height = (int) (lp.width * percent);
        mFirstImage.setLayoutParams(lp);

        mFirstImage.setFixdHeight(lp.height);
        mFirstImage.setFixdWidth(lp.width);

        DebugLogUtil.d("Card_image","TitleTwoImage firstImage_height =  "+String.valueOf(lp.height));
        DebugLogUtil.d("Card_image","TitleTwoImage firstImage_width =  "+String.valueOf(lp.width));

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mSecondImage.getLayoutParams();
        lp2.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        // Both images have the same width, so the height taken from lp.width matches the second
        // image's own width.
        lp2.height = (int) (lp.width * percent);
        // The first image keeps its default start position and the second is pinned to the end, so
        // the gap between them is the whole margin, 40 px in the example.
        lp2.addRule(RelativeLayout.ALIGN_PARENT_END);
        mSecondImage.setLayoutParams(lp2);

        mSecondImage.setFixdHeight(lp2.height);
        mSecondImage.setFixdWidth(lp2.width);

        DebugLogUtil.d("Card_image","TitleTwoImage secondImage_height =  "+String.valueOf(lp.height));
        DebugLogUtil.d("Card_image","TitleTwoImage secondImage_width =  "+String.valueOf(lp.width));

    }
}
