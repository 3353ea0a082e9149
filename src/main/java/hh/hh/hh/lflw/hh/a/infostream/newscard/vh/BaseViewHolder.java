/*
 * Base class for the feed's list item holders: it keeps the bound item, position, view type and
 * page, and forwards item events to an optional listener. onBindViewHolder stores the item and
 * position and onViewRecycled() clears them after calling the subclass hook. The notify methods
 * pass itemView, the bound item, position and view type to the OnRvItemEventListener and do
 * nothing when none is set. Whole-item taps go through onClick as unhandled clicks.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.BaseMultiItemAdapter;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.MultiItemAdapter;

/**
 * ViewHolder 基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * The hex hash is added so log lines from different holder instances of the same class can be
     * told apart.
     */
    protected final String TAG = this.getClass().getSimpleName() + "-" + Integer.toHexString(this.hashCode());
    private final Context mContext;
    protected final int mItemViewType;
    /**
     * Null before the first bind and after recycling; subclasses compare async results against it
     * by identity.
     */
    protected NewsCardItem mBaseNews;
    protected int mPosition;
    @Nullable
    protected BaseMultiItemAdapter.OnRvItemEventListener mOnRvItemEventListener;
    @Nullable
    protected MultiItemAdapter mMultiItemAdapter;
    @NonNull
    protected final PrireRaPage mPrireRaPage; // 页面环境

    public BaseViewHolder(@NonNull View itemView, int itemViewType, @NonNull PrireRaPage paramPage, MultiChannel multiChannel) {
        super(itemView);

        mContext = itemView.getContext();
        mItemViewType = itemViewType;
        mPrireRaPage = paramPage;
        itemView.setOnClickListener(this);
    }

    /**
     * The hook runs with the current item and position before they are reset, so subclasses can
     * still release that item's resources. Afterwards getCurBaseNews returns null and late
     * callbacks fail their identity checks.
     */
    public final void onViewRecycled() {
        onViewRecycled(mBaseNews, mPosition);
        mBaseNews = null;
        mPosition = 0;
    }

    /**
     * Subclasses must call this first, because their bind code and callbacks read mBaseNews and
     * mPosition.
     */
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        mBaseNews = baseNews;
        mPosition = position;
    }

    /**
     * 回收
     *
     * @param baseNews 数据
     * @param position 数组索引
     */
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
    }

    @SuppressWarnings("WeakerAccess")
    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        this.mOnRvItemEventListener = onRvItemEventListener;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 获得当前的数据
     *
     * @return 对象
     */
    @Nullable
    protected final NewsCardItem getCurBaseNews() {
        return mBaseNews;
    }

    /**
     * 点击整个Item
     */
    @Override
    public void onClick(View v) {
        // Only the item view itself counts here; false marks the click as not yet handled by an ad
        // SDK.
        if (v == itemView) {
            notifyItemClick(false);
        }
    }


    protected final int getImageCornerRadius() {
        // Assumes the page has widget params; a null value would throw here.
        return mPrireRaPage.getPrireRaWidgetParams().getImageCornerRadius();
    }

    protected final void notifyItemExposure() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemExposure(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    protected final void notifyItemClick(boolean clickHasHandled) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemClick(clickHasHandled, itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    /**
     * With a listener, endAction is handed to the listener instead of run here. Without one it
     * runs at once, so callers such as the favorite button get re-enabled.
     */
    protected final void notifyClickFavorite(boolean yes, Runnable endAction) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onClickFavorite(itemView, mBaseNews, yes, endAction);
        } else if (endAction != null) {
            endAction.run();
        }
    }

    protected final void notifyItemClickMisLike() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemMisLike(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }
}
