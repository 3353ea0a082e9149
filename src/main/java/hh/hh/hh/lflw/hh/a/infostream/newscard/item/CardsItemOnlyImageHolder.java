/*
 * View holder for a card showing a single large image with no title. The constructor sizes the
 * image from the base class's child width minus 1dp, with height derived from a fixed ratio. It
 * passes those same pixel sizes to the image as its fixed loader size, along with the shared
 * corner radius. Binding sets the first image path and calls setImageViews. Title colouring is a
 * no-op and labels are turned off.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.List;

public class CardsItemOnlyImageHolder extends CardsItemBaseViewHolder {

    private CardsItemImageView mImageView;

    public CardsItemOnlyImageHolder(Context context, final View itemView,
                                    BitmapDisplayManager bitmapDisplayManager, boolean darkMdoe,
                                    PrireRaPage prireRaPage) {
        super(context, itemView, bitmapDisplayManager, darkMdoe, prireRaPage);
        mImageView = itemView.findViewById(R.id.cards_item_title_only_Image);

        mType = 5;

        initImages();
    }


    private void initImages() {
        // For example, a child width of 1000 px at 3 px per dp gives width 997 and height
        // (int)(997 × 0.557047) = 555.
        float heightWidthPercent = 0.557047f;
        // The cast requires the image's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();

        mLayoutParams.width = mLayoutChildsWidth - DeviceUtils.dp2px(mContext, 1);
        mLayoutParams.height = (int) (mLayoutParams.width * heightWidthPercent);

        mImageView.setLayoutParams(mLayoutParams);

        // Unlike the big-image ad holder, the computed size is also reported to the loader as the
        // fixed size.
        mImageView.setFixdWidth(mLayoutParams.width);
        mImageView.setFixdHeight(mLayoutParams.height);
        mImageView.setCornerRadius(mImageCornerRadius);

        DebugLogUtil.d("Card_image", "OnlyImage_height =  " + String.valueOf(mLayoutParams.height));
        DebugLogUtil.d("Card_image", "OnlyImage_width =  " + String.valueOf(mLayoutParams.width));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageList) {
        imageList.add(mImageView);
    }

    @Override
    public void setNewsBean(NewsCardItem newsCardItem, int position) {
        super.setNewsBean(newsCardItem, position);
        InfoStreamNewsBean bean = (InfoStreamNewsBean) newsCardItem;

        // Expects at least one image; an empty list throws IndexOutOfBoundsException.
        mImageView.setImagePath(bean.getImages().get(0));
        setImageViews();
    }

    @Override
    public void setTitleColor(int color) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }
}
