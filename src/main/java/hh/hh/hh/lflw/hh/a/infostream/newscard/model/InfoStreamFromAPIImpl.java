/*
 * Implements InfoStreamPort by reading channels from the shared InfoStreamManager channel response
 * and fetching news lists through InternetManager. getChannel blocks the calling thread, polling
 * once a second for up to ten seconds until the channel response has a nonzero version, then
 * copies that response's channels for the position id. getAllNews calls getNewsFromSer, which
 * retries once on HTTP 502 and reports every attempt to PrireRaStatsUtils. It then wraps the
 * returned list in an InfoStreamResult whose code is Success, No_Data, or whatever failure was
 * already set on it.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.model;

import android.content.Context;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamChannelResponse;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamConfigResponse;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamListResponse;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamListVer;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.network.InfoStreamListGetService;
import hh.hh.hh.lflw.hh.a.infostream.network.InternetManager;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.DataCheckHelper;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.InfoStreamResult;
import hh.hh.hh.lflw.hh.a.infostream.stats.PrireRaStatsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 从自己的接口获取数据
 */
public class InfoStreamFromAPIImpl implements InfoStreamPort {
    private final static String TAG="InfoStreamFromAPIImpl";
    /**
     * Both getters go through the singleton on every call, so each use sees whatever config or
     * channel response is current at that moment.
     */
    private InfoStreamConfigResponse getConfigResponse() {
        return InfoStreamManager.getInstance().getConfigResponse();
    }

    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }
    /**
     * 获取频道列表
     *
     * @param context
     * @param posId
     * @return
     */
    @Override
    public List<MultiChannel> getChannel(Context context, String posId) {
        // Blocks the caller for up to ten one-second sleeps, so call it off the Android main
        // thread.
        List<MultiChannel> result = new ArrayList<>();
        int waitSecond=0;
        // A version of 0 is treated as "channel response not loaded yet". The response is fetched
        // again on each pass, so a load that finishes elsewhere ends the wait.
        while(getChannelResponse().getVer()==0){
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
            try {
                // An interrupt is logged and swallowed and the pass still counts, so interruption
                // does not end the wait early.
                Thread.sleep(1000);
            }catch (Exception e){
                DebugLogUtil.e(TAG,e.getMessage());
            }
            waitSecond++;
            // After the tenth pass waitSecond is 10, so the check below skips copying and returns
            // an empty list, even if the version turned nonzero during that last sleep. Example:
            // if the version becomes nonzero after three sleeps, waitSecond is 3 and the channels
            // are copied.
            if(waitSecond>=10){
                break;
            }
        }
        if(waitSecond<10){
            CommonUtils.addAll(result,getChannelResponse().getChannelsByPosId(posId));
        }
        return result;
    }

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
    @Override
    public InfoStreamResult getAllNews(Context context, String posId, ChannelBean channel, String refreshType, int reqScene, int useScene) {
        // The result starts as Exception, so it reports Exception when InternetManager returns
        // null without throwing, or when a null pointer is caught below.
        InfoStreamResult infoStreamResult = new InfoStreamResult(Result.Exception, null);
        // retryNum 1 allows one extra attempt after a 502, and retryCount 0 marks this as the
        // first attempt in the stats.
        InfoStreamListResponse infoStreamListData = getNewsFromSer(1,context,posId,channel,refreshType,infoStreamResult,0,reqScene);
        if (infoStreamListData != null) {
            try {
                List<InfoStreamNewsBean> infoStreamNewsBeans = infoStreamListData.getData();
                InfoStreamListVer infoStreamListVer = infoStreamListData.getVer();
                // A null data list makes this ArrayList constructor throw NullPointerException,
                // which is caught below.
                List<NewsCardItem> newsCardItems = new ArrayList<>(infoStreamNewsBeans);
                //判断数据是否合法
                DataCheckHelper.checkNewsCardInfoData(newsCardItems, channel, useScene);
                infoStreamResult.setNewsList(newsCardItems);
                infoStreamResult.setInfoStreamListVer(infoStreamListVer);
                // A null version object throws here after the list and version were already
                // stored, leaving the result code at Exception.
                DebugLogUtil.d(TAG, "infoStreamListVer:" + infoStreamListVer.getChannelDataVersion() + " config:" + infoStreamListVer.getConfigDataVersion());
                if (CommonUtils.isEmpty(newsCardItems)) {
                    infoStreamResult.setResult(Result.No_Data);
                } else {
                    infoStreamResult.setResult(Result.Success);
                }
            } catch (NullPointerException e) {
                DebugLogUtil.e(TAG, "getAllNews NullPointerException", e);
            }
        }
        return infoStreamResult;
    }

    /**
     * Retries by recursion rather than a loop: each 502 calls again with retryNum one lower and
     * retryCount one higher until retryNum is 0. Example: from getAllNews, (1, 0) hits a 502 and
     * calls again with (0, 1). A second 502 records ResultHttpError("-4", 502) and returns null.
     * Exceptions other than NetException propagate to the caller.
     */
    private InfoStreamListResponse getNewsFromSer(int retryNum, Context context, String posId, ChannelBean channel, String refreshType, InfoStreamResult infoStreamResult,int retryCount, int reqScene) {
        InfoStreamListResponse infoStreamListData = null;
        try {
            // The channel must be non-null, and the config response and its data must be loaded.
            // Otherwise a NullPointerException escapes this method and getAllNews, since only
            // NetException is handled.
            infoStreamListData = InternetManager.getInstance(context).getInfoStreamListData(posId, channel.getId(), channel.getAccessCp(), channel.getSdkChannelId(), channel.getPage(),
                    InfoStreamListGetService.getCurrentDayPage(context, channel.getId()), getConfigResponse().getData().getRefreshNumber(), reqScene, refreshType);
            DebugLogUtil.d(TAG, "getNewsFromSer infoStreamListData:" + infoStreamListData);
            DebugLogUtil.d(TAG, "getNewsFromSer OK retryNum:" + retryNum);
            PrireRaStream.getInstance().showDebugToast("list.do 请求成功！ 重试:" + retryNum);
            // Reports the item count to stats, or 0 for a null response, together with how many
            // retries came before this success.
            int retCount = 0;
            if(infoStreamListData != null){
                retCount = CommonUtils.getListSize(infoStreamListData.getData());
            }
            PrireRaStatsUtils.smart_info_request_1(channel, retCount, retryCount, "success");
            return infoStreamListData;
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "getNewsFromSer NetException:" + e.toString());
            DebugLogUtil.d(TAG, "getNewsFromSer NetException retryNum:" + retryNum);
            // Every failed attempt is reported, including ones that will be retried, tagged with
            // the exception type and HTTP status.
            PrireRaStatsUtils.smart_info_request_1(channel, 0, retryCount, "failure_"+e.getExceptType()+"_"+e.getStatusCode());
            if (e.getStatusCode() == 502) {
                PrireRaStream.getInstance().showDebugToast("list.do 502 重试:" + retryNum);
                if (retryNum > 0) {
                    return getNewsFromSer(retryNum - 1,context,posId,channel,refreshType,infoStreamResult,retryCount + 1,reqScene);
                }
            }
            // Reached for any non-502 failure, or for a 502 with no retries left. The code string
            // "-4" equals Result.CodeHttpError.
            infoStreamResult.setResult(new Result.ResultHttpError("-4",e.getStatusCode()));
        }
        return null;
    }
}
