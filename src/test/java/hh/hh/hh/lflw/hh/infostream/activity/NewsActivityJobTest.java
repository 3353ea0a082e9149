/*
 * startNewsActivity asks the host to start PrireRaNewsActivity with the widget params, and no
 * widget is shown in the host itself. The test builds that page from the started Intent and polls
 * until the page's own list has loaded. It then checks that the first row shows the first headline
 * served, which shows the page runs the feed on its own.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;

/**
 * startNewsActivity opens the feed full-screen in the SDK's own page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityJobTest extends FeedTestSupport {

    @Test
    public void startNewsActivityShowsTheFeedFullScreen() {
        initSdk(config());
        FragmentActivity host = host().get();
        PrireRaStream.getInstance().startNewsActivity(host, PrireRaWidgetParams.obtain().setPosId(POS_ID));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PrireRaNewsActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PrireRaNewsActivity> page = Robolectric.buildActivity(PrireRaNewsActivity.class, started).setup();
        View root = page.get().getWindow().getDecorView();
        waitUntil("the first page of items", () -> {
            RecyclerView list = shownList(root);
            // Uses the adapter count rather than the children, so items count before they are laid
            // out.
            return list != null && list.getAdapter().getItemCount() > 2;
        });
        // The first row's texts are also the failure message, so a mismatch shows what was
        // displayed.
        List<String> firstItem = texts(shownList(root).getChildAt(0));
        assertTrue(firstItem.toString(), firstItem.contains("城市公园新增三条滨水步道，周末游客明显增多"));
    }
}
