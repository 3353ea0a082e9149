/*
 * Starts from the widget at POS_ID, switches to the second page and taps a particular video row,
 * then takes the Intent the host started. It builds CustomDetailActivity from that Intent by hand,
 * because Robolectric records started activities but does not launch them. It then checks the
 * related-videos request ApiServer recorded: one vid, one size, and a signature recomputed with
 * ApiServer.sign. After checking the header row, the player state and the related rows, it taps a
 * related video and requires that video to move into the header.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartVideoView;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import server.ApiServer;

/**
 * A video whose custom intent is smartapp://prirera/customdetail opens the custom detail page,
 * which plays it in the header over the related videos that the server answers; a related video
 * then plays in the header.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDetailJobTest extends FeedTestSupport {

    @Test
    public void customDetailVideoShowsItsRelatedVideosAndPlaysOneOfThem() {
        initSdk(config());
        FragmentActivity host = host().get();
        // Collects every pager the callback passes; only the first is used.
        List<ViewPager> pagers = new ArrayList<>();
        showWidget(host, PrireRaWidgetParams.obtain().setPosId(POS_ID)
                .setPrireRaEventCallback(new PrireRaEventCallback() {
                    @Override
                    public void onChannelSetChanged(ViewPager pager, List<String> channels, FnRunnable<Integer> go) {
                        pagers.add(pager);
                    }
                }));
        waitUntil("the channels", () -> !pagers.isEmpty());
        // the host's tab bar turns to the video channel
        pagers.get(0).setCurrentItem(1, false);
        View root = host.getWindow().getDecorView();
        // row scrolls the list by one row height on each miss, so repeated polls walk down the
        // list until the row appears.
        waitUntil("the custom detail video v05", () -> row(shownList(root), "街头篮球精彩集锦") != null);

        row(shownList(root), "街头篮球精彩集锦").performClick();
        // getNextStartedActivity takes the intent the row's click started; its component must name
        // the detail activity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomDetailActivity.class.getName(), intent.getComponent().getClassName());
        View detail = Robolectric.buildActivity(CustomDetailActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        waitUntil("the related videos", () -> row(shownList(detail), "手工木艺：做一把小板凳") != null);
        // the related-videos request carries the tapped video's own parameters once each, signed
        String relation = mServer.apiRequests().stream().filter(r -> r.contains("/feed/relation.do"))
                .findFirst().get();
        // The query is parsed into pairs in order with duplicates kept, so a one-element list from
        // values shows that the parameter was sent exactly once.
        List<NameValuePair> query = URLEncodedUtils.parse(URI.create(relation), "UTF-8");
        assertEquals(relation, "[v05]", values(query, "vid").toString());
        assertEquals(relation, "[6]", values(query, "size").toString());
        // The signature is recomputed from the request's own u, v, m, d and t values plus "v05",
        // so the check covers which inputs are signed and their order rather than fixed values.
        assertEquals(relation, ApiServer.sign(values(query, "u").get(0), values(query, "v").get(0),
                values(query, "m").get(0), values(query, "d").get(0), values(query, "t").get(0), "v05"),
                values(query, "s").get(0));
        RecyclerView list = shownList(detail);
        // Child 0 of the detail list is the header row.
        List<String> header = texts(list.getChildAt(0));
        assertTrue(header.toString(), header.contains("街头篮球精彩集锦") && header.contains("3.5万"));
        // the header's video keeps playing (state 4) while the list fills in under it
        SmartAbsVideoView player = SmartVideoView.getCurrentSmartAbsVideoView();
        // getCurrentSmartAbsVideoView is a static lookup of the current player; 4 is the state
        // VideoJobTest names PLAYING.
        assertTrue(player != null && player.getState() == 4);
        // the related videos are the server's other videos
        for (int i = 1; i < list.getChildCount(); i++) {
            assertFalse(texts(list).toString(), texts(list.getChildAt(i)).contains("街头篮球精彩集锦"));
        }

        row(list, "手工木艺：做一把小板凳").performClick();
        waitUntil("the related video in the header", () -> texts(shownList(detail).getChildAt(0)).contains("手工木艺：做一把小板凳"));
        // After the switch, the row found by "木作小屋" must carry "正在播放".
        assertTrue(texts(row(shownList(detail), "木作小屋")).contains("正在播放"));
    }

    private static List<String> values(List<NameValuePair> query, String name) {
        List<String> values = new ArrayList<>();
        for (NameValuePair pair : query) {
            if (pair.getName().equals(name)) {
                values.add(pair.getValue());
            }
        }
        return values;
    }

    /** The row of the list (scrolled to if needed) that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        // Returns null while no list is shown, so polling callers keep waiting.
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // On a miss the list scrolls by the first child's height, so the next call sees new rows;
        // an empty list is not scrolled.
        if (list.getChildCount() > 0) {
            list.scrollBy(0, list.getChildAt(0).getHeight());
        }
        return null;
    }
}
