/*
 * Holds the display and behaviour settings for a feed widget in one mutable object that callers
 * get from the static obtain factory and fill through chained setters, for example
 * obtain().setPosId(id).setDarkStyle(true). Each setter writes one field and returns the same
 * object. The two text-size fields are created once, each with a unit and a null size, and are
 * afterwards updated in place through TextSize.set, so the getters always return those same
 * instances. Fields that are never set keep their initial values: light style, ad padding on,
 * full-screen hidden, default item and divider style, corner radius 0 and all content.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;

import hh.hh.hh.lflw.hh.a.infostream.entity.TextSize;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class PrireRaWidgetParams {

    /**
     * 竖屏点击态样式默认
     */
    public static final int V_ITEM_STYLE_DEF = 0;
    /**
     * 竖屏点击态样式1
     */
    public static final int V_ITEM_STYLE_1 = 1;

    /**
     * 竖屏 全屏隐藏
     */
    public static final int V_FULL_SCREEN_STYLE_NONE = 0;
    /**
     * 竖屏 全屏图文
     */
    public static final int V_FULL_SCREEN_STYLE_DEF = 1;
    /**
     * 竖屏 全屏详情
     */
    public static final int V_FULL_SCREEN_DETAIL = 2;

    public static final int TAB_STYLE_DEFAULT = 0;
    public static final int TAB_STYLE_NOVEL = 1;

    /**
     * 显示内容 所有频道
     */
    public static final int CONTENT_TYPE_ALL = 1;
    /**
     * 显示内容 小视频
     */
    public static final int CONTENT_TYPE_SMALL_VIDEO = 2;
    /**
     * 显示内容 小说
     */
    public static final int CONTENT_TYPE_NOVEL = 3;


    /**
     * Source-retention marker for the parameter of setVFullScreenStyle; it is discarded at compile
     * time and lists no values itself, and the V_FULL_SCREEN_* constants above are the values
     * meant for it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VFullscreenStyle {
    }

    /**
     * 推荐ID
     */
    private String posId;
    /**
     * 是否是黑色风格UI
     */
    private boolean darkStyle = false;
    /**
     * 是否支持广告左右padding
     */
    private boolean supportAdPadding = true;
    /**
     * 竖屏全屏样式
     */
    private int vFullScreenStyle = V_FULL_SCREEN_STYLE_NONE;
    /**
     * 标题样式大小
     */
    private TextSize textSizeTitle = new TextSize(TypedValue.COMPLEX_UNIT_SP, null);
    /**
     * 信息label 样式大小
     */
    private TextSize textSizeLabel = new TextSize(TypedValue.COMPLEX_UNIT_DIP, null);
    /**
     * 分割线样式
     */
    private int dividerStyle = DIVIDER_STYLE_DEFAULT;
    /**
     * 图片圆角大小
     */
    private int imageCornerRadius = 0;
    /**
     * 事件回调监听器
     */
    private PrireRaEventCallback prireRaEventCallback;
    /**
     * 竖屏点击态样式
     * 效果 列表item click时整个view的显示
     * V_ITEM_STYLE_DEF
     * V_ITEM_STYLE_1
     */
    private int vItemStyle = V_ITEM_STYLE_DEF;
    /**
     * 显示内容
     */
    private int contentType = CONTENT_TYPE_ALL;

    /**
     * 仅仅在小说频道使用
     */
    private PrireRaTabStyle tabStyle;

    /**
     * Private, so outside code gets instances only through obtain().
     */
    private PrireRaWidgetParams() {
    }


    public static PrireRaWidgetParams obtain() {
        return new PrireRaWidgetParams();
    }

    /**
     * tabStyle has no default and stays null until this is called.
     */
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

    /**
     * 标题样式大小
     *
     * @param unit TypedValue#COMPLEX_UNIT_*
     */
    public PrireRaWidgetParams setTextSizeTitle(int unit, Float textSizeTitle) {
        // Updates the existing TextSize instead of replacing it, so a reference taken earlier from
        // getTextSizeTitle sees the new unit and size; a null size is passed on unchanged.
        this.textSizeTitle.set(unit, textSizeTitle);
        return this;
    }


    /**
     * A null argument is ignored and the current unit and size stay; otherwise only the unit and
     * size values are copied, and the argument object itself is not kept.
     */
    public PrireRaWidgetParams setTextSizeTitle(TextSize textSizeTitle) {
        if (textSizeTitle != null) {
            this.textSizeTitle.set(textSizeTitle.unit, textSizeTitle.size);
        }
        return this;
    }


    /**
     * 信息label 样式大小
     *
     * @param unit TypedValue#COMPLEX_UNIT_*
     */
    public PrireRaWidgetParams setTextSizeLabel(int unit, Float textSizeLabel) {
        this.textSizeLabel.set(unit, textSizeLabel);
        return this;
    }


    /**
     * Same rule as the title overload: null keeps the current label size, otherwise only its unit
     * and size are copied in.
     */
    public PrireRaWidgetParams setTextSizeLabel(TextSize textSizeLabel) {
        if (textSizeLabel != null) {
            this.textSizeLabel.set(textSizeLabel.unit, textSizeLabel.size);
        }
        return this;
    }


    /**
     * 分割线样式
     */
    public PrireRaWidgetParams setDividerStyle(int dividerStyle) {
        this.dividerStyle = dividerStyle;
        return this;
    }

    /**
     * 图片圆角
     */
    public PrireRaWidgetParams setImageCornerRadius(int imageCornerRadius) {
        this.imageCornerRadius = imageCornerRadius;
        return this;
    }

    /**
     * 设置事件回调监听器
     */
    public PrireRaWidgetParams setPrireRaEventCallback(PrireRaEventCallback prireRaEventCallback) {
        this.prireRaEventCallback = prireRaEventCallback;
        return this;
    }

    /**
     * The annotation only marks the intent at compile time; any int is stored as given.
     */
    public PrireRaWidgetParams setVFullScreenStyle(@VFullscreenStyle int vFullScreenStyle) {
        this.vFullScreenStyle = vFullScreenStyle;
        return this;
    }

    /**
     * 竖屏点击态样式
     */
    public PrireRaWidgetParams setVItemStyle(int vItemStyle) {
        this.vItemStyle = vItemStyle;
        return this;
    }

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

    /**
     * Never null, because the field is set at construction and never reassigned.
     */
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


    public int getVFullScreenStyle() {
        return vFullScreenStyle;
    }

    public int getVItemStyle() {
        return vItemStyle;
    }

    public PrireRaTabStyle getTabStyle() {
        return tabStyle;
    }

    /**
     * Null until setPrireRaEventCallback is called with a non-null listener.
     */
    @Nullable
    public PrireRaEventCallback getPrireRaEventCallback() {
        return prireRaEventCallback;
    }

    public int getContentType() {
        return contentType;
    }

    @Override
    public String toString() {
        // Only posId, darkStyle and supportAdPadding appear; the other settings are left out of
        // this text.
        return "PrireRaWidgetParams{" +
                "posId='" + posId + '\'' +
                ", darkStyle=" + darkStyle +
                ", supportAdPadding=" + supportAdPadding +
                '}';
    }

    /**
     * 分割线样式 默认
     */
    public static final int DIVIDER_STYLE_DEFAULT = 0;
    /**
     * 分割线样式 加重
     */
    public static final int DIVIDER_STYLE_BOLD = 1;


}
