/*
 * Starts the SDK, registers position listeners for POS_ID and for an unknown position, and waits
 * until POS_ID is reported as having channels. It then shows the widget and records the tab names
 * from onChannelSetChanged. Once the list has more than two items, it checks the tab order and the
 * text of the first row.
 */
package hh.hh.hh.lflw.hh.infostream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Init fetches config and channels from the server, the position listener hears that
 * the position has channels, and the widget that createInfoWidget gives shows the server's items.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobTest extends FeedTestSupport {

    @Test
    public void initFetchesChannelsAndTheWidgetShowsTheFirstChannel() {
        initSdk(config());
        Map<String, Boolean> heard = new TreeMap<>();
        // The map keeps only the latest value heard for each position, so a later report
        // overwrites an earlier one.
        PrireRaStream.getInstance().addPosIdChangedListener(POS_ID, (posId, isNew) -> heard.put(posId, isNew));
        PrireRaStream.getInstance().addPosIdChangedListener("no_such_pos", (posId, isNew) -> heard.put(posId, isNew));
        // before the first fetch the position has no channels; the fetched ones tell it has
        waitUntil("the channels", () -> Boolean.TRUE.equals(heard.get(POS_ID)));
        // An unknown position is also reported, with FALSE.
        assertEquals(Boolean.FALSE, heard.get("no_such_pos"));

        FragmentActivity activity = host().get();
        List<String> tabs = new ArrayList<>();
        showWidget(activity, PrireRaWidgetParams.obtain().setPosId(POS_ID)
                .setPrireRaEventCallback(new PrireRaEventCallback() {
                    @Override
                    public void onChannelSetChanged(android.support.v4.view.ViewPager pager, List<String> channels,
                                                    hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable<Integer> go) {
                        // The callback can fire more than once; clearing keeps only the latest
                        // channel list.
                        tabs.clear();
                        tabs.addAll(channels);
                    }
                }));
        View root = activity.getWindow().getDecorView();
        waitUntil("the first page of items", () -> {
            RecyclerView list = shownList(root);
            return list != null && list.getAdapter().getItemCount() > 2;
        });
        // Tabs must arrive in this exact order.
        assertEquals(List.of("推荐", "视频", "科技"), tabs);
        List<String> firstItem = texts(shownList(root).getChildAt(0));
        assertTrue(firstItem.toString(), firstItem.contains("城市公园新增三条滨水步道，周末游客明显增多"));
    }
}
