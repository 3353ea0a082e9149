package hh.hh.hh.lflw.hh.infostream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.system.videoplayer.SmartVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxView;

/**
 * In channel 视频 (dp 1) a list video plays in place. Without the host's autoplay switch
 * nothing starts by itself; a tap starts it, a tap on the picture pauses it; its end and a reset
 * (leaving the channel) each send the item's video-end monitor with __VIDEO_END__ and
 * __VIDEO_STATE__ (0 end, 1 reset) filled, and tell the host's OnVideoEventListener.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest extends FeedTestSupport {
    static final int IDLE = 0;
    static final int PLAYING = 4;
    static final int PAUSED = 5;
    static final int COMPLETE = 6;

    @Test
    public void listVideosSendTheirEndMonitorsAndTellTheHost() {
        initSdk(config());
        List<String> completed = new ArrayList<>();
        PrireRaStream.getInstance().setOnVideoEventListener(
                (videoId, duration, realDuration) -> completed.add(duration + "/" + realDuration));
        FragmentActivity activity = host().get();
        ViewPager[] pager = new ViewPager[1];
        showWidget(activity, PrireRaWidgetParams.obtain().setPosId(POS_ID)
                .setPrireRaEventCallback(new PrireRaEventCallback() {
                    @Override
                    public void onChannelSetChanged(ViewPager viewPager, List<String> channels, FnRunnable<Integer> go) {
                        pager[0] = viewPager;
                    }
                }));
        View root = activity.getWindow().getDecorView();
        waitUntil("the first channel", () -> shownList(root) != null && shownList(root).getAdapter().getItemCount() > 2);
        pager[0].setCurrentItem(1, false);
        waitUntil("the videos", () -> texts(shownList(root)).contains("手工木艺：做一把小板凳"));
        RecyclerView list = shownList(root);

        SmartVideoView first = player(list.getChildAt(0));
        assertEquals(IDLE, first.getState());
        AdsJobTest.findText(first, "▶").performClick();
        assertEquals(PLAYING, first.getState());
        playFor(Duration.ofSeconds(5));
        first.getChildAt(0).performClick();
        assertEquals(PAUSED, first.getState());
        AdsJobTest.findText(first, "▶").performClick();
        playFor(Duration.ofSeconds(185));
        assertEquals(COMPLETE, first.getState());
        waitUntil("v01's end monitor", () -> mServer.monitorRequests().toString().contains("/monitor/vend?id=v01&ve=185000&vs=0"));
        assertEquals(List.of("185000/185000"), completed);

        SmartVideoView second = player(list.getChildAt(1));
        AdsJobTest.findText(second, "▶").performClick();
        playFor(Duration.ofSeconds(3));
        pager[0].setCurrentItem(0, false);
        assertEquals(IDLE, second.getState());
        waitUntil("v02's reset monitor", () -> mServer.monitorRequests().toString().contains("/monitor/vend?id=v02&ve=3000&vs=1"));
        assertEquals(List.of("185000/185000", "3000/3000"), completed);
    }

    /** A video row's bar, reused for an ad or a dated item in between, shows a high play count in red again. */
    @Test
    public void aReusedVideoRowShowsAHighPlayCountInRedAgain() {
        View row = LayoutInflater.from(host().get()).inflate(R.layout.smart_info_cards_item_video, null);
        ComBoxView comBox = row.findViewById(R.id.comBox);
        TextView count = row.findViewById(R.id.bottom_second_text);
        for (String updateTime : new String[] {null, "3小时前"}) {
            comBox.setTextParams(null, false, 150000);
            comBox.setTextParams(updateTime, updateTime == null, 0);
            comBox.setTextParams(null, false, 150000);
            assertEquals(0xffef3737, count.getCurrentTextColor());
        }
    }

    /** The stand-in player's clock is the main looper's. */
    static void playFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static SmartVideoView player(View view) {
        if (view instanceof SmartVideoView) {
            return (SmartVideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SmartVideoView found = player(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
