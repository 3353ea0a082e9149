/*
 * A base RecyclerView holder that keeps the item and position from the last bind and tracks
 * whether it has been recycled since. Clicks on the whole row, and exposures that subclasses
 * report, go to the OnRvItemEventListener that the adapter sets on each bind.
 */
package hh.hh.hh.lflw.hh.infostream.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    
    /**
     * Adds the instance hash so logs can tell apart holders of the same class.
     */
    protected final String TAG = getClass().getSimpleName() + "-" + Integer.toHexString(hashCode());

    protected T mItem;//当前item
    /**
     * Only updated on bind, so events report the position from the last bind.
     */
    protected int mPosition;//当前bindHolder的位置
    private boolean mIsViewRecycled;
    private int mItemViewType;//类型
    private BaseMultiItemAdapter mAdapter;//当前holder对应的adapter
    private OnRvItemEventListener mOnRvItemEventListener;
    private Context mContext;
    
    public BaseViewHolder(Context context, @NonNull View itemView, int viewType) {
        super(itemView);
        mContext = context;
        mItemViewType = viewType;
        // The holder listens for clicks on its whole row.
        itemView.setOnClickListener(this);
    }
    
    public void onBindViewHolder(T item, int position) {
        mItem = item;
        mPosition = position;
        // Rebinding clears the flag, so isViewRecycled is true only between onViewRecycled and the
        // next bind.
        mIsViewRecycled = false;
        DebugLogUtil.d(TAG, "onBindViewHolder " + item + ", position:" + position);
    }

    public final T getItem() {
        return mItem;
    }

    public void onViewRecycled() {
        DebugLogUtil.d(TAG, "onViewRecycled " + mItem + ", position:" + mPosition + ", itemViewType:" + mItemViewType);
        mIsViewRecycled = true;
    }

    public final boolean isViewRecycled() {
        return mIsViewRecycled;
    }

    public void onViewAttachedToWindow() {
        DebugLogUtil.d(TAG, "onViewAttachedToWindow position:" + mPosition + ", itemViewType:" + mItemViewType);
    }

    public void onViewDetachedFromWindow() {
        DebugLogUtil.d(TAG, "onViewDetachedFromWindow position:" + mPosition + ", itemViewType:" + mItemViewType);
    }

    public void setAdapter(BaseMultiItemAdapter adapter) {
        mAdapter = adapter;
    }

    public BaseMultiItemAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onClick(View v) {
        // Only row clicks are reported here, always with clickHasHandled false.
        if (v == itemView) {
            notifyItemClick(false);
        }
    }

    public final Context getContext() {
        return mContext;
    }

    /**
     * This class never calls it; subclasses call it when their item counts as shown.
     */
    protected final void notifyItemExposure() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemExposure(getItem(), mPosition);
        }
    }

    //子类也能感知自己的点击事件
    protected final void notifyItemClick(boolean clickHasHandled) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemClick(clickHasHandled, getItem(), mPosition);
        }
    }
    
    public void setOnRvItemEventListener(OnRvItemEventListener onRvItemEventListener) {
        mOnRvItemEventListener = onRvItemEventListener;
    }
}
