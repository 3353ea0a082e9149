/*
 * Carries the outcome of one news fetch: a Result status and the item list, plus a channel and
 * list-version info that are set after construction. DataSourcePortContext.getAllNews sets the
 * channel, and it reads the version to decide whether channel or config data must be fetched
 * again.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.presenter;

import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamListVer;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamResult {

    private Result mResult;
    private List<NewsCardItem> mNewsList;
    private ChannelBean mChannel;
    private InfoStreamListVer infoStreamListVer;

    public InfoStreamResult(Result result, List<NewsCardItem> news) {
        mResult = result;
        mNewsList = news;
    }

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result mResult) {
        this.mResult = mResult;
    }

    public List<NewsCardItem> getNewsList() {
        // A null list is replaced by an empty one and kept, so callers can iterate or add without
        // null checks, and later calls return that same list.
        if (mNewsList == null) {
            mNewsList = new ArrayList<>();
        }
        return mNewsList;
    }

    public void setNewsList(List<NewsCardItem> mNewsList) {
        this.mNewsList = mNewsList;
    }

    public void setChannel(ChannelBean channel) {
        this.mChannel = channel;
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
        // Only the list size is printed, which keeps log lines short for large results.
        return "InfoStreamResult{" +
                "mResult=" + mResult +
                ", mNewsList=" + CommonUtils.getListSize(mNewsList) +
                ", mChannel=" + mChannel +
                ", infoStreamListVer=" + infoStreamListVer +
                '}';
    }
}
