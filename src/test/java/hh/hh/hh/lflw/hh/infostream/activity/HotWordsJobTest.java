/*
 * Runs one scenario on a position whose first row is a topic card. It opens the recommended list
 * for the card's first hot word, then the hot list from the card's more link. It pages that list
 * by scrolling to its end and finally opens a word from it. Each page is built from the Intent its
 * caller started, and the word travels as the hotWord string extra.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.R;

/**
 * The topic card on top of a channel with fb 1 shows hot words; a word opens the hot word's
 * recommended list, and "more" opens the hot list, which loads ten more words at its end.
 */
@RunWith(RobolectricTestRunner.class)
public class HotWordsJobTest extends FeedTestSupport {

    @Test
    public void topicWordsOpenTheirListAndMoreOpensTheHotListTenAtATime() {
        initSdk(config());
        FragmentActivity host = host().get();
        showWidget(host, PrireRaWidgetParams.obtain().setPosId("demo_pos_hot"));
        View root = host.getWindow().getDecorView();
        // Looking for topicHotView1 inside the first row tells the topic card apart from an
        // ordinary item row.
        waitUntil("the topic card", () -> shownList(root) != null && shownList(root).getChildCount() > 0
                && shownList(root).getChildAt(0).findViewById(R.id.topicHotView1) != null);
        View topic = shownList(root).getChildAt(0);

        View word = topic.findViewById(R.id.topicHotView1);
        // The word is read from the view before the click so it can be matched against the
        // Intent's extra.
        String hotWord = ((TextView) word.findViewById(R.id.tvTitle)).getText().toString();
        word.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PrireRaCpuRecChannelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(hotWord, intent.getStringExtra("hotWord"));
        View recommended = Robolectric.buildActivity(PrireRaCpuRecChannelActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        // The adapter count, rather than the laid-out children, also counts items not yet on
        // screen.
        waitUntil("the hot word's list", () -> shownList(recommended) != null
                && shownList(recommended).getAdapter().getItemCount() > 1);

        // The more link sits in the host's feed, so its Intent is read from the host again.
        topic.findViewById(R.id.tvMoreHotWords).performClick();
        intent = shadowOf(host).getNextStartedActivity();
        assertEquals(HotWordsActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity hotWords = Robolectric.buildActivity(HotWordsActivity.class, intent).setup().get();
        View hotRoot = hotWords.getWindow().getDecorView();
        waitUntil("the hot list", () -> shownList(hotRoot) != null && shownList(hotRoot).getAdapter().getItemCount() > 1);
        RecyclerView list = shownList(hotRoot);
        assertTrue(texts(list).toString(), texts(list).contains(hotWord));
        // The count is captured before scrolling, so only exactly ten new items pass: a first page
        // of 10 must reach 20.
        int count = list.getAdapter().getItemCount();
        list.smoothScrollToPosition(count - 1);
        waitUntil("ten more words", () -> list.getAdapter().getItemCount() == count + 10);

        // a word of the hot list opens its list too
        View row = list.getChildAt(1);
        // Child 1 is clicked, and its texts must contain the hotWord extra its Intent carries.
        row.performClick();
        // This Intent was started by the hot-list page, so it is read from that activity rather
        // than the host.
        intent = shadowOf(hotWords).getNextStartedActivity();
        assertEquals(PrireRaCpuRecChannelActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(texts(row).contains(intent.getStringExtra("hotWord")));
    }
}
