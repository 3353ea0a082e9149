/*
 * Gives the Robolectric job tests a shared harness. Before each test an ApiServer starts, and the
 * JVM's plain HTTP traffic is routed to it through the http.proxyHost and http.proxyPort system
 * properties, pointed at loopback and the server's port. A test then calls initSdk(config()),
 * builds a host with host(), attaches the feed with showWidget, and polls with waitUntil.
 * waitUntil moves the main looper forward between checks so that posted work and timers run.
 * shownList and texts walk the view tree to find the list a user would see and the texts shown in
 * it.
 */
package hh.hh.hh.lflw.hh.infostream;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * What the job tests share: the API server stand-in on a free loopback port as the JVM's HTTP
 * proxy, the SDK's init as a host makes it, and a host Activity. Each test class runs in a JVM of
 * its own (surefire reuseForks=false), since the SDK keeps its state in singletons.
 */
public abstract class FeedTestSupport {
    /**
     * Default position id that most subclasses pass to setPosId.
     */
    public static final String POS_ID = "demo_pos_feed";

    protected ApiServer mServer;

    /**
     * Runs before each test method, so the server and the proxy properties are in place before a
     * test calls initSdk.
     */
    @Before
    public void startServer() throws Exception {
        mServer = ApiServer.start();
        // Only the http.* properties are set, so only plain HTTP connections that use the default
        // proxy settings reach the server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.port()));
    }

    @After
    public void stopServer() {
        // Stops the server after each test; the proxy properties are left as they are.
        mServer.stop();
    }

    /**
     * The configuration each test passes to initSdk; a test may chain further setters onto it
     * before passing it.
     */
    protected static PrireRaConfig config() {
        return PrireRaConfig.obtain().setSmartLibsAppID("demo_app").setSmartLibsChannel("demo_channel");
    }

    protected static void initSdk(PrireRaConfig config) {
        PrireRaStream.getInstance().init(RuntimeEnvironment.getApplication(), config);
    }

    /** A host Activity, started and resumed. */
    protected static ActivityController<FragmentActivity> host() {
        // setup() runs create, start, postCreate, resume and visible, so the activity already has
        // a window and decor view when showWidget sets its content.
        return Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    /** Creates the feed widget in the host as the example host does and adds its view. */
    protected static IPrireRaWidget showWidget(Activity activity, PrireRaWidgetParams params) {
        // getView is read only after create, and the view is placed in the activity before show
        // and resume are called.
        IPrireRaWidget widget = PrireRaStream.getInstance().createInfoWidget(activity, params);
        widget.create();
        activity.setContentView(widget.getView());
        widget.show();
        widget.resume();
        return widget;
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline uses wall-clock time rather than the looper's clock, so the total wait is
        // bounded in real time even though each pass also moves the looper 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // the main clock moves on with real time, so frames are drawn and timers come due
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // The condition is checked only after idling, so even a condition that is already true
            // gets one 20 ms looper pass; tap in MonitorMacrosTest uses () -> true to get exactly
            // that.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The real sleep gives background threads, such as network calls to the server,
                // time to finish between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** The list on screen: the first RecyclerView that is shown and lies inside the window. */
    protected static RecyclerView shownList(View view) {
        // A view that is invisible or gone hides its whole subtree, so the search stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // getWidth() > 0 skips lists that have not been laid out.
        if (view instanceof RecyclerView && view.isShown() && view.getWidth() > 0) {
            int[] xy = new int[2];
            view.getLocationOnScreen(xy);
            // Lists on a ViewPager's off-screen pages are laid out but sit beside the window. For
            // example, with a 360 px root, a list at x=360 is rejected, and the parent's loop
            // moves on to its next child; RecyclerViews nested inside a rejected list are not
            // searched.
            return xy[0] >= 0 && xy[0] < view.getRootView().getWidth() ? (RecyclerView) view : null;
        }
        // The search is depth-first in child-index order, and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a person sees in a view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView with text counts, including subclasses such as Button; an empty TextView
        // adds nothing, and a TextView is never descended into.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts are collected depth-first in child-index order, which is not necessarily their
            // on-screen order.
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
