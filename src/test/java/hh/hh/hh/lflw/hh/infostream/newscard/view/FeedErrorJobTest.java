/*
 * Takes the feed through both of its error states and then a recovery. The server is stopped
 * before the SDK starts, so the first load fails. Clearing the active network through the
 * Robolectric shadow makes a retry show the no-network text. Restoring the network and restarting
 * the server on the old port lets the next retry load items. shownError searches the decor view
 * tree for an error view that is in its error state.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;
import server.ApiServer;

/**
 * With the server down the feed shows its failed view, without network its no-network view,
 * and the retry loads the list once the server is back on the same port.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedErrorJobTest extends FeedTestSupport {

    @Test
    public void failedAndNoNetworkViewsRetryOnceTheServerIsBack() throws Exception {
        // Read before stopping, so the restarted server answers at the address the SDK was already
        // given.
        int port = mServer.port();
        // Stopped before initSdk, so even the first channel request fails.
        mServer.stop();
        initSdk(config());
        FragmentActivity activity = host().get();
        showWidget(activity, PrireRaWidgetParams.obtain().setPosId(POS_ID));
        View root = activity.getWindow().getDecorView();
        // the channels never came: after its wait the pager shows the failed view
        waitUntil("the failed view", () -> shownError(root) != null);
        assertEquals(List.of(RuntimeEnvironment.getApplication().getString(R.string.smart_info_fail_load_text)),
                texts(shownError(root)));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network info can be put back before the final retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the retry's connectivity check takes the no-network branch.
        shadowOf(cm).setActiveNetworkInfo(null);
        shownError(root).performClick();
        waitUntil("the no-network view", () -> shownError(root) != null
                && texts(shownError(root)).contains("网络未连接，请检查网络设置"));

        shadowOf(cm).setActiveNetworkInfo(network);
        mServer = ApiServer.start(port);
        shownError(root).performClick();
        waitUntil("the first page of items", () -> {
            RecyclerView list = shownList(root);
            return list != null && list.getAdapter().getItemCount() > 2;
        });
        // After a successful load, no error view remains in its error state.
        assertEquals(null, shownError(root));
    }

    /** The error view on screen in its error state (icon and text, not the loading shimmer). */
    static NewsCardPagerErrorView shownError(View view) {
        // A shown error view whose errorCntr is hidden (still loading) gives null, and its
        // children are not searched.
        if (view instanceof NewsCardPagerErrorView) {
            return view.isShown() && view.findViewById(R.id.errorCntr).isShown() ? (NewsCardPagerErrorView) view : null;
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order; the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NewsCardPagerErrorView found = shownError(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
