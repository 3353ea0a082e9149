/*
 * With the default config, after the position reports channels, one aggregation request must call
 * back with null. The shared helper waits for the callback, so the null must actually be
 * delivered.
 */
package hh.hh.hh.lflw.hh.infostream;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The aggregation switch: with config ztrd 0 (the common config) getAggregation answers null, though the
 * Baidu stand-in is present.
 */
@RunWith(RobolectricTestRunner.class)
public class AggregationSwitchTest extends FeedTestSupport {

    @Test
    public void noCardWhenTheConfigSwitchIsOff() {
        initSdk(config());
        List<Boolean> hasChannels = new ArrayList<>();
        PrireRaStream.getInstance().addPosIdChangedListener(POS_ID, (posId, has) -> hasChannels.add(has));
        waitUntil("the channels", () -> hasChannels.contains(Boolean.TRUE));

        assertNull(AggregationJobTest.aggregation(host().get()));
    }
}
