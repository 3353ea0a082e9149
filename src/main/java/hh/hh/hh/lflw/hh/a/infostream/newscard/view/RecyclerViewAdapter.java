/*
 * Feeds a RecyclerView of news cards: it turns each item's data type and display value into a view
 * type, inflates the matching card layout and holder, and on each bind reports exposure statistics
 * and monitor exposure. A map from bound items to their holders is filled on bind and cleared on
 * recycle. The video helpers scan that map to find the card with video focus, the playing card, or
 * the card showing a click guide. When the host calls notifyVisibleItemPositionChanged, the
 * adapter either schedules auto-play of the first completely visible video after 500 ms or
 * schedules a click guide after 3 s. Scrolling cancels both pending posts, and touch-down cancels
 * the guide.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.system.videoplayer.SmartVideoView;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuHotWordViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuOneImageViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuThreeImagesViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuVideoViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.event.NetworkChangeManager;
import hh.hh.hh.lflw.hh.a.infostream.common.thread.WorkerPool;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.macroreplace.MacroReplaceBean;
import hh.hh.hh.lflw.hh.a.infostream.newscard.ClickableTipsUtils;
import hh.hh.hh.lflw.hh.a.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemAdPlaceHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemBaseViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemEntryPlaceHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemLeftTextRightImageHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemOnlyImageHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemPureTextViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemTitleBigImageADHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemTitleBigImageHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemTitleThreeImageHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemTitleTwoImageHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemTopicHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemVideoHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.FootViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.IVideoViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.MonitorReportManager;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.NewsCardViewCallback;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * mData, mContext, mRecyclerView, mFootViewHolder, the item click and touch listeners and
 * mOnViewAdapterCallback are used here but not declared, so they come from the base adapter.
 */
public class RecyclerViewAdapter extends RecyclerViewBaseAdapter {
    private static final String TAG = "RecyclerViewAdapter";
    private LayoutInflater mLayoutInflater;

    /**
     * 数据与ViewHolder的绑定关系
     */
    private HashMap<NewsCardItem, CardsItemBaseViewHolder> mAttachedHolders = new HashMap<>();
    /**
     * One manager is handed to every holder that onCreateViewHolder builds, so releasing it
     * affects image display in all cards of this adapter.
     */
    private BitmapDisplayManager mBitmapDisplayManager;
    private MultiChannel mMultiChannel;
    private WorkerPool mWorkerPool;
    private boolean mDarkMode;
    protected PrireRaPage mPrireRaPage;

    /**
     * Static, so it is shared by every adapter instance; only key presence matters (the value is
     * always true), and each channel id gets the no-network toast at most once while the class
     * stays loaded.
     */
    private static final HashMap<String, Boolean> AUTO_PLAY_NET_DISCONNECTED_TIPS = new HashMap<String, Boolean>();

    /**
     * Asked on each bind whether the card view is resumed and in the foreground; the answer is
     * passed along with the exposure statistics.
     */
    private final NewsCardViewCallback mAbsCardView;

    @NonNull
    public NewsCardViewCallback getAbsCardView() {
        return mAbsCardView;
    }

    /**
     * The page must be non-null, since onCreateViewHolder reads its widget params for video, ad
     * and text-size choices; the channel bean is given to every holder and read on every bind.
     */
    public RecyclerViewAdapter(Context context, List data, MultiChannel clickbean, boolean isDarkMode,
                               PrireRaPage page, NewsCardViewCallback absCardView) {
        super(context, data, isDarkMode);
        this.mDarkMode = isDarkMode;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mMultiChannel = clickbean;
        this.mPrireRaPage = page;
        mAbsCardView = absCardView;
        // The image cache sits under the shared data cache path, in prireRa/imageCache.
        this.mBitmapDisplayManager = new BitmapDisplayManager(context, DataCache.getCachePath() + "/prireRa" +
                "/imageCache", 0.0625f, true);
        mWorkerPool = new WorkerPool(1);
    }

    @Override
    public
    @NonNull
    CardsItemBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so each case here must match a display value
        // that method can return; for example display 3 inflates the two-image layout and builds a
        // two-image holder.
        View view;
        CardsItemBaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_puretext, parent, false);
                viewHolder = new CardsItemPureTextViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            case 2:
                view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage, parent, false);
                viewHolder = new CardsItemTitleBigImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            case 3:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_twoimage, parent, false);
                viewHolder = new CardsItemTitleTwoImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            case 4:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_threeimage, parent, false);
                viewHolder = new CardsItemTitleThreeImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode,
                        mPrireRaPage);
                break;
            case 5: {
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_only_image, parent, false);
                viewHolder = new CardsItemOnlyImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            }
            case 6: {
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_lefttext_rightimage, parent, false);
                viewHolder = new CardsItemLeftTextRightImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            }
            case 9:
                // Video cards (type 9) and the second video type (1003) both pick between two
                // layouts by the page's item style: style 1 uses the alternate layout, any other
                // value uses the default one.
                if (mPrireRaPage.getPrireRaWidgetParams().getVItemStyle() == 1) {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_video1, parent, false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_video, parent, false);
                }
                viewHolder = new CardsItemVideoHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            case -10:
                view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage_ad, parent, false);
                viewHolder = new CardsItemTitleBigImageADHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            case 14:
                view = LayoutInflater.from(mContext).inflate(R.layout.smart_info_item_foot, parent, false);
                // The footer holder is also kept in the base adapter's field, so the most recently
                // created footer replaces any earlier one there.
                viewHolder = mFootViewHolder = new FootViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            case -23:
                view = mLayoutInflater.inflate(R.layout.smart_info_rv_item_topic, parent, false);
                viewHolder = new CardsItemTopicHolder(mContext, view, mBitmapDisplayManager, mDarkMode,
                        mPrireRaPage);
                break;
            case -22:
                view = mLayoutInflater.inflate(R.layout.smart_info_entry_place, parent, false);
                viewHolder = new CardsItemEntryPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            case -21: {
                // Ad placeholders use the no-padding layout when the widget params report no ad
                // padding support, and the padded layout otherwise.
                if (!mPrireRaPage.getPrireRaWidgetParams().supportAdPadding()) {
                    view = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace_nopadding, parent, false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace, parent, false);
                }
                viewHolder = new CardsItemAdPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            }
            case 1001:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_onepic, parent, false);
                viewHolder = new CpuOneImageViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            case 1002:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_threepics, parent, false);
                viewHolder = new CpuThreeImagesViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            case 1003:
                if (mPrireRaPage.getPrireRaWidgetParams().getVItemStyle() == 1) {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video1, parent, false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video, parent, false);
                }
                viewHolder = new CpuVideoViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            case 1004:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_hot_item, parent, false);
                viewHolder = new CpuHotWordViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mPrireRaPage);
                break;
            default:
                break;
        }
        // Every created holder gets the channel, a back-reference to this adapter and text sizes
        // from the page params before it is returned, so holders can rely on these during their
        // first bind.
        if (viewHolder != null) {
            viewHolder.setInfoStreamChannelBean(mMultiChannel);
            viewHolder.setAdapter(this);
            viewHolder.setViewTextSize(mPrireRaPage.getPrireRaWidgetParams());
        }
        return viewHolder;
    }

    /**
     * 释放图片
     */
    @Override
    public void releaseCardItemImage() {
        // Frees the shared bitmap manager that all holders of this adapter use; the null check
        // only guards the field, which the constructor always sets.
        if (mBitmapDisplayManager != null) {
            mBitmapDisplayManager.release();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final CardsItemBaseViewHolder viewHolder, int position) {
        // The item is recorded against this holder before any other setup, so the video lookups
        // can find the holder by item as soon as binding starts.
        NewsCardItem newsCardItem = mData.get(position);
        DebugLogUtil.d(TAG, "onBindViewHolder position:" + position + ", viewHolder:" + viewHolder + ", newsCardItem:"
                + newsCardItem);
        // 记录数据与ViewHolder的绑定
        bindDataToVH(newsCardItem, viewHolder);

        // Position, listeners and data are set on every bind because a recycled holder arrives
        // still carrying its previous item's values.
        viewHolder.setPosition(position);
        viewHolder.setRvOnItemClickListener(mOnItemClickListener);
        viewHolder.setRvOnItemTouchListener(mOnItemTouchListener);
        viewHolder.setNewsBean(newsCardItem, position);
        if (newsCardItem instanceof InfoStreamNewsBean) {
            final InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
            // Ads are reported with content type 1 and all other news with 2.
            int iContentType = infoStreamNewsBean.isAd() ? 1 : 2;
            if(!infoStreamNewsBean.isInvalid()){
                // The statistics call runs on every bind of a valid item, so scrolling an item out
                // of view and back reports it again; it is flagged as started only when the card
                // view is both resumed and in the foreground.
                boolean isStartShoot = mAbsCardView.isResume() && mAbsCardView.isForeground();
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(
                        mContext,
                        mMultiChannel,
                        "1.34.18",
                        mMultiChannel.getPositionId(),
                        mMultiChannel.getId(),
                        infoStreamNewsBean.getAccessCp(),
                        infoStreamNewsBean.getCpKey(),
                        infoStreamNewsBean.getCpSrc(),
                        iContentType,
                        "",
                        String.valueOf(infoStreamNewsBean.getDisplay()),
                        isStartShoot,
                        infoStreamNewsBean.getUseScene());
            }else{
                DebugLogUtil.d("InfoStreamStatisticsPolicy", "data invalid: " + infoStreamNewsBean);
            }

            // Monitor exposure is sent only for items not yet marked as reported that carry a
            // non-empty exposure monitor list; the macro values come from getMacroReplaceBean for
            // this position.
            if (!infoStreamNewsBean.hasReportExposure()) {
                if (!CommonUtils.isEmpty(infoStreamNewsBean.getExposureMonitorList())) {
                    MonitorReportManager.getInstance().reportExposure(infoStreamNewsBean, getMacroReplaceBean(position));
                }
            }
        }
    }

    /**
     * Builds the values that macro replacement uses for an exposure report: screen width, a
     * derived height, zero for every touch coordinate, the page name and the item position, all as
     * strings.
     */
    private MacroReplaceBean getMacroReplaceBean(int pos) {
        MacroReplaceBean bean = new MacroReplaceBean();
        int width = DeviceUtils.getScreenWidth(mContext);
        // The height is the width scaled and truncated; for a 1080-pixel screen, 1080 × 0.557047 =
        // 601.6, which the cast cuts to 601.
        int height = (int) (width * 0.557047F);
        float anxf = 0f;
        // Float.toString(0f) yields "0.0", and that one string fills all eight down/up coordinate
        // fields.
        String anx = Float.toString(anxf);
        String w = String.valueOf(width);
        String h = String.valueOf(height);
        bean.setRqWidth(w);
        bean.setRqHeight(h);
        bean.setWidth(w);
        bean.setHeight(h);
        bean.setDnX(anx);
        bean.setDnY(anx);
        bean.setUpX(anx);
        bean.setUpY(anx);
        bean.setDnAX(anx);
        bean.setDnAY(anx);
        bean.setUpAX(anx);
        bean.setUpAY(anx);

        bean.setReferPage("list");
        int position = pos;
        // The adapter position is written as a decimal string, so position 7 becomes "7".
        bean.setPosition(String.valueOf(position));
        return bean;
    }

    @Override
    public int getItemViewType(int position) {
        // Only items whose data type is 13 are cast to InfoStreamNewsBean and take their display
        // value as the view type; every other item gets 14, the footer type.
        NewsCardItem bean = mData.get(position);
        int dataType = bean.getDataType();
        int viewType = 14;
        if (dataType == 13) {
            InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) bean;
            if (infoStreamNewsBean.getFlag() == 1 &&
                    infoStreamNewsBean.getDisplay() == 2) {
                // This rewrites the bean itself: an item with flag 1 and display 2 is stored as
                // display -10, so it becomes the big-image ad type, and later binds and exposure
                // statistics see -10 too.
                infoStreamNewsBean.setDisplay(-10);
            }
            viewType = infoStreamNewsBean.getDisplay();
        }
        return viewType;
    }

    /**
     * Does nothing while the adapter has no RecyclerView; otherwise it logs, then removes by item
     * through preRemoveItem, so the position argument is used only in the log.
     */
    public void removeItem(NewsCardItem data, int position) {
        if (mRecyclerView != null) {
            boolean computingLayout = mRecyclerView.isComputingLayout();
            DebugLogUtil.d(TAG, String.format(Locale.US, "RemoveItem RecyclerView isComputingLayout[%s] removeItem[%d] Data" +
                    ".size=%d %s", computingLayout, position, mData.size(), data));
            preRemoveItem(data);
        }
    }

    private void preRemoveItem(final NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
        if (baseNews == null)
            return;
        // indexOf matches by equals and returns the first match, and only that item is removed; an
        // item that is no longer in the list yields -1 and nothing happens.
        int index = mData.indexOf(baseNews);
        DebugLogUtil.d(TAG, "removeItem index:" + index);
        if (index != -1) {
            // RecyclerView does not allow adapter change notifications while it computes layout,
            // so the removal is retried 200 ms later, and the index is looked up again at that
            // time.
            if (mRecyclerView.isComputingLayout()) {
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        preRemoveItem(baseNews);
                    }
                }, 200);
            } else {
                // The data is changed before notifyItemRemoved so the RecyclerView sees a list
                // that matches the notification; the callback then gets the item and the index it
                // had.
                mData.remove(baseNews);
                notifyItemRemoved(index);
                if (mOnViewAdapterCallback != null) {
                    mOnViewAdapterCallback.onRemoved(baseNews, index);
                }
            }
        }
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull CardsItemBaseViewHolder holder) {
        // The base handling runs first, then the holder's own detach hook.
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }


    @Override
    public void onViewAttachedToWindow(@NonNull CardsItemBaseViewHolder holder) {
        // The base handling runs first, then the holder's own attach hook.
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewRecycled(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
        // The holder is dropped from the item map after its own recycle hook, so the video lookups
        // stop seeing a holder that no longer shows its item.
        unBindDataToVH(holder);
    }

    /***************************数据与ViewHolder绑定区**************************************************************************************/
    private void bindDataToVH(NewsCardItem newsCardItem, CardsItemBaseViewHolder holder) {
        // An item bound again replaces its previous holder, because the map holds one holder per
        // item and keys by the item's equals and hashCode.
        mAttachedHolders.put(newsCardItem, holder);
    }

    private void unBindDataToVH(CardsItemBaseViewHolder holder) {
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = mAttachedHolders.entrySet().iterator();

        // Every entry is scanned rather than a single lookup because a holder may still be listed
        // under more than one item, and each of those entries that points to this exact holder
        // instance is removed.
        while (iterator.hasNext()) {

            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next = iterator.next();

            if (holder == next.getValue()) {
                iterator.remove();
            }
        }
    }

    /**********************************处理视频播放器的自动播放和悬浮引导 逻辑分隔开**************************************************************************************/
    @Override
    protected void handleRvTouchDown() {
        // Touching the list cancels a pending click guide but leaves a pending auto-play post in
        // place.
        super.handleRvTouchDown();
        if (mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mRunnableClickableTips);
        }
    }


    public void notifyScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Any scroll cancels both pending posts, so auto-play and click guides start only from a
        // later visible-range notification that is not itself followed by a scroll before its
        // delay ends.
        recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
        recyclerView.removeCallbacks(mRunnableClickableTips);

    }

    public void notifyVisibleItemPositionChanged(RecyclerView recyclerView, int firstVisibleItemPosition,
                                                 int lastVisibleItemPosition, int firstCompletelyVisibleItemPosition,
                                                 int lastCompletelyVisibleItemPosition) {
        DebugLogUtil.d(TAG, "第一个显示:%d, 第一个完全显示:%d, 最后一个完全显示:%d, 最后一个显示:%d, mAttachedHolders.size:%d"
                , firstVisibleItemPosition, firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition,
                lastVisibleItemPosition, mAttachedHolders.size());
        // The first completely visible video holder is looked up at most once per call; the flag
        // records whether the auto-play branch already did it.
        IVideoViewHolder firstCompletelyVisibleVideoVh = null;
        boolean hasFindFirstVideoVh = false;

        //自动播放  视频卡片代码逻辑
        if (PrireRaStream.isGlobalAutoPlay() && InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable() && (mMultiChannel.isDirPlayChannel() || PrireRaStream.getInstance()
                .isListPageForcePlayVideo())
                && mMultiChannel.isAutoPlayVideo()) {

            // This branch runs only when global auto-play, the configured auto-play switch, a
            // direct-play channel or forced list-page play, and the channel's auto-play flag all
            // hold; the click-guide branch below needs the channel's auto-play flag to be false.
            boolean isNetConnected = NetworkChangeManager.getInstance().isNetworkAvailable(mContext);

            firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(firstCompletelyVisibleItemPosition,
                    lastCompletelyVisibleItemPosition);
            // Marks the lookup as done even when it found nothing, so the click-guide branch does
            // not repeat it in the same call.
            hasFindFirstVideoVh = true;

            // 找到持有视频焦点的VH
            IVideoViewHolder playingVideoVh = findHasSmartVideoViewFocusVideoViewHolder();

            // A focused holder that is also the new candidate is left alone; any other focused
            // holder is handled by where it sits.
            if (playingVideoVh != null && firstCompletelyVisibleVideoVh != playingVideoVh) {
                boolean lessThanFirst = playingVideoVh.getPosition() < firstVisibleItemPosition;
                boolean greaterThanLast = playingVideoVh.getPosition() > lastVisibleItemPosition;
                // This uses the partly visible range; with visible positions 7 to 12, a focused
                // video at 5 is released and its bottom ad removed, while one at 8 is only
                // released, and only if a different candidate exists.
                if (lessThanFirst || greaterThanLast) {
                    // 已滑出可见范围，释放资源
                    playingVideoVh.releaseVideoIfPlaying();
                    playingVideoVh.removeBottomAd(false, false);
                } else if (firstCompletelyVisibleVideoVh != null) {
                    // 切换播放了，释放之前的播放
                    playingVideoVh.releaseVideoIfPlaying();
                }

            }
            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged 首个视频"
                    + " firstCompletelyVisibleVideoVh:" + firstCompletelyVisibleVideoVh);

            // 存在可自动播放的视频
            if (firstCompletelyVisibleVideoVh != null) {
                // 无网络提示
                if (!isNetConnected) {
                    // Without network the toast is shown once per channel id, and the method
                    // returns without scheduling playback.
                    boolean contains = AUTO_PLAY_NET_DISCONNECTED_TIPS.containsKey(mMultiChannel.getId());
                    if (!contains) {
                        SmartVideoView.showToast(mContext, "网络未连接\n请检查网络设置");
                        AUTO_PLAY_NET_DISCONNECTED_TIPS.put(mMultiChannel.getId(), true);
                    }
                    // Returning here skips nothing else, because the click-guide branch below
                    // needs the opposite auto-play flag.
                    return;
                }
                // The previous pending post is cancelled first, so only the newest candidate
                // starts, 500 ms later, unless a scroll cancels it first.
                recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
                recyclerView.postDelayed(mPendingAutoPlayRunnable.setArg(firstCompletelyVisibleVideoVh),
                        500);
            }
        }


        //悬浮点击引导  视频卡片代码逻辑
        if (PrireRaStream.getSupportClickableTips() && !PrireRaStream.isAppMarketAuditMode() && (mMultiChannel.isDirPlayChannel()
                || PrireRaStream.getInstance()
                .isListPageForcePlayVideo())
                && !mMultiChannel.isAutoPlayVideo()) {// 只有非自动播放视频的频道才需要

            if (ClickableTipsUtils.getInstance().checkAliveDaysCase()) { // 用于检测是否满活跃度天数限制

                if (!hasFindFirstVideoVh) { // 可能已经在前面提前找到了
                    firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(
                            firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
                }

                // 找到正在播放的VH
                IVideoViewHolder playingVideoVh = findPlayingVideoViewHolder();

                // 找到正在显示点击引导的VH
                IVideoViewHolder lastVideoVh = findClickableTipsShowingViewHolder();

                DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] 首个完全显示视频:"
                        + firstCompletelyVisibleVideoVh + ", 正在显示点击引导:" + lastVideoVh + ", 正在播放...:" + playingVideoVh);
                if (lastVideoVh != null) {
                    // A guide is hidden when its card lies before the first completely visible
                    // position or after the last visible one; with completely visible 4 to 6 and
                    // visible up to 7, a guide at 3 is hidden and one at 7 stays.
                    boolean lessThanFirst = lastVideoVh.getPosition() < firstCompletelyVisibleItemPosition;
                    boolean greaterThanLast = lastVideoVh.getPosition() > lastVisibleItemPosition;
                    DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] lessThanFirst:"
                            + lessThanFirst + ", greaterThanLast:" + greaterThanLast);
                    if (lessThanFirst || greaterThanLast) {
                        // 移除控制信息气泡
                        lastVideoVh.hideClickableTips();
                    }
                }

                // 没有正在播放的视频时，给首个完全显示的视频展示点击引导
                if (playingVideoVh == null && firstCompletelyVisibleVideoVh != null) {
                    // A guide is scheduled only when no video is playing and a candidate exists.
                    postRunnableClickableTips(recyclerView, firstCompletelyVisibleVideoVh);
                }
            }
        }
    }


    /** 找到持有视频焦点的VH */
    @Nullable
    private IVideoViewHolder findHasSmartVideoViewFocusVideoViewHolder() {
        // Walks the bound holders and returns the first video holder reporting video focus;
        // HashMap order is unspecified, so if several qualify, which one comes back is arbitrary.
        IVideoViewHolder videoViewHolder;

        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder viewHolder = entry.getValue();

            if (viewHolder instanceof IVideoViewHolder) {
                videoViewHolder = (IVideoViewHolder) viewHolder;
                if (videoViewHolder.hasSmartVideoViewFocus()) {
                    return videoViewHolder;
                }
            }
        }
        return null;
    }

    /** 找到正在播放的VH */
    @Nullable
    private IVideoViewHolder findPlayingVideoViewHolder() {
        // Same scan as the focus lookup, but it tests whether the video is playing; it returns
        // null when no bound video holder is playing.
        IVideoViewHolder videoViewHolder;

        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder viewHolder = entry.getValue();

            if (viewHolder instanceof IVideoViewHolder) {
                videoViewHolder = (IVideoViewHolder) viewHolder;
                if (videoViewHolder.isVideoPlaying()) {
                    return videoViewHolder;
                }
            }
        }
        return null;
    }

    /**
     * Scans positions in ascending order and stops at the first visible, non-hidden video holder:
     * that holder is returned if it can play directly, otherwise null.
     */
    @Nullable
    private IVideoViewHolder findFirstCompletelyVisibleVideoViewHolder(int firstCompletelyVisibleItemPosition,
                                                                       int lastCompletelyVisibleItemPosition) {
        NewsCardItem newsCardItem;
        CardsItemBaseViewHolder viewHolder;
        IVideoViewHolder videoViewHolder;
        int lastVisiblePosition = lastCompletelyVisibleItemPosition;

        // If the first position is greater than the last, the loop does not run and null is
        // returned.
        for (int i = firstCompletelyVisibleItemPosition; i <= lastVisiblePosition; i++) {

            newsCardItem = CommonUtils.getListIndex(mData, i);
            if (newsCardItem == null) {
                continue;
            }
            viewHolder = mAttachedHolders.get(newsCardItem);

            if (viewHolder != null && !viewHolder.isHidden() // 隐藏的ViewHolder不参与自动播放
                    && viewHolder instanceof IVideoViewHolder) {
                // 找到首个完全显示的item视频
                videoViewHolder = (IVideoViewHolder) viewHolder;
                // Later videos are never considered; with completely visible positions 3 to 6, a
                // text card at 3 and a non-playable video at 4 give null even if 5 holds a
                // playable video.
                if (videoViewHolder.canPlayDirectly()) {
                    return videoViewHolder;
                } else {
                    // 只看首个完全显示的视频
                    return null;
                }
            }
        }
        return null;
    }


    /** 找到正在显示点击引导的VH */
    @Nullable
    private IVideoViewHolder findClickableTipsShowingViewHolder() {
        // Same scan pattern, returning the first bound video holder whose click guide is showing;
        // with several, the one returned depends on HashMap order.
        IVideoViewHolder videoViewHolder;
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder viewHolder = entry.getValue();

            if (viewHolder instanceof IVideoViewHolder) {
                videoViewHolder = (IVideoViewHolder) viewHolder;
                if (videoViewHolder.isClickableTipsShowing()) {
                    return videoViewHolder;
                }
            }
        }
        return null;
    }


    /**
     * One runnable instance serves every auto-play post; the holder is supplied through setArg on
     * each post, and when the post runs the holder decides in playIfNeed whether to play.
     */
    private FnRunnable<IVideoViewHolder> mPendingAutoPlayRunnable = new FnRunnable<IVideoViewHolder>() {

        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mPendingAutoPlayRunnable ==playIfNeed== viewHolder:" + viewHolder);
            viewHolder.playIfNeed();
        }
    };

    /**
     * One runnable instance serves every click-guide post; when the post runs it asks the holder
     * that setArg supplied to show its guide.
     */
    private FnRunnable<IVideoViewHolder> mRunnableClickableTips = new FnRunnable<IVideoViewHolder>() {

        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mRunnableClickableTips ==showClickableTips== viewHolder:" + viewHolder);
            viewHolder.showClickableTips();
        }
    };

    private void postRunnableClickableTips(RecyclerView recyclerView, IVideoViewHolder viewHolder) {
        recyclerView.removeCallbacks(mRunnableClickableTips);
        // Any earlier pending guide is cancelled first, and the new one is shown after 3000 ms
        // unless a touch-down or scroll cancels it.
        recyclerView.postDelayed(mRunnableClickableTips.setArg(viewHolder), 3000L);
    }

}
