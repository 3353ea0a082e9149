package hh.hh.hh.lflw.hh.a.infostream.newscard.model;

import android.content.Context;

import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.InfoStreamResult;

import java.util.List;

/**
 * Common contract for the news sources: the channel list for a position id, and one news load for
 * a single channel that reports its outcome in the returned result.
 */
public interface InfoStreamPort {
    /**
     * 获取频道列表
     * @param context
     * @param posId
     * @return
     */
    List<MultiChannel> getChannel(Context context, String posId);
    /**
     * 加载新闻列表
     *
     * @param context
     * @param posId
     * @param channel
     * @param refreshType
     * @param reqScene
     * @param useScene
     * @return
     */
    InfoStreamResult getAllNews(Context context, String posId, ChannelBean channel, String refreshType,int reqScene,int useScene);
}
