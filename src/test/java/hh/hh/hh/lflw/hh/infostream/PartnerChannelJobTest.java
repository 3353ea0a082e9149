package hh.hh.hh.lflw.hh.infostream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.xiaodutv.libbdvsdk.widget.ScrollVideoRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.view.AbsNewsCardView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Position demo_pos_partner has one tab per partner channel kind; each tab's card shows its
 * stand-in's content, and the API tab mixes in the topic card (hot words from the Baidu stand-in)
 * and small-video entry cards (from the ByteDance stand-in) every 3 news from index 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PartnerChannelJobTest.HostApp.class)
public class PartnerChannelJobTest extends FeedTestSupport {
    static final String PARTNER_POS_ID = "demo_pos_partner";

    /** The host's Application: the SDK starts the Xiaodu SDK through its static onCreate(app, appid, ak, sk). */
    public static class HostApp extends Application {
        public static void onCreate(Application application, String appId, String ak, String sk) {
        }
    }

    @Test
    public void eachPartnerTabShowsItsStandInsContentInTheSdksCard() {
        initSdk(config());
        FragmentActivity activity = host().get();
        List<String> tabs = new ArrayList<>();
        ViewPager[] pager = new ViewPager[1];
        List<FnRunnable<Integer>> gotoChannel = new ArrayList<>();
        IPrireRaWidget widget = showWidget(activity, PrireRaWidgetParams.obtain().setPosId(PARTNER_POS_ID)
                .setPrireRaEventCallback(new PrireRaEventCallback() {
                    @Override
                    public void onChannelSetChanged(ViewPager viewPager, List<String> channels, FnRunnable<Integer> go) {
                        tabs.clear();
                        tabs.addAll(channels);
                        pager[0] = viewPager;
                        gotoChannel.add(go);
                    }
                }));
        waitUntil("the tabs", () -> !tabs.isEmpty());

        // the API tab, shown first: the topic card on top, entry cards at 2, 6 and 10 between the news
        waitUntil("the topic card", () -> card(pager[0], "热点") != null
                && texts(card(pager[0], "热点")).contains("channel 1090 hot word 1-1"));
        RecyclerView list = (RecyclerView) find(card(pager[0], "热点"), RecyclerView.class);
        List<Integer> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == -22) {
                entries.add(i);
            }
        }
        assertEquals(-23, list.getAdapter().getItemViewType(0));
        assertEquals(List.of(2, 6, 10), entries);
        list.scrollToPosition(2);
        waitUntil("the entry card", () -> list.findViewHolderForAdapterPosition(2) != null
                && !texts(list.findViewHolderForAdapterPosition(2).itemView).isEmpty());
        String entry = texts(list.findViewHolderForAdapterPosition(2).itemView).get(0);
        assertTrue(entry, entry.startsWith("video card 7001 px (stand-in)"));

        // tab -> its card: what the card shows (the local tab is LocalNewsJobTest's)
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("百度", "NewsCardView: channel 1022 page 1 item 1");
        expected.put("百度视频", "CpuCardViewVideo: Baidu content view (stand-in)\nchannel 1057 page 1");
        expected.put("百度网页", "BaiduH5CardView: Baidu content view (stand-in)\nchannel 1022 page 1");
        expected.put("百度小说", "CpuNovelCardView: Baidu novel channel (stand-in)");
        expected.put("头条", "TTNewsCardView: news news_hot (stand-in)");
        expected.put("小视频", "TTNewsCardView: draw video feed (stand-in)");
        expected.put("宫格", "TTNewsCardView: grid video feed (stand-in)");
        expected.put("双列", "TTNewsCardView: double feed video (stand-in)");
        expected.put("短剧", "TTNewsCardView: draw feed, content type 4 (stand-in)");
        expected.put("读书", "TTNovelCardView: ByteDance novel channel (stand-in)");
        expected.put("小度视频", "BDNewsCardView: Xiaodu video list (stand-in), position demo_pos_partner\nchannel 1001 page 1 item 1");
        for (Map.Entry<String, String> tab : expected.entrySet()) {
            gotoChannel.get(gotoChannel.size() - 1).setArg(tabs.indexOf(tab.getKey())).run();
            String cardClass = tab.getValue().substring(0, tab.getValue().indexOf(": "));
            String content = tab.getValue().substring(cardClass.length() + 2);
            waitUntil(tab.getKey() + " showing " + tab.getValue(), () -> {
                AbsNewsCardView card = card(pager[0], tab.getKey());
                return card != null && card.getClass().getSimpleName().equals(cardClass)
                        && String.join("\n", texts(card)).contains(content);
            });
        }

        // the host hides the feed, takes it out of its window and puts it back twice, then shows
        // it: the Xiaodu tab holds one video list again, from its first page
        widget.hide();
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < 2; i++) {
            content.removeView(widget.getView());
            content.addView(widget.getView());
        }
        widget.show();
        waitUntil("one Xiaodu list", () -> {
            android.view.ViewGroup card = card(pager[0], "小度视频");
            int lists = 0;
            for (int i = 0; i < card.getChildCount(); i++) {
                lists += card.getChildAt(i) instanceof ScrollVideoRelativeLayout ? 1 : 0;
            }
            return lists == 1 && texts(card).toString().contains("channel 1001 page 1 item 1");
        });
    }

    private static AbsNewsCardView card(ViewPager pager, String name) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            AbsNewsCardView card = (AbsNewsCardView) pager.getChildAt(i);
            if (card.getMultiChannel().getName().equals(name)) {
                return card;
            }
        }
        return null;
    }

    private static android.view.View find(android.view.View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
