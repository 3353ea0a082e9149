/*
 * Detects when a list stops scrolling near its end and calls a load-more hook. Every scroll event
 * first goes to an optional wrapped listener. While the view is not scrolling passively, scroll
 * deltas and, on idle, four visible-position values go to a RecyclerViewAdapter. When scrolling
 * settles within the last two items, onLoadMore runs; subclasses override it to fetch more data.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import hh.hh.hh.lflw.hh.infostream.widget.ViewUtils;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    @Nullable
    private RecyclerView.OnScrollListener onScrollListener;
    private PrireRaRecyclerView mRv;
    /**
     * Four-slot buffer reused on every idle event; ViewUtils.getRvVisiblePosition fills it and the
     * adapter receives the slots in order.
     */
    private int[] mVisibleItemPosition = new int[4];

    public EndlessRecyclerOnScrollListener(PrireRaRecyclerView rv, @Nullable RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        this.mRv = rv;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // The wrapped listener is called before the passive-scroll check, so it sees every state
        // change, including passive ones.
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(recyclerView, newState);
        }
        if (!mRv.isScrollingPassive() && newState == RecyclerView.SCROLL_STATE_IDLE) {
            ViewUtils.getRvVisiblePosition(recyclerView, mVisibleItemPosition);

            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof RecyclerViewAdapter) {
                RecyclerViewAdapter recyclerViewAdapter = (RecyclerViewAdapter) adapter;
                recyclerViewAdapter.notifyVisibleItemPositionChanged(recyclerView, mVisibleItemPosition[0], mVisibleItemPosition[1], mVisibleItemPosition[2], mVisibleItemPosition[3]);
            }

            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm != null) {
                int visibleItemCount = lm.getChildCount();
                int totalItemCount =  lm.getItemCount();
                // Slot 1 is compared with the last two item positions; with 20 items, load-more
                // fires once it is 18 or more. It also needs at least one laid-out child, so an
                // empty list never triggers it.
                if (visibleItemCount > 0 && mVisibleItemPosition[1] >= totalItemCount - 2) {
                    onLoadMore();
                }
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (onScrollListener != null) {
            onScrollListener.onScrolled(recyclerView, dx, dy);
        }
        if (!mRv.isScrollingPassive()) {
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof RecyclerViewAdapter) {
                RecyclerViewAdapter recyclerViewAdapter = (RecyclerViewAdapter) adapter;
                recyclerViewAdapter.notifyScrolled(recyclerView, dx, dy);
            }
        }
    }

    /**
     * Empty by default; it can run on every idle event while the list stays near its end, so
     * overrides must cope with repeated calls.
     */
    protected void onLoadMore() {

    }
}
