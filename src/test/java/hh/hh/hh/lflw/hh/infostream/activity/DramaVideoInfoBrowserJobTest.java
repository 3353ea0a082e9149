/*
 * Holds three independent Robolectric scenarios that share one pattern: show a widget or start a
 * page, click a view, take the Intent that activity asked to start, and build the target activity
 * from it with setup(). The drama scenario walks the history list into the drama detail page, then
 * drags the history list past its end to load more rows. The info scenario switches channel
 * through the pager captured from onChannelSetChanged before tapping an item's bottom bar. The
 * browser scenario fills the WebView's recorded history by hand to check back handling, and checks
 * that an escaped URL is loaded unchanged. find is a depth-first text search used to reach labels
 * by their visible text.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.browser.BrowserActivity;
import hh.hh.hh.lflw.hh.infostream.browser.CustomWebView;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.tt.MyDPDrama;

/**
 * The drama history (the drama card's "在追" label), the video info page (an item's bottom bar,
 * when logging is on) and the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class DramaVideoInfoBrowserJobTest extends FeedTestSupport {

    /** Logging is on when this folder is on external storage as the SDK's log class loads. */
    @Before
    public void turnLoggingOn() {
        // Runs before every test and ahead of any SDK call in it; mkdirs returns false when the
        // folder already exists, so isDirectory covers a repeat run.
        File flag = new File(Environment.getExternalStorageDirectory(), "Smart_System_Environment_Config/Smart_InfoStream_SDK_debug");
        assertTrue(flag.mkdirs() || flag.isDirectory());
    }

    @Test
    public void dramaLabelListsTheWatchedDramasAndOpensOne() {
        initSdk(config());
        FragmentActivity host = host().get();
        // A separate position id whose feed holds the drama card with the label searched for
        // below.
        showWidget(host, PrireRaWidgetParams.obtain().setPosId("demo_pos_drama"));
        View root = host.getWindow().getDecorView();
        waitUntil("the drama card's label", () -> find(root, "在追") != null);

        find(root, "在追").performClick();
        // The label's click is expected to name DramaHistoryActivity as its component, so the
        // class name is read directly.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DramaHistoryActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity history = Robolectric.buildActivity(DramaHistoryActivity.class, intent).setup().get();
        View historyRoot = history.getWindow().getDecorView();
        // shownList is called twice in the lambda because the list may not exist yet during the
        // first polls.
        waitUntil("the dramas", () -> shownList(historyRoot) != null && shownList(historyRoot).getChildCount() > 0);
        View first = shownList(historyRoot).getChildAt(0);
        // Compares the row's texts as a list, so their order matters as well as their content.
        assertEquals(List.of("drama page 1 item 0", "看到第1集", "共20集"), texts(first));

        // each row opens its own drama, shown first in the detail page's drama feed
        for (int row = 0; row < 2; row++) {
            shownList(historyRoot).getChildAt(row).performClick();
            intent = shadowOf(history).getNextStartedActivity();
            assertEquals(DramaDetailActivity.class.getName(), intent.getComponent().getClassName());
            // The drama travels as a Serializable extra named drama, and its title must be the
            // clicked row's.
            assertEquals("drama page 1 item " + row, ((MyDPDrama) intent.getSerializableExtra("drama")).title);
            View detail = Robolectric.buildActivity(DramaDetailActivity.class, intent).setup().get().getWindow().getDecorView();
            waitUntil("the drama feed", () -> texts(detail).toString().contains("item 2"));
            // With row 0 the expected second line of the first text is "drama 1000: drama page 1
            // item 0", and with row 1 it is "drama 1001: …"; the full text list is the failure
            // message.
            assertEquals(texts(detail).toString(), "drama 100" + row + ": drama page 1 item " + row,
                    texts(detail).get(0).split("\n")[1]);
        }

        // a drag upward at the list's end loads the next page
        RecyclerView list = shownList(historyRoot);
        int count = list.getAdapter().getItemCount();
        // Jumping to the last position leaves nothing below, so the drag that follows pulls the
        // layout instead of scrolling the list.
        list.scrollToPosition(count - 1);
        waitUntil("the list's end", () -> !list.canScrollVertically(1));
        View refreshLayout = history.findViewById(R.id.refreshLayout);
        // Every event of the gesture reuses this down time, as the events of one gesture must.
        long down = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        // Starting at 80% of the height leaves room for the 600 px total upward move.
        float y = refreshLayout.getHeight() * 0.8f;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // There are twenty moves of 30 px each, so y falls from 0.8·height to 0.8·height − 600; 16
        // ms are idled between moves so that looper work paced by frames runs as during a real
        // drag.
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x, y - 600, 0));
        // count was captured before the drag, so only a larger adapter count shows that a new page
        // arrived.
        waitUntil("the next page", () -> list.getAdapter().getItemCount() > count);
    }

    @Test
    public void itemsBottomBarOpensTheVideoInfoPageWithTheItemsUrls() {
        initSdk(config());
        FragmentActivity host = host().get();
        // A list rather than an array, so isEmpty tells whether the callback has run yet.
        List<ViewPager> pagers = new ArrayList<>();
        showWidget(host, PrireRaWidgetParams.obtain().setPosId(POS_ID)
                .setPrireRaEventCallback(new PrireRaEventCallback() {
                    @Override
                    public void onChannelSetChanged(ViewPager pager, List<String> channels, FnRunnable<Integer> go) {
                        pagers.add(pager);
                    }
                }));
        waitUntil("the channels", () -> !pagers.isEmpty());
        // Index 1 is the second channel; false switches without animation.
        pagers.get(0).setCurrentItem(1, false);
        View root = host.getWindow().getDecorView();
        // Waiting for this exact title in the first row confirms that the new channel's data, not
        // the previous list, is shown.
        waitUntil("the videos", () -> shownList(root) != null && shownList(root).getChildCount() > 0
                && texts(shownList(root).getChildAt(0)).contains("手工木艺：做一把小板凳"));

        // Clicks comBox inside the row rather than the row itself, which is the view expected to
        // start VideoInfoActivity.
        shownList(root).getChildAt(0).findViewById(R.id.comBox).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), intent.getComponent().getClassName());
        List<String> info = texts(Robolectric.buildActivity(VideoInfoActivity.class, intent).setup().get()
                .getWindow().getDecorView());
        // Each URL and the title must appear as a whole text of the page; the joined text list is
        // printed on failure.
        assertTrue(info.toString(), info.contains("手工木艺：做一把小板凳")
                && info.contains("http://api.prirera.example/img/v01_1.png")
                && info.contains("http://api.prirera.example/video/v01.mp4")
                && info.contains("http://api.prirera.example/page/v01.html"));
    }

    @Test
    public void browserShowsThePageWithItsTitleAndGoesBackThroughItsHistory() {
        // The browser is started without initSdk; start is given only a context, the URL and the
        // title.
        FragmentActivity host = host().get();
        BrowserActivity.start(host, "http://api.prirera.example/page/r01.html", "城市公园");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("城市公园", ((TextView) browser.findViewById(R.id.title_view)).getText().toString());
        // CustomWebView wraps the WebView whose loads and history the checks read.
        WebView webView = ((CustomWebView) browser.findViewById(R.id.webview)).getWebView();
        assertEquals("http://api.prirera.example/page/r01.html", shadowOf(webView).getLastLoadedUrl());

        // the page's history: the first page, then a link followed on it
        shadowOf(webView).pushEntryToHistory("http://api.prirera.example/page/r01.html");
        shadowOf(webView).pushEntryToHistory("http://api.prirera.example/page/r02.html");
        // With an earlier page in the history, back is expected to call goBack once and leave the
        // activity running.
        browser.onBackPressed();
        assertFalse(browser.isFinishing());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        // After that one goBack the test expects no history left, so back finishes the activity.
        browser.onBackPressed();
        assertTrue(browser.isFinishing());

        // a link whose query holds escapes and a plus loads as it was given
        String escaped = "http://api.prirera.example/page/r01.html?q=a%2Bb+c%20d";
        BrowserActivity.start(host, escaped, "城市公园");
        BrowserActivity second = Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(escaped, shadowOf(((CustomWebView) second.findViewById(R.id.webview)).getWebView()).getLastLoadedUrl());
    }

    /** The view that shows exactly this text, or null. */
    private static View find(View view, String text) {
        // contentEquals compares by characters with any CharSequence, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth-first in child order, so the first match in that order wins, and null
        // comes back when none matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
