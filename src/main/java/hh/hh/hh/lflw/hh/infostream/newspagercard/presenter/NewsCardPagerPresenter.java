/*
 * Builds and drives the pages of a channel pager. A refresh loads the channel list on a background
 * worker and compares it with the channels last used to build cards. Then, on the main thread, it
 * either rebuilds one card view per supported channel or only reports the current channels to the
 * callback view. Channels are sorted by their sort value, BD channels are dropped unless BDVSDK
 * initialises, and an empty remote list falls back to the shared channel cache. The card list is
 * the state that lifecycle calls, back presses, permission results, dark mode and switch
 * statistics fan out to, mostly through the card at the view's current page.
 */
package hh.hh.hh.lflw.hh.infostream.newspagercard.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.smart.system.videoplayer.SmartVideoView;
import com.xiaodutv.BDVSDK;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuCardViewVideo;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.infostream.common.thread.Worker;
import hh.hh.hh.lflw.hh.infostream.common.thread.WorkerPool;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.newscard.cache.AdViewCache;
import hh.hh.hh.lflw.hh.infostream.newscard.model.InfoStreamFromAPIImpl;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.DataSourcePortContext;
import hh.hh.hh.lflw.hh.infostream.newscard.view.AbsNewsCardView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.BDNewsCardView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.BaiduH5CardView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.CpuNovelCardView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.HotNewsCardView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.LocalNewsCardView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.NewsCardView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.TTNewsCardView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.TTNovelCardView;
import hh.hh.hh.lflw.hh.infostream.newspagercard.cache.InfoStreamChannelCache;
import hh.hh.hh.lflw.hh.infostream.stats.PrireRaStatsUtils;
import hh.hh.hh.lflw.hh.infostream.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 卡片合集内部卡片的切应处理器.
 */
public class NewsCardPagerPresenter {
    private static final String TAG = "InfoStream_NewsCardPagerPresenter";

    /**
     * 请求刷新频道的来源：界面的创建
     */
    public static final String REFRESH_CHANNEL_FROM_CREATE_VIEW = "refresh_channel_from_create_view";
    /**
     * 请求刷新频道的来源：界面的点击
     */
    public static final String REFRESH_CHANNEL_FROM_CLICK = "refresh_channel_from_click";
    /**
     * 请求刷新频道的来源：界面版本变化
     */
    public static final String REFRESH_CHANNEL_FROM_VER_CHANGE = "refresh_channel_from_ver_change";

    //BD SDK是否初始化完成。
    private boolean mIsBDSDKInit = false;

    private Context mContext;
    private NewsCardPagerCallback mCallbackView;
    /**
     * Bound to the main looper, so every runnable posted from the worker touches the views and
     * mCards on the UI thread.
     */
    private Handler mViewHandler;

    private DataSourcePortContext mInfoStreamPortContext;
    private InfoStreamChannelCache mInfoStreamChannelCache;
    /**
     * Created lazily on the first refresh with an argument of 1 and then reused by every later
     * refresh.
     */
    private WorkerPool mWorkerPool;

    /**
     * 当前所有的card
     */
    private List<AbsNewsCardView> mCards = new ArrayList<>();
    /**
     * 最近一次构建卡片时的频道列表（未过滤）
     */
    private List<MultiChannel> mLoadedChannels = new ArrayList<>();
    /**
     * Handed to every card this presenter builds; it also supplies the entry element cache used
     * when preloading content ids.
     */
    private final PrireRaPage mPrireRaPage;
    /**
     * 当前是否处于前台
     */
    private boolean mIsResumed = false;

    /**
     * Applied at creation only to hot-word, local and native cards; setDarkMode pushes it to every
     * existing card.
     */
    private boolean darkMode;

    /**
     * Loads nothing here; no channel is fetched until onCardCreate or onRequestRefreshChannel
     * starts a refresh.
     */
    public NewsCardPagerPresenter(Context context, NewsCardPagerCallback callbackView, @NonNull PrireRaPage prireRaPage) {
        mContext = context;
        mCallbackView = callbackView;
        mViewHandler = new Handler(Looper.getMainLooper());
        mInfoStreamPortContext = new DataSourcePortContext(new InfoStreamFromAPIImpl());
        // The channel cache is obtained through getInstance, so cached channels are shared beyond
        // this presenter.
        mInfoStreamChannelCache = InfoStreamChannelCache.getInstance();
        mPrireRaPage = prireRaPage;
    }

    public void onCardCreate() {
        onRequestRefreshChannel(REFRESH_CHANNEL_FROM_CREATE_VIEW);
    }

    public void onRequestRefreshChannel(String fromWhere) {
        DebugLogUtil.d(TAG, "NewsCardPagerPresenter.onRequestRefreshChannel fromWhere: " + fromWhere);
        // Only the create and click sources show the refresh indicator; a version-change refresh
        // reloads without it.
        if (REFRESH_CHANNEL_FROM_CREATE_VIEW.equals(fromWhere)
                || REFRESH_CHANNEL_FROM_CLICK.equals(fromWhere)) {
            mCallbackView.showRefreshView();
        }

        if (mWorkerPool == null) {
            mWorkerPool = new WorkerPool(1);
        }
        // Channel loading and change detection run off the main thread, and all view updates are
        // posted back through mViewHandler.
        mWorkerPool.execute(new Worker("REFRESH_CHANNELS") {
            @Override
            protected void runTask() {
                //没拉去到列表，同时无网络了。直接显示无网络
                if (InfoStreamManager.getInstance()
                        .getChannelResponse()
                        .getVer() == 0 && !NetWorkUtils.isNetworkAvailable(mContext)) {
                    // A channel response version of 0 with no network shows the no-network view
                    // and returns, so neither the cache nor the cards are touched.
                    mViewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallbackView.showNoNetView();
                        }
                    });
                    return;
                }

                // 在工作线程获取频道
                List<MultiChannel> availChannels = mInfoStreamPortContext.getChannel(mContext, mCallbackView.getPositionId());
                //预缓存
                postPreloadKsEntry(availChannels);
                // Sorted in place by getSort before the change check and caching, so the cache and
                // the later card order follow the sort value.
                availChannels = sortChannelBean(availChannels);
                DebugLogUtil.d(TAG, "show available channels " + availChannels);
                // isChannelsChanged reads mLoadedChannels from this worker thread while it is only
                // reassigned on the main thread; the comparison uses whatever list is current at
                // this moment.
                boolean isNeedRefreshChannel = isChannelsChanged(availChannels);

                // A non-empty list overwrites the channel cache only when it differs from the
                // loaded channels; an unchanged list leaves the cache as it is.
                if (!availChannels.isEmpty() && isNeedRefreshChannel) {
                    mInfoStreamChannelCache.setCachedChannels(availChannels);
                } else if (availChannels.isEmpty()) {
                    // On an empty remote result the cached channels are appended to the same list
                    // and the change check is redone. For example, three cached channels against
                    // nothing loaded yet compare as size 3 vs 0, so cards are built from the
                    // cache.
                    availChannels.addAll(mInfoStreamChannelCache.getCachedChannels());
                    isNeedRefreshChannel = isChannelsChanged(availChannels);
                    DebugLogUtil.d(TAG, "get no channel from remote ,try get it from cache " + availChannels);
                }

                // Copied into effectively final locals so the main-thread runnable can capture
                // them.
                boolean finalIsNeedRefreshChannel = isNeedRefreshChannel;
                List<MultiChannel> finalAvailChannels = availChannels;
                mViewHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 没有频道，则显示无频道
                        if (finalAvailChannels.isEmpty()) {
                            // Network state is read again on the main thread to choose between the
                            // empty view and the no-network view.
                            if (NetWorkUtils.isNetworkAvailable(mContext)) {
                                mCallbackView.showEmptyView();
                            } else {
                                mCallbackView.showNoNetView();
                            }
                        } else {
                            // The channel list of the shown cards is reported to the view on
                            // every non-empty result, but cards are rebuilt only when the set of
                            // channels changed.
                            if (finalIsNeedRefreshChannel) {
                                DebugLogUtil.d(TAG, "update pager!");
                                //Update CardView
                                List<AbsNewsCardView> oldCards = mCards;
                                List<AbsNewsCardView> newCards = new ArrayList<>();
                                // The unfiltered list is recorded before BD channels are removed.
                                // The next change check therefore compares against what the worker
                                // returned, not against the cards built.
                                mLoadedChannels = new ArrayList<>(finalAvailChannels);
                                // handleAllChannelData may remove BD channels from
                                // finalAvailChannels, so the view is given the channels of the
                                // cards actually built.
                                newCards = handleAllChannelData(finalAvailChannels, oldCards, newCards);

                                // Collections.sort is stable, so cards with equal channel sort
                                // values keep the order of the channel list.
                                newCards = sortCards(newCards);
                                // Reported before mCards changes; the channels listed are those of
                                // the built cards, so channels that got no card are left out.
                                mCallbackView.onChannelInfoLoadComplete(getCardChannels(newCards));
                                // mCards must be switched before refreshChannelPager, because that
                                // method iterates mCards and looks up the current page in it.
                                mCards = newCards;
                                mCallbackView.setCardViews(newCards);
                                refreshChannelPager(); //刷新频道界面内容
                                // Old cards are destroyed last, after the view already holds the
                                // new ones.
                                for (AbsNewsCardView oldCard : oldCards) {
                                    oldCard.destroy();
                                }
                            } else {
                                // The channels are unchanged, so the existing cards are kept and
                                // only their channels are reported again.
                                mCallbackView.onChannelInfoLoadComplete(getCardChannels(mCards));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Removes BD channels from the given list, then creates cards in list order. The loader is set
     * up first because hot-word, local and native cards read mCpuNativeDataLoader while they are
     * built.
     */
    private List<AbsNewsCardView> handleAllChannelData(List<MultiChannel> finalAvailChannels, List<AbsNewsCardView> oldCards, List<AbsNewsCardView> newCards) {
        handleBDVideo(finalAvailChannels);
        //CPU
        String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
        // When the app sid is empty or the CPU SDK is unsupported, the field keeps whatever loader
        // an earlier rebuild created, which is null if none did.
        if (!TextUtils.isEmpty(bdCpuAppSid) && CpuManager.getInstance().isSupportCpuSdk()) {
            mCpuNativeDataLoader = new CpuNativeDataLoader(mContext, mCallbackView.getPositionId(), bdCpuAppSid);
        }

        for (MultiChannel channel : finalAvailChannels) {
            createNewsCardView(newCards, channel);
        }
        return newCards;
    }


    /**
     * Mutates allChannels in place. The init result is stored in mIsBDSDKInit and persists across
     * refreshes; with no BD channel in the list it keeps its earlier value.
     */
    private void handleBDVideo(List<MultiChannel> allChannels) {
        //先循环一遍，遇到BD频道时初始化BD SDK
        int size = allChannels.size();
        for (int i = 0; i < size; i++) {
            MultiChannel bean = allChannels.get(i);
            // Only the first BD channel's SDK settings are used for initialisation, and the loop
            // stops there.
            if (bean != null && bean.isBDChannel()) {
                // Initialisation needs the Application, which is reached here only when the
                // context is an Activity.
                if (mContext instanceof Activity) {
                    mIsBDSDKInit = initBDSdk(((Activity) mContext).getApplication(), bean.getFirstChannel().getSDKBean());
                }
                DebugLogUtil.d(TAG, "hasBDChannel: mIsBDSDKInit = ? " + mIsBDSDKInit);
                break;
            }
        }
        //没有BD SDK或者SDK没有初始化，删除BD渠道
        if (mContext instanceof Activity) {
            // Both the stored result and BDVSDK's own state must report success; otherwise every
            // BD channel is dropped from the list.
            if (!mIsBDSDKInit || !BDVSDK.isSDKInited()) {
                DebugLogUtil.d(TAG, "init bdv state fail.");
                removeBDChannelData(allChannels);
            }
        } else {
            // A non-Activity context never initialises the SDK, so BD channels are always removed.
            DebugLogUtil.d(TAG, "can't support bd sdk.");
            removeBDChannelData(allChannels);
        }
    }

    private void removeBDChannelData(List<MultiChannel> datas) {
        // Removing through the iterator avoids the ConcurrentModificationException that a removal
        // inside a for-each loop would raise.
        Iterator<MultiChannel> iterator = datas.iterator();
        while (iterator.hasNext()) {
            MultiChannel item = iterator.next();
            if (item.isBDChannel()) {
                iterator.remove();
                DebugLogUtil.d(TAG, "removeChannelData channel = " + item.getName());
            }
        }
    }

    /**
     * build the news card.
     *
     * @param newCards newCard List
     * @param channel  channel bean.
     */
    private void createNewsCardView(List<AbsNewsCardView> newCards, MultiChannel channel) {
        // Predicates are tested in this order and the first match wins. A channel matching none
        // adds no card, so newCards can hold fewer entries than the channel list.
        if (channel.isTTNewsContentChannel()
                || channel.isTTSmallVideoChannel()
                || channel.isTTDramaChannel()) {
            TTNewsCardView ttNewsCardView = new TTNewsCardView(mContext, channel, mPrireRaPage);
            // FOCUS_BLOCK_DESCENDANTS keeps the card's child views from taking focus; every branch
            // sets it on its card.
            ttNewsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            newCards.add(ttNewsCardView);
        } else if (channel.isBDChannel()) {
            DebugLogUtil.d(TAG, "create BDCardView --> ");
            BDNewsCardView newCard = new BDNewsCardView(mContext, channel, mPrireRaPage);
            newCard.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            newCards.add(newCard);
        } else if (channel.isHotWordChannel()) {
            DebugLogUtil.d(TAG, "create NewsCardView -->");
            // The hot-word card turns caching off and keeps its data on refresh. Like the local
            // and native cards, it receives the CPU loader, which may be null.
            HotNewsCardView newCard = new HotNewsCardView(mContext, channel, mPrireRaPage, R.layout.smart_info_news_card_hot_word_merge);
            newCard.setSupportCache(false);
            newCard.setHotWordCardView(true);
            newCard.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            newCard.setDarkMode(darkMode);
            newCard.setSideMargin(0);
            newCard.setNoTitle(true);
            newCard.setContainerType(2);
            newCards.add(newCard);
            newCard.setAllowClearDataWhenRefresh(false);
            newCard.setCpuNativeDataLoader(mCpuNativeDataLoader);
        } else if (channel.isLocalChannel()) {
            DebugLogUtil.d(TAG, "create NewsCardView -->");
            LocalNewsCardView newCard = new LocalNewsCardView(mContext, channel, mPrireRaPage, R.layout.smart_info_news_card_view_layout_merge);
            newCard.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            newCard.setDarkMode(darkMode);
            newCard.setSideMargin(0);
            newCard.setNoTitle(true);
            newCard.setContainerType(2);
            newCards.add(newCard);
            newCard.setCpuNativeDataLoader(mCpuNativeDataLoader);
        } else if (channel.isNativeContent()) {
            DebugLogUtil.d(TAG, "create NewsCardView -->");
            NewsCardView newCard = new NewsCardView(mContext, channel, mPrireRaPage, R.layout.smart_info_news_card_view_layout_merge);
            newCard.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            newCard.setDarkMode(darkMode);
            newCard.setSideMargin(0);
            newCard.setNoTitle(true);
            newCard.setContainerType(2);
            newCards.add(newCard);
            newCard.setCpuNativeDataLoader(mCpuNativeDataLoader);
        } else if (channel.isBdCpuVideoChannel()) {
            DebugLogUtil.d(TAG, "create BDCardView --> ");
            CpuCardViewVideo newCard = new CpuCardViewVideo(mContext, channel, mPrireRaPage);
            newCard.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            newCards.add(newCard);
        } else if (channel.isBdCpuH5Channel()) {
            DebugLogUtil.d(TAG, "create isBdCpuH5Channel --> ");
            BaiduH5CardView newCard = new BaiduH5CardView(mContext, channel, mPrireRaPage);
            newCard.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            newCards.add(newCard);
        } else if (channel.isBdCpuNovelChannel()) {
            CpuNovelCardView newCard = new CpuNovelCardView(mContext, channel, mPrireRaPage);
            newCard.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            newCards.add(newCard);
        } else if (channel.isTTNovelChannel()) {
            TTNovelCardView ttNewsCardView = new TTNovelCardView(mContext, channel, mPrireRaPage);
            ttNewsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            newCards.add(ttNewsCardView);
        }
    }

    /**
     * 按频道排序值对卡片排序
     *
     * @param newCards 新卡片列表
     */
    private List<AbsNewsCardView> sortCards(List<AbsNewsCardView> newCards) {
        // Lists of zero or one card are returned unchanged. Otherwise the order is ascending: sort
        // values 3, 1, 2 compare by subtraction, for example 3-1=2 > 0, and end as 1, 2, 3.
        if (CommonUtils.getListSize(newCards) > 1) {
            Collections.sort(newCards, new Comparator<AbsNewsCardView>() {
                @Override
                public int compare(AbsNewsCardView o1, AbsNewsCardView o2) {
                    return o1.getMultiChannel().getSort() - o2.getMultiChannel().getSort();
                }
            });
        }
        return newCards;
    }

    private List<MultiChannel> sortChannelBean(List<MultiChannel> availChannels) {
        // Sorts the worker's list in place and returns the same instance, so the caller's
        // reference and the cache see the sorted order.
        if (CommonUtils.getListSize(availChannels) > 1) {
            Collections.sort(availChannels, new Comparator<MultiChannel>() {
                @Override
                public int compare(MultiChannel o1, MultiChannel o2) {
                    return o1.getSort() - o2.getSort();
                }
            });
        }
        return availChannels;
    }

    /**
     * Linear search with isSameChannel. A card whose channel is null ends the search with null,
     * even if a later card would match.
     */
    private NewsCardView findCardByChannel(List<NewsCardView> oldCards, MultiChannel channel) {
        for (NewsCardView card : oldCards) {
            MultiChannel cardChannel = card.getChannel();
            if (cardChannel == null) {
                return null;
            }
            if (cardChannel.isSameChannel(channel)) {
                return card;
            }
        }

        return null;
    }

    /**
     * 判断频道是否发生变化。
     *
     * @param availChannels 最新的频道
     * @return true 有变化，反之亦然。
     */
    private boolean isChannelsChanged(List<MultiChannel> availChannels) {
        // Read once, so the whole comparison uses one list even if the main thread reassigns
        // mLoadedChannels meanwhile.
        List<MultiChannel> loadedChannels = mLoadedChannels;
        // Different sizes always count as a change.
        if (availChannels.size() != loadedChannels.size()) {
            return true;
        }

        // Counts loaded channels that have a same-channel match in the new list, ignoring order.
        // Loaded A,B against new B,A gives count 2, equal to size 2, so no change; loaded A,B
        // against new A,C gives 1, so changed.
        int count = 0;
        for (MultiChannel cardChannel : loadedChannels) {
            if (cardChannel == null) {
                // A null loaded entry is treated as a change.
                return true;
            }
            for (MultiChannel channel : availChannels) {
                if (cardChannel.isSameChannel(channel)) {
                    count++;
                    break;
                }
            }
        }
        return count != availChannels.size();
    }

    /**
     * Keeps card order, so the reported channels line up with the pager positions.
     */
    private List<MultiChannel> getCardChannels(List<AbsNewsCardView> cards) {
        List<MultiChannel> channels = new ArrayList<>();
        for (AbsNewsCardView card : cards) {
            channels.add(card.getMultiChannel());
        }
        return channels;
    }

    /**
     * 更新card pager要做的工作
     */
    private void refreshChannelPager() {
        // Cards are first created without loading, then the current card is shown with the
        // foreground flag, and finally the view is told the pager was refreshed.
        callAllCardsCreate();
        callCurrentCardVisible(mIsResumed);
        mCallbackView.onChannelPagerRefreshed();
    }

    /**
     * 通知所有卡片onCreate周期被执行
     */
    private void callAllCardsCreate() {
        for (AbsNewsCardView card : mCards) {
            card.onCardCreateNoLoad();
        }
    }

    /**
     * 处理返回事件
     *
     * @param realExit 是否真实退出时机
     * @return 是否自己处理了这个返回事件
     */
    public boolean onBackPressed(boolean realExit) {
        int currentPage = mCallbackView.getCurrentPage();
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, currentPage);
        // When no card is found for the current page, the press is left unhandled and false is
        // returned.
        if (card != null) {
            return card.onBackPressed(realExit);
        }
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every card receives the result, not only the visible one.
        for (AbsNewsCardView card : mCards) {
            card.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 设置当前选中的卡片是否可见
     *
     * @param foreground 是否前台，主要和resume方法生命周期配合使用
     */
    private void callCurrentCardVisible(boolean foreground) {
        // With no cards this returns early; otherwise only the card at the view's current page is
        // shown, with the foreground flag passed through.
        if (mCards.isEmpty()) {
            return;
        }
        int currentPage = mCallbackView.getCurrentPage();
        AbsNewsCardView curCard = CommonUtils.getListIndex(mCards, currentPage);
        DebugLogUtil.d(TAG, "callCurrentCardVisible curCard:" + curCard);
        if (curCard != null) {
            curCard.show(foreground);
        }
    }

    /**
     * 卡片前台调用逻辑
     */
    public void onVisible() {
        // The flag is set first so callCurrentCardVisible shows the card as foreground, and all
        // cards resume before the current one is shown.
        mIsResumed = true;
        callAllCardsResume();
        callCurrentCardVisible(mIsResumed);
    }

    /**
     * 已创建的卡片通知其重新回到前后台.
     */
    private void callAllCardsResume() {
        for (AbsNewsCardView card : mCards) {
            card.resume();
        }
    }

    /**
     * 作为fragment时不可见被调用
     */
    public void onInvisible() {
        // The current card is hidden before all cards pause, the reverse of the order in
        // onVisible.
        mIsResumed = false;
        callCurrentCardInvisible();
        callAllCardsPause();
    }

    /**
     * 当前显示为非前台时(fragment)，通知当前卡片隐藏.
     */
    private void callCurrentCardInvisible() {
        if (mCallbackView == null) {
            return;
        }
        // A negative page or an empty list skips the call; otherwise the view's current page must
        // be a valid index into mCards, since List.get is used directly.
        if (mCards.isEmpty() || mCallbackView.getCurrentPage() < 0) {
            return;
        }
        AbsNewsCardView currentCard = mCards.get(mCallbackView.getCurrentPage());
        currentCard.hide();
    }

    /**
     * 通知当前卡片停止
     */
    private void callCurrentCardStop() {
        if (mCallbackView == null) {
            return;
        }
        // Same guards as callCurrentCardInvisible; only the current card is stopped.
        if (mCards.isEmpty() || mCallbackView.getCurrentPage() < 0) {
            return;
        }
        AbsNewsCardView currentCard = mCards.get(mCallbackView.getCurrentPage());
        currentCard.stop();
    }

    /**
     * 通知所有卡片onPause方法被执行
     */
    private void callAllCardsPause() {
        for (AbsNewsCardView card : mCards) {
            card.pause();
        }
    }

    /**
     * onDestroy 生命周期调用逻辑
     */
    public void onCardDestroy() {
        // Hides the current card, destroys all cards, then releases every ad view in AdViewCache;
        // mCards still references the destroyed cards afterwards.
        callCurrentCardInvisible();
        callAllCardsDestroy();
        //释放资源
        AdViewCache.getInstance()
                .releaseAllAdView();
    }

    /**
     * 通知所有卡片destroy生命周期被执行.
     */
    private void callAllCardsDestroy() {
        for (AbsNewsCardView card : mCards) {
            card.destroy();
        }
    }

    /**
     * 释放所有卡片
     */
    public void onDetachedFromWindow() {
        // Releases each card without destroying it or clearing mCards.
        for (AbsNewsCardView card : mCards) {
            card.releaseCard();
        }
    }

    /**
     * 切换选中的页面
     *
     * @param lastPage 最后的页面位置.
     */
    public void onSelectedPageChanged(int lastPage) {
        // The new current page is shown first, then the previous page is hidden, then all videos
        // are released through SmartVideoView.
        callCurrentCardVisible(mIsResumed);
        pageHide(lastPage);
        SmartVideoView.releaseAllVideos();
    }

    private void pageHide(int pagePos) {
        // An index with no card is ignored.
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, pagePos);
        if (card != null) {
            card.hide();
        }
    }
    /****************************统计要用到的方法 ***********************/

    /**
     * 用户拖动滑动 上报统计
     *
     * @param position 切换到的卡片位置
     */
    public void onUserDragStatistics(long startTime, int direction, int position) {
        // Only position is used; startTime and direction do not affect the report. The switch mode
        // passed is 1.
        AbsNewsCardView fromCard = CommonUtils.getListIndex(mCards, position);
        if (fromCard != null) {
            channelSwitchStatistics(fromCard.getMultiChannel(), 1);
        }
    }

    public void onTabClickStatistics(int position) {
        // Same as the drag report, but with switch mode 2.
        AbsNewsCardView fromCard = CommonUtils.getListIndex(mCards, position);
        if (fromCard != null) {
            channelSwitchStatistics(fromCard.getMultiChannel(), 2);
        }
    }

    private void channelSwitchStatistics(MultiChannel channel, int swicthChannelMode) {
        // Each switch is reported twice: a switch event with the given mode and a refresh event
        // with code 6.
        PrireRaStatsUtils.smart_info_switch(channel, swicthChannelMode);
        PrireRaStatsUtils.smart_info_refresh(channel, 6);
    }

    /**
     * 默认进入当前frag
     */
    public void onUserDefaultEnterStatistics(int position) {
        // Reports switch mode 3 only; unlike the drag and tab paths, no refresh event is sent.
        AbsNewsCardView fromCard = CommonUtils.getListIndex(mCards, position);
        if (fromCard != null) {
            MultiChannel channel = fromCard.getMultiChannel();
            PrireRaStatsUtils.smart_info_switch(channel, 3);
        }
    }

    public void onStop() {
        callCurrentCardStop();
    }

    public void setDarkMode(boolean darkMode) {
        // Stored for cards built later, then pushed to every existing card.
        this.darkMode = darkMode;
        for (int i = 0; i < mCards.size(); i++) {
            mCards.get(i).setDarkMode(darkMode);
        }
    }

    /**
     * BD SDK初始化。
     */
    public static boolean initBDSdk(Application application, ChannelBean.SDKBean bean) {
        //如果disablelist中包含这个SDK，那么不进行初始化
        if (PrireRaStream.getInstance().getDisableSdkList().contains("com.xiaodutv.libbdvsdk")) {
            DebugLogUtil.d(TAG, "BDSdk已禁用");
            return false;
        }

        try {
            // getMethod finds a public onCreate(Application, String, String, String) on the
            // application's runtime class, inherited public methods included.
            Class<?> threadClazz = application.getClass();
            Method method = threadClazz.getMethod("onCreate", Application.class, String.class, String.class, String.class);

            DebugLogUtil.d(TAG, String.format("bd init -> appid= %s", bean.getAppid()));
            // Invoked with a null receiver, so only a static method succeeds; an instance method
            // or any other failure throws, is caught below and yields false. Appid, ak and sk come
            // from the channel's SDK bean.
            method.invoke(null, application, bean.getAppid(), bean.getAk(), bean.getSk());
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "error:" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Class.forName loads and initialises the named class. Only ClassNotFoundException maps to
     * false; other errors propagate.
     */
    private static boolean checkSdkExists(String className) {
        try {
            Class.forName(className);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Runs on the worker thread before sorting, so ids are gathered in the unsorted channel order;
     * the preload calls themselves are posted to the main thread.
     */
    private void postPreloadKsEntry(List<MultiChannel> channels) {
        if (!CommonUtils.isEmpty(channels)) {
            final List<Long> csjContentPosIds = new ArrayList<>();
            for (int i = 0; i < channels.size(); i++) {
                MultiChannel channelBean = channels.get(i);
                // Channels whose position id is null or differs from the view's position id are
                // skipped.
                if (channelBean.getPositionId() == null || (channelBean.getPositionId() != null && !channelBean.getPositionId().equals(mCallbackView.getPositionId()))) {
                    continue;
                }
                List<Long> ids = channelBean.getTTContentIds();
                if (!CommonUtils.isEmpty(ids)) {
                    for (int j = 0; j < ids.size(); j++) {
                        long id = ids.get(j);
                        // Duplicates are dropped while first-seen order is kept: ids 5,7 and 7,9
                        // from two channels give 5,7,9.
                        if (!csjContentPosIds.contains(id)) {
                            csjContentPosIds.add(id);
                        }
                    }
                }
            }

            // No preload runnable is posted when no ids were gathered.
            if (csjContentPosIds.size() > 0) {
                mViewHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int j = 0; j < csjContentPosIds.size(); j++) {
                            // Each id is preloaded through the page's entry element cache under
                            // the view's position id.
                            mPrireRaPage.getEntryElementCache().preload(mContext, mCallbackView.getPositionId(), csjContentPosIds.get(j));
                        }
                    }
                });
            }
        }
    }

    /**
     * Null until a rebuild finds a non-empty CPU app sid and a supported CPU SDK; hot-word, local
     * and native cards receive it even when it is null.
     */
    @Nullable
    private CpuNativeDataLoader mCpuNativeDataLoader;
}
