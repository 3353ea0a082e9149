/*
 * Builds CustomDetailActivityIntentParams from hand-made Intents and checks the parsed public
 * fields. The checks cover a full launch Uri, a Uri with unreadable values, an Intent without a
 * Uri, and an Intent whose extras overlap the Uri's video fields.
 */
package hh.hh.hh.lflw.hh.infostream.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The custom detail page's launch Uri: its ad places and video fields, their defaults, and the
 * extras that come before the Uri's video fields.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDetailActivityIntentParamsTest {

    private static CustomDetailActivityIntentParams params(Intent intent) {
        return new CustomDetailActivityIntentParams(intent);
    }

    @Test
    public void theUriGivesTheVideoAndItsAdPlacesElseTheDefaults() {
        // list_ad_pos, v_title and v_play_url are percent-encoded, and the assertions expect them
        // decoded: the positions come out as the list 0, 3, 9.
        CustomDetailActivityIntentParams p = params(new Intent().setData(Uri.parse(
                "smartapp://prirera/customdetail?video_id=v05&size=6&list_ad_id=E689&list_ad_pos=%5B0%2C3%2C9%5D"
                        + "&float_ad_id=E690&float_banner_ad_id=F709&float_ad_type=banner&float_ad_delay=1500"
                        + "&ad_auto_hide_show=1&v_middle_ad_id=E687&v_bottom_ad_id=E688"
                        + "&v_title=%E8%A1%97%E5%A4%B4&v_play_url=http%3A%2F%2Fv.example%2Fa.mp4&v_dur=128000&v_play_counts=34766")));
        assertEquals("v05", p.videoId);
        assertEquals(6, p.size);
        assertEquals("E689", p.listAdId);
        assertEquals(Arrays.asList(0, 3, 9), p.listAdPos);
        assertEquals("E690", p.floatAdId);
        assertEquals("F709", p.floatBannerAdId);
        assertEquals("banner", p.floatAdType);
        assertEquals(1500, p.floatAdDelay);
        // The value 1 reads as true; the second Intent shows that the text true does not.
        assertTrue(p.floatAdAutoHideAndShow);
        assertEquals("E687", p.vMiddleAdId);
        assertEquals("E688", p.vBottomAdId);
        assertEquals("街头", p.videoTitle);
        assertEquals("http://v.example/a.mp4", p.videoPlayUrl);
        assertEquals(128000, p.videoDuration);
        assertEquals(34766, p.videoPlayCounts);

        // missing or unreadable values: size 20, no delay, no auto hiding, no list ad positions
        p = params(new Intent().setData(Uri.parse(
                "smartapp://prirera/customdetail?video_id=v10&size=many&float_ad_delay=soon&ad_auto_hide_show=true&list_ad_pos=none")));
        assertEquals("v10", p.videoId);
        assertEquals(20, p.size);
        assertEquals(0, p.floatAdDelay);
        assertFalse(p.floatAdAutoHideAndShow);
        assertNull(p.listAdPos);
        // A parameter that is absent leaves its field null.
        assertNull(p.listAdId);
        // without a launch Uri there is no video id and no size
        p = params(new Intent());
        assertNull(p.videoId);
        // With no Uri at all, size stays 0; the default 20 applies only when a Uri is present.
        assertEquals(0, p.size);
    }

    @Test
    public void theExtrasComeBeforeTheUrisVideoFields() {
        // Title, play URL and duration come from the extras, overriding the Uri's values.
        Intent intent = new Intent()
                .setData(Uri.parse("smartapp://prirera/customdetail?video_id=v05"
                        + "&v_title=uri%20title&v_thumb=http%3A%2F%2Fi.example%2Fu.png&v_play_url=http%3A%2F%2Fv.example%2Fu.mp4"
                        + "&v_dur=1000&v_play_counts=7"))
                .putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_TITLE, "extra title")
                .putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_PLAY_URL, "http://v.example/e.mp4")
                .putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_Duration, 128000)
                // an empty thumb and a play count of 0 count as not given
                .putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_THUMB, "")
                .putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_PLAY_COUNTS, 0);
        CustomDetailActivityIntentParams p = params(intent);
        assertEquals("extra title", p.videoTitle);
        assertEquals("http://v.example/e.mp4", p.videoPlayUrl);
        assertEquals(128000, p.videoDuration);
        // The empty thumb extra falls back to the Uri's v_thumb.
        assertEquals("http://i.example/u.png", p.videoThumbUrl);
        // The play-count extra of 0 falls back to the Uri's 7.
        assertEquals(7, p.videoPlayCounts);
    }
}
