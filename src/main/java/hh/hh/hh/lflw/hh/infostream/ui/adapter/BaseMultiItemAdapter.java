/*
 * A RecyclerView adapter over a flat list of arbitrary objects, with view-holder creation left to
 * subclasses. Each bind gives the holder this adapter, the shared event listener and its item and
 * position. Attach, detach and recycle callbacks are passed on to the holder. Removing an item
 * needs the RecyclerView set beforehand and retries later while that view is computing layout.
 */
package hh.hh.hh.lflw.hh.infostream.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiItemAdapter extends RecyclerView.Adapter<BaseViewHolder<Object>> {
    
    private static final String TAG = "BaseMultiItemAdapter";
    
    protected Context mContext;
    protected RecyclerView mRecyclerView;
    protected LayoutInflater layoutInflater;
    
    protected List<Object> mData = new ArrayList<>();
    private OnRvItemEventListener mOnRvItemEventListener;

    public BaseMultiItemAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }
    
    /**
     * Replaces the whole list and refreshes everything, so no per-item animations run.
     */
    public void setData(@Nullable List contentList) {
        DebugLogUtil.d(TAG, "setData  :" + CommonUtils.getListSize(contentList));
        mData.clear();
        CommonUtils.addAll(mData, contentList);
        notifyDataSetChanged();
    }

    public void addData(@Nullable List newData) {
        DebugLogUtil.d(TAG, "addData  :" + CommonUtils.getListSize(newData));
        if (CommonUtils.isEmpty(newData)) {
            return;
        }

        mData.addAll(newData);
        // The new block sits at the end: with 10 old items and 3 new ones, this reports 3 items
        // inserted at index 10.
        notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
    }

    @NonNull
    @Override
    public BaseViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //子类复写用
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<Object> holder, int position) {
        // Set on every bind because holders are reused across positions and adapters.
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

    //Adapter绑定的RecyclerView
    public final void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    //根据元素移除Item
    public final void removeItem(@Nullable Object item) {
        DebugLogUtil.d(TAG, "removeItem item:" + item);
        // Without a RecyclerView set by setRecyclerView the request is ignored, since the layout
        // state can't be checked.
        if (item == null || mRecyclerView == null) {
            return;
        }
        // Matches by equals and takes the first equal element, the same one mData.remove(item)
        // removes later.
        int index = mData.indexOf(item);
        DebugLogUtil.d(TAG, "removeItem index:" + index);
        if (index == -1) {
            return;
        }
        // 正在计算布局时延迟重试
        if (mRecyclerView.isComputingLayout()) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeItem(item);
                }
            }, 200);
        } else {
            mData.remove(item);
            notifyItemRemoved(index);
        }
    }
    
    public void setOnRvItemEventListener(OnRvItemEventListener onRvItemEventListener) {
        mOnRvItemEventListener = onRvItemEventListener;
    }
}
