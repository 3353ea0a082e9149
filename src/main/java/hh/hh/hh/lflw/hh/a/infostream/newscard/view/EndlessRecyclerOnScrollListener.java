/*
 * Scroll listener for PrireRaRecyclerView that first forwards every callback to an optional
 * wrapped listener. Unless the view reports passive scrolling, it tells a RecyclerViewAdapter
 * about scrolls and, when scrolling settles, about the visible positions. On settling it also
 * calls onLoadMore when the end of the list is near, and subclasses override that hook to fetch
 * data.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import hh.hh.hh.lflw.hh.a.infostream.widget.ViewUtils;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    @Nullable
    private RecyclerView.OnScrollListener onScrollListener;
    private PrireRaRecyclerView mRv;
    /**
     * Reused buffer of four positions, filled by ViewUtils.getRvVisiblePosition and handed to the
     * adapter in order.
     */
    private int[] mVisibleItemPosition=new int[4];

    public EndlessRecyclerOnScrollListener(PrireRaRecyclerView rv, RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        this.mRv = rv;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if(onScrollListener != null){
            onScrollListener.onScrollStateChanged(recyclerView, newState);
        }
        // Passive scrolling skips both the adapter notification and the load-more check, though
        // the wrapped listener has already been called.
        if (!mRv.isScrollingPassive()){
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
            	ViewUtils.getRvVisiblePosition(recyclerView, mVisibleItemPosition);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof RecyclerViewAdapter){
                	RecyclerViewAdapter recyclerViewAdapter = (RecyclerViewAdapter) adapter;
                	recyclerViewAdapter.notifyVisibleItemPositionChanged(recyclerView, mVisibleItemPosition[0], mVisibleItemPosition[1], mVisibleItemPosition[2], mVisibleItemPosition[3]);
            	}
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm != null){
                    int visibleItemCount = lm.getChildCount();
                    int totalItemCount = lm.getItemCount();
                    // Loads more when element 1 of the buffer is within two of the item count:
                    // with 20 items, a value of 18 or 19 triggers it. The child count check keeps
                    // an empty list, whose threshold would be -2, from firing.
                    if (visibleItemCount > 0 && mVisibleItemPosition[1] >= totalItemCount - 2){
                    onLoadMore();
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if(onScrollListener != null){
            onScrollListener.onScrolled(recyclerView, dx, dy);
        }
        if (!mRv.isScrollingPassive()){
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof RecyclerViewAdapter){
            	RecyclerViewAdapter recyclerViewAdapter = (RecyclerViewAdapter) adapter;
                recyclerViewAdapter.notifyScrolled(recyclerView, dx, dy);
        	}
        }
    }

    /**
     * Does nothing by default. It runs on each idle state while the end condition holds, so an
     * override can be called repeatedly.
     */
    protected void onLoadMore(){}
}
