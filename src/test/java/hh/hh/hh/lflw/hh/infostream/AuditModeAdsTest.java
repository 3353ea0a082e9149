/*
 * Uses the host channel market_audit and waits until more than five rows are attached.
 * isAppMarketAuditMode must then report true. No adapter position may hold a
 * CardsItemAdPlaceHolder, and a known news row must sit at index 4.
 */
package hh.hh.hh.lflw.hh.infostream;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemAdPlaceHolder;

/**
 * For a host channel in app-market audit (the server's config amam 1) the feed has no ad rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AuditModeAdsTest extends FeedTestSupport {

    @Test
    public void auditModeHasNoAdRows() {
        initSdk(config().setSmartLibsChannel("market_audit"));
        FragmentActivity activity = host().get();
        showWidget(activity, PrireRaWidgetParams.obtain().setPosId(POS_ID));
        View root = activity.getWindow().getDecorView();
        waitUntil("the first page of items", () -> {
            RecyclerView list = shownList(root);
            return list != null && list.getChildCount() > 5;
        });
        assertTrue(PrireRaStream.isAppMarketAuditMode());
        RecyclerView list = shownList(root);
        // Positions that are not laid out give null, which is never an instance of
        // CardsItemAdPlaceHolder, so only laid-out rows are really tested.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            assertFalse(String.valueOf(i), holder instanceof CardsItemAdPlaceHolder);
        }
        // With no ad row, the news row that AdsJobTest finds at index 5 moves up to index 4.
        assertTrue(texts(list.getChildAt(4)).contains("两座新建体育场馆即将对市民开放"));
    }
}
