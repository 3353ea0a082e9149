/*
 * Builds a MultiChannel from three child ChannelBeans parsed from JSON. It checks the order
 * getNextDataSourceByWeight returns as recordChildChannelCount is called on the children.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rule PrireRaNativeManager and the feed use to pick a channel's child source: highest
 * w * (wc/100)^requests first, each request made to a child decaying its weight.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildChannelWeightTest {

    @Test
    public void childrenAreTriedByDecayedWeight() {
        MultiChannel channel = new MultiChannel();
        // w is the base weight and wc the per-request factor in percent. api starts at 100 with
        // factor 0.5, steady at 80 with 1.0, and slow at 60 with 0.9.
        ChannelBean api = child("{\"i\":\"mix\",\"cp\":\"api\",\"at\":0,\"w\":100,\"wc\":50}");
        ChannelBean steady = child("{\"i\":\"mix\",\"cp\":\"baidu-yuansheng\",\"at\":1,\"w\":80,\"wc\":100}");
        ChannelBean slow = child("{\"i\":\"mix\",\"cp\":\"baidu-yuansheng\",\"at\":1,\"w\":60,\"wc\":90}");
        channel.addChannel(api);
        channel.addChannel(steady);
        channel.addChannel(slow);
        // Before any request the order goes by w alone: 100, 80, 60.
        assertEquals(List.of(api, steady, slow), channel.getNextDataSourceByWeight());

        // 100 * 0.5 = 50 falls behind both; 80 * 1.0^n never decays
        channel.recordChildChannelCount(RuntimeEnvironment.getApplication(), api);
        // steady's request leaves it at 80, so it now leads. slow follows at 60, then api at 50.
        channel.recordChildChannelCount(RuntimeEnvironment.getApplication(), steady);
        assertEquals(List.of(steady, slow, api), channel.getNextDataSourceByWeight());

        // 60 * 0.9^2 = 48.6 falls behind 50
        channel.recordChildChannelCount(RuntimeEnvironment.getApplication(), slow);
        // After one request slow is at 60·0.9 = 54, still ahead of api's 50. Only the second
        // request brings it to 48.6.
        channel.recordChildChannelCount(RuntimeEnvironment.getApplication(), slow);
        assertEquals(List.of(steady, api, slow), channel.getNextDataSourceByWeight());

        // The true variant returns only api here, the one child whose at is 0 and whose cp is api.
        assertEquals(List.of(api), channel.getNextDataSourceByWeight(true));
    }

    private static ChannelBean child(String json) {
        return new Gson().fromJson(json, ChannelBean.class);
    }
}
