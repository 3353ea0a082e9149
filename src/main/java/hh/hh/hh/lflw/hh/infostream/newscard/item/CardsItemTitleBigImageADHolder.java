/*
 * Binds an item as a title above one wide picture, with the type code -10. The constructor finds
 * the title, the picture and a count text view, gives both text views a cached font, and sizes the
 * picture once from the base holder's child width. Binding runs the base holder first and points
 * the picture at the item's first image. It then fills the combo box view, calls setImageViews,
 * which collects the picture through addImageViews, and last sets the title and its read-state
 * color.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.FontCacheUtil;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleBigImageADHolder extends CardsItemBaseViewHolder {
    private TextView mCount;
    private CardsItemImageView mImageView;

    private final boolean mDarkMode;

    public CardsItemTitleBigImageADHolder(final Context mContext, final View rootView, BitmapDisplayManager imgManager, boolean darkMode, PrireRaPage prireRaPage) {
        super(mContext, rootView, imgManager, darkMode, prireRaPage);

        mDarkMode=darkMode;
        mTitleTextView = rootView.findViewById(R.id.cards_item_title_bigImage_Title);
        mImageView = rootView.findViewById(R.id.cards_item_title_bigImage_Image);
        mCount = rootView.findViewById(R.id.cards_item_title_bigImage_count);

        mType = -10;

        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", mContext);
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf", mContext);

        initImages();
    }

    /**
     * Width is the child width less one dp, and height is width times 0.557047, truncated. With
     * 1000 px and 1 dp = 2 px, width is 998 and height is (int) 555.93 = 555. Unlike the
     * only-image holder, the picture's fixed width and height are set to 0 rather than to these
     * numbers.
     */
    private void initImages() {
        float originalRatioMax = 0.557047f;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // 设置ImageView的宽高，基于父亲控件的宽度设置
        lp.width = mLayoutChildsWidth - DeviceUtils.dp2px(mContext, 1);
        lp.height = (int) (lp.width * originalRatioMax);
        mImageView.setLayoutParams(lp);
        mImageView.setFixdWidth(0);
        mImageView.setFixdHeight(0);
        mImageView.setCornerRadius(mImageCornerRadius);

        DebugLogUtil.d("Card_image","TitleBigImage_height =  "+String.valueOf(lp.height));
        DebugLogUtil.d("Card_image","TitleBigImage_width =  "+String.valueOf(lp.width));

    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        // The cast throws ClassCastException for any item that is not an InfoStreamNewsBean.
        final InfoStreamNewsBean newsBeans = (InfoStreamNewsBean) newsBean;

        // The item must have at least one image; get(0) throws on an empty list.
        mImageView.setImagePath(newsBeans.getImages().get(0));

        fillComBoxView(newsBeans);

        setImageViews();

        mTitleTextView.setText(newsBeans.getTitle());
        // Read state picks between DarkModeHelper's read and unread title colors, for the
        // dark-mode flag fixed at construction.
        if(newsBeans.isRead()){
            DarkModeHelper.setAlreadlyReadTextColor(mContext,mTitleTextView,mDarkMode);
        }else{
            DarkModeHelper.setNoReadTextColor(mContext,mTitleTextView,mDarkMode);
        }
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> mImageViews) {
        mImageViews.add(mImageView);
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }
}
