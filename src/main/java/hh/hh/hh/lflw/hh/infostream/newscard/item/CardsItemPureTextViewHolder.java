/*
 * Binds a news item that has only a title. The constructor finds the title view, applies a cached
 * font and sets the type code to 1. Binding runs the base holder first, then sets the title, fills
 * the combo box view and colors the title by read state and dark mode.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.common.util.FontCacheUtil;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemPureTextViewHolder extends CardsItemBaseViewHolder {
    private boolean mDarkMode;

    public CardsItemPureTextViewHolder(final Context mContext, final View rootView, BitmapDisplayManager imgManager, boolean darkMode, PrireRaPage prireRaPage) {
        super(mContext, rootView, imgManager, darkMode, prireRaPage);
        mDarkMode = darkMode;
        mTitleTextView = rootView.findViewById(R.id.cards_item_puretext_title);

        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", mContext);
        super.mType = 1;
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        // The cast throws ClassCastException for any item that is not an InfoStreamNewsBean.
        final InfoStreamNewsBean newsBeans = (InfoStreamNewsBean) newsBean;
        mTitleTextView.setText(newsBeans.getTitle());
        fillComBoxView(newsBeans);
        // Still called even though addImageViews below contributes no views for this layout.
        setImageViews();
        // Already-read and unread items get different colors from DarkModeHelper, each adjusted
        // for the dark-mode flag given at construction.
        if(newsBeans.isRead()){
            DarkModeHelper.setAlreadlyReadTextColor(mContext,mTitleTextView,mDarkMode);
        }else{
            DarkModeHelper.setNoReadTextColor(mContext,mTitleTextView,mDarkMode);
        }
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> mImageViews) {
        //纯文本条目中没有图片，因此不需要添加BitmapDisplayView
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

}
