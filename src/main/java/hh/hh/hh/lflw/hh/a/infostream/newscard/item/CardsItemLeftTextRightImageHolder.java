/*
 * View holder for a card with the title on the left and one image on the right. The constructor
 * finds both views, applies a light font to the title and fixes the image's reported size from
 * dimension resources. It also applies the shared corner radius. setNewsBean lets the base class
 * bind first, then fills the title and combo box and sets the first image path before
 * setImageViews. It then colours the title by read state and the dark mode captured at
 * construction. addImageViews contributes only the right image.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.item;

import android.content.Context;
import android.view.View;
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

public class CardsItemLeftTextRightImageHolder extends CardsItemBaseViewHolder {
    private boolean mDarkMode;
    private CardsItemImageView mRightImageView;


    public CardsItemLeftTextRightImageHolder(Context context, final View itemView,
                                             BitmapDisplayManager bitmapDisplayManager, boolean darkMdoe,
                                             PrireRaPage prireRaPage) {
        super(context, itemView, bitmapDisplayManager, darkMdoe, prireRaPage);
        mDarkMode = darkMdoe;
        mTitleTextView = itemView.findViewById(R.id.cards_item_leftText_rightImage_title);
        mRightImageView = itemView.findViewById(R.id.cards_item_leftText_rightImage_image);

        mType = 6;

        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);

        // getDimension returns pixels as a float; the cast truncates any fraction.
        mRightImageView.setFixdWidth((int) mContext.getResources().
                getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_width));
        mRightImageView.setFixdHeight((int) mContext.getResources().
                getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_height));
        mRightImageView.setCornerRadius(mImageCornerRadius);

        DebugLogUtil.d("Card_image", "rightImage_height =  " + String.valueOf(mRightImageView.getFixedHeight()));
        DebugLogUtil.d("Card_image", "rightImage_width =  " + String.valueOf(mRightImageView.getFixedWidth()));

    }

    @Override
    public void setNewsBean(NewsCardItem newsCardItem, int position) {
        super.setNewsBean(newsCardItem, position);
        InfoStreamNewsBean bean = (InfoStreamNewsBean) newsCardItem;
        DebugLogUtil.d("TextImageHolder", bean.toString());
        mTitleTextView.setText(bean.getTitle());
        fillComBoxView(bean);

        // Expects at least one image; an empty list throws IndexOutOfBoundsException.
        mRightImageView.setImagePath(bean.getImages().get(0));
        setImageViews();

        // Read items get the read title colour and unread items the normal one, each chosen for
        // dark or light mode.
        if (bean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageList) {
        imageList.add(mRightImageView);
    }

    @Override
    public void setTitleColor(int color) {
        // A colour set here lasts only until the next bind recolours the title by read state.
        mTitleTextView.setTextColor(color);
    }

}
