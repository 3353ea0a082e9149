/*
 * Taps the first three rows of the feed with synthetic touch events and checks the three ways a
 * click is routed, chosen by the SDK's state at tap time. With no listener and no detail page, the
 * host's VIEW intent starts. A listener set with setOnClickDetailPageListener receives the bean
 * instead. With setUseDetailPage(true), DetailActivity starts for a result, and the test builds it
 * to read the loaded URL. The first tap is also followed to the monitor request on mServer and to
 * the history table.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.activity.DetailActivity;
import hh.hh.hh.lflw.hh.infostream.db.DbUtils;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;

/**
 * Tapping an item sends the host's VIEW intent, or hands the item to the host's listener, or
 * opens the SDK's detail page with the item's URL; the click goes into the history and its click
 * monitor is pinged with the macros filled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class ItemClickJobTest extends FeedTestSupport {

    @Test
    public void tapOpensTheHostPageTheListenerOrTheDetailPage() {
        // History support is turned on so that the first click is written to the history table.
        initSdk(config().setSupportHistoryList(true));
        FragmentActivity activity = host().get();
        showWidget(activity, PrireRaWidgetParams.obtain().setPosId(POS_ID));
        View root = activity.getWindow().getDecorView();
        waitUntil("the first page of items", () -> {
            RecyclerView list = shownList(root);
            return list != null && list.getAdapter().getItemCount() > 2;
        });
        RecyclerView list = shownList(root);
        String base = "http://api.prirera.example/page/";

        // neither the detail page nor a listener: the host's VIEW intent with the item's URL
        tap(list.getChildAt(0));
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The action is the host's package name plus a fixed suffix, and the category carries
        // POS_ID.
        assertEquals(activity.getPackageName() + ".smart.system.info.action.VIEW", view.getAction());
        assertEquals(base + "r01.html", view.getDataString());
        assertTrue(view.hasCategory(POS_ID));
        waitUntil("the click monitor", () -> mServer.monitorRequests().stream().anyMatch(r -> r.contains("/monitor/clk?id=r01")));
        String ping = mServer.monitorRequests().stream().filter(r -> r.contains("/monitor/clk?id=r01")).findFirst().get();
        // pos=0 is the tapped row's position. The four coordinates come from the down event at
        // (20,30) and the up event at (22,31). They must be plain numbers, which shows every macro
        // was replaced.
        assertTrue(ping, ping.matches(".*pos=0&dx=[0-9.]+&dy=[0-9.]+&ux=[0-9.]+&uy=[0-9.]+"));
        List<String> history = new ArrayList<>();
        // queryHistory runs again on each poll, so history can collect duplicates; only
        // containment is checked.
        waitUntil("the click in the history", () -> {
            DbUtils.queryHistory(new FnRunnable<List<InfoStreamNewsBean>>() {
                @Override
                protected void call(List<InfoStreamNewsBean> news) {
                    news.forEach(n -> history.add(n.getClickUrl()));
                }
            });
            return history.contains(base + "r01.html");
        });

        // the host's listener gets the item
        List<InfoStreamNewsBean> heard = new ArrayList<>();
        PrireRaStream.getInstance().setOnClickDetailPageListener(heard::add);
        tap(list.getChildAt(1));
        assertEquals("r02", heard.get(0).getId());
        // With a listener set, no activity is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // the SDK's detail page opens with the item's URL
        PrireRaStream.getInstance().setUseDetailPage(true);
        tap(list.getChildAt(2));
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        // Resolving the intent through the package manager checks that it reaches DetailActivity,
        // whatever form the intent itself takes.
        ResolveInfo handler = activity.getPackageManager().resolveActivity(detail.intent, 0);
        assertEquals(DetailActivity.class.getName(), handler.activityInfo.name);
        // The started intent is fed into a real DetailActivity so that its WebView can be
        // inspected.
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, detail.intent).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals(base + "r03.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, heard.size());
    }

    private static void tap(View item) {
        // Down and up share downTime t, with the up 50 ms later and moved 2 px, so the row sees a
        // short tap rather than a drag or a long press.
        long t = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 30, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 22, 31, 0));
        // The always-true wait gives work queued by the click a turn before the caller asserts.
        waitUntil("the tap", () -> true);
    }

    /**
     * Searches the view tree depth first for the first WebView, or returns null if there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
