/*
 * Drives one end-to-end Robolectric scenario. The SDK is initialised through FeedTestSupport and a
 * widget is shown in a host activity. The test then taps feed rows, takes the Intent the host was
 * asked to start, and builds DetailActivity from that Intent as the system would. Favourite state
 * is written and read through PrireRaStream calls that answer on FnRunnable callbacks, so each
 * check is preceded by a waitUntil poll. The pager captured from onChannelSetChanged is the handle
 * used later to change channel. The steps must stay in this order, because each detailIntent call
 * consumes the next started Intent from the host's queue.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.IPrireRaWidget;
import hh.hh.hh.lflw.hh.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemBaseViewHolder;
import hh.hh.hh.lflw.hh.infostream.ui.DetailActivityIntentParams;

/**
 * With setUseDetailPage(true) the SDK's detail page loads the item's page, its favourite
 * button follows and changes the item's state; with vFullScreenStyle 2 a video opens full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailJobTest extends FeedTestSupport {

    @Test
    public void detailPageLoadsTheItemAndFavouritesItAndAVideoOpensFullScreen() {
        initSdk(config());
        // Must be set before the row click below, because detailIntent expects that click to start
        // an Intent that resolves to DetailActivity.
        PrireRaStream.getInstance().setUseDetailPage(true);
        FragmentActivity host = host().get();
        // A one-element array lets the anonymous callback store the pager, since inner classes can
        // only capture effectively final locals.
        ViewPager[] pagers = new ViewPager[1];
        IPrireRaWidget widget = showWidget(host, PrireRaWidgetParams.obtain().setPosId(POS_ID).setVFullScreenStyle(2)
                .setPrireRaEventCallback(new PrireRaEventCallback() {
                    @Override
                    public void onChannelSetChanged(ViewPager pager, java.util.List<String> channels,
                                                    FnRunnable<Integer> go) {
                        // Each call overwrites the slot, so only the latest pager handed over is
                        // kept for the channel switch further down.
                        pagers[0] = pager;
                    }
                }));
        View root = host.getWindow().getDecorView();
        // Items load asynchronously, so the test polls until more than one row is laid out before
        // it clicks the first.
        waitUntil("the first page of items", () -> {
            RecyclerView list = shownList(root);
            return list != null && list.getChildCount() > 1;
        });

        shownList(root).getChildAt(0).performClick();
        // Consumes the Intent that the click started and checks that it resolves to
        // DetailActivity.
        Intent intent = detailIntent(host);
        // The clicked row's bean travels inside the Intent; reading it back gives the URL and
        // title the page is checked against.
        InfoStreamNewsBean item = new DetailActivityIntentParams(intent).getBaseNews();
        // the host favoured the item before (a bean of the same title and URL is the same item)
        InfoStreamNewsBean same = new InfoStreamNewsBean();
        same.setTitle(item.getTitle());
        same.setClickUrl(item.getClickUrl());
        boolean[] kept = new boolean[1];
        // The item is marked as a favourite before the page is built, so the page's button is
        // expected to start in the collected state.
        PrireRaStream.getInstance().updateFavoriteStatus("test", same, true, new FnRunnable<Boolean>() {
            @Override
            protected void call(Boolean unused) {
                kept[0] = true;
            }
        });
        // The callback may fire later; waiting here keeps the stored favourite ahead of the page's
        // own lookup.
        waitUntil("the favourite kept", () -> kept[0]);

        // setup() runs create, start and resume, so the web view has already been asked to load by
        // the time this returns.
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals(item.getClickUrl(), shadowOf(page.<android.webkit.WebView>findViewById(R.id.ad_web_view)).getLastLoadedUrl());
        ImageView favourite = favouriteButton(page);
        // Icons are compared by the resource id their drawable was created from, and the page
        // looks up the state asynchronously, hence the wait.
        waitUntil("the item's state", () -> shownIcon(favourite) == R.drawable.smart_info_ic_collected);
        favourite.performClick();
        // The button being enabled again is what the test takes as the end of the removal request.
        waitUntil("the favourite removed", () -> favourite.isEnabled());
        assertEquals(R.drawable.smart_info_ic_collect, shownIcon(favourite));
        // Starts as true so that the wait below passes only once the callback reports false.
        boolean[] stillKept = {true};
        PrireRaStream.getInstance().checkFavoriteStatus(item.getCustomId(), new FnRunnable<Boolean>() {
            @Override
            protected void call(Boolean isFavourite) {
                stillKept[0] = isFavourite;
            }
        });
        waitUntil("the item no longer a favourite", () -> !stillKept[0]);

        // back in the host, which forwards its lifecycle to the widget as IPrireRaWidget asks
        widget.pause();
        widget.resume();
        // the host's tab bar moves the pager it was handed (a smooth scroll needs drawn frames)
        pagers[0].setCurrentItem(1, false);
        waitUntil("the video channel", () -> {
            RecyclerView list = shownList(root);
            // The bean's channel id, rather than the page index, confirms that the list now shown
            // belongs to the video channel.
            return list != null && list.getChildCount() > 0 && "video".equals(firstItem(list).getJjChannelId());
        });
        // with vFullScreenStyle 2 a video of the video channel opens in the full-screen video layout
        RecyclerView videos = shownList(root);
        // The title is recorded so the full-screen page can be checked against the same item.
        String title = firstItem(videos).getTitle();
        videos.getChildAt(0).performClick();
        intent = detailIntent(host);
        DetailActivity video = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The full-screen video layout has a player and no web view, unlike the detail page opened
        // earlier.
        assertNotNull(video.findViewById(R.id.videoPlayer));
        assertNull(video.findViewById(R.id.ad_web_view));
        assertEquals(title, video.<TextView>findViewById(R.id.tvTitle).getText().toString());
    }

    /**
     * Reads the bean bound to the first laid-out row; the casts assume its holder is a
     * CardsItemBaseViewHolder carrying an InfoStreamNewsBean, and otherwise throw
     * ClassCastException.
     */
    private static InfoStreamNewsBean firstItem(RecyclerView list) {
        return (InfoStreamNewsBean) ((CardsItemBaseViewHolder) list.getChildViewHolder(list.getChildAt(0))).getNewsBean();
    }

    /** The detail intent the feed started; the manifest sends it to DetailActivity. */
    private static Intent detailIntent(FragmentActivity host) {
        // getNextStartedActivity removes the Intent from the queue, so the next call sees the next
        // start.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Resolving through the package manager, rather than reading getComponent(), still works
        // when the Intent names no component; a null result fails with NullPointerException.
        ResolveInfo resolved = host.getPackageManager().resolveActivity(intent, 0);
        assertEquals(DetailActivity.class.getName(), resolved.activityInfo.name);
        return intent;
    }

    /** The page's favourite button: the image button over its content. */
    private static ImageView favouriteButton(DetailActivity page) {
        ViewGroup content = page.findViewById(R.id.rootView);
        // Depends on the button being the last child of rootView, so adding a later child to that
        // layout breaks this lookup.
        return (ImageView) content.getChildAt(content.getChildCount() - 1);
    }

    private static int shownIcon(ImageView view) {
        // getCreatedFromResId gives the resource id the drawable was inflated from, which lets
        // icons be compared as ints.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
