/*
 * Wraps an InfoStreamPort and passes channel and news requests straight through to it. After each
 * news fetch it tags the result with the requested channel. It then compares the server's channel
 * and config versions with those InfoStreamManager holds, and asks the manager to re-request
 * whichever one differs.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

import android.content.Context;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamListVer;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.newscard.model.InfoStreamPort;

import java.util.List;

/**
 * 数据源访问
 */

public class DataSourcePortContext {
    public static final int DATA_SOURCE_API = 0;//API内容
    public static final int DATA_SOURCE_CPU = 1;//百度内容
    private InfoStreamPort port = null;

    public DataSourcePortContext(InfoStreamPort port) {
        this.port = port;
    }

    /**
     * 获取动态的频道数据
     */
    public List<MultiChannel> getChannel(Context context, String positionId) {
        return port.getChannel(context, positionId);
    }

    /**
     * 获取频道新闻数据，数据版本变化时重新请求频道和配置
     */
    public InfoStreamResult getAllNews(Context context, String positionId, ChannelBean mChannel, String loadType, int reqScene, int useScene) {
        // port.getAllNews must not return null, because the result is used at once.
        InfoStreamResult allNews = port.getAllNews(context, positionId, mChannel, loadType, reqScene, useScene);
        allNews.setChannel(mChannel);
        InfoStreamListVer ver = allNews.getInfoStreamListVer();
        if (ver != null) {
            long channelVer = ver.getChannelDataVersion();
            // A version of 0 is skipped. Any other mismatch sends a request, whether the server
            // value is higher or lower. Example: server channel version 5 against a held 4 calls
            // sendRequestChannel.
            if (channelVer != 0 && channelVer != InfoStreamManager.getInstance().getChannelResponse().getVer()) {
                //频道数据更新，发送调度请求
                InfoStreamManager.getInstance().sendRequestChannel();
            }

            long configVer = ver.getConfigDataVersion();
            // This check is independent of the channel check, so one fetch can trigger both
            // requests.
            if (configVer != 0 && configVer != InfoStreamManager.getInstance().getConfigResponse().getVer().getConfigDataVersion()) {
                InfoStreamManager.getInstance().sendRequestConfig();
            }

        }

        return allNews;
    }

}
