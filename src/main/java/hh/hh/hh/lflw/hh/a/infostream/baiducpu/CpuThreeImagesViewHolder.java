/*
 * Binds a three-image card. The constructor finds the left, middle and right image views in the
 * item layout, rounds only the outer ones, and sizes all three from the row width.
 * initWidgetWithData first lets the superclass bind the shared fields. It then feeds image URLs 0
 * to 2 into the views and calls setImageViews to display them. addImageViews adds the three views
 * to the list the superclass collects, and getType reports 1002, the code CpuUtils.getViewType
 * gives for item style 4.
 */
package hh.hh.hh.lflw.hh.a.infostream.baiducpu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemImageView;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.Arrays;
import java.util.List;

public class CpuThreeImagesViewHolder extends AbsCpuViewHolder {

    /**
     * Fixed at three slots in left, middle, right order; the loops and addImageViews rely on this
     * order.
     */
    private final CardsItemImageView[] mImageViews = new CardsItemImageView[3];

    public CpuThreeImagesViewHolder(Context context, View itemView, BitmapDisplayManager imageManager, boolean darkMode, PrireRaPage prireRaPage) {
        super(context, itemView, imageManager, darkMode, prireRaPage);
        mImageViews[0] = (CardsItemImageView) itemView.findViewById(R.id.image_left);
        mImageViews[1] = (CardsItemImageView) itemView.findViewById(R.id.image_mid);
        mImageViews[2] = (CardsItemImageView) itemView.findViewById(R.id.image_right);

        // Only the outer images get mImageCornerRadius, in complementary argument positions; the
        // middle one gets radius 0.
        mImageViews[0].setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mImageViews[1].setCornerRadius(0);
        mImageViews[2].setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);

        // Runs after super() has returned, so mContext and mLayoutChildsWidth are already set.
        setImagesSize();
    }

    @Override
    public void initWidgetWithData(CpuNativeCardItem nrAd, int position) {
        super.initWidgetWithData(nrAd, position);

        // Ads take their images from imageList and other items from smallImageList, both read
        // after the superclass binding above.
        final List<String> imageUrls = nrAd.isAd() ? imageList : smallImageList;
        for(int i = 0; i < mImageViews.length; i++) {
            CardsItemImageView iv = mImageViews[i];
            iv.setImagePath(CommonUtils.getListIndex(imageUrls, i));
        }
        setImageViews();
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
        super.addImageViews(list);
        // Appended after the superclass entries, keeping left, middle, right order.
        list.addAll(Arrays.asList(mImageViews));
    }

    @Override
    public int getType() {
        return 1002;
    }

    private void setImagesSize() {
        final float heightWidthPercent = 0.6494845F;
        int marginLeftRightinpx = mContext.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_title_threeImage_marginInImage);
        // Row width minus two gaps, split three ways with integer division; for a width of 1000 px
        // and a 20 px gap, (1000 - 40) / 3 = 320.
        int imageWidth = (mLayoutChildsWidth - marginLeftRightinpx * 2) / 3;
        // Truncated, so 320 px wide gives (int) 207.83 = 207 px high.
        int imageHeight = (int) (imageWidth * heightWidthPercent);
        for(CardsItemImageView iv : mImageViews) {
            // Only the height goes into the layout params; the width reaches the view through
            // setFixdWidth alone.
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            lp.height = imageHeight;
            iv.setLayoutParams(lp);
            iv.setFixdWidth(imageWidth);
            iv.setFixdHeight(imageHeight);
        }
    }
}
