/*
 * Drives one channel's news list. Loads go through DataProcessHelper on a WorkerPool, and results
 * are posted to a main-looper Handler, where they replace the contents of mData, append a
 * BottomBean footer and notify the RecyclerViewAdapter. Card lifecycle calls (create, resume,
 * ready to show, scroll end, top and bottom refresh, exit) start these flows. onCardCreate or
 * onCardResume must build the adapter before refresh results arrive, because most update methods
 * call mAdapter without a null check. Item clicks record statistics and are routed by static
 * helpers to an activity, an SDK ad handler, a detail page, a listener or an app download.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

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

import hh.hh.hh.lflw.hh.infostream.AdSdKWrapper;
import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.activity.CustomDetailActivity;
import hh.hh.hh.lflw.hh.infostream.activity.PrireRaCpuRecChannelActivity;
import hh.hh.hh.lflw.hh.infostream.appdownload.AppDownloadControlManager;
import hh.hh.hh.lflw.hh.infostream.appdownload.AppDownloadController;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeCardItem;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.infostream.common.thread.Worker;
import hh.hh.hh.lflw.hh.infostream.common.thread.WorkerPool;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.db.DbUtils;
import hh.hh.hh.lflw.hh.infostream.download.DownloadLayout;
import hh.hh.hh.lflw.hh.infostream.entity.AppDownStatus;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.FullscreenVideo;
import hh.hh.hh.lflw.hh.infostream.entity.IBaseNews;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItemAd;
import hh.hh.hh.lflw.hh.infostream.entity.NewsEntry;
import hh.hh.hh.lflw.hh.infostream.macroreplace.MacroReplaceBean;
import hh.hh.hh.lflw.hh.infostream.newscard.InfoStreamDataRefresh;
import hh.hh.hh.lflw.hh.infostream.newscard.bean.BottomBean;
import hh.hh.hh.lflw.hh.infostream.newscard.cache.AdViewCache;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemBaseViewHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.model.Result;
import hh.hh.hh.lflw.hh.infostream.newscard.view.RecyclerViewAdapter;
import hh.hh.hh.lflw.hh.infostream.newscard.view.RecyclerViewBaseAdapter;
import hh.hh.hh.lflw.hh.infostream.stats.BehaviorAnalysisManager;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.widget.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoStreamPresenterImpl implements InfoStreamPresenter {
    /**
     * Keyed by channel id and shared by every presenter. Each full reload (resume or top refresh)
     * stores null for its channel.
     */
    public static final HashMap<String, Integer> LAST_BOTTOM_AD_POSITION = new HashMap<>();
    /**
     * Includes the channel name, so log lines from several presenters can be told apart.
     */
    private final String TAG;
    private final NewsCardViewCallback mCallback;

    private Context mContext;
    private Handler mMainHandler;
    private WorkerPool mWorkerPool;
    /**
     * The list shown by the adapter. After a successful load it holds the news items followed by
     * one BottomBean footer. It is rewritten only inside Runnables posted to mMainHandler.
     */
    private List<NewsCardItem> mData = new ArrayList<>();
    private DataProcessHelper mDataProcessHelper;
    private RecyclerViewAdapter mAdapter;

    private static final String TOP_REFRESH = "top_refresh";
    private static final String BOTTOM_REFRESH = "bottom_refresh";
    private static final String CLEAR_CACHE = "clear_cache";
    /**
     * Static, so the last first-visible position recorded by any presenter's onCardExit sizes the
     * next enter-card cache read of every presenter.
     */
    private static int sFirstPosition = 0;
    private final MultiChannel mChannel;
    @Deprecated
    private boolean mIsEnterRefreshed = false;
    /**
     * Forwarded unchanged to the helper's top and bottom refresh requests, so setContainerType
     * only affects requests made after it.
     */
    private int mContainerType = 1;
    /**
     * Read only when initAdapter builds the adapter, so setDarkMode takes effect only if called
     * before onCardCreate or onCardResume.
     */
    private boolean mDarkMode;

    private int mViewWidth;
    private int mViewHeight;
    /**
     * The touch fields hold the last ACTION_DOWN and ACTION_UP positions, both view-relative
     * (getX/getY) and screen-raw (getRawX/getRawY). getMacroReplaceBean copies them into click
     * monitor reports.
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
     * Passed as the cache flag to every helper read and refresh call.
     */
    private boolean mSupportCache = true;
    final boolean mIsHotWordChannel;
    
    private final PrireRaPage mPrireRaPage;
    /**
     * Starts true and is cleared after the first auto refresh that actually runs. After that,
     * entering a card that already shows data skips the auto refresh check.
     */
    private boolean mCheckAutoRefresh = true;
    
    /**
     * Only builds collaborators and loads no data. The helper is obtained per position id and
     * channel, and the hot word flag is captured once here.
     */
    public InfoStreamPresenterImpl(Context context, @NonNull MultiChannel channel, @NonNull PrireRaPage prireRaPage, @NonNull NewsCardViewCallback callback) {
        TAG = "NewsCardViewPresenter-" + channel.getName();
        mPrireRaPage = prireRaPage;
        this.mCallback = callback;
        mContext = context;
        mDataProcessHelper = DataProcessHelper.getInstance(mContext, channel.getPositionId(), channel);
        // Workers are tagged TOP_REFRESH, BOTTOM_REFRESH or CLEAR_CACHE. The refresh methods look
        // the tag up in this pool to skip a request while one with the same tag is still held.
        mWorkerPool = new WorkerPool(1);
        // Bound to the main looper. Every adapter notification and callback call in this class is
        // posted through it.
        mMainHandler = new Handler(Looper.getMainLooper());
        mChannel = channel;
        mIsHotWordChannel = channel.isHotWordChannel();
    }

    /**
     * Affects only loads that start after the call.
     */
    public void setSupportCache(boolean support) {
        mSupportCache = support;
    }

    /**
     * Forwards the loader to the helper, which is always set by the constructor.
     */
    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        if (mDataProcessHelper != null) {
            mDataProcessHelper.setCpuNativeDataLoader(cpuNativeDataLoader);
        }
    }

    /**
     * Resets the helper's counter, builds a new adapter, then runs the same show logic as
     * onReadyToShow with the callback's current foreground state.
     */
    @Override
    @Deprecated
    public void onCardResume() {
        mDataProcessHelper.resetCount();
        initAdapter();
        onReadyToShow(mCallback.isForeground());
    }

    @Override
    @Deprecated
    public void onCardStop() {
        mIsEnterRefreshed = false;
    }

    @Override
    public void onCardTopRefresh(boolean clearCache, String type) {
        getDataForTopRefresh(clearCache, type);
    }

    /**
     * Switches the footer to state 0 before the load starts. The request is tagged "bottom_pull",
     * and a request is dropped while a previous bottom worker is still held.
     */
    @Override
    public void onCardBottomRefresh() {
        DebugLogUtil.d(TAG, "onCardBottomRefresh");
        updateLastItem(0);
        getDataForBottomRefresh("bottom_pull");
    }

    /**
     * Records the first visible position for the next enter, drops the helper's memory cache and
     * destroys SDK ads for the list ad place. Items already in mData stay in place.
     */
    @Override
    public void onCardExit(int firstPosition) {
        sFirstPosition = firstPosition;
        DebugLogUtil.d(TAG, "onCardExit-sFirstPosition:" + sFirstPosition);
        mDataProcessHelper.clearMemoryCache();
        if(mChannel != null) {
            AdSdKWrapper.getInstance().destroy(mChannel.getListADPlaceId());
        }
    }

    /**
     * The argument is the first visible position. It is used as the base of the trimming window.
     */
    @Override
    public void onCardScrollEnd(int firstPosition) {
        getDataWhenScrollEnd(firstPosition);
    }

    @Override
    public void releaseCardImage() {
        if(mAdapter != null) {
            mAdapter.releaseCardItemImage();
        }
    }

    /**
     * Trims the in-memory list to the visible range plus the configured cache size.
     */
    private void getDataWhenScrollEnd(final int count) {
        // Runs on the worker. The list is trimmed to the first count + getCacheNumber() items and
        // reloaded from the cache.
        DebugLogUtil.d(TAG, "getDataWhenScrollEnd <start> count:" + count);
        mWorkerPool.execute(new Worker(CLEAR_CACHE) {
            @Override
            protected void runTask() {
                // Example: first visible item 12 and cache number 20 give pos 32. A list of 41
                // items is then cut to what the cache returns for 32 items.
                int pos = count + getCacheNumber();
                int dataSize = mData.size();
                DebugLogUtil.d(TAG, "getDataWhenScrollEnd pos:" + pos + ", data.size:" + dataSize);
                // A list that is already no longer than the window is left untouched.
                if (dataSize < pos) {
                    return;
                }
                try {
                    List<NewsCardItem> datas = mData.subList(0, pos);
                    // The subList is a view backed by mData. Copying it lets the helper work on a
                    // snapshot that later mData edits on the main thread cannot change.
                    List<NewsCardItem> temp = new ArrayList<>(datas);
                    mDataProcessHelper.clearInvalidMemory(temp);
                    // Rereads the same number of items from the cache after invalid entries are
                    // cleared. The result is then applied on the main thread.
                    InfoStreamResult cacheData = mDataProcessHelper.getDataFromCache(0, temp.size(), mSupportCache, false);
                    DebugLogUtil.d(TAG, "onCardScrollEnd cacheData:" + (cacheData.getNewsList() == null ? "null" : cacheData.getNewsList().size()+""));
                    updateUIWhenScrollEnd(cacheData);
                } catch (Exception e) {
                    DebugLogUtil.d(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Moves the cache result onto the main thread before mData is touched.
     */
    private void updateUIWhenScrollEnd(final InfoStreamResult cacheData) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUIFromScrollEnd(cacheData);
            }
        });
    }

    private void updateUIFromScrollEnd(InfoStreamResult result) {
        DebugLogUtil.d(TAG, "updateUIFromScrollEnd:" + result.getResult());
        // A failed cache read leaves mData and the adapter unchanged.
        if (Result.Success == result.getResult()) {
            int tempSize = mData.size();
            mData.clear();
            mData.addAll(result.getNewsList());
            int newSize = mData.size();
            DebugLogUtil.d(TAG, "updateUIFromScrollEnd mData:" + mData.size());
            addBottomItem(result);
            // The start index is newSize because the new list already ends with a fresh bottom
            // item. For example, going from 41 to 31 items removes 10 items starting at index 30.
            // Hot word channels and lists that did not shrink get a full refresh.
            if (newSize < tempSize && !mIsHotWordChannel) {
                mAdapter.notifyItemRangeRemoved(newSize, tempSize - newSize - 1);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            if (null != mCallback) {
                mCallback.showEmptyView(false);
            }
        }
    }

    private void getDataForEnterCard() {
        // Counted on the calling thread before the worker starts, so the worker decides based on
        // the list as it was when the card was entered.
        final int curDataSize = calculateDataSize();
        DebugLogUtil.d(TAG, "getDataForEnterCard <start> curDataSize:" + curDataSize);
        Worker worker = new Worker(TOP_REFRESH) {
            @Override
            protected void runTask() {
                // Example: leaving at position 15 makes the next enter read 35 items from the
                // cache, so the old scroll position can be restored.
                int needCount = sFirstPosition + 20;
                DebugLogUtil.d(TAG, "getDataForEnterCard-needCount:" + needCount + ", curDataSize:" + curDataSize + ", foreground:" + mCallback.isForeground());
                // Hot word channels never read the cache here. They only request a refresh view
                // when the list is empty.
                if(mChannel.isHotWordChannel()) {
                    if(curDataSize < 1) {
                        showRefreshView("enter_refresh");
                    }
                    return;
                }
                boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(mContext);
                boolean needEnterRefresh = InfoStreamDataRefresh.isInfoDataNeedAutoRefresh(mContext, mChannel.getId());
                DebugLogUtil.d(TAG, "getDataForEnterCard \u662f\u5426\u8981\u5237\u65b0:" + needEnterRefresh + ", isNetworkAvailable:" + isNetworkAvailable + ", mCheckAutoRefresh:" + mCheckAutoRefresh);
                // Auto refresh is checked only once while data is already shown
                if(!mCheckAutoRefresh && curDataSize > 0) {
                    needEnterRefresh = false;
                }
                // A due auto refresh needs a network. Without one, the cache branch below runs
                // instead.
                if (needEnterRefresh && isNetworkAvailable) {
                    mDataProcessHelper.resetCount();
                    // This worker carries the TOP_REFRESH tag. Removing it keeps
                    // getDataForTopRefresh, which returns early while such a worker is held, from
                    // dropping a top refresh that follows the refresh view.
                    mWorkerPool.remove(this);
                    showRefreshView("enter_refresh");
                    mCheckAutoRefresh = false;
                } else {
                    // An empty list is filled from the cache, and an Exception result (nothing
                    // cached) falls back to a refresh view. A list with data is kept and only auto
                    // play is retried.
                    if (curDataSize < 1) {
                        InfoStreamResult cacheData = mDataProcessHelper.getDataFromCache(0, needCount, mSupportCache, mChannel.isTopicEnable());
                        if (Result.Exception == cacheData.getResult()) {
                            DebugLogUtil.d(TAG, "getDataForEnterCard \u7f13\u5b58\u65e0\u6570\u636e");
                            showRefreshView("enter_refresh");
                        } else {
                            DebugLogUtil.d(TAG, "getDataForEnterCard \u7f13\u5b58\u6709\u6570\u636e");
                            updateUI(cacheData);
                        }
                    } else {
                        // Auto play touches views, so it is posted to the main thread.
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

    @Deprecated
    private void getDataForSwitchChannelCard() {
        // Shows cached data first, then asks for a refresh view if a network is present and the
        // switch-channel refresh rule says it is due. A cache miss asks for the refresh view right
        // away.
        Worker worker = new Worker(TOP_REFRESH) {
            @Override
            protected void runTask() {
                int needCount = sFirstPosition + 20;
                DebugLogUtil.d(TAG, "getDataForSwitchChannelCard-needCount:" + needCount);
                InfoStreamResult cacheData = mDataProcessHelper.getDataFromCache(0, needCount, mSupportCache, false);
                if (Result.Exception == cacheData.getResult()) {
                    showRefreshView("enter_refresh");
                } else {
                    updateUI(cacheData);
                    if(!NetWorkUtils.isNetworkAvailable(mContext)) {
                        return;
                    }

                    // Checked only after the cached data was posted, so the cached list appears
                    // before any refresh starts.
                    boolean needChangeChannelRefresh = InfoStreamDataRefresh.isInfoDataNeedSwitchChannelRefresh(mContext, mChannel.getId());
                    DebugLogUtil.d(TAG, "getDataForChangeChannel needRefresh:" + needChangeChannelRefresh);
                    if (needChangeChannelRefresh) {
                        mDataProcessHelper.resetCount();
                        showRefreshView("enter_refresh");
                    }
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    /**
     * Posted to the main thread. The type object is passed through untouched, and a null callback
     * only logs.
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
     * Finds the last news entry and records how many non-ad items follow it.
     */
    @Nullable
    private NewsEntry getLastEntry() {
        // Walks from the end and skips the footer. It stops at the first NewsEntry and counts the
        // non-ad, non-ad-place IBaseNews items passed on the way. Example: [..., entry, news, ad,
        // news, footer] sets numberBehind to 2.
        NewsEntry newsEntry = null;
        int count = 0;
        int len = mData.size();
        // The NewsEntry check comes before the IBaseNews check, so an item matching both ends the
        // walk. Items matching neither are ignored and not counted.
        for (int i = len - 1; i >= 0; i--) {
            final NewsCardItem item = mData.get(i);
            // bottom
            if (item instanceof BottomBean) {
                continue;
            }
            // normal
            else if (item instanceof NewsEntry) {
                newsEntry = (NewsEntry) item;
                break;
            }
            // other news, ads not counted
            else if (item instanceof IBaseNews) {
                IBaseNews iBaseNews = (IBaseNews) item;
                if (!iBaseNews.isAd() && !iBaseNews.isAdPlace()) {
                    count++;
                }
            }
        }
        // Returns null on an empty list or when no entry exists. The refresh requests then receive
        // a null anchor.
        if (newsEntry != null) {
            newsEntry.setNumberBehind(count);
        }
        return newsEntry;
    }

    /**
     * Skips the request while a TOP_REFRESH worker is still held in the pool. The enter-card
     * worker uses the same tag.
     */
    private void getDataForTopRefresh(final boolean clearCache, final String type) {
        Worker worker = mWorkerPool.getWorker(TOP_REFRESH);
        if (worker != null) {
            DebugLogUtil.d(TAG, "getDataForTopRefresh,worker != null");
            return;
        }
        // Read on the calling thread because the worker must not walk mData, which the main thread
        // rewrites.
        final NewsEntry lastNewsEntry = getLastEntry();
        DebugLogUtil.d(TAG, "getDataForTopRefresh lastNewsEntry:" + lastNewsEntry + ", isForeground:" + mCallback.isForeground()
                + ", clearCache:" + clearCache + ", type:" + type);
        worker = new Worker(TOP_REFRESH) {
            @Override
            protected void runTask() {
                // Used only for the no-network path. The real result comes from the helper.
                InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
                if (NetWorkUtils.isNetworkAvailable(mContext)) {
                    InfoStreamResult infoStreamResult = mDataProcessHelper.getAllDataForRefreshTop(
                            clearCache, type, mContainerType, mSupportCache, lastNewsEntry);
                    // The refresh time is stored whenever a network request was made, whether or
                    // not it returned data.
                    InfoStreamDataRefresh.setInfoCardRefreshTime(mContext, mChannel.getId());
                    updateUIWhenTopRefresh(infoStreamResult, clearCache);
                } else {
                    result.setResult(Result.No_net);
                    updateUIWhenTopRefresh(result, clearCache);
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    /**
     * A request is dropped while a previous BOTTOM_REFRESH worker is still held, so repeated pulls
     * do not stack.
     */
    private void getDataForBottomRefresh(final String refreshType) {
        Worker worker = mWorkerPool.getWorker(BOTTOM_REFRESH);
        if (worker != null) {
            DebugLogUtil.d(TAG, "getDataForBottomRefresh worker != null");
            return;
        }

        // Captured before the worker starts, as in the top refresh, and used as the anchor for the
        // network load.
        final NewsEntry lastNewsEntry = getLastEntry();
        DebugLogUtil.d(TAG, "getDataForBottomRefresh lastNewsEntry:" + lastNewsEntry);

        worker = new Worker(BOTTOM_REFRESH) {
            @Override
            protected void runTask() {
                DebugLogUtil.d(TAG, "getDataForBottomRefresh begin");
                final InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
                mAdapter.getItemCount();

                // For hot word channels a synthetic Exception result stands in for the cache,
                // which forces every bottom load onto the network.
                final InfoStreamResult cache = mIsHotWordChannel ? new InfoStreamResult(Result.Exception, null) : mDataProcessHelper.getDataFromCacheBottom(mSupportCache);
                DebugLogUtil.d(TAG, "getDataForBottomRefresh InfoStreamResult:" + cache);
                // Nothing cached: load from the network
                if(Result.Exception == cache.getResult()) {
                    // A cache hit is shown at once. Otherwise the network is used, and without a
                    // network a No_net result is posted after a 500 ms delay.
                    if (NetWorkUtils.isNetworkAvailable(mContext)) {
                        InfoStreamResult newData = mDataProcessHelper.getAllDataForRefreshBottom(mContainerType, refreshType,
                                mSupportCache, lastNewsEntry);
                        InfoStreamDataRefresh.setInfoCardRefreshTime(mContext, mChannel.getId());
                        updateUIWhenBottomRefresh(newData, 0);
                    } else {
                        result.setResult(Result.No_net);
                        updateUIWhenBottomRefresh(result, 500);
                    }
                }else {
                    updateUIWhenBottomRefresh(cache, 0);
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    @Override
    public void onCardCreate() {
        // Resets the helper's counter and builds the adapter, which also hands it to the callback.
        // This must happen before any load result is applied.
        mDataProcessHelper.resetCount();
        initAdapter();
    }

    private void initAdapter() {
        // A new adapter is created on each call, built on mData with the channel, dark mode, page
        // and callback.
        mAdapter = new RecyclerViewAdapter(mContext, mData,
                mChannel, mDarkMode, mPrireRaPage, mCallback);
        mAdapter.setOnViewAdapterCallback(new RecyclerViewBaseAdapter.OnViewAdapterCallback() {
            @Override
            public void onRemoved(NewsCardItem itemData, int position) {
                // Removing an item from the adapter also removes it from the helper's cache, so a
                // later cache read does not bring it back.
                mDataProcessHelper.removeCache(itemData);
            }
        });
        mAdapter.setOnItemTouchListener(new RecyclerViewBaseAdapter.OnItemTouchListener() {
            @Override
            public boolean onItemTouch(View view, MotionEvent motionEvent, NewsCardItem newsCardItem, int position) {
                // The view size is recorded on every event. Only DOWN and UP update the
                // coordinates read by getMacroReplaceBean.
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
                }
                // Returning false lets the adapter continue its normal touch and click handling.
                return false;
            }
        });
        mAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, NewsCardItem newsCardItem, boolean isReported, @Nullable Map<String, Object> extra) {
                DebugLogUtil.d(TAG, "onItemClick position:" + position);
                // Ad items handle their own clicks and are skipped here.
                if (newsCardItem instanceof NewsCardItemAd) {
                    return;
                }

                // Only data type 13 is handled, and it is cast to InfoStreamNewsBean. Other types
                // do nothing.
                switch (newsCardItem.getDataType()) {
                    case 13:
                        try {
                            InfoStreamNewsBean infoBean = (InfoStreamNewsBean) newsCardItem;
                            boolean isAd = infoBean.isAd();
                            // The statistics call uses 1 for ads and 2 for everything else.
                            int type = isAd ? 1 : 2;
                            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mChannel, "hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME",
                                    mChannel.getPositionId(), mChannel.getId(),
                                    Integer.valueOf(infoBean.getAccessCp()), infoBean.getCpKey(), infoBean.getCpSrc(),
                                    type, infoBean.getDisplay() + "", infoBean.getUseScene());
                            // The click monitor is reported only if the bean has not reported a
                            // click yet and has monitor URLs. The touch coordinates are filled in
                            // by getMacroReplaceBean.
                            if (!infoBean.hasReportClick() && !CommonUtils.isEmpty(infoBean.getClickMonitorList())) {
                                MonitorReportManager.getInstance().reportClick(infoBean, getMacroReplaceBean(position));
                            }
                            // Navigation runs before the history and behavior steps. A failure in
                            // it skips them through the catch below.
                            chooseUsePrireRaDetailPage(mContext, view, infoBean, mChannel, mPrireRaPage.getPrireRaWidgetParams(), isReported, extra);

                            // History is written only for non-ad items and only when the
                            // configuration enables a history list.
                            if (PrireRaStream.getInstance().getPrireRaConfig().isSupportHistoryList() && !isAd) {
                                DbUtils.insertOrUpdateHistory(infoBean);
                            }

                            // For mixed channels, non-ad clicks are reported as video clicks when
                            // the item view type is 9 and as image-text clicks otherwise.
                            if (mChannel.isBaiduMixed() && !isAd) {
                                if (infoBean.getItemViewType() == 9) {
                                    BehaviorAnalysisManager.getInstance().reportVideoClick(mChannel.getName());
                                } else {
                                    BehaviorAnalysisManager.getInstance().reportImgTxtClick(mChannel.getName());
                                }
                            }
                        } catch (Exception e) {
                            // A failed cast, number parse or navigation is logged and ends the
                            // handler, so the remaining steps of this click are skipped.
                            DebugLogUtil.d(TAG, "onItemClick:" + e.getMessage());
                        }

                        break;
                }
            }
        });
        // The callback receives each new adapter and can attach it to its list view.
        if (null != mCallback) {
            mCallback.setAdapter(mAdapter);
        }
    }

    private MacroReplaceBean getMacroReplaceBean(int position) {
        MacroReplaceBean macroReplaceBean = new MacroReplaceBean();
        int width = DeviceUtils.getScreenWidth(mContext);
        // Height is the screen width times a fixed factor, truncated. Example: a width of 1080
        // gives 601.
        int height = (int) (width * 0.557047f);

        String widthStr = String.valueOf(width);
        String hegitStr = String.valueOf(height);
        macroReplaceBean.setRqWidth(widthStr);
        // The request size and the ad size get the same values.
        macroReplaceBean.setRqHeight(hegitStr);

        macroReplaceBean.setWidth(widthStr);
        macroReplaceBean.setHeight(hegitStr);
        // The values come from the last DOWN and UP events seen by the adapter's touch listener.
        // Without any touch they keep their default 0.
        macroReplaceBean.setDnX(String.valueOf(mDownX));
        macroReplaceBean.setDnY(String.valueOf(mDownY));
        macroReplaceBean.setUpX(String.valueOf(mUpX));
        macroReplaceBean.setUpY(String.valueOf(mUpY));
        macroReplaceBean.setDnAX(String.valueOf(mDownAX));
        macroReplaceBean.setDnAY(String.valueOf(mDownAY));
        macroReplaceBean.setUpAX(String.valueOf(mUpAX));
        macroReplaceBean.setUpAY(String.valueOf(mUpAY));
        macroReplaceBean.setReferPage("list");
        macroReplaceBean.setPosition(String.valueOf(position));

        return macroReplaceBean;
    }

    /**
     * Entry point for callers outside a presenter. There is no channel, widget parameters, extra
     * map or click monitor, and isReported is false.
     */
    public static void handleNewsClick(Context context, View view, InfoStreamNewsBean infoBean) {
        try {
            boolean isAd = infoBean.isAd();
            int type = isAd ? 1 : 2;
            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(context, null, "hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME",
                    infoBean.getPositionId(), infoBean.getJjChannelId(),
                    Integer.valueOf(infoBean.getAccessCp()), infoBean.getCpKey(), infoBean.getCpSrc(),
                    type, infoBean.getDisplay() + "", infoBean.getUseScene());

            chooseUsePrireRaDetailPage(context, view, infoBean, null, null, false, null);

        } catch (Exception e) {
            DebugLogUtil.d("NewsCardViewPresenter", "onItemClick:" + e.getMessage());
        }
    }

    /**
     * Records an exposure with no presenter state.
     */
    public static void handleNewsImpression(Context context, View view, InfoStreamNewsBean infoBean) {
        int type = 2;
        // The ad place check comes first, so an item that is both an ad place and an ad is counted
        // as type 3.
        if (infoBean.isAdPlace()) {
            type = 3;
        } else if (infoBean.isAd()) {
            type = 1;
        }

        InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(context, null, "hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME",
                infoBean.getPositionId(), infoBean.getJjChannelId(),
                infoBean.getAccessCp(), infoBean.getCpKey(),
                infoBean.getCpSrc(), type, "", infoBean.getDisplay() + "", true,
                infoBean.getUseScene());
    }

    /**
     * Chooses the first matching target: display 1004, then display 1001 to 1003 ads, then
     * CustomDetailActivity, then the click URL, then app download. Every target except the
     * listener, system view and download paths marks the position as jumped, so the next
     * onReadyToShow keeps the list.
     */
    private static void chooseUsePrireRaDetailPage(Context context, View view, InfoStreamNewsBean infoBean, @Nullable MultiChannel channel, @Nullable PrireRaWidgetParams prireRaWidgetParams, boolean isReported, @Nullable Map<String, Object> extra) {
        String channelId = infoBean.getJjChannelId();
        String posId = infoBean.getPositionId();
        DebugLogUtil.d("NewsCardViewPresenter", "chooseUsePrireRaDetailPage " + infoBean);
        // Display 1004 always opens the recommendation channel activity and returns, so the bean
        // must be a CpuNativeCardItem.
        if (infoBean.getDisplay() == 1004) {
            CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) infoBean;
            String hotWord = cpuNativeCardItem.getHotWord();
            Intent intent = new Intent(context, PrireRaCpuRecChannelActivity.class);
            // Starting an activity from a non-Activity context needs a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("posId", posId);
            intent.putExtra("channelCp", infoBean.getAccessCp());
            intent.putExtra("channelId", channelId + "_recommend");
            // The id and name get a "_recommend" suffix. The name falls back to a fixed string
            // when the channel is null.
            intent.putExtra("channelName", (channel != null ? channel.getName() : "\u70ed\u699c") + "_recommend");
            intent.putExtra("hotWord", hotWord);
            intent.putExtra("isDark", false);

            if (prireRaWidgetParams != null) {
                intent.putExtra("supportAdPadding", prireRaWidgetParams.supportAdPadding());
                intent.putExtra("imageCornerRadius", prireRaWidgetParams.getImageCornerRadius());
            }

            // List ad extras are sent only when the channel's first sub-channel has an ad position
            // list.
            ChannelBean ch = null;
            if (channel != null && (ch = channel.getFirstChannel()) != null) {
                String adId = ch.getListADPlaceId();
                List<Integer> listAdPos = ch.getListADPositionIds();
                DebugLogUtil.d("NewsCardViewPresenter", "chooseUsePrireRaDetailPage adId:" + adId + ", listAdPos:" + listAdPos);
                if (listAdPos != null) {
                    intent.putExtra("listAdId", adId);
                    intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listAdPos));
                }
            }
            context.startActivity(intent);
            // Marks the jump so that onReadyToShow, on return, keeps the list instead of reloading
            // it.
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
            return;
        } else if (infoBean.getDisplay() == 1003
                || infoBean.getDisplay() == 1001
                || infoBean.getDisplay() == 1002) {

            DebugLogUtil.d("NewsCardViewPresenter", "chooseUsePrireRaDetailPage \u70b9\u51fb\u767e\u5ea6\u5185\u5bb9" + infoBean);
            // These display values are ads handled by the SDK item. Non-ad items of these types
            // fall through to the detail page logic below.
            CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) infoBean;
            if (cpuNativeCardItem.isAd()) {
                if (cpuNativeCardItem.isAppDownload()) {
                    int downProgress = cpuNativeCardItem.getAppDownProgress();
                    AppDownStatus downStatus = cpuNativeCardItem.getAppDownStatus();
                    DebugLogUtil.d("NewsCardViewPresenter", "chooseUsePrireRaDetailPage downStatus:" + downStatus + ", downProgress:" + downProgress);
                    // A running download is paused. Paused, finished, installed and failed
                    // downloads are all handed to handleCreativeView.
                    if (AppDownStatus.Running == downStatus) {
                        cpuNativeCardItem.pauseAppDownload();
                    } else if (AppDownStatus.DownPaused == downStatus) {
                        cpuNativeCardItem.handleCreativeView(view);
                    } else if (AppDownStatus.DownSuccessful == downStatus) {
                        cpuNativeCardItem.handleCreativeView(view);
                    } else if (AppDownStatus.InstallSuccessful == downStatus) {
                        cpuNativeCardItem.handleCreativeView(view);
                    } else if (AppDownStatus.DownFailed == downStatus) {
                        cpuNativeCardItem.handleCreativeView(view);
                    } else {
                        // A download not yet started goes through handleCanClickView when the
                        // configuration requires confirmation, and through handleCreativeView
                        // otherwise.
                        if (InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy()) {
                            cpuNativeCardItem.handleCanClickView(view);
                        } else {
                            cpuNativeCardItem.handleCreativeView(view);
                        }
                    }
                } else {
                    // Ads that are not downloads are always handled by handleCanClickView.
                    cpuNativeCardItem.handleCanClickView(view);
                }
                InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
                return;
            }
        }

        // Extra data from the widget's event callback, when present, goes both to
        // CustomDetailActivity and to the built-in detail intent.
        Bundle bundle = null;
        if (prireRaWidgetParams != null && prireRaWidgetParams.getPrireRaEventCallback() != null) {
            bundle = prireRaWidgetParams.getPrireRaEventCallback().getExtra();
        }

        // A true return means the custom page took the click, and the steps below are skipped.
        if (CustomDetailActivity.start(context, posId, infoBean.getJjChannelId(), infoBean, isReported, true, bundle)) {
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
            return;
        }
        // A null or empty URL skips the detail page and goes to the app download branch.
        Uri uri = infoBean.getClickUrl() == null ? null : Uri.parse(infoBean.getClickUrl());
        if (uri != null && !uri.toString().equals("")) {
            // There are three routes for a URL: the built-in detail page, a registered click
            // listener, or an implicit VIEW action named after the package with the position id as
            // category.
            if (InfoStreamManager.getInstance().isUsePrireRaDetailPage()) {
                Intent intent = new Intent();
                intent.putExtra("intent_pos_id", posId);
                intent.putExtra("intent_adwebview_url", infoBean.getClickUrl());
                intent.putExtra("intent_channel_id", infoBean.getJjChannelId());
                intent.putExtra("intent_access_cp", infoBean.getAccessCp());
                intent.putExtra("relation", isReported);
                intent.putExtra("supportFavBtn", !PrireRaStream.isAppMarketAuditMode());
                intent.putExtra("baseNews", infoBean);
                intent.putExtra("start_scene", 1);
                // slow_play is true only when the channel's name equals a fixed string. With no
                // channel an empty name is compared.
                intent.putExtra("slow_play", "\u4e00\u8d77\u5b66".equals(channel != null ? channel.getName() : ""));
                if (extra != null) {
                    Object vDetailFullscreen = extra.get("DetailFullscreen");
                    Object vItemClickArea = extra.get("ItemClickArea");
                    // Missing or mistyped extra values fall back to false and "Others".
                    boolean detailFullscreen = vDetailFullscreen instanceof Boolean ? (boolean) vDetailFullscreen : false;
                    String itemClickArea = vItemClickArea instanceof String ? (String) vItemClickArea : "Others";
                    // The fullscreen video data is attached only when the extra asks for it.
                    if(detailFullscreen) {
                        intent.putExtra("fullscreen_video", new FullscreenVideo()
                                .setPosId(posId)
                                .setChannelId(infoBean.getJjChannelId())
                                .setItemClickArea(itemClickArea)
                                .setvTitle(infoBean.getTitle())
                                .setvDuration(infoBean.getVideoDuration())
                                .setvPlayUrl(infoBean.getVideoUrl())
                                .setvThumbUrl(infoBean.getVideoThumbUrl())
                        );
                    }
                }
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                // The fixed URI plus the package restriction resolve the intent to this app's own
                // detail activity.
                intent.setData(Uri.parse("smartapp://prirera/detail"));
                intent.setPackage(context.getPackageName());
                // With an Activity context the page starts for result with request code 1.
                // Otherwise it starts in a new task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ((Activity) context).startActivityForResult(intent, 1);
                }
                InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
            } else if (InfoStreamManager.getInstance().getClickDetailPageListener() != null) {
                InfoStreamManager.getInstance().getClickDetailPageListener().onDetailPageClick(infoBean);
            } else {
                // The click URL becomes the intent data, and the position id becomes the category.
                Intent intent = new Intent(context.getPackageName() + ".smart.system.info.action.VIEW");
                intent.setPackage(context.getPackageName());
                intent.addCategory(posId);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setData(uri);
                context.startActivity(intent);
            }
        } else if (infoBean.getAppDownloadUrl() != null && infoBean.isAppDownload()) {
            // Download clicks need the download layout inside the clicked view. No controller
            // means nothing happens.
            DownloadLayout downloadLayout = (DownloadLayout) view.findViewById(R.id.cards_bigImage_download_layout);
            AppDownloadController controller = AppDownloadControlManager.getInstance(context).buildController(infoBean, posId,
                    downloadLayout);
            if (controller != null) {
                controller.performClick();
            }
        }
    }

    /**
     * Applies a cache result on the main thread, as used by the enter-card path.
     */
    private void updateUI(final InfoStreamResult infoStreamResult) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUIFromResume(infoStreamResult);
            }
        });
    }

    /**
     * A full reload. Only Success replaces mData. Any other result leaves the list and adapter as
     * they were.
     */
    private void updateUIFromResume(InfoStreamResult infoStreamResult) {
        DebugLogUtil.d(TAG, "updateUIFromResume: foreground:" + mCallback.isForeground() + ", " + mChannel + " " + infoStreamResult.getResult());
        if (Result.Success == infoStreamResult.getResult()) {
            mData.clear();
            mData.addAll(infoStreamResult.getNewsList());
            DebugLogUtil.d(TAG, "updateUIFromResume mData:" + mData.size());
            addBottomItem(infoStreamResult);
            // Without an adapter the data is still stored but nothing is notified, scrolled or
            // played.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
                // After a full reload, the channel's bottom ad position record is reset to null.
                LAST_BOTTOM_AD_POSITION.put(mChannel.getId(), null);
                if (null != mCallback) {
                    mCallback.showEmptyView(false);
                    DebugLogUtil.d(TAG, "uodateUIFromResume sFirstPosition:" + sFirstPosition);
                    mCallback.scrollToPosition(0);
                }
                autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
            }
        }
    }

    /**
     * Public form that does nothing until an adapter with an attached RecyclerView exists.
     */
    public void autoPlayIfNeed() {
        if (mAdapter != null && mAdapter.getRecyclerView() != null) {
            autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
        }
    }

    /**
     * Passes a chain of gates: global auto play, remote config, channel or page force-play with
     * channel auto play, then resumed, foreground and non-empty data. Once layout has settled, the
     * adapter is told which positions are visible.
     */
    private void autoPlayIfNeed(final RecyclerView recyclerView, final RecyclerViewAdapter adapter, final List<NewsCardItem> data) {
        if (!PrireRaStream.isGlobalAutoPlay()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!PrireRaStream.isGlobalAutoPlay()) return");
            return;
        }
        if(!InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable()){
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!isAutoPlayEnable) return");
            return;
        }
        // The channel must be a direct-play channel, or the page must force video play, and in
        // both cases the channel must allow auto play.
        if (!(mChannel.isDirPlayChannel() || PrireRaStream.getInstance().isListPageForcePlayVideo()) || !mChannel.isAutoPlayVideo()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!this.mChannel.isDirPlayChannel()) return");
            return;
        }
        if (!this.mCallback.isResume()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!this.mCallback.isResume()) return");
            return;
        }
        if (!this.mCallback.isForeground()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!this.mCallback.isForeground()) return");
            return;
        }
        if (CommonUtils.isEmpty(data)) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (CommonUtils.isEmpty(data)) return");
            return;
        }
        LinearLayoutManager lm;

        // A RecyclerView without a layout manager ends the attempt with no retry.
        if ((lm = (LinearLayoutManager) recyclerView.getLayoutManager()) != null) {
            final int visibleItemCount = lm.getChildCount();
            final int totalItemCount = lm.getItemCount();
            boolean relayoutCompletely = false;
            int f = lm.findFirstVisibleItemPosition();
            // The holder at the first visible position is compared by reference with the data item
            // at that index.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(f);
            if (viewHolder instanceof CardsItemBaseViewHolder) {
                CardsItemBaseViewHolder itemBaseViewHolder = (CardsItemBaseViewHolder) viewHolder;
                // The layout is complete once the first visible holder is bound to the current data
                if (itemBaseViewHolder.getNewsBean() != null && itemBaseViewHolder.getNewsBean() == CommonUtils.getListIndex(data, f) && totalItemCount == data.size()) {
                    relayoutCompletely = true;
                }
            }
            boolean isComputingLayout = recyclerView.isComputingLayout();
            boolean isInLayout = recyclerView.isInLayout();

            DebugLogUtil.d(TAG, "autoPlayIfNeed visibleItemCount:" + visibleItemCount + ", totalItemCount:" + totalItemCount + ", relayoutCompletely:" + relayoutCompletely);
            // Example: right after notifyDataSetChanged the first holder may still be bound to an
            // old bean. The check then fails, and the whole method, gates included, runs again in
            // 1000 ms.
            if (relayoutCompletely && !isComputingLayout && !isInLayout) {
                int[] rvVisiblePosition = ViewUtils.getRvVisiblePosition(recyclerView, null);
                DebugLogUtil.d(TAG, "updateUIFromResume rvVisiblePosition:" + rvVisiblePosition);
                adapter.notifyVisibleItemPositionChanged(recyclerView, rvVisiblePosition[0], rvVisiblePosition[1], rvVisiblePosition[2], rvVisiblePosition[3]);
            } else {
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoPlayIfNeed(recyclerView, adapter, data);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Posts the top refresh result together with the clear flag to the main thread.
     */
    private void updateUIWhenTopRefresh(final InfoStreamResult infoStreamResult, final boolean isClear) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUIFromTop(infoStreamResult, isClear);
            }
        });
    }

    /**
     * Applies a top refresh result and always finishes the pull-to-refresh with a hint.
     */
    private void updateUIFromTop(InfoStreamResult infoStreamResult, boolean isClear) {
        DebugLogUtil.d(TAG, "updateUIFromTop result:" + infoStreamResult);
        // With clearCache the list is emptied first. A failed refresh then leaves it empty, and
        // the empty view is shown.
        if (isClear) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Success with an empty list counts as a failure here, so the old items stay.
        if (Result.Success == infoStreamResult.getResult() && !CommonUtils.isEmpty(infoStreamResult.getNewsList())) {
            mData.clear();
            mData.addAll(infoStreamResult.getNewsList());
            addBottomItem(infoStreamResult);
            mAdapter.notifyDataSetChanged();
            if (null != mCallback) {
                mCallback.showEmptyView(false);
                mCallback.scrollToPosition(0);
            }
            if(infoStreamResult.getChannel() != null) {
                // Releases cached ad views for the result's channel, because the items that held
                // them were replaced.
                AdViewCache.getInstance().releaseAllAdView(infoStreamResult.getChannel().getId(), infoStreamResult.getChannel().getListADPlaceId());
            }
            LAST_BOTTOM_AD_POSITION.put(mChannel.getId(), null);
            autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
        } else {
            // On failure the empty view appears only when nothing is shown. Otherwise the old list
            // stays visible.
            if (mData.isEmpty()) {
                if (null != mCallback) {
                    mCallback.showEmptyView(true);
                }
            }
        }
        // The hint counts every item now shown except the footer, not only the new ones. Example:
        // 20 news plus the footer gives 20.
        int newCount = calculateDataSize();
        String hintText = getHintText(infoStreamResult, newCount);
        if (null != mCallback) {
            mCallback.setRefreshComplete(hintText);
        }
    }

    /**
     * Same value as getDataCount.
     */
    public int calculateDataSize() {
        return getDataCount();
    }

    /**
     * Number of items in the list, not counting the bottom item.
     */
    @Override
    public int getDataCount() {
        // Example: 20 items plus a trailing BottomBean give 20. An empty or null list gives 0.
        int len = CommonUtils.getListSize(mData);
        if (len > 0) {
            NewsCardItem last = CommonUtils.getListIndex(mData, len - 1);
            if (last instanceof BottomBean) {
                len--;
            }
        }
        return len;
    }

    /**
     * The delay lets the no-network path wait 500 ms. The empty view is hidden before the result
     * is applied.
     */
    private void updateUIWhenBottomRefresh(final InfoStreamResult infoStreamResult, int time) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mCallback) {
                    mCallback.showEmptyView(false);
                }
                updataUIFromBottom(infoStreamResult);
            }
        }, time);
    }

    /**
     * Success replaces the list. Exception or No_net keep the list and only switch the footer
     * state. Other results change nothing.
     */
    private void updataUIFromBottom(InfoStreamResult infoStreamResult) {
        DebugLogUtil.d(TAG, "updataUIFromBottom result:" + infoStreamResult);
        if (Result.Success == infoStreamResult.getResult()) {
            int tempSize = mData.size();
            mData.clear();
            mData.addAll(infoStreamResult.getNewsList());
            addBottomItem(infoStreamResult);
            int newSize = mData.size();
            if (newSize > tempSize && !mIsHotWordChannel) {
                // The insertion starts at the old footer's index. Example: 21 items (20 plus the
                // footer) growing to 31 report 10 items inserted at index 20. The list then ends
                // with the new footer.
                mAdapter.notifyItemRangeInserted(tempSize - 1, newSize - tempSize);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else if (Result.Exception == infoStreamResult.getResult()) {
            // The footer states match addBottomItem: 2 for Exception, 1 for No_net.
            updateLastItem(2);
        } else if (Result.No_net == infoStreamResult.getResult()) {
            updateLastItem(1);
        }
    }

    /**
     * Appends exactly one footer whose state follows the result. Callers clear mData first, so the
     * list ends with a single footer.
     */
    private void addBottomItem(InfoStreamResult infoStreamResult) {
        if (Result.No_net == infoStreamResult.getResult()) {
            mData.add(new BottomBean(1));
        } else if (Result.Exception == infoStreamResult.getResult()) {
            mData.add(new BottomBean(2));
        } else {
            // Hot word channels use -1, others 0
            mData.add(new BottomBean(mIsHotWordChannel ? -1 : 0));
        }
    }

    /**
     * Example: a Success with 20 shown items gives the count hint with 20. Zero items gives the
     * no-data text.
     */
    private String getHintText(InfoStreamResult infoStreamResult, int recommondCount) {
        DebugLogUtil.d(TAG, "getHintText-->recommondCount " + recommondCount);
        String hint = "";
        Result result = infoStreamResult.getResult();
        if (Result.No_net == result) {
            hint = mContext.getString(R.string.smart_info_no_net);
        } else if (Result.Exception == result) {
            hint = mContext.getString(R.string.smart_info_data_load_fail);
        } else {
            if (recommondCount > 0) {
                hint = mContext.getString(R.string.smart_info_refresh_count_hint, recommondCount);
            } else {
                hint = mContext.getString(R.string.smart_info_no_data);
            }
        }
        return hint;
    }

    /**
     * Posted so the footer change runs on the main thread. It needs an adapter.
     */
    private void updateLastItem(final int type) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.updateFootView(type);
            }
        });
    }

    /**
     * Preloads feed ads once, then either keeps the current list after returning from a jumped
     * page or runs the enter-card load.
     */
    @Override
    public void onReadyToShow(boolean isForeground) {
        final String posId = mChannel.getPositionId();
        boolean isJumpOtherPage = InfoStreamManager.getInstance().isJumpOtherPage(posId);
        DebugLogUtil.d(TAG, "onReadyToShow " + " foreground:" + mCallback.isForeground() + ", isJumpOtherPage:" + isJumpOtherPage);
        // Runs before the jump check, so the preload also happens when the list is kept.
        preLoadFeedAd(mContext);
        // Returning from another page keeps the current data
        if (isJumpOtherPage && !mIgnoreJumpOtherPage) {
            // The flag is cleared, so only the first show after a jump keeps the list. The early
            // return also skips the ad SDK resume below.
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, false);
            DebugLogUtil.d(TAG, "onReadyToShow->getDataSwitchChannelCard->return");
            if (isForeground) {
                autoPlayIfNeed();
            }
            return;
        } else {
            // The enter-card load starts on the worker, and the ad SDK is resumed right after
            // without waiting for it.
            getDataForEnterCard();
        }

        if(mChannel != null) {
            AdSdKWrapper.getInstance().resume(mChannel.getListADPlaceId());
        }
    }

    /**
     * When true, onReadyToShow reloads even after a jump. The jump flag is then left set.
     */
    boolean mIgnoreJumpOtherPage = false;

    public void setIgnoreJumpOtherPage(boolean ignoreJumpOtherPage) {
        mIgnoreJumpOtherPage = ignoreJumpOtherPage;
    }

    boolean preLoadFeedAdDone = false;

    private void preLoadFeedAd(Context context) {
        // The done flag is set even when the SDK cannot load, so a later call does not retry.
        if (!preLoadFeedAdDone) {
            if (PrireRaStream.canLoadAdFromSDK()) {
                // The ad width is the screen width minus the start and end padding, converted from
                // px to dp. Example: 1080 px with 36 px padding gives 1008 px before conversion.
                int adWidth = DeviceUtils.px2dp(context, DataCache.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd) * 2);
                JJAdManager.getInstance().preLoadFeedAd(mContext.getApplicationContext(), mChannel.getPositionId(),
                        mChannel.getListADPlaceId(), 1, null,
                        new AdPosition.Builder().setWidth(adWidth).setHeight(0).build());
            }
            preLoadFeedAdDone = true;
        }
    }

    @Override
    public void onCardHide() {
        mIsEnterRefreshed = false;
    }

    /**
     * Affects only refresh requests that start after this call.
     */
    public void setContainerType(int containerType) {
        mContainerType = containerType;
    }

    /**
     * Read from the remote configuration on each call, so a changed value applies to the next
     * scroll-end trim.
     */
    private int getCacheNumber() {
        return InfoStreamManager.getInstance().getConfigResponse().getData().getCacheNumber();
    }

    /**
     * Takes effect only for adapters built after this call.
     */
    public void setDarkMode(boolean darkMode) {
        mDarkMode = darkMode;
    }
}
