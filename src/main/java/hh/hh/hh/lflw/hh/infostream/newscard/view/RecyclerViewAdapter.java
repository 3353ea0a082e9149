/*
 * Turns a list of news card items into RecyclerView rows, choosing a layout and holder class from
 * the view type that getItemViewType derives from each item. Binding records which holder shows
 * which item in mAttachedHolders and sends exposure statistics and monitor reports. Recycling
 * removes that record again. Callers pass scroll and visible-range changes to notifyScrolled and
 * notifyVisibleItemPositionChanged. These use mAttachedHolders to stop videos that left the
 * screen, queue auto-play of the first fully visible video after 500 ms, or queue a clickable tip
 * after 3 s, while item removal waits until the RecyclerView is not computing layout.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.system.videoplayer.SmartVideoView;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuHotWordViewHolder;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuOneImageViewHolder;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuThreeImagesViewHolder;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuVideoViewHolder;
import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.event.NetworkChangeManager;
import hh.hh.hh.lflw.hh.infostream.common.thread.WorkerPool;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.macroreplace.MacroReplaceBean;
import hh.hh.hh.lflw.hh.infostream.newscard.ClickableTipsUtils;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemAdPlaceHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemBaseViewHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemEntryPlaceHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemLeftTextRightImageHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemOnlyImageHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemPureTextViewHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemTitleBigImageADHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemTitleBigImageHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemTitleThreeImageHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemTitleTwoImageHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemTopicHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemVideoHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.FootViewHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.IVideoViewHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.MonitorReportManager;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.NewsCardViewCallback;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Uses mData, mRecyclerView, mContext, mFootViewHolder and the listener and callback fields
 * inherited from RecyclerViewBaseAdapter.
 */
public class RecyclerViewAdapter extends RecyclerViewBaseAdapter {
    private static final String TAG = "RecyclerViewAdapter";

    private LayoutInflater mLayoutInflater;
    private MultiChannel mMultiChannel;
    /**
     * Set only in the constructor and handed to each new holder, so all holders of one adapter
     * share the same mode.
     */
    private boolean mDarkMode = false;
    protected PrireRaPage mPrireRaPage;
    private WorkerPool mWorkerPool;

    /**
     * Maps each bound item to the holder currently showing it. onBindViewHolder fills it and
     * onViewRecycled clears it per holder, so the video lookups below search only holders that
     * have not been recycled.
     */
    private HashMap<NewsCardItem, CardsItemBaseViewHolder> mAttachedHolders = new HashMap<>();
    /**
     * Static, so all adapters share it: it gains one key per channel id once the no-network toast
     * has been shown there. Only the presence of a key is checked, and the stored value is always
     * true.
     */
    private static final HashMap<String, Boolean> AUTO_PLAY_NET_DISCONNECTED_TIPS = new HashMap<>();

    /**
     * One image loader shared by every holder this adapter creates; releaseCardItemImage frees it.
     */
    private BitmapDisplayManager mBitmapDisplayManager;
    private final NewsCardViewCallback mAbsCardView;

    /**
     * The base class receives the item list and dark-mode flag, while this adapter keeps the
     * channel, page and card-view callback that every holder and statistics call below use.
     */
    public RecyclerViewAdapter(Context context, List cardItemList, MultiChannel multiChannel,
                               boolean isDarkMode, PrireRaPage prireRaPage, NewsCardViewCallback absCardView) {
        super(context, cardItemList, isDarkMode);
        this.mDarkMode = isDarkMode;
        this.mLayoutInflater = LayoutInflater.from(context);
        mMultiChannel = multiChannel;
        mPrireRaPage = prireRaPage;
        mAbsCardView = absCardView;

        // Images are cached in a prireRa/imageCache folder under DataCache's cache path; the other
        // arguments go to BitmapDisplayManager unchanged.
        mBitmapDisplayManager = new BitmapDisplayManager(context, DataCache.getCachePath() + "/prireRa/imageCache", 1 / 16f, true);
        mWorkerPool = new WorkerPool(1);
    }

    @NonNull
    public NewsCardViewCallback getAbsCardView() {
        return mAbsCardView;
    }

    /**
     * Maps the view type from getItemViewType to a layout and holder class. Each holder gets the
     * shared context, image loader, dark-mode flag and page.
     */
    @Override
    public @NonNull
    CardsItemBaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        CardsItemBaseViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case 1: {
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_puretext, parent,
                        false);
                viewHolder = new CardsItemPureTextViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;

            }
            case 2: {
                view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage, parent,
                        false);
                viewHolder = new CardsItemTitleBigImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            }
            case 3: {
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_twoimage, parent,
                        false);
                viewHolder = new CardsItemTitleTwoImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;

            }

            case 4: {
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_threeimage, parent,
                        false);
                viewHolder = new CardsItemTitleThreeImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;

            }

            case 5: {
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_only_image, parent,
                        false);
                viewHolder = new CardsItemOnlyImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            }
            case 6: {
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_lefttext_rightimage, parent,
                        false);
                viewHolder = new CardsItemLeftTextRightImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            }

            // Video cards use the alternate layout only when the widget params ask for item style
            // 1; either layout is bound by the same holder class.
            case 9: {
                if(mPrireRaPage.getPrireRaWidgetParams().getVItemStyle() == 1) {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_video1, parent,
                            false);
                }else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_video, parent,
                            false);
                }
                viewHolder = new CardsItemVideoHolder(mContext, view, mBitmapDisplayManager, mDarkMode,  mPrireRaPage);
                break;
            }

            // Ad slot rows get the no-padding layout when the widget params do not support ad
            // padding.
            case -21: {
                if(!mPrireRaPage.getPrireRaWidgetParams().supportAdPadding()) {
                    view = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace_nopadding, parent,
                            false);
                }else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace, parent,
                            false);
                }
                viewHolder = new CardsItemAdPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode,  mPrireRaPage);
                break;
            }
            case -22: {
                view = mLayoutInflater.inflate(R.layout.smart_info_entry_place, parent,
                        false);
                viewHolder = new CardsItemEntryPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode,  mPrireRaPage);
                break;
            }
            case -23: {
                view = mLayoutInflater.inflate(R.layout.smart_info_rv_item_topic, parent,
                        false);
                viewHolder = new CardsItemTopicHolder(mContext, view, mBitmapDisplayManager, mDarkMode,  mPrireRaPage);
                break;
            }
            // getItemViewType produces -10 by rewriting display 2 for items whose flag is 1.
            case -10: {
                view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage_ad, parent,
                        false);
                viewHolder = new CardsItemTitleBigImageADHolder(mContext, view, mBitmapDisplayManager, mDarkMode,  mPrireRaPage);
                break;

            }


            // getItemViewType returns 14 for every item whose data type is not 13, so such items
            // render as this footer. The holder is also stored in the inherited mFootViewHolder
            // field, which keeps the last one created.
            case 14: {
                view = LayoutInflater.from(mContext).inflate(R.layout.smart_info_item_foot,
                        parent, false);
                mFootViewHolder = new FootViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                viewHolder = mFootViewHolder;
                break;
            }


            // Types 1001 to 1004 use the Cpu holder classes; 1003 picks its layout by item style
            // in the same way as type 9.
            case 1001: {
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_onepic, parent, false);
                viewHolder = new CpuOneImageViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            }

            case 1002: {
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_threepics, parent, false);
                viewHolder = new CpuThreeImagesViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            }

            case 1003: {
                if(mPrireRaPage.getPrireRaWidgetParams().getVItemStyle() == 1) {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video1, parent, false);
                }else{
                        view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video, parent, false);
                }
                viewHolder = new CpuVideoViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            }

            case 1004:{
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_hot_item, parent, false);
                viewHolder = new CpuHotWordViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            }

            // A view type not listed here leaves the holder null, so the common setup below is
            // skipped for it.
            default:
                viewHolder = null;
                break;

        }

        // Every created holder gets the channel, a back-reference to this adapter and the text
        // size from the widget params before its first bind.
        if (null != viewHolder) {
            viewHolder.setInfoStreamChannelBean(mMultiChannel);
            viewHolder.setAdapter(this);
            viewHolder.setViewTextSize(mPrireRaPage.getPrireRaWidgetParams());
        }


        return viewHolder;
    }

    /**
     * Frees the resources of the shared image loader, which all holders created by this adapter
     * use.
     */
    @Override
    public void releaseCardItemImage() {
        if (mBitmapDisplayManager != null) {
            mBitmapDisplayManager.release();
        }
    }


    /**
     * First records the pairing of item and holder for the video lookups, then passes position,
     * listeners and data to the holder. For InfoStreamNewsBean items it also sends exposure
     * statistics and monitor reports.
     */
    @Override
    public void onBindViewHolder(@NonNull CardsItemBaseViewHolder viewHolder, int position) {
        NewsCardItem newsCardItem = mData.get(position);
        DebugLogUtil.d(TAG, "onBindViewHolder position:" + position + ", viewHolder:" + viewHolder + ", newsCardItem:" + newsCardItem);

        // A holder rebound without being recycled stays stored under its old item key as well;
        // unBindDataToVH later clears every such key.
        bindDataToVH(newsCardItem, viewHolder);

        // 通用
        viewHolder.setPosition(position);
        viewHolder.setRvOnItemClickListener(mOnItemClickListener);
        viewHolder.setRvOnItemTouchListener(mOnItemTouchListener);
        viewHolder.setNewsBean(newsCardItem, position);

        if(newsCardItem instanceof InfoStreamNewsBean) {
            final InfoStreamNewsBean infoBean = (InfoStreamNewsBean) newsCardItem;
            // Content type for the statistics call is 1 for ads and 2 for everything else.
            final int contentType = infoBean.isAd() ? 1 : 2;

            if(!infoBean.isInvalid()) {
                // The home flag is true only when the card view is both resumed and in the
                // foreground.
                boolean home = mAbsCardView.isResume() && mAbsCardView.isForeground();
                // 曝光
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.34.18"
                        , mMultiChannel.getPositionId(), mMultiChannel.getId(), infoBean.getAccessCp(), infoBean.getCpKey(), infoBean.getCpSrc(), contentType, ""
                        , String.valueOf(infoBean.getDisplay()), home, infoBean.getUseScene());
            }else {
                DebugLogUtil.d("InfoStreamStatisticsPolicy", "data invalid: "+infoBean);
            }

            // 曝光监控
            if(!infoBean.hasReportExposure()){
                // Runs only for items not yet marked as reported that have a non-empty monitor
                // list. The macro bean supplies the screen-based size and this position.
                if(!CommonUtils.isEmpty(infoBean.getExposureMonitorList())) {
                    MonitorReportManager.getInstance().reportExposure(infoBean, getMacroReplaceBean(position));
                }
            }
        }
    }

    /**
     * Builds the macro values for monitor reports: request and creative size come from the screen
     * width, every touch coordinate is zero, the refer page is "list", and the position is the
     * adapter position.
     */
    private MacroReplaceBean getMacroReplaceBean(int position){
        MacroReplaceBean macroReplaceBean = new MacroReplaceBean();

        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        // Height is derived from the width and truncated toward zero, so a 1080 px wide screen
        // gives (int)(1080 * 0.557047) = 601.
        int screenHeight = (int)(screenWidth * 0.557047f);
        // Float.toString(0) yields "0.0", so all eight down and up coordinate macros are sent as
        // that string.
        String zeroPoint = Float.toString(0);

        String width = String.valueOf(screenWidth);
        String height = String.valueOf(screenHeight);

        macroReplaceBean.setRqWidth(width);
        macroReplaceBean.setRqHeight(height);
        macroReplaceBean.setWidth(width);
        macroReplaceBean.setHeight(height);


        macroReplaceBean.setDnX(zeroPoint);
        macroReplaceBean.setDnY(zeroPoint);
        macroReplaceBean.setUpX(zeroPoint);
        macroReplaceBean.setUpY(zeroPoint);

        macroReplaceBean.setDnAX(zeroPoint);
        macroReplaceBean.setDnAY(zeroPoint);
        macroReplaceBean.setUpAX(zeroPoint);
        macroReplaceBean.setUpAY(zeroPoint);

        macroReplaceBean.setReferPage("list");
        macroReplaceBean.setPosition(String.valueOf(position));
        return macroReplaceBean;
    }

    /**
     * Only items of data type 13 are cast to InfoStreamNewsBean, and their display value becomes
     * the view type. Every other item gets the footer type 14.
     */
    @Override
    public int getItemViewType(int position) {
        NewsCardItem cardItem = mData.get(position);
        int type = cardItem.getDataType();
        if(type == 13){
            InfoStreamNewsBean newsItem = (InfoStreamNewsBean)cardItem;
            // Flag 1 with display 2 is rewritten on the item itself to -10, the big-image ad
            // layout. Because the bean is changed, later calls find -10 already stored and return
            // it.
            if(newsItem.getFlag() == 1 && newsItem.getDisplay() == 2) {
                newsItem.setDisplay(-10);
            }
            return newsItem.getDisplay();
        }
        return 14;
    }


    /**
     * The index argument is only logged, because preRemoveItem looks the item up again. Nothing is
     * removed while mRecyclerView is null.
     */
    public void removeItem(NewsCardItem baseNews, int index) {
        if(mRecyclerView != null) {
            boolean computingLayout = mRecyclerView.isComputingLayout();
            DebugLogUtil.d(TAG, String.format(Locale.US,"RemoveItem RecyclerView isComputingLayout[%s] removeItem[%d] Data.size=%d %s",
                    computingLayout, index, mData.size(), baseNews));
            preRemoveItem(baseNews);
        }
    }

    /**
     * Removes the item and notifies its position. If the RecyclerView is in a layout pass, when
     * RecyclerView rejects adapter notifications, it retries itself every 200 ms until the pass
     * has ended.
     */
    private void preRemoveItem(final NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:"+baseNews);
        if (null != baseNews) {
            // The index is looked up again on each attempt, so a retry uses the item's current
            // position. A null item or one no longer in the list ends the attempt without any
            // change.
            int index = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "removeItem index:"+index);
            if (index != -1) {
                if(mRecyclerView.isComputingLayout()) {
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            preRemoveItem(baseNews);
                        }
                    }, 200);
                }else {
                    // The list changes before notifyItemRemoved so the notification matches the
                    // data. The callback receives the position the item had before removal.
                    mData.remove(baseNews);
                    notifyItemRemoved(index);
                    if(mOnViewAdapterCallback != null) {
                        mOnViewAdapterCallback.onRemoved(baseNews, index);
                    }
                }
            }
        }
    }

    /**
     * Attach and detach events are passed on to the holder's own handlers.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    /**
     * After the holder's own recycle handling, every mAttachedHolders entry pointing at it is
     * removed, so the video lookups no longer find it.
     */
    @Override
    public void onViewRecycled(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
        unBindDataToVH(holder);
    }

    private void bindDataToVH(NewsCardItem newsCardItem, CardsItemBaseViewHolder holder) {
        mAttachedHolders.put(newsCardItem, holder);
    }

    /**
     * Scans values rather than keys because only the holder is known here. Matching entries are
     * deleted through the iterator, since removing them from the map during iteration would throw
     * ConcurrentModificationException.
     */
    private void unBindDataToVH(CardsItemBaseViewHolder viewHolder) {
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = mAttachedHolders.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next = iterator.next();
            if(viewHolder == next.getValue()) {
                iterator.remove();
            }
        }
    }

    /**
     * A touch cancels a clickable tip that is still queued.
     */
    @Override
    protected void handleRvTouchDown() {
        super.handleRvTouchDown();
        if(mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mRunnableClickableTips);
        }
    }

    /**
     * Any scroll movement cancels both a queued auto-play and a queued clickable tip. Only
     * notifyVisibleItemPositionChanged queues them again.
     */
    public void notifyScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
        recyclerView.removeCallbacks(mRunnableClickableTips);
    }

    /**
     * Runs two checks over the visible range. The auto-play check needs the channel's
     * isAutoPlayVideo to be true, and the clickable-tips check needs it to be false; each also
     * needs further global and channel switches.
     */
    public void notifyVisibleItemPositionChanged(RecyclerView recyclerView
            , int firstVisibleItemPosition, int lastVisibleItemPosition, int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {

        DebugLogUtil.d(TAG, "第一个显示:%d, 第一个完全显示:%d, 最后一个完全显示:%d, 最后一个显示:%d, mAttachedHolders.size:%d"
                , firstVisibleItemPosition, firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition, lastVisibleItemPosition, mAttachedHolders.size());

        // Auto-play needs the global switch, the config flag, a channel that may play in the list
        // (direct-play or forced by the stream) and the channel's own auto-play setting.
        boolean globalAutoPlay = PrireRaStream.isGlobalAutoPlay()
                && InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable()
                && (mMultiChannel.isDirPlayChannel() || PrireRaStream.getInstance().isListPageForcePlayVideo())
                && mMultiChannel.isAutoPlayVideo();

        // firstFind marks that the first fully visible video was already looked up, so the tips
        // check can reuse the result.
        boolean firstFind = false;
        IVideoViewHolder firstCompletelyVisibleVideoVh = null;

        if(globalAutoPlay) {
            boolean netConnected = NetworkChangeManager.getInstance().isNetworkAvailable(mContext);
            firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
            firstFind = true;
            // The holder whose video view has focus is treated as the current player.
            IVideoViewHolder playingVideoVh = findHasSmartVideoViewFocusVideoViewHolder();
            // Example with visible rows 3 to 8: a focused video at row 10 is released and loses
            // its bottom ad. One at row 5 is released only when another video, say at row 6, is
            // the first fully visible one, and keeps playing when there is none. If it is the
            // first fully visible video itself, nothing changes.
            if(playingVideoVh != null && firstCompletelyVisibleVideoVh != playingVideoVh) {
                boolean lessThanFirst = playingVideoVh.getPosition() < firstVisibleItemPosition;
                boolean greaterThanLast = playingVideoVh.getPosition() > lastVisibleItemPosition;
                if(lessThanFirst || greaterThanLast) {
                    playingVideoVh.releaseVideoIfPlaying();
                    playingVideoVh.removeBottomAd(false, false);
                }else if(firstCompletelyVisibleVideoVh != null){
                        playingVideoVh.releaseVideoIfPlaying();
                }
            }

            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged 首个视频"
                    + " firstCompletelyVisibleVideoVh:"+firstCompletelyVisibleVideoVh);
            if(firstCompletelyVisibleVideoVh != null) {
                // Without a network nothing is queued, and the return also skips the tips check.
                // The toast appears once per channel id for as long as the static map lives.
                if(!netConnected) {
                    if(!AUTO_PLAY_NET_DISCONNECTED_TIPS.containsKey(mMultiChannel.getId())) {
                        SmartVideoView.showToast(mContext, "网络未连接\n请检查网络设置");
                        AUTO_PLAY_NET_DISCONNECTED_TIPS.put(mMultiChannel.getId(), true);
                    }
                    return;
                }
                // The single shared runnable is removed before it is re-armed with the new holder,
                // so only the latest target is queued. It plays 500 ms later unless a scroll
                // cancels it first.
                recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
                recyclerView.postDelayed(mPendingAutoPlayRunnable.setArg(firstCompletelyVisibleVideoVh), 500);
            }
        }

        // The conditions are evaluated left to right, so checkAliveDaysCase runs only after all
        // the plain flags have passed.
        if(PrireRaStream.getSupportClickableTips()
                && !PrireRaStream.isAppMarketAuditMode() // 商店审核模式
                && (mMultiChannel.isDirPlayChannel() || PrireRaStream.getInstance().isListPageForcePlayVideo()) // 允许在列表页播放视频的频道
                && !mMultiChannel.isAutoPlayVideo() // 非自动播放
                && ClickableTipsUtils.getInstance().checkAliveDaysCase())
        {
            firstCompletelyVisibleVideoVh = firstFind ? firstCompletelyVisibleVideoVh : findFirstCompletelyVisibleVideoViewHolder(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
            // Unlike the auto-play check, which uses view focus, the tips check treats a video as
            // playing through isVideoPlaying.
            IVideoViewHolder playingVideoVh = findPlayingVideoViewHolder();
            IVideoViewHolder lastVideoVh = findClickableTipsShowingViewHolder();

            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] 首个完全显示视频:"+firstCompletelyVisibleVideoVh
                    + ", 正在显示点击引导:"+lastVideoVh + ", 正在播放...:"+playingVideoVh );

            if(lastVideoVh != null) {
                // A showing tip is hidden once its row is above the first fully visible row or
                // below the last visible row. With fully visible rows 4 to 7 and visible rows 3 to
                // 8, a tip at row 3 is hidden but one at row 8 stays.
                boolean lessThanFirst = lastVideoVh.getPosition() < firstCompletelyVisibleItemPosition;
                boolean greaterThanLast = lastVideoVh.getPosition() > lastVisibleItemPosition;
                DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] lessThanFirst:"+lessThanFirst+", greaterThanLast:"+greaterThanLast);
                if(lessThanFirst || greaterThanLast) {
                    lastVideoVh.hideClickableTips();
                }
            }

            // A new tip is queued only while no video is playing; postRunnableClickableTips
            // replaces any tip already queued.
            if(playingVideoVh == null && firstCompletelyVisibleVideoVh != null) {
                postRunnableClickableTips(recyclerView, firstCompletelyVisibleVideoVh);
            }
        }
    }

    /**
     * Returns an attached video holder whose video view has focus. HashMap order is unspecified,
     * so when several holders match, any of them may be returned.
     */
    @Nullable
    private IVideoViewHolder findHasSmartVideoViewFocusVideoViewHolder() {
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = mAttachedHolders.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next = iterator.next();
            CardsItemBaseViewHolder viewHolder = next.getValue();
            if(viewHolder instanceof IVideoViewHolder) {
                IVideoViewHolder videoViewHolder = (IVideoViewHolder) viewHolder;
                if(videoViewHolder.hasSmartVideoViewFocus()) {
                    return videoViewHolder;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as above, matching a holder whose video is playing.
     */
    @Nullable
    private IVideoViewHolder findPlayingVideoViewHolder() {
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = mAttachedHolders.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next = iterator.next();
            CardsItemBaseViewHolder viewHolder = next.getValue();
            if(viewHolder instanceof IVideoViewHolder) {
                IVideoViewHolder videoViewHolder = (IVideoViewHolder) viewHolder;
                if(videoViewHolder.isVideoPlaying()) {
                    return videoViewHolder;
                }
            }
        }
        return null;
    }

    /**
     * Walks the fully visible positions in order and stops at the first attached, non-hidden video
     * holder. If that holder cannot play directly, the result is null rather than a later video.
     * Positions without an item are skipped.
     */
    @Nullable
    private IVideoViewHolder findFirstCompletelyVisibleVideoViewHolder(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
        for(int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
            NewsCardItem newsCardItem = CommonUtils.getListIndex(mData, i);
            if(newsCardItem != null) {
                CardsItemBaseViewHolder viewHolder = mAttachedHolders.get(newsCardItem);
                if(viewHolder != null && !viewHolder.isHidden() && viewHolder instanceof IVideoViewHolder) {
                    IVideoViewHolder videoViewHolder = (IVideoViewHolder) viewHolder;
                    if(!videoViewHolder.canPlayDirectly()) {
                        return null;
                    }
                    return videoViewHolder;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as above, matching a holder that is showing its clickable tip.
     */
    @Nullable
    private IVideoViewHolder findClickableTipsShowingViewHolder() {
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = mAttachedHolders.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next = iterator.next();
            CardsItemBaseViewHolder viewHolder = next.getValue();
            if(viewHolder instanceof IVideoViewHolder) {
                IVideoViewHolder videoViewHolder = (IVideoViewHolder) viewHolder;
                if(videoViewHolder.isClickableTipsShowing()) {
                    return videoViewHolder;
                }
            }
        }
        return null;
    }

    /**
     * A single shared runnable; when it fires, it calls playIfNeed on the holder last passed to
     * setArg.
     */
    private FnRunnable<IVideoViewHolder> mPendingAutoPlayRunnable = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mPendingAutoPlayRunnable ==playIfNeed== viewHolder:"+viewHolder);
            viewHolder.playIfNeed();
        }
    };

    /**
     * A single shared runnable that shows the clickable tip on the holder last passed to setArg.
     */
    private FnRunnable<IVideoViewHolder> mRunnableClickableTips = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mRunnableClickableTips ==showClickableTips== viewHolder:"+viewHolder);
            viewHolder.showClickableTips();
        }
    };

    /**
     * Cancels any queued tip before posting, so at most one is pending. The tip shows 3000 ms
     * later unless a scroll or touch cancels it.
     */
    private void postRunnableClickableTips(RecyclerView rv, IVideoViewHolder viewHolder) {
        rv.removeCallbacks(mRunnableClickableTips);
        rv.postDelayed(mRunnableClickableTips.setArg(viewHolder), 3000);
    }
}
