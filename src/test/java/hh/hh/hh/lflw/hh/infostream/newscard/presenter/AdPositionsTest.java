/*
 * Runs DataProcessHelper.addAdCardItems on a list of eight plain news beans and reads the result
 * back as labels: "ad" for each NewsCardItemAd placeholder, the title otherwise. The @After hook
 * restores setCanLoadAdFromSDK(true), because the test turns that static PrireRaStream flag off.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItemAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ad positions rule: the channel's lar positions count news items, positions past the list are dropped,
 * ad placeholders take the first positions and ads that came with the list the later ones; none
 * when the host forbids ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPositionsTest {

    @After
    public void allowAds() {
        PrireRaStream.setCanLoadAdFromSDK(true);
    }

    @Test
    public void larPositionsAreCountedInNewsOrder() {
        ChannelBean channel = new ChannelBean();
        channel.setListADPlaceId("E1");
        // Positions count news items only. Positions 2 and 4 get placeholders, 6 gets the list's
        // own ad, and 9 is past the eight news items, so it is dropped.
        channel.setListADPositionIds(Arrays.asList(2, 4, 6, 9));

        List<NewsCardItem> list = news(8);
        InfoStreamNewsBean cpuAd = news("cpuAd");
        DataProcessHelper.addAdCardItems(list, channel, new ArrayList<>(List.of(cpuAd)));
        // Traced: an ad after two news items (before n2), one after four (before n4), and cpuAd
        // after six (before n6). Because only news is counted, the second ad sits after n3 rather
        // than after three list entries.
        assertEquals("[n0, n1, ad, n2, n3, ad, n4, n5, cpuAd, n6, n7]", labels(list));

        // With SDK ads forbidden and no list ads passed, nothing is inserted at any position.
        PrireRaStream.setCanLoadAdFromSDK(false);
        list = news(8);
        DataProcessHelper.addAdCardItems(list, channel, null);
        assertEquals("[n0, n1, n2, n3, n4, n5, n6, n7]", labels(list));
    }

    private static List<NewsCardItem> news(int n) {
        List<NewsCardItem> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(news("n" + i));
        }
        return list;
    }

    private static InfoStreamNewsBean news(String title) {
        InfoStreamNewsBean bean = new InfoStreamNewsBean();
        bean.setTitle(title);
        return bean;
    }

    private static String labels(List<NewsCardItem> list) {
        List<String> labels = new ArrayList<>();
        for (NewsCardItem item : list) {
            // Any item that is not an ad is cast to InfoStreamNewsBean, which holds for lists
            // built by news().
            labels.add(item instanceof NewsCardItemAd ? "ad" : ((InfoStreamNewsBean) item).getTitle());
        }
        return labels.toString();
    }
}
