/*
 * Takes a snapshot of a detail screen's launch Intent. The constructor copies the known extras
 * into private fields once, and the getters expose them. Only posId and url fall back to the data
 * URI's query string, and only when their extras are empty. @Keep stops code shrinkers from
 * removing or renaming the class.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.FullscreenVideo;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class DetailActivityIntentParams {
    public static final String INTENT_POS_ID = "intent_pos_id";	//广告位ID
    public static final String INTENT_ADWEBVIEW_URL = "intent_adwebview_url";
    public static final String INTENT_CHANNEL_ID = "intent_channel_id";
    public static final String INTENT_ACCESS_CP = "intent_access_cp"; //默认 -1
    public static final String EXTRA_KEY_RELATION = "relation"; // 是否支持相关视频显示
    public static final String EXTRA_KEY_FULL_SCREEN_VIDEO = "fullscreen_video";
    public static final String EXTRA_KEY_SUPPORT_FAV_BTN = "supportFavBtn"; //收藏按钮
    public static final String EXTRA_KEY_BASE_NEWS = "baseNews";
    public static final String EXTRA_KEY_SLOW_PLAY = "slow_play";
    public static final String EXTRA_KEY_START_SCENE = "start_scene";

    /**
     * Private query keys used only as fallbacks for posId and url.
     */
    private static final String QUERY_KEY_POS_ID = "pos_id";	//广告位ID
    private static final String QUERY_KEY_URL = "url";			//H5页面URL

    private String posId;
    @Nullable
    private String url;
    @NonNull
    private String channelId;
    private int cp;
    private boolean relation;
    private int startScene;
    @Nullable
    protected InfoStreamNewsBean baseNews;
    /**
     * Three-state flag. Null means the slow_play extra was absent, which callers can tell apart
     * from an explicit false.
     */
    private Boolean slowPlay = null;
    private boolean supportFav;
    private FullscreenVideo fullV;

    @NonNull
    private Intent intent;

    public DetailActivityIntentParams(@NonNull Intent intent) {
        this.intent = intent;
        posId = intent.getStringExtra(INTENT_POS_ID);
        url = intent.getStringExtra(INTENT_ADWEBVIEW_URL);
        channelId = intent.getStringExtra(INTENT_CHANNEL_ID);
        // Both cp and startScene default to -1 when their extras are missing. -1 is not one of the
        // StartScene values.
        cp = intent.getIntExtra(INTENT_ACCESS_CP,-1);
        relation = intent.getBooleanExtra(EXTRA_KEY_RELATION,false);
        startScene = intent.getIntExtra(EXTRA_KEY_START_SCENE,-1);
        // Casts the Serializable extras directly, so a value of another type under this key throws
        // ClassCastException.
        baseNews = (InfoStreamNewsBean)intent.getSerializableExtra(EXTRA_KEY_BASE_NEWS);
        supportFav = intent.getBooleanExtra(EXTRA_KEY_SUPPORT_FAV_BTN, false);
        fullV = (FullscreenVideo) intent.getSerializableExtra(EXTRA_KEY_FULL_SCREEN_VIDEO);

        // Checking hasExtra first keeps slowPlay null when the key is absent, instead of turning
        // it into false.
        if(intent.hasExtra(EXTRA_KEY_SLOW_PLAY)){
            slowPlay = intent.getBooleanExtra(EXTRA_KEY_SLOW_PLAY,false);
        }
        // URI
        Uri uri = intent.getData();
        if(uri != null) {
            if(TextUtils.isEmpty(posId)) {
                posId = uri.getQueryParameter(QUERY_KEY_POS_ID);
            }

            // Decodes only a non-empty query value. When the parameter is missing, url keeps
            // whatever the extra supplied.
            if(TextUtils.isEmpty(url)) {
                String urlStr = uri.getQueryParameter(QUERY_KEY_URL);
                if(!TextUtils.isEmpty(urlStr)) {
                    url = CommonUtils.decodeUrl(urlStr);
                }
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

    public int getCp() {
        return cp;
    }

    public boolean isRelation() {
        return relation;
    }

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
     * Source-only annotation listing the allowed startScene values: 1 list page, 2 favorites, 3
     * history. It is dropped at compile time, so nothing checks these values at runtime.
     */
    @Keep
    @Retention(RetentionPolicy.SOURCE)
    public @interface StartScene {
        int listPage = 1;
        int favPage = 2;
        int hisPage = 3;
    }
}
