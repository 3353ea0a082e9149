/*
 * Binds a news card that shows a title above three equal images in a row. The constructor finds
 * the views, sets the title font and corner radii, and sizes all three images once. Their size
 * comes from the base class's child width minus an inner-margin dimension. setNewsBean then sets
 * the title, the three image paths and the read or unread title color on each bind. addImageViews
 * hands the three views to the base class in first, second, third order.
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
 * 1行标题+3小图片
 *
 */
public class CardsItemTitleThreeImageHolder extends CardsItemBaseViewHolder {

    /**
     * Captured at construction and passed to DarkModeHelper on each bind.
     */
    private final boolean mDarkMode;
    private CardsItemImageView mFirstImage;
    private CardsItemImageView mSecondImage;
    private CardsItemImageView mThreeImage;

    public CardsItemTitleThreeImageHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, PrireRaPage prireRaPage) {
        super(context, view, bitmapDisplayManager, darkMode, prireRaPage);
        mDarkMode = darkMode;
        mFirstImage = (CardsItemImageView) view.findViewById(R.id.cards_item_title_threeImage_firstImage);
        mSecondImage = (CardsItemImageView) view.findViewById(R.id.cards_item_title_threeImage_secondImage);
        mThreeImage = (CardsItemImageView) view.findViewById(R.id.cards_item_title_threeImage_threeImage);

        // The first and last images get the radius in opposite argument pairs; the middle image
        // gets no radius call here.
        mFirstImage.setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mThreeImage.setCornerRadius(0);
        mThreeImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);
        mTitleTextView = (TextView) view.findViewById(R.id.cards_item_title_threeImage_title);
        // Type 4 in the base-class field, against 2 and 3 in the other holders.
        super.mType = 4;

        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        initImages();

    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);

        // Requires an InfoStreamNewsBean with at least three image paths, or get(2) throws.
        InfoStreamNewsBean newsCardItem = (InfoStreamNewsBean) newsBean;
        setTitleTextView(newsCardItem.getTitle());

        fillComBoxView(newsCardItem);

        mFirstImage.setImagePath(newsCardItem.getImages().get(0));
        mSecondImage.setImagePath(newsCardItem.getImages().get(1));
        mThreeImage.setImagePath(newsCardItem.getImages().get(2));

        setImageViews();

        if (newsCardItem.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }

    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> views) {
        views.add(mFirstImage);
        views.add(mSecondImage);
        views.add(mThreeImage);
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    /**
     * Public setter that setNewsBean also uses to put the title text.
     */
    public void setTitleTextView(String str) {
        mTitleTextView.setText(str);
    }

    private void initImages() {
        // Height-to-width factor applied to the width of each image.
        float originalImgRatio = 0.6494845f;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFirstImage.getLayoutParams();
        // Each image gets a third of the child width left after the margin. For example, 1000 px
        // with a 40 px margin gives 960 / 3 = 320 px wide and (int)(320 × 0.6494845) = 207 px
        // high. Integer division drops any remainder, so a 1001 px width also gives 320.
        lp.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        lp.height = (int) (lp.width * originalImgRatio);

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mSecondImage.getLayoutParams();
        lp1.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        // lp1 has the same width as lp, so basing the height on lp.width yields the same height.
        lp1.height = (int) (lp.width * originalImgRatio);
        // The first image stays at the start and the third is pinned to the end. Centering the
        // middle one therefore leaves two equal gaps of half the margin, 20 px in the example
        // above.
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mThreeImage.getLayoutParams();
        lp2.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        lp2.height = (int) (lp.width * originalImgRatio);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_END);

        // The params are applied only after all three sizes are computed, and each size is also
        // passed to the fixed-size setters.
        mFirstImage.setLayoutParams(lp);
        mFirstImage.setFixdWidth(lp.width);
        mFirstImage.setFixdHeight(lp.height);

        mSecondImage.setLayoutParams(lp1);
        mSecondImage.setFixdWidth(lp1.width);
        mSecondImage.setFixdHeight(lp1.height);

        mThreeImage.setLayoutParams(lp2);
        mThreeImage.setFixdWidth(lp2.width);
        mThreeImage.setFixdHeight(lp2.height);

        DebugLogUtil.e("Card_image", "threeImage layoutParams.width = " + String.valueOf(lp.width));
        DebugLogUtil.e("Card_image", "threeImage layoutParams height = " + lp.height);
    }

}
