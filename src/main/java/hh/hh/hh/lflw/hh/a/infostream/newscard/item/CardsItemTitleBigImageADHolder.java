/*
 * View holder for a card with a title, one big image and a count text view. The constructor finds
 * the three views and applies a light font to the title and count. It sizes the image from the
 * base class's child width minus 1dp at a fixed height ratio. On bind, after the base class runs,
 * the first image path is set, then the combo box is filled and setImageViews is called. Only
 * after that does the title get its text and a colour based on read state and dark mode. mCount
 * receives a font here but no text from this class.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.FontCacheUtil;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.a.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.List;

public class CardsItemTitleBigImageADHolder extends CardsItemBaseViewHolder {

    private CardsItemImageView mImageView;
    private TextView mCount;
    private final boolean mDarkMode;

    public CardsItemTitleBigImageADHolder(Context context, final View itemView,
                                          BitmapDisplayManager bitmapDisplayManager, boolean darkMdoe,
                                          PrireRaPage prireRaPage) {
        super(context, itemView, bitmapDisplayManager, darkMdoe, prireRaPage);

        mDarkMode = darkMdoe;
        mTitleTextView = itemView.findViewById(R.id.cards_item_title_bigImage_Title);
        mImageView = itemView.findViewById(R.id.cards_item_title_bigImage_Image);
        mCount = itemView.findViewById(R.id.cards_item_title_bigImage_count);
        mType = -10;

        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf", context);
        initImages();
    }

    private void initImages() {
        float heightWidthPercent = 0.557047f;
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();

        mLayoutParams.width = mLayoutChildsWidth - DeviceUtils.dp2px(mContext, 1);
        // With a child width of 1000 px and 3 px per dp, width is 997 and height (int)(997 ×
        // 0.557047) = 555.
        mLayoutParams.height = (int) (mLayoutParams.width * heightWidthPercent);

        mImageView.setLayoutParams(mLayoutParams);

        // Unlike the image-only holder, the loader is told a fixed size of 0 × 0, even though the
        // layout params carry the computed size.
        mImageView.setFixdWidth(0);
        mImageView.setFixdHeight(0);
        mImageView.setCornerRadius(mImageCornerRadius);

        DebugLogUtil.d("Card_image", "TitleBigImage_height =  " + String.valueOf(mLayoutParams.height));
        DebugLogUtil.d("Card_image", "TitleBigImage_width =  " + String.valueOf(mLayoutParams.width));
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
        fillComBoxView(bean);
        setImageViews();

        mTitleTextView.setText(bean.getTitle());

        // Read items get the read title colour and unread items the normal one, each chosen for
        // dark or light mode.
        if (bean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int color) {
        // A colour set here lasts only until the next bind recolours the title by read state.
        mTitleTextView.setTextColor(color);
    }


}
