/*
 * Holds the look of the info-stream tab strip: a caller gets a new instance from obtain(), chains
 * setters that each return the same object, and hands it on to be read through the getters.
 * Defaults place the tabs at the top, let them scroll, keep the indicator on, hide the settings
 * button, leave the selected scale at 1.0 and use SP as the text unit. Colour, background and text
 * size are nullable, so "not set" can be told apart from an explicit value.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * 样式配置
 */
@Keep
public class PrireRaTabStyle {

    /**
     * Defaults to 0; any int is stored without validation.
     */
    private int tabStyle;//tab 样式
    @Nullable
    private Drawable tabBgDrawable = null;//背景
    /**
     * Boxed so null can mean "not set"; a plain int could not tell that apart from colour 0.
     */
    private Integer tabTxtColor = null;//文字颜色
    private Integer tabTxtSelectColor = null;//文字选中颜色
    private boolean tabTxtBold = false;//文字加粗
    private boolean tabTxtSelectBold = false;//文字选中加粗
    private int tabGravity = Gravity.TOP;//tab位置
    private boolean tabFixed = false;//tab不可滑动
    /**
     * 1.0 means the selected tab text keeps the same size as unselected text.
     */
    private float tabTxtSelectScale = 1.0f;//文字缩放比例
    /**
     * Boxed, so setTabTxtSize can replace the SP default with null.
     */
    private Integer tabTxtSizeUnit = TypedValue.COMPLEX_UNIT_SP;//尺寸单位
    @Nullable
    private Float tabTxtSize = null;//尺寸
    private boolean indicatorEnable = true;//tab指示器

    private boolean supportBtnSetting = false;//是否支持设置按钮

    /**
     * Private so that instances are only created through obtain().
     */
    private PrireRaTabStyle() {
    }

    /**
     * Returns a new object each time; no instance is shared between callers.
     */
    public static PrireRaTabStyle obtain() {
        return new PrireRaTabStyle();
    }

    /**
     * 设置tab标题样式
     *
     * @param tabStyle tab style
     */
    public PrireRaTabStyle setTabStyle(int tabStyle) {
        this.tabStyle = tabStyle;
        return this;
    }

    /**
     * 设置tab背景的drawable
     *
     * @param bgDrawable background drawable
     */
    public PrireRaTabStyle setTabBackgroundDrawable(Drawable bgDrawable) {
        this.tabBgDrawable = bgDrawable;
        return this;
    }

    /**
     * tab文字颜色
     *
     * @param tabTxtColor color
     */
    public PrireRaTabStyle setTabTxtColor(Integer tabTxtColor) {
        this.tabTxtColor = tabTxtColor;
        return this;
    }

    /**
     * tab选中文字颜色
     *
     * @param tabTxtSelectColor color
     */
    public PrireRaTabStyle setTabTxtSelectColor(Integer tabTxtSelectColor) {
        this.tabTxtSelectColor = tabTxtSelectColor;
        return this;
    }

    /**
     * tab文字是否加粗
     */
    public PrireRaTabStyle setTabTxtBold(boolean tabTxtBold) {
        this.tabTxtBold = tabTxtBold;
        return this;
    }

    /**
     * tab选中文字是否加粗
     */
    public PrireRaTabStyle setTabTxtSelectBold(boolean tabTxtSelectBold) {
        this.tabTxtSelectBold = tabTxtSelectBold;
        return this;
    }

    /**
     * tab位置
     *
     * @param tabGravity gravity  {@link Gravity#TOP}, {@link Gravity#BOTTOM}, or {@link Gravity#CENTER}.
     */
    public PrireRaTabStyle setTabGravity(int tabGravity) {
        // The value is stored as given; nothing checks that it is one of the listed gravities.
        this.tabGravity = tabGravity;
        return this;
    }

    /**
     * 是否固定不可滑动
     *
     * @param tabFixed isFixed (default:false)
     */
    public PrireRaTabStyle setTabFixed(boolean tabFixed) {
        this.tabFixed = tabFixed;
        return this;
    }

    /**
     * 选中时的缩放比例
     *
     * @param tabTxtSelectScale select tab scale
     */
    public PrireRaTabStyle setTabTxtSelectScale(float tabTxtSelectScale) {
        // No range check is done, so 0 or negative values are kept as passed.
        this.tabTxtSelectScale = tabTxtSelectScale;
        return this;
    }

    /**
     * tab的字体大小
     *
     * @param unit         TypedValue.COMPLEX_UNIT_SP TypedValue.COMPLEX_UNIT_PX etc.
     * @param tabTxtUnSize un select tab text size.
     */
    public PrireRaTabStyle setTabTxtSize(Integer unit, Float tabTxtUnSize) {
        // Unit and size are always written together: setTabTxtSize(TypedValue.COMPLEX_UNIT_PX,
        // 40f) stores 40 in pixels, while passing null for the unit also drops the SP default.
        this.tabTxtSize = tabTxtUnSize;
        this.tabTxtSizeUnit = unit;
        return this;
    }

    /**
     * tab指示器
     *
     * @param indicatorEnable Indicator enable (default:true)
     */
    public PrireRaTabStyle setIndicatorEnable(boolean indicatorEnable) {
        this.indicatorEnable = indicatorEnable;
        return this;
    }


    /**
     * 是否添加设置按钮
     *
     * @param supportBtnSetting go setting (default:false)
     */
    public PrireRaTabStyle setSupportBtnSetting(boolean supportBtnSetting) {
        // Defaults to false, so no settings button is added unless this is called with true.
        this.supportBtnSetting = supportBtnSetting;
        return this;
    }

    public int getTabStyle() {
        return tabStyle;
    }

    /**
     * Returns null when no background was set.
     */
    public Drawable getTabBgDrawable() {
        return tabBgDrawable;
    }

    public Integer getTabTxtColor() {
        return tabTxtColor;
    }

    public Integer getTabTxtSelectColor() {
        return tabTxtSelectColor;
    }

    public boolean isTabTxtBold() {
        return tabTxtBold;
    }

    public boolean isTabTxtSelectBold() {
        return tabTxtSelectBold;
    }

    public int getTabGravity() {
        return tabGravity;
    }

    public boolean isTabFixed() {
        return tabFixed;
    }

    public float getTabTxtSelectScale() {
        return tabTxtSelectScale;
    }

    public Integer getTabTxtSizeUnit() {
        return tabTxtSizeUnit;
    }

    /**
     * Null until setTabTxtSize has been called with a non-null size.
     */
    public Float getTabTxtSize() {
        return tabTxtSize;
    }

    public boolean isIndicatorEnable() {
        return indicatorEnable;
    }

    public boolean isSupportBtnSetting() {
        return supportBtnSetting;
    }
}
