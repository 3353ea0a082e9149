/*
 * Loads one page of feed items for a position id and delivers it to a NativeListener on the main
 * thread. load() takes the first channel configured for the position and asks it for its weighted
 * list of child sources. It then queues a worker that tries those sources in order, using
 * getNewsFromCpu or getNewsFromApi depending on each source's type. Each attempt reports timing
 * and item counts to the statistics policy. Results and errors are posted through a main-looper
 * Handler and are dropped once release() has set mReleased.
 */
package hh.hh.hh.lflw.hh.infostream;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeCardItem;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.infostream.common.thread.Worker;
import hh.hh.hh.lflw.hh.infostream.common.thread.WorkerPool;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.IBaseNews;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamChannelResponse;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamConfigResponse;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamListResponse;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.network.InfoStreamListGetService;
import hh.hh.hh.lflw.hh.infostream.network.InternetManager;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.DataProcessHelper;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.InfoStreamResult;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

public class PrireRaNativeManager {

    private static final String TAG = "PrireRaNativeManager";
    private static final int ERROR_CODE = 1;
    private Context mCtx;
    /**
     * This counter only names each worker: the first load runs as get_news_1, the second as
     * get_news_2.
     */
    private int mPageIndex = 0;
    private String mPosId;
    private WorkerPool mWorkerPool;
    private Handler mHandler;
    /**
     * Marked volatile because release() may set it on another thread while the posted runnables
     * read it on the main thread.
     */
    private volatile boolean mReleased = false;
    @Nullable
    private CpuNativeDataLoader mCpuNativeDataLoader;

    @Keep
    public PrireRaNativeManager(Context ctx, String posId) {
        CommonUtils.checkNull(posId, "posId is null");
        mPosId = posId;
        mCtx = ctx;
        mWorkerPool = new WorkerPool(1);
        mHandler = new Handler(Looper.getMainLooper());
        initCpuNativeDataLoaderIfNeeded();
    }

    /**
     * This runs in the constructor and again on every load, so if the sid or SDK support only
     * becomes available later, the loader is created at the next load. Once created, the loader is
     * kept.
     */
    private void initCpuNativeDataLoaderIfNeeded() {
        if (mCpuNativeDataLoader == null) {
            String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
            DebugLogUtil.d(TAG, "initCpuNativeDataLoader bdCpuAppSid:" + bdCpuAppSid);
            if (!TextUtils.isEmpty(bdCpuAppSid) && CpuManager.getInstance().isSupportCpuSdk()) {
                mCpuNativeDataLoader = new CpuNativeDataLoader(mCtx, mPosId, bdCpuAppSid, true);
            }
        }
    }

    @Keep
    public interface NativeListener {
        void onLoaded(@NonNull List<IBaseNews> list, @Nullable String placeId);

        void onError(int error, String msg);
    }

    @Keep
    public void load(@NonNull final NativeListener l) {
        CommonUtils.checkNull(l, "NativeListener is null");
        initCpuNativeDataLoaderIfNeeded();
        InfoStreamChannelResponse response = InfoStreamManager.getInstance().getChannelResponse();
        List<MultiChannel> channels = response.getChannelsByPosId(mPosId);

        if (CommonUtils.isEmpty(channels)) {
            l.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError 该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }
        // Only the first channel configured for the position is used.
        final MultiChannel channel = channels.get(0);
        final List<ChannelBean> childChannels = channel.getNextDataSourceByWeight();
        if (CommonUtils.isEmpty(childChannels)) {
            l.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError 该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }

        mPageIndex++;
        // Each call queues its own worker, even while an earlier one is still running, and each
        // worker calls the listener at most once.
        mWorkerPool.execute(new Worker("get_news_" + mPageIndex) {
            @Override
            protected void runTask() {
                List<IBaseNews> finalResult = null;
                // 依次尝试子频道，拿到非空结果即停止
                for (int i = 0; i < childChannels.size(); i++) {
                    ChannelBean childChannel = childChannels.get(i);
                    // The network is rechecked before every source. Losing it ends the whole load,
                    // records status -2 for that source and skips the remaining sources.
                    if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
                        postMessageError(l, ERROR_CODE, "无网络");
                        DebugLogUtil.d(TAG, "onError 无网络");
                        InfoStreamStatisticsPolicy.smart_info_request(childChannel, 0, "-2", 0, 0, 0, 0, 0, 0, 0);
                        return;
                    }

                    List<IBaseNews> result = childChannel.isBdCpuNativeChannel() ? getNewsFromCpu(childChannel) : getNewsFromApi(childChannel);
                    // This count is recorded after every attempt, whether the source returned
                    // items, an empty list or null.
                    channel.recordChildChannelCount(mCtx, childChannel);
                    // A null result means the source failed, so the next one is tried. An empty
                    // list is kept as a fallback, but only a non-empty list stops the loop. For
                    // example, if source one returns an empty list and sources two and three
                    // return null, the listener gets that empty list, not an error.
                    if (result != null) {
                        finalResult = result;
                        if (result.size() > 0) {
                            break;
                        }
                    }
                }
                if (finalResult != null) {
                    // The ad place id comes from the parent channel, not from the child source
                    // that produced the items.
                    postMessageLoaded(l, finalResult, channel.getListADPlaceId());
                } else {
                    postMessageError(l, ERROR_CODE, "List<IBaseNews> is null");
                    DebugLogUtil.d(TAG, "onError List<IBaseNews> is null");
                }
            }
        });
    }

    private void postMessageError(@NonNull final NativeListener l, final int error, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is checked when the runnable runs, not when it is posted, so a result
                // that arrives after release() is dropped.
                if (!mReleased) {
                    l.onError(error, msg);
                }
            }
        });
    }

    private void postMessageLoaded(@NonNull final NativeListener l, @NonNull final List<IBaseNews> list, @Nullable final String adId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mReleased) {
                    l.onLoaded(list, adId);
                }
            }
        });
    }

    public void release() {
        // The flag is set first, so a runnable already taken off the queue before the removals
        // below still sees it and skips the callback.
        mReleased = true;
        mWorkerPool.removeAll();
        mWorkerPool.interrupt();
        // removeCallbacksAndMessages(null) clears every runnable still waiting on the Handler,
        // including results posted just before this call.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Nullable
    private List<IBaseNews> getNewsFromApi(final ChannelBean channel) {
        InfoStreamListResponse response = null;
        long startTime = SystemClock.elapsedRealtime();
        try {
            // The page size defaults to 10 and is replaced by the configured refresh number
            // whenever the config and its data are present.
            int size = 10;
            InfoStreamConfigResponse cfg = InfoStreamManager.getInstance().getConfigResponse();
            if (null != cfg && null != cfg.getData()) {
                size = cfg.getData().getRefreshNumber();
            }
            response = InternetManager.getInstance(mCtx).getInfoStreamListData(mPosId,
                    channel.getId(),
                    channel.getAccessCp(),
                    channel.getSdkChannelId(),
                    channel.getPage(),
                    InfoStreamListGetService.getCurrentDayPage(mCtx, channel.getId()),
                    size, 0, "undefined");
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误");
            // A status code of 0 is recorded as -1, and any other code is recorded as itself; for
            // example, a 500 is recorded as 500.
            String reqStatus = "-1";
            if (e.getStatusCode() != 0) {
                reqStatus = String.valueOf(e.getStatusCode());
            }
            InfoStreamStatisticsPolicy.smart_info_request(channel,
                    SystemClock.elapsedRealtime() - startTime, reqStatus, 0, 0, 0, 0, 0, 0, 0);
            return null;
        }

        if (null != response) {
            List<IBaseNews> result;
            List originData = response.getData();
            // This runs before counting, so the news and ad counts below include whatever it adds
            // to the list. Null is passed here, where getNewsFromCpu passes the ads it extracted.
            DataProcessHelper.addAdCardItems(originData, channel, null);
            int adCount = 0, nonAdCount;
            int newsCount = CommonUtils.getListSize(response.getData());
            if (!CommonUtils.isEmpty(response.getData())) {
                for (int i = 0; i < response.getData().size(); i++) {
                    // Assumes every item, ads included, is an InfoStreamNewsBean.
                    InfoStreamNewsBean bean = response.getData().get(i);
                    bean.setPositionId(channel.getPositionId());
                    bean.setJjChannelId(channel.getId());
                    bean.setCpChannelId(channel.getSdkChannelId());
                    bean.setCpKey(channel.getCpKey());
                    if (bean.isAd()) {
                        adCount++;
                    }
                }
            }
            // The non-ad count is the total minus the ads; for example, 12 items with 3 ads
            // records 9 and 3, with status 1.
            nonAdCount = newsCount - adCount;
            InfoStreamStatisticsPolicy.smart_info_request(channel,
                    SystemClock.elapsedRealtime() - startTime, "1", nonAdCount, adCount, 0, 0, 0, 0, 0);
            result = new ArrayList<>(originData);
            NewsCardItem.print(TAG + ".getNewsFromApi final ", result);
            return result;
        } else {
            DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误 response=null");
            return null;
        }
    }

    @Nullable
    private List<IBaseNews> getNewsFromCpu(final ChannelBean channel) {
        if (mCpuNativeDataLoader == null) {
            return null;
        }
        // A value that parseInt cannot read becomes -1, which abandons this source without
        // recording statistics.
        int cpChannelId = CommonUtils.parseInt(channel.getSdkChannelId(), -1);
        if (cpChannelId == -1) {
            DebugLogUtil.d(TAG, "onError 该位置：" + mPosId + ", 没有配置频道");
            return null;
        }
        long startTime = SystemClock.elapsedRealtime();
        final int pageNum = 3;
        // Ads are separated out and handed to addAdCardItems only when the source has both an ad
        // place id and a non-empty list of ad positions. Otherwise the ads stay where the loader
        // put them.
        boolean reorderAdItem = !TextUtils.isEmpty(channel.getListADPlaceId()) && !CommonUtils.isEmpty(channel.getListADPositionIds());
        InfoStreamResult infoStreamResult = mCpuNativeDataLoader.load(mCtx, channel, channel.getId(),
                cpChannelId, channel.getCpKey(), "", pageNum, channel.isOnlyVideo());
        List<NewsCardItem> list = infoStreamResult.getNewsList();
        ArrayList<NewsCardItem> resultAd;
        ArrayList<IBaseNews> result = null;
        if (list != null) {
            resultAd = new ArrayList<>();
            result = new ArrayList<>();
            int nonAdCount, adCount = 0;
            int newsCount = CommonUtils.getListSize(list);
            if (!CommonUtils.isEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    // Every item is cast to CpuNativeCardItem, so an item of any other type makes
                    // the cast throw.
                    CpuNativeCardItem pair = (CpuNativeCardItem) list.get(i);
                    if (pair.isAd()) {
                        adCount++;
                        if (reorderAdItem) {
                            resultAd.add(pair);
                        } else {
                            result.add(pair);
                        }
                    } else {
                        result.add(pair);
                    }
                }
                if (reorderAdItem) {
                    // With reordering on, 8 items with 2 ads leave 6 content items in result and 2
                    // in resultAd when this call is made, and 6 and 2 are recorded below.
                    DataProcessHelper.addAdCardItems((List) result, channel, resultAd);
                }
            }
            nonAdCount = newsCount - adCount;
            InfoStreamStatisticsPolicy.smart_info_request(channel, SystemClock.elapsedRealtime() - startTime, infoStreamResult.getResult().getCode(), nonAdCount, adCount, 0, 0, 0, 0, 0);
        } else {
            DebugLogUtil.d(TAG, "getNewsFromCpu onError CPU");
            InfoStreamStatisticsPolicy.smart_info_request(channel, SystemClock.elapsedRealtime() - startTime, infoStreamResult.getResult().getCode(), 0, 0, 0, 0, 0, 0, 0);
        }
        // The result stays null when the loader returned no list, so load() moves on to the next
        // source; an empty loader list comes back as an empty result.
        return result;
    }
}
