/*
 * Reads the video detail screen's launch parameters on top of the base class. Video metadata comes
 * first from typed Intent extras. The Intent's data URI then supplies the ad IDs, list size, ad
 * positions, pause-ad settings and fallback video metadata. All parsing happens once in the
 * constructor, and the URI block runs only when the Intent has data. Without data, the URI-only
 * fields keep their Java defaults (null, 0, false).
 */
package hh.hh.hh.lflw.hh.a.infostream.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;

import java.util.List;

public class CustomDetailActivityIntentParams extends DetailActivityIntentParams{

    public static final String EXTRA_KEY_V_PLAY_URL = "vPlayUrl";	// 视频URL
    public static final String EXTRA_KEY_V_TITLE = "vTitle";
    public static final String EXTRA_KEY_V_THUMB = "vThumb";
    public static final String EXTRA_KEY_V_Duration = "vDur";
    public static final String EXTRA_KEY_V_PLAY_COUNTS = "vPlayCounts";
    public static final String EXTRA_KEY_REPORT_URLS_V_END = "reportUrlsVEnd";//视频完成接口

    /**
     * Query parameter names read from the Intent's data URI. The v_* keys only back up the
     * matching extras above.
     */
    public static final String QUERY_KEY_VIDEO_ID = "video_id";		//视频ID
    public static final String QUERY_KEY_SIZE = "size";				//推荐视频列表个数
    public static final String QUERY_KEY_LIST_AD_ID = "list_ad_id";	//推荐视频列表广告ID
    public static final String QUERY_KEY_FLOAT_AD_ID = "float_ad_id";	//暂停广告ID
    public static final String QUERY_KEY_FLOAT_BANNER_AD_ID = "float_banner_ad_id";	//暂停banner广告ID
    public static final String QUERY_KEY_FLOAT_AD_TYPE = "float_ad_type";				//暂停广告类型
    public static final String QUERY_KEY_V_MIDDLE_AD_ID = "v_middle_ad_id";			//视频中贴片广告ID
    public static final String QUERY_KEY_V_BOTTOM_AD_ID = "v_bottom_ad_id";			//底部悬浮广告ID
    public static final String QUERY_KEY_V_TITLE = "v_title";
    public static final String QUERY_KEY_V_PLAY_COUNTS = "v_play_counts";
    public static final String QUERY_KEY_V_PLAY_URL = "v_play_url";
    public static final String QUERY_KEY_V_THUMB = "v_thumb";
    public static final String QUERY_KEY_V_DUR = "v_dur";
    public static final String QUERY_KEY_LIST_AD_POS = "list_ad_pos";
    public static final String QUERY_KEY_FLOAT_AD_DELAY = "float_ad_delay";


    public String videoId;
    /**
     * Recommended-list size, parsed with 20 as the fallback passed to CommonUtils.parseInt. It
     * stays 0 when the Intent has no data URI.
     */
    public int size;
    public String listAdId;
    public String floatAdId;
    public String floatBannerAdId;
    /**
     * Pause-ad delay, parsed with 0 as the fallback. It stays 0 when no URI is present.
     */
    public int floatAdDelay;
    public List<String> reportUrlsVEnd;
    public String videoTitle;
    public String vBottomAdId;
    public String videoPlayUrl;
    public String videoThumbUrl;
    public int videoDuration;
    public int videoPlayCounts;
    /**
     * Positions parsed from the URL-decoded JSON array in list_ad_pos. It stays null when no URI
     * is present.
     */
    public List<Integer> listAdPos;
    public String floatAdType;
    public String vMiddleAdId;

    public static final String QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW = "ad_auto_hide_show";//1：启用
    private static final String FLOAT_AD_AUTO_HIDE_AND_SHOW = "1";
    /**
     * True only when the ad_auto_hide_show query value is exactly "1". A value such as "true" or
     * "01" leaves it false.
     */
    public boolean floatAdAutoHideAndShow = false;

    public CustomDetailActivityIntentParams(@NonNull Intent intent) {
        super(intent);
        // Extras are read first, so they take priority over the URI fallbacks further down.
        videoPlayUrl = intent.getStringExtra(EXTRA_KEY_V_PLAY_URL);
        videoTitle = intent.getStringExtra(EXTRA_KEY_V_TITLE);
        videoThumbUrl = intent.getStringExtra(EXTRA_KEY_V_THUMB);
        videoDuration = intent.getIntExtra(EXTRA_KEY_V_Duration,0);
        videoPlayCounts = intent.getIntExtra(EXTRA_KEY_V_PLAY_COUNTS,0);
        // Has no URI fallback, so it is null unless the caller put a string ArrayList under this
        // key.
        reportUrlsVEnd = intent.getStringArrayListExtra(EXTRA_KEY_REPORT_URLS_V_END);//视频播完回调

        Uri data = intent.getData();
        if (data != null) {
            videoId = data.getQueryParameter(QUERY_KEY_VIDEO_ID);
            // The literal 20 is the fallback list size when the parameter is missing or cannot be
            // parsed.
            size = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_SIZE), 20);
            listAdId = data.getQueryParameter(QUERY_KEY_LIST_AD_ID);
            floatAdId = data.getQueryParameter(QUERY_KEY_FLOAT_AD_ID);
            floatBannerAdId = data.getQueryParameter(QUERY_KEY_FLOAT_BANNER_AD_ID);
            floatAdDelay = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_FLOAT_AD_DELAY), 0);
            // Calling equals on the constant keeps a missing parameter (null) from throwing and
            // simply yields false.
            floatAdAutoHideAndShow = (FLOAT_AD_AUTO_HIDE_AND_SHOW.equals(data.getQueryParameter(QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW)));
            floatAdType = data.getQueryParameter(QUERY_KEY_FLOAT_AD_TYPE);
            vMiddleAdId = data.getQueryParameter(QUERY_KEY_V_MIDDLE_AD_ID);
            vBottomAdId = data.getQueryParameter(QUERY_KEY_V_BOTTOM_AD_ID);

            // The value is URL-decoded before JSON parsing, because the array travels
            // percent-encoded inside the query.
            String str = CommonUtils.decodeUrl(data.getQueryParameter(QUERY_KEY_LIST_AD_POS));
            listAdPos = CommonUtils.parseJSONArray(str);

            // The URI title is used only when the extra was null or empty. Thumbnail and play URL
            // follow the same rule.
            if (TextUtils.isEmpty(videoTitle)) {
                videoTitle = CommonUtils.decodeUrl(data.getQueryParameter(QUERY_KEY_V_TITLE));
            }
            if (TextUtils.isEmpty(videoThumbUrl)) {
                videoThumbUrl = CommonUtils.decodeUrl(data.getQueryParameter(QUERY_KEY_V_THUMB));
            }
            if (TextUtils.isEmpty(videoPlayUrl)) {
                videoPlayUrl = CommonUtils.decodeUrl(data.getQueryParameter(QUERY_KEY_V_PLAY_URL));
            }
            // A zero is treated as missing, so a caller cannot force 0 against the URI. For
            // example, with no vDur extra and v_dur=120, the field becomes 120.
            if (videoDuration == 0) {
                videoDuration = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_V_DUR),0);
            }
            if (videoPlayCounts == 0) {
                videoPlayCounts = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_V_PLAY_COUNTS),0);
            }
        }
    }

}
