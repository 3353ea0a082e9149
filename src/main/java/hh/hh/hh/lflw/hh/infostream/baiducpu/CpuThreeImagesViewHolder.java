/*
 * Shows a news-card row with three side-by-side images, sized once in the constructor and filled
 * with URLs on each bind. The constructor finds the three image views, rounds only the outer two,
 * and fixes their size from the inherited child width. initWidgetWithData picks the image list by
 * ad status and hands each view its URL. addImageViews exposes the views to the base class's
 * loading, and getType reports 1002, the code CpuUtils.getViewType gives item view type 4.
 */
package hh.hh.hh.lflw.hh.infostream.baiducpu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemImageView;

import java.util.Arrays;
import java.util.List;

public class CpuThreeImagesViewHolder extends AbsCpuViewHolder {

    /**
     * Kept in left, middle, right order, so index i also picks the i-th URL when binding.
     */
    private final CardsItemImageView[] mImageViews = new CardsItemImageView[3];

    public CpuThreeImagesViewHolder(Context context, View itemView, BitmapDisplayManager imageManager, boolean forAd, PrireRaPage page) {
        super(context, itemView, imageManager, forAd, page);

        mImageViews[0] = (CardsItemImageView) itemView.findViewById(R.id.image_left);
        mImageViews[1] = (CardsItemImageView) itemView.findViewById(R.id.image_mid);
        mImageViews[2] = (CardsItemImageView) itemView.findViewById(R.id.image_right);
        // The left and right images get the radius on complementary argument positions and the
        // middle one gets none, so only the row's outer ends are rounded.
        mImageViews[0].setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius,0);
        mImageViews[1].setCornerRadius(0);
        mImageViews[2].setCornerRadius(0, mImageCornerRadius,0,mImageCornerRadius);
        // Runs after the views are found, because it changes their layout params.
        setImagesSize();
    }

    @Override
    public void initWidgetWithData(CpuNativeCardItem nrAd, int position) {
        super.initWidgetWithData(nrAd, position);
        // Ads read the full image list and other items the small one; both lists are inherited
        // fields set by the base bind above.
        List<String> imageUrls = nrAd.isAd() ? imageList: smallImageList;

        // 设置图片
        for (int i=0; i<mImageViews.length; i++) {
            CardsItemImageView iv = mImageViews[i];
            // With fewer than three URLs, what the remaining views receive depends on
            // CommonUtils.getListIndex.
            iv.setImagePath(CommonUtils.getListIndex(imageUrls, i));
        }
        setImageViews();
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
        super.addImageViews(list);
        // Appended after whatever the base class adds, so the image loader also sees these three
        // views.
        list.addAll(Arrays.asList(mImageViews));
    }

    @Override
    public int getType() {
        return 1002;
    }

    /**
     * Splits the inherited child width into three equal columns less two gaps, and derives the
     * height from a fixed ratio: width 1000 and padding 20 give (1000 - 40) / 3 = 320 and (int)
     * (320 * 0.6494845) = 207.
     */
    private void setImagesSize() {
        final float heightWidthPercent = 0.6494845f;
        int imagePadding = mContext.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_title_threeImage_marginInImage);
        int width = (mLayoutChildsWidth - imagePadding * 2) / 3;
        int height = (int) (width * heightWidthPercent);
        for (CardsItemImageView iv : mImageViews) {
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            lp.height = height;
            iv.setLayoutParams(lp);
            iv.setFixdWidth(width);
            iv.setFixdHeight(height);
        }
    }


}
