/*
 * Fetches channel lists and news lists over the network, reading shared channel and config data
 * from the InfoStreamManager singleton. getChannel blocks, polling once a second until the shared
 * channel response reports a non-zero version, and returns an empty list after ten polls.
 * getAllNews presets its result to Exception and calls getNewsFromSer, which requests the list and
 * recurses once on HTTP 502. getAllNews then converts the beans to card items, checks them and
 * sets Success or No_Data. The result object is passed down the retry chain so that a network
 * failure can record its HTTP error on it.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.model;

import android.content.Context;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamChannelResponse;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamConfigResponse;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamListResponse;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamListVer;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.network.InfoStreamListGetService;
import hh.hh.hh.lflw.hh.infostream.network.InternetManager;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.DataCheckHelper;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.InfoStreamResult;
import hh.hh.hh.lflw.hh.infostream.stats.PrireRaStatsUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamFromAPIImpl implements InfoStreamPort {

    private static final String TAG = "InfoStreamFromAPIImpl";

    /**
     * Read from the manager on every call, so a later replacement of the shared config is seen by
     * the next request.
     */
    private InfoStreamConfigResponse getConfigResponse(){
        return InfoStreamManager.getInstance().getConfigResponse();
    }

    private InfoStreamChannelResponse getChannelResponse(){
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String positionId) {

        List<MultiChannel> result = new ArrayList<>();
        int waitSecond = 0;
        // A version of 0 is treated as not yet available. If it turns non-zero during the third
        // sleep, waitSecond is 3 at exit and the channels are copied. If it stays 0, the tenth
        // increment makes waitSecond 10 and breaks.
        while (getChannelResponse().getVer()==0){
            DebugLogUtil.d(TAG, "getChannel waitSecond : " +waitSecond);
            try {
                // Blocks the calling thread, for up to about ten seconds in total.
                Thread.sleep(1000);
            } catch (Exception e) {
                // An interrupted sleep is only logged, and the pass still counts toward the
                // ten-poll limit.
                DebugLogUtil.e(TAG, e.getMessage());
            }
            if (++waitSecond >=10){
                break;
            }
        }
        // A value of exactly 10 means the loop ended by timeout, so the returned list stays empty.
        if (waitSecond < 10){
            CommonUtils.addAll(result, getChannelResponse().getChannelsByPosId(positionId));
        }

        return result;
    }

    @Override
    public InfoStreamResult getAllNews(Context context, String positionId, ChannelBean channel, String refreshType,
                                  int reqScene, int useScene) {
        // Starts as Exception so that any path not reaching a later setResult keeps a system error
        // code. Such paths are a null response and a NullPointerException while unpacking.
        InfoStreamResult infoStreamResult = new InfoStreamResult(Result.Exception, null);
        // A retryNum of 1 allows one retry after a 502. A retryCount of 0 is the attempt index
        // passed to the stats call.
        InfoStreamListResponse infoStreamListData = getNewsFromSer(1, context,
                positionId, channel, refreshType, infoStreamResult, 0, reqScene);
        if(infoStreamListData != null){
            try{
                List<InfoStreamNewsBean> infoStreamNewsBeans = infoStreamListData.getData();
                InfoStreamListVer infoStreamListVer = infoStreamListData.getVer();
                // If getData returned null, this constructor throws the NullPointerException
                // caught below.
                List<NewsCardItem> newsCardItems = new ArrayList<NewsCardItem>(infoStreamNewsBeans);
                DataCheckHelper.checkNewsCardInfoData(newsCardItems, channel, useScene);
                infoStreamResult.setNewsList(newsCardItems);
                infoStreamResult.setInfoStreamListVer(infoStreamListVer);
                DebugLogUtil.d(TAG, "infoStreamListVer:"+infoStreamListVer.getChannelDataVersion() + " config:" + infoStreamListVer.getConfigDataVersion());
                if(CommonUtils.isEmpty(newsCardItems)){
                    infoStreamResult.setResult(Result.No_Data);
                }else {
                    infoStreamResult.setResult(Result.Success);
                }
            } catch (NullPointerException e) {
                DebugLogUtil.e(TAG, "getAllNews NullPointerException", e);
            }

        }
        return infoStreamResult;
    }



    /**
     * 返回 502 时重试
     * @param retryNum 剩余重试次数
     */
    private InfoStreamListResponse getNewsFromSer(int retryNum, Context context, String positionId,
                                         final ChannelBean channel, String refreshType,
                                         InfoStreamResult infoStreamResult, int retryCount, int reqScene){

        InfoStreamListResponse infoStreamListData = null;
        try {
            // Sends the channel's ids and page, the per-day page count for the channel and the
            // configured refresh number. Only NetException is caught, so any other exception
            // propagates out of getAllNews.
            infoStreamListData = InternetManager.getInstance(context).getInfoStreamListData(positionId, channel.getId(),
                    channel.getAccessCp(), channel.getSdkChannelId(), channel.getPage(),
                    InfoStreamListGetService.getCurrentDayPage(context, channel.getId()),
                    getConfigResponse().getData().getRefreshNumber(), reqScene, refreshType);

            DebugLogUtil.d(TAG, "getNewsFromSer infoStreamListData:" + infoStreamListData);
            DebugLogUtil.d(TAG, "getNewsFromSer OK retryNum:" + retryNum);
            PrireRaStream.getInstance().showDebugToast("list.do 请求成功！ 重试:" + retryNum);
            // A null response is counted in stats as a success with zero items. It is returned as
            // null, which leaves getAllNews's result at Exception.
            int retCount = infoStreamListData!=null? CommonUtils.getListSize(infoStreamListData.getData()):0;
            PrireRaStatsUtils.smart_info_request_1(channel, retCount, retryCount, "success");

            return infoStreamListData;

        } catch (NetException exception) {
            DebugLogUtil.d(TAG, "getNewsFromSer NetException:"+exception.toString());
            DebugLogUtil.d(TAG, "getNewsFromSer NetException retryNum:" + retryNum);
            PrireRaStatsUtils.smart_info_request_1(channel, 0, retryCount, "failure_" + exception.getExceptType() + "_" + exception.getStatusCode());
            // Only 502 is retried. With retryNum 1, a first 502 recurses with retryNum 0 and
            // retryCount 1, and a second 502 falls through to the error result below.
            if(exception.getStatusCode() == 502){
                PrireRaStream.getInstance().showDebugToast("list.do 502 重试:" + retryNum);
                if (retryNum>0){
                    return getNewsFromSer(retryNum - 1, context, positionId, channel, refreshType, infoStreamResult, ++retryCount, reqScene);
                }
            }
            // "-4" matches Result.CodeHttpError, and the HTTP status stays readable through
            // getHttpErrCode.
            infoStreamResult.setResult(new Result.ResultHttpError("-4", exception.getStatusCode()));
            return null;

        }
    }
}
