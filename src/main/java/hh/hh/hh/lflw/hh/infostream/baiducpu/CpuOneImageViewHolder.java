/*
 * Binds a feed item to a card layout with one fixed-size, rounded image. The constructor sizes the
 * image view from dimension resources, and initWidgetWithData picks the image URL and passes it to
 * the view. addImageViews registers the view in the base holder's image list, and getType reports
 * 1001.
 */
package hh.hh.hh.lflw.hh.infostream.baiducpu;

import android.content.Context;
import android.view.View;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemImageView;

import java.util.List;

public class CpuOneImageViewHolder extends AbsCpuViewHolder {

    private final CardsItemImageView mImageView;

    public CpuOneImageViewHolder(Context context, View rootView, BitmapDisplayManager imageManager, boolean isDarkMode, PrireRaPage parentPage) {
        super(context, rootView, imageManager, isDarkMode, parentPage);
        mImageView = (CardsItemImageView)rootView.findViewById(R.id.image_cc);
        mImageView.setFixdWidth(context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_leftTitle_rightImage_image_width));
        mImageView.setFixdHeight(context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_leftTitle_rightImage_image_height));
        mImageView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    public void initWidgetWithData(CpuNativeCardItem nrAd, int position) {
        super.initWidgetWithData(nrAd, position);
        // Ads take the first full image and other items the first small image; unlike the item's
        // getImageUrlList, image-type news here still uses the small list.
        final String imageUrl = nrAd.isAd() ? CommonUtils.getListIndex(nrAd.getImageUrls(), 0) : CommonUtils.getListIndex(nrAd.getSmallImageUrls(), 0);
        mImageView.setImagePath(imageUrl);
        setImageViews();
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViewList) {
        super.addImageViews(imageViewList);
        // Appended after the base holder's own image views.
        imageViewList.add(mImageView);
    }

    @Override
    public int getType() {
        return 1001;
    }
}
