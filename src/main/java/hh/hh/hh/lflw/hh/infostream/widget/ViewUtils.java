/*
 * Static view helpers: dp to px conversion, view id generation, the visible item range of a
 * RecyclerView, and detaching a view from its parent.
 */
package hh.hh.hh.lflw.hh.infostream.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers: dp conversion, view ids, RecyclerView visible range, detaching a view.
 */
public class ViewUtils {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest px: 1.5 dp at
        // density 2.75 is 4.125, which gives 4 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Both int overloads give the same result as the float version.
     */
    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int dp2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * RecyclerView 可见范围 {第一个可见, 最后一个可见, 第一个完全可见, 最后一个完全可见}；
     * out 不为 null 时写入 out 并返回它。非 LinearLayoutManager 时均为 RecyclerView.NO_POSITION。
     */
    public static int[] getRvVisiblePosition(RecyclerView recyclerView, @Nullable int[] out) {
        // A caller-supplied out must hold at least four entries; reusing it saves an allocation on
        // each call.
        int[] positions = out != null ? out : new int[4];
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            // The LinearLayoutManager finders return NO_POSITION themselves when no item
            // qualifies.
            positions[0] = llm.findFirstVisibleItemPosition();
            positions[1] = llm.findLastVisibleItemPosition();
            positions[2] = llm.findFirstCompletelyVisibleItemPosition();
            positions[3] = llm.findLastCompletelyVisibleItemPosition();
        } else {
            positions[0] = RecyclerView.NO_POSITION;
            positions[1] = RecyclerView.NO_POSITION;
            positions[2] = RecyclerView.NO_POSITION;
            positions[3] = RecyclerView.NO_POSITION;
        }
        return positions;
    }

    public static void removeFromParent(View view) {
        // A null view, or one whose parent is not a ViewGroup, is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
