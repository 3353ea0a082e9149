/*
 * Opens the feed twice in fresh host activities and counts the /list requests mServer received, to
 * tell cache hits from refreshes. open() shows 推荐, switches the pager to 视频 through the
 * gotoChannel callback, and returns the first title of each list. Equal titles and an unchanged
 * request count mean both channels came from the cache. Moving 推荐's refresh time back by rt in
 * InfoStreamPreferences then makes the next widget request that channel again.
 */
package hh.hh.hh.lflw.hh.infostream.newscard;

import static hh.hh.hh.lflw.hh.infostream.newscard.view.FeedRefreshJobTest.firstTitle;
import static hh.hh.hh.lflw.hh.infostream.newscard.view.FeedRefreshJobTest.pagerSettled;
import static hh.hh.hh.lflw.hh.infostream.newscard.view.FeedRefreshJobTest.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.infostream.R;

/**
 * The refresh age rt of the config: a channel refreshed less than rt ago is entered from its cache
 * with no request, one refreshed rt ago or more is refreshed on entering.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshAgeTest extends FeedTestSupport {

    @Test
    public void aChannelYoungerThanRtComesFromTheCacheAnOlderOneIsRefreshed() {
        initSdk(config());
        // the first widget loads 推荐 and 视频 from the server
        List<String> shown = open();
        // This is the count after the first widget; later checks compare against it.
        int requests = listRequests().size();

        // a second widget, within rt: both channels come from the cache
        assertEquals(shown, open());
        assertEquals(requests, listRequests().size());

        // once 推荐 was refreshed rt ago, entering it refreshes it
        long rt = InfoStreamManager.getInstance().getConfig().getRefreshInterval();
        InfoStreamPreferences.getInstance(RuntimeEnvironment.getApplication())
                .setChannelRefreshTime("rec", System.currentTimeMillis() - rt);
        // The callback list is not used here; only 推荐, which is shown first, is entered.
        showWidget(host().get(), params(new ArrayList<>()));
        waitUntil("the refresh of 推荐", () -> listRequests().size() == requests + 1);
        // Exactly one request was added, so it sits at index requests, and its query names
        // cid=rec.
        assertTrue(listRequests().get(requests).contains("&cid=rec&"));
    }

    /** Opens the feed in a new host, shows 推荐 then 视频, and gives the first title of each. */
    private List<String> open() {
        FragmentActivity activity = host().get();
        // params fills this list with the widget's channel-switch callbacks. The last one added
        // belongs to the widget just shown.
        List<FnRunnable<Integer>> gotoChannel = new ArrayList<>();
        showWidget(activity, params(gotoChannel));
        View root = activity.getWindow().getDecorView();
        RecyclerView rec = waitForList(root, null);
        List<String> titles = new ArrayList<>();
        titles.add(firstTitle(rec));
        // Index 1 is 视频, the second channel.
        FnRunnable.invoke(gotoChannel.get(gotoChannel.size() - 1), 1);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        waitUntil("the video page", () -> pagerSettled(pager));
        // Passing rec makes waitForList skip the 推荐 list, which can still be found on screen.
        titles.add(firstTitle(waitForList(root, rec)));
        return titles;
    }

    /**
     * Returns the shown list once it differs from other and holds more than two items. A null
     * other accepts any list.
     */
    private static RecyclerView waitForList(View root, RecyclerView other) {
        waitUntil("a list", () -> {
            RecyclerView list = shownList(root);
            return list != null && list != other && list.getAdapter().getItemCount() > 2;
        });
        return shownList(root);
    }

    private List<String> listRequests() {
        // Only list calls are counted; every other API request is filtered out.
        return mServer.apiRequests().stream().filter(r -> r.contains("/list?")).collect(Collectors.toList());
    }
}
