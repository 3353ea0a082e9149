/*
 * Reads the common detail page parameters from an Intent once, in the constructor, and exposes
 * them through getters. Extras are read first. The launch Uri is consulted afterwards and only for
 * the position id and the URL, each of which it fills only when the matching extra is null or
 * empty. Defaults mark absent values: -1 for cp and start scene, false for the flags, null for
 * objects, and null for slowPlay so that absence differs from false.
 */
package hh.hh.hh.lflw.hh.infostream.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.FullscreenVideo;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Intent parameters of the detail page, read from the extras and, as a fallback,
 * from the query parameters of the launch Uri.
 */
@Keep
public class DetailActivityIntentParams {
    // Extra Key
    public static final String INTENT_POS_ID = "intent_pos_id";
    public static final String INTENT_ADWEBVIEW_URL = "intent_adwebview_url";
    public static final String INTENT_CHANNEL_ID = "intent_channel_id";
    public static final String INTENT_ACCESS_CP = "intent_access_cp";
    public static final String EXTRA_KEY_RELATION = "relation";
    public static final String EXTRA_KEY_FULL_SCREEN_VIDEO = "fullscreen_video";
    public static final String EXTRA_KEY_SUPPORT_FAV_BTN = "supportFavBtn";
    public static final String EXTRA_KEY_BASE_NEWS = "baseNews";
    public static final String EXTRA_KEY_SLOW_PLAY = "slow_play";
    public static final String EXTRA_KEY_START_SCENE = "start_scene";

    // Query Key
    private static final String QUERY_KEY_POS_ID = "pos_id";
    private static final String QUERY_KEY_URL = "url";

    @NonNull
    private Intent intent;
    private String posId;
    @Nullable
    private String url;
    @NonNull
    private String channelId;
    private int cp;

    private boolean relation;
    private boolean supportFav;
    private int startScene;
    private Boolean slowPlay = null;
    private FullscreenVideo fullV;
    /**
     * Protected so subclasses can reach it directly; filled from the baseNews extra.
     */
    @Nullable
    protected InfoStreamNewsBean baseNews;

    public DetailActivityIntentParams(@NonNull Intent intent) {
        this.intent = intent;

        // Read the extras
        posId = intent.getStringExtra(INTENT_POS_ID);
        url = intent.getStringExtra(INTENT_ADWEBVIEW_URL);
        channelId = intent.getStringExtra(INTENT_CHANNEL_ID);
        cp = intent.getIntExtra(INTENT_ACCESS_CP, -1);
        relation = intent.getBooleanExtra(EXTRA_KEY_RELATION, false);
        startScene = intent.getIntExtra(EXTRA_KEY_START_SCENE, -1);
        // These casts throw a ClassCastException if the extra holds a Serializable of another
        // type; an absent extra gives null.
        baseNews = (InfoStreamNewsBean) intent.getSerializableExtra(EXTRA_KEY_BASE_NEWS);
        supportFav = intent.getBooleanExtra(EXTRA_KEY_SUPPORT_FAV_BTN, false);
        fullV = (FullscreenVideo) intent.getSerializableExtra(EXTRA_KEY_FULL_SCREEN_VIDEO);
        // slowPlay stays null when the extra is absent
        if (intent.hasExtra(EXTRA_KEY_SLOW_PLAY)) {
            slowPlay = intent.getBooleanExtra(EXTRA_KEY_SLOW_PLAY, false);
        }

        // Read the launch Uri
        Uri intentUri = intent.getData();
        if (intentUri != null) {
            // An empty posId extra is treated the same as a missing one.
            if (TextUtils.isEmpty(posId)) {
                posId = intentUri.getQueryParameter(QUERY_KEY_POS_ID);
            }
            String urlEncode;
            // The query value is assigned to urlEncode inside the condition, so it is read only
            // when url is still empty, and decodeUrl runs only on a non-empty value.
            if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(urlEncode = intentUri.getQueryParameter(QUERY_KEY_URL))) {
                url = CommonUtils.decodeUrl(urlEncode);
            }
        }
    }

    @NonNull
    public String getPosId() {
        return posId;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @NonNull
    public String getChannelId() {
        return channelId;
    }

    /**
     * Access source mark; -1 when it was not passed.
     */
    public int getCp() {
        return cp;
    }

    public boolean isRelation() {
        return relation;
    }

    /**
     * One of {@link StartScene}, or -1 when it was not passed.
     */
    @StartScene
    public int getStartScene() {
        return startScene;
    }

    @Nullable
    public InfoStreamNewsBean getBaseNews() {
        return baseNews;
    }

    @Nullable
    public Boolean getSlowPlay() {
        return slowPlay;
    }

    public boolean isSupportFav() {
        return supportFav;
    }

    @Nullable
    public FullscreenVideo getFullV() {
        return fullV;
    }

    /**
     * Source-retained constant holder used to annotate getStartScene; its values are 1 to 3, while
     * the getter returns -1, outside this set, when no start scene was passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface StartScene {
        int listPage = 1;

        int favPage = 2;

        int hisPage = 3;
    }
}
