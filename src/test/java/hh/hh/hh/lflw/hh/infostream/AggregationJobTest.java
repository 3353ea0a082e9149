/*
 * Checks the aggregation card. After init with the app id demo_app_topics, and once the position
 * listener reports channels, aggregation() asks for a card and returns the first value its
 * callback gets. The test checks the first card's text, that a click reaches the listener, and
 * that after handleImpression none of six later cards repeats its content id.
 */
package hh.hh.hh.lflw.hh.infostream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * getAggregation gives a hot-topic card from the Baidu stand-in when the app's config has ztrd
 * 1 (app demo_app_topics in the server's data); a card once exposed is not offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class AggregationJobTest extends FeedTestSupport {

    @Test
    public void aCardIsGivenAndAnExposedOneIsNotOfferedAgain() {
        initSdk(config().setSmartLibsAppID("demo_app_topics"));
        List<Boolean> hasChannels = new ArrayList<>();
        PrireRaStream.getInstance().addPosIdChangedListener(POS_ID, (posId, has) -> hasChannels.add(has));
        // Requesting only after the listener has heard TRUE means the channel fetch has completed.
        waitUntil("the channels", () -> hasChannels.contains(Boolean.TRUE));
        Activity activity = host().get();

        IPrireRaAggregation first = aggregation(activity);
        assertEquals(List.of("hot topic page 1 item 1"), texts(first.getView()));
        List<String> heard = new ArrayList<>();
        first.setListener(new IPrireRaAggregation.Listener() {
            @Override
            public void onClose() {
                heard.add("close");
            }

            @Override
            public void onClick() {
                heard.add("click");
            }
        });
        // The impression is recorded before the click; only "click" may be heard, so onClose must
        // not fire.
        first.handleImpression();
        first.getView().performClick();
        assertEquals(List.of("click"), heard);

        List<String> later = new ArrayList<>();
        // Six later requests are collected; none may carry the content id of the card already
        // exposed.
        for (int i = 0; i < 6; i++) {
            later.add(aggregation(activity).getAggData().getContentId());
        }
        assertTrue(later.toString(), !later.contains(first.getAggData().getContentId()));
    }

    /**
     * Blocks in waitUntil until the callback fires, then returns its first value, which can be
     * null.
     */
    static IPrireRaAggregation aggregation(Activity activity) {
        List<IPrireRaAggregation> got = new ArrayList<>();
        PrireRaStream.getInstance().getAggregation(activity, "test_scene", new FnRunnable<IPrireRaAggregation>() {
            @Override
            protected void call(IPrireRaAggregation aggregation) {
                got.add(aggregation);
            }
        });
        waitUntil("the aggregation callback", () -> !got.isEmpty());
        return got.get(0);
    }
}
