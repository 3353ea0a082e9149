/*
 * Binds a news item shown as one wide picture, with no title text and no label. The constructor
 * sizes the picture once from the base holder's child width. Each bind points the picture at the
 * item's first image and calls setImageViews, which collects it through addImageViews.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;

import java.util.List;

public class CardsItemOnlyImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mImageView;

    public CardsItemOnlyImageHolder(final Context mContext, final View rootView, BitmapDisplayManager imgManager, boolean darkMode, PrireRaPage prireRaPage) {
        super(mContext, rootView, imgManager, darkMode, prireRaPage);

        mImageView = rootView.findViewById(R.id.cards_item_title_only_Image);
        mType = 5;
        initImages();
    }

    /**
     * Width is the child width less one dp, and height is width times 0.557047, truncated to an
     * int. With a child width of 1000 px and 1 dp = 3 px, width is 997 and height is (int) 555.37
     * = 555. The same two numbers are also stored as the view's fixed width and height.
     */
    private void initImages() {
        float originalRatioMax = 0.557047f;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // 设置ImageView的宽高，基于父亲控件的宽度设置
        lp.width = mLayoutChildsWidth - DeviceUtils.dp2px(mContext, 1);
        lp.height = (int) (lp.width * originalRatioMax);
        mImageView.setLayoutParams(lp);
        mImageView.setFixdWidth(lp.width);
        mImageView.setFixdHeight(lp.height);
        mImageView.setCornerRadius(mImageCornerRadius);

        DebugLogUtil.d("Card_image","OnlyImage_height =  "+String.valueOf(lp.height));
        DebugLogUtil.d("Card_image","OnlyImage_width =  "+String.valueOf(lp.width));

    }
    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        final InfoStreamNewsBean newsBeans = (InfoStreamNewsBean) newsBean;

        // The item must have at least one image; get(0) throws on an empty list.
        mImageView.setImagePath(newsBeans.getImages().get(0));

        setImageViews();
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> mImageViews) {
        mImageViews.add(mImageView);
    }

    @Override
    public void setTitleColor(int color) {
        //CardsItemOnlyImageHolder中没有文本，因此不需要设置标题文本颜色
    }

    @Override
    protected boolean supportLabel() {
        //该卡片不展示标签
        return false;
    }
}
