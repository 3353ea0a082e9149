/*
 * Collects the launch parameters of the custom video detail page on top of the base detail
 * parameters. The base constructor runs first, then video fields come from intent extras, and ad
 * placement fields plus fallbacks come from the query of the launch Uri. Title, thumbnail, play
 * URL, duration and play count prefer the extras and take the Uri value only when the extra is
 * empty or zero. The video id, size and every ad field are read solely from the Uri. Callers read
 * the public fields directly after construction.
 */
package hh.hh.hh.lflw.hh.infostream.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;

import java.util.List;

/**
 * Intent parameters of the custom detail page.
 * @see DetailActivityIntentParams
 */
public class CustomDetailActivityIntentParams extends DetailActivityIntentParams {
    // Extra keys
    public static final String EXTRA_KEY_V_THUMB = "vThumb";
    public static final String EXTRA_KEY_V_PLAY_URL = "vPlayUrl";
    public static final String EXTRA_KEY_V_TITLE = "vTitle";
    public static final String EXTRA_KEY_V_Duration = "vDur";
    public static final String EXTRA_KEY_V_PLAY_COUNTS = "vPlayCounts";
    public static final String EXTRA_KEY_REPORT_URLS_V_END = "reportUrlsVEnd";

    // Query keys of the launch Uri
    public static final String QUERY_KEY_VIDEO_ID = "video_id";
    public static final String QUERY_KEY_SIZE = "size";
    public static final String QUERY_KEY_LIST_AD_ID = "list_ad_id";
    public static final String QUERY_KEY_FLOAT_AD_ID = "float_ad_id";
    public static final String QUERY_KEY_FLOAT_BANNER_AD_ID = "float_banner_ad_id";
    public static final String QUERY_KEY_FLOAT_AD_TYPE = "float_ad_type";
    public static final String QUERY_KEY_V_MIDDLE_AD_ID = "v_middle_ad_id";
    public static final String QUERY_KEY_V_BOTTOM_AD_ID = "v_bottom_ad_id";

    public static final String QUERY_KEY_V_TITLE = "v_title";
    public static final String QUERY_KEY_V_PLAY_COUNTS = "v_play_counts";
    public static final String QUERY_KEY_V_PLAY_URL = "v_play_url";
    public static final String QUERY_KEY_V_THUMB = "v_thumb";
    public static final String QUERY_KEY_V_DUR = "v_dur";
    public static final String QUERY_KEY_LIST_AD_POS = "list_ad_pos";
    public static final String QUERY_KEY_FLOAT_AD_DELAY = "float_ad_delay";
    public static final String QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW = "ad_auto_hide_show";

    // Query value that enables auto hiding and re-showing of the float ad
    private static final String FLOAT_AD_AUTO_HIDE_AND_SHOW = "1";

    public String videoId;
    public int size;
    public String listAdId;
    public String floatAdId;
    public String floatBannerAdId;
    /**
     * True only when the ad_auto_hide_show query value is exactly "1"; any other value, a missing
     * parameter or a missing Uri leaves it false.
     */
    public boolean floatAdAutoHideAndShow = false;
    public String floatAdType;
    public String vMiddleAdId;
    public String vBottomAdId;
    /**
     * Ad positions in the list, parsed from the list_ad_pos query value; stays null when the
     * intent has no Uri.
     */
    public List<Integer> listAdPos;
    public String videoTitle;
    public String videoThumbUrl;
    public String videoPlayUrl;
    public int videoDuration;
    public int videoPlayCounts;
    public int floatAdDelay;
    /**
     * Read only from the extras; null when that extra was not passed.
     */
    public List<String> reportUrlsVEnd;


    public CustomDetailActivityIntentParams(@NonNull Intent intent) {
        super(intent);

        // Read the extras
        videoPlayUrl = intent.getStringExtra(EXTRA_KEY_V_PLAY_URL);
        videoTitle = intent.getStringExtra(EXTRA_KEY_V_TITLE);
        videoThumbUrl = intent.getStringExtra(EXTRA_KEY_V_THUMB);
        videoDuration = intent.getIntExtra(EXTRA_KEY_V_Duration, 0);
        videoPlayCounts = intent.getIntExtra(EXTRA_KEY_V_PLAY_COUNTS, 0);
        reportUrlsVEnd = intent.getStringArrayListExtra(EXTRA_KEY_REPORT_URLS_V_END);

        // Read the launch Uri; its values only fill what the extras left empty
        Uri intentUri = intent.getData();
        // Without a Uri, videoId and the ad fields stay null and size stays 0, not the 20 passed
        // below as the parse default.
        if (intentUri != null) {
            videoId = intentUri.getQueryParameter(QUERY_KEY_VIDEO_ID);
            size = CommonUtils.parseInt(intentUri.getQueryParameter(QUERY_KEY_SIZE), 20);
            listAdId = intentUri.getQueryParameter(QUERY_KEY_LIST_AD_ID);
            floatAdId = intentUri.getQueryParameter(QUERY_KEY_FLOAT_AD_ID);
            floatBannerAdId = intentUri.getQueryParameter(QUERY_KEY_FLOAT_BANNER_AD_ID);
            floatAdDelay = CommonUtils.parseInt(intentUri.getQueryParameter(QUERY_KEY_FLOAT_AD_DELAY), 0);
            floatAdAutoHideAndShow = FLOAT_AD_AUTO_HIDE_AND_SHOW.equals(intentUri.getQueryParameter(QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW));
            floatAdType = intentUri.getQueryParameter(QUERY_KEY_FLOAT_AD_TYPE);
            vMiddleAdId = intentUri.getQueryParameter(QUERY_KEY_V_MIDDLE_AD_ID);
            vBottomAdId = intentUri.getQueryParameter(QUERY_KEY_V_BOTTOM_AD_ID);
            // The query value is URL-decoded once more by decodeUrl before CommonUtils turns it
            // into a list of integers.
            listAdPos = CommonUtils.parseJSONArray(CommonUtils.decodeUrl(intentUri.getQueryParameter(QUERY_KEY_LIST_AD_POS)));
            // TextUtils.isEmpty treats both null and "" as missing, so an empty title extra is
            // also replaced by the decoded Uri value.
            if (TextUtils.isEmpty(videoTitle)) {
                videoTitle = CommonUtils.decodeUrl(intentUri.getQueryParameter(QUERY_KEY_V_TITLE));
            }
            if (TextUtils.isEmpty(videoThumbUrl)) {
                videoThumbUrl = CommonUtils.decodeUrl(intentUri.getQueryParameter(QUERY_KEY_V_THUMB));
            }
            if (TextUtils.isEmpty(videoPlayUrl)) {
                videoPlayUrl = CommonUtils.decodeUrl(intentUri.getQueryParameter(QUERY_KEY_V_PLAY_URL));
            }
            // An extra of 0 cannot be told apart from an absent one, so a duration extra of 0
            // still takes the v_dur value; for example an extra of 0 and v_dur=95 give 95.
            if (videoDuration == 0) {
                videoDuration = CommonUtils.parseInt(intentUri.getQueryParameter(QUERY_KEY_V_DUR), 0);
            }
            if (videoPlayCounts == 0) {
                videoPlayCounts = CommonUtils.parseInt(intentUri.getQueryParameter(QUERY_KEY_V_PLAY_COUNTS), 0);
            }
        }
    }
}
