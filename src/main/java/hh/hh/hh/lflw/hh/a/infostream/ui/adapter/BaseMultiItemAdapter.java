/*
 * Holds a flat list of arbitrary items for a RecyclerView and binds each holder by passing it the
 * adapter, the click and exposure listener and its item. Attach, detach and recycle callbacks are
 * passed on to the holder. It creates no holders itself. removeItem needs the RecyclerView set
 * through setRecyclerView and postpones removal while a layout is being computed.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiItemAdapter extends RecyclerView.Adapter<BaseViewHolder<Object>> {
    private static final String TAG = "BaseMultiItemAdapter";
    protected List<Object> mData = new ArrayList<>();
    protected Context mContext;
    protected RecyclerView mRecyclerView;
    private OnRvItemEventListener mOnRvItemEventListener;

    protected LayoutInflater layoutInflater;

    public BaseMultiItemAdapter(Context mContext) {
        this.mContext = mContext;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces all items and refreshes the whole list.
     */
    public void setData(@Nullable List contentList) {
        DebugLogUtil.d(TAG, "setData  :" + CommonUtils.getListSize(contentList));
        mData.clear();
        CommonUtils.addAll(mData, contentList);
        notifyDataSetChanged();
    }

    /**
     * Appends and announces only the new range: 10 items plus 3 gives an insert at 13 - 3 = 10
     * with count 3.
     */
    public void addData(@Nullable List newData) {
        DebugLogUtil.d(TAG, "addData  :" + CommonUtils.getListSize(newData));
        if (!CommonUtils.isEmpty(newData)) {
            mData.addAll(newData);
            notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
        }
    }

    @NonNull
    @Override
    public BaseViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<Object> holder, int position) {
        // Adapter and listener are set on every bind, so a recycled holder always reports to the
        // current listener.
        holder.setAdapter(this);
        holder.setOnRvItemEventListener(mOnRvItemEventListener);
        holder.onBindViewHolder(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder<Object> holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder<Object> holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder<Object> holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    /**
     * Without this, removeItem returns early and does nothing.
     */
    public final void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * 移除 item，布局计算中时延迟重试
     */
    public final void removeItem(@Nullable final Object item) {
        DebugLogUtil.d(TAG, "removeItem item:" + item);
        if (item == null || mRecyclerView == null) {
            return;
        }
        final int index = mData.indexOf(item);
        DebugLogUtil.d(TAG, "removeItem index:" + index);
        if (index == -1) {
            return;
        }
        if (mRecyclerView.isComputingLayout()) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseMultiItemAdapter.this.removeItem(item);
                }
            }, 200);
        } else { // 非布局计算时执行删除
            // List remove drops the first equal element, the same one indexOf found, so the
            // notified index matches.
            mData.remove(item);
            notifyItemRemoved(index);
        }
    }

    public void setOnRvItemEventListener(OnRvItemEventListener onRvItemEventListener) {
        mOnRvItemEventListener = onRvItemEventListener;
    }
}
