/*
 * Keeps one helper per MultiChannel that fetches news for a feed channel, adds a topic card (hot
 * words plus aggregation), entry cards and ad cards, and pages the result through an
 * InfoStreamCache. A top refresh runs getAllDataForRefreshTop, then requestInfoCardData, then
 * handleResult, which rebuilds the cache and returns the first window. A bottom load runs
 * getAllDataForRefreshBottom, which appends to the cache, and getDataFromCache or
 * getDataFromCacheBottom read windows back without a network request. mDisplayInfoCount is the
 * shared cursor into the cache that all these paths read and move. Hot-word channels skip the
 * cache and return the CPU loader's hot-word list, so setCpuNativeDataLoader must be called before
 * they are used. The request paths block the calling thread on a latch for up to 21 seconds.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.a.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.a.infostream.IPrireRaAggregation;
import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.aggregation.AggregationManager;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.BdHotWord;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.BdHotWordManager;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeCardItem;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.ScreenStateUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItemAd;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsEntry;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsItemTopic;
import hh.hh.hh.lflw.hh.a.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.a.infostream.newscard.cache.InfoStreamCache;
import hh.hh.hh.lflw.hh.a.infostream.newscard.model.InfoStreamFromAPIImpl;
import hh.hh.hh.lflw.hh.a.infostream.newscard.model.InfoStreamFromCpuImpl;
import hh.hh.hh.lflw.hh.a.infostream.newscard.model.Result;
import hh.hh.hh.lflw.hh.a.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.a.infostream.stats.PrireRaStatsUtils;
import hh.hh.hh.lflw.hh.a.infostream.stats.StatsAgent;
import hh.hh.hh.lflw.hh.a.infostream.tt.DPHolder;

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
 * 加工三方数据源提供的资讯数据，例如百度数据。
 */
public final class DataProcessHelper {

    private static final String LOG_TAG = "DataProcessHelper";

    // 键为频道；值为频道数据加工配置
    private static HashMap<MultiChannel, DataProcessHelper> sInstances = new HashMap<>();

    /**
     * Holds the cached items for this channel; every paging offset used here, including
     * mDisplayInfoCount, counts positions in this cache.
     */
    private InfoStreamCache mInfoStreamCache;

    /**
     * Log tag with the channel name appended, so logs from different per-channel instances can be
     * told apart.
     */
    private final String TAG;

    /**
     * Read once from the channel at construction. When true, the cache-read and refresh paths
     * return the CPU loader's hot-word list instead of cached windows, provided the loader is set
     * and its list is non-empty.
     */
    private final boolean mIsHotWordChannel;

    private final Context mContext;

    private final MultiChannel mMultiChannel;

    /**
     * Stays null until setCpuNativeDataLoader runs; while it is null, the hot-word paths send a
     * smart_info_exc_cpudataloader stats event instead of returning hot words.
     */
    private CpuNativeDataLoader mCpuNativeDataLoader;

    /**
     * Port over InfoStreamFromAPIImpl, used for every child channel that is not a CPU channel and
     * shared with both mixed helpers.
     */
    private DataSourcePortContext mDataSourceApi;

    /**
     * Created only in setCpuNativeDataLoader. requestInfoCardData picks it for child channels
     * flagged isBdCpuNativeChannel, so that call must come before such a channel is requested.
     */
    private DataSourcePortContext mDataSourceCpu;

    // 当前已经展示的信息条数
    private int mDisplayInfoCount = 0;

    /**
     * Passed to every data source call and stamped onto each output bean and stats record.
     */
    private String mPositionId;

    /**
     * Holds the id from the most recent getRequestID call; each refresh overwrites it.
     */
    private String mRequestID;


    /**
     * Asked to top up API items at the start of each request, and splices API news into
     * CPU-channel results.
     */
    private JjApiMixedHelper mJjApiMixedHelper;

    /**
     * Supplies the entire result for channels where isBaiduMixed is true; it receives
     * mJjApiMixedHelper as well.
     */
    private BaiduMixedHelper mImgTxtVideoMixedHelper;

    /**
     * Both checks run before any field is set, so a null positionId or channel throws
     * IllegalArgumentException and getInstance registers nothing.
     */
    private DataProcessHelper(Context context, String positionId, MultiChannel channel) {
        if (positionId == null) {
            throw new IllegalArgumentException("DataProcessHelper positionId is null ");
        }
        if (channel == null) {
            throw new IllegalArgumentException("DataProcessHelper InfoStreamChannelBean is null ");
        }

        this.TAG = LOG_TAG + "_" + channel.getName();
        // The application context is kept because the instance lives in a static map that outlives
        // any single screen.
        mContext = context.getApplicationContext();
        mMultiChannel = channel;
        mPositionId = positionId;
        mIsHotWordChannel = channel.isHotWordChannel();

        DebugLogUtil.d(TAG, "DataProcessHelper " + channel);
        DebugLogUtil.d(TAG, "DataProcessHelper mIsHotWordChannel:" + mIsHotWordChannel);

        // The cache and API port are built here, while the CPU port waits for
        // setCpuNativeDataLoader because it needs the loader.
        mInfoStreamCache = new InfoStreamCache(channel);
        mDataSourceApi = new DataSourcePortContext(new InfoStreamFromAPIImpl());
        mJjApiMixedHelper = new JjApiMixedHelper(channel, mDataSourceApi);
        mImgTxtVideoMixedHelper = new BaiduMixedHelper(context, channel, positionId, mDataSourceApi, mJjApiMixedHelper);
    }

    /**
     * Calling this again replaces both the loader and the CPU port. A null loader is stored and
     * wrapped in a new port all the same.
     */
    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        this.mCpuNativeDataLoader = cpuNativeDataLoader;
        mDataSourceCpu = new DataSourcePortContext(new InfoStreamFromCpuImpl(mCpuNativeDataLoader));
    }

    /**
     * Synchronized so two threads asking for the same channel get one instance. Lookup relies on
     * MultiChannel's equals and hashCode. context and positionId matter only on first creation: a
     * later call with another positionId returns the first instance, which keeps its original id.
     */
    public static synchronized DataProcessHelper getInstance(Context context, @NonNull String positionId, @NonNull MultiChannel channel) {
        DataProcessHelper value = sInstances.get(channel);
        if (value == null) {
            value = new DataProcessHelper(context, positionId, channel);
            sInstances.put(channel, value);
        }
        return value;
    }

    /**
     * 从已展示的条数开始，获取缓存中接下来最多20条的数据
     *
     * @param supportCache 是否使用缓存
     * @return 缓存中的数据
     */
    @WorkerThread
    public InfoStreamResult getDataFromCacheBottom(boolean supportCache) {
        // Reads the next window of up to 20 items after those already shown, without a topic card.
        // With mDisplayInfoCount at 40, it asks the cache for 40 to 60.
        DebugLogUtil.d(TAG, "getDataFromCacheBottom mDisplayInfoCount:" + mDisplayInfoCount + ", supportCache:" + supportCache);
        return getDataFromCache(mDisplayInfoCount, mDisplayInfoCount + 20, supportCache, false);
    }

    /**
     * 获取缓存中{@code nowSize}到{@code needSize}之间的数据
     *
     * @param nowSize      数据的起始位置
     * @param needSize     数据的结束位置
     * @param supportCache 是否使用缓存
     * @param addTopic     是否在首位插入热榜+专题
     * @return 返回范围内的数据
     */
    @WorkerThread
    public InfoStreamResult getDataFromCache(int nowSize, int needSize,
                                             boolean supportCache,
                                             boolean addTopic) {
        // Hot-word channels return the loader's list and never touch the cache. Otherwise the
        // window comes from InfoStreamCache, and when addTopic is set and the window is non-empty,
        // a topic card is built and placed at its head. Success is reported whenever the cache
        // returns a non-null list, even an empty one.
        DebugLogUtil.d(TAG, "getDataFromCache <START> nowSize:" + nowSize + ", needSize:" + needSize + ", supportCache:" + supportCache + ", addTopic:" + addTopic);

        // 热词订阅处理
        if (mIsHotWordChannel) {
            InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
            if (mCpuNativeDataLoader != null) {
                List<NewsCardItem> list = mCpuNativeDataLoader.getHotWordList();
                if (!CommonUtils.isEmpty(list)) {
                    // The cursor becomes the hot-word list size, because that list is returned
                    // whole rather than paged.
                    mDisplayInfoCount = list.size();
                    result.setResult(Result.Success);
                    result.setNewsList(list);
                }
            } else {
                // With no loader, the result stays Exception and the missing loader is reported as
                // a stats event tagged with scene getDataFromCache.
                String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
                String chName = mMultiChannel.getName();
                StatsAgent.onEvent(mContext, "smart_info_exc_cpudataloader", DataMap.get()
                        .append("scene", "getDataFromCache")
                        .append("appSid", bdCpuAppSid)
                        .append("chName", chName));
            }

            return result;
        }

        // 非热词订阅处理

        InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
        List<NewsCardItem> cacheInfo = mInfoStreamCache.getCacheInfo(nowSize, needSize, supportCache);
        if (addTopic && !com.smart.system.commonlib.CommonUtils.isEmpty(cacheInfo)) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // Flag 0 tracks the hot-word request and flag 1 the aggregation request. Flag 1 starts
            // true so the latch can open without aggregation when the channel has it disabled.
            final boolean[] reqResult = new boolean[]{false, true};
            // Runs from each callback and counts down only when both flags are true, so whichever
            // callback finishes last releases the waiting thread.
            final Runnable countDownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (reqResult[0] && reqResult[1]) {
                        countDownLatch.countDown();
                    }
                }
            };
            final NewsItemTopic newsItemTopic = new NewsItemTopic();
            // Asks for 3 topic hot words. A null list from the callback is stored as it is and
            // left to checkData to judge.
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
                // Clearing flag 1 before issuing the call makes the latch wait for the aggregation
                // result too.
                reqResult[1] = false;
                // Uses the aggregation scene "topic" here, while requestInfoCardData uses
                // "topic_plate".
                AggregationManager.getInstance().getAggregation(mContext, "topic", new FnRunnable<IPrireRaAggregation>() {
                    @Override
                    protected void call(@Nullable IPrireRaAggregation aggregation) {
                        DebugLogUtil.d(TAG, "getDataFromCache 专题获取完成:" + aggregation);
                        newsItemTopic.setAggregation(aggregation);
                        reqResult[1] = true;
                        countDownRunnable.run();
                    }
                });
            }

            // The wait is bounded. If both callbacks have not arrived in time, or the wait is
            // interrupted, the method goes on with whatever parts the topic card already holds.
            try {
                // 最长等待21秒
                countDownLatch.await(21000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // checkData is told whether aggregation was required, and isValid then decides whether
            // the card is shown at all.
            newsItemTopic.checkData(mMultiChannel.isTopicAggEnable());
            if(newsItemTopic.isValid()){
                // 热榜+专题 永远只有1个，故：取第一个，在 if 显示处理
                if(CommonUtils.getListIndex(cacheInfo, 0) instanceof NewsItemTopic){
                    cacheInfo.remove(0);
                }
                com.smart.system.commonlib.CommonUtils.add(cacheInfo , newsItemTopic , 0);
            }
        }

        DebugLogUtil.d(TAG, "getDataFromCache " + " mDisplayInfoCount:" + mDisplayInfoCount + " size:" + (cacheInfo == null ? "null" : cacheInfo.size() + "") + " nowSize:" + nowSize + " needSize:" + needSize);
        NewsCardItem.print(TAG, cacheInfo);

        if ((cacheInfo != null)) {
            // The cursor becomes the size of the returned window, including any inserted topic
            // card, not needSize. For example, a request for 0 to 20 with 15 cached items and no
            // topic sets it to 15.
            mDisplayInfoCount = cacheInfo.size();
            result.setResult(Result.Success);
            result.setNewsList(cacheInfo);
        }

        return result;
    }

    /**
     * 获取从顶部刷新的数据
     */
    public InfoStreamResult getAllDataForRefreshTop(final boolean clearCache, String type, int containerType, final boolean supportCache, final NewsEntry lastNewsEntry) {
        // Records the refresh type as a number via getRefreshType. It then fetches with
        // TOP_REFRESH, adding a topic card when the channel enables topics, and hands the result
        // to handleResult.
        DebugLogUtil.d(TAG, "getAllDataForRefreshTop  mDisplayInfoCount" + mDisplayInfoCount + ", clearCache:" + clearCache + ", type:" + type + ", supportCache:" + supportCache + ", lastNewsEntry:" + lastNewsEntry);

        // A fresh id is generated for each refresh and passed to requestInfoCardData.
        String requestId = getRequestID();
        PrireRaStatsUtils.smart_info_refresh(mMultiChannel, getRefreshType(type));

        InfoStreamResult result = requestInfoCardData(clearCache, RefreshType.TOP_REFRESH, true, requestId, lastNewsEntry, mMultiChannel.isTopicEnable());
        // handleResult replaces the cache and resets the cursor, so the caller gets the first
        // window of the rebuilt cache rather than the raw response.
        result = handleResult(clearCache, result, supportCache);
        return result;

    }

    /**
     * 请求资讯数据，并按配置插入专题、入口和广告
     *
     * @return 处理后的数据
     */
    @WorkerThread
    private InfoStreamResult requestInfoCardData(final boolean clearCache, String type, boolean isFromTop, String requestID, final NewsEntry lastNewsEntry, boolean addTopic) {
        // Fans out up to three asynchronous parts (main news, topic hot words and topic
        // aggregation) and waits on one latch for them. It then assembles the list: for non-mixed
        // channels, a new list of topic, news, entry cards and ads tagged with channel ids; for
        // mixed channels, the helper's own result with the topic added. Every path past the early
        // returns reports stats through smart_info_request.
        DebugLogUtil.d(TAG, "requestInfoCardData type:" + type + ", isFromTop:" + isFromTop + ", addTopic:" + addTopic);

        // With the screen off, nothing is requested and no stats are sent; the caller gets an
        // Exception result.
        if (!ScreenStateUtils.isScreenOn(mContext)) {
            InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
            return result;
        }

        long reqStartTime = SystemClock.elapsedRealtime();

        final InfoStreamResult infoStreamData = new InfoStreamResult(Result.Exception, null);
        final MultiChannel multiChannel = mMultiChannel;
        // Child channels arrive in weight order. An empty list returns the initial Exception
        // result without sending stats.
        final List<ChannelBean> allChildChannels = multiChannel.getNextDataSourceByWeight();
        if (CommonUtils.isEmpty(allChildChannels)) {
            return infoStreamData;
        }

        mJjApiMixedHelper.reqMoreIfNeed(mContext);

        // 默认先设置第一个频道
        infoStreamData.setChannel(allChildChannels.get(0));

        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Flag 0 tracks the main news fetch, flag 1 the hot words and flag 2 the aggregation.
        // Flags 1 and 2 start true and are cleared only for parts actually requested, so with
        // addTopic false the latch waits for the news alone.
        final boolean[] reqResult = new boolean[]{false, true, true};
        // Called after each part completes; only the part that finishes last, when all three flags
        // are set, counts the latch down.
        final Runnable countDownRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.d(TAG, "requestInfoCardData countDown:" + reqResult[0] + ", " + reqResult[1] + ", " + reqResult[2]);
                if (reqResult[0] && reqResult[1] && reqResult[2]) {
                    countDownLatch.countDown();
                }
            }
        };

        // Created even without addTopic so the callbacks have a shared target. It is added to a
        // list only when addTopic is set and isValid holds.
        final NewsItemTopic newsItemTopic = new NewsItemTopic();
        if (addTopic) {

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
                reqResult[2] = false;
                AggregationManager.getInstance().getAggregation(mContext, "topic_plate", new FnRunnable<IPrireRaAggregation>() {
                    @Override
                    protected void call(@Nullable IPrireRaAggregation aggregation) {
                        DebugLogUtil.d(TAG, "requestInfoCardData 专题获取完成:" + aggregation);
                        newsItemTopic.setAggregation(aggregation);
                        reqResult[2] = true;
                        countDownRunnable.run();
                    }
                });
            }
        }

        // Mixed channels get their whole list from BaiduMixedHelper, which is passed 3 as the
        // count. The callback copies the result, list and channel into infoStreamData.
        if (multiChannel.isBaiduMixed()) {
            mImgTxtVideoMixedHelper.getBaseNews(type, 3, new FnRunnable<InfoStreamResult>() {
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
            // Other channels are fetched on a new thread so the calling thread can block on the
            // latch while the topic requests run alongside.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DebugLogUtil.d(TAG, "requestInfoCardData get channels = " + multiChannel);
                    // Tries child channels in weight order and stops at the first that succeeds
                    // with a non-empty list. The first child is asked with 3 as the last
                    // getAllNews argument, later ones with 4. If all fail, infoStreamData keeps
                    // the last child's result: if child A returns empty and child B errors, B's
                    // error and channel are reported.
                    for (int i = 0; i < allChildChannels.size(); i++) {
                        ChannelBean ch = allChildChannels.get(i);
                        // mDataSourceCpu is null until setCpuNativeDataLoader runs, so a CPU child
                        // channel needs that call first.
                        DataSourcePortContext dataSource = ch.isBdCpuNativeChannel() ? mDataSourceCpu : mDataSourceApi;
                        InfoStreamResult allNews = dataSource.getAllNews(mContext, mPositionId, ch, type, 0, i == 0 ? 3 : 4);

                        DebugLogUtil.d(TAG, "requestInfoCardData " + type + " allNews " + allNews);

                        // Every attempted child is recorded, whether or not it returned data.
                        multiChannel.recordChildChannelCount(mContext, ch);

                        infoStreamData.setResult(allNews.getResult());
                        infoStreamData.setNewsList(allNews.getNewsList());
                        infoStreamData.setChannel(allNews.getChannel());

                        boolean resultNothing = allNews.getResult() != Result.Success
                                || CommonUtils.isEmpty(allNews.getNewsList());
                        DebugLogUtil.d(TAG, "requestInfoCardData resultNothing:" + resultNothing);
                        if (!resultNothing) {
                            break;
                        }
                    }
                    reqResult[0] = true;
                    DebugLogUtil.d(TAG, "requestInfoCardData 即将countDown:" + reqResult[0] + ", " + reqResult[1] + ", " + reqResult[2]);
                    countDownRunnable.run();
                }
            }).start();
        }

        try {
            // 最长等待21秒
            countDownLatch.await(21000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        DebugLogUtil.d(TAG, "requestInfoCardData countDown完成");

        if (addTopic) {
            newsItemTopic.checkData(multiChannel.isTopicAggEnable());
        }

        InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
        if (!multiChannel.isBaiduMixed()) {
            List<NewsCardItem> tempData = new ArrayList<>();
            if (Result.Success == infoStreamData.getResult()) {

                final ChannelBean finalChannel = infoStreamData.getChannel();
                // When audit mode is on, both branches below skip entry and ad insertion and keep
                // only the topic and news.
                final boolean isAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData()
                        .isAppMarketAuditMode();

                // 百度CPU源的数据自带广告，需要另外处理，这里判断这个频道是否是（百度CPU源）
                if (!finalChannel.isBdCpuNativeChannel()) {

                    // The topic goes first, so entry and ad positions count it as an item. With a
                    // topic present, ad position 3 lands after the topic and two news items.
                    if (addTopic && newsItemTopic.isValid()) {
                        tempData.add(newsItemTopic);
                    }

                    // 非百度CPU源：直接加入资讯，再插入广告、入口
                    tempData.addAll(infoStreamData.getNewsList());

                    // 应用市场审核模式下不添加广告、入口
                    if (!isAppMarketAuditMode) {
                        // 添加入口卡片
                        addEntryCardItems(tempData, infoStreamData.getChannel(), lastNewsEntry, isFromTop);

                        // 添加广告卡片
                        addAdCardItems(tempData, infoStreamData.getChannel(), null);
                    }

                } else {

                    // The topic is inserted directly into infoStreamData's own list, so the
                    // statistics sent at the end include it.
                    List<NewsCardItem> originData = infoStreamData.getNewsList();
                    if (!CommonUtils.isEmpty(originData)) {

                        if (addTopic && newsItemTopic.isValid()) {
                            com.smart.system.commonlib.CommonUtils.add(originData, newsItemTopic, 0);
                        }

                        // 添加API资讯
                        mJjApiMixedHelper.addJjApiNews(originData);

                        boolean supportEntry = finalChannel.supportEntry();
                        boolean adPlaceEnable = !CommonUtils.isEmpty(finalChannel.getListADPositionIds());
                        // 应用市场审核模式下不添加广告、入口
                        if (!isAppMarketAuditMode && (adPlaceEnable || supportEntry)) {
                            ArrayList<NewsCardItem> cpuResult = new ArrayList<>();
                            // 广告
                            ArrayList<NewsCardItem> cpuResultAd = new ArrayList<>();

                            // Every item is cast to InfoStreamNewsBean, so anything in originData,
                            // including the topic card and added API news, has to be of that type
                            // or the cast throws ClassCastException.
                            for (int i = 0; i < originData.size(); i++) {
                                InfoStreamNewsBean cpuItem = (InfoStreamNewsBean) originData.get(i);

                                // 自带的广告单独放入广告列表，按广告位置重新插入
                                if (cpuItem.isAd()) {
                                    cpuResultAd.add(cpuItem);
                                } else {
                                    cpuResult.add(cpuItem);
                                }
                            }

                            // 添加入口卡片
                            addEntryCardItems(cpuResult, finalChannel, lastNewsEntry, isFromTop);

                            // 添加广告卡片
                            addAdCardItems(cpuResult, finalChannel, cpuResultAd);

                            // Entries are inserted before the CPU's own ads are put back, so those
                            // ads land at configured positions counted in a list that already
                            // contains entry cards.
                            tempData.addAll(cpuResult);

                            // cpuResult is cleared only after its items were copied into tempData,
                            // which keeps its own references to them.
                            cpuResult.clear();
                            cpuResultAd.clear();
                        } else {
                            // With no ad positions and no entry support, or in audit mode, the CPU
                            // list is used as is, with its own ads in their original places.
                            tempData.addAll(originData);
                        }
                    }
                }
                // 设置频道和位置信息
                for (int i = 0; i < tempData.size(); i++) {
                    // Beans are tagged with the channel that actually answered, which can differ
                    // from the first child set as the default before the fetch.
                    NewsCardItem item = tempData.get(i);
                    if (item instanceof InfoStreamNewsBean) {
                        InfoStreamNewsBean bean2 = (InfoStreamNewsBean) item;
                        bean2.setJjChannelId(finalChannel.getId());
                        bean2.setCpChannelId(finalChannel.getSdkChannelId());
                        bean2.setCpKey(finalChannel.getCpKey());
                        bean2.setPositionId(mPositionId);

                        if (DebugLogUtil.isLogcatEnable()) {
                            String label = CpuUtils.getItemViewLabel(bean2);
                            DebugLogUtil.d(TAG, "最终结果：" + (i + 1) + ", " + label + bean2.getTitle());
                        }
                    }
                }
            }
            // An empty list is an Exception for normal channels. For hot-word channels it is a
            // Success with an empty list, and the loader's list replaces it later.
            if (tempData.isEmpty() && !mIsHotWordChannel) {
                result.setResult(Result.Exception);
                result.setChannel(infoStreamData.getChannel());
            } else {
                result.setResult(Result.Success);
                result.setNewsList(tempData);
                result.setInfoStreamListVer(infoStreamData.getInfoStreamListVer());
                result.setChannel(infoStreamData.getChannel());
            }
        } else {
            // The mixed helper's result is returned as it stands, with the topic added at its head
            // when it has at least one item. Only positionId is set on its beans, not the channel
            // ids used in the other branch.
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
                            DebugLogUtil.d(TAG, "最终结果：" + (i + 1) + ", " + label + bean.getTitle());

                            String imgTxtVideo = null;
                            if (bean.getMixedType() == InfoStreamNewsBean.MIXED_TYPE_IMG_TXT) {
                                imgTxtVideo = "ImgTxt";
                            } else if (bean.getMixedType() == InfoStreamNewsBean.MIXED_TYPE_VIDEO) {
                                imgTxtVideo = "Video";
                            }

                            DebugLogUtil.consoleLog("[最终结果]%d %s [%s] %s", i + 1, label, imgTxtVideo, CommonUtils.substring(bean.getTitle(), 8));
                        }
                    }
                }
            }
            result = infoStreamData;
        }

        // Stats are computed from infoStreamData, so for non-mixed channels the entry cards and ad
        // placeholders added to tempData or cpuResult are not counted. The duration from
        // reqStartTime includes the latch wait and the assembly.
        smart_info_request(mContext, mPositionId, infoStreamData, infoStreamData.getChannel(), reqStartTime);
        DebugLogUtil.d(TAG, type + " result " + result.getResult() + " size:" + (result.getNewsList() == null ? "null" : result.getNewsList().size() + ""));

        return result;
    }


    /**
     * 按频道配置的间隔插入入口卡片
     */
    private static void addEntryCardItems(List<NewsCardItem> newsCardItems, ChannelBean channel, @Nullable NewsEntry lastEntry, boolean fromTop) {
        // Runs only when the DP SDK is supported and the channel allows entries. A top refresh
        // starts at getEntryFirstIndex. A bottom load continues the spacing from the previous
        // page, starting interval minus lastEntry.getNumberBehind() items in, floored at 0; with
        // no lastEntry it starts at 0.
        if (DPHolder.getInstance().isSupportDpSdk() && channel.supportEntry()) {
            int index = 0;
            if (fromTop) {
                index = channel.getEntryFirstIndex();
            } else {
                if (lastEntry != null) {
                    // With interval 5 and 3 items already behind the last entry, the next entry
                    // goes at index 2. With 7 behind, 5 - 7 is clamped to 0.
                    index = Math.max(channel.getEntryIndexInterval() - lastEntry.getNumberBehind(), 0);
                }
            }

            DebugLogUtil.d(LOG_TAG, "addEntryCardItems index：" + index + ", fromTop:" + fromTop);

            // Each insert shifts the list, so index++ steps past the new entry and the interval
            // counts news items between entries. Start 2, interval 5, 12 items: an entry goes at 2
            // (size 13), the next at 2 + 1 + 5 = 8 (size 14), then 14 is not below 14 and the loop
            // stops.
            while (index < newsCardItems.size()) {
                // A negative start inserts nothing; it only moves forward by the interval until it
                // reaches 0 or more.
                if (index >= 0) {
                    DebugLogUtil.d(LOG_TAG, "addEntryCardItems 入口插入位置 index：" + index + ", fromTop:" + fromTop);
                    NewsEntry newsEntry = new NewsEntry();
                    newsEntry.setAccessCp(channel.getAccessCp());
                    newsEntry.setCpKey(channel.getCpKey());
                    newsEntry.setSupportRefreshView(false);
                    newsCardItems.add(index, newsEntry);
                    index++;
                }
                index += channel.getEntryIndexInterval();
            }
        }
    }

    /**
     * 添加广告
     *
     * @param newsCardItems 资讯列表
     * @return 广告列表
     */
    public static List<NewsCardItem> addAdCardItems(List<NewsCardItem> newsCardItems, ChannelBean channel, @Nullable List<NewsCardItem> adList) {
        // Inserts ads into newsCardItems at the channel's configured positions and returns the
        // inserted items. It returns null when the ad SDK is off, canLoadAdFromSDK is false, the
        // channel is null, the list is null or empty, or no positions are configured. Ads from
        // adList are used, preceded by placeholder NewsCardItemAd items for uncovered positions
        // when the channel has a list ad place id.
        boolean ADSDKEnable = AdSdKWrapper.getInstance().ADSDKEnable();
        DebugLogUtil.d(LOG_TAG, "addAdCardItems ADSDKEnable:%s, channel:%s", ADSDKEnable, channel);

        if (ADSDKEnable && channel != null && newsCardItems != null && !newsCardItems.isEmpty()
                && PrireRaStream.canLoadAdFromSDK()) {
            List<Integer> AdPositionIds = channel.getListADPositionIds();
            DebugLogUtil.d(LOG_TAG, "addAdCardItems 位置:%s, 资讯个数：%d", AdPositionIds, newsCardItems.size());
            if (!CommonUtils.isEmpty(AdPositionIds)) {

                // 资讯个数
                int lenNews = newsCardItems.size();

                List<Integer> posIds = new ArrayList<>();
                for (int i = 0; i < AdPositionIds.size(); i++) {
                    int pos = AdPositionIds.get(i);
                    // 只保留不超过资讯个数的位置
                    if (pos <= lenNews) {
                        // A position equal to the item count is kept and appends the ad at the
                        // end. With 10 items, positions 3, 8 and 30 become 3 and 8.
                        posIds.add(pos);
                    }
                }

                // 已有的广告（例如百度CPU自带的广告）直接使用
                List<NewsCardItem> ads = new ArrayList<>();
                // ads is a separate new list, so removing from it below leaves the caller's adList
                // as it was.
                CommonUtils.addAll(ads, adList);

                DebugLogUtil.d(LOG_TAG, "addAdCardItems posIds:" + posIds + ", ads:" + ads);

                if(!TextUtils.isEmpty(channel.getListADPlaceId())){
                    // Placeholders fill only the shortfall: 2 positions and 1 CPU ad give one
                    // placeholder. Adding each at index 0 puts placeholders ahead of the CPU ads,
                    // so they take the earlier positions.
                    int adPlaceNum = posIds.size() - ads.size();
                    if(adPlaceNum > 0){
                        for(int i=0; i< adPlaceNum; i++) {
                            NewsCardItemAd newsCardItemAd = new NewsCardItemAd();
                            // The id is the current millis as text with the loop index appended,
                            // so placeholders made in one call get distinct ids.
                            newsCardItemAd.setId(String.valueOf(System.currentTimeMillis()) + i);
                            ads.add(0, newsCardItemAd);
                        }
                    }
                }

                List<NewsCardItem> result = new ArrayList<>();
                int adCount = 0;
                // Ads are taken from the front of ads in order; once they run out, the remaining
                // positions get nothing.
                for (int i = 0; i < posIds.size(); i++) {
                    int pos = posIds.get(i);
                    if (!CommonUtils.isEmpty(ads)) {
                        NewsCardItem item = ads.remove(0);
                        result.add(item);
                        // adCount shifts each target by the number of ads already inserted, so
                        // ascending positions refer to the list before any ads were added.
                        // Positions 3 and 8 put ads at indices 3 and 9.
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
     * 统计一次资讯请求的结果
     *
     * @param context
     * @param psoId
     * @param infoStreamData
     * @param channelResp
     * @param reqStartTime  请求的开始时间，用于计算时长
     */
    public static void smart_info_request(Context context, String psoId,
                                          InfoStreamResult infoStreamData,
                                          ChannelBean channelResp, long reqStartTime) {

        // Uses elapsedRealtime, the same clock as reqStartTime, so wall-clock changes do not
        // distort the duration.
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
            // Each item is cast to InfoStreamNewsBean before the type checks, so topic, entry and
            // ad place items are expected to be subclasses of it. The checks run in order: topic,
            // entry and ad place are matched before isAd. An item counted as a self ad or API
            // insert is not counted as news. Only plain news items count toward the mixed
            // image-text and video totals.
            for (int i = 0; i < list.size(); i++) {
                InfoStreamNewsBean item = (InfoStreamNewsBean) list.get(i);

                if (item instanceof NewsItemTopic) {
                    topicCount++;
                } else if (item instanceof NewsEntry) {
                    entryCount++;
                } else if (item instanceof NewsCardItemAd) {
                    adPlaceCount++;
                } else if (item.isAd()) {
                    thisReqSelfAdCount++;
                } else if (item.getUseScene() == 5) {
                    // 插入的API(一览)内容
                    insertApiCount++;
                } else {
                    thisReqNewsCount++;
                    if (item.getMixedType() == InfoStreamNewsBean.MIXED_TYPE_IMG_TXT) {
                        mixedImgTxtCount++;
                        if (item.isMixedRealTimeReq()) {
                            mixedImgTxtNewCount++;
                        }
                    }
                    if (item.getMixedType() == InfoStreamNewsBean.MIXED_TYPE_VIDEO) {
                        mixedVideoCount++;
                        if (item.isMixedRealTimeReq()) {
                            mixedVideoNewCount++;
                        }
                    }
                }
            }

            List<NewsCardItem> data = infoStreamData.getNewsList();
            String requestStatus;
            if (data == null || data.isEmpty()) {
                requestStatus = "-3";
            } else {
                requestStatus = "1";
            }

            InfoStreamStatisticsPolicy.smart_info_request(channelResp, reqDuration, requestStatus, thisReqNewsCount, thisReqSelfAdCount, insertApiCount, mixedImgTxtCount, mixedImgTxtNewCount, mixedVideoCount, mixedVideoNewCount);
        } else {
            // 请求失败
            String requestStatus;
            // Failures report the HTTP code for a ResultHttpError and the result's own code
            // otherwise, with every count sent as 0.
            if (infoStreamData.getResult() instanceof Result.ResultHttpError) {
                Result.ResultHttpError httpError = (Result.ResultHttpError) infoStreamData.getResult();
                requestStatus = String.valueOf(httpError.getHttpErrCode());
            } else {
                // 系统异常
                requestStatus = infoStreamData.getResult().getCode();
            }
            InfoStreamStatisticsPolicy.smart_info_request(channelResp, reqDuration, requestStatus, 0, 0, 0 , 0 , 0 , 0 , 0);
        }

        // The summary is built only when logcat logging is on. Image-text and video counts print
        // as real-time-requested over total, for example [2/5].
        if (DebugLogUtil.isLogcatEnable()) {

            String log = String.format(Locale.getDefault(), "本次请求内容数[%d], 自带广告数[%d], API(一览)插入数[%d], 混排图文数[%d/%d], 混排视频数[%d/%d], 插入广告位置数[%d], 专题[%d], 小视频入口[%d]", thisReqNewsCount, thisReqSelfAdCount, insertApiCount, mixedImgTxtNewCount, mixedImgTxtCount, mixedVideoNewCount, mixedVideoCount, adPlaceCount, topicCount, entryCount);

            DebugLogUtil.d("stats", log);
            DebugLogUtil.consoleLog(log);
        }
    }

    /**
     * 对于返回的信息流卡片信息进行处理
     *
     * @param infoStreamResult 原始的信息流数组
     * @return 处理完成以后的信息流数组
     */
    private InfoStreamResult handleResult(boolean clearCache, InfoStreamResult infoStreamResult, boolean supportCache) {
        // Acts only on Success; any other result is returned untouched, leaving the cache and
        // cursor as they were. On success it swaps in the hot-word list for hot-word channels.
        // Otherwise it clears the old cache, resets the cursor, stores the new items and returns
        // the window that covers them.
        DebugLogUtil.d(TAG, "handleResult clearCache:" + clearCache + ", supportCache:" + supportCache + ", infoStreamResult:" + infoStreamResult);

        if (infoStreamResult.getResult() == Result.Success) {

            // 始终按清除旧缓存处理
            clearCache = true;

            // For hot-word channels the response is not cached. Its list is replaced by the
            // loader's list when that list is non-empty; otherwise the response list comes back as
            // it was.
            if (mIsHotWordChannel) {
                if (mCpuNativeDataLoader != null) {

                    List<NewsCardItem> list = mCpuNativeDataLoader.getHotWordList();
                    if (!CommonUtils.isEmpty(list)) {
                        mDisplayInfoCount = list.size();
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

                return infoStreamResult;
            }

            List<NewsCardItem> tempData = infoStreamResult.getNewsList();
            if (clearCache) {
                // clearCache receives the new items, and resetCount moves the cursor to 0 before
                // they are added, so the window read below starts at 0.
                clearCache(tempData);
                resetCount();
            }

            // 将数据加入缓存
            mInfoStreamCache.addCacheInfo(infoStreamResult.getChannel(), tempData, mIsHotWordChannel ? 1 : 0, supportCache);
            // 设置新的数据的index

            DebugLogUtil.d(TAG, "handleResult tempData.size():" + tempData.size() + " mDisplayInfoCount:" + mDisplayInfoCount);
            // size holds the start of the new window (0 after the reset) and the cursor moves to
            // its end. With 12 new items, the window is 0 to 12.
            int size = mDisplayInfoCount;
            mDisplayInfoCount += tempData.size();

            // 最后获取完整的列表
            synchronized (mInfoStreamCache.getLock()) {
                // Holding the cache's lock means other code that locks getLock cannot change the
                // cache between the pinned-item removal and the window read.
                List<NewsCardItem> cacheAll = mInfoStreamCache.getCacheAllInfo(supportCache);
                if (mIsHotWordChannel) {
                    removeInvalidHotWord(cacheAll);
                }

                if (cacheAll != null) {

                    // Removes items labelled 置顶 from the list getCacheAllInfo returned and lowers
                    // the cursor once per removed item. With 12 new items and one pinned, the
                    // cursor ends at 11 and the window is 0 to 11.
                    List<NewsCardItem> topOflabelList = handleTopOfLabel(cacheAll, true);

                    // 将置顶的数据加入缓存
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
     * 1、只保留20分钟以内的热词数据
     * 2、同一热词只保留一条（非缓存或分数更高的优先）
     * 3、按分数从高到低排序
     */
    private List<NewsCardItem> removeInvalidHotWord(List<NewsCardItem> list) {
        // Builds a new list from CpuNativeCardItem entries only. Other item types are dropped, as
        // are items whose timestamp is 20 minutes or more from now in either direction and items
        // with no hot word. Null or empty input is returned as is, and the input list is not
        // modified.
        if (!CommonUtils.isEmpty(list)) {

            // 键为热词；值为保留的数据
            HashMap<String, CpuNativeCardItem> tempMap = new HashMap<>();
            long curTime = System.currentTimeMillis();
            // Walks from the end, so when two copies meet neither replace condition, the one later
            // in the list is kept.
            for (int i = list.size() - 1; i >= 0; i--) {
                NewsCardItem item = list.get(i);
                if (item instanceof CpuNativeCardItem) {
                    CpuNativeCardItem cpuItem = (CpuNativeCardItem) item;

                    // 保留有效期为20分钟以内
                    if (Math.abs(curTime - cpuItem.getTimeStamp()) < 1000 * 60 * 20) {
                        if (!TextUtils.isEmpty(cpuItem.getHotWord())) {
                            CpuNativeCardItem last = tempMap.get(cpuItem.getHotWord());
                            if (last != null) {
                                // Either condition is enough to replace the kept item. A cached
                                // item with score 9 is replaced by a fresh one with score 5, and a
                                // fresh item with score 5 is still replaced by a cached one with
                                // score 9.
                                if (last.isFromCache() && !cpuItem.isFromCache() || cpuItem.getScore() > last.getScore()) {
                                    tempMap.put(cpuItem.getHotWord(), cpuItem);
                                }
                            } else {
                                tempMap.put(cpuItem.getHotWord(), cpuItem);
                            }
                        }
                    }
                }
            }

            ArrayList<NewsCardItem> newlist = new ArrayList<>(tempMap.values());
            // Orders the kept items from highest score to lowest.
            Collections.sort(newlist, new Comparator<NewsCardItem>() {
                @Override
                public int compare(NewsCardItem o1, NewsCardItem o2) {
                    if (o1 instanceof CpuNativeCardItem && o2 instanceof CpuNativeCardItem) {
                        CpuNativeCardItem cpuItem1 = (CpuNativeCardItem) o1;
                        CpuNativeCardItem cpuItem2 = (CpuNativeCardItem) o2;
                        if (cpuItem1.getScore() >= cpuItem2.getScore()) {
                            return -1;
                        }
                        return 1;
                    }
                    return 0;
                }
            });

            return newlist;
        }

        return list;
    }

    /**
     * 移除列表中标记为"置顶"的数据，并相应减少已展示的条数。
     *
     * @param itemList 需要查找的列表，该列表数据可能被删除。
     * @return 置顶数据的列表，目前始终为空
     */
    private List<NewsCardItem> handleTopOfLabel(List<NewsCardItem> itemList, boolean isFromTopFresh) {
        // Uses the iterator's remove so items can be deleted during the walk. With isFromTopFresh
        // true, the cursor drops by one per removed item, which handleResult needs because it
        // already counted them.
        final List<NewsCardItem> tempTopOfLabelList = new ArrayList<>();
        if (null != itemList && !itemList.isEmpty()) {
            InfoStreamNewsBean infoStreamNewsBean = null;
            for (Iterator<NewsCardItem> iterator = itemList.iterator(); iterator.hasNext(); ) {
                NewsCardItem newsCardItem = iterator.next();
                if (newsCardItem instanceof InfoStreamNewsBean) {
                    infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
                    // Putting the constant first means a null label simply does not match.
                    if ("置顶".equals(infoStreamNewsBean.getLabel())) {
                        iterator.remove();
                        if (isFromTopFresh) {
                            mDisplayInfoCount--;
                        }
                    }
                }
            }
        }

        return tempTopOfLabelList;
    }

    /**
     * Source-retention annotation that groups refresh type strings. Only BOTTOM_LOAD and
     * TOP_REFRESH are passed to requestInfoCardData here.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RefreshType {
        String UNDEFINED = "undefined";
        String BOTTOM_LOAD = "bottom_load";
        String TOP_REFRESH = "top_refresh";
    }

    /**
     * 获取从底部加载的数据
     *
     * @return 新加载的数据
     */
    public InfoStreamResult getAllDataForRefreshBottom(int containerType, String refreshType, boolean supportCache, NewsEntry lastNewsEntry) {

        // Fetches the next page without a topic card and appends it to the cache after the items
        // already shown; the cache is not cleared. Items labelled 置顶 are dropped without touching
        // the cursor, since they were never counted.
        DebugLogUtil.d(TAG, "getAllDataForRefreshBottom <start> refreshType:" + refreshType + ", supportCache:" + supportCache + ", lastNewsEntry:" + lastNewsEntry);

        String requestId = getRequestID();
        PrireRaStatsUtils.smart_info_refresh(mMultiChannel, getRefreshType(refreshType));

        InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
        List<NewsCardItem> tempData = new ArrayList<>();

        InfoStreamResult infoStreamData = requestInfoCardData(false, RefreshType.BOTTOM_LOAD, false, requestId, lastNewsEntry, false);

        // The request is still made for hot-word channels, but its items are replaced by the
        // loader's list, or returned as they came if that list is empty.
        if (mIsHotWordChannel) {

            if (mCpuNativeDataLoader != null) {
                List<NewsCardItem> list = mCpuNativeDataLoader.getHotWordList();
                if (!CommonUtils.isEmpty(list)) {
                    mDisplayInfoCount = list.size();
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

        // An empty response returns an Exception result and leaves the cache and cursor unchanged.
        if (CommonUtils.isEmpty(infoStreamData.getNewsList())) {
            return result;
        }
        tempData.addAll(infoStreamData.getNewsList());

        if (!tempData.isEmpty()) {
            handleTopOfLabel(tempData, false);
            mInfoStreamCache.addCacheInfo(infoStreamData.getChannel(), tempData, 1, supportCache);
            // With the cursor at 30 and 10 new items, the window is 30 to 40 and the cursor moves
            // to 40. If the cache returns null, the cursor stays at 30.
            int size = mDisplayInfoCount + tempData.size();
            DebugLogUtil.d(TAG, "getAllDataForRefreshBottom size:" + size + ", mDisplayInfoCount:" + mDisplayInfoCount);
            List<NewsCardItem> cacheInfo = mInfoStreamCache.getCacheInfo(mDisplayInfoCount, size, supportCache);
            DebugLogUtil.d(TAG, "getAllDataForRefreshBottom data.size():" + (cacheInfo == null ? "null" : cacheInfo.size() + ""));
            if (cacheInfo != null) {
                result.setResult(Result.Success);
                result.setNewsList(cacheInfo);
                mDisplayInfoCount = size;

                if (DebugLogUtil.isLogcatEnable()) {
                    for (int i = 0; i < cacheInfo.size(); i++) {
                        NewsCardItem item = cacheInfo.get(i);
                        if (item instanceof InfoStreamNewsBean) {
                            InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
                            // 生成标记
                            String label;
                            if (item instanceof NewsEntry) {
                                label = "[小视频入口]";
                            } else {
                                label = bean.isAdPlace() ? "[广告位]" : bean.isAd() ? "[广告]" : "[资讯]";
                            }
                            DebugLogUtil.d(TAG, "所有结果：" + (i + 1) + ", " + label + bean.getTitle());
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * 重置已经显示的信息条数
     */
    public void resetCount() {
        // The next getDataFromCacheBottom then reads from the start of the cache.
        mDisplayInfoCount = 0;
    }

    /**
     * 清除旧的缓存数据
     *
     * @param data 所有需要显示的数据
     */
    public void clearCache(List<NewsCardItem> data) {
        // The cursor is not touched here; handleResult pairs this call with resetCount.
        mInfoStreamCache.clearOldCahce(data);
    }

    /**
     * Delegates to the cache with the given list; the cursor is left unchanged.
     */
    public void clearInvalidMemory(List<NewsCardItem> data) {
        mInfoStreamCache.clearInvalidMemory(data);
    }


    /**
     * Has the same effect as clearMemoryCache, since both call the cache's clearMemoryCache.
     * Neither one resets the cursor.
     */
    public void clearCache() {
        mInfoStreamCache.clearMemoryCache();
    }

    // 生成新的请求ID
    private String getRequestID() {
        // A random UUID with its dashes removed gives a 32-character hex string, which is also
        // stored in mRequestID.
        mRequestID = UUID.randomUUID().toString().replaceAll("-", "");
        return mRequestID;
    }


    /**
     * Maps a refresh type string to the number sent with the refresh stat. Null, empty or unlisted
     * strings give 0, so RefreshType's bottom_load maps to 0, while top_refresh maps to 4.
     */
    private int getRefreshType(String type) {
        int value = 0;
        if (TextUtils.isEmpty(type)) {
            return value;
        }
        switch (type) {
            case "enter_refresh":
                value = 1;
                break;
            case "click_btn_refresh":
                value = 2;
                break;
            case "click_refresh":
                value = 3;
                break;
            case "top_refresh":
                value = 4;
                break;
            case "bottom_pull":
                value = 5;
                break;
            case "channel_refresh":
                value = 6;
                break;
            case "back_refresh":
                value = 7;
                break;
        }
        return value;
    }

    /**
     * 从缓存中移除新闻
     *
     * @param item
     */
    public void removeCache(NewsCardItem item) {
        // Removes a single item through the cache; mDisplayInfoCount is not adjusted.
        mInfoStreamCache.removeCache(item);
    }

    public void clearMemoryCache() {
        mInfoStreamCache.clearMemoryCache();
    }
}
