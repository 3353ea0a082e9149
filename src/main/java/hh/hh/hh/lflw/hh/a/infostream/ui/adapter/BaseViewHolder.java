/*
 * Base RecyclerView holder that records the bound item, its bind-time position and whether the
 * view has been recycled. A tap on the whole item view is reported to the listener with
 * clickHasHandled false. Subclasses call notifyItemExposure or notifyItemClick themselves.
 * Overrides of bind and recycle need to call super to keep this state right.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Adds the instance hash so that log lines from different holders of one class can be told
     * apart.
     */
    protected final String TAG = getClass().getSimpleName() + "-" + Integer.toHexString(hashCode());
    protected T mItem;
    /**
     * Set only on bind, so it can lag after insertions or removals that do not rebind this holder.
     */
    protected int mPosition;
    private int mItemViewType;
    private Context mContext;
    /**
     * True from onViewRecycled until the next bind, so callers can tell that the holder now shows,
     * or will show, another item.
     */
    private boolean mIsViewRecycled;
    private BaseMultiItemAdapter mAdapter;
    private OnRvItemEventListener mOnRvItemEventListener;

    public BaseViewHolder(Context mContext, @NonNull View itemView, int itemViewType) {
        super(itemView);
        this.mContext = mContext;
        this.mItemViewType = itemViewType;
        // The holder listens to clicks on the whole item view; clicks on inner views with their
        // own listeners do not reach onClick.
        itemView.setOnClickListener(this);
    }

    /**
     * 子类重写时须调用 super.onBindViewHolder(item, position)
     */
    public void onBindViewHolder(T item, int position) {
        mItem = item;
        mPosition = position;
        mIsViewRecycled = false;
        DebugLogUtil.d(TAG, "onBindViewHolder " + item + ", position:" + position);
    }

    public final T getItem() {
        return mItem;
    }

    /**
     * 子类重写时须调用 super.onViewRecycled()
     */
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
        // Only the root view counts here, and false marks that no inner target handled the click.
        if (v == itemView) {
            notifyItemClick(false);
        }
    }

    public final Context getContext() {
        return mContext;
    }

    public void setOnRvItemEventListener(OnRvItemEventListener onRvItemEventListener) {
        mOnRvItemEventListener = onRvItemEventListener;
    }

    /**
     * Reports the bound item and its bind-time position; does nothing until the adapter has set a
     * listener on bind.
     */
    protected final void notifyItemExposure() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemExposure(getItem(), mPosition);
        }
    }

    protected final void notifyItemClick(boolean clickHasHandled) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemClick(clickHasHandled, getItem(), mPosition);
        }
    }
}
