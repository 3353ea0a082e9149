/*
 * Checks the parameters added to monitor URLs. After the feed shows at POS_ID on a 360x2400 dp
 * screen, the test waits for exposure monitors and compares the recorded paths for items r04 and
 * r05. It then taps the second row twice with hand-built touch events and compares the single
 * click monitor recorded for r02. sent reduces each recorded URL to its path and query and filters
 * it by prefix.
 */
package hh.hh.hh.lflw.hh.infostream;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The monitor macros: an item's exposure monitor carries its list position (ad rows counted) and the
 * refer page "list"; its click monitor carries the touch's down and up points, once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MonitorMacrosTest extends FeedTestSupport {

    @Test
    public void monitorsCarryPositionReferPageAndTouchPoints() {
        initSdk(config());
        FragmentActivity activity = host().get();
        showWidget(activity, PrireRaWidgetParams.obtain().setPosId(POS_ID));
        View root = activity.getWindow().getDecorView();
        // Only r05's count is waited on; the r04 check that follows relies on r04's exposure
        // having been sent by then.
        waitUntil("the exposure monitors", () -> sent("/monitor/exp?id=r05").size() == 1);
        assertEquals(List.of("/monitor/exp?id=r04&pos=3&rp=list"), sent("/monitor/exp?id=r04"));
        assertEquals(List.of("/monitor/exp?id=r05&pos=5&rp=list"), sent("/monitor/exp?id=r05"));

        RecyclerView list = shownList(root);
        // Child 1 is the second laid-out row; its click monitor carries pos=1.
        View row = list.getChildAt(1);
        tap(row, 10, 20, 12, 22);
        // a second tap, after the 800 ms in which a tap counts once, opens the item again
        long later = System.currentTimeMillis() + 900;
        // A wall-clock wait, which also idles the looper, puts the second tap more than 900 ms
        // after the first.
        waitUntil("a later moment", () -> System.currentTimeMillis() > later);
        tap(row, 30, 40, 30, 40);
        waitUntil("the click monitor", () -> !sent("/monitor/clk?id=r02").isEmpty());
        // There is exactly one click entry, and it carries the first tap's points (down 10,20, up
        // 12,22), so the second tap sent no click monitor for r02.
        assertEquals(List.of("/monitor/clk?id=r02&pos=1&dx=10.0&dy=20.0&ux=12.0&uy=22.0"), sent("/monitor/clk?id=r02"));
    }

    private List<String> sent(String prefix) {
        // The substring starts at "/monitor/", so the prefixes compare paths regardless of host;
        // every recorded monitor URL is expected to contain that segment.
        return mServer.monitorRequests().stream()
                .map(url -> url.substring(url.indexOf("/monitor/")))
                .filter(path -> path.startsWith(prefix))
                .collect(Collectors.toList());
    }

    private static void tap(View view, float downX, float downY, float upX, float upY) {
        // Both events share one downTime and the up comes 50 ms later, so the view receives them
        // as one gesture.
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, downX, downY, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, upX, upY, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // The events are recycled once dispatchTouchEvent has returned.
        down.recycle();
        up.recycle();
        // One looper pass lets any work the view posted on the tap run.
        waitUntil("the tap", () -> true);
    }
}
