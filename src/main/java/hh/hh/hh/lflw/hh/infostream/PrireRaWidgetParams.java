/*
 * Holds the display and behaviour settings for a feed widget as a chained builder. obtain()
 * creates an instance with defaults, each setter stores one value and returns the same object so
 * calls can be chained, and the getters read the values back. The two text sizes are TextSize
 * objects created with the instance and updated in place, never replaced, so their getters cannot
 * return null. The integer style fields take the constants declared here, but only the full-screen
 * style carries an IntDef check.
 */
package hh.hh.hh.lflw.hh.infostream;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;

import hh.hh.hh.lflw.hh.infostream.entity.TextSize;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class PrireRaWidgetParams {

    /**
     * Restricts annotated ints to the three full-screen constants; with SOURCE retention only lint
     * checks it at build time, and any int is accepted at runtime.
     */
    @IntDef(value = {
            V_FULL_SCREEN_STYLE_NONE,V_FULL_SCREEN_STYLE_DEF,V_FULL_SCREEN_DETAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VFullscreenStyle {

    }

    /**
     * 竖版item样式 - 默认
     */
    public static final int V_ITEM_STYLE_DEF = 0;

    /**
     * 竖版 item样式 - 样式1
     */
    public static final int V_ITEM_STYLE_1 = 1;

    /**
     * tab样式 - 默认
     */
    public static final int TAB_STYLE_DEFAULT = 0;

    /**
     * tab样式 - 小说
     */
    public static final int TAB_STYLE_NOVEL = 1;

    /**
     * 混合样式（带小说tab）
     */
    public static final int CONTENT_TYPE_ALL = 1;

    /**
     * 纯小视频
     */
    public static final int CONTENT_TYPE_SMALL_VIDEO = 2;

    /**
     * 纯小说
     */
    public static final int CONTENT_TYPE_NOVEL = 3;

    /**
     * 分割线样式 - 默认
     */
    public static final int DIVIDER_STYLE_DEFAULT = 0;

    /**
     * 分割线样式 - 粗
     */
    public static final int DIVIDER_STYLE_BOLD = 1;

    /**
     * 不显示全屏
     */
    public static final int V_FULL_SCREEN_STYLE_NONE = 0;

    /**
     * 默认的全屏模式
     */
    public static final int V_FULL_SCREEN_STYLE_DEF = 1;

    /**
     * 传详情页的
     */
    public static final int V_FULL_SCREEN_DETAIL = 2;

    /**
     * Has no default and stays null until setPosId is called; toString then prints posId='null'.
     */
    private String posId;
    private boolean darkStyle = false;
    /**
     * Defaults to true, so ad padding stays on unless it is turned off explicitly.
     */
    private boolean supportAdPadding = true;
    private @VFullscreenStyle int vFullScreenStyle = V_FULL_SCREEN_STYLE_NONE;
    /**
     * Starts with the sp unit and no size; sp values scale with the user's font-size setting,
     * unlike the dip unit used for the label below.
     */
    private TextSize textSizeTitle = new TextSize(TypedValue.COMPLEX_UNIT_SP,null);
    private TextSize textSizeLabel = new TextSize(TypedValue.COMPLEX_UNIT_DIP,null);
    private int dividerStyle = DIVIDER_STYLE_DEFAULT;
    private int imageCornerRadius = 0;
    private PrireRaEventCallback prireRaEventCallback;
    private int vItemStyle = V_ITEM_STYLE_DEF;
    private int contentType = CONTENT_TYPE_ALL;
    /**
     * Has no default, so getTabStyle returns null unless setTabStyle was called.
     */
    private PrireRaTabStyle tabStyle;

    /**
     * Private so that instances can only be made through obtain().
     */
    private PrireRaWidgetParams(){}

    public static PrireRaWidgetParams obtain(){
        // Each call returns a new instance with default values; nothing is shared or reused
        // between calls.
        return new PrireRaWidgetParams();
    }

    public PrireRaWidgetParams setTabStyle(PrireRaTabStyle tabStyle) {
        this.tabStyle = tabStyle;
        return this;
    }

    public PrireRaWidgetParams setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public PrireRaWidgetParams setSupportAdPadding(boolean supportAdPadding) {
        this.supportAdPadding = supportAdPadding;
        return this;
    }

    public PrireRaWidgetParams setDarkStyle(boolean darkStyle) {
        this.darkStyle = darkStyle;
        return this;
    }

    public PrireRaWidgetParams setTextSizeTitle(int unit, Float textSize) {
        // Changes the existing title TextSize in place, so a reference taken earlier from
        // getTextSizeTitle sees the new unit and size.
        textSizeTitle.set(unit,textSize);
        return this;
    }

    public PrireRaWidgetParams setTextSizeTitle(TextSize textSize) {
        // A null argument is ignored and the current title size is kept; otherwise only its unit
        // and size are copied, and the passed object is not stored.
        if(textSize != null) textSizeTitle.set(textSize.unit,textSize.size);
        return this;
    }

    public PrireRaWidgetParams setTextSizeLabel(int unit, Float textSize) {
        textSizeLabel.set(unit,textSize);
        return this;
    }

    public PrireRaWidgetParams setTextSizeLabel(TextSize textSize) {
        // Follows the same rule as the title overload: null is ignored, and otherwise the unit and
        // size are copied into the existing label object.
        if(textSize != null) textSizeLabel.set(textSize.unit,textSize.size);
        return this;
    }

    public PrireRaWidgetParams setDividerStyle(int dividerStyle) {
        this.dividerStyle = dividerStyle;
        return this;
    }

    /**
     * 设置图片圆角
     * @param imageCornerRadius 圆角弧度
     */
    public PrireRaWidgetParams setImageCornerRadius(int imageCornerRadius) {
        this.imageCornerRadius = imageCornerRadius;
        return this;
    }

    /**
     * 设置事件回调
     * @param prireRaEventCallback 事件回调
     */
    public PrireRaWidgetParams setPrireRaEventCallback(PrireRaEventCallback prireRaEventCallback) {
        this.prireRaEventCallback = prireRaEventCallback;
        return this;
    }

    /**
     * 设置全屏的样式
     * @param vFullScreenStyle 全屏的样式
     */
    public PrireRaWidgetParams setVFullScreenStyle(@VFullscreenStyle int vFullScreenStyle) {
        // The annotation lets lint flag values other than 0, 1 and 2, but nothing here rejects
        // them at runtime.
        this.vFullScreenStyle = vFullScreenStyle;
        return this;
    }

    /**
     * 设置竖版的样式
     * @param vItemStyle 竖版的样式
     */
    public PrireRaWidgetParams setVItemStyle(int vItemStyle) {
        this.vItemStyle = vItemStyle;
        return this;
    }

    /**
     * 设置内容类型
     * @param contentType 内容类型
     */
    public PrireRaWidgetParams setContentType(int contentType) {
        this.contentType = contentType;
        return this;
    }

    public String getPosId() {
        return posId;
    }

    public boolean isDarkStyle() {
        return darkStyle;
    }

    public boolean supportAdPadding() {
        return supportAdPadding;
    }

    @NonNull
    public TextSize getTextSizeLabel() {
        return textSizeLabel;
    }

    @NonNull
    public TextSize getTextSizeTitle() {
        return textSizeTitle;
    }

    public int getDividerStyle() {
        return dividerStyle;
    }

    public int getImageCornerRadius() {
        return imageCornerRadius;
    }

    public @VFullscreenStyle int getVFullScreenStyle() {
        return vFullScreenStyle;
    }

    public int getVItemStyle() {
        return vItemStyle;
    }

    public PrireRaTabStyle getTabStyle() {
        return tabStyle;
    }

    @Nullable
    public PrireRaEventCallback getPrireRaEventCallback() {
        return prireRaEventCallback;
    }

    public int getContentType() {
        return contentType;
    }

    @Override
    public String toString() {
        // Reports only posId, darkStyle and supportAdPadding; the style, text size, callback and
        // content fields are left out.
        return "PrireRaWidgetParams{" +
                "posId='" + posId + '\'' +
                ", darkStyle=" + darkStyle +
                ", supportAdPadding=" + supportAdPadding +
                '}';
    }
}
