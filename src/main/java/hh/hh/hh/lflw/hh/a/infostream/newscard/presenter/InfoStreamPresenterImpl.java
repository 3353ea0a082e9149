/*
 * Shows one channel's news card list. Data is loaded on a background worker pool through
 * DataProcessHelper, and the results are posted to the main thread, where mData is replaced and
 * the RecyclerViewAdapter is notified. Lifecycle callbacks decide whether entering the card shows
 * cached data, triggers an auto refresh, or keeps the list as it was after returning from another
 * page. Each successful rebuild of mData, whether from a top refresh, a bottom load or a
 * scroll-end trim, ends with a BottomBean footer whose state encodes the result. Static helpers
 * route clicks to a hot-word page, ad download handling, a detail page or a view intent, reporting
 * statistics on the way. Video autoplay is retried on the main handler until the list has finished
 * laying out.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;

import hh.hh.hh.lflw.hh.a.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.a.infostream.activity.CustomDetailActivity;
import hh.hh.hh.lflw.hh.a.infostream.activity.PrireRaCpuRecChannelActivity;
import hh.hh.hh.lflw.hh.a.infostream.appdownload.AppDownloadControlManager;
import hh.hh.hh.lflw.hh.a.infostream.appdownload.AppDownloadController;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeCardItem;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.a.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.thread.Worker;
import hh.hh.hh.lflw.hh.a.infostream.common.thread.WorkerPool;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.a.infostream.db.DbUtils;
import hh.hh.hh.lflw.hh.a.infostream.download.DownloadLayout;
import hh.hh.hh.lflw.hh.a.infostream.entity.AppDownStatus;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.FullscreenVideo;
import hh.hh.hh.lflw.hh.a.infostream.entity.IBaseNews;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItemAd;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsEntry;
import hh.hh.hh.lflw.hh.a.infostream.macroreplace.MacroReplaceBean;
import hh.hh.hh.lflw.hh.a.infostream.newscard.InfoStreamDataRefresh;
import hh.hh.hh.lflw.hh.a.infostream.newscard.bean.BottomBean;
import hh.hh.hh.lflw.hh.a.infostream.newscard.cache.AdViewCache;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemBaseViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.model.Result;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.RecyclerViewAdapter;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.RecyclerViewBaseAdapter;
import hh.hh.hh.lflw.hh.a.infostream.stats.BehaviorAnalysisManager;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.a.infostream.widget.ViewUtils;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoStreamPresenterImpl implements InfoStreamPresenter {

    private final String TAG;

    /**
     * Shared by all instances and keyed by channel id. Each full list replacement (resume or
     * successful top refresh) resets the channel's entry to null.
     */
    public static final HashMap<String, Integer> LAST_BOTTOM_AD_POSITION = new HashMap<String, Integer>();
    /**
     * Receives every UI request: adapter attachment, empty and refresh views, scrolling and
     * refresh completion. It is also asked for foreground and resume state.
     */
    private final NewsCardViewCallback mCallback;
    private Context mContext;
    private WorkerPool mWorkerPool; //用于刷新,请求数据,这些耗时操作
    private Handler mMainHandler;
    private DataProcessHelper mDataProcessHelper; //获取数据,分解数据,算法,这些业务逻辑
    /**
     * Backing list handed to the adapter in initAdapter. It is only replaced inside main-handler
     * runnables, and after a successful load its last element is a BottomBean footer.
     */
    private List<NewsCardItem> mData = new ArrayList<>();
    private RecyclerViewAdapter mAdapter;
    private static final String TOP_REFRESH = "top_refresh";
    private static final String BOTTOM_REFRESH = "bottom_refresh";
    private static final String CLEAR_CACHE = "clear_cache";
    /**
     * Static, so one value is shared across all channels. onCardExit stores the first visible
     * position, and getDataForEnterCard adds it to the 20 items it reads from cache.
     */
    private static int sFirstPosition = 0;
    /**
     * Set once in the constructor; also the source of TAG and mIsHotWordChannel.
     */
    private final MultiChannel mChannel;
    @Deprecated
    private boolean mIsEnterRefreshed = false;
    /**
     * 卡片容器的类型，默认为1。
     */
    private int mContainerType = 1;
    /**
     * Forwarded to the adapter only when initAdapter builds it, so later changes need a new
     * adapter to take effect.
     */
    private boolean mDarkMode;
    private int mViewWidth;
    private int mViewHeight;
    /**
     * The eight touch fields hold the last ACTION_DOWN and ACTION_UP positions, both view-relative
     * and raw screen coordinates. getMacroReplaceBean copies them into click-monitor reports;
     * until the first touch they stay at 0.
     */
    private float mDownX;
    private float mDownY;
    private float mDownAX;
    private float mDownAY;
    private float mUpX;
    private float mUpY;
    private float mUpAX;
    private float mUpAY;
    /**
     * Passed to every DataProcessHelper read, letting the helper use or skip its cache.
     */
    private boolean mSupportCache = true;
    final boolean mIsHotWordChannel;
    private final PrireRaPage mPrireRaPage;
    /**
     * Starts true. It is cleared after the first auto refresh on entry, so later entries with data
     * already shown skip the auto-refresh check.
     */
    private boolean mCheckAutoRefresh = true;

    /**
     * The helper is fetched per position id and channel. The pool is created with a size of 1. The
     * handler targets the main looper, so UI updates posted through it run on the UI thread.
     */
    public InfoStreamPresenterImpl(Context context, @NonNull MultiChannel channel, @NonNull PrireRaPage page, @NonNull NewsCardViewCallback callback) {
        TAG = "NewsCardViewPresenter-" + channel.getName();
        mPrireRaPage = page;
        mCallback = callback;
        mContext = context;
        mDataProcessHelper = DataProcessHelper.getInstance(mContext, channel.getPositionId(), channel);
        mWorkerPool = new WorkerPool(1);
        mMainHandler = new Handler(Looper.getMainLooper());
        mChannel = channel;
        mIsHotWordChannel = channel.isHotWordChannel();
    }

    public void setSupportCache(boolean support) {
        this.mSupportCache = support;
    }

    /**
     * Ignored if the helper is null; otherwise the loader is handed to the helper for its data
     * loading.
     */
    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        if (mDataProcessHelper != null) {
            mDataProcessHelper.setCpuNativeDataLoader(cpuNativeDataLoader);
        }
    }

    @Override
    @Deprecated
    public void onCardResume() {
        this.mDataProcessHelper.resetCount();
        initAdapter();
        onReadyToShow(mCallback.isForeground());
    }

    @Override
    @Deprecated
    public void onCardStop() {
        mIsEnterRefreshed = false;
    }

    @Override
    public void onCardTopRefresh(boolean clearCache, String position) {
        getDataForTopRefresh(clearCache, position);
    }

    @Override
    public void onCardBottomRefresh() {
        // Marks the footer as loading (state 0) on the main thread before the worker starts.
        DebugLogUtil.d(TAG, "onCardBottomRefresh");
        updateLastItem(0);
        getDataForBottomRefresh("bottom_pull");
    }

    @Override
    public void onCardExit(int sFirstPosition) {
        // The parameter shadows the static field, so the static is written through this and every
        // channel sees the value. The in-memory cache is then cleared and the channel's ad place
        // is destroyed in the SDK wrapper.
        this.sFirstPosition = sFirstPosition;
        DebugLogUtil.d(TAG, "onCardExit-sFirstPosition:" + InfoStreamPresenterImpl.this.sFirstPosition);
        mDataProcessHelper.clearMemoryCache();

        if (mChannel != null) {
            AdSdKWrapper.getInstance().destroy(mChannel.getListADPlaceId());
        }
    }

    @Override
    public void onCardScrollEnd(int firstVisibleItemPosition) {
        getDataWhenScrollEnd(firstVisibleItemPosition);
    }

    @Override
    public void releaseCardImage() {
        if (mAdapter != null) {
            mAdapter.releaseCardItemImage();
        }
    }

    /**
     * Trims the list to the first visible position plus the configured cache number, then re-reads
     * that many items from the helper's cache. For example, first visible 12 and cache number 20
     * give pos 32; with 50 items only the first 32 survive. With 25 items nothing happens.
     */
    private void getDataWhenScrollEnd(int count) {
        DebugLogUtil.d(TAG, "getDataWhenScrollEnd <start> count:" + count);
        // Tagged CLEAR_CACHE, so a pending top or bottom lookup by tag does not find it.
        Worker worker = new Worker(CLEAR_CACHE) {
            @Override
            protected void runTask() {
                int pos = count + getCacheNumber();

                int dataSize = mData.size();
                DebugLogUtil.d(TAG, "getDataWhenScrollEnd pos:" + pos + ", data.size:" + dataSize);
                if (dataSize < pos) {
                    return;
                }
                try {
                    // subList is a view over mData, so it is copied before being passed on. The
                    // copy is what clearInvalidMemory and the cache read work on, not the live
                    // list.
                    List<NewsCardItem> datas = mData.subList(0, pos);
                    List<NewsCardItem> temp = new ArrayList<>(datas);
                    mDataProcessHelper.clearInvalidMemory(temp);
                    // Reads back exactly temp.size() items from position 0, so the rebuilt list is
                    // as long as the trimmed prefix.
                    InfoStreamResult cacheData = mDataProcessHelper.getDataFromCache(0, temp.size(), mSupportCache, false);
                    DebugLogUtil.d(TAG, "onCardScrollEnd cacheData:" + (cacheData.getNewsList() == null ? "null" : cacheData.getNewsList().size() + ""));

                    updateUIWhenScrollEnd(cacheData);
                } catch (Exception e) {
                    DebugLogUtil.d(TAG, e.getMessage());
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    /**
     * Hops to the main thread, because mData and the adapter are only changed there.
     */
    private void updateUIWhenScrollEnd(final InfoStreamResult cacheData) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUIFromScrollEnd(cacheData);
            }
        });
    }

    private void updateUIFromScrollEnd(InfoStreamResult infoStreamResult) {
        // Non-success results are ignored, leaving the current list and footer untouched.
        DebugLogUtil.d(TAG, "updateUIFromScrollEnd:" + infoStreamResult.getResult());
        if (Result.Success == infoStreamResult.getResult()) {
            int tempSize = mData.size();
            mData.clear();
            mData.addAll(infoStreamResult.getNewsList());
            int newSize = mData.size();
            DebugLogUtil.d(TAG, "updateUIFromScrollEnd mData:" + mData.size());
            addBottomItem(infoStreamResult);

            // Hot-word channels always take the full notifyDataSetChanged path, as does a list
            // that did not shrink.
            if (newSize < tempSize && !mIsHotWordChannel) {
                // The range starts at newSize because the footer BottomBean was appended after
                // newSize was measured and stays last. Example: 30 items including the footer
                // shrink to 15, so notify removal of 14 items starting at index 15.
                mAdapter.notifyItemRangeRemoved(newSize, tempSize - newSize - 1);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            // Success here means data is present again, so any empty view is hidden.
            if (null != mCallback) {
                mCallback.showEmptyView(false);
            }
        }
    }

    /**
     * 进入卡片时加载数据：需要自动刷新时触发刷新，否则显示缓存数据，缓存无数据时提示刷新。
     */
    private void getDataForEnterCard() {
        // Measured on the calling thread before the worker runs, and it excludes the footer. A
        // value of 0 means nothing is on screen yet.
        final int curDataSize = calculateDataSize();// 自动刷新没有顶部回弹, 计算卡片数量放在这里
        DebugLogUtil.d(TAG, "getDataForEnterCard <start> curDataSize:" + curDataSize);
        Worker worker = new Worker(TOP_REFRESH) {
            @Override
            protected void runTask() {
                // Example: after exiting at position 7, the cache read asks for 27 items so the
                // old scroll position can be covered.
                int needCount = 20 + sFirstPosition;
                DebugLogUtil.d(TAG, "getDataForEnterCard-needCount:" + needCount + ", " + "curDataSize:" + curDataSize + ", foreground:" + mCallback.isForeground());
                // Hot-word channels never auto-refresh or read the cache here. They only show the
                // refresh view when the list is empty.
                if (mChannel.isHotWordChannel()) {
                    if (curDataSize < 1) {
                        showRefreshView("enter_refresh");
                    }
                    return;
                }
                boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(mContext);
                boolean needEnterRefresh = InfoStreamDataRefresh.isInfoDataNeedAutoRefresh(mContext, mChannel.getId());
                DebugLogUtil.d(TAG, "getDataForEnterCard 是否要刷新:" + needEnterRefresh + ", isNetworkAvailable:" + isNetworkAvailable
                        + ", mCheckAutoRefresh:" + mCheckAutoRefresh);
                // After the first auto refresh, a card that already has items keeps them even if
                // the refresh interval says otherwise.
                if (!mCheckAutoRefresh && curDataSize > 0) {
                    needEnterRefresh = false;
                }
                if (needEnterRefresh && isNetworkAvailable) {
                    // The count is reset so the forced refresh starts from the beginning.
                    mDataProcessHelper.resetCount();//进入强制刷新的重置
                    // This worker carries the TOP_REFRESH tag, and getDataForTopRefresh returns
                    // early whenever getWorker(TOP_REFRESH) finds one. Removing it first keeps a
                    // refresh started from the refresh view from being skipped.
                    mWorkerPool.remove(this);
                    showRefreshView("enter_refresh");
                    mCheckAutoRefresh = false;
                } else {
                    // 缓存有数据显示缓存数据，缓存无数据，提示用户点击刷新
                    if (curDataSize < 1) {
                        // Only an empty list reads the cache. A Result.Exception from the cache is
                        // treated as "no cached data".
                        InfoStreamResult dataFromCache = mDataProcessHelper.getDataFromCache(0, needCount, mSupportCache, mChannel.isTopicEnable());
                        if (Result.Exception == dataFromCache.getResult()) {
                            DebugLogUtil.d(TAG, "getDataForEnterCard 缓存无数据");
                            showRefreshView("enter_refresh");
                        } else {
                            DebugLogUtil.d(TAG, "getDataForEnterCard 缓存有数据");
                            updateUI(dataFromCache);
                        }
                    } else {
                        // When the list already has items, they are kept and only autoplay is
                        // retried, on the main thread since it touches the RecyclerView.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
                            }
                        });
                    }
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    /**
     * Cache first: cached items are shown, then a refresh is prompted only if the network is up
     * and the switch-channel interval says so. It uses the same TOP_REFRESH tag as the other top
     * loads.
     */
    @Deprecated
    private void getDataForSwitchChannelCard() {
        Worker worker = new Worker(TOP_REFRESH) {
            @Override
            protected void runTask() {
                int needCount = 20 + sFirstPosition;
                DebugLogUtil.d(TAG, "getDataForSwitchChannelCard-needCount:" + needCount);
                InfoStreamResult dataFromCache = mDataProcessHelper.getDataFromCache(0, needCount, mSupportCache, false);
                if (Result.Exception == dataFromCache.getResult()) {
                    showRefreshView("enter_refresh");
                } else {
                    updateUI(dataFromCache);
                    if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                        return;
                    }
                    boolean needRefresh = InfoStreamDataRefresh.isInfoDataNeedSwitchChannelRefresh(mContext, mChannel.getId());
                    DebugLogUtil.d(TAG, "getDataForChangeChannel needRefresh:" + needRefresh);
                    if (needRefresh) {
                        mDataProcessHelper.resetCount();//进入强制刷新的重置
                        showRefreshView("enter_refresh");
                    }
                }
            }
        };
        mWorkerPool.execute(worker);
    }


    /**
     * Posts to the main thread, so it can be called from worker tasks. The type object is passed
     * unchanged to the callback.
     */
    private void showRefreshView(final Object type) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mCallback) {
                    mCallback.showRefreshView(type);
                } else {
                    DebugLogUtil.d(TAG, "showRefreshView,null == mCallback");
                }
            }
        });
    }

    /**
     * Walks mData from the end, skipping the footer, and stops at the last NewsEntry. It counts
     * the non-ad, non-ad-place IBaseNews items found after it. For [NewsEntry, news, ad, news,
     * footer], numberBehind becomes 2. Returns null when no NewsEntry exists, and then no count is
     * stored.
     */
    @Nullable
    private NewsEntry getLastEntry() {
        NewsEntry newsEntry = null;
        int count = 0;
        int len = mData.size();
        for (int i = len - 1; i >= 0; i--) {
            NewsCardItem item = mData.get(i);
            if (item instanceof BottomBean) {
                continue;
            } else if (item instanceof NewsEntry) {
                newsEntry = (NewsEntry) item;
                break;
            } else {
                if (item instanceof IBaseNews) {
                    IBaseNews iBaseNews = (IBaseNews) item;
                    if ((!iBaseNews.isAd()) && (!iBaseNews.isAdPlace())) {
                        count++;
                    }
                }
            }
        }
        if (newsEntry != null) {
            newsEntry.setNumberBehind(count);
        }
        return newsEntry;
    }

    private void getDataForTopRefresh(final boolean clearCache, final String type) {
        // Only one top refresh at a time: an existing TOP_REFRESH worker makes this call a no-op,
        // including one left by the enter or switch-channel logic.
        Worker worker = mWorkerPool.getWorker(TOP_REFRESH);
        if (worker != null) {
            DebugLogUtil.d(TAG, "getDataForTopRefresh,worker != null");
            return;
        }
        // Computed on the caller's thread before the worker starts, so the anchor reflects the
        // list as currently shown.
        final NewsEntry lastNewsEntry = getLastEntry();
        DebugLogUtil.d(TAG, "getDataForTopRefresh lastNewsEntry:" + lastNewsEntry + ", isForeground:" + mCallback.isForeground() + ", clearCache:" + clearCache + ", type:" + type);

        worker = new Worker(TOP_REFRESH) {
            @Override
            protected void runTask() {
                // Starts as Exception and is only ever returned with No_net, when the network is
                // down. The refresh time is not recorded in that case.
                InfoStreamResult infoStreamResult = new InfoStreamResult(Result.Exception, null);
                if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                    infoStreamResult.setResult(Result.No_net);
                    updateUIWhenTopRefresh(infoStreamResult, clearCache);
                } else {
                    InfoStreamResult data = mDataProcessHelper.getAllDataForRefreshTop(clearCache, type, mContainerType, mSupportCache, lastNewsEntry);
                    // Recorded after every networked fetch, whatever its result, so the
                    // auto-refresh interval restarts from this moment.
                    InfoStreamDataRefresh.setInfoCardRefreshTime(mContext, mChannel.getId());
                    updateUIWhenTopRefresh(data, clearCache);
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    private void getDataForBottomRefresh(final String refreshType) {
        // Deduplicated by the BOTTOM_REFRESH tag, so repeated pull-ups while a load is pending do
        // nothing.
        Worker worker = mWorkerPool.getWorker(BOTTOM_REFRESH);
        if (worker != null) {
            DebugLogUtil.d(TAG, "getDataForBottomRefresh worker != null");
            return;
        }
        final NewsEntry lastNewsEntry = getLastEntry();
        DebugLogUtil.d(TAG, "getDataForBottomRefresh lastNewsEntry:" + lastNewsEntry);
        worker = new Worker(BOTTOM_REFRESH) {
            @Override
            protected void runTask() {
                DebugLogUtil.d(TAG, "getDataForBottomRefresh begin");
                InfoStreamResult infoStreamResult = new InfoStreamResult(Result.Exception, null);
                mAdapter.getItemCount();
                // The cache is tried before the network. Hot-word channels skip it by faking an
                // Exception result, which forces the network path.
                InfoStreamResult dataFromCache = mIsHotWordChannel ? new InfoStreamResult(Result.Exception, null) :
                        mDataProcessHelper.getDataFromCacheBottom(mSupportCache);
                DebugLogUtil.d(TAG, "getDataForBottomRefresh InfoStreamResult:" + dataFromCache);
                if (Result.Exception == dataFromCache.getResult()) {
                    if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                        infoStreamResult.setResult(Result.No_net);
                        // The No_net result is posted with a 500 ms delay before the footer
                        // changes to its no-network state; network and cache results are posted at
                        // once.
                        updateUIWhenBottomRefresh(infoStreamResult, 500);
                    } else {
                        InfoStreamResult data = mDataProcessHelper.getAllDataForRefreshBottom(mContainerType, refreshType, mSupportCache, lastNewsEntry);
                        InfoStreamDataRefresh.setInfoCardRefreshTime(mContext, mChannel.getId());
                        updateUIWhenBottomRefresh(data, 0);
                    }
                } else {
                    updateUIWhenBottomRefresh(dataFromCache, 0);
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    /**
     * Rebuilds the adapter around the same mData list and reinstalls all three listeners. The
     * callback then receives the new adapter.
     */
    private void initAdapter() {
        mAdapter = new RecyclerViewAdapter(mContext, mData, mChannel, mDarkMode, mPrireRaPage, mCallback);

        mAdapter.setOnViewAdapterCallback(new RecyclerViewBaseAdapter.OnViewAdapterCallback() {
            @Override
            public void onRemoved(NewsCardItem itemData, int position) {
                // Keeps the helper's cache in step with items the adapter removes, so they don't
                // come back on the next cache read.
                mDataProcessHelper.removeCache(itemData);
            }
        });

        mAdapter.setOnItemTouchListener(new RecyclerViewBaseAdapter.OnItemTouchListener() {
            @Override
            public boolean onItemTouch(View view, MotionEvent motionEvent, NewsCardItem newsItem, int position) {
                // Records the view size on every event; these fields are not used again anywhere
                // in the presenter.
                mViewWidth = view.getWidth();
                mViewHeight = view.getHeight();

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = motionEvent.getX();
                        mDownY = motionEvent.getY();
                        mDownAX = motionEvent.getRawX();
                        mDownAY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        mUpX = motionEvent.getX();
                        mUpY = motionEvent.getY();
                        mUpAX = motionEvent.getRawX();
                        mUpAY = motionEvent.getRawY();
                        break;
                    default:
                        break;
                }

                // Returns false for every action.
                return false;
            }
        });

        mAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener() {
            /**
             *
             * @param view        视图
             * @param position    位置
             * @param itemData    数据类型
             * @param isRecommend 是否是推荐类型
             * @param extMap      扩展字段
             */
            @Override
            public void onItemClick(View view, int position, NewsCardItem itemData, boolean isRecommend, @Nullable Map<String, Object> extMap) {
                DebugLogUtil.d(TAG, "onItemClick position:" + position);
                NewsCardItem newsCardItem = itemData;
                // Ad card items are not handled here, and only data type 13 goes further; other
                // types are ignored.
                if (newsCardItem instanceof NewsCardItemAd) {
                    return;
                }
                switch (newsCardItem.getDataType()) {
                    case 13:
                        try {
                            InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
                            boolean isAd = newsBean.isAd();
                            // Statistics content type: 1 for ads, 2 for normal news.
                            int contentType = isAd ? 1 : 2;
                            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mChannel, "1.34.18",
                                    mChannel.getPositionId(), mChannel.getId(), newsBean.getAccessCp(), newsBean.getCpKey(), newsBean.getCpSrc(),
                                    contentType, String.valueOf(newsBean.getDisplay()), newsBean.getUseScene());
                            // Click monitors are reported only for beans not yet marked as
                            // reported that carry a non-empty monitor list. The macros use the
                            // touch coordinates captured by the touch listener.
                            if (!newsBean.hasReportClick()) {
                                if (!CommonUtils.isEmpty(newsBean.getClickMonitorList())) {
                                    MacroReplaceBean macroReplaceBean = getMacroReplaceBean(position);
                                    MonitorReportManager.getInstance().reportClick(newsBean, macroReplaceBean);
                                }
                            }
                            // Navigation runs after statistics, so a failure inside it still
                            // leaves the click counted. Any exception stops the remaining steps,
                            // which are logged only.
                            chooseUsePrireRaDetailPage(mContext, view, newsBean, mChannel, mPrireRaPage.getPrireRaWidgetParams(), isRecommend, extMap);
                            // Only non-ad items go into history, and only when the config supports
                            // a history list.
                            if (PrireRaStream.getInstance().getPrireRaConfig().isSupportHistoryList() && !isAd) {
                                DbUtils.insertOrUpdateHistory(newsBean);
                            }

                            if (mChannel.isBaiduMixed() && !isAd) {
                                // In Baidu-mixed channels, item view type 9 is reported as a video
                                // click and any other view type as an image-text click.
                                if (newsBean.getItemViewType() == 9) {
                                    BehaviorAnalysisManager.getInstance().reportVideoClick(mChannel.getName());
                                } else {
                                    BehaviorAnalysisManager.getInstance().reportImgTxtClick(mChannel.getName());
                                }
                            }

                        } catch (Exception e) {
                            DebugLogUtil.d(TAG, "onItemClick:" + e.getMessage());
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        if (null != mCallback) {
            mCallback.setAdapter(mAdapter);
        }
    }

    /**
     * Fills the click-monitor macros. Width is the screen width, and height is width times a fixed
     * ratio truncated to int: 1080 gives 601. Request and actual sizes are set to the same pair.
     */
    private MacroReplaceBean getMacroReplaceBean(int position) {
        MacroReplaceBean macroReplaceBean = new MacroReplaceBean();
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        int screenHeight = (int) (screenWidth * 0.557047f);
        String oppWidth = String.valueOf(screenWidth);
        String oppHeight = String.valueOf(screenHeight);
        /* 信息流请求广告的宽高 */
        macroReplaceBean.setRqWidth(oppWidth);
        macroReplaceBean.setRqHeight(oppHeight);
        /* 信息流广告的实际宽高 */
        macroReplaceBean.setWidth(oppWidth);
        macroReplaceBean.setHeight(oppHeight);

        /*  按下的X坐标  */
        macroReplaceBean.setDnX(String.valueOf(mDownX));
        /*  按下的Y坐标  */
        macroReplaceBean.setDnY(String.valueOf(mDownY));
        /*  抬起的X坐标  */
        macroReplaceBean.setUpX(String.valueOf(mUpX));
        /*  抬起的Y坐标  */
        macroReplaceBean.setUpY(String.valueOf(mUpY));
        /*  按下的绝对X坐标  */
        macroReplaceBean.setDnAX(String.valueOf(mDownAX));
        /*  按下的绝对Y坐标  */
        macroReplaceBean.setDnAY(String.valueOf(mDownAY));
        /*  抬起的绝对X坐标  */
        macroReplaceBean.setUpAX(String.valueOf(mUpAX));
        /*  抬起的绝对Y坐标  */
        macroReplaceBean.setUpAY(String.valueOf(mUpAY));
        /*参考页*/
        macroReplaceBean.setReferPage("list");
        //卡片位置
        macroReplaceBean.setPosition(String.valueOf(position));

        return macroReplaceBean;
    }

    /**
     * 处理资讯点击：上报点击统计并打开详情页。
     */
    public static void handleNewsClick(Context ctx, View view, InfoStreamNewsBean newsBean) {
        try {
            boolean isAd = newsBean.isAd();
            int contentType = isAd ? 1 : 2;
            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(ctx, null, "1.34.18",
                    newsBean.getPositionId(), newsBean.getJjChannelId(), newsBean.getAccessCp(), newsBean.getCpKey(), newsBean.getCpSrc(),
                    contentType, String.valueOf(newsBean.getDisplay()), newsBean.getUseScene());
            chooseUsePrireRaDetailPage(ctx, view, newsBean, null, null, false, null);
        } catch (Exception e) {
            DebugLogUtil.d("NewsCardViewPresenter", "onItemClick:" + e.getMessage());
        }
    }

    /**
     * Content type precedence: an ad place gives 3 even if it is also an ad, then ads give 1,
     * everything else 2.
     */
    public static void handleNewsImpression(Context ctx, View view, InfoStreamNewsBean newsBean) {
        int contentType = 2;
        if (newsBean.isAdPlace()) {
            contentType = 3;
        } else if (newsBean.isAd()) {
            contentType = 1;
        }
        InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(ctx, null,
                "1.34.18", newsBean.getPositionId(), newsBean.getJjChannelId(),
                newsBean.getAccessCp(), newsBean.getCpKey(), newsBean.getCpSrc(), contentType, "",
                String.valueOf(newsBean.getDisplay()), true, newsBean.getUseScene());
    }

    /**
     * 打开热词页面、处理百度内容点击，或打开详情页面
     *
     * @param infoBean 被点击的资讯
     */
    private static void chooseUsePrireRaDetailPage(final Context ctx, View view, InfoStreamNewsBean infoBean,
                                              @Nullable MultiChannel multiChannel, @Nullable PrireRaWidgetParams params, boolean isRecommend,
                                              @Nullable Map<String, Object> extMap) {
        // Routes are tried in order: display 1004 opens the recommend-channel page; 1001 to 1003
        // ads are handled in place; then CustomDetailActivity; then a click-less app download;
        // then the in-app detail page, the listener, or the view intent. Each successful jump sets
        // the jump-other-page flag that onReadyToShow checks.
        String posId = infoBean.getPositionId();
        DebugLogUtil.d("NewsCardViewPresenter", "chooseUsePrireRaDetailPage " + infoBean);
        if (infoBean.getDisplay() == 1004) {//热词内容独立一个页面
            // The cast assumes every display 1004 bean is a CpuNativeCardItem; a
            // ClassCastException propagates to the caller, whose catch blocks log it.
            CpuNativeCardItem newsBean = (CpuNativeCardItem) infoBean;
            String hotWord = newsBean.getHotWord();

            Intent intent = new Intent(ctx, PrireRaCpuRecChannelActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context such as the application context.
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("posId", posId);
            intent.putExtra("channelCp", infoBean.getAccessCp());
            intent.putExtra("channelId", infoBean.getJjChannelId() + "_recommend");
            // Without a channel, a fixed fallback name is used; "_recommend" is appended either
            // way, as it is to the channel id.
            String channelName = (multiChannel != null ? multiChannel.getName() : "热榜") + "_recommend";
            intent.putExtra("channelName", channelName);
            intent.putExtra("hotWord", hotWord);
            intent.putExtra("isDark", false);
            if (params != null) {
                intent.putExtra("supportAdPadding", params.supportAdPadding());
                intent.putExtra("imageCornerRadius", params.getImageCornerRadius());
            }
            ChannelBean ch;
            // List ad settings are forwarded only when the first channel has a position list; a
            // null list sends neither extra.
            if (multiChannel != null && (ch = multiChannel.getFirstChannel()) != null) {
                String adId = ch.getListADPlaceId();
                List<Integer> listAdPos = ch.getListADPositionIds();
                DebugLogUtil.d("NewsCardViewPresenter", "chooseUsePrireRaDetailPage adId:" + adId + ", listAdPos:" + listAdPos);
                if (listAdPos != null) {
                    intent.putExtra("listAdId", adId);
                    intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listAdPos));
                }
            }
            ctx.startActivity(intent);
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
            return;
        } else if (infoBean.getDisplay() == 1003 || infoBean.getDisplay() == 1001 || infoBean.getDisplay() == 1002) {
            DebugLogUtil.d("NewsCardViewPresenter", "chooseUsePrireRaDetailPage 点击百度内容" + infoBean);
            // Non-ad beans with these display values fall through to the generic detail handling
            // below.
            CpuNativeCardItem newsBean = (CpuNativeCardItem) infoBean;
            if (newsBean.isAd()) {
                if (newsBean.isAppDownload()) {
                    int downProgress = newsBean.getAppDownProgress();
                    AppDownStatus downStatus = newsBean.getAppDownStatus();
                    DebugLogUtil.d("NewsCardViewPresenter", "chooseUsePrireRaDetailPage downStatus:" + downStatus + ", downProgress:" + downProgress);
                    // Running downloads are paused; every other known status is handed to
                    // handleCreativeView. Only the no-status case checks the confirm policy.
                    if (AppDownStatus.Running == downStatus) {
                        // 暂停下载
                        newsBean.pauseAppDownload();
                    } else if (AppDownStatus.DownPaused == downStatus) {
                        // 继续下载
                        newsBean.handleCreativeView(view);
                    } else if (AppDownStatus.DownSuccessful == downStatus) {
                        // 安装
                        newsBean.handleCreativeView(view);
                    } else if (AppDownStatus.InstallSuccessful == downStatus) {
                        // 打开
                        newsBean.handleCreativeView(view);
                    } else if (AppDownStatus.DownFailed == downStatus) {
                        newsBean.handleCreativeView(view);
                    } else {
                        // 开始下载, 一进入页面也是没有状态的
                        boolean isDownAPPConfirmPolicy = InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy();
                        if (isDownAPPConfirmPolicy) {
                            newsBean.handleCanClickView(view);
                        } else {
                            newsBean.handleCreativeView(view);
                        }
                    }
                } else {
                    newsBean.handleCanClickView(view);
                }
                InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
                return;
            }
        }


        // The extra bundle is taken from the widget's event callback, and it is null when either
        // is missing.
        final Bundle exBundle = (params != null && params.getPrireRaEventCallback() != null) ? params.getPrireRaEventCallback().getExtra() : null;
        // A true return means CustomDetailActivity handled the item, so none of the later routes
        // run.
        if (CustomDetailActivity.start(ctx, posId, infoBean.getJjChannelId(), infoBean, isRecommend, true, exBundle)) {
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
            return;
        }
        Uri uri = infoBean.getClickUrl() == null ? null : Uri.parse(infoBean.getClickUrl());
        // An empty or missing click URL only acts for app-download items with a download URL.
        // Otherwise the click does nothing.
        if (uri == null || uri.toString().equals("")) {
            //点击广告跳转应用内部下载
            if ((infoBean.getAppDownloadUrl() != null) && infoBean.isAppDownload()) {
                // Looks up the download layout inside the clicked view, so the view must be the
                // card containing that id. The controller may be null, in which case nothing
                // happens.
                DownloadLayout downloadLayout = (DownloadLayout) view.findViewById(R.id.cards_bigImage_download_layout);
                AppDownloadController controller = AppDownloadControlManager.getInstance(ctx).buildController(infoBean, posId, downloadLayout);
                if (controller != null) {
                    controller.performClick();
                }
            }
        } else if (InfoStreamManager.getInstance().isUsePrireRaDetailPage()) {
            Intent intent = new Intent();
            intent.putExtra("intent_pos_id", posId);
            intent.putExtra("intent_adwebview_url", infoBean.getClickUrl());
            intent.putExtra("intent_channel_id", infoBean.getJjChannelId());
            intent.putExtra("intent_access_cp", infoBean.getAccessCp());
            intent.putExtra("relation", isRecommend);
            intent.putExtra("supportFavBtn", !PrireRaStream.isAppMarketAuditMode());
            intent.putExtra("baseNews", infoBean);
            intent.putExtra("start_scene", 1);
            // slow_play is true only when the channel name equals one fixed name; with no channel
            // it is compared against the empty string and is false.
            intent.putExtra("slow_play", "一起学".equals(multiChannel != null ? multiChannel.getName() : ""));

            if (extMap != null) {
                Object fullscreen = extMap.get("DetailFullscreen");
                Object area = extMap.get("ItemClickArea");

                // Missing or wrongly typed map entries default to no fullscreen and the area
                // "Others".
                boolean bFullscreen = fullscreen instanceof Boolean ? (boolean) fullscreen : false;
                String sArea = area instanceof String ? (String) area : "Others";

                if (bFullscreen) {
                    intent.putExtra("fullscreen_video", new FullscreenVideo()
                            .setPosId(posId)
                            .setChannelId(infoBean.getJjChannelId())
                            .setItemClickArea(sArea)
                            .setvTitle(infoBean.getTitle())
                            .setvDuration(infoBean.getVideoDuration())
                            .setvPlayUrl(infoBean.getVideoUrl())
                            .setvThumbUrl(infoBean.getVideoThumbUrl()));
                }
            }
            if (exBundle != null) {
                intent.putExtras(exBundle);
            }
            // The fixed URI and package restrict the intent to a detail activity inside this app.
            intent.setData(Uri.parse("smartapp://prirera/detail"));
            intent.setPackage(ctx.getPackageName());
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            } else {
                ((Activity) ctx).startActivityForResult(intent, 1);
            }
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
        } else if (InfoStreamManager.getInstance().getClickDetailPageListener() != null) {
            InfoStreamManager.getInstance().getClickDetailPageListener().onDetailPageClick(infoBean);
        } else {
            // Last resort: an implicit action built from the package name, with the position id as
            // a category and the click URL as data.
            Intent intent = new Intent(ctx.getPackageName() + ".smart.system.info.action.VIEW");
            intent.setPackage(ctx.getPackageName());
            intent.addCategory(posId);
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setData(uri);
            ctx.startActivity(intent);
        }

    }

    /**
     * Used by worker tasks, so updateUIFromResume always runs on the main thread.
     */
    private void updateUI(final InfoStreamResult infoStreamResult) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUIFromResume(infoStreamResult);
            }
        });
    }

    private void updateUIFromResume(InfoStreamResult infoStreamResult) {
        DebugLogUtil.d(TAG, "updateUIFromResume: foreground:" + mCallback.isForeground() + ", " + this.mChannel + " " + infoStreamResult.getResult());
        // Only success replaces the list; other results leave it unchanged.
        if (Result.Success == infoStreamResult.getResult()) {
            mData.clear();
            mData.addAll(infoStreamResult.getNewsList());
            DebugLogUtil.d(TAG, "updateUIFromResume mData:" + mData.size());
            addBottomItem(infoStreamResult);
            // mAdapter may still be null if the card was never created. The data is replaced
            // either way, but nothing is notified or scrolled until an adapter exists.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
                LAST_BOTTOM_AD_POSITION.put(mChannel.getId(), null);

                if (null != mCallback) {
                    mCallback.showEmptyView(false);
                    DebugLogUtil.d(TAG, "uodateUIFromResume sFirstPosition:" + sFirstPosition);
                    // Always jumps back to the top, even though sFirstPosition was used to size
                    // the cache read.
                    mCallback.scrollToPosition(0);
                }

                autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
            }
        }
    }

    /**
     * No-op until an adapter with an attached RecyclerView exists.
     */
    public void autoPlayIfNeed() {
        if (this.mAdapter != null && this.mAdapter.getRecyclerView() != null) {
            autoPlayIfNeed(this.mAdapter.getRecyclerView(), this.mAdapter, mData);
        }
    }

    private void autoPlayIfNeed(final RecyclerView recyclerView, final RecyclerViewAdapter adapter, final List<NewsCardItem> data) {
        //开关
        if (!PrireRaStream.isGlobalAutoPlay()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!PrireRaStream.isGlobalAutoPlay()) return");
            return;
        }
        boolean isAutoPlayEnable = InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable();
        if (!isAutoPlayEnable) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!isAutoPlayEnable) return");
            return;
        }

        //频道
        if (!((this.mChannel.isDirPlayChannel() || PrireRaStream.getInstance().isListPageForcePlayVideo()) && this.mChannel.isAutoPlayVideo())) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!this.mChannel.isDirPlayChannel()) return");
            return;
        }
        //未处于resume状态时不自动播放
        if (!this.mCallback.isResume()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!this.mCallback.isResume()) return");
            return;
        }
        //处于前台才自动播放
        if (!this.mCallback.isForeground()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!this.mCallback.isForeground()) return");
            return;
        }

        if (CommonUtils.isEmpty(data)) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (CommonUtils.isEmpty(data)) return");
            return;
        }

        LinearLayoutManager lm;
        // Assumes a LinearLayoutManager; a null manager ends the attempt silently.
        if ((lm = (LinearLayoutManager) recyclerView.getLayoutManager()) != null) {
            final int visibleItemCount = lm.getChildCount();
            final int totalItemCount = lm.getItemCount();

            int f = lm.findFirstVisibleItemPosition();
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(f);

            boolean relayoutCompletely = false;
            // The layout counts as settled only when the holder at the first visible position is
            // bound to the same object that data holds at that index, and the manager's item count
            // matches the list size. Right after notifyDataSetChanged this is usually false.
            if ((holder instanceof CardsItemBaseViewHolder) && ((CardsItemBaseViewHolder)holder).getNewsBean() != null && ((CardsItemBaseViewHolder)holder).getNewsBean() == CommonUtils.getListIndex(data, f) && totalItemCount == data.size()) {
                relayoutCompletely = true;
            }
            boolean isComputingLayout = recyclerView.isComputingLayout();
            boolean isInLayout = recyclerView.isInLayout();
            DebugLogUtil.d(TAG, "autoPlayIfNeed visibleItemCount:" + visibleItemCount + ", totalItemCount:" + totalItemCount + ", relayoutCompletely:" + relayoutCompletely);
            if (relayoutCompletely && !isComputingLayout && !isInLayout) {
                //列表布局完成后，通知可见条目开始播放
                int[] rvVisiblePosition = ViewUtils.getRvVisiblePosition(recyclerView, null);
                DebugLogUtil.d(TAG, "updateUIFromResume rvVisiblePosition:" + rvVisiblePosition);

                adapter.notifyVisibleItemPositionChanged(recyclerView, rvVisiblePosition[0], rvVisiblePosition[1], rvVisiblePosition[2], rvVisiblePosition[3]);
            } else {
                // Retries every second until the layout settles. Each retry re-runs the gates, so
                // pausing or backgrounding stops the loop.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoPlayIfNeed(recyclerView, adapter, data);
                    }
                }, 1000L);
            }
        }
    }

    private void updateUIWhenTopRefresh(final InfoStreamResult result, final boolean isClear) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUIFromTop(result, isClear);
            }
        });
    }

    private void updateUIFromTop(InfoStreamResult result, boolean isClear) {
        DebugLogUtil.d(TAG, "updateUIFromTop result:" + result);
        //当清除缓存时需要清空再添加
        if (isClear) {
            mData.clear();
        }
        // A successful but empty result counts as a failure here: existing items stay and no
        // footer is added.
        if (Result.Success == result.getResult() && !CommonUtils.isEmpty(result.getNewsList())) {
            mData.clear();
            mData.addAll(result.getNewsList());
            addBottomItem(result);
            mAdapter.notifyDataSetChanged();

            if (null != mCallback) {
                mCallback.showEmptyView(false);
                mCallback.scrollToPosition(0);
            }
            if (result.getChannel() != null) {
                // Releases cached ad views for the channel of the result, since the list has just
                // been replaced.
                AdViewCache.getInstance().releaseAllAdView(result.getChannel().getId(), result.getChannel().getListADPlaceId());
            }
            LAST_BOTTOM_AD_POSITION.put(mChannel.getId(), null);

            //顶部允许自动播放
            autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
        } else if (mData.isEmpty()) {
            if (null != mCallback) {
                mCallback.showEmptyView(true);
            }
        }
        // The hint counts all cards now in the list, excluding the footer, not only the new ones.
        int newCount = calculateDataSize();
        String hintText = getHintText(result, newCount);
        if (null != mCallback) {
            mCallback.setRefreshComplete(hintText);
        }
    }

    /**
     * 计算卡片数量，底部的页脚不算
     */
    public int calculateDataSize() {
        // Same as getDataCount.
        return getDataCount();
    }

    @Override
    public int getDataCount() {
        int len = CommonUtils.getListSize(mData);
        if (len > 0) {
            NewsCardItem item = CommonUtils.getListIndex(mData, len - 1);
            if (item instanceof BottomBean) {//页脚不算
                len -= 1;
            }
        }
        return len;
    }

    /**
     * The delay lets the no-network footer appear after a short pause, while success results show
     * at once.
     */
    private void updateUIWhenBottomRefresh(final InfoStreamResult result, int delayMillis) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mCallback) {
                    mCallback.showEmptyView(false);
                }
                updataUIFromBottom(result);
            }
        }, delayMillis);
    }

    private void updataUIFromBottom(InfoStreamResult result) {
        DebugLogUtil.d(TAG, "updataUIFromBottom result:" + result);
        if (Result.Success == result.getResult()) {
            int tempSize = mData.size();
            mData.clear();
            mData.addAll(result.getNewsList());
            addBottomItem(result);
            int newSize = mData.size();
            // Notifies insertion from the old footer's index, because the new items take its place
            // and the footer moves to the end. Example: 20 cards plus footer (21) growing to 31
            // inserts 10 at index 20.
            if (newSize > tempSize && !mIsHotWordChannel) {//无刷新动画时需要这样处理
                mAdapter.notifyItemRangeInserted(tempSize - 1, newSize - tempSize);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else if (Result.Exception == result.getResult()) {
            updateLastItem(2);
        } else if (Result.No_net == result.getResult()) {
            updateLastItem(1);
        }
    }

    /**
     * Footer state: 1 for no network, 2 for an exception, otherwise 0, or -1 for hot-word
     * channels. Callers reach this only with success results, so in practice 0 or -1 is added.
     */
    private void addBottomItem(InfoStreamResult result) {
        if (Result.No_net == result.getResult()) {
            mData.add(new BottomBean(1));
        } else if (Result.Exception == result.getResult()) {
            mData.add(new BottomBean(2));
        } else {
            mData.add(new BottomBean(mIsHotWordChannel ? -1 : 0));
        }
    }


    /**
     * Errors take priority over the count. A success with 0 cards shows the no-data text; with 5
     * the count hint is formatted with 5.
     */
    private String getHintText(InfoStreamResult result, int recommondCount) {
        DebugLogUtil.d(TAG, "getHintText-->recommondCount " + recommondCount);
        String hintText = "";
        Result resultType = result.getResult();
        if (Result.No_net == resultType) {
            hintText = mContext.getString(R.string.smart_info_no_net);
        } else if (Result.Exception == resultType) {
            hintText = mContext.getString(R.string.smart_info_data_load_fail);
        } else {
            if (recommondCount > 0) {
                hintText = mContext.getString(R.string.smart_info_refresh_count_hint, recommondCount);
            } else {
                hintText = mContext.getString(R.string.smart_info_no_data);
            }
        }
        return hintText;
    }

    /**
     * Posted so worker and UI callers can both use it; it requires mAdapter to have been created.
     */
    private void updateLastItem(final int state) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.updateFootView(state);
            }
        });
    }

    @Override
    public void onCardCreate() {
        // Same reset and adapter rebuild as onCardResume, but without the enter logic.
        mDataProcessHelper.resetCount();
        initAdapter();
    }

    @Override
    public void onReadyToShow(boolean foreground) {
        final String posId = mChannel.getPositionId();
        boolean isJumpOtherPage = InfoStreamManager.getInstance().isJumpOtherPage(posId);
        DebugLogUtil.d(TAG, "onReadyToShow  foreground:" + mCallback.isForeground() + ", isJumpOtherPage:" + isJumpOtherPage);
        // Runs first on every call, but only does work once per presenter.
        preLoadFeedAd(mContext);

        // After coming back from a detail or other page, the flag is cleared and the list is left
        // as it was; only autoplay resumes in the foreground. This path also skips the ad wrapper
        // resume below. Setting mIgnoreJumpOtherPage forces a normal enter.
        if (isJumpOtherPage && !mIgnoreJumpOtherPage) {
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, false);
            DebugLogUtil.d(TAG, "onReadyToShow->getDataSwitchChannelCard->return");
            if (foreground) {
                autoPlayIfNeed();
            }
            return;
        }
        getDataForEnterCard();
        if (mChannel != null) {
            AdSdKWrapper.getInstance().resume(mChannel.getListADPlaceId());
        }
    }

    boolean mIgnoreJumpOtherPage = false;

    public void setIgnoreJumpOtherPage(boolean b) {
        mIgnoreJumpOtherPage = b;
    }

    /**
     * Set after the first attempt even when the SDK cannot load ads, so preloading is never
     * retried.
     */
    boolean preLoadFeedAdDone = false;

    private void preLoadFeedAd(Context context) {
        if (!preLoadFeedAdDone) {

            if (PrireRaStream.canLoadAdFromSDK()) {
                // Ad width is the screen width minus the card padding on both sides, converted to
                // dp. Example: 1080 px with 24 px padding gives 1032 px before conversion. Height
                // 0 is passed to the builder.
                int res = DataCache.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd) * 2;
                int adWidth = DeviceUtils.px2dp(context, res);
                AdPosition adPosition = new AdPosition.Builder()
                        .setWidth(adWidth)
                        .setHeight(0)
                        .build();
                JJAdManager.getInstance().preLoadFeedAd(mContext.getApplicationContext()
                        , mChannel.getPositionId()
                        , mChannel.getListADPlaceId()
                        , 1, null, adPosition);
            }

            preLoadFeedAdDone = true;
        }
    }

    @Override
    public void onCardHide() {
        mIsEnterRefreshed = false;
    }

    /**
     * Passed to the helper on each top and bottom fetch; it defaults to 1.
     */
    public void setContainerType(int containerType) {
        mContainerType = containerType;
    }

    /**
     * Read from the config response on each call, inside the scroll-end worker, so config changes
     * apply to the next trim.
     */
    private int getCacheNumber() {
        return InfoStreamManager.getInstance().getConfigResponse().getData().getCacheNumber();
    }

    public void setDarkMode(boolean darkMode) {
        this.mDarkMode = darkMode;
    }
}
