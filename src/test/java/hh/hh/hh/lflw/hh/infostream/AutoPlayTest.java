/*
 * Turns global autoplay on, shows the widget and captures its ViewPager from onChannelSetChanged.
 * After two seconds of playback time, the 推荐 video must still be idle. Switching to page 1 must
 * start the first video there, while the 推荐 player stays idle.
 */
package hh.hh.hh.lflw.hh.infostream;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.smart.system.videoplayer.SmartVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;

/**
 * The autoplay rule: with the host's setGlobalAutoPlay(true) and the server's autoplay 1, the
 * first whole video of a channel with apv 1 and dp 1 (视频) starts by itself; the video of
 * channel 推荐 (apv 0, dp 0) does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AutoPlayTest extends FeedTestSupport {

    @Test
    public void autoplayFollowsTheHostSwitchAndTheChannel() {
        // Set before initSdk, so the switch is already on when the SDK starts.
        PrireRaStream.setGlobalAutoPlay(true);
        initSdk(config());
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
        waitUntil("推荐's video", () -> shownList(root) != null && texts(shownList(root)).contains("一分钟看懂家庭垃圾分类"));
        // Gives any autoplay time to start, so the IDLE check that follows means something.
        VideoJobTest.playFor(Duration.ofSeconds(2));
        SmartVideoView recVideo = VideoJobTest.player(shownList(root));
        assertEquals(VideoJobTest.IDLE, recVideo.getState());

        // Page 1 is the second tab; false jumps without the scroll animation.
        pager[0].setCurrentItem(1, false);
        waitUntil("视频's first video playing", () -> {
            SmartVideoView first = VideoJobTest.player(shownList(root));
            // Checking the text makes sure the player found belongs to the 视频 list and not the
            // previous page.
            return first != null && texts(shownList(root)).contains("手工木艺：做一把小板凳")
                    && first.getState() == VideoJobTest.PLAYING;
        });
        assertEquals(VideoJobTest.IDLE, recVideo.getState());
    }
}
