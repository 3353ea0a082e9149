/*
 * Wraps an InfoStreamPort so callers fetch channels and news through one object, and uses each
 * news response to detect stale global data. getChannel passes straight through. getAllNews stamps
 * the result with the requested channel, then compares the channel and config versions in the
 * response with those held by InfoStreamManager. When either differs, it triggers a re-request of
 * that data.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.presenter;

import android.content.Context;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamListVer;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.newscard.model.InfoStreamPort;

import java.util.List;

/**
 * 数据源请求接口上下文管理，
 */
public class DataSourcePortContext {
    /**
     * 主接口
     */
    public static final int DATA_SOURCE_API = 0;
    /**
     * 第三方接口，CPU
     */
    public static final int DATA_SOURCE_CPU = 1;

    private InfoStreamPort port = null;

    public DataSourcePortContext(InfoStreamPort port) {
        this.port = port;
    }

    public List<MultiChannel> getChannel(Context context, String positionId) {
        return port.getChannel(context, positionId);
    }

    /**
     * 拉取新闻接口
     *
     * @param context
     * @param positionId
     * @param channel
     * @param refreshType
     * @param reqScene
     * @param useScene
     * @return
     */
    public InfoStreamResult getAllNews(Context context, String positionId, ChannelBean channel, String refreshType, int reqScene, int useScene) {
        // The port's result is used immediately, so the port must not return null.
        InfoStreamResult allNews = port.getAllNews(context, positionId, channel, refreshType, reqScene, useScene);
        allNews.setChannel(channel);

        InfoStreamListVer ver = allNews.getInfoStreamListVer();
        if (ver != null) {
            long channelVer = ver.getChannelDataVersion();
            // A version of 0 counts as not reported and never triggers a request. For example, a
            // response version of 12 against a held version of 11 sends a channel request.
            if (channelVer != 0L && channelVer != InfoStreamManager.getInstance().getChannelResponse().getVer()) {
                InfoStreamManager.getInstance().sendRequestChannel();
            }
            long configVer = ver.getConfigDataVersion();
            if (configVer != 0 && configVer != InfoStreamManager.getInstance().getConfigResponse().getVer().getConfigDataVersion()) {
                InfoStreamManager.getInstance().sendRequestConfig();
            }
        }
        return allNews;
    }
}
