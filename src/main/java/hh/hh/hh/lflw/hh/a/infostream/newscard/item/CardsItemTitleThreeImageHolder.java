/*
 * Binds a news item with a title and three side-by-side images into a reused card view. The
 * constructor finds the views, sets corner radii and the font, and sizes all three images once to
 * the same width. setNewsBean then sets the title, the three image paths and the read-state color
 * on each bind. The images sit in a RelativeLayout: the first at the default start, the second
 * centered and the third aligned to the parent's end.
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

public class CardsItemTitleThreeImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mFirstImage;
    private CardsItemImageView mSecondImage;
    private CardsItemImageView mThreeImage;


    /**
     * Passed to DarkModeHelper so the read and unread title colors match the mode.
     */
    private final boolean mDarkMode;

    public CardsItemTitleThreeImageHolder(Context context, View view, BitmapDisplayManager bitmapManager,
                                          boolean darkMode,PrireRaPage prireRaPage) {
        super(context, view, bitmapManager, darkMode,prireRaPage);
        this.mDarkMode = darkMode;

        mFirstImage = (CardsItemImageView) view.findViewById(R.id.cards_item_title_threeImage_firstImage);
        mSecondImage = (CardsItemImageView) view.findViewById(R.id.cards_item_title_threeImage_secondImage);
        mThreeImage = (CardsItemImageView) view.findViewById(R.id.cards_item_title_threeImage_threeImage);
        // Only the first and third images get a radius, in mirrored argument positions; no radius
        // is set on the middle image.
        mFirstImage.setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mThreeImage.setCornerRadius(0);
        mThreeImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);

        mTitleTextView = (TextView) view.findViewById(R.id.cards_item_title_threeImage_title);
        // Type code in the inherited mType field; the other holders shown use 2 and 3.
        this.mType = 4;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        // Runs after super, which sets the inherited mLayoutChildsWidth used for sizing.
        initImages();
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        InfoStreamNewsBean titleThreeImageBean = (InfoStreamNewsBean) bean;
        setTitleTextView(titleThreeImageBean.getTitle());
        fillComBoxView(titleThreeImageBean);
        // Indices 0, 1 and 2 map to the start, center and end views in that order.
        mFirstImage.setImagePath(titleThreeImageBean.getImages().get(0));
        mSecondImage.setImagePath(titleThreeImageBean.getImages().get(1));
        mThreeImage.setImagePath(titleThreeImageBean.getImages().get(2));
        setImageViews();
        if (titleThreeImageBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }

    }

    /**
     * Supplies the views in left-to-right order: first, middle, then end.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        imageViews.add(mFirstImage);
        imageViews.add(mSecondImage);
        imageViews.add(mThreeImage);
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    public void setTitleTextView(String text) {
        mTitleTextView.setText(text);
    }

    /**
     * All three images get the same size. One margin is taken from the child width, the rest is
     * split three ways, and the height is that width times fixHW, truncated.
     */
    private void initImages() {
        final float fixHW = 0.6494845f;
        RelativeLayout.LayoutParams firstLp = (android.widget.RelativeLayout.LayoutParams) (mFirstImage.getLayoutParams());
        // Integer division drops the remainder. For example, (1000 - 40) / 3 = 320, then the
        // height is (int)(320 * 0.6494845) = 207.
        int itemWidth = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        firstLp.width = itemWidth;
        firstLp.height = (int) (itemWidth * fixHW);

        RelativeLayout.LayoutParams secondLp = (android.widget.RelativeLayout.LayoutParams) (mSecondImage.getLayoutParams());
        secondLp.width = itemWidth;
        // Uses firstLp.width, which equals itemWidth, so all three heights match.
        secondLp.height = (int) (firstLp.width * fixHW);
        secondLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams threeLp = (android.widget.RelativeLayout.LayoutParams) (mThreeImage.getLayoutParams());
        threeLp.width = itemWidth;
        threeLp.height = (int) (firstLp.width * fixHW);
        // The third image is pinned to the end and the second is centered, so the margin is split
        // into the gaps between them.
        threeLp.addRule(RelativeLayout.ALIGN_PARENT_END);

        // The params are applied only after all three are computed, and each fixed size is copied
        // onto its view.
        mFirstImage.setLayoutParams(firstLp);
        mFirstImage.setFixdWidth(firstLp.width);
        mFirstImage.setFixdHeight(firstLp.height);

        mSecondImage.setLayoutParams(secondLp);
        mSecondImage.setFixdWidth(secondLp.width);
        mSecondImage.setFixdHeight(secondLp.height);

        mThreeImage.setLayoutParams(threeLp);
        mThreeImage.setFixdWidth(threeLp.width);
        mThreeImage.setFixdHeight(threeLp.height);
        DebugLogUtil.e("Card_image", "threeImage layoutParams.width = " + String.valueOf(firstLp.width));
        DebugLogUtil.e("Card_image", "threeImage layoutParams height = " + firstLp.height);
    }
}
