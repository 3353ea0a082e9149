/*
 * Base RecyclerView adapter for the news card list. It holds the card list, the context, and the
 * click, touch and removal listeners that subclasses can use. The item count comes straight from
 * the held list, so that list must be non-null before the RecyclerView asks for it. When it is
 * given a PrireRaRecyclerView, it registers one touch listener whose touch-down calls
 * handleRvTouchDown, an empty hook that subclasses may override. View type ids are shared
 * constants: content layouts use small positive ids, the CPU layouts 1001 to 1004, and the ad,
 * entry and topic placeholders negative ids.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.CardsItemBaseViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.item.FootViewHolder;

import java.util.List;
import java.util.Map;

/**
 * RecyclerView Adapter基类
 */
public abstract class RecyclerViewBaseAdapter extends RecyclerView.Adapter<CardsItemBaseViewHolder> {

    /**
     * View type ids; each value must differ from every other one in this group, or two layouts
     * could not be told apart by type.
     */
    public static final int ITEM_TYPE_ONLY_TEXT = 1;                      // 只有文字
    public static final int ITEM_TYPE_TITLE_BIG_IMAGE = 2;                // 标题+大图
    public static final int ITEM_TYPE_TITLE_DOUBLE_IMAGE = 3;             // 标题+双图
    public static final int ITEM_TYPE_TITLE_THREE_IMAGE = 4;              // 标题+三图
    public static final int ITEM_TYPE_ONLY_IMAGE = 5;                     // 全屏图片
    public static final int ITEM_TYPE_TEXT_IMAGE = 6;                     // 文字+图片
    public static final int ITEM_TYPE_VIDEO = 9;                          // 全屏视频

    public static final int ITEM_TYPE_CPU_ONE_IMAGE = 1001;               // CPU 一小图
    public static final int ITEM_TYPE_CPU_THREE_IMAGE = 1002;             // CPU 三小图
    public static final int ITEM_TYPE_CPU_VIDEO = 1003;                   // CPU 视频
    public static final int ITEM_TYPE_CPU_HOT_WORD = 1004;                // CPU 热词

    public static final int ITEM_TYPE_FOOTER = 14;                        // Footer样式
    public static final int ITEM_TYPE_TITLE_BIG_IMAGE_AD = -10;           // 标题+大图广告
    public static final int ITEM_TYPE_AD_PLACE = -21;                     // 广告占位
    public static final int ITEM_TYPE_ENTRY_PLACE = -22;                  // 入口占位
    public static final int ITEM_TYPE_TOPIC = -23;                        // 首页专题type

    /**
     * Stays null unless a subclass assigns it; while null, updateFootView does nothing.
     */
    protected FootViewHolder mFootViewHolder;

    protected Context mContext;
    /**
     * Held by reference, so later changes to the caller's list show up in getItemCount and
     * getData, and the adapter must be notified of them.
     */
    protected List<NewsCardItem> mData;
    protected OnItemClickListener mOnItemClickListener;
    protected OnViewAdapterCallback mOnViewAdapterCallback;
    protected OnItemTouchListener mOnItemTouchListener;

    protected RecyclerView mRecyclerView;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, NewsCardItem cardsItem, boolean isLongClick, @Nullable Map<String, Object> extData);
    }

    public interface OnItemTouchListener {
        boolean onItemTouch(View view, MotionEvent event, NewsCardItem cardsItem, int position);
    }

    /**
     * ViewAdapter执行任务的回调接口
     */
    public interface OnViewAdapterCallback {
        /**
         * 删除item后的回调.
         *
         * @param cardItem 被删除的item
         */
        void onRemoved(NewsCardItem cardItem, int newsId);
    }

    /**
     * data is a raw List kept as List<NewsCardItem>, so an element of another type only fails when
     * it is read as a NewsCardItem.
     */
    public RecyclerViewBaseAdapter(Context context, List data, boolean isDarkMode) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        mOnItemTouchListener = onItemTouchListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnViewAdapterCallback(OnViewAdapterCallback onViewAdapterCallback) {
        mOnViewAdapterCallback = onViewAdapterCallback;
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the adapter was built with a null list.
        return mData.size();
    }

    /**
     * Keeps rv as the adapter's list and, only when it is non-null, hooks the shared touch
     * listener so touch-down reaches handleRvTouchDown.
     */
    public void setPrireRaRecyclerView(PrireRaRecyclerView rv) {
        mRecyclerView = rv;
        if (rv != null) {
            rv.addTouchListener(mRvTouchListener);
        }
    }

    /**
     * One listener instance per adapter, so every view it is attached to routes touch-down to the
     * same hook.
     */
    private PrireRaRecyclerView.OnTouchListener mRvTouchListener = new PrireRaRecyclerView.OnTouchListener() {
        @Override
        public void onTouchDown() {
            handleRvTouchDown();
        }
    };

    /**
     * Empty by default; subclasses override it to react when the user presses on the list.
     */
    protected void handleRvTouchDown() {
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * state is forwarded unchanged; what its values mean is up to FootViewHolder.
     */
    public void updateFootView(int state) {
        if (mFootViewHolder != null) {
            mFootViewHolder.updateState(state);
        }
    }

    public void releaseCardItemImage() {
        // dummy method
    }

    /**
     * Returns the held list itself, so callers that edit it must notify the adapter.
     */
    public List<NewsCardItem> getData() {
        return mData;
    }

}
