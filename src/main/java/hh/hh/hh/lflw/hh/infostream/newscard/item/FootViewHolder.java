/*
 * Shows the list's bottom loading state. The item view itself is a BottomLoadingView, and binding
 * reads the state from a BottomBean item.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.content.Context;
import android.view.View;

import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.newscard.bean.BottomBean;
import hh.hh.hh.lflw.hh.infostream.newscard.view.BottomLoadingView;

import java.util.List;

/**
 * 加载更多的 ViewHolder
 */
public class FootViewHolder extends CardsItemBaseViewHolder {
    private final BottomLoadingView mLoadingView;

    public FootViewHolder(Context context, View itemView, BitmapDisplayManager displayManager
            , boolean darkMode, PrireRaPage prireRaPage) {
        super(context, itemView, displayManager, darkMode, prireRaPage);
        // The layout passed in must be a BottomLoadingView, or this cast throws.
        mLoadingView = (BottomLoadingView) itemView;
        mLoadingView.setDarkMode(darkMode);
    }


    public void updateState(NewsCardItem bean) {
        int state = 0;
        // A null item or any type other than BottomBean leaves state at 0.
        if (bean instanceof BottomBean) {
            BottomBean bottomBean = (BottomBean) bean;
            state = bottomBean.getState();
        }
        if (null != mLoadingView) {
            mLoadingView.updateState(state);
        }
    }

    /**
     * Lets the list set the footer state directly, without building a bean.
     */
    public void updateState(int state) {
        if (null != mLoadingView) {
            mLoadingView.updateState(state);
        }
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
    }

    @Override
    public void setTitleColor(int color) {
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        // Each rebind refreshes the loading view from the new item's state.
        super.setNewsBean(bean, position);
        updateState(bean);
    }
}
