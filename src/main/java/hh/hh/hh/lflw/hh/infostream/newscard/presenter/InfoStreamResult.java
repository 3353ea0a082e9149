/*
 * Carries one news fetch's outcome: its Result status, the item list, the channel it was fetched
 * for and the server's version info. getNewsList never returns null. toString logs only the list's
 * size, not its items.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamListVer;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯流卡片结果数据
 */
public class InfoStreamResult {

    //结果状态
    private Result mResult;
    //新闻集合
    private List<NewsCardItem> mNewsList;

    //大的频道信息
    private ChannelBean mChannel;

    /**
     * Version data sent with the list. DataSourcePortContext.getAllNews reads it to decide on
     * channel and config refreshes and copes with null.
     */
    private InfoStreamListVer infoStreamListVer;

    public InfoStreamResult(Result result, List<NewsCardItem> news) {
        this.mResult = result;
        this.mNewsList = news;
    }

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }

    public List<NewsCardItem> getNewsList() {
        // The empty list is stored, not just returned, so items a caller adds to it stay in this
        // result.
        if (mNewsList == null) mNewsList = new ArrayList<>();
        return mNewsList;
    }

    public void setNewsList(List<NewsCardItem> news) {
        this.mNewsList = news;
    }

    public void setChannel(ChannelBean mChannel) {
        this.mChannel = mChannel;
    }

    public ChannelBean getChannel() {
        return mChannel;
    }

    public void setInfoStreamListVer(InfoStreamListVer infoStreamListVer) {
        this.infoStreamListVer = infoStreamListVer;
    }

    public InfoStreamListVer getInfoStreamListVer() {
        return infoStreamListVer;
    }

    @Override
    public String toString() {
        return "InfoStreamResult{" +
                "mResult=" + mResult +
                ", mNewsList=" + CommonUtils.getListSize(mNewsList) +
                ", mChannel=" + mChannel +
                ", infoStreamListVer=" + infoStreamListVer +
                '}';
    }
}
