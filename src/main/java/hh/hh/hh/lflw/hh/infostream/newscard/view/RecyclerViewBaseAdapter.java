/*
 * Base adapter for a feed list of NewsCardItem cards. It keeps the context and the card list,
 * reports the list size as the item count, and stores click, touch and removal listeners for
 * subclasses, which supply view holder creation and binding. Once a PrireRaRecyclerView is
 * attached, its touch-down events reach handleRvTouchDown, and footer state changes go through
 * updateFootView to whatever footer holder a subclass has assigned.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemBaseViewHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.FootViewHolder;

import java.util.List;
import java.util.Map;

public abstract class RecyclerViewBaseAdapter extends RecyclerView.Adapter<CardsItemBaseViewHolder> {

    /**
     * Codes that tell card layouts apart; each value is distinct, so any of them can serve as a
     * RecyclerView view type.
     */
    public static final int ITEM_TYPE_TITLE_BIG_IMAGE_AD = -10;
    public static final int ITEM_TYPE_ONLY_TEXT = 1;        // 只有文字无图
    public static final int ITEM_TYPE_TITLE_BIG_IMAGE = 2;
    public static final int ITEM_TYPE_TITLE_DOUBLE_IMAGE = 3;
    public static final int ITEM_TYPE_TITLE_THREE_IMAGE = 4;    // 标题三图
    public static final int ITEM_TYPE_ONLY_IMAGE = 5;   // 纯图
    public static final int ITEM_TYPE_TEXT_IMAGE = 6;   // 图文混排
    public static final int ITEM_TYPE_VIDEO = 9;    // 视频
    public static final int ITEM_TYPE_AD_PLACE = -21;   // 广告占位
    public static final int ITEM_TYPE_ENTRY_PLACE = -22;    // 入口占位
    public static final int ITEM_TYPE_TOPIC = -23;  // 专题卡片
    public static final int ITEM_TYPE_CPU_ONE_IMAGE = 1001;     // 单图卡片
    public static final int ITEM_TYPE_CPU_THREE_IMAGE = 1002;   // 三图卡片
    public static final int ITEM_TYPE_CPU_VIDEO = 1003;     // 视频
    public static final int ITEM_TYPE_CPU_HOT_WORD = 1004;  // 热词

    public static final int ITEM_TYPE_FOOTER = 14;

    protected Context mContext;
    /**
     * Held by reference: the constructor stores the caller's list without copying it, so this
     * adapter, getData and the caller all share one list, and changes to it show only after a
     * notify call.
     */
    protected List<NewsCardItem>  mData;

    protected OnItemClickListener mOnItemClickListener;      // Item click listener
    protected OnItemTouchListener mOnItemTouchListener;      // Item touch listener
    protected RecyclerView mRecyclerView;
    protected OnViewAdapterCallback mOnViewAdapterCallback;

    protected FootViewHolder mFootViewHolder;

    /**
     * The list must be non-null before getItemCount runs, since the count is read straight from
     * it.
     */
    public RecyclerViewBaseAdapter(Context context, List data, boolean isScrollingFling){
    	mContext = context;
    	mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        this.mOnItemTouchListener = onItemTouchListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnViewAdapterCallback(OnViewAdapterCallback onViewAdapterCallback) {
        this.mOnViewAdapterCallback = onViewAdapterCallback;
    }

    @Override
    public int getItemCount() {
        // No footer row is added here: the count equals the card count, so 10 cards give 10 items.
        return mData.size();
    }

    /**
     * The view is stored even when null, but only a non-null view gets the touch listener, so
     * touch-down forwarding starts once a real list is attached.
     */
    public void setPrireRaRecyclerView(PrireRaRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addTouchListener(mRvTouchListener);
        }
    }

    /**
     * Built during field initialization, before the constructor body runs, so it exists before any
     * setPrireRaRecyclerView call; it only passes each touch-down to the overridable hook.
     */
    private PrireRaRecyclerView.OnTouchListener mRvTouchListener = new PrireRaRecyclerView.OnTouchListener() {
        @Override
        public void onTouchDown() {
            handleRvTouchDown();
        }
    };

    /**
     * Empty by default; subclasses override it to react when the user presses the list.
     */
    protected void handleRvTouchDown() {

    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /* 更新footer view */
    public void updateFootView(int state) {
        // Does nothing until a subclass sets mFootViewHolder, so states sent before then are
        // dropped, not queued.
        if (mFootViewHolder != null) {
            mFootViewHolder.updateState(state);
        }
    }

    public interface OnViewAdapterCallback {
        void onRemoved(NewsCardItem docInfo, int position);
    }

    public interface OnItemTouchListener {
        boolean onItemTouch(View view, MotionEvent event, NewsCardItem docInfo, int position);
    }

    /* 列表单击回调 */
    public interface OnItemClickListener {
        /**
         * params is nullable, so handlers must check it before reading extra values.
         */
        void onItemClick(View view, int position, NewsCardItem data, boolean isAutoClick,
                @Nullable Map<String, Object> params);
    }

    /**
     * Empty hook for subclasses that hold card images to free.
     */
    public void releaseCardItemImage() {

    }

    public List<NewsCardItem> getData() {
        return mData;
    }
}
