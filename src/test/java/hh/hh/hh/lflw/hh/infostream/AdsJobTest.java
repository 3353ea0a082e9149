/*
 * Drives the feed end to end: it initialises the SDK, shows the widget for POS_ID and waits until
 * the fifth row shows the ad text. It then checks that row's holder type, its neighbouring rows
 * and an own ad at position 8. Clicking the ad's "×" must drop the item count by one and move the
 * next news row up to index 4. findText, a depth-first search for a TextView with exact text, is
 * shared with other tests.
 */
package hh.hh.hh.lflw.hh.infostream;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemAdPlaceHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemTitleBigImageADHolder;

/**
 * Channel 推荐 has la E1001 and lar [4]: the fifth row is the ad service's view, the own ad
 * (flag 1) of the server's list uses the big-image ad layout, and the ad's dislike removes its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AdsJobTest extends FeedTestSupport {

    @Test
    public void adRowsAtLarShowTheAdViewAndItsDislikeRemovesTheRow() {
        // The tall screen qualifier on this class lets the list lay out rows up to position 8 at
        // once.
        initSdk(config());
        FragmentActivity activity = host().get();
        showWidget(activity, PrireRaWidgetParams.obtain().setPosId(POS_ID));
        View root = activity.getWindow().getDecorView();
        waitUntil("the ad row", () -> {
            RecyclerView list = shownList(root);
            return list != null && list.getChildCount() > 4 && texts(list.getChildAt(4)).contains("广告 E1001");
        });
        RecyclerView list = shownList(root);
        assertTrue(list.getChildViewHolder(list.getChildAt(4)) instanceof CardsItemAdPlaceHolder);
        assertTrue(texts(list.getChildAt(3)).contains("社区图书馆延长开放时间，夜读成新风尚"));
        assertTrue(texts(list.getChildAt(5)).contains("两座新建体育场馆即将对市民开放"));
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so
        // position 8 must be on screen for the next asserts.
        RecyclerView.ViewHolder ownAd = list.findViewHolderForAdapterPosition(8);
        assertTrue(texts(ownAd.itemView).toString(), texts(ownAd.itemView).contains("示例品牌：秋季焕新季，全场限时优惠"));
        assertTrue(ownAd instanceof CardsItemTitleBigImageADHolder);

        int count = list.getAdapter().getItemCount();
        findText(list.getChildAt(4), "×").performClick();
        waitUntil("the ad row removed", () -> shownList(root).getAdapter().getItemCount() == count - 1
                && texts(shownList(root).getChildAt(4)).contains("两座新建体育场馆即将对市民开放"));
        // This loop checks only the rows currently attached to list.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(!texts(list.getChildAt(i)).contains("广告 E1001"));
        }
    }

    static TextView findText(View view, String text) {
        // contentEquals compares with any CharSequence, so styled text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in the subtree matches; callers use the result directly, so a missing
        // text fails with an exception.
        return null;
    }
}
