/*
 * Declares the hooks a news-card pager calls to show empty, refresh or no-network states, report
 * its position id and page, and pass on loaded channels and card views.
 */
package hh.hh.hh.lflw.hh.infostream.newspagercard.presenter;

import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.newscard.view.AbsNewsCardView;

import java.util.List;

public interface NewsCardPagerCallback {
    void showEmptyView();

    void showRefreshView();

    void showNoNetView();

    String getPositionId();

    int getCurrentPage();

    void onChannelInfoLoadComplete(List<MultiChannel> channelInfos);

    void setCardViews(List<AbsNewsCardView> cardViews);

    void onChannelPagerRefreshed();

}
