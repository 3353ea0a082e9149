/*
 * Drives the local channel end to end. The test waits until LocationManager has a city, then shows
 * the widget for the partner position and reads the tab names, pager and channel runnable from
 * onChannelSetChanged. It switches to the third tab, clicks the location prompt in that tab's
 * card, and checks that the activity recorded a permission request. It then hands a grant back
 * through widget.onRequestPermissionsResult, as a host would from its own callback, because
 * Robolectric records the request but never answers it. Last, it checks the first row of the list
 * that appears.
 */
package hh.hh.hh.lflw.hh.infostream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.view.LocalNewsCardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The local channel (sci 1080) of demo_pos_partner is titled with the city the server
 * stand-in's ip2region gives for 127.0.0.1 (深圳市, shown without 市); it asks for the location
 * permission and, once the host forwards the grant, lists the Baidu stand-in's local feed.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalNewsJobTest extends FeedTestSupport {

    @Test
    public void theLocalTabAsksForLocationAndListsTheCitysNews() {
        initSdk(config());
        // the tabs are titled when the widget gets its channels: here the SDK knows the city by then
        // (a returning user's city comes from the SDK's preferences)
        waitUntil("the city", () -> LocationManager.getInstance().getCityName() != null);
        FragmentActivity activity = host().get();
        // The one-element array and the lists are final holders the anonymous callback can write
        // into; tabs is replaced on each call, while gotoChannel keeps every runnable it receives.
        List<String> tabs = new ArrayList<>();
        ViewPager[] pager = new ViewPager[1];
        List<FnRunnable<Integer>> gotoChannel = new ArrayList<>();
        IPrireRaWidget widget = showWidget(activity, PrireRaWidgetParams.obtain().setPosId(PartnerChannelJobTest.PARTNER_POS_ID)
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
        // Index 2 is the local channel's place in this position's tab order.
        assertEquals("深圳", tabs.get(2));

        // The first runnable received is used, pointed at the same index 2 checked above.
        gotoChannel.get(0).setArg(2).run();
        // Polls because the card may not be a direct pager child yet right after the switch.
        waitUntil("the local card", () -> localCard(pager[0]) != null);
        View card = localCard(pager[0]);
        // The message lists every collected text, so a failure shows what the card did contain.
        assertTrue(texts(card).toString(), texts(card).contains("开启定位"));
        find(card, "开启定位").performClick();
        // getLastRequestedPermission returns what the click made the activity request; if nothing
        // was requested it is null and the next line fails.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // The grant is also made on the application's shadow, so a later permission check reports
        // granted too; the results array holds PERMISSION_GRANTED for each requested permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The same requestCode and permissions the SDK asked with are handed back to it.
        widget.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        waitUntil("the local news", () -> {
            // shownList(card) searches only inside the local card, so lists on other pager pages
            // do not count.
            RecyclerView list = shownList(card);
            return list != null && list.getChildCount() > 0;
        });
        // the stand-in names its local feed after the city the SDK asked for
        assertEquals("深圳市 page 1 item 1", texts(shownList(card).getChildAt(0)).get(0));
    }

    /**
     * Returns the first direct pager child that is a LocalNewsCardView, or null.
     */
    private static View localCard(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof LocalNewsCardView) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // contentEquals compares the whole text exactly. Unlike texts, find does not check
        // visibility, so it can return a hidden view.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
