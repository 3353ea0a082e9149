/*
 * Tests PrireRaNativeManager against ApiServer. After the SDK reports channels for demo_pos_native
 * through a pos-id listener, two successive load calls on one manager return its first and second
 * pages, and a manager for an unknown position reports error 1. load turns each callback into a
 * flat list of strings (place id, then titles or "AD") and waits through waitUntil until either
 * callback fires.
 */
package hh.hh.hh.lflw.hh.infostream;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hh.hh.hh.lflw.hh.infostream.entity.IBaseNews;

import java.util.ArrayList;
import java.util.List;

/**
 * PrireRaNativeManager gives the host one page of the position's first channel, with ad
 * places at the channel's lar positions. Position demo_pos_native has one channel fed by an API
 * child (weight 100, decay 50%) and a Baidu child (weight 80, no decay): the first page comes from
 * the API, the next from the Baidu stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeManagerJobTest extends FeedTestSupport {

    private static final String NATIVE_POS_ID = "demo_pos_native";

    @Test
    public void loadGivesTheFirstChannelsItemsWithAdPlaces() {
        initSdk(config());
        List<Boolean> hasChannels = new ArrayList<>();
        // The listener may be called more than once; the wait ends only once a TRUE has been
        // added.
        PrireRaStream.getInstance().addPosIdChangedListener(NATIVE_POS_ID, (posId, has) -> hasChannels.add(has));
        waitUntil("the channels", () -> hasChannels.contains(Boolean.TRUE));

        // The manager is created after the wait, so the channels are already known when load runs.
        PrireRaNativeManager manager = new PrireRaNativeManager(RuntimeEnvironment.getApplication(), NATIVE_POS_ID);
        // lar [2, 5] counts news: the second ad place comes after five news and the first ad place
        List<String> apiPage = load(manager);
        // Element 0 is the place id, so the AD entries sit at list indices 3 and 7.
        assertEquals(List.of("E2001", "老街改造完成，骑楼商铺重新开张", "新一季稻谷开镰，农户忙着抢收", "AD",
                "地铁新线开通首日客流平稳", "博物馆推出夜场参观", "社区食堂上新十余款家常菜", "AD",
                "马拉松赛事报名开启", "城市绿道串联起五座公园", "夜市烟火气回归，摊主生意红火"), apiPage);
        // The same manager is used again, so this is its second page; only the first five entries
        // and the AD at index 7 are checked.
        List<String> baiduPage = load(manager);
        assertEquals(List.of("E2001", "channel 1022 page 1 item 1", "channel 1022 page 1 item 2", "AD",
                "channel 1022 page 1 item 3"), baiduPage.subList(0, 5));
        assertEquals("AD", baiduPage.get(7));

        // An unknown position gives onError with code 1, so the list holds only "error 1" and no
        // place id.
        assertEquals(List.of("error 1"), load(new PrireRaNativeManager(RuntimeEnvironment.getApplication(), "no_such_pos")));
    }

    /** The ad place id and the titles the listener gets ("AD" for an ad place), or "error CODE". */
    private static List<String> load(PrireRaNativeManager manager) {
        List<String> got = new ArrayList<>();
        // A one-element array serves as a flag the anonymous listener can set; either callback
        // sets it, so waitUntil ends on success or error.
        boolean[] done = {false};
        manager.load(new PrireRaNativeManager.NativeListener() {
            @Override
            public void onLoaded(List<IBaseNews> list, String placeId) {
                got.add(placeId);
                for (IBaseNews news : list) {
                    // Ad places become "AD" because their titles are not compared.
                    got.add(news.isAdPlace() ? "AD" : news.getTitle());
                }
                done[0] = true;
            }

            @Override
            public void onError(int error, String msg) {
                got.add("error " + error);
                done[0] = true;
            }
        });
        waitUntil("the listener", () -> done[0]);
        return got;
    }
}
