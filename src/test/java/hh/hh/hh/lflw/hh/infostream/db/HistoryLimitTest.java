/*
 * Fills the history table through the ContentResolver with 105 rows whose createDate rises with
 * the item number. It then reads them back with DbUtils.queryHistory and checks both the read
 * limit and the pruning that follows the read.
 */
package hh.hh.hh.lflw.hh.infostream.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;

/**
 * The history page reads at most the 100 newest rows, and a full read drops the older ones.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryLimitTest extends FeedTestSupport {

    @Test
    public void historyKeepsTheNewestHundred() {
        initSdk(config());
        ContentResolver resolver = PrireRaStream.getAppCtx().getContentResolver();
        for (int i = 1; i <= 105; i++) {
            InfoStreamNewsBean item = new InfoStreamNewsBean();
            item.setTitle("item " + i);
            // A distinct title and URL per item gives each row its own customId.
            item.setClickUrl("http://news.example/" + i);
            ContentValues row = DbUtils.toContentValues(item);
            // item i was opened at second i
            row.put(DbSettings.History.createDate, 1000L * i);
            resolver.insert(DbSettings.History.CONTENT_URI, row);
        }

        List<String> shown = new ArrayList<>();
        // The result arrives through a callback, so the test polls shown rather than reading it
        // right after this call.
        DbUtils.queryHistory(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(List<InfoStreamNewsBean> history) {
                for (InfoStreamNewsBean item : history) {
                    shown.add(item.getTitle());
                }
            }
        });
        waitUntil("the history", () -> !shown.isEmpty());
        assertEquals(100, shown.size());
        // The rows come newest first: index 0 is item 105 and index 99 is item 6, so items 1 to 5
        // fall outside the 100.
        assertEquals("item 105", shown.get(0));
        assertEquals("item 6", shown.get(99));
        // The older rows are dropped after the read, so the table count is polled until it reaches
        // 100.
        waitUntil("the older rows dropped", () -> count(resolver, null, null) == 100);
        // Items 1 to 5 have createDate 1000 to 5000, all below 6000. Item 6, at exactly 6000, is
        // kept.
        assertEquals(0, count(resolver, DbSettings.History.createDate + " < ?", new String[]{"6000"}));
    }

    /**
     * Counts the rows that match an optional selection. A null selection and null args count the
     * whole table.
     */
    private static int count(ContentResolver resolver, String selection, String[] args) {
        try (Cursor cursor = resolver.query(DbSettings.History.CONTENT_URI, null, selection, args, null)) {
            return cursor.getCount();
        }
    }
}
