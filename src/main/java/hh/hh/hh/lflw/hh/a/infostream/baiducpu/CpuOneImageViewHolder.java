/*
 * Shows one ad-SDK item as a card with one fixed-size, rounded image, built on AbsCpuViewHolder.
 * Binding first runs the base class, then sets the image path and loads images through the list
 * that addImageViews fills.
 */
package hh.hh.hh.lflw.hh.a.infostream.baiducpu;

import android.content.Context;
import android.view.View;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemImageView;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.List;

public class CpuOneImageViewHolder extends AbsCpuViewHolder {
    private final CardsItemImageView mImageView;

    public CpuOneImageViewHolder(Context context, View itemView,
                                    BitmapDisplayManager imageManager, boolean isDarkStyle, PrireRaPage prireRaPage) {
        super(context, itemView, imageManager, isDarkStyle, prireRaPage);
        mImageView = (CardsItemImageView) itemView.findViewById(R.id.image_cc);
        // Width and height come from dimension resources, so every item uses the same image size
        // whatever the source image.
        mImageView.setFixdWidth(context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_leftTitle_rightImage_image_width));
        mImageView.setFixdHeight(context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_leftTitle_rightImage_image_height));
        mImageView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    public void initWidgetWithData(CpuNativeCardItem nrAd, int position) {
        super.initWidgetWithData(nrAd, position);
        // Ads use the first full image and other items use the first small image. The getListIndex
        // helper reads index 0 of whichever list is chosen.
        String imageUrl = nrAd.isAd() ? CommonUtils.getListIndex(nrAd.getImageUrls(), 0) : CommonUtils.getListIndex(nrAd.getSmallImageUrls(), 0);
        mImageView.setImagePath(imageUrl);
        // Runs after the path is set, so image loading sees the new URL.
        setImageViews();
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
        super.addImageViews(list);
        // Registers this holder's image with the list built by the base class.
        list.add(mImageView);
    }

    @Override
    public int getType() {
        // The fixed type value 1001 for this layout.
        return 1001;
    }
}
