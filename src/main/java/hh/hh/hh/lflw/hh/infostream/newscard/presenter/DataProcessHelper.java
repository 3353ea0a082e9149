/*
 * Assembles the news feed pages for one multi-source channel. A top refresh or bottom load fetches
 * fresh items from the child channels in turn or from the mixed image/text and video helper. It
 * then adds an optional topic card, entry cards and ad slots, stores the page in a per-channel
 * InfoStreamCache and returns a window of that cache. requestInfoCardData starts the data,
 * hot-word and aggregation requests together and blocks the calling worker thread on a latch for
 * at most 21 seconds. mDisplayInfoCount marks the end of the window already returned and sets
 * where cache reads and bottom loads start. Instances are shared per MultiChannel through
 * getInstance, and CPU child channels are served only after setCpuNativeDataLoader.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.infostream.IPrireRaAggregation;
import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.aggregation.AggregationManager;
import hh.hh.hh.lflw.hh.infostream.baiducpu.BdHotWord;
import hh.hh.hh.lflw.hh.infostream.baiducpu.BdHotWordManager;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeCardItem;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuUtils;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.ScreenStateUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItemAd;
import hh.hh.hh.lflw.hh.infostream.entity.NewsEntry;
import hh.hh.hh.lflw.hh.infostream.entity.NewsItemTopic;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.cache.InfoStreamCache;
import hh.hh.hh.lflw.hh.infostream.newscard.model.InfoStreamFromAPIImpl;
import hh.hh.hh.lflw.hh.infostream.newscard.model.InfoStreamFromCpuImpl;
import hh.hh.hh.lflw.hh.infostream.newscard.model.Result;
import hh.hh.hh.lflw.hh.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.stats.PrireRaStatsUtils;
import hh.hh.hh.lflw.hh.infostream.stats.StatsAgent;
import hh.hh.hh.lflw.hh.infostream.tt.DPHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Instances come only from getInstance, and each one owns its own cache, data-source wrappers and
 * display counter.
 */
public final class DataProcessHelper {

    /**
     * Fixed tag for the static helpers, which cannot use the channel-specific TAG.
     */
    private static final String LOG_TAG = "DataProcessHelper";

    /**
     * Class name plus channel name, so log lines from different channel instances can be told
     * apart.
     */
    private final String TAG;

    private final Context mContext;

    /**
     * Read once at construction. When true, the cache read, a successful top refresh and the
     * bottom load replace their result with the CPU loader's in-memory hot-word list whenever that
     * list is non-empty.
     */
    private final boolean mIsHotWordChannel;

    /**
     * Latest id from getRequestID; regenerated on every top refresh and bottom load.
     */
    private String mRequestID;

    /**
     * One helper per MultiChannel, filled lazily by the synchronized getInstance; lookups depend
     * on MultiChannel's equals and hashCode.
     */
    private static HashMap<MultiChannel, DataProcessHelper> sInstances = new HashMap<>();

    private final MultiChannel mMultiChannel;
    /**
     * Set only through setCpuNativeDataLoader. While it is null, the hot-word paths log a stats
     * event and return without the loader's list.
     */
    private CpuNativeDataLoader mCpuNativeDataLoader;

    /**
     * Used instead of the child-channel loop when the channel is Baidu mixed. The constructor
     * builds it with the API source and the Jj helper.
     */
    private BaiduMixedHelper mImgTxtVideoMixedHelper;

    /**
     * Shares the API data source. requestInfoCardData asks it to fetch more on every request, and
     * the CPU branch merges its news into CPU pages.
     */
    private JjApiMixedHelper mJjApiMixedHelper;

    /**
     * End index, in the cache, of the items already handed out. A top refresh resets it and then
     * sets it to the new page size, and a bottom load or cache read moves it forward. Pinned-item
     * filtering lowers it by one per removed item.
     */
    private int mDisplayInfoCount = 0;
    /**
     * Passed to every child data source and stamped onto the news beans of each assembled page.
     */
    private String mPositionId;
    /**
     * Rejects a null position id or channel before any state is built. The context is not checked,
     * so a null context fails with a NullPointerException at getApplicationContext.
     */
    private DataProcessHelper(Context context, String positionId, MultiChannel multiChannel) {
        if (null == positionId) {
            throw new IllegalArgumentException("DataProcessHelper positionId is null ");
        }
        if (null == multiChannel) {
            throw new IllegalArgumentException("DataProcessHelper InfoStreamChannelBean is null ");
        }
        TAG = DataProcessHelper.class.getSimpleName() + "_" + multiChannel.getName();
        // Keeps the application context, so the static instance map does not hold on to the
        // caller's Context, such as an activity.
        mContext = context.getApplicationContext();
        mMultiChannel = multiChannel;
        mPositionId = positionId;
        mIsHotWordChannel = multiChannel.isHotWordChannel();
        DebugLogUtil.d(TAG, "DataProcessHelper " + multiChannel);
        DebugLogUtil.d(TAG, "DataProcessHelper mIsHotWordChannel:" + mIsHotWordChannel);
        // The cache, the API source and both helpers are created together here. The CPU source is
        // created later in setCpuNativeDataLoader because it needs the loader.
        mInfoStreamCache = new InfoStreamCache(multiChannel);
        mDataSourceApi = new DataSourcePortContext(new InfoStreamFromAPIImpl());
        // Both helpers receive the same API source object as requestInfoCardData uses, so all API
        // requests go through one wrapper.
        mJjApiMixedHelper = new JjApiMixedHelper(multiChannel, mDataSourceApi);
        mImgTxtVideoMixedHelper = new BaiduMixedHelper(context, multiChannel, positionId, mDataSourceApi, mJjApiMixedHelper);
    }

    /**
     * The CPU data source exists only after this is called. Until then, a CPU child channel gets a
     * null data source, and requestInfoCardData skips that channel.
     */
    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        // Each call replaces both the loader and the wrapper around it, so a later call redirects
        // subsequent CPU requests to the new loader.
        mCpuNativeDataLoader = cpuNativeDataLoader;
        mDataSourceCpu = new DataSourcePortContext(new InfoStreamFromCpuImpl(mCpuNativeDataLoader));
    }

    /**
     * Returns the helper already stored for this channel, creating it on first use. For an
     * existing channel the context and positionId arguments are ignored, so the first caller's
     * position id stays in effect.
     */
    public static synchronized DataProcessHelper getInstance(Context context, @NonNull String positionId, @NonNull MultiChannel multiChannel) {
        DataProcessHelper value = sInstances.get(multiChannel);
        if (value == null) {
            value = new DataProcessHelper(context, positionId, multiChannel);
            sInstances.put(multiChannel, value);
        }
        return value;
    }

    /**
     * Reads the next bottom page from the cache without any network request. The window starts at
     * mDisplayInfoCount and spans 20 slots; for example, a count of 40 asks for items 40 to 60. No
     * topic card is added.
     */
    @WorkerThread
    public InfoStreamResult getDataFromCacheBottom(boolean supportCache) {
        // 底部加载更多获取数据
        DebugLogUtil.d(TAG, "getDataFromCacheBottom mDisplayInfoCount:" + mDisplayInfoCount + ", supportCache:" + supportCache);
        return getDataFromCache(mDisplayInfoCount, mDisplayInfoCount + 20, supportCache,false);
    }


    /**
     * Returns the cache window from nowSize up to needSize, optionally with a topic card at its
     * head, and moves mDisplayInfoCount to the end of what it returned. Hot-word channels skip the
     * cache entirely. The result stays Exception with a null list when nothing can be returned.
     */
    @WorkerThread
    public InfoStreamResult getDataFromCache(int nowSize, int needSize, boolean supportCache, boolean addTopic) {
        DebugLogUtil.d(TAG, "getDataFromCache <START> nowSize:" + nowSize + ", needSize:" + needSize + ", supportCache:" + supportCache + ", addTopic:" + addTopic);
        // cpu 取内存数据不需要添加其他api数据
        if (mIsHotWordChannel) {
            // Stays Exception unless the loader has a non-empty hot-word list; an empty list also
            // leaves mDisplayInfoCount untouched.
            InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
            if (mCpuNativeDataLoader != null) {
                List<NewsCardItem> list = mCpuNativeDataLoader.getHotWordList();
                if (!CommonUtils.isEmpty(list)) {
                    // A hot-word channel shows its whole list at once, so the counter becomes the
                    // list length.
                    mDisplayInfoCount = list.size(); // cpu 初始化赋值
                    result.setResult(Result.Success);
                    result.setNewsList(list);
                }
            } else {
                // Without a loader nothing can be shown. The event records the scene, the app sid
                // and the channel name.
                String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
                String chName = mMultiChannel.getName();
                StatsAgent.onEvent(mContext, "smart_info_exc_cpudataloader", DataMap.get()
                        .append("scene", "getDataFromCache")
                        .append("appSid", bdCpuAppSid)
                        .append("chName", chName));
            }
            return result;
        }
        InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
        // The topic is only fetched when the cache window has items, so an empty window never
        // turns into a list holding just the topic card.
        List<NewsCardItem> cacheInfo = mInfoStreamCache.getCacheInfo(nowSize, needSize, supportCache);

        if (addTopic && !com.smart.system.commonlib.CommonUtils.isEmpty(cacheInfo)) {
            // The calling worker thread blocks on this latch until both callbacks have reported or
            // the timeout expires.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            // Slot 0 is the hot-word request and slot 1 the aggregation request; slot 1 starts
            // true only when topic aggregation is off, so that the hot-word callback alone releases
            // the latch.
            final boolean[] reqResult = new boolean[]{ false, !mMultiChannel.isTopicAggEnable()};
            // Each callback calls this after setting its own flag. Only the call that finds both
            // flags set counts down, whichever callback finishes last.
            Runnable countDownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (reqResult[0] && reqResult[1]) {
                        countDownLatch.countDown();
                    }
                }
            };

            // Filled by the callbacks on whatever threads they run on and read after the wait. A
            // field that was not filled before a timeout keeps its initial value.
            NewsItemTopic newsItemTopic = new NewsItemTopic();
            // Asks for three topic hot words. The callback sets slot 0 even when it receives null,
            // so a failed lookup still releases the latch.
            BdHotWordManager.getInstance().getTopicHotWord(3, new FnRunnable<List<BdHotWord>>() {
                @Override
                protected void call(@Nullable List<BdHotWord> bdHotWords) {
                    DebugLogUtil.d(TAG, "getDataFromCache 热榜获取完成:" + bdHotWords);
                    newsItemTopic.setHotWords(bdHotWords);
                    reqResult[0] = true;
                    countDownRunnable.run();
                }
            });

            if (mMultiChannel.isTopicAggEnable()) {
                // Requested under the key "topic", while the top-refresh path uses "topic_plate".
                AggregationManager.getInstance().getAggregation(mContext, "topic", new FnRunnable<IPrireRaAggregation>() {
                    @Override
                    protected void call(@Nullable IPrireRaAggregation iPrireRaAggregation) {
                        DebugLogUtil.d(TAG, "getDataFromCache 专题获取完成:" + iPrireRaAggregation);
                        newsItemTopic.setAggregation(iPrireRaAggregation);
                        reqResult[1] = true;
                        countDownRunnable.run();
                    }
                });
            }

            try {
                // Waits at most 21 seconds. After a timeout the code carries on with whatever the
                // topic holds; an interruption is only printed, and the interrupt is not
                // re-raised.
                countDownLatch.await(21000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // checkData is told whether aggregation was required, and isValid then decides whether
            // the card is inserted at all.
            newsItemTopic.checkData(mMultiChannel.isTopicAggEnable());
            if (newsItemTopic.isValid()) {
                // If the window already begins with a topic card, that card is replaced rather
                // than joined by a second one, so the head holds at most one topic card.
                NewsCardItem listIndex = CommonUtils.getListIndex(cacheInfo, 0);
                if (listIndex instanceof NewsItemTopic) {
                    cacheInfo.remove(0);
                }
                com.smart.system.commonlib.CommonUtils.add(cacheInfo, newsItemTopic, 0);
            }
        }

        DebugLogUtil.d(TAG, "getDataFromCache  mDisplayInfoCount:" + mDisplayInfoCount + " size:" + (cacheInfo == null ? "null" : cacheInfo.size() + "") + " nowSize:" + nowSize + " needSize:" + needSize);
        NewsCardItem.print(TAG, cacheInfo);
        // Example: nowSize 0 with 15 cached items plus an inserted topic card gives a count of 16.
        // A null window leaves both the count and the Exception result unchanged.
        if (cacheInfo != null) {
            // mDisplayInfoCount tracks the end of the window returned to the caller, including an
            // inserted topic card; the bottom-load window starts from it.
            mDisplayInfoCount = nowSize + cacheInfo.size();
            result.setResult(Result.Success);
            result.setNewsList(cacheInfo);
        }
        return result;
    }


    /**
     * Source-only string constants for the refresh kind passed to the data sources and helpers.
     * Top refreshes pass TOP_REFRESH and bottom loads pass BOTTOM_LOAD.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RefreshType {
        String UNDEFINED = "undefined";
        String BOTTOM_LOAD = "bottom_load";
        String TOP_REFRESH = "top_refresh";
    }

    /**
     * Per-channel store of every page. Windows are read from it by index against
     * mDisplayInfoCount.
     */
    private InfoStreamCache mInfoStreamCache;

    /**
     * Serves every child channel that is not a Baidu CPU native channel.
     */
    private DataSourcePortContext mDataSourceApi;

    /**
     * Null until setCpuNativeDataLoader runs; CPU child channels are skipped while it is null.
     */
    private DataSourcePortContext mDataSourceCpu;

    // 下拉刷新
    public InfoStreamResult getAllDataForRefreshTop(boolean clearCache, String type, int containerType,
                                                    boolean supportCache, NewsEntry lastNewsEntry) {
        // 下拉刷新获取数据
        DebugLogUtil.d(TAG, "getAllDataForRefreshTop  mDisplayInfoCount" + mDisplayInfoCount + ", clearCache:" + clearCache + ", type:" + type + ", supportCache:" + supportCache + ", lastNewsEntry:" + lastNewsEntry);
        // Top refresh: a new request id, a refresh stats event with the numeric refresh type, and
        // a full request that includes the topic card when the channel enables topics.
        // handleResult then rebuilds the cache from the new page.
        String requestId = getRequestID();
        PrireRaStatsUtils.smart_info_refresh(mMultiChannel, getRefreshType(type));
        InfoStreamResult result = requestInfoCardData(clearCache, RefreshType.TOP_REFRESH, true, requestId, lastNewsEntry, mMultiChannel.isTopicEnable());
        result = handleResult(clearCache, result, supportCache);
        return result;
    }

    /**
     * Fetches one page and assembles it. The main data, the topic hot words and the topic
     * aggregation run in parallel, and the latch opens when all three flags are set; flags for
     * requests not made start true. A non-mixed page is rebuilt into a new list with topic,
     * entries, ads and channel tags, while a mixed page keeps the helper's result object. Stats
     * are reported before returning, except when the screen is off or there are no child channels.
     */
    @WorkerThread
    private InfoStreamResult requestInfoCardData(boolean clearCache, String refreshType, boolean isFromTop, String requestID, NewsEntry lastNewsEntry, boolean addTopic) {
        // 获取数据
        DebugLogUtil.d(TAG, "requestInfoCardData type:" + refreshType + ", isFromTop:" + isFromTop + ", addTopic:" + addTopic);
        // With the screen off nothing is requested: an Exception result is returned at once, and
        // no stats are sent.
        if(!ScreenStateUtils.isScreenOn(mContext)) {
            InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
            return result;
        }

        // Uses the monotonic clock, so the reported duration is unaffected by wall-clock changes.
        long requestStartTime = SystemClock.elapsedRealtime();
        // Shared with the worker thread and the callbacks. It stays Exception if the latch times
        // out before any source reports.
        final InfoStreamResult infoStreamData = new InfoStreamResult(Result.Exception, null);

        final MultiChannel multiChannel = mMultiChannel;
        // Child channels in the order they are tried. An empty list ends the request with an
        // Exception result and no channel.
        final List<ChannelBean> allChildChannels = multiChannel.getNextDataSourceByWeight();
        if (CommonUtils.isEmpty(allChildChannels)) {
            return infoStreamData;
        }

        // 请求聚聚接口数据
        mJjApiMixedHelper.reqMoreIfNeed(mContext);
        // 填充默认预期渠道，防止请求全部出错本地未做渠道赋值，导致后面代码异常
        infoStreamData.setChannel( allChildChannels.get(0) );

        // Slot 0 is the main data, slot 1 the hot words and slot 2 the aggregation.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        final boolean[] reqResult = new boolean[]{ false, true, true };
        Runnable countDownRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.d(TAG, "requestInfoCardData countDown:" + reqResult[0] + ", " + reqResult[1] + ", " + reqResult[2]);
                if (reqResult[0] && reqResult[1] && reqResult[2]) {
                    countDownLatch.countDown();
                }
            }
        };

        NewsItemTopic newsItemTopic = new NewsItemTopic();
        if (addTopic) {
            // Cleared only when a hot-word request is really made; otherwise it stays true and
            // does not hold the latch.
            reqResult[1] = false;
            BdHotWordManager.getInstance().getTopicHotWord(3, new FnRunnable<List<BdHotWord>>() {
                @Override
                protected void call(@Nullable List<BdHotWord> bdHotWords) {
                    DebugLogUtil.d(TAG, "requestInfoCardData 热榜获取完成:" + bdHotWords);
                    newsItemTopic.setHotWords(bdHotWords);
                    reqResult[1] = true;
                    countDownRunnable.run();
                }
            });

            if (multiChannel.isTopicAggEnable()) {
                // Only now does the latch also wait for the aggregation callback.
                reqResult[2] = false;
                AggregationManager.getInstance().getAggregation(mContext, "topic_plate", new FnRunnable<IPrireRaAggregation>() {
                    @Override
                    protected void call(@Nullable IPrireRaAggregation iPrireRaAggregation) {
                        DebugLogUtil.d(TAG, "requestInfoCardData 专题获取完成:" + iPrireRaAggregation);
                        newsItemTopic.setAggregation(iPrireRaAggregation);
                        reqResult[2] = true;
                        countDownRunnable.run();
                    }
                });
            }
        }

        // 图文 和 视频 信息流混排 逻辑
        if (multiChannel.isBaiduMixed()) {
            // The mixed helper delivers one combined result through the callback. Its result, list
            // and channel overwrite the defaults, including the first-child channel set above.
            mImgTxtVideoMixedHelper.getBaseNews(refreshType, 3, new FnRunnable<InfoStreamResult>() {
                @Override
                protected void call(@NonNull InfoStreamResult infoStreamResult) {
                    infoStreamData.setResult(infoStreamResult.getResult());
                    infoStreamData.setNewsList(infoStreamResult.getNewsList());
                    infoStreamData.setChannel(infoStreamResult.getChannel());
                    reqResult[0] = true;
                    DebugLogUtil.d(TAG, "requestInfoCardData 图文混排 即将countDown:" + reqResult[0] + ", " + reqResult[1] + ", " + reqResult[2]);
                    countDownRunnable.run();
                }
            });
        } else {

            // 依次请求各子渠道，直到有一个返回有效数据
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DebugLogUtil.d(TAG, "requestInfoCardData get channels = " + multiChannel );
                    // Runs on its own thread, so this thread can wait on the latch with the
                    // 21-second limit while child channels are tried one after another.
                    InfoStreamResult allNews = null;
                    for (int i = 0; i < allChildChannels.size(); i++) {
                        ChannelBean ch = allChildChannels.get(i);
                        // CPU native channels use the CPU source and all others the API source. A
                        // CPU channel is skipped while setCpuNativeDataLoader has not been called.
                        DataSourcePortContext dataSource = ch.isBdCpuNativeChannel() ? mDataSourceCpu : mDataSourceApi;
                        if (dataSource == null) {
                            continue;
                        }
                        allNews = dataSource.getAllNews(mContext, mPositionId, ch, refreshType, 0, i==0 ? 3 : 4);
                        DebugLogUtil.d(TAG, "requestInfoCardData " + refreshType + " allNews " + allNews);
                        // The attempt is recorded on the MultiChannel whether or not it returned
                        // data.
                        multiChannel.recordChildChannelCount(mContext, ch);
                        // Every attempt overwrites the shared result, so when all channels fail it
                        // holds the last attempted channel's failure.
                        infoStreamData.setResult(allNews.getResult());
                        infoStreamData.setNewsList(allNews.getNewsList());
                        infoStreamData.setChannel(allNews.getChannel());
                        // A channel counts as failed when it reports anything but Success or
                        // returns an empty list. For example, Success with zero items moves on to
                        // the next child channel.
                        boolean resultNothing = allNews.getResult()!= Result.Success || CommonUtils.isEmpty(allNews.getNewsList());
                        DebugLogUtil.d(TAG, "requestInfoCardData resultNothing:" + resultNothing);
                        if (!resultNothing) {
                            break;
                        }
                    }
                    // Set once the loop ends, whether a channel succeeded, all failed or all were
                    // skipped.
                    reqResult[0] = true;
                    DebugLogUtil.d(TAG, "requestInfoCardData 即将countDown:" + reqResult[0] + ", " + reqResult[1] + ", " + reqResult[2]);
                    countDownRunnable.run();
                }
            }).start();
        }

        try {
            // After a timeout, the assembly below uses whatever the sources have written so far;
            // an interruption is only printed.
            countDownLatch.await(21000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        DebugLogUtil.d(TAG, "requestInfoCardData countDown完成");
        // checkData runs only when topics were requested, and isValid is consulted below only in
        // that case.
        if (addTopic) {
            newsItemTopic.checkData(multiChannel.isTopicAggEnable());
        }

        InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
        if (!multiChannel.isBaiduMixed()) {
            // A fresh list is built for the non-mixed page; it stays empty when the request
            // failed.
            List<NewsCardItem> tempData = new ArrayList<>();
            if (Result.Success == infoStreamData.getResult()) {
                ChannelBean finalChannel = infoStreamData.getChannel();
                // In app-market audit mode, neither kind of page gets entry cards or ad slots.
                boolean isAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();

                // For API channels the order is topic card, fetched news, then entry cards and ads
                // placed by index in the combined list, so those indices count the topic card too.
                if (!finalChannel.isBdCpuNativeChannel()) {// 其他接口获取数据
                    if (addTopic && newsItemTopic.isValid()) {
                        tempData.add(newsItemTopic);
                    }
                    tempData.addAll(infoStreamData.getNewsList());
                    if (!isAppMarketAuditMode) {
                        addEntryCardItems(tempData, infoStreamData.getChannel(), lastNewsEntry, isFromTop);
                        addAdCardItems(tempData, infoStreamData.getChannel(), null);
                    }
                } else { // Baidu Cpu渠道的情况
                    // The CPU list itself is modified: the topic card and the Jj API news are
                    // inserted into it before ads are split out.
                    List<NewsCardItem> originData = infoStreamData.getNewsList();
                    if (!CommonUtils.isEmpty(originData)) {
                        if (addTopic && newsItemTopic.isValid()) {
                            com.smart.system.commonlib.CommonUtils.add(originData, newsItemTopic, 0);
                        }
                        mJjApiMixedHelper.addJjApiNews(originData);
                        boolean supportEntry = finalChannel.supportEntry();
                        boolean reorderAdItem = !CommonUtils.isEmpty(finalChannel.getListADPositionIds());
                        // The list is split only when ad positions or entry cards apply, so the
                        // loader's own ad items can be placed at the configured positions instead
                        // of where they arrived.
                        if (!isAppMarketAuditMode && (reorderAdItem|| supportEntry)) {  // 插入广告
                            ArrayList<NewsCardItem> cpuResult = new ArrayList<>();
                            ArrayList<NewsCardItem> cpuResultAd = new ArrayList<>();
                            for (int i=0; i<originData.size(); i++) {
                                // Every item is cast to InfoStreamNewsBean here, so any other item
                                // type in this list would throw a ClassCastException.
                                InfoStreamNewsBean cpuItem = (InfoStreamNewsBean)originData.get(i);
                                if (cpuItem.isAd()) {
                                    cpuResultAd.add(cpuItem);
                                } else {
                                    cpuResult.add(cpuItem);
                                }
                            }
                            // Entries go in among the non-ad items first. addAdCardItems then
                            // takes the separated ad items as its ad supply and places them at the
                            // configured positions. Only the ad items it places reach the page, so
                            // when it places none, for instance with ads disabled, the loader's ad
                            // items are dropped.
                            addEntryCardItems(cpuResult, finalChannel, lastNewsEntry, isFromTop);
                            addAdCardItems(cpuResult, finalChannel, cpuResultAd);
                            tempData.addAll(cpuResult);
                            cpuResult.clear();
                            cpuResultAd.clear();
                        } else {
                            // With no ads or entries to place, the CPU list is used as it is,
                            // including the topic card and Jj news.
                            tempData.addAll(originData);
                        }

                    }
                }
                // Each item that is an InfoStreamNewsBean is tagged with the final channel's ids,
                // cp key and this helper's position id.
                for (int i = 0; i < tempData.size(); i++) {
                    NewsCardItem item = tempData.get(i);
                    if (item instanceof InfoStreamNewsBean) {
                        InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
                        bean.setJjChannelId(finalChannel.getId());
                        bean.setCpChannelId(finalChannel.getSdkChannelId());
                        bean.setCpKey(finalChannel.getCpKey());
                        bean.setPositionId(mPositionId);
                        if (DebugLogUtil.isLogcatEnable()) {
                            String label = CpuUtils.getItemViewLabel(bean);
                            DebugLogUtil.d(TAG, "最终结果：" + (i+1) + ", " + label + bean.getTitle());
                        }
                    }
                }
            }

            // An empty page is a failure except on hot-word channels. Those still report Success,
            // so handleResult can swap in the loader's list.
            if (tempData.isEmpty() && !mIsHotWordChannel) {
                result.setResult(Result.Exception);
                result.setChannel(infoStreamData.getChannel());
            } else {
                result.setResult(Result.Success);
                result.setNewsList(tempData);
                result.setInfoStreamListVer(infoStreamData.getInfoStreamListVer());
                result.setChannel(infoStreamData.getChannel());
            }
        } else {// 图文 和 视频 信息流混排 逻辑
            // The mixed page is used as delivered: only the topic card is prepended and position
            // ids are set.
            if (Result.Success == infoStreamData.getResult()) {
                int len = CommonUtils.getListSize(infoStreamData.getNewsList());
                if (len > 0 && addTopic && newsItemTopic.isValid()) {
                    com.smart.system.commonlib.CommonUtils.add(infoStreamData.getNewsList(), newsItemTopic, 0);
                }

                for (int i = 0; i < len; i++) {
                    NewsCardItem item = infoStreamData.getNewsList().get(i);
                    if (item instanceof InfoStreamNewsBean) {
                        InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
                        bean.setPositionId(mPositionId);
                        if (DebugLogUtil.isLogcatEnable()) {
                            String label = CpuUtils.getItemViewLabel(bean);
                            DebugLogUtil.d(TAG, "最终结果：" + (i+1) + ", " + label + bean.getTitle());
                            String imgTxtVideo = null;
                            if (((InfoStreamNewsBean) item).getMixedType() == InfoStreamNewsBean.MIXED_TYPE_IMG_TXT) {
                                imgTxtVideo = "ImgTxt";
                            } else if (((InfoStreamNewsBean) item).getMixedType() == InfoStreamNewsBean.MIXED_TYPE_VIDEO) {
                                imgTxtVideo = "Video";
                            }
                            DebugLogUtil.consoleLog("[最终结果]%d %s [%s] %s", (i+1), label, imgTxtVideo, CommonUtils.substring(bean.getTitle(), 8));
                        }
                    }
                }
            }
            // The mixed path returns the shared result object itself, so the stats below describe
            // exactly what is returned.
            result = infoStreamData;
        }

        // Stats read infoStreamData, not the assembled page. For API channels its list lacks the
        // topic card, entries and ad slots that were added to tempData.
        smart_info_request(mContext, mPositionId, infoStreamData, infoStreamData.getChannel(), requestStartTime);

        DebugLogUtil.d(TAG, refreshType + " result " + result.getResult() + " size:" + (result.getNewsList() ==null?"null":result.getNewsList().size()+""));
        return result;
    }

    /**
     * Inserts entry cards into the list in place: the first at a start index, and each later one
     * after a further entry-interval of items. A top refresh starts at the channel's first index,
     * and a bottom load continues the spacing from the last entry already shown. Without a last
     * entry it starts at 0. Nothing happens unless DPHolder reports SDK support and the channel
     * supports entries.
     */
    private static void addEntryCardItems(List<NewsCardItem> newsCardItems, ChannelBean channel, @Nullable NewsEntry lastEntry, boolean fromTop) {
        if (DPHolder.getInstance().isSupportDpSdk()) {
            if (channel.supportEntry()) {
                int nNextIndex = 0;  // 下次插入位置
                if (fromTop) {
                    nNextIndex = channel.getEntryFirstIndex(); // 首次插入位置
                } else if (lastEntry != null) {
                    // Example: interval 5 with 2 items already after the last entry gives index 3,
                    // keeping 5 items between entries across the page boundary. max keeps the
                    // index at 0 when more items than the interval followed.
                    nNextIndex = Math.max(channel.getEntryIndexInterval() - lastEntry.getNumberBehind(), 0);
                }

                int index = nNextIndex;
                DebugLogUtil.d(LOG_TAG, "addEntryCardItems index：" + index + ", fromTop:" + fromTop);
                // Trace with first index 2, interval 5 and 12 items. An entry goes in at 2 and the
                // index moves to 3, then 8. A second entry goes in at 8 and the index moves to 9,
                // then 14, which equals the new size of 14, so the loop stops. The bound is
                // rechecked each pass because the list grows.
                while (index < newsCardItems.size()) {
                    // A negative start index inserts nothing on that pass but still advances by
                    // the interval.
                    if (index >= 0) {
                        DebugLogUtil.d(LOG_TAG, "addEntryCardItems 入口插入位置 index：" + index + ", fromTop:" + fromTop);
                        NewsEntry newsEntry = new NewsEntry();
                        newsEntry.setAccessCp(channel.getAccessCp());
                        newsEntry.setCpKey(channel.getCpKey());
                        newsEntry.setSupportRefreshView(false);
                        newsCardItems.add(index ,newsEntry);
                        // Stepping past the inserted entry makes the interval count only the items
                        // after it.
                        index++;
                    }
                    index = index + channel.getEntryIndexInterval();
                }
            }
        }
    }

    /**
     * 按渠道配置的广告位置将广告插入资讯列表
     */
    public static List<NewsCardItem> addAdCardItems(List<NewsCardItem> newsCardItems, ChannelBean channel, @Nullable List<NewsCardItem> adList) {
        // Each kept position receives the next ad in queue order. The method returns the inserted
        // items in insertion order. The list is empty when positions are configured but no ad is
        // available. It returns null when ads are disabled, the channel or list is null or empty,
        // the SDK cannot load ads, or no positions are configured.
        boolean ADSDKEnable = AdSdKWrapper.getInstance().ADSDKEnable();
        DebugLogUtil.d(LOG_TAG, "addAdCardItems ADSDKEnable:%s, channel:%s", ADSDKEnable, channel);
        if (ADSDKEnable && channel != null && newsCardItems != null && !newsCardItems.isEmpty() && PrireRaStream.canLoadAdFromSDK()) {
            List<Integer> AdPositionIds = channel.getListADPositionIds();
            DebugLogUtil.d(LOG_TAG, "addAdCardItems 位置:%s, 资讯个数：%d", AdPositionIds, newsCardItems.size());
            if (!CommonUtils.isEmpty(AdPositionIds)) {
                // Positions are indices into the list before insertion. Any position beyond its
                // size is dropped, while one equal to the size appends at the end; for example,
                // positions 3, 8 and 20 against 10 items keep 3 and 8.
                int lenNews = newsCardItems.size();
                List<Integer> posIds = new ArrayList<>();
                for (int i = 0; i < AdPositionIds.size(); i++) {
                    int pos = AdPositionIds.get(i);
                    if (pos <= lenNews) {
                        posIds.add(pos);
                    }
                }

                List<NewsCardItem> ads = new ArrayList<>();
                CommonUtils.addAll(ads, adList);
                DebugLogUtil.d(LOG_TAG, "addAdCardItems posIds:" + posIds + ", ads:" + ads);
                // 将固定位置的占位对象 填充显示
                if (!TextUtils.isEmpty(channel.getListADPlaceId())) {
                    int adPlaceNum = posIds.size() - ads.size();
                    if (adPlaceNum > 0) {
                        for (int i = 0; i < adPlaceNum; i++) {
                            NewsCardItemAd newsCardItemAd = new NewsCardItemAd();
                            // The id is the current millisecond time with the loop index appended,
                            // so placeholders from one call get distinct ids.
                            newsCardItemAd.setId(String.valueOf(System.currentTimeMillis()) + i);
                            ads.add(0, newsCardItemAd);
                        }
                    }
                }

                List<NewsCardItem> result = new ArrayList<>();
                int adCount = 0;
                for (int i = 0; i < posIds.size(); i++) {
                    int pos = posIds.get(i);
                    if (ads != null && !ads.isEmpty()) {
                        NewsCardItem item = ads.remove(0);
                        result.add(item);
                        // adCount shifts each position by the ads already inserted, because every
                        // insertion moves later items down by one. In the example, the ad for
                        // position 8 goes in at index 9, so 8 news items still come before it.
                        newsCardItems.add(pos + adCount, item);
                        adCount++;
                    }
                }
                ads.clear();
                posIds.clear();
                return result;
            }
        }
        return null;
    }

    /**
     * Reports one request to InfoStreamStatisticsPolicy. On Success it counts the list's items by
     * kind and sends a status that depends on whether the list is empty. Otherwise it sends the
     * HTTP error code or the result's own code, with zero counts. reqStartTime must come from
     * SystemClock.elapsedRealtime, because the duration is measured on that clock.
     */
    public static void smart_info_request(Context context, String psoId, InfoStreamResult infoStreamData, ChannelBean channelResp, long reqStartTime) {
        long reqDuration = SystemClock.elapsedRealtime() - reqStartTime;
        int topicCount = 0;
        int entryCount = 0;
        int adPlaceCount = 0;
        int thisReqNewsCount = 0;
        int thisReqSelfAdCount = 0;
        int insertApiCount = 0;
        int mixedImgTxtCount = 0;
        int mixedImgTxtNewCount = 0;
        int mixedVideoCount = 0;
        int mixedVideoNewCount = 0;
        if (Result.Success == infoStreamData.getResult()) {
            List<NewsCardItem> list = infoStreamData.getNewsList();
            // Each item falls into the first matching kind: topic, entry, ad placeholder, the
            // loader's own ad, an item with use scene 5, or plain news. Every item is cast to
            // InfoStreamNewsBean first, so the list may hold only that type.
            C:for (int i=0; i<list.size(); i++) {
                InfoStreamNewsBean item = (InfoStreamNewsBean) list.get(i);
                if (item instanceof NewsItemTopic) {// 专题
                    topicCount++;
                    continue C;
                } else if (item instanceof NewsEntry) {
                    entryCount++;
                    continue C;
                } else if (item instanceof NewsCardItemAd) {
                    adPlaceCount++;
                    continue C;
                } else if (item.isAd()) {
                    thisReqSelfAdCount++;
                    continue C;
                } else if (item.getUseScene() == 5) { // 渠道混排API
                    insertApiCount++;
                    continue C;
                } else { //  普通资讯
                    thisReqNewsCount++;
                    // Plain news is further split by mixed type, and within each type by whether
                    // it came from a real-time mixed request, giving pairs such as 3 of 10
                    // image/text items being real-time.
                    if (item.getMixedType() == InfoStreamNewsBean.MIXED_TYPE_IMG_TXT) {
                        mixedImgTxtCount++;
                        if (item.isMixedRealTimeReq()) {  // 实时混排资讯
                            mixedImgTxtNewCount++;
                        }
                    }
                    if (item.getMixedType() == InfoStreamNewsBean.MIXED_TYPE_VIDEO) {
                        mixedVideoCount++;
                        if (item.isMixedRealTimeReq()) {  // 实时混排视频
                            mixedVideoNewCount++;
                        }
                    }
                }
            }

            // The status only separates a non-empty page from an empty one.
            List<NewsCardItem> data = infoStreamData.getNewsList();
            String requestStatus;
            if (data != null && !data.isEmpty()) {
                requestStatus = "1";
            } else {
                requestStatus = "-3";
            }

            InfoStreamStatisticsPolicy.smart_info_request(channelResp, reqDuration, requestStatus, thisReqNewsCount, thisReqSelfAdCount, insertApiCount,  mixedImgTxtCount, mixedImgTxtNewCount, mixedVideoCount, mixedVideoNewCount);
        } else {
            String requestStatus;
            // An HTTP error sends its numeric code as text; any other failure sends the Result's
            // own code.
            if (infoStreamData.getResult() instanceof Result.ResultHttpError) {
                Result.ResultHttpError httpError = (Result.ResultHttpError) infoStreamData.getResult();
                requestStatus = String.valueOf(httpError.getHttpErrCode());
            } else {
                requestStatus = infoStreamData.getResult().getCode();
            }

            InfoStreamStatisticsPolicy.smart_info_request(channelResp, reqDuration, requestStatus, 0,0, 0,0,0,0,0);
        }
        // The topic, entry and ad-placeholder counts are only logged; they are not sent with the
        // event.
        if (DebugLogUtil.isLogcatEnable()) {
            String log = String.format(Locale.getDefault(), "本次请求内容数[%d], 自带广告数[%d], API(一览)插入数[%d], 混排图文数[%d/%d], 混排视频数[%d/%d], " +
                    "插入广告位置数[%d], 专题[%d], 小视频入口[%d]", thisReqNewsCount, thisReqSelfAdCount, insertApiCount,
                    mixedImgTxtNewCount, mixedImgTxtCount, mixedVideoNewCount, mixedVideoCount,
                    adPlaceCount, topicCount, entryCount);
            DebugLogUtil.d("stats", log);
            DebugLogUtil.consoleLog(log);
        }
    }

    /**
     * Turns a successful top-refresh page into the first window of a fresh cache, and returns
     * failures unchanged. Hot-word channels get the loader's list instead. Otherwise the old cache
     * is cleared with the new page passed in, the counter is reset and the page is stored. Pinned
     * items are then filtered from the cached list, and the window from 0 to the new count
     * replaces the result's list.
     */
    private InfoStreamResult handleResult(boolean clearCache, InfoStreamResult infoStreamResult,
                                          boolean supportCache) {
        DebugLogUtil.d(TAG, "handleResult clearCache:" + clearCache + ", supportCache:" + supportCache + ", infoStreamResult:" + infoStreamResult);
        if (infoStreamResult.getResult() == Result.Success) {
            if (mIsHotWordChannel) {  // cpu 取内存数据逻辑
                if (mCpuNativeDataLoader != null) {
                    List<NewsCardItem> list = mCpuNativeDataLoader.getHotWordList();
                    if (!CommonUtils.isEmpty(list)) {
                        mDisplayInfoCount = list.size(); // cpu 初始化赋值
                        infoStreamResult.setResult(Result.Success);
                        infoStreamResult.setNewsList(list);
                    }
                } else {
                    String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
                    String chName = mMultiChannel.getName();
                    StatsAgent.onEvent(mContext, "smart_info_exc_cpudataloader", DataMap.get()
                            .append("scene", "handleResult")
                            .append("appSid", bdCpuAppSid)
                            .append("chName", chName));
                }
                return infoStreamResult; // cpu 逻辑
            }
            // From here on, the cache is cleared and the counter reset on every successful
            // refresh, whatever clearCache was passed.
            clearCache = true;
            List<NewsCardItem> tempData = infoStreamResult.getNewsList();
            if (clearCache) {// 清理缓存
                // Clearing happens before the new page is stored, and the reset makes the window
                // start at 0.
                clearCache(tempData);
                resetCount();
            }

            mInfoStreamCache.addCacheInfo(infoStreamResult.getChannel(), tempData, mIsHotWordChannel ? 1 : 0, supportCache);


            DebugLogUtil.d(TAG, "handleResult tempData.size():" + tempData.size() + " mDisplayInfoCount:" + mDisplayInfoCount);
            // size is the window start, 0 after the reset. The count then becomes the page length,
            // so 10 items give the window 0 to 10.
            int size = mDisplayInfoCount;
            mDisplayInfoCount += tempData.size();

            // Holding the cache lock keeps other holders of that lock out while pinned items are
            // removed and the window is read.
            synchronized (mInfoStreamCache.getLock()) {
                List<NewsCardItem> cacheAll = mInfoStreamCache.getCacheAllInfo(supportCache);
                if (mIsHotWordChannel) {
                    removeInvalidHotWord(cacheAll);
                }

                if (cacheAll != null) {
                    // handleTopOfLabel removes pinned items from the list returned by
                    // getCacheAllInfo and lowers the counter once for each. With one pinned item
                    // among 10, the window becomes 0 to 9.
                    List<NewsCardItem> topOflabelList = handleTopOfLabel(cacheAll, true);
                    mInfoStreamCache.addCacheInfo(infoStreamResult.getChannel(), topOflabelList, 0, supportCache);
                    List<NewsCardItem> cacheInfo = mInfoStreamCache.getCacheInfo(size, mDisplayInfoCount, supportCache);
                    DebugLogUtil.d(TAG, "handleResult cacheInfo.size():" + CommonUtils.getListSize(cacheInfo));

                    infoStreamResult.setNewsList(cacheInfo);
                }
            }
        }
        return infoStreamResult;
    }

    /**
     * Keeps only CPU hot-word items stamped within 1,200,000 ms (20 minutes) of now, in either
     * direction, that have a non-empty hot word, with one item per hot word. It returns them in a
     * new list sorted by descending score and drops items of other types. An empty or null input
     * is returned as it is.
     */
    private List<NewsCardItem> removeInvalidHotWord(List<NewsCardItem> list) {
        if (!CommonUtils.isEmpty(list)) {
            HashMap<String, CpuNativeCardItem> tempMap = new HashMap<>();
            long curTime = System.currentTimeMillis();
            // Walks from the end, so for each hot word the item nearest the end is kept first and
            // stays unless an earlier item wins the test below.
            for (int i=list.size()-1; i>=0; i--) {
                NewsCardItem item = list.get(i);
                if (item instanceof CpuNativeCardItem) {
                    CpuNativeCardItem cpuItem = (CpuNativeCardItem) item;
                    if (Math.abs(curTime - cpuItem.getTimeStamp()) < 1200000L && !TextUtils.isEmpty(cpuItem.getHotWord())) {
                        CpuNativeCardItem last = tempMap.get(cpuItem.getHotWord());
                        if (last != null) {
                            // A challenger replaces the kept item when the kept one came from
                            // cache and the challenger did not, or when the challenger scores
                            // higher. For example, a cached item scoring 8 loses to a fresh one
                            // scoring 5, while a fresh item scoring 8 loses to a cached one
                            // scoring 9.
                            if ((last.isFromCache() && !cpuItem.isFromCache()) || (cpuItem.getScore() > last.getScore())) {
                                tempMap.put(cpuItem.getHotWord(), cpuItem);
                            }
                        } else {
                            tempMap.put(cpuItem.getHotWord(), cpuItem);
                        }
                    }
                }
            }

            // Sorting puts the highest score first. HashMap order is unspecified, so items with
            // equal scores come out in no fixed order.
            ArrayList<NewsCardItem> newlist = new ArrayList<>(tempMap.values());
            Collections.sort(newlist, new Comparator<NewsCardItem>() {
                @Override
                public int compare(NewsCardItem o1, NewsCardItem o2) {
                    if (o1 instanceof CpuNativeCardItem && o2 instanceof CpuNativeCardItem) {
                        CpuNativeCardItem cpuItem1 = (CpuNativeCardItem) o1;
                        CpuNativeCardItem cpuItem2 = (CpuNativeCardItem) o2;
                        // Returns 0 for two equal scores, as it does with mixed types.
                        if (cpuItem1.getScore() > cpuItem2.getScore()) {
                            return -1;
                        } else if (cpuItem1.getScore() < cpuItem2.getScore()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                    return 0;
                }
            });
            return newlist;
        }
        return list;
    }

    /**
     * Removes, in place, every InfoStreamNewsBean whose label equals the pinned label and lowers
     * mDisplayInfoCount by one for each. Callers that must keep the count therefore save and
     * restore it. The input list itself carries the filtered result.
     */
    private List<NewsCardItem> handleTopOfLabel(List<NewsCardItem> itemList, boolean isFromTopFresh) {
        // 该方法的主要作用是过滤置顶信息
        List<NewsCardItem> tempTopOfLabelList = new ArrayList<>();
        if (null == itemList || itemList.isEmpty()) {
            return tempTopOfLabelList;
        }

        InfoStreamNewsBean infoStreamNewsBean = null;
        Iterator<NewsCardItem> iterator = itemList.iterator();
        while (iterator.hasNext()) {
            NewsCardItem newsCardItem = iterator.next();
            if (newsCardItem instanceof InfoStreamNewsBean) {
                infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;

                if ("置顶".equals(infoStreamNewsBean.getLabel())) {
                    iterator.remove();
                    mDisplayInfoCount--;
                }
            }

        }
        return tempTopOfLabelList;
    }

    // 底部刷新
    public InfoStreamResult getAllDataForRefreshBottom(int containerType, String refreshType, boolean supportCache, NewsEntry lastNewsEntry) {
        // Bottom load: requests the next page without a topic card and appends it to the cache. It
        // returns the window from the old count to the old count plus the page length. Hot-word
        // channels return the loader's list, or the request's own result when no list is
        // available. A page with no items returns an Exception result.
        DebugLogUtil.d(TAG, "getAllDataForRefreshBottom <start> refreshType:" + refreshType + ", supportCache:" + supportCache + ", lastNewsEntry:" + lastNewsEntry);
        String requestId = getRequestID();
        PrireRaStatsUtils.smart_info_refresh(mMultiChannel, getRefreshType(refreshType));

        InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
        List<NewsCardItem> tempData = new ArrayList<>();
        // Passing false for isFromTop makes addEntryCardItems space entries from lastNewsEntry
        // instead of the channel's first index.
        InfoStreamResult infoStreamData = requestInfoCardData(false, RefreshType.BOTTOM_LOAD, false, requestId, lastNewsEntry, false);
        if (mIsHotWordChannel) {
            if (mCpuNativeDataLoader != null) {
                List<NewsCardItem> list = mCpuNativeDataLoader.getHotWordList();
                if (!CommonUtils.isEmpty(list)) {
                    mDisplayInfoCount = list.size(); // cpu 初始化赋值
                    infoStreamData.setResult(Result.Success);
                    infoStreamData.setNewsList(list);
                }
            } else {
                String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
                String chName = mMultiChannel.getName();
                StatsAgent.onEvent(mContext, "smart_info_exc_cpudataloader", DataMap.get()
                        .append("scene", "getAllDataForRefreshBottom")
                        .append("appSid", bdCpuAppSid)
                        .append("chName", chName));
            }
            return infoStreamData;
        }

        // An empty or missing list returns the Exception result built above.
        if (CommonUtils.isEmpty(infoStreamData.getNewsList())) {
            return result;
        }
        tempData.addAll(infoStreamData.getNewsList());
        if (!tempData.isEmpty()) {
            // Pinned items are dropped from bottom pages too. The count is kept as it was here and
            // is raised below by the page size after filtering.
            int displayCount = mDisplayInfoCount;
            handleTopOfLabel(tempData, false);   // 过滤置顶信息
            mDisplayInfoCount = displayCount;
            mInfoStreamCache.addCacheInfo(infoStreamData.getChannel(), tempData, 1, supportCache);
            // Example: a count of 20 with a 10-item page reads the window 20 to 30. The count
            // moves to 30 only when that read returns a list.
            int size = mDisplayInfoCount + tempData.size();
            DebugLogUtil.d(TAG, "getAllDataForRefreshBottom size:" + size + ", mDisplayInfoCount:" + mDisplayInfoCount);
            List<NewsCardItem> cacheInfo = mInfoStreamCache.getCacheInfo(mDisplayInfoCount, size, supportCache);
            DebugLogUtil.d(TAG, "getAllDataForRefreshBottom data.size():" + (cacheInfo == null ? "null" : cacheInfo.size()+""));

            if (cacheInfo != null) {
                result.setResult(Result.Success);
                result.setNewsList(cacheInfo);
                mDisplayInfoCount = size;
                if (DebugLogUtil.isLogcatEnable()) {
                    for (int i = 0; i < cacheInfo.size(); i++) {
                        NewsCardItem item = cacheInfo.get(i);
                        if (item instanceof InfoStreamNewsBean) {
                            InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
                            String label;
                            if (item instanceof NewsEntry) {
                                label = "[小视频入口]";
                            } else if (bean.isAdPlace()) {
                                label = "[广告位]";
                            } else if (bean.isAd()) {
                                label = "[广告]";
                            } else {
                                label = "[资讯]";
                            }
                            DebugLogUtil.d(TAG, "所有结果：" + (i+1) + ", " + label + bean.getTitle());
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Sets the window start back to 0, so the next cache read begins at the first item.
     */
    public void resetCount() {
        mDisplayInfoCount = 0;
    }

    /**
     * Passes the given items to the cache's old-data cleanup. handleResult calls this just before
     * resetting the count.
     */
    public void clearCache(List<NewsCardItem> data) {
        mInfoStreamCache.clearOldCahce(data);
    }

    public void clearInvalidMemory(List<NewsCardItem> data) {
        mInfoStreamCache.clearInvalidMemory(data);
    }

    /**
     * Calls the same cache method as clearMemoryCache.
     */
    public void clearCache() {
        mInfoStreamCache.clearMemoryCache();
    }

    /**
     * A random UUID with its dashes stripped, which leaves 32 hex characters. It is stored as the
     * latest id and returned.
     */
    private String getRequestID() {
        mRequestID = UUID.randomUUID().toString().replaceAll("-", "");
        return mRequestID;
    }

    /**
     * Maps a refresh trigger name to the numeric code sent with the refresh stats event. Null,
     * empty or unrecognised names give 0.
     */
    private int getRefreshType(String type) {
        int value = 0;

        if (TextUtils.isEmpty(type)) {
            return value;
        }

        switch (type) {
            case "enter_refresh"://  自动刷新
                value = 1;
                break;
            case "click_btn_refresh": // 点击按钮刷新
                value = 2;
                break;
            case "click_refresh"://   点击列表刷新
                value = 3;
                break;
            case "top_refresh"://   下拉刷新
                value = 4;
                break;
            case "bottom_pull"://  上拉刷新
                value = 5;
                break;
            case "channel_refresh"://   切换频道刷新
                value = 6;
                break;
            case "back_refresh"://   返回刷新
                value = 7;
                break;
        }

        return value;
    }

    public void removeCache(NewsCardItem item) {
        mInfoStreamCache.removeCache(item);
    }

    public void clearMemoryCache() {
        mInfoStreamCache.clearMemoryCache();
    }

}
