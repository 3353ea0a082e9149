/*
 * Runs the full SDK against the mock server, then edits the server's data map in place: it raises
 * two version numbers, sets the page size to 5 and appends a channel. A back press then starts a
 * list request, and the test checks what follows from its answer. The channel callback reports
 * four tabs, and exactly one config request and one channel request come after the recorded
 * request index. Then a later list request is sent with size 5.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.IPrireRaWidget;
import hh.hh.hh.lflw.hh.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;

/**
 * The versions a list answer carries: a new config version makes the SDK fetch the config again,
 * a new channel version the channels, and the widget rebuilds its tabs; equal versions fetch
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest extends FeedTestSupport {

    @Test
    @SuppressWarnings("unchecked")
    public void newVersionsInAListAnswerRefetchConfigAndChannels() {
        initSdk(config());
        FragmentActivity activity = host().get();
        // Holds only the channel names from the most recent onChannelSetChanged call, because each
        // call clears it before copying.
        List<String> tabs = new ArrayList<>();
        IPrireRaWidget widget = showWidget(activity, PrireRaWidgetParams.obtain().setPosId(POS_ID)
                .setPrireRaEventCallback(new PrireRaEventCallback() {
                    @Override
                    public void onChannelSetChanged(ViewPager pager, List<String> channels, FnRunnable<Integer> go) {
                        tabs.clear();
                        tabs.addAll(channels);
                    }
                }));
        View root = activity.getWindow().getDecorView();
        waitUntil("the first page of items", () -> {
            RecyclerView list = shownList(root);
            return list != null && list.getAdapter().getItemCount() > 2;
        });
        RecyclerView firstList = shownList(root);
        // Three tabs from the server's starting data, so the later size check of 4 can only pass
        // after the appended channel is reported.
        assertEquals(List.of("推荐", "视频", "科技"), tabs);

        // the server publishes a new config (5 items a page) and a fourth channel
        Map<String, Object> data = mServer.data();
        Map<String, Object> ver = (Map<String, Object>) data.get("ver");
        // The version values in the map are Longs, so they are cast as Long; adding 10 makes each
        // one greater than the value the SDK last saw.
        ver.put("cdv", (Long) ver.get("cdv") + 10);
        ver.put("hdv", (Long) ver.get("hdv") + 10);
        ((Map<String, Object>) data.get("config")).put("rn", 5L);
        List<Object> channels = (List<Object>) data.get("channels");
        // A copy of the third channel, so the new entry keeps that channel's other fields while
        // the original map stays unchanged; only i, n and s are replaced.
        Map<String, Object> sports = new LinkedHashMap<>((Map<String, Object>) channels.get(2));
        sports.put("i", "sports");
        sports.put("n", "体育");
        sports.put("s", 3L);
        channels.add(sports);
        // The request log's length before the back press; requestsSince counts only entries after
        // this index, so requests from the first load are not counted.
        int published = mServer.apiRequests().size();

        // the next list answer carries the new versions
        widget.onBackPressed(false);
        waitUntil("the new tabs", () -> tabs.size() == 4);
        assertEquals(List.of("推荐", "视频", "科技", "体育"), tabs);
        // Exactly one config request follows the version change.
        waitUntil("the new config", () -> requestsSince(published, "/config?").size() == 1);

        // the rebuilt page shows its items first (a back press while it loads them is dropped);
        // its next page is asked with the new config, and equal versions fetch nothing more
        waitUntil("the rebuilt page", () -> {
            RecyclerView list = shownList(root);
            // The rebuilt pager holds a new RecyclerView, so comparing with firstList tells a
            // rebuilt page from the old one.
            return list != null && list != firstList && list.getAdapter().getItemCount() > 2;
        });
        // This press comes after the rebuilt page shows its items, so it is not dropped and starts
        // another list request.
        widget.onBackPressed(false);
        // The size parameter is matched with an ampersand on both sides, so a value such as
        // size=50 or size=5 at the end of the query does not match.
        waitUntil("a list of 5", () -> requestsSince(published, "/list?").stream().anyMatch(r -> r.contains("&size=5&")));
        // Still one of each: the later list answer carries versions equal to the ones already
        // fetched, so nothing is fetched again.
        assertEquals(1, requestsSince(published, "/config?").size());
        assertEquals(1, requestsSince(published, "/channel?").size());
    }

    /**
     * Looks only at log entries at index from or later and keeps those containing path as a
     * substring. For example, with from 4 and 7 logged requests, it filters the last 3. from must
     * not exceed the log's length.
     */
    private List<String> requestsSince(int from, String path) {
        List<String> all = mServer.apiRequests();
        return all.subList(from, all.size()).stream().filter(r -> r.contains(path)).collect(Collectors.toList());
    }
}
