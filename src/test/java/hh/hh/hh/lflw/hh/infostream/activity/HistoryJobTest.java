/*
 * Runs one scenario that flips history support on the same PrireRaConfig object given to initSdk;
 * the test relies on that change being seen without initialising again. History rows are counted
 * straight from the SDK's content provider through historyRows, independently of any page. The
 * static helpers startedActivity, shownTitles and clickText are also used by FavoriteJobTest. Each
 * open call consumes the detail Intent it started, so the host's queue stays in step with the
 * clicks.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.PrireRaConfig;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.db.DbSettings;

/**
 * Items opened in the feed are recorded while the host supports history; startHistoryActivity
 * lists them newest first, and its delete button clears them. Without history support nothing
 * opens and nothing is recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class HistoryJobTest extends FeedTestSupport {

    @Test
    public void openedItemsAreListedNewestFirstAndDeleteClearsThem() {
        PrireRaConfig config = config();
        initSdk(config);
        // Makes row clicks start the detail Intent whose data URI open checks.
        PrireRaStream.getInstance().setUseDetailPage(true);
        FragmentActivity host = host().get();
        showWidget(host, PrireRaWidgetParams.obtain().setPosId(POS_ID));
        View root = host.getWindow().getDecorView();
        waitUntil("the first page of items", () -> {
            RecyclerView list = shownList(root);
            return list != null && list.getChildCount() > 2;
        });
        RecyclerView feed = shownList(root);

        // history unsupported (the default): the page does not open and an opened item is not kept
        PrireRaStream.getInstance().startHistoryActivity(host, "test");
        // A null result means no activity was started at all.
        assertNull(shadowOf(host).getNextStartedActivity());
        // Opened while history is off; the later waits for exactly 1 and then 2 rows show that
        // this open left no row.
        open(host, feed.getChildAt(2));

        config.setSupportHistoryList(true);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each title goes in at the front, so after both opens the list reads [row 1's title,
            // row 0's title], newest first.
            opened.add(0, texts(feed.getChildAt(i)).get(0));
            open(host, feed.getChildAt(i));
            int rows = i + 1;
            // rows is a final copy because the lambda cannot capture the changing loop variable i.
            waitUntil("history row " + rows, () -> historyRows() == rows);
        }

        PrireRaStream.getInstance().startHistoryActivity(host, "test");
        Activity page = startedActivity(host, PrireRaHistoryActivity.class);
        assertEquals(opened, shownTitles(page, 2));

        page.findViewById(hh.hh.hh.lflw.hh.infostream.R.id.btnDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // clickText clicks every view showing this text in the dialog, not only the first one.
        clickText(dialog.getWindow().getDecorView(), "清空");
        waitUntil("history cleared", () -> historyRows() == 0);
        assertTrue(texts(page.getWindow().getDecorView()).contains("暂无浏览历史"));
    }

    private static void open(Activity host, View row) {
        row.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        // Each open must start an Intent with this data URI; getNextStartedActivity also removes
        // it from the queue.
        assertEquals("smartapp://prirera/detail", String.valueOf(detail.getData()));
    }

    static int historyRows() {
        // try-with-resources closes the cursor; every row and column is queried and only the count
        // is used, and a null cursor would throw NullPointerException.
        try (Cursor cursor = PrireRaStream.getAppCtx().getContentResolver()
                .query(DbSettings.History.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /** Starts the Activity that the host was asked to start, as the system would. */
    static <T extends Activity> T startedActivity(Activity host, Class<T> expected) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Expects an explicit component; an Intent without one fails here with
        // NullPointerException.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The first text of each row of the page's list, once it shows count rows. */
    static List<String> shownTitles(Activity page, int count) {
        View root = page.getWindow().getDecorView();
        // Waits for exactly count children, so extra rows keep the wait from passing rather than
        // being ignored.
        waitUntil(count + " rows", () -> {
            RecyclerView list = shownList(root);
            return list != null && list.getChildCount() == count;
        });
        RecyclerView list = shownList(root);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(texts(list.getChildAt(i)).get(0));
        }
        return titles;
    }

    static void clickText(View view, String text) {
        // Unlike find in DramaVideoInfoBrowserJobTest, this walks the whole tree and clicks every
        // view with that text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
