/*
 * Fetches one batch of feed items for a position id on a background worker and hands them to a
 * NativeListener on the main thread. load takes the first channel group configured for the
 * position and tries its child sources in list order, using the CPU data loader for CPU-native
 * sources and the list API for the rest. It stops at the first non-empty list; if none is
 * non-empty, the last non-null list is delivered. Each attempt is reported to statistics with its
 * duration and news and ad counts. release sets a flag that the posted callbacks check, clears
 * queued work and drops pending main-thread messages.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeCardItem;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.a.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.thread.Worker;
import hh.hh.hh.lflw.hh.a.infostream.common.thread.WorkerPool;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.IBaseNews;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamChannelResponse;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamConfigResponse;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamListResponse;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.network.InfoStreamListGetService;
import hh.hh.hh.lflw.hh.a.infostream.network.InternetManager;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.DataProcessHelper;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.InfoStreamResult;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

public class PrireRaNativeManager {
    private static final String TAG = "PrireRaNativeManager";
    /**
     * Every onError raised in this class uses this code, so callers can tell failures apart only
     * by the message.
     */
    private static final int ERROR_CODE = 1;
    private Context mCtx;
    /**
     * Stays null while no CPU app sid is set or the CPU SDK is unsupported; getNewsFromCpu then
     * returns null, so CPU sources are skipped.
     */
    @Nullable
    private CpuNativeDataLoader mCpuNativeDataLoader;
    private String mPosId;
    /**
     * Advanced by each load that passes the config checks and used only to name that load's worker
     * task.
     */
    private int mPageIndex = 0;
    private WorkerPool mWorkerPool;
    /**
     * Bound to the main looper so listener callbacks posted from the worker thread run on the UI
     * thread.
     */
    private Handler mHandler;
    /**
     * Volatile so a release made on another thread is seen by the runnables on the main thread
     * before they call the listener.
     */
    private volatile boolean mReleased = false;

    @Keep
    public PrireRaNativeManager(Context context, String posId) {

        CommonUtils.checkNull(posId, "posId is null");
        mPosId = posId;
        mCtx = context;
        mWorkerPool = new WorkerPool(1);
        mHandler = new Handler(Looper.getMainLooper());
        // The loader is tried again at every load, so a sid or SDK support that appears after
        // construction still yields a loader.
        initCpuNativeDataLoaderIfNeeded();
    }

    /**
     * Builds the loader at most once; while the sid is empty or the SDK unsupported it stays null
     * and the next call checks again.
     */
    private void initCpuNativeDataLoaderIfNeeded() {
        if (mCpuNativeDataLoader == null) {
            String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
            DebugLogUtil.d(TAG, "initCpuNativeDataLoader bdCpuAppSid:" + bdCpuAppSid);
            if (!TextUtils.isEmpty(bdCpuAppSid) && CpuManager.getInstance().isSupportCpuSdk()) {
                mCpuNativeDataLoader = new CpuNativeDataLoader(mCtx, mPosId,
                        bdCpuAppSid, true);
            }
        }
    }

    private void postMessageError(@NonNull final NativeListener l, final int code, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the runnable runs, not when it is posted, so an error from
                // work that ends after release is dropped.
                if (!mReleased) {
                    l.onError(code, msg);
                }
            }
        });
    }

    private void postMessageLoaded(@NonNull final NativeListener l, @NonNull final List<IBaseNews> list,
                                   @Nullable final String adId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked at run time like the error path, so a batch finishing after release
                // never reaches the listener.
                if (!mReleased) {
                    l.onLoaded(list, adId);
                }
            }
        });
    }

    /**
     * Missing channel configuration is reported synchronously on the calling thread; offline,
     * empty and fetch results arrive later on the main thread. Each call queues a new task and
     * nothing here cancels an earlier one, so overlapping loads can each deliver a result.
     */
    @Keep
    public void load(@NonNull final NativeListener l) {
        CommonUtils.checkNull(l, "NativeListener is null");
        initCpuNativeDataLoaderIfNeeded();

        InfoStreamChannelResponse response = InfoStreamManager.getInstance().getChannelResponse();
        List<MultiChannel> channels = response.getChannelsByPosId(mPosId);
        if (CommonUtils.isEmpty(channels)) {
            l.onError(ERROR_CODE,
                    "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError 该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }
        // Only the first group for the position is used; any other groups are ignored.
        final MultiChannel channel = channels.get(0);
        final List<ChannelBean> childChannels = channel.getNextDataSourceByWeight();
        if (CommonUtils.isEmpty(childChannels)) {
            l.onError(ERROR_CODE,
                    "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError 该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }
        // Incremented only after both config checks pass, so rejected loads do not advance it.
        mPageIndex++;

        mWorkerPool.execute(new Worker("get_news_" + mPageIndex) {
            @Override
            protected void runTask() {

                List<IBaseNews> finalResult = null;
                // Tries sources in order. Example: A returns null, B an empty list, C three items:
                // B's empty list is kept, C replaces it and the loop breaks, delivering three
                // items. Without C the empty list from B is delivered through onLoaded, not
                // onError.
                for (int i = 0; i < childChannels.size(); i++) {
                    ChannelBean childChannel = childChannels.get(i);
                    List<IBaseNews> result;

                    // Checked before every source; when offline the whole load ends with one error
                    // and a "-2" statistics record for the current source, even if an earlier
                    // source already returned an empty list.
                    if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
                        postMessageError(l, ERROR_CODE, "无网络");
                        DebugLogUtil.d(TAG, "onError 无网络");
                        InfoStreamStatisticsPolicy.smart_info_request(
                                childChannel, 0L, "-2", 0, 0, 0, 0, 0, 0, 0);
                        return;
                    }
                    if (childChannel.isBdCpuNativeChannel()) {
                        result = getNewsFromCpu(childChannel);
                    } else {
                        result = getNewsFromApi(childChannel);
                    }
                    // Recorded after every attempt, whether it returned null, an empty list or
                    // items.
                    channel.recordChildChannelCount(mCtx, childChannel);
                    if (result != null) {
                        finalResult = result;
                        if (result.size() > 0) {
                            break;
                        }
                    }
                }

                if (finalResult != null) {
                    // The ad place id comes from the group, not from the child source that
                    // supplied the items.
                    postMessageLoaded(l, finalResult, channel.getListADPlaceId());
                } else {
                    postMessageError(l, ERROR_CODE, "List<IBaseNews> is null");
                    DebugLogUtil.d(TAG, "onError List<IBaseNews> is null");
                }
            }
        });

    }

    public void release() {
        // Set before clearing the queues so a worker still running, or a runnable already posted,
        // skips the listener. The flag is never reset, so later loads still fetch but only their
        // synchronous config errors reach the listener.
        mReleased = true;
        mWorkerPool.removeAll();
        mWorkerPool.interrupt();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Nullable
    private List<IBaseNews> getNewsFromApi(ChannelBean channel) {
        InfoStreamListResponse response = null;
        long startTime = SystemClock.elapsedRealtime();
        try {
            // Batch size is 10 unless the config response carries data, in which case its refresh
            // number is used.
            int size = 10;
            InfoStreamConfigResponse cfg = InfoStreamManager.getInstance().getConfigResponse();
            if (cfg != null && cfg.getData() != null) {
                size = cfg.getData().getRefreshNumber();
            }
            response = InternetManager.getInstance(mCtx)
                    .getInfoStreamListData(mPosId, channel.getId(),
                            channel.getAccessCp(),
                            channel.getSdkChannelId(), channel.getPage(),
                            InfoStreamListGetService.getCurrentDayPage(mCtx, channel.getId()),
                            size, 0,
                            "undefined");
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误");
            String reqStatus = "-1";
            // A status code of 0 on the exception is reported as "-1"; any other code is reported
            // as its decimal text, e.g. 500 becomes "500".
            if (e.getStatusCode() != 0) {
                reqStatus = String.valueOf(e.getStatusCode());
            }
            InfoStreamStatisticsPolicy.smart_info_request(channel,
                    SystemClock.elapsedRealtime() - startTime,
                    reqStatus, 0, 0, 0, 0, 0, 0, 0);
            return null;
        }
        if (response != null) {
            List originData = response.getData();
            // Ad cards are added before the items are tagged and counted below.
            DataProcessHelper.addAdCardItems(originData, channel, null);
            int adCount = 0;
            int newsCount = CommonUtils.getListSize(response.getData());

            if (!CommonUtils.isEmpty(response.getData())) {
                for (int i = 0; i < response.getData().size(); i++) {
                    // Each item is cast to InfoStreamNewsBean and stamped with the source's
                    // position, channel, CP channel id and CP key. Example: 10 items of which 2
                    // are ads are reported as status "1", 8 news and 2 ads.
                    InfoStreamNewsBean bean = (InfoStreamNewsBean) response.getData().get(i);

                    bean.setPositionId(channel.getPositionId());
                    bean.setJjChannelId(channel.getId());
                    bean.setCpChannelId(channel.getSdkChannelId());
                    bean.setCpKey(channel.getCpKey());
                    if (bean.isAd()) {
                        adCount++;
                    }
                }
            }
            InfoStreamStatisticsPolicy.smart_info_request(channel,
                    SystemClock.elapsedRealtime() - startTime,
                    "1", newsCount - adCount, adCount, 0, 0, 0, 0, 0);
            List<IBaseNews> result = new ArrayList<>(originData);
            NewsCardItem.print("PrireRaNativeManager.getNewsFromApi final ", result);
            return result;
        } else {
            DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误 response=null");
            return null;
        }
    }

    @Nullable
    private List<IBaseNews> getNewsFromCpu(ChannelBean channel) {
        if (mCpuNativeDataLoader == null) {
            return null;
        }

        // -1 is the parse fallback, so a configured id of -1 is also treated as missing.
        int cpChannelId = CommonUtils.parseInt(channel.getSdkChannelId(), -1);
        if (cpChannelId == -1) {
            DebugLogUtil.d(TAG, "onError 该位置：" + mPosId + ", 没有配置频道");
            return null;
        }
        long startTime = SystemClock.elapsedRealtime();
        // Ads are held back for reinsertion only when the channel has both a list ad place id and
        // ad position ids; otherwise they keep the loader's order.
        boolean reorderAdItem = !TextUtils.isEmpty(channel.getListADPlaceId())
                && (!CommonUtils.isEmpty(channel.getListADPositionIds()));
        InfoStreamResult infoStreamResult = mCpuNativeDataLoader.load(mCtx, channel, channel.getId(), cpChannelId,
                channel.getCpKey(), "", 3, channel.isOnlyVideo());
        List<NewsCardItem> list = infoStreamResult.getNewsList();
        List<IBaseNews> result = null;
        if (list != null) {
            List<NewsCardItem> resultAd = new ArrayList<>();
            result = new ArrayList<>();
            int adCount = 0;
            int newsCount = CommonUtils.getListSize(list);
            if (!CommonUtils.isEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    // Every item is cast to CpuNativeCardItem. Example with reordering on: [n1,
                    // ad1, n2] gives result [n1, n2] and resultAd [ad1], then ad1 is reinserted by
                    // addAdCardItems; statistics report 2 news and 1 ad.
                    CpuNativeCardItem cpuItem = (CpuNativeCardItem) list.get(i);
                    if (cpuItem.isAd()) {
                        adCount++;
                        if (reorderAdItem) {
                            resultAd.add(cpuItem);
                        } else {
                            result.add(cpuItem);
                        }
                    } else {
                        result.add(cpuItem);
                    }
                }
                if (reorderAdItem) {
                    DataProcessHelper.addAdCardItems(result, channel, resultAd);
                }
            }
            // Unlike the API path, the reported status is the loader result's code rather than a
            // fixed "1".
            InfoStreamStatisticsPolicy.smart_info_request(channel,
                    SystemClock.elapsedRealtime() - startTime,
                    infoStreamResult.getResult().getCode(),
                    newsCount - adCount, adCount, 0, 0, 0, 0, 0);
        } else {
            DebugLogUtil.d(TAG, "getNewsFromCpu onError CPU");
            InfoStreamStatisticsPolicy.smart_info_request(channel,
                    SystemClock.elapsedRealtime() - startTime,
                    infoStreamResult.getResult().getCode(),
                    0, 0, 0, 0, 0, 0, 0);
        }

        return result;
    }

    /**
     * onLoaded gets a possibly empty list and the group's list ad place id; onError gets code 1
     * and a message. Only the synchronous config errors of load arrive on the calling thread; all
     * other callbacks arrive on the main thread.
     */
    @Keep
    public interface NativeListener {
        void onLoaded(@NonNull List<IBaseNews> list, @Nullable String adId);

        void onError(int code, String msg);
    }
}
