/*
 * Builds one page of mixed Baidu image-text and video news cards. getBaseNews turns a
 * behaviour-based weight into a count for each kind and asks the Baidu native loader only for a
 * kind whose cache cannot cover its count. A shared flag array lets whichever side finishes second
 * call handleGetBaseNews. That method adds new items and ads to member caches, then either retries
 * other weighted data sources on a background thread or builds the page from the cache heads, with
 * videos at random positions. Items left in the caches carry over to the next call.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.baiducpu.BaiduNativeLoader;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuChannel;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.model.Result;
import hh.hh.hh.lflw.hh.infostream.stats.BehaviorAnalysisManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度图文与视频的混排
 */
public class BaiduMixedHelper {
    /**
     * Log tag for DebugLogUtil.d calls.
     */
    static final String TAG = "BaiduMixedHelper";

    private Context mContext;
    private String mPosId;
    private ChannelBean mImgTxtChannel, mVideoChannel; // 百度图文/视频频道配置
    private MultiChannel multiChannel;
    /* 用于请求其他数据源的api */
    private DataSourcePortContext mSourceApi;
    /* 用于插入JjApi内容 */
    private JjApiMixedHelper mJjApiMixedHelper;
    /**
     * Bound to the main looper so results from the fallback thread reach the callback on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /* 存放余量图文内容*/
    private List<NewsCardItem> mImgTxtNewsList = new ArrayList<>();
    /* 缓存批量视频内容*/
    private List<NewsCardItem> mVideoNewsList = new ArrayList<>();
    /* 无法立刻插入的广告内容*/
    private List<NewsCardItem> mAdList = new ArrayList<>();

    /**
     * Builds two Baidu channel configs that share the id, name and position id and differ only in
     * the SDK channel id.
     */
    public BaiduMixedHelper(Context context, MultiChannel ch, String posId, DataSourcePortContext sourceApi, JjApiMixedHelper jjApiHelper) {
        mContext = context;
        mPosId = posId;
        mSourceApi = sourceApi;
        mJjApiMixedHelper = jjApiHelper;
        multiChannel = ch;

        // Image-text config; its SDK channel id is set again on every request because a test
        // channel id can replace it.
        ChannelBean imgTxtChannel = new ChannelBean();
        imgTxtChannel.setId(ch.getId());
        imgTxtChannel.setName(ch.getName() );
        imgTxtChannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_IMAGE.getValue()));
        imgTxtChannel.setAccessCp(34);
        imgTxtChannel.setPositionId(posId);
        imgTxtChannel.setAccessType(1);
        imgTxtChannel.setBaiduMixed(1);
        mImgTxtChannel = imgTxtChannel;

        ChannelBean videoChannel = new ChannelBean();
        videoChannel.setId(ch.getId());
        videoChannel.setName(ch.getName());
        videoChannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_VIDEO.getValue()));
        videoChannel.setAccessCp(34);
        videoChannel.setPositionId(posId);
        videoChannel.setAccessType(1);
        videoChannel.setBaiduMixed(1);
        // Only the video config copies the only-video flag, taken from the multi-channel's first
        // child channel.
        videoChannel.setOnlyVideo(ch.getFirstChannel().isOnlyVideo());
        mVideoChannel = videoChannel;
    }

    /**
     * 请求混排内容
     *
     * @param req_from 刷新类型
     * @param runnable 请求结果回调
     */
    public void getBaseNews(final String req_from, final int useScene, final FnRunnable<InfoStreamResult> runnable) {
        // Console separators mark the start of each request in the debug output.
        DebugLogUtil.consoleLog("\n\n------------分割线-----------\n\n");
        DebugLogUtil.consoleLog("[混排]开始请求内容...");

        /* 计算所需配比，范围：0.2 ~ 0.9
          图文比例越低，视频则越多 */
        float weight = BehaviorAnalysisManager.getInstance().getWight(multiChannel.getName(), multiChannel.getBaiduMixedDefRate(), CommonUtils.parseFloat(multiChannel.getBaiduMixedWeight(), 2f));
        {  /* 图文比例限制在 0.2 ~ 0.9 */
            // Clamps the image-text share to 0.2–0.9, so each kind keeps at least 10% of the page.
            weight = Math.max(weight, 0.2F);
            weight = Math.min(weight, 0.9F);
        }

        {  /* 权重值范围控制在0 ~ 1 范围内 */
            // A value already clamped to 0.2–0.9 always passes this 0–1 clamp unchanged.
            weight = Math.min(1F, weight);
            weight = Math.max(weight, 0F);
        }
        // pageSize is only written to the debug log; the split below uses pageNewsSize.
        int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        int pageNewsSize = InfoStreamManager.getInstance().getConfigResponse().getData().getMixedListContent();
        // Rounding favours the smaller share: with 10 items, weight 0.75 gives floor(7.5)=7
        // image-text and 3 video, while weight 0.25 gives ceil(2.5)=3 image-text and 7 video.
        int reqImgTxtNewsNum = weight >= 0.5 ? (int) Math.floor(pageNewsSize * weight) : (int) Math.ceil(pageNewsSize * weight);   /* 请求图文新闻条数 */
        int reqVideoNewsNum = pageNewsSize - reqImgTxtNewsNum;    /* 请求视频新闻条数 */
        // Cache sizes decide whether each side needs a network request or can be served from
        // leftovers.
        int lenImgTxtNews = CommonUtils.getListSize(mImgTxtNewsList);    /* 已缓存图文新闻条数 */
        int lenVideoNews = CommonUtils.getListSize(mVideoNewsList);    /* 已缓存视频新闻条数 */
        int lenAd = CommonUtils.getListSize(mAdList);    /* 已缓存广告条数 */
        DebugLogUtil.consoleLog("[混排]图文[%d]:视频[%d]=%.2f", reqImgTxtNewsNum, reqVideoNewsNum, weight);
        DebugLogUtil.consoleLog("[混排]图文\\视频\\广告缓存数【%d, %d, %d】", lenImgTxtNews, lenVideoNews, lenAd);

        DebugLogUtil.d(TAG, "getBaseNews <START> reqImgTxtNewsNum[%d], lenImgTxtNews[%d], reqVideoNewsNum[%d], lenVideoNews[%d], lenAd[%d], pageSize[%d], weight[%.2f]",
                reqImgTxtNewsNum, lenImgTxtNews, reqVideoNewsNum, lenVideoNews, lenAd, pageSize, weight);

        // Per-request collectors captured by both loader callbacks; handleGetBaseNews merges them
        // into the member caches.
        final ArrayList<NewsCardItem> adList = new ArrayList<>();
        final List<InfoStreamNewsBean> imgTxtNewsList = new ArrayList<>();
        final List<InfoStreamNewsBean> videoNewsList = new ArrayList<>();
        // Index 0 is the image-text side and index 1 the video side; the array also serves as the
        // lock that makes the two completion checks atomic.
        final boolean[] reqStatus = new boolean[2];
        // A slot stays null when its side was served from the cache; getReqStatus and the fallback
        // check treat null as "not requested".
        final InfoStreamResult[] reqResult = new InfoStreamResult[2];

        /* 判断是否需要使用图文频道 reqImgTxtNewsNum > lenImgTxtNews */
        if (lenImgTxtNews < reqImgTxtNewsNum) {
            int testMainChannelId;
            // A positive test main-channel id overrides the default image-text SDK channel for
            // this request.
            if ((testMainChannelId = PrireRaStream.getInstance().getTestBdMainChannelId()) > 0) { // 测试渠道号
                mImgTxtChannel.setSdkChannelId(String.valueOf(testMainChannelId));
            } else {
                mImgTxtChannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_IMAGE.getValue()));
            }
            // Asynchronous load; the callback sorts the returned items into ads and image-text
            // news.
            BaiduNativeLoader.getInstance().getNative(mContext, mImgTxtChannel, 3, 0, new FnRunnable<InfoStreamResult>() {
                @Override
                protected void call(@NonNull InfoStreamResult arg) {
                    final List<NewsCardItem> list = arg.getNewsList();
                    if (!CommonUtils.isEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            InfoStreamNewsBean item = (InfoStreamNewsBean) list.get(i);
                            if (item.isAd()) {
                                // Both callbacks add to adList, so additions are locked;
                                // imgTxtNewsList is written only by this callback.
                                synchronized (reqStatus) {
                                    adList.add(item);
                                }
                            } else {
                                imgTxtNewsList.add(item);
                            }
                        }
                    }
                    DebugLogUtil.consoleLog("[混排]图文频道[请求完成][%d]", CommonUtils.getListSize(list));
                    // Setting the own flag and reading the other one under one lock ensures
                    // exactly one of the two callbacks sees both done and calls handleGetBaseNews.
                    boolean bothDone;
                    synchronized (reqStatus) {
                        reqStatus[0] = true;
                        reqResult[0] = arg;
                        bothDone = reqStatus[1];
                    }
                    if (bothDone) {
                        handleGetBaseNews(req_from, reqImgTxtNewsNum, reqVideoNewsNum, imgTxtNewsList, videoNewsList, adList, reqResult, runnable);
                    }
                }
            });
        } else {
            // Marks the image-text side done without a request so the video branch below completes
            // the merge.
            reqStatus[0] = true;
            if (reqStatus[1]) {
                handleGetBaseNews(req_from, reqImgTxtNewsNum, reqVideoNewsNum, imgTxtNewsList, videoNewsList, adList, reqResult, runnable);
            }
        }

        /* 判断是否需要使用视频频道 reqVideoNewsNum > lenVideoNews  */
        if (lenVideoNews < reqVideoNewsNum) {
            int testBdDeputyChannelId;
            // A positive test deputy-channel id overrides the default video SDK channel for this
            // request.
            if ((testBdDeputyChannelId = PrireRaStream.getInstance().getTestBdDeputyChannelId()) > 0) { // 测试渠道号
                mVideoChannel.setSdkChannelId(String.valueOf(testBdDeputyChannelId));
            } else {
                mVideoChannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_VIDEO.getValue()));
            }
            // Mirror of the image-text load; non-ad items go to videoNewsList instead.
            BaiduNativeLoader.getInstance().getNative(mContext, mVideoChannel, 3, 0, new FnRunnable<InfoStreamResult>() {
                @Override
                protected void call(@NonNull InfoStreamResult arg) {
                    final List<NewsCardItem> list = arg.getNewsList();
                    if (!CommonUtils.isEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            InfoStreamNewsBean item = (InfoStreamNewsBean) list.get(i);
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
                    boolean bothDone;
                    // Same handshake as the image-text callback, with the indexes swapped.
                    synchronized (reqStatus) {
                        reqStatus[1] = true;
                        reqResult[1] = arg;
                        bothDone = reqStatus[0];
                    }
                    if (bothDone) {
                        handleGetBaseNews(req_from, reqImgTxtNewsNum, reqVideoNewsNum, imgTxtNewsList, videoNewsList, adList, reqResult, runnable);
                    }
                }
            });
        } else {
            // Video is covered by the cache; if image-text is also done, the merge runs right away
            // on this thread.
            boolean videoBothDone;
            synchronized (reqStatus) {
                reqStatus[1] = true;
                videoBothDone = reqStatus[0];
            }
            if (videoBothDone) {
                handleGetBaseNews(req_from, reqImgTxtNewsNum, reqVideoNewsNum, imgTxtNewsList, videoNewsList, adList, reqResult, runnable);
            }
        }
    }

    /**
     * Gives a readable status for the log: not requested (null), success or failure.
     */
    private String getReqStatus(InfoStreamResult res) {
        if (res == null) {
            return "未请求";
        }
        return res.getResult() == Result.Success ? "成功" : "失败";
    }

    /**
     * 处理百度新闻
     *
     * @param req_from      刷新类型
     * @param reqImgTxtNews 请求图文新闻条数
     * @param reqVideoNews  请求视频新闻条数
     * @param imgTxtNews    真实请求的图文内容
     * @param videoNews     真实请求的视频内容
     * @param ad            真实请求的广告内容
     * @param reqResult     请求结果
     * @param runnable      请求结果回调
     */
    private synchronized void handleGetBaseNews(final String req_from, final int reqImgTxtNews, final int reqVideoNews, final List<InfoStreamNewsBean> imgTxtNews,
                                                final List<InfoStreamNewsBean> videoNews, final ArrayList<NewsCardItem> ad, final InfoStreamResult[] reqResult,
                                                final FnRunnable<InfoStreamResult> runnable) {
        DebugLogUtil.d(TAG, "handleGetBaseNews");
        DebugLogUtil.consoleLog("[混排]图文频道->缓存内容数[%d]", CommonUtils.getListSize(mImgTxtNewsList));
        DebugLogUtil.consoleLog("[混排]图文频道->新增内容数[%d], 实时请求结果[%s]", CommonUtils.getListSize(imgTxtNews), getReqStatus(reqResult[0]));
        DebugLogUtil.consoleLog("[混排]视频频道->缓存内容数[%d]", CommonUtils.getListSize(mVideoNewsList));
        DebugLogUtil.consoleLog("[混排]视频频道->新增内容数[%d], 实时请求结果[%s]", CommonUtils.getListSize(videoNews), getReqStatus(reqResult[1]));
        DebugLogUtil.consoleLog("[混排]自带广告->缓存内容数[%d]", CommonUtils.getListSize(mAdList));
        DebugLogUtil.consoleLog("[混排]自带广告->新增内容数[%d]", CommonUtils.getListSize(ad));


        // New items join the member caches, so what this page doesn't use is kept for the next
        // one.
        CommonUtils.addAll(mImgTxtNewsList, imgTxtNews);
        CommonUtils.addAll(mVideoNewsList, videoNews);
        CommonUtils.addAll(mAdList, ad);

        /* 检测图文或视频内容是否够，不足补齐 */
        List<NewsCardItem> highProportionList;   /* 根据比例找到高比例的列（指图文与视频中较高比例的）  */
        int highProportionReqNum;  /* 高比例列请求条数  */
        InfoStreamResult highProportionReqResult;  /* 高比例请求结果  */
        // On a tie (for example 5 and 5) image-text counts as the larger share.
        if (reqImgTxtNews >= reqVideoNews) {
            highProportionList = mImgTxtNewsList;
            highProportionReqNum = reqImgTxtNews;
            highProportionReqResult = reqResult[0];
        } else {
            highProportionList = mVideoNewsList;
            highProportionReqNum = reqVideoNews;
            highProportionReqResult = reqResult[1];
        }

        // Falls back only when the larger share is short and its side was actually requested and
        // failed; a short but successful or skipped side continues with fewer items.
        if (CommonUtils.getListSize(highProportionList) < highProportionReqNum && highProportionReqResult != null && highProportionReqResult.getResult() != Result.Success) {  /* 若内容不够，请求下一组数据源 */

            /**
             * 按权重挑选下个数据源，来请求新增内容
             */
            final List<ChannelBean> channelBeans = multiChannel.getNextDataSourceByWeight(true);
            // With no other data source left, the caller receives an Exception result tagged with
            // the image-text channel.
            if (CommonUtils.isEmpty(channelBeans)) {
                InfoStreamResult infoReqResult = new InfoStreamResult(Result.Exception, null);
                infoReqResult.setChannel(mImgTxtChannel);
                FnRunnable.invoke(runnable, infoReqResult);
                return;
            }
            // Other sources are queried one after another, so this work runs off the calling
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DebugLogUtil.d(TAG, "handleGetBaseNews get channels = " + multiChannel);

                    // Keeps the last result tried, so if every source comes back empty the caller
                    // gets the final attempt's result.
                    InfoStreamResult reqResult = null;
                    /**
                     * 依次尝试所有数据源，直到获取到内容
                     */
                    for (int i = 0; i < channelBeans.size(); i++) {
                        final ChannelBean ch = channelBeans.get(i);
                        // The first source is called with 3 as the last argument and every later
                        // one with 4.
                        reqResult = mSourceApi.getAllNews(mContext, mPosId, ch, req_from, 0, i == 0 ? 3 : 4);
                        DebugLogUtil.d(TAG, "handleGetBaseNews " + req_from + " allNews " + reqResult);
                        // Records a try for every source queried, whether or not it returned
                        // content.
                        multiChannel.recordChildChannelCount(mContext, ch);

                        // A source counts as empty when it failed or returned no news; the loop
                        // stops at the first non-empty one.
                        boolean resultNothing = reqResult.getResult() != Result.Success || CommonUtils.isEmpty(reqResult.getNewsList());
                        DebugLogUtil.d(TAG, "handleGetBaseNews resultNothing:" + resultNothing);
                        if (!resultNothing) {
                            break;
                        }
                    }

                    final InfoStreamResult infoReqResult = reqResult;
                    // Inserting ads and calling back happen on the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cached ads are inserted only into a successful, non-empty result
                            // that has a channel; otherwise the result is passed on unchanged.
                            if (infoReqResult != null && !CommonUtils.isEmpty(infoReqResult.getNewsList())
                                    && infoReqResult.getResult() == Result.Success && infoReqResult.getChannel()!=null) {
                                // addAdCardItems reports which cached ads it placed, and those are
                                // removed so they are not shown again.
                                List<NewsCardItem> hasUsedList = DataProcessHelper.addAdCardItems(infoReqResult.getNewsList(), infoReqResult.getChannel(), mAdList);
                                CommonUtils.removeAll(mAdList, hasUsedList);
                                DebugLogUtil.d(TAG, "handleGetBaseNews 插完广告:%d", CommonUtils.getListSize(mAdList));
                            }
                            FnRunnable.invoke(runnable, infoReqResult);
                        }
                    });
                }
            }).start();
            // Returns here because the callback has been handed to the background thread; the
            // cached news is kept for later.
            return;
        }

        // Items are taken from the head of each cache, so older leftovers are shown before newly
        // loaded ones.
        final ArrayList<NewsCardItem> finaResult = new ArrayList<>();

        // Example: with 4 cached image-text items and 6 needed, only 4 are taken and the page is
        // shorter.
        int lenImgTxtNews = Math.min(CommonUtils.getListSize(mImgTxtNewsList), reqImgTxtNews);   /* 已缓存图文与需要数量中的较小值 */
        int lenVideoNews = Math.min(CommonUtils.getListSize(mVideoNewsList), reqVideoNews); /* 已缓存视频与需要数量中的较小值 */

        /* 将图文新闻添加到集合中 */
        for (int i = 0; i < lenImgTxtNews; i++) {
            // Removing from the head moves each item out of the cache and into the page.
            InfoStreamNewsBean item = (InfoStreamNewsBean) mImgTxtNewsList.remove(0);
            item.setMixedType(InfoStreamNewsBean.MIXED_TYPE_IMG_TXT);
            // Flags whether the item came from this round's request rather than an earlier
            // leftover.
            item.setMixedRealTimeReq(CommonUtils.contains(imgTxtNews, item));
            finaResult.add(item);
        }

        /* 将视频新闻添加到集合中 */
        for (int i = 0; i < lenVideoNews; i++) {
            InfoStreamNewsBean item = (InfoStreamNewsBean) mVideoNewsList.remove(0);
            item.setMixedType(InfoStreamNewsBean.MIXED_TYPE_VIDEO);
            item.setMixedRealTimeReq(CommonUtils.contains(videoNews, item));
            // Videos go to random positions among items already placed, so they are spread through
            // the image-text items.
            int index = CommonUtils.random(0, finaResult.size() - 1); /* 随机插入点位置 生成 0 ~ finaResult.size() - 1 的随机数， 插入点位置为该随机数*/
            finaResult.add(index, item);
        }

        // JjApi items are added after the mix is built, before ads are placed.
        mJjApiMixedHelper.addJjApiNews(finaResult);

        // Uses the first child channel's settings to place cached ads, then drops the ones used.
        List<NewsCardItem> hasUsedList = DataProcessHelper.addAdCardItems(finaResult, multiChannel.getFirstChannel(), mAdList);
        CommonUtils.removeAll(mAdList, hasUsedList);

        // The page is reported as a success tagged with the image-text channel, even when either
        // cache ran short.
        InfoStreamResult infoReqResult = new InfoStreamResult(Result.Success, finaResult);
        infoReqResult.setChannel(mImgTxtChannel);
        FnRunnable.invoke(runnable, infoReqResult);
    }

}
