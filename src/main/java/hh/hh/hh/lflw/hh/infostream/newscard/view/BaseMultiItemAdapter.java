/*
 * Adapter for a RecyclerView news feed that lays rows out as header views first, then the
 * NewsCardItem list, then an optional load-more footer. Header views live in a SparseArray keyed
 * by generated view types, content rows take their type from each item's getItemViewType(), and
 * the footer uses type 14. getItemViewType, getItemCount and onBindViewHolder all derive positions
 * the same way: the header count plus an index into mData. setData, addData, removeItem and
 * clearAllData change the data and notify the RecyclerView with positions offset by the header
 * count. One OnRvItemEventListener is shared by every bound content holder, and the footer view is
 * exposed as a FooterUIHandler for loading-state changes.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.newscard.vh.BaseViewHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.vh.LoadMoreHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型itemAdapter，需要覆盖
 */
public abstract class BaseMultiItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static String TAG = "BaseMultiItemAdapter";
    /**
     * Base for header view types: the nth added header gets 100000 + n, so the third header is
     * 100002, which keeps header types well apart from the footer type 14.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    /**
     * Backing list for the content rows; the adapter position of an item is getHeadersCount() plus
     * its index here, and getData hands out this same list object.
     */
    protected List<NewsCardItem> mData = new ArrayList<>();

    protected final PrireRaPage mPage;

    protected final RecyclerView mRv;
    protected Context mContext;

    protected final MultiChannel mMultiChannel;

    // 展示更多
    private boolean mSupportLoadMore = false;

    protected OnRvItemEventListener mOnRvItemEventListener;

    protected LayoutInflater layoutInflater;

    public BaseMultiItemAdapter(Context context, RecyclerView rv, @NonNull PrireRaPage prireRaPage, MultiChannel multiChannel) {
        mContext = context;
        mPage = prireRaPage;
        mRv = rv;
        mMultiChannel = multiChannel;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Read only by getItemCount, which adds one footer row after a non-empty data list when this
     * is true; this setter sends no change notification.
     */
    public void setSupportLoadMore(boolean supportLoadMore) {
        mSupportLoadMore = supportLoadMore;
    }

    /**
     * Assigned each time onCreateViewHolder builds a footer holder, so it refers to the most
     * recently created LoadMoreView, and it is null before the first one.
     */
    private LoadMoreView mFooterView;


    /**
     * 底部加载中UI变化，"加载中"、"加载失败"、"加载中止"
     */
    public interface FooterUIHandler {
        void loadingMoreStart();

        /**
         * 加载更多结束
         *
         * @param msg 显示文案
         */
        void loadingMoreEnd(String msg);

    }

    /**
     * 设置新闻数据
     *
     * @param contentList 新闻数据
     */
    public void setData(@Nullable List<? extends NewsCardItem> contentList) {
        DebugLogUtil.d(TAG, "setData  :" + CommonUtils.getListSize(contentList));
        // A null or empty list returns early without clearing, so the previous items stay shown;
        // clearAllData is what empties the list.
        if (CommonUtils.isEmpty(contentList)) {
            return;
        }
        // The items are copied into the adapter's own list rather than keeping contentList, and a
        // full refresh is signalled because any row may have changed.
        mData.clear();
        mData.addAll(contentList);
        notifyDataSetChanged();
    }

    /**
     * 追加新闻数据
     *
     * @param newData 新数据
     * @return 追加后的全部数据
     */
    public List<NewsCardItem> addData(@Nullable List<? extends NewsCardItem> newData) {
        DebugLogUtil.d(TAG, "addData  :" + CommonUtils.getListSize(newData));
        if (CommonUtils.isEmpty(newData)) {
            // 1.更多数据为空
            // 2.新闻结束
            return mData;
        }

        mData.addAll(newData);
        // Insertion starts just past the old last item: with 2 headers, 10 old items and 5 new
        // ones, mData.size() is 15, so the start is 2 + 15 - 5 = 12 and positions 12 to 16 are
        // inserted.
        notifyItemRangeInserted(getHeadersCount() + mData.size() - newData.size(), newData.size());
        return mData;
    }

    @NonNull
    public List<NewsCardItem> getData() {
        return mData;
    }

    /**
     * Adds exposure, favorite and mis-like callbacks to the click listener; the single registered
     * instance is given to every content holder in onBindViewHolder.
     */
    public interface OnRvItemEventListener extends OnRvItemClickListener {

        /**
         * 条目曝光
         *
         * @param view          区分视图
         * @param baseNews      条目数据对象
         * @param position      条目位置
         * @param itemViewType  条目对应的类型
         */
        void onItemExposure(View view, NewsCardItem baseNews, int position, int itemViewType);

        void onClickFavorite(View view, NewsCardItem baseNews, boolean isFavorite, final Runnable mRemoveFavoriteRun);

        /**
         * 不感兴趣，执行后会自动删除item
         *
         * @param view          区分视图
         * @param baseNews      条目数据对象
         * @param position      条目位置
         * @param itemViewType  条目对应的类型
         */
        void onItemMisLike(View view, NewsCardItem baseNews, int position, int itemViewType);

    }

    /**
     * No-op implementation of all four callbacks, so a caller can subclass it and override only
     * the events it cares about.
     */
    public static class OnRvItemEventListenerAdapter implements OnRvItemEventListener {

        @Override
        public void onItemExposure(View view, NewsCardItem baseNews, int position, int itemViewType) {}

        @Override
        public void onClickFavorite(View view, NewsCardItem baseNews, boolean isFavorite, Runnable removeFavoriteRunnable) {}

        @Override
        public void onItemMisLike(View view, NewsCardItem baseNews, int position, int itemViewType) {}

        @Override
        public void onItemClick(boolean clickHasHandled, View view, NewsCardItem baseNews, int position, int itemViewType) {}
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        BaseViewHolder viewHolder = null;
        View view = null;
        // 头部视图
        view = mHeaderViews.get(viewType);
        if (view != null) {
            viewHolder = new BaseViewHolder(view, viewType, mPage, mMultiChannel);
            return viewHolder;
        }

        switch (viewType) {
            // 14 is the type getItemViewType returns past the last data row; a new LoadMoreView is
            // built at full width and wrap-content height and kept in mFooterView for
            // getFooterUIHandler.
            case 14:
                mFooterView = new LoadMoreView(mContext);
                RecyclerView.LayoutParams relayoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
                mFooterView.setLayoutParams(relayoutParams);
                viewHolder = new LoadMoreHolder(mFooterView, viewType, mPage, mMultiChannel);
                break;
            // View types not handled above leave viewHolder null in this base method.
            default:
                break;
        }

        return viewHolder;
    }

    /**
     * With 2 headers and 5 items, positions 0 and 1 give the header keys 100000 and 100001,
     * positions 2 to 6 give each item's own type, and position 7, which exists only when
     * getItemCount adds the footer, gives 14.
     */
    public int getItemViewType(int position) {
        int headerViewSize = getHeadersCount();
        int dataSize = mData.size();
        int size = headerViewSize + dataSize;
        if (position < headerViewSize) {
            // 头部视图
            return mHeaderViews.keyAt(position);
        }
        if (position < size) {
            NewsCardItem baseNews = mData.get(position - headerViewSize);
            return baseNews.getItemViewType();
        }
        // 底部加载更多
        return 14;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int position) {
        int headerViewSize = getHeadersCount();
        int dataSize = mData.size();
        int size = headerViewSize + dataSize;

        // Header holders get no binding; their views arrive complete through addHeaderView.
        if (position < headerViewSize) {//headerView
            return;
        }

        // The footer position falls past this block and is not bound here.
        if (position < size) {//内容

            int dataPos = position - headerViewSize;

            NewsCardItem baseNews = mData.get(dataPos);
            // The shared listener is set before binding so it is in place when the holder binds;
            // dataPos, the index into mData rather than the adapter position, is what the holder
            // receives.
            viewHolder.setOnRvItemEventListener(mOnRvItemEventListener);
            viewHolder.onBindViewHolder(baseNews, dataPos);
            return;
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    @Override
    public int getItemCount() {

        // The footer row is counted only when there is data: with 1 header and 0 items the count
        // is 1, with 1 header and 3 items it is 1 + 3 + 1 = 5.
        if (mSupportLoadMore) {
            int dataSize = mData.size();
            if (dataSize > 0) {
                dataSize = dataSize + 1;
            }

            return dataSize + getHeadersCount();
        } else {
            return mData.size() + getHeadersCount();
        }
    }

    public void setOnRvItemEventListener(OnRvItemEventListener onRecycleViewItemEventListener) {
        mOnRvItemEventListener = onRecycleViewItemEventListener;
    }

    public void addHeaderView(View headerView) {
        // The key is the current header count plus the base, so keys grow by one per call; no
        // change notification is sent here.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, headerView);
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    /**
     * SparseArray.keyAt walks keys in ascending order, which matches insertion order here because
     * each new key is one larger than the last.
     */
    private SparseArray<View> mHeaderViews = new SparseArray<>();

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public void notifyItemChanged(@Nullable NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "notifyItemChanged baseNews:" + baseNews);
        if (baseNews == null) {
            return;
        }
        // indexOf matches with equals(), so the first equal item is the one refreshed, at its
        // index plus the header count.
        int index = mData.indexOf(baseNews);
        DebugLogUtil.d(TAG, "notifyItemChanged index:" + index);
        if (index != -1) {
            notifyItemChanged(index + getHeadersCount());
        }
    }

    public void removeItem(@Nullable NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
        if (baseNews == null) {
            return;
        }
        int index = mData.indexOf(baseNews);
        DebugLogUtil.d(TAG, "removeItem index:" + index);
        if (index != -1) {
            // RecyclerView throws IllegalStateException on structural notifications while it
            // computes layout, so the removal is retried 200 ms later; the retry looks the index
            // up again and postpones again if layout is still running.
            if (mRv.isComputingLayout()) {
                mRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeItem(baseNews);
                    }
                }, 200);
                return;
            }
            // remove(Object) drops the first equal element, the same one indexOf found, so index
            // is the position of the removed row.
            mData.remove(baseNews);
            notifyItemRemoved(index + getHeadersCount());
        }
    }

    public void clearAllData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @NonNull
    public FooterUIHandler getFooterUIHandler() {
        // Returns the footer kept by onCreateViewHolder; it is null until a footer holder has been
        // created.
        return mFooterView;
    }
}
