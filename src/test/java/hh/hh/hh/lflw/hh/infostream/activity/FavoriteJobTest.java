/*
 * Runs one scenario in which a host listener collects the beans of three clicked rows. Favourites
 * are then set and read through PrireRaStream calls that answer on FnRunnable callbacks; ask turns
 * each one into a blocking wait. Once two items remain favoured, the favourites page is started
 * and checked through HistoryJobTest's shared helpers. Then one row's button removes its favourite
 * and another row opens DetailActivity. Order matters: the items are favoured 0, 1, 2 in turn, and
 * the page's order is checked against that sequence.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.ui.DetailActivityIntentParams;

/**
 * The host favourites items it was handed, asks their state, and opens the favourites page,
 * which lists them newest first under a day header; a row's favourite button removes it, and a
 * row opens the item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class FavoriteJobTest extends FeedTestSupport {

    @Test
    public void favouritesAreKeptListedAndRemoved() {
        initSdk(config());
        // the host opens items itself and so is handed their beans
        List<InfoStreamNewsBean> items = new ArrayList<>();
        // items::add is the listener, so each click appends that row's bean in click order.
        PrireRaStream.getInstance().setOnClickDetailPageListener(items::add);
        FragmentActivity host = host().get();
        showWidget(host, PrireRaWidgetParams.obtain().setPosId(POS_ID));
        View root = host.getWindow().getDecorView();
        // More than two children guarantees the three rows the loop below clicks.
        waitUntil("the first page of items", () -> {
            RecyclerView list = shownList(root);
            return list != null && list.getChildCount() > 2;
        });
        for (int i = 0; i < 3; i++) {
            shownList(root).getChildAt(i).performClick();
        }
        assertEquals(3, items.size());

        // Before any update nothing is favoured, so checkFavoriteExist must answer false.
        assertEquals(Boolean.FALSE, ask(cb -> PrireRaStream.getInstance().checkFavoriteExist(cb)));
        for (InfoStreamNewsBean item : items) {
            // Each update is awaited before the next, which fixes their order: item 0, then 1,
            // then 2.
            ask(cb -> PrireRaStream.getInstance().updateFavoriteStatus("test", item, true, cb));
        }
        // Unfavouring item 2 leaves items 0 and 1, with item 1 the newer.
        ask(cb -> PrireRaStream.getInstance().updateFavoriteStatus("test", items.get(2), false, cb));
        assertEquals(Boolean.TRUE, ask(cb -> PrireRaStream.getInstance().checkFavoriteExist(cb)));
        assertEquals(Boolean.TRUE, favourite(items.get(0)));
        assertEquals(Boolean.FALSE, favourite(items.get(2)));

        PrireRaStream.getInstance().startFavoriteActivity(host, "test");
        Activity page = HistoryJobTest.startedActivity(host, PrireRaFavoriteActivity.class);
        // Three children: the day header first, then item 1, favoured later, before item 0.
        assertEquals(List.of("今天", items.get(1).getTitle(), items.get(0).getTitle()),
                HistoryJobTest.shownTitles(page, 3));

        // the favourite button of the newest row takes it out of the favourites
        RecyclerView list = shownList(page.getWindow().getDecorView());
        // Child 0 is the header, so child 1 is item 1's row.
        list.getChildAt(1).findViewById(R.id.btnFavorite).performClick();
        waitUntil("the row's favourite removed", () -> Boolean.FALSE.equals(favourite(items.get(1))));
        // The row stays listed after the removal, and its texts now include this label.
        assertTrue(texts(list.getChildAt(1)).contains("收藏"));

        // a row opens its item in the SDK's detail page
        list.getChildAt(2).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(items.get(0).getClickUrl(), new DetailActivityIntentParams(detail).getUrl());
    }

    private static Boolean favourite(InfoStreamNewsBean item) {
        // Looks up the state by the bean's custom id, not by the bean itself.
        return ask(cb -> PrireRaStream.getInstance().checkFavoriteStatus(item.getCustomId(), cb));
    }

    /** Makes an SDK call that answers through an FnRunnable and waits for the answer. */
    private static Boolean ask(java.util.function.Consumer<FnRunnable<Boolean>> call) {
        // The answer may be null, so a separate flag tells a null answer apart from no answer yet.
        Boolean[] answer = new Boolean[1];
        boolean[] answered = new boolean[1];
        call.accept(new FnRunnable<Boolean>() {
            @Override
            protected void call(Boolean arg) {
                answer[0] = arg;
                answered[0] = true;
            }
        });
        waitUntil("the answer", () -> answered[0]);
        return answer[0];
    }
}
