/*
 * Builds one page of news that mixes image-text and video items from two Baidu content channels,
 * adds the ads those channels return and adds extra items from a JjApiMixedHelper. getBaseNews
 * splits the page between the two sides using a clamped behaviour weight. It requests a side only
 * when that side's cache is short, and whichever of the two steps finishes second calls
 * handleGetBaseNews. That method moves the fresh items into the per-instance caches, takes at most
 * the requested count from each cache, scatters videos among image-text items, inserts cached ads
 * and reports through the FnRunnable. When the larger side is still short and its request failed,
 * it instead tries the multi-channel's fallback sources on a worker thread and posts that result
 * to the main thread.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.BaiduNativeLoader;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuChannel;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.a.infostream.newscard.model.Result;
import hh.hh.hh.lflw.hh.a.infostream.stats.BehaviorAnalysisManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The three cache lists live on the instance, so items left over from one page are only reused by
 * later getBaseNews calls on the same helper.
 */
public class BaiduMixedHelper {
    
    static final String TAG = "BaiduMixedHelper";

    private Context mContext;
    /**
     * Used only on the fallback path, where it fetches from the multi-channel's next data sources.
     */
    private DataSourcePortContext mSourceApi;
    /**
     * Shared bean whose SDK channel id is rewritten before every image request; it is also
     * attached as the channel of both the mixed result and the exception result.
     */
    private ChannelBean mImgTxtChannel;
    /**
     * Shared bean whose SDK channel id is rewritten before every video request.
     */
    private ChannelBean mVideoChannel;
    private String mPosId;
    private MultiChannel multiChannel;
    /**
     * Bound to the main looper so fallback results fetched on a worker thread are delivered, and
     * ads are consumed, on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Both beans copy the multi-channel's id and name, so their results are reported under the
     * multi-channel. They differ only in SDK channel id and in the video bean's only-video flag.
     * jjApiMixedHelper must not be null, because the mixing path calls it without a check.
     */
    public BaiduMixedHelper(Context context, MultiChannel multiChannel, String posId, DataSourcePortContext sourceApi, JjApiMixedHelper jjApiMixedHelper) {
        this.mContext = context;
        this.mPosId = posId;
        this.mSourceApi = sourceApi;
        this.mJjApiMixedHelper = jjApiMixedHelper;

        this.multiChannel = multiChannel;
        
        ChannelBean imgTxtChannel = new ChannelBean();
        imgTxtChannel.setId(multiChannel.getId());
        imgTxtChannel.setName(multiChannel.getName());
        imgTxtChannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_IMAGE.getValue()));
        imgTxtChannel.setAccessCp(34);
        imgTxtChannel.setPositionId(posId);
        imgTxtChannel.setAccessType(1);
        imgTxtChannel.setBaiduMixed(1);
        mImgTxtChannel = imgTxtChannel;

        ChannelBean videoChannel = new ChannelBean();
        videoChannel.setId(multiChannel.getId());
        videoChannel.setName(multiChannel.getName());
        videoChannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_VIDEO.getValue()));
        videoChannel.setAccessCp(34);
        videoChannel.setPositionId(posId);
        videoChannel.setAccessType(1);
        videoChannel.setBaiduMixed(1);
        // getFirstChannel() must return a child channel here, or construction fails with a
        // NullPointerException.
        videoChannel.setOnlyVideo(multiChannel.getFirstChannel().isOnlyVideo());
        mVideoChannel = videoChannel;
        
    }
    
    // 图文新闻列表(百度API)
    private List<NewsCardItem> mImgTxtNewsList = new ArrayList<>();

    // 视频新闻列表(百度API)
    private List<NewsCardItem> mVideoNewsList = new ArrayList<>();
    
    // 广告列表
    private List<NewsCardItem> mAdList = new ArrayList<>();

    // JjApi混排管理器
    private JjApiMixedHelper mJjApiMixedHelper;

    /**
     * If neither side needs a request, handleGetBaseNews runs synchronously inside this call.
     * Otherwise it runs from a loader callback once both steps have marked themselves done.
     */
    public void getBaseNews(String refreshType, int useScene, FnRunnable<InfoStreamResult> runnable) {
        DebugLogUtil.consoleLog("\n\n------------分割线-----------\n\n");
        DebugLogUtil.consoleLog("[混排]开始请求内容...");
        
        // 混排权重;
        float weight = BehaviorAnalysisManager.getInstance().getWight(multiChannel.getName(), multiChannel.getBaiduMixedDefRate(),
                CommonUtils.parseFloat(multiChannel.getBaiduMixedWeight(), 2.0F));

        // 控制混排权重范围;
        weight = Math.max(weight, 0.2F);
        // Keeps the image share between 0.2 and 0.9 of the page before rounding, so neither side
        // takes the whole page.
        weight = Math.min(weight, 0.9F);
        weight = Math.min(1.0F, Math.max(weight, 0.0F));

        float mixedRangeStart = 0.2F;
        float mixedRangeEnd = 0.9F;

        int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        // The mixed-content count drives the split, and pageSize is only logged. Rounding favours
        // the smaller side. At 0.5 or above the image share is floored, so 10 items at 0.65 give
        // floor(6.5)=6 image and 4 video. Below 0.5 it is ceiled, so 10 items at 0.35 give
        // ceil(3.5)=4 image and 6 video.
        int pageNewsSize = InfoStreamManager.getInstance().getConfigResponse().getData().getMixedListContent();

        // 新增图文新闻数量;
        int reqImgTxtNewsNum = (weight >= 0.5F) ? (int) Math.floor(pageNewsSize * weight) : (int) Math.ceil(pageNewsSize * weight);
        // 新增视频新闻数量;
        int reqVideoNewsNum = pageNewsSize - reqImgTxtNewsNum;

        // 图文新闻缓存数量;
        int lenImgTxtNews = CommonUtils.getListSize(mImgTxtNewsList);
        // 视频新闻缓存数量;
        int lenVideoNews = CommonUtils.getListSize(mVideoNewsList);
        // 广告缓存数量;
        int lenAd = CommonUtils.getListSize(mAdList);
        
        DebugLogUtil.consoleLog("[混排]图文[%d]:视频[%d]=%.2f", reqImgTxtNewsNum, reqVideoNewsNum, weight);
        DebugLogUtil.consoleLog("[混排]图文\\视频\\广告缓存数【%d, %d, %d】", lenImgTxtNews, lenVideoNews, lenAd);
        DebugLogUtil.d(TAG, "getBaseNews <START> reqImgTxtNewsNum[%d], lenImgTxtNews[%d], reqVideoNewsNum[%d], lenVideoNews[%d], lenAd[%d], pageSize[%d], weight[%.2f]",
                reqImgTxtNewsNum, lenImgTxtNews, reqVideoNewsNum, lenVideoNews, lenAd, pageSize, weight);

        // 广告列表临时存储;
        final ArrayList<NewsCardItem> adList = new ArrayList<>();
        // 图文新闻列表临时存储;
        final List<InfoStreamNewsBean> imgTxtNewsList = new ArrayList<>();
        // 视频新闻列表临时存储;
        final List<InfoStreamNewsBean> videoNewsList = new ArrayList<>();
        // 请求是否完成标记;
        boolean[] reqStatus = new boolean[]{false, false};
        // 请求内容, 下标和reqStatus保持一致;
        final InfoStreamResult[] reqResult = new InfoStreamResult[2];

        // ===================1. 请求图文新闻===================
        if (lenImgTxtNews < reqImgTxtNewsNum) {
            // A positive test id replaces the image channel's SDK id for this request only.
            int testMainChannelId = PrireRaStream.getInstance().getTestBdMainChannelId();

            if (testMainChannelId > 0) {
                // A positive test channel id from PrireRaStream overrides the image channel;
                // otherwise it is reset to the default so an earlier override does not stick on
                // the shared channel bean.
                mImgTxtChannel.setSdkChannelId(String.valueOf(testMainChannelId));
            } else {
                mImgTxtChannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_IMAGE.getValue()));
            }

            // Ads from both callbacks go into the same adList, so appends to it are made under the
            // reqStatus lock. imgTxtNewsList is written only by this callback.
            BaiduNativeLoader.getInstance().getNative(mContext, mImgTxtChannel, 3, 0, new FnRunnable<InfoStreamResult>() {

                @Override
                protected void call(@NonNull InfoStreamResult result) {
                    List<NewsCardItem> list = result.getNewsList();

                    if (!CommonUtils.isEmpty(list)) {
                        for (int i=0; i<list.size(); i++) {
                            // Every item the loader returns must be an InfoStreamNewsBean, or this
                            // cast throws ClassCastException.
                            InfoStreamNewsBean item = (InfoStreamNewsBean)list.get(i);

                            // Ads are not counted toward the image share. They are pooled and
                            // later placed into the page by DataProcessHelper.
                            if (item.isAd()) {
                                synchronized (reqStatus) {
                                    adList.add(item);
                                }
                            } else {
                                imgTxtNewsList.add(item);
                            }
                        }
                    }

                    DebugLogUtil.consoleLog("[混排]图文频道[请求完成][%d]", CommonUtils.getListSize(list));

                    // 标记请求完成;
                    boolean bothDone;
                    // Setting this side's flag and reading the other side's flag in one locked
                    // block means only one callback can see both done, so the page is built once.
                    // A failed request still stores its result so the failure can be judged later.
                    synchronized (reqStatus) {
                        reqStatus[0] = true;
                        reqResult[0] = result;
                        bothDone = reqStatus[1];
                    }

                    if (bothDone) {
                        handleGetBaseNews(refreshType, reqImgTxtNewsNum, reqVideoNewsNum, imgTxtNewsList, videoNewsList, adList, reqResult, runnable);
                    }
                }

            });
        } else {
            // 标记请求完成;
            reqStatus[0] = true;

            if (reqStatus[1]) {
                handleGetBaseNews(refreshType, reqImgTxtNewsNum, reqVideoNewsNum, imgTxtNewsList, videoNewsList, adList, reqResult, runnable);
            }
        }


        // ===================2. 请求视频新闻===================
        if (lenVideoNews < reqVideoNewsNum) {
            // As with the image channel, a positive test id overrides the video SDK id; otherwise
            // the id is reset to the default video channel.
            int testBdDeputyChannelId = PrireRaStream.getInstance().getTestBdDeputyChannelId();
            
            if (testBdDeputyChannelId > 0) {
                mVideoChannel.setSdkChannelId(String.valueOf(testBdDeputyChannelId));
            } else {
                mVideoChannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_VIDEO.getValue()));
            }

            // Works the same way as the image request, but news goes to videoNewsList and the
            // result goes into slot 1.
            BaiduNativeLoader.getInstance().getNative(mContext, mVideoChannel, 3, 0, new FnRunnable<InfoStreamResult>() {

                @Override
                protected void call(@NonNull InfoStreamResult result) {
                    List<NewsCardItem> list = result.getNewsList();
                    
                    if (!CommonUtils.isEmpty(list)) {
                        for (int i=0; i<list.size(); i++) {
                            InfoStreamNewsBean item = (InfoStreamNewsBean)list.get(i);
                            
                            if (item.isAd()) {
                                synchronized (reqStatus) {
                                    adList.add(item);
                                }
                            } else {
                                videoNewsList.add(item);
                            }
                        }
                    }
                    
                    DebugLogUtil.consoleLog("[混排]视频频道[请求完成][%d]", CommonUtils.getListSize(list));
                    
                    // 标记请求完成;
                    boolean bothDone;
                    synchronized (reqStatus) {
                        reqStatus[1] = true;
                        reqResult[1] = result;
                        bothDone = reqStatus[0];
                    }
                    
                    if (bothDone) {
                        handleGetBaseNews(refreshType, reqImgTxtNewsNum, reqVideoNewsNum, imgTxtNewsList, videoNewsList, adList, reqResult, runnable);
                    }
                }
                
            });
        } else {
            // 标记请求完成;
            boolean videoBothDone;
            // When both sides skip their requests, this block finds the image side already done
            // and builds the page at once, with both result slots null.
            synchronized (reqStatus) {
                reqStatus[1] = true;
                videoBothDone = reqStatus[0];
            }
            
            if (videoBothDone) {
                handleGetBaseNews(refreshType, reqImgTxtNewsNum, reqVideoNewsNum, imgTxtNewsList, videoNewsList, adList, reqResult, runnable);
            }
        }


    }
    
    /**
     * Labels used only in the console log: null means the side was not requested this round,
     * otherwise the result is reported as success or failure.
     */
    private String getReqStatus(InfoStreamResult result) {
        if (result == null) {
            return "未请求";
        }
        
        if (result.getResult() == Result.Success) {
            return "成功";
        } else {
            return "失败";
        }
    }

    /**
     * Synchronized on the helper, so two runs cannot interleave their updates to the caches. The
     * fresh lists are passed in as well as merged so that items fetched this round can be flagged.
     */
    private synchronized void handleGetBaseNews(String refreshType, int reqImgTxtNewsNum, int reqVideoNewsNum, List<InfoStreamNewsBean> imgTxtNewsList,
            List<InfoStreamNewsBean> videoNewsList, ArrayList<NewsCardItem> adList, InfoStreamResult[] reqResult, FnRunnable<InfoStreamResult> runnable) {
        int lenImgTxtNews;
        int lenVideoNews;
        DebugLogUtil.d(TAG, "handleGetBaseNews");


        {
            DebugLogUtil.consoleLog("[混排]图文频道->缓存内容数[%d]", CommonUtils.getListSize(mImgTxtNewsList));
            DebugLogUtil.consoleLog("[混排]图文频道->新增内容数[%d], 实时请求结果[%s]", CommonUtils.getListSize(imgTxtNewsList), getReqStatus(reqResult[0]));
            DebugLogUtil.consoleLog("[混排]视频频道->缓存内容数[%d]", CommonUtils.getListSize(mVideoNewsList));
            DebugLogUtil.consoleLog("[混排]视频频道->新增内容数[%d], 实时请求结果[%s]", CommonUtils.getListSize(videoNewsList), getReqStatus(reqResult[1]));
            DebugLogUtil.consoleLog("[混排]自带广告->缓存内容数[%d]", CommonUtils.getListSize(mAdList));
            DebugLogUtil.consoleLog("[混排]自带广告->新增内容数[%d]", CommonUtils.getListSize(adList));
        }


        // 图文列表增加内容;
        CommonUtils.addAll(mImgTxtNewsList, imgTxtNewsList);
        // 视频列表增加内容;
        CommonUtils.addAll(mVideoNewsList, videoNewsList);
        // 广告列表增加内容;
        CommonUtils.addAll(mAdList, adList);


        // 取请求数量较多的一方为判断标杆;
        List<NewsCardItem> highProportionList;
        int highProportionReqNum;
        InfoStreamResult highProportionReqResult;
        
        // Only the side with the larger share decides whether to fall back, and a tie goes to the
        // image side. For example, with a 6/4 split and only 5 image items after merging, a failed
        // image request triggers the fallback. A shortfall on the video side only makes the page
        // smaller.
        if (reqImgTxtNewsNum >= reqVideoNewsNum) {
            highProportionList = mImgTxtNewsList;
            highProportionReqNum = reqImgTxtNewsNum;
            highProportionReqResult = reqResult[0];
        } else {
            highProportionList = mVideoNewsList;
            highProportionReqNum = reqVideoNewsNum;
            highProportionReqResult = reqResult[1];
        }

        if (CommonUtils.getListSize(highProportionList) < highProportionReqNum) {
            // 请求异常则查找下一组数据源
            boolean bErrorReq = (highProportionReqResult != null && highProportionReqResult.getResult() != Result.Success);

            if (bErrorReq) {
                List<ChannelBean> channelBeans = multiChannel.getNextDataSourceByWeight(true);

                // If no fallback source is left, the caller gets an Exception result with no news,
                // tagged with the image channel.
                if (CommonUtils.isEmpty(channelBeans)) {
                    InfoStreamResult infoStreamResult = new InfoStreamResult(Result.Exception, null);
                    infoStreamResult.setChannel(mImgTxtChannel);
                    FnRunnable.invoke(runnable, infoStreamResult);
                } else {
                    // getAllNews returns its result directly, so the loop over fallback sources
                    // runs on a new thread rather than on the caller's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DebugLogUtil.d(TAG, "handleGetBaseNews get channels = " + multiChannel);
                            InfoStreamResult allNews = null;
                            for (int i = 0; i < channelBeans.size(); i++) {
                                ChannelBean ch = channelBeans.get(i);
                                // Sources are tried in the order returned. The first call passes 3
                                // as the last argument and later calls pass 4.
                                allNews = mSourceApi.getAllNews(mContext, mPosId, ch, refreshType, 0, i==0 ? 3 : 4);
                                DebugLogUtil.d(TAG, "handleGetBaseNews " + refreshType + " allNews " + allNews);

                                // Each source that is tried is recorded, whether or not it yields
                                // news.
                                multiChannel.recordChildChannelCount(mContext, ch);

                                // 请求数据失败
                                boolean resultNothing = allNews.getResult() != Result.Success
                                        || CommonUtils.isEmpty(allNews.getNewsList());
                                DebugLogUtil.d(TAG, "handleGetBaseNews resultNothing:" + resultNothing);
                                // Stops at the first successful non-empty result. If every source
                                // fails, allNews keeps the last source's result, and that result
                                // is still delivered.
                                if (!resultNothing) {
                                    break;
                                }
                            }

                            final InfoStreamResult infoReqResult = allNews;

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Ads are inserted only into a usable result, using that
                                    // result's own channel for placement. Ads that were used are
                                    // removed from the shared cache.
                                    if (infoReqResult != null && !CommonUtils.isEmpty(infoReqResult.getNewsList()) && infoReqResult.getResult() == Result.Success && infoReqResult.getChannel() != null) {
                                        List<NewsCardItem> hasUsedList = DataProcessHelper.addAdCardItems(infoReqResult.getNewsList(), infoReqResult.getChannel(), mAdList);
                                        CommonUtils.removeAll(mAdList, hasUsedList);

                                        DebugLogUtil.d(TAG, "handleGetBaseNews 插完广告:%d", CommonUtils.getListSize(mAdList));
                                    }


                                    // The fallback result goes to the caller as is. The image and
                                    // video caches are not drawn from, so the items merged above
                                    // stay cached for later pages.
                                    FnRunnable.invoke(runnable, infoReqResult);
                                }
                            });
                        }
                    }).start();

                }

                // Skips the normal mixing, so the caller receives only the fallback result.
                return;
            }
        }

        
        
        // 计算混排后的数据并返回;
        ArrayList<NewsCardItem> finaResult = new ArrayList<>();
        
        // 取图文缓存数与请求数的较小值
        lenImgTxtNews = CommonUtils.getListSize(mImgTxtNewsList);
        // Never hands out more than the requested share. Any surplus in the cache waits for the
        // next page.
        lenImgTxtNews = Math.min(lenImgTxtNews, reqImgTxtNewsNum);

        // 取视频缓存数与请求数的较小值
        lenVideoNews = CommonUtils.getListSize(mVideoNewsList);
        lenVideoNews = Math.min(lenVideoNews, reqVideoNewsNum);

        for (int i=0; i<lenImgTxtNews; i++) {
            // Taking from the head gives first-in, first-out order. An item is marked real-time
            // only if it came from this round's fetch rather than from the cache.
            InfoStreamNewsBean item = (InfoStreamNewsBean)mImgTxtNewsList.remove(0);
            item.setMixedType(InfoStreamNewsBean.MIXED_TYPE_IMG_TXT);
            item.setMixedRealTimeReq(CommonUtils.contains(imgTxtNewsList, item));
            finaResult.add(item);
        }


        // 视频新闻随机插入图文新闻中
        for (int i=0; i<lenVideoNews; i++) {
            InfoStreamNewsBean item = (InfoStreamNewsBean)mVideoNewsList.remove(0);
            item.setMixedType(InfoStreamNewsBean.MIXED_TYPE_VIDEO);
            item.setMixedRealTimeReq(CommonUtils.contains(videoNewsList, item));

            // Each video goes to a random position between 0 and the current size minus one. Image
            // items keep their relative order while videos are scattered among them.
            int index = CommonUtils.random(0, finaResult.size() - 1);

            finaResult.add(index, item);
        }

        // JjApi items are added before ads are placed, so ad positions are chosen over the full
        // mixed list.
        mJjApiMixedHelper.addJjApiNews(finaResult);

        // Ad placement follows the first child channel. Ads that are used are removed from
        // mAdList, and unused ones stay cached for later pages.
        List<NewsCardItem> hasUsedList = DataProcessHelper.addAdCardItems(finaResult, multiChannel.getFirstChannel(), mAdList);
        CommonUtils.removeAll(mAdList, hasUsedList);
        
        // Reported as success even when one side supplied fewer items than its share.
        InfoStreamResult infoStreamResult = new InfoStreamResult(Result.Success, finaResult);
        infoStreamResult.setChannel(mImgTxtChannel);
        FnRunnable.invoke(runnable, infoStreamResult);
        
    }

}
