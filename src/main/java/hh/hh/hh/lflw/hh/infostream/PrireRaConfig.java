/*
 * Holds the module-wide settings that a host builds through obtain() and a chain of setters. Each
 * setter returns the same instance, so calls can be strung together, and the getters hand the
 * values back unchanged. Font size is an int from FontType paired with a float scale, and
 * setFontSize sets the two together. The history-list and mixed image-text-video switches start
 * off, and font starts at FONT_TYPE_NORMAL with scale 1.0. The English app name and the settings
 * JSON start as empty strings, while the other strings and the widget params start null.
 */
package hh.hh.hh.lflw.hh.infostream;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PrireRaConfig {

    /**
     * These top-level constants copy the FontType values 1 to 4; FontType also has
     * FONT_TYPE_LARGE_2 = 5, which has no copy here.
     */
    @Deprecated
    public static final int FONT_TYPE_SMALL = 1;
    @Deprecated
    public static final int FONT_TYPE_NORMAL = 2;
    @Deprecated
    public static final int FONT_TYPE_LARGE = 3;
    @Deprecated
    public static final int FONT_TYPE_LARGE_1 = 4;

    /**
     * Source retention means this annotation is dropped at compile time, so nothing checks the
     * size passed to setFontSize at run time and any int is stored.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontType {
        int FONT_TYPE_SMALL = 1;
        int FONT_TYPE_NORMAL = 2;
        int FONT_TYPE_LARGE = 3;
        int FONT_TYPE_LARGE_1 = 4;
        int FONT_TYPE_LARGE_2 = 5;
    }

    private String appName_EN = "";
    private String smartLibsAppID;
    private String smartLibsChannel;

    private String TTDpSdkSettingJson = "";
    private boolean isKeyGuard;

    private int fontSize = FontType.FONT_TYPE_NORMAL;
    private float fontScale = 1.0f;

    //是否支持返回历史列表，默认不支持
    private boolean supportHistoryList = false;

    //图文视频混排开关 默认不开启
    private boolean supportImgTxtVideoMixed = false;
    //全局页面参数配置
    private PrireRaWidgetParams globalInfoWidgetParams;

    /**
     * With the constructor private, obtain() is the only way to get an instance, and each call
     * returns a fresh object with the defaults.
     */
    private PrireRaConfig() {
    }

    public static PrireRaConfig obtain() {
        return new PrireRaConfig();
    }

    public PrireRaConfig setGlobalInfoWidgetParams(PrireRaWidgetParams params) {
        this.globalInfoWidgetParams = params;
        return this;
    }

    public PrireRaConfig setSmartLibsAppID(String appID) {
        this.smartLibsAppID = appID;
        return this;
    }

    public PrireRaConfig setSmartLibsChannel(String channel) {
        this.smartLibsChannel = channel;
        return this;
    }

    public PrireRaConfig setAppName_EN(String appName_EN) {
        this.appName_EN = appName_EN;
        return this;
    }

    public PrireRaConfig setKeyGuard(boolean keyGuard) {
        isKeyGuard = keyGuard;
        return this;
    }

    public PrireRaConfig setTTDpSdkSettingJson(String json) {
        this.TTDpSdkSettingJson = json;
        return this;
    }

    /**
     * Size and scale are always replaced together; no setter changes just one of them.
     */
    public PrireRaConfig setFontSize(@FontType int size, float scale) {
        this.fontSize = size;
        this.fontScale = scale;
        return this;
    }


    public PrireRaConfig setSupportHistoryList(boolean isSupport) {
        this.supportHistoryList = isSupport;
        return this;
    }

    public PrireRaConfig setSupportImgTxtVideoMixed(boolean isSupport) {
        this.supportImgTxtVideoMixed = isSupport;
        return this;
    }

    public String getSmartLibsAppID() {
        return smartLibsAppID;
    }

    public String getSmartLibsChannel() {
        return smartLibsChannel;
    }

    public String getAppName_EN() {
        return appName_EN;
    }

    public String getTTDpSdkSettingJson() {
        return TTDpSdkSettingJson;
    }

    public boolean isKeyGuard() {
        return isKeyGuard;
    }

    public int getFontSize() {
        return fontSize;
    }

    public float getFontScale() {
        return fontScale;
    }

    public boolean isSupportHistoryList() {
        return supportHistoryList;
    }

    public boolean isSupportImgTxtVideoMixed() {
        return supportImgTxtVideoMixed;
    }

    public PrireRaWidgetParams getGlobalInfoWidgetParams() {
        return globalInfoWidgetParams;
    }

    /**
     * Only the two identifiers, the app name, the settings JSON and the key guard flag are
     * printed; font, switches and widget params are left out.
     */
    @Override
    public String toString() {
        return "PrireRaConfig{" +
                "smartLibsAppID='" + smartLibsAppID + '\'' +
                ", smartLibsChannel='" + smartLibsChannel + '\'' +
                ", appName_EN='" + appName_EN + '\'' +
                ", TTDpSdkSettingJson='" + TTDpSdkSettingJson + '\'' +
                ", isKeyGuard=" + isKeyGuard +
                '}';
    }
}
