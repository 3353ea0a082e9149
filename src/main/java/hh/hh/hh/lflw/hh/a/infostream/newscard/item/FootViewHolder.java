/*
 * Binds the footer row of the news list, whose item view is itself a BottomLoadingView. Each bound
 * item's state is forwarded to that view, and callers can also set a state directly without a
 * bean.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.item;

import android.content.Context;
import android.view.View;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.a.infostream.newscard.bean.BottomBean;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.BottomLoadingView;

import java.util.List;

public class FootViewHolder extends CardsItemBaseViewHolder {
    private final BottomLoadingView mLoadingView;

    public FootViewHolder(Context context, View itemView, BitmapDisplayManager nfBitmapDisplayManager, boolean isDarkMode, PrireRaPage prireRaPage) {
        super(context, itemView, nfBitmapDisplayManager, isDarkMode, prireRaPage);
        // The cast requires the footer layout root to be a BottomLoadingView; any other view
        // throws ClassCastException here.
        mLoadingView = (BottomLoadingView) itemView;
        mLoadingView.setDarkMode(isDarkMode);
    }


    public void updateState(NewsCardItem bean) {
        // The state stays 0 when the bean is not a BottomBean, which includes a null bean.
        int state = 0;
        if (bean instanceof BottomBean) {
            BottomBean bottomBean = (BottomBean) bean;
            state = bottomBean.getState();
        }
        if (mLoadingView != null) {
            mLoadingView.updateState(state);
        }
    }

    public void updateState(int state) {
        if (mLoadingView != null) {
            mLoadingView.updateState(state);
        }
    }


    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);

        // Runs after the base binding, so the footer reflects the newly bound bean's state.
        updateState(newsBean);
    }

    @Override
    public void setTitleColor(int type) {

    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }


}
