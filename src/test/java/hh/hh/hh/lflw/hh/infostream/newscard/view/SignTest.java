/*
 * Lets the pos-id listener report channels first, so the channel load happens before any request
 * is tampered with. Then RequestApi's private OkHttpClient is replaced, through reflection, with a
 * copy that has an extra interceptor. While spoil is set, that interceptor overwrites the s query
 * parameter on /api/ paths and records the status of each response. The feed must show its failed
 * view after exactly one refused request. Once spoil is cleared, a click on the retry must load
 * the list.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import static hh.hh.hh.lflw.hh.infostream.newscard.view.FeedErrorJobTest.shownError;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.network.request.RequestApi;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The sign: the server takes the SDK's own sign and refuses a wrong one with 403; the feed then
 * shows its failed state, and its retry with the right sign loads the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SignTest extends FeedTestSupport {

    @Test
    public void aWrongSignIsRefusedAndTheFeedShowsItsFailedState() {
        initSdk(config());
        AtomicBoolean hasChannels = new AtomicBoolean();
        PrireRaStream.getInstance().addPosIdChangedListener(POS_ID, (posId, has) -> hasChannels.set(has));
        // The interceptor goes in only after this point, so the channel request is never changed.
        waitUntil("the channels", hasChannels::get);

        // Every value of the sign comes from the request itself, so only a request spoilt on its
        // way carries a wrong sign: the SDK's HTTP client gets an interceptor that changes s.
        AtomicBoolean spoil = new AtomicBoolean(true);
        // The interceptor runs on the client's threads while the test thread reads the list, hence
        // a copy-on-write list.
        List<Integer> refused = new CopyOnWriteArrayList<>();
        RequestApi api = RequestApi.getInstance(RuntimeEnvironment.getApplication());
        // Depends on the private field being named mHttpClient. newBuilder keeps the old client's
        // settings and adds only the interceptor.
        OkHttpClient client = ReflectionHelpers.getField(api, "mHttpClient");
        ReflectionHelpers.setField(api, "mHttpClient", client.newBuilder().addInterceptor(chain -> {
            // Other paths, and all requests once spoil is cleared, go through unchanged.
            if (!spoil.get() || !chain.request().url().encodedPath().startsWith("/api/")) {
                return chain.proceed(chain.request());
            }
            // setQueryParameter replaces any s already in the URL instead of adding a second one.
            Response response = chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                    .setQueryParameter("s", "0123456789ABCDEF0123456789ABCDEF").build()).build());
            refused.add(response.code());
            return response;
        }).build());

        FragmentActivity activity = host().get();
        showWidget(activity, PrireRaWidgetParams.obtain().setPosId(POS_ID));
        View root = activity.getWindow().getDecorView();
        waitUntil("the failed view", () -> shownError(root) != null);
        assertEquals(List.of(RuntimeEnvironment.getApplication().getString(R.string.smart_info_fail_load_text)),
                texts(shownError(root)));
        // Exactly one refused request: the feed makes no second API call before the user retries.
        assertEquals(List.of(403), refused);

        // Cleared before the click, so the retry carries the SDK's own sign.
        spoil.set(false);
        shownError(root).performClick();
        waitUntil("the first page of items", () -> {
            RecyclerView list = shownList(root);
            return list != null && list.getAdapter().getItemCount() > 2;
        });
    }
}
