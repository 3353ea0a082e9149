/*
 * Defines the contract shared by the network and loader-backed news sources. getChannel lists the
 * channels for a position id, and getAllNews loads one channel's news into an InfoStreamResult.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.model;

import android.content.Context;

import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.InfoStreamResult;

import java.util.List;

public interface InfoStreamPort {
    List<MultiChannel> getChannel(Context context, String positionId);
    InfoStreamResult getAllNews(Context context, String positionId, ChannelBean channel, String refreshType, int reqScene, int useScene);

}
