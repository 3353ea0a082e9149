/*
 * A debug screen with two modes, chosen by a boolean extra. Info mode shows an item's title,
 * thumbnail, URLs, play count, duration, device token and a push JSON, with copy buttons and a
 * browser shortcut. Tools mode is a form prefilled from the same DebugIntentParams, parsing the
 * item's custom detail deeplink when it has one. From that form it builds a custom detail
 * deeplink, launches CustomDetailActivity with it, builds a push JSON and opens an H5 URL. Both
 * modes read mParams, taken from the intent. Info mode opens a new instance of this activity in
 * tools mode, passing the same params.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.smart.system.videoplayer.SmartVideoUtils;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.browser.BrowserActivity;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaActivityCustomDetailToolsBinding;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaActivityVideoInfoBinding;
import hh.hh.hh.lflw.hh.infostream.entity.DebugIntentParams;
import hh.hh.hh.lflw.hh.infostream.ui.CustomDetailActivityIntentParams;
import hh.hh.hh.lflw.hh.ui.KeyguardToast;

/**
 * 调试页面：展示并复制条目的视频、网页地址，生成推送内容，调试自定义视频详情页的参数。
 * 仅在打开日志时可从列表进入。
 */
public class VideoInfoActivity extends BaseActivity {

    private static final String TAG = "VideoInfoActivity";

    /**
     * Extra key under which the DebugIntentParams travel as a Serializable.
     */
    private static final String EXTRA_KEY_PARAMS = "debug_params";
    /**
     * 打开自定义详情调试工具
     */
    private static final String EXTRA_KEY_TOOLS = "custom_detail_tools";

    /**
     * The order matters. Index 0 is the default, index 1 is the only type matched against
     * floatAdType, and the spinner position indexes this array.
     */
    private static final String[] FLOAT_AD_TYPES = {"feed", "banner"};

    private DebugIntentParams mParams;

    /**
     * The public entry always opens info mode. durationMs ends up in v_dur and customIntent in
     * custom_detail_deeplink.
     */
    public static void start(Context ctx, String title, String thumbUrl, String playUrl, String webUrl,
                             int playCounts, long durationMs, String customIntent) {
        DebugIntentParams params = new DebugIntentParams();
        params.title = title;
        params.thumb_url = thumbUrl;
        params.v_play_url = playUrl;
        params.v_web_url = webUrl;
        params.playCount = playCounts;
        params.v_dur = durationMs;
        params.custom_detail_deeplink = customIntent;
        start(ctx, params, false);
    }

    /**
     * Tools mode can only be reached through this private overload, from info mode.
     */
    private static void start(Context ctx, DebugIntentParams params, boolean tools) {
        Intent intent = new Intent(ctx, VideoInfoActivity.class);
        intent.putExtra(EXTRA_KEY_PARAMS, params);
        intent.putExtra(EXTRA_KEY_TOOLS, tools);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParams = (DebugIntentParams) getIntent().getSerializableExtra(EXTRA_KEY_PARAMS);
        // When the extra is missing, an empty DebugIntentParams is used so both screens still
        // build with blank fields.
        if (mParams == null) {
            mParams = new DebugIntentParams();
        }
        DebugLogUtil.d(TAG, "onCreate " + mParams);
        // The tools flag picks which layout and which set of listeners this instance gets. The two
        // modes never share a screen.
        if (getIntent().getBooleanExtra(EXTRA_KEY_TOOLS, false)) {
            initCustomDetailTools();
        } else {
            initVideoInfo();
        }
    }

    // ------------------------------------------------------------------ 视频信息

    private void initVideoInfo() {
        final PrireRaActivityVideoInfoBinding binding = PrireRaActivityVideoInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Glide is asked to load the thumbnail only when a URL is present.
        if (!TextUtils.isEmpty(mParams.thumb_url)) {
            Glide.with(this).load(mParams.thumb_url).into(binding.ivThumb);
        }
        binding.tvTitle.setText(mParams.title);
        binding.tvPlayUrl.setText(mParams.v_play_url);
        binding.tvThumbUrl.setText(mParams.thumb_url);
        binding.tvWebUrl.setText(mParams.v_web_url);
        binding.tvPlayCount.setText(String.valueOf(mParams.playCount));
        // Shows the formatted duration followed by the raw milliseconds, e.g. a v_dur of 65000
        // shows stringForTime(65000) plus " (65000ms)".
        binding.tvVDur.setText(SmartVideoUtils.stringForTime(mParams.v_dur) + " (" + mParams.v_dur + "ms)");
        binding.tvDeviceToken.setText(PrireRaStream.getInstance().getUmengDeviceToken());
        // This push JSON uses the item's own title, thumbnail and deeplink. The length is shown
        // next to it.
        String pushJson = buildPushJson(mParams.title, mParams.thumb_url, mParams.custom_detail_deeplink);
        binding.tvPushJson.setText(pushJson);
        binding.tvPushJsonLen.setText(String.valueOf(pushJson.length()));

        setCopyClickListener(binding.tvCopyPlayUrl, binding.tvPlayUrl);
        setCopyClickListener(binding.tvCopyThumbUrl, binding.tvThumbUrl);
        setCopyClickListener(binding.tvCopyWebUrl, binding.tvWebUrl);
        setCopyClickListener(binding.tvCopyPushJson, binding.tvPushJson);
        binding.tvStartBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty web URL makes the button do nothing.
                if (!TextUtils.isEmpty(mParams.v_web_url)) {
                    BrowserActivity.start(VideoInfoActivity.this, mParams.v_web_url, mParams.title);
                }
            }
        });
        binding.tvCustomDetailTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a second instance in tools mode with the same params. This screen stays
                // in the back stack.
                start(VideoInfoActivity.this, mParams, true);
            }
        });
    }

    // ------------------------------------------------------------------ 自定义详情调试

    private void initCustomDetailTools() {
        final PrireRaActivityCustomDetailToolsBinding binding = PrireRaActivityCustomDetailToolsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The spinner entries come from FLOAT_AD_TYPES, so positions line up with the array.
        ArrayAdapter<String> adTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, FLOAT_AD_TYPES);
        adTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerBottomAdType.setAdapter(adTypeAdapter);

        // 条目本身是自定义详情时，以其参数为初始值
        Uri uri = null;
        // Only a deeplink beginning with CUSTOM_DETAIL_URI is parsed. Otherwise uri stays null and
        // the form is filled from the extras alone.
        if (!TextUtils.isEmpty(mParams.custom_detail_deeplink)
                && mParams.custom_detail_deeplink.startsWith(CustomDetailActivity.CUSTOM_DETAIL_URI)) {
            uri = Uri.parse(mParams.custom_detail_deeplink);
        }
        // A throwaway Intent holds the item's fields so the params parser can read them. The long
        // v_dur is narrowed to int for the duration extra.
        CustomDetailActivityIntentParams params = new CustomDetailActivityIntentParams(new Intent()
                .setData(uri)
                .putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_TITLE, mParams.title)
                .putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_THUMB, mParams.thumb_url)
                .putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_PLAY_URL, mParams.v_play_url)
                .putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_Duration, (int) mParams.v_dur)
                .putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_PLAY_COUNTS, mParams.playCount));
        binding.tvVideoId.setText(params.videoId);
        // A size that is not positive shows 20, e.g. 0 shows "20".
        binding.tvVideoSize.setText(String.valueOf(params.size > 0 ? params.size : 20));
        binding.tvVideoTitle.setText(params.videoTitle);
        binding.tvThumbUrl.setText(params.videoThumbUrl);
        binding.tvPlayUrl.setText(params.videoPlayUrl);
        binding.tvVideoDur.setText(String.valueOf(params.videoDuration));
        binding.tvPlayCount.setText(String.valueOf(params.videoPlayCounts));
        binding.tvListAdId.setText(params.listAdId);
        // Positions are shown in list form without spaces, e.g. [1, 5, 9] becomes "[1,5,9]". A
        // null list leaves the field empty.
        binding.tvListAdPos.setText(params.listAdPos != null ? params.listAdPos.toString().replace(" ", "") : null);
        binding.tvVideoInnerAdId.setText(params.vMiddleAdId);
        binding.tvVideoBottomAdId.setText(params.vBottomAdId);
        binding.tvBottomFeedAdId.setText(params.floatAdId);
        binding.tvBottomBannerAdId.setText(params.floatBannerAdId);
        binding.tvBottomAdStartDelay.setText(String.valueOf(params.floatAdDelay));
        // Position 1 is selected only when floatAdType equals "banner". Any other value, including
        // null, selects 0.
        binding.spinnerBottomAdType.setSelection(FLOAT_AD_TYPES[1].equals(params.floatAdType) ? 1 : 0);
        binding.switchBottomAutoHideOrShow.setChecked(params.floatAdAutoHideAndShow);
        // The H5 field is taken from mParams, not from the parsed custom detail params.
        binding.tvH5Url.setText(mParams.v_web_url);
        binding.tvDeviceToken.setText(PrireRaStream.getInstance().getUmengDeviceToken());

        binding.tvStartDeeplink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deeplink is rebuilt from the current form contents on every click, so edits
                // take effect.
                Uri deeplink = buildDeeplink(binding);
                DebugLogUtil.d(TAG, "startDeeplink " + deeplink);
                startActivity(new Intent(VideoInfoActivity.this, CustomDetailActivity.class).setData(deeplink));
            }
        });
        binding.tvGetPushJson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the edited title and thumbnail plus a freshly built deeplink, not the
                // item's original values.
                String pushJson = buildPushJson(text(binding.tvVideoTitle), text(binding.tvThumbUrl), buildDeeplink(binding).toString());
                binding.tvPushJson.setText(pushJson);
                binding.tvPushJsonLen.setText(String.valueOf(pushJson.length()));
            }
        });
        setCopyClickListener(binding.tvCopyPushJson, binding.tvPushJson);
        binding.btnOpenH5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, and an empty URL opens nothing.
                String url = text(binding.tvH5Url);
                if (!TextUtils.isEmpty(url)) {
                    BrowserActivity.start(VideoInfoActivity.this, url, text(binding.tvVideoTitle));
                }
            }
        });
    }

    /**
     * 按表单内容拼出自定义详情页的 deeplink，空值不带
     */
    private Uri buildDeeplink(PrireRaActivityCustomDetailToolsBinding binding) {
        // Starts from the base URI, and each field becomes a query parameter only when non-empty.
        Uri.Builder builder = Uri.parse(CustomDetailActivity.CUSTOM_DETAIL_URI).buildUpon();
        appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_VIDEO_ID, text(binding.tvVideoId));
        appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_SIZE, text(binding.tvVideoSize));
        appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_V_TITLE, text(binding.tvVideoTitle));
        appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_V_THUMB, text(binding.tvThumbUrl));
        appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_V_PLAY_URL, text(binding.tvPlayUrl));
        appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_V_DUR, text(binding.tvVideoDur));
        appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_V_PLAY_COUNTS, text(binding.tvPlayCount));
        appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_LIST_AD_ID, text(binding.tvListAdId));
        appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_LIST_AD_POS, text(binding.tvListAdPos));
        appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_V_MIDDLE_AD_ID, text(binding.tvVideoInnerAdId));
        appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_V_BOTTOM_AD_ID, text(binding.tvVideoBottomAdId));
        appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_FLOAT_AD_ID, text(binding.tvBottomFeedAdId));
        appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_FLOAT_BANNER_AD_ID, text(binding.tvBottomBannerAdId));
        appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_FLOAT_AD_TYPE,
                FLOAT_AD_TYPES[Math.max(0, binding.spinnerBottomAdType.getSelectedItemPosition())]);
        appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_FLOAT_AD_DELAY, text(binding.tvBottomAdStartDelay));
        // The auto hide/show parameter is added as "1" only when the switch is on. When off, the
        // key is left out entirely.
        if (binding.switchBottomAutoHideOrShow.isChecked()) {
            appendQuery(builder, CustomDetailActivityIntentParams.QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW, "1");
        }
        return builder.build();
    }

    private static void appendQuery(Uri.Builder builder, String key, String value) {
        // Null or empty values are skipped, so blank form fields leave no empty parameter in the
        // URI.
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }

    private static String text(TextView tv) {
        // Returns trimmed text, or "" when the view holds no text.
        return tv.getText() != null ? tv.getText().toString().trim() : "";
    }

    /**
     * 推送内容：点击推送通过 deeplink 打开条目
     */
    private static String buildPushJson(String title, String thumbUrl, String deeplink) {
        JsonObject json = new JsonObject();
        json.addProperty("title", title);
        json.addProperty("thumb", thumbUrl);
        json.addProperty("deeplink", deeplink);
        // Returns the compact JSON text of the three properties.
        return json.toString();
    }

    private void setCopyClickListener(View btnCopy, final TextView source) {
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only when copyStr reports success. The copied text is the
                // trimmed content of the source view.
                if (CommonUtils.copyStr(VideoInfoActivity.this, text(source))) {
                    KeyguardToast.simpleShow(VideoInfoActivity.this, "已复制");
                }
            }
        });
    }
}
