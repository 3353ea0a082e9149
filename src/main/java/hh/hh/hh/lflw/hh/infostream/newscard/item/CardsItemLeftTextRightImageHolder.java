/*
 * Binds a news item as a title on the left and one picture on the right. The constructor finds
 * both views and gives the title a cached font. It fixes the picture's size from two dimension
 * resources and takes the corner radius from the base holder. Binding runs the base holder first,
 * then sets the title, fills the combo box view, points the picture at the item's first image and
 * calls setImageViews, which collects the picture through addImageViews. The title color follows
 * the item's read state and the dark-mode flag.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.content.Context;
import android.view.View;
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

public class CardsItemLeftTextRightImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mRightImageView;
    private boolean mDarkMode;

    public CardsItemLeftTextRightImageHolder(final Context mContext, final View rootView, BitmapDisplayManager imgManager, boolean darkMode, PrireRaPage prireRaPage) {
        super(mContext, rootView, imgManager, darkMode, prireRaPage);
        mDarkMode = darkMode;
        mTitleTextView = rootView.findViewById(R.id.cards_item_leftText_rightImage_title);
        mRightImageView = rootView.findViewById(R.id.cards_item_leftText_rightImage_image);

        mType = 6;

        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", mContext);
        // getDimension returns pixels as a float and the cast truncates, so 120.75 becomes 120.
        mRightImageView.setFixdWidth((int)mContext.getResources().getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_width));
        mRightImageView.setFixdHeight((int)mContext.getResources().getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_height));
        mRightImageView.setCornerRadius(mImageCornerRadius);

        DebugLogUtil.d("Card_image","rightImage_height =  "+String.valueOf(mRightImageView.getFixedHeight()));
        DebugLogUtil.d("Card_image","rightImage_width =  "+String.valueOf(mRightImageView.getFixedWidth()));

    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        // The cast throws ClassCastException for any item that is not an InfoStreamNewsBean.
        final InfoStreamNewsBean newsBeans = (InfoStreamNewsBean) newsBean;
        DebugLogUtil.d("TextImageHolder", newsBeans.toString());
        mTitleTextView.setText(newsBeans.getTitle());

        fillComBoxView(newsBeans);

        // The item must carry at least one image, since get(0) throws on an empty list; the path
        // is set before setImageViews runs.
        mRightImageView.setImagePath(newsBeans.getImages().get(0));
        setImageViews();
        // Read items get DarkModeHelper's already-read color and others the unread one, each
        // chosen for the dark-mode flag given at construction.
        if(newsBeans.isRead()){
            DarkModeHelper.setAlreadlyReadTextColor(mContext,mTitleTextView,mDarkMode);
        }else{
            DarkModeHelper.setNoReadTextColor(mContext,mTitleTextView,mDarkMode);
        }
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> mImageViews) {
        // The only picture this layout hands over when setImageViews collects views.
        mImageViews.add(mRightImageView);
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

}
