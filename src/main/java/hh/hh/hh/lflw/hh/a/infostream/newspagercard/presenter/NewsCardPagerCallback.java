/*
 * Callbacks for a news card pager's view: switch among empty, refreshing and no-network states,
 * receive loaded channels and card views, and report the current page and position id.
 */
package hh.hh.hh.lflw.hh.a.infostream.newspagercard.presenter;

import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.AbsNewsCardView;

import java.util.List;

public interface NewsCardPagerCallback{
    public void showEmptyView();
    public void showRefreshView();
    public void showNoNetView();

    void onChannelInfoLoadComplete(List<MultiChannel> list);

    void setCardViews(List<AbsNewsCardView> views);

    void onChannelPagerRefreshed();

    int getCurrentPage();

    String getPositionId();
}
