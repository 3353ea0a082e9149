/*
 * Feeds a RecyclerView with rows in three bands: registered header views first, then the
 * NewsCardItem entries in mData, then one footer row of type 14 when load-more is on and data
 * exists. Each method converts between adapter positions and mData indexes by adding or
 * subtracting getHeadersCount(). This class builds holders only for headers and the footer; data
 * rows take their view type from each item and are bound through BaseViewHolder with the shared
 * event listener. Each method that changes mData also sends the matching notify call, so positions
 * stay in step with the data.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.newscard.vh.BaseViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.vh.LoadMoreHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Tag used for every DebugLogUtil message in this adapter.
     */
    private static String TAG = "BaseMultiItemAdapter";
    protected Context mContext;
    protected LayoutInflater layoutInflater;
    protected final RecyclerView mRv;
    /**
     * Adapter-owned item list; getData and addData hand out this same list, so any outside edit
     * must be followed by a notify call.
     */
    protected List<NewsCardItem> mData = new ArrayList<>();
    protected final PrireRaPage mPage;
    protected final MultiChannel mMultiChannel;
    protected OnRvItemEventListener mOnRvItemEventListener;
    /**
     * When true, getItemCount adds one footer row after the data, but only while mData is
     * non-empty.
     */
    private boolean mSupportLoadMore = false;
    /**
     * Set each time onCreateViewHolder builds a footer holder; it stays null until the first
     * footer row is created.
     */
    private LoadMoreView mFooterView;
    /**
     * Header view types start here: the first header gets 100000 and the second 100001. Items must
     * use smaller type values, or onCreateViewHolder will treat them as headers.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    /**
     * Maps a header view type to its View; keys ascend in the order the headers were added, so
     * keyAt(position) returns them in that order.
     */
    private SparseArray<View> mHeaderViews = new SparseArray<>();

    public BaseMultiItemAdapter(Context context, RecyclerView mRv, @NonNull PrireRaPage page, MultiChannel multiChannel) {
        this.mContext = context;
        this.mPage = page;
        this.mRv = mRv;
        this.mMultiChannel = multiChannel;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setSupportLoadMore(boolean mSupportLoadMore) {
        this.mSupportLoadMore = mSupportLoadMore;
    }

    /**
     * Replaces all data and redraws everything. A null or empty list is ignored and the old data
     * stays, so clearing the list needs clearAllData.
     */
    public void setData(@Nullable List<? extends NewsCardItem> contentList) {
        DebugLogUtil.d(TAG, "setData  :" + CommonUtils.getListSize(contentList));
        if (CommonUtils.isEmpty(contentList)) {
            return ;
        }
        mData.clear();
        mData.addAll(contentList);
        notifyDataSetChanged();
    }

    /**
     * Appends newData, reports only the new range and returns the live mData; null or empty input
     * changes nothing.
     */
    public List<NewsCardItem> addData(@Nullable List<? extends NewsCardItem> newData) {
        DebugLogUtil.d(TAG, "addData  :" + CommonUtils.getListSize(newData));
        if (CommonUtils.isEmpty(newData)) {
            return mData;
        }

        mData.addAll(newData);
        // Example: with 2 headers, 10 old and 5 new items, the inserted range starts at position 12
        // and spans 5 rows.
        notifyItemRangeInserted(getHeadersCount() + mData.size() - newData.size(),
                newData.size());

        return mData;
    }

    @NonNull
    public List<NewsCardItem> getData() {
        return mData;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        BaseViewHolder viewHolder = null;

        View view = mHeaderViews.get(viewType);
        if (view != null) {
            viewHolder = new BaseViewHolder(view, viewType, mPage, mMultiChannel);
            return viewHolder;
        }

        switch (viewType) {
            case 14:
                mFooterView = new LoadMoreView(mContext);
                // The footer spans the full width and wraps its height.
                mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new LoadMoreHolder(mFooterView, viewType, mPage, mMultiChannel);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int headersCount = getHeadersCount();
        int size = mData.size() + headersCount;
        if (position < headersCount) {
            return mHeaderViews.keyAt(position);
        } else if (position < size) {
            NewsCardItem baseNews = mData.get(position - headersCount);
            return baseNews.getItemViewType();
        } else {
            return 14;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int position) {
        int headersCount = getHeadersCount();
        int size = mData.size() + headersCount;
        if (position < headersCount) {
            //是头view 不需要绑定

        } else if (position < size) {
            int pos = position - headersCount;
            NewsCardItem baseNews = mData.get(pos);
            viewHolder.setOnRvItemEventListener(mOnRvItemEventListener);
            viewHolder.onBindViewHolder(baseNews, pos);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Lets the holder release its own state when RecyclerView recycles it.
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    @Override
    public int getItemCount() {
        if (mSupportLoadMore) {
            int size = mData.size();
            int itemCount = size > 0 ? size + 1 : 0;
            //默认增加底部状态显示 item
            return itemCount + getHeadersCount();
        } else {
            return mData.size() + getHeadersCount();
        }
    }

    /**
     * The listener is stored and handed to each holder on its next bind; rows already bound keep
     * the old one until then.
     */
    public void setOnRvItemEventListener(OnRvItemEventListener onRvItemEventListener) {
        this.mOnRvItemEventListener = onRvItemEventListener;
    }

    /**
     * Gives every listener method an empty body, so callers can override just the events they
     * need.
     */
    public static class OnRvItemEventListenerAdapter implements OnRvItemEventListener {

        @Override
        public void onItemExposure(View view, NewsCardItem baseNews, int position, int viewType) {
        }

        @Override
        public void onClickFavorite(View view, NewsCardItem baseNews, boolean isMarked, Runnable callback) {

        }

        @Override
        public void onItemMisLike(View v, NewsCardItem baseNews, int position, int viewType) {

        }

        @Override
        public void onItemClick(boolean isHandled, View view, NewsCardItem baseNews, int position, int viewType) {

        }
    }

    /**
     * Events raised by holders for exposure, favorite, dislike and, through OnRvItemClickListener,
     * item clicks.
     */
    public interface OnRvItemEventListener extends OnRvItemClickListener {

        void onItemExposure(View view, NewsCardItem baseNews, int position, int viewType);

        void onClickFavorite(View view, NewsCardItem baseNews, boolean isMarked, Runnable callback);

        void onItemMisLike(View v, NewsCardItem baseNews, int position, int viewType);

    }

    public interface FooterUIHandler {
        void loadingMoreStart();

        void loadingMoreEnd(String state);
    }

    /**
     * Adds a header after those already present, keyed BASE_ITEM_TYPE_HEADER plus the current
     * count. It does not notify the adapter, so headers added after the list is shown need a
     * refresh call.
     */
    public void addHeaderView(View view) {
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    /**
     * Redraws the row for baseNews, found by equals through indexOf and shifted past the headers;
     * a null or absent item does nothing.
     */
    public void notifyItemChanged(@Nullable NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "notifyItemChanged baseNews:" + baseNews);
        if (baseNews != null) {
            int position = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "notifyItemChanged index:" + position);
            if (position != -1) {
                notifyItemChanged(position + getHeadersCount());
            }
        }
    }

    /**
     * Removes baseNews and animates its row out. RecyclerView does not allow notify calls while it
     * is computing layout, so the removal is retried every 200 ms until layout is done. Each retry
     * repeats the lookup, so an item removed in the meantime is skipped.
     */
    public void removeItem(@Nullable final NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
        if (baseNews != null) {
            int index = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "removeItem index:" + index);
            if (index != -1) {
                if(mRv.isComputingLayout()){
                    mRv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeItem(baseNews);
                        }
                    }, 200);
                }else {
                    // remove(Object) drops the first equal element, which is the one at the index
                    // from indexOf.
                    mData.remove(baseNews);
                    notifyItemRemoved(index + getHeadersCount());
                }
            }
        }
    }

    /**
     * Empties the list and redraws; with load-more on the footer also disappears, because
     * getItemCount shows it only when there is data.
     */
    public void clearAllData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @NonNull
    public FooterUIHandler getFooterUIHandler() {
        return mFooterView;
    }
}
