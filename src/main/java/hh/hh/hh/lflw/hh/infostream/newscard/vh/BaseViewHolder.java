/*
 * Base holder that keeps the bound NewsCardItem, its position, the view type and the page, and
 * turns clicks and subclass events into calls on the optional OnRvItemEventListener. Subclasses
 * call super.onBindViewHolder first, so the notify methods report the current item and position.
 * The final onViewRecycled() passes the old item to the subclass hook, then resets it.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.newscard.view.BaseMultiItemAdapter;
import hh.hh.hh.lflw.hh.infostream.newscard.view.MultiItemAdapter;

/**
 * ViewHolder 基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * The hex hash tells holder instances of the same class apart in logs.
     */
    protected final String TAG = getClass().getSimpleName() + '-' + Integer.toHexString(hashCode());
    @NonNull protected final PrireRaPage mPrireRaPage;
    protected final int mItemViewType;
    private final Context mContext;
    protected int mPosition;
    protected NewsCardItem mBaseNews;

    @Nullable
    protected BaseMultiItemAdapter.OnRvItemEventListener mOnRvItemEventListener;
    @Nullable
    protected MultiItemAdapter mMultiItemAdapter; //当前关联的适配器

    public BaseViewHolder(@NonNull View itemView, int itemViewType, @NonNull PrireRaPage page, MultiChannel channel) {
        super(itemView);
        mContext = itemView.getContext();
        mItemViewType = itemViewType;
        mPrireRaPage = page;
        // Makes the whole row clickable by default; subclasses can remove or replace this
        // listener.
        itemView.setOnClickListener(this);
    }

    /**
     * Passes the old item to the hook before clearing, so subclasses can still detach listeners
     * from it; afterwards getCurBaseNews returns null.
     */
    public final void onViewRecycled() {
        onViewRecycled(mBaseNews, mPosition);
        mBaseNews = null;
        mPosition = 0;
    }

    /**
     * Subclasses call this first; async callbacks later compare their item with getCurBaseNews to
     * detect rebinding.
     */
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        mBaseNews = baseNews;
        mPosition = position;
    }

    /**
     * Empty hook for subclass cleanup; baseNews is null if the holder was never bound.
     */
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {

    }

    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener l) {
        mOnRvItemEventListener = l;
    }

    public Context getContext() {
        return mContext;
    }

    @Nullable
    protected final NewsCardItem getCurBaseNews() {
        return mBaseNews;
    }

    @Override
    public void onClick(View v) {
        // Only taps on the whole row are reported here, as unhandled clicks; subclasses handle
        // child views themselves.
        if (v == itemView) {
            notifyItemClick(false);
        }
    }

    protected final int getImageCornerRadius() {
        return mPrireRaPage.getPrireRaWidgetParams().getImageCornerRadius();
    }

    /**
     * Each notify method does nothing while no listener is set.
     */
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
     * Without a listener, endAction runs at once, so callers that disabled UI while waiting, like
     * the favorite button, are restored.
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
