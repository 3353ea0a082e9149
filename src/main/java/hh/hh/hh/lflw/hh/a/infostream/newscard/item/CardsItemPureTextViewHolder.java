/*
 * View holder for a title-only card. The constructor applies a light font to the title. Each bind
 * lets the base class bind first, then sets the title and combo box and calls setImageViews.
 * Finally it colours the title by read state and the dark mode captured at construction.
 * addImageViews adds nothing, since the card has no image.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.common.util.FontCacheUtil;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.a.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.List;

public class CardsItemPureTextViewHolder extends CardsItemBaseViewHolder {
    private boolean mDarkMode;

    public CardsItemPureTextViewHolder(Context context, final View itemView,
                                       BitmapDisplayManager bitmapDisplayManager, boolean darkMdoe,
                                       PrireRaPage prireRaPage) {
        super(context, itemView, bitmapDisplayManager, darkMdoe, prireRaPage);
        mDarkMode = darkMdoe;
        mTitleTextView = itemView.findViewById(R.id.cards_item_puretext_title);

        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        super.mType = 1;
    }


    @Override
    public void setNewsBean(NewsCardItem newsCardItem, int position) {

        super.setNewsBean(newsCardItem, position);
        InfoStreamNewsBean bean = (InfoStreamNewsBean) newsCardItem;
        mTitleTextView.setText(bean.getTitle());
        fillComBoxView(bean);
        setImageViews();
        // Read items get the read title colour and unread items the normal one, each chosen for
        // the stored dark mode.
        if (bean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }


    @Override
    protected void addImageViews(List<BitmapDisplayView> imageList) {
    }

    @Override
    public void setTitleColor(int color) {
        // A colour set here lasts only until the next bind recolours the title by read state.
        mTitleTextView.setTextColor(color);
    }


}
