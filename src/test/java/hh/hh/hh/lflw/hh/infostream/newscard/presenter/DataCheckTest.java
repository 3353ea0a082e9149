/*
 * Opens the 科技 channel and compares the ids of the news items that reach the adapter with the ids
 * expected from the list answers; any id that is missing was dropped. widget.onBackPressed(false)
 * loads the second page. shownIds is polled until a known first id appears, so the assertions run
 * on a settled page.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

import static hh.hh.hh.lflw.hh.infostream.newscard.view.FeedRefreshJobTest.params;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.IPrireRaWidget;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.view.RecyclerViewBaseAdapter;

/**
 * The items DataCheckHelper drops from a list answer: a layout d it does not know, fewer images
 * than the layout needs, and a title with one of the config's sensitive words.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCheckTest extends FeedTestSupport {

    @Test
    public void unknownLayoutsTooFewImagesAndSensitiveWordsAreDropped() {
        initSdk(config());
        FragmentActivity activity = host().get();
        List<FnRunnable<Integer>> gotoChannel = new ArrayList<>();
        IPrireRaWidget widget = showWidget(activity, params(gotoChannel));
        View root = activity.getWindow().getDecorView();
        // The callback list is filled once the widget has its channels; switching channels before
        // that would find it empty.
        waitUntil("the channels", () -> !gotoChannel.isEmpty());
        // Index 2 is 科技, the third channel.
        FnRunnable.invoke(gotoChannel.get(gotoChannel.size() - 1), 2);

        // page 1 of 科技 holds drop_sens (a sensitive word) and drop_img (d 4 with two images)
        waitUntil("the first page of 科技", () -> shownIds(root).contains("t01"));
        // Six items survive; drop_sens and drop_img are absent.
        assertEquals(List.of("t01", "t02", "t03", "t04", "t05", "t06"), shownIds(root));
        // page 2 holds drop_d (d 7)
        widget.onBackPressed(false);
        waitUntil("the second page of 科技", () -> shownIds(root).contains("t07"));
        assertEquals(List.of("t07", "t08"), shownIds(root));
    }

    /** The ids of the news items in the list on screen. */
    private static List<String> shownIds(View root) {
        // Before the list is attached there is nothing to read, so an empty list makes the polling
        // condition fail instead of throwing.
        RecyclerView list = shownList(root);
        if (list == null) {
            return List.of();
        }
        // Only InfoStreamNewsBean items are kept, so ad cards and other item types do not shift
        // the expected ids.
        return ((RecyclerViewBaseAdapter) list.getAdapter()).getData().stream()
                .filter(item -> item instanceof InfoStreamNewsBean)
                .map(item -> ((InfoStreamNewsBean) item).getId())
                .collect(Collectors.toList());
    }
}
