/*
 * Builder-style options a host fills in and hands to the library: app id and channel, English app
 * name, a JSON settings string, lock-screen mode, font size and scale, feature switches and global
 * widget params. Instances come only from obtain, and each setter returns the same object so calls
 * can be chained. FontType groups the font-size values, and the deprecated top-level constants
 * mirror them.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PrireRaConfig {

    private String smartLibsAppID;
    private String smartLibsChannel;
    /**
     * Empty string rather than null, like TTDpSdkSettingJson, so getters return "" when unset; the
     * app id and channel have no default and return null.
     */
    private String appName_EN = "";
    private String TTDpSdkSettingJson = "";
    private boolean isKeyGuard;
    /**
     * Defaults to FONT_TYPE_NORMAL (2) with scale 1.0.
     */
    private int fontSize = FontType.FONT_TYPE_NORMAL;
    private float fontScale = 1.0f;
    private boolean supportHistoryList = false; // 是否支持历史记录
    private boolean supportImgTxtVideoMixed = false; // 是否支持图文视频混排模式
    /**
     * Stays null until setGlobalInfoWidgetParams is called.
     */
    private PrireRaWidgetParams globalInfoWidgetParams;


    /**字体小*/
    @Deprecated
    public static final int FONT_TYPE_SMALL = FontType.FONT_TYPE_SMALL;

    /** 字体正常*/
    @Deprecated
    public static final int FONT_TYPE_NORMAL = FontType.FONT_TYPE_NORMAL;

    /** 字体大*/
    @Deprecated
    public static final int FONT_TYPE_LARGE = FontType.FONT_TYPE_LARGE;

    /**字体超大*/
    @Deprecated
    public static final int FONT_TYPE_LARGE_1 = FontType.FONT_TYPE_LARGE_1;


    /**
     * SOURCE retention means the annotation is discarded at compile time; it only groups the int
     * values 1 to 5. FONT_TYPE_LARGE_2 has no deprecated top-level mirror.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontType {
        int FONT_TYPE_SMALL = 1;
        int FONT_TYPE_NORMAL = 2;
        int FONT_TYPE_LARGE = 3;
        int FONT_TYPE_LARGE_1 = 4;
        int FONT_TYPE_LARGE_2 = 5;
    }

    /**
     * Returns a new object each call; the private constructor makes this the only way to get one.
     */
    public static PrireRaConfig obtain(){
        return new PrireRaConfig();
    }

    private PrireRaConfig(){}

    /**
     * Like every setter here, it returns this for chaining, e.g.
     * obtain().setSmartLibsAppID(id).setKeyGuard(true).
     */
    public PrireRaConfig setGlobalInfoWidgetParams(PrireRaWidgetParams globalInfoWidgetParams) {
        this.globalInfoWidgetParams = globalInfoWidgetParams;
        return this;
    }

    public PrireRaConfig setSmartLibsAppID(String smartLibsAppID) {
        this.smartLibsAppID = smartLibsAppID;
        return this;
    }

    public PrireRaConfig setSmartLibsChannel(String smartLibsChannel) {
        this.smartLibsChannel = smartLibsChannel;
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

    public PrireRaConfig setTTDpSdkSettingJson(String TTDpSdkSettingJson) {
        this.TTDpSdkSettingJson = TTDpSdkSettingJson;
        return this;
    }

    /**
     * Size and scale are always set together; neither is checked, so any int or float is stored as
     * given.
     */
    public PrireRaConfig setFontSize(int fontSize, float fontScale) {
        this.fontSize = fontSize;
        this.fontScale = fontScale;
        return this;
    }

    public PrireRaConfig setSupportHistoryList(boolean supportHistoryList) {
        this.supportHistoryList = supportHistoryList;
        return this;
    }

    public PrireRaConfig setSupportImgTxtVideoMixed(boolean supportImgTxtVideoMixed) {
        this.supportImgTxtVideoMixed = supportImgTxtVideoMixed;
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

    @Override
    public String toString() {
        // Prints only the five identity fields; font settings, the feature switches and the widget
        // params are left out.
        return "PrireRaConfig{" +
                "smartLibsAppID='" + smartLibsAppID + '\'' +
                ", smartLibsChannel='" + smartLibsChannel + '\'' +
                ", appName_EN='" + appName_EN + '\'' +
                ", TTDpSdkSettingJson='" + TTDpSdkSettingJson + '\'' +
                ", isKeyGuard=" + isKeyGuard +
                '}';
    }
}
