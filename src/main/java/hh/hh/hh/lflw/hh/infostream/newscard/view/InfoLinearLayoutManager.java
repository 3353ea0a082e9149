/*
 * LinearLayoutManager that swallows IndexOutOfBoundsException during layout and turns off
 * predictive item animations.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

/**
 * 信息流列表的LayoutManager
 * <p/>
 * 列表数据在刷新、插入广告、删除卡片时会被多处修改，数据和 notify 不同步时 RecyclerView 会在布局时抛出
 * "Inconsistency detected" 的 IndexOutOfBoundsException，这里捕获它，避免宿主崩溃，下一次布局会恢复正常。
 */
public class InfoLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "InfoLinearLayoutManager";

    public InfoLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught; other exceptions from layout still
            // propagate.
            DebugLogUtil.e(TAG, "onLayoutChildren", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // 列表关闭了item动画，不需要预布局
        return false;
    }
}
