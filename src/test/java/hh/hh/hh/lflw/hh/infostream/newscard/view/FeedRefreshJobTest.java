/*
 * Drives the feed with synthetic touches, clicks and callbacks. A pull gesture makes a refresh
 * that swaps the list's contents, and a scroll to the end appends a page. The return-to-top button
 * and an unconsumed back press both refresh. The channel callback's go runnable switches the pager
 * to another channel. Each step waits on what is shown: the count hint, the first row's title and
 * the adapter's item count.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.IPrireRaWidget;
import hh.hh.hh.lflw.hh.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;

/**
 * Pull to refresh replaces the list and shows the count hint, the end of the list loads the
 * next page, the return-to-top button and back press refresh, and the host's tab shows another
 * channel.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedRefreshJobTest extends FeedTestSupport {

    @Test
    public void pullLoadMoreReturnTopBackAndSwitchChannel() {
        initSdk(config());
        FragmentActivity activity = host().get();
        // Every go runnable passed to onChannelSetChanged is kept; the last one belongs to the
        // current channel set.
        List<FnRunnable<Integer>> gotoChannel = new ArrayList<>();
        IPrireRaWidget widget = showWidget(activity, params(gotoChannel));
        View root = activity.getWindow().getDecorView();
        waitUntil("the first page of items", () -> {
            RecyclerView list = shownList(root);
            return list != null && list.getAdapter().getItemCount() > 2;
        });
        RecyclerView list = shownList(root);
        // The pull gesture must go to the list's parent, so this cast assumes the list sits
        // directly inside a PullToRefreshRecyclerView.
        PullToRefreshRecyclerView pull = (PullToRefreshRecyclerView) list.getParent();
        View hint = pull.findViewById(R.id.refresh_count_hint);
        String first = firstTitle(list);
        // Recorded so the test can check that a refresh replaces the items (same count) and a
        // load-more adds to them (greater count).
        int count = list.getAdapter().getItemCount();

        // pull down past the release distance and let go: the next page replaces the list
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
        waitUntil("the count hint", () -> hint.isShown());
        // The hint reports one less than the item count: for example, 11 items give the hint with
        // 10.
        assertEquals(List.of("为您推荐了" + (count - 1) + "条新内容"), texts(hint));
        waitUntil("the new first item", () -> !firstTitle(list).equals(first));
        // Equal to the count before the pull, so the refresh replaced the list instead of
        // appending to it.
        assertEquals(count, list.getAdapter().getItemCount());
        waitUntil("the hint to go", () -> !hint.isShown());

        // scrolling to the end appends the next page
        list.smoothScrollToPosition(count - 1);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() > count);

        // the return-to-top button, shown now, scrolls up and refreshes
        View top = activity.findViewById(R.id.card_return_top_view);
        // The button is visible and clickable once the list has been scrolled down.
        assertTrue(top.isShown() && top.isClickable());
        String beforeTop = firstTitle(list);
        top.performClick();
        waitUntil("the refresh from the button", () -> hint.isShown() && !firstTitle(list).equals(beforeTop));
        assertEquals(count, list.getAdapter().getItemCount());
        waitUntil("the hint to go", () -> !hint.isShown());

        // a back press the host hands on refreshes too, and is not consumed
        String beforeBack = firstTitle(list);
        // false means the widget does not consume the press, so the host still handles it.
        assertEquals(false, widget.onBackPressed(false));
        waitUntil("the refresh from back", () -> hint.isShown() && !firstTitle(list).equals(beforeBack));

        // the host's tab for 视频 shows the video channel's list
        FnRunnable.invoke(gotoChannel.get(gotoChannel.size() - 1), 1);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        waitUntil("the video list", () -> pagerSettled(pager) && shownList(root) != list
                && shownList(root).getAdapter().getItemCount() > 2);
        // The first title in the video channel's data from the mock server.
        assertEquals("手工木艺：做一把小板凳", firstTitle(shownList(root)));
    }

    /**
     * Reused by other tests so that they also capture the channel switch callbacks.
     */
    public static PrireRaWidgetParams params(List<FnRunnable<Integer>> gotoChannel) {
        return PrireRaWidgetParams.obtain().setPosId(POS_ID).setPrireRaEventCallback(new PrireRaEventCallback() {
            @Override
            public void onChannelSetChanged(ViewPager pager, List<String> channels, FnRunnable<Integer> go) {
                gotoChannel.add(go);
            }
        });
    }

    public static String firstTitle(RecyclerView list) {
        // Gives an empty string while no row is laid out, so a comparison with the last title
        // keeps waiting instead of failing. Otherwise it gives the first text in the first row.
        return list.getChildCount() == 0 ? "" : texts(list.getChildAt(0)).get(0);
    }

    /** Robolectric draws no frames, so the pager's smooth scroll is stepped here as a frame would. */
    public static boolean pagerSettled(ViewPager pager) {
        // Settled once the scroll offset equals the current page's left edge: for example, page 1
        // of a 1080-pixel-wide pager is at 1080.
        pager.computeScroll();
        return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
    }
}
