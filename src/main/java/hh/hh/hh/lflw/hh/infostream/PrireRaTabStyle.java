/*
 * Holds the look of a tab bar: an instance is created with obtain(), set through chained setters
 * that each return the same object, and read back through plain getters. Colors, size and
 * background start as null, meaning unset, while gravity starts at Gravity.TOP, the size unit at
 * sp, the select scale at 1.0 and the indicator enabled.
 */
package hh.hh.hh.lflw.hh.infostream;

import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;

@Keep
public class PrireRaTabStyle {
    /**
     * Starts at 0, since no initializer is given.
     */
    private int tabStyle;
    @Nullable
    private Drawable tabBgDrawable = null;
    /**
     * Boxed so that null can mean no color was set, which no real color int could stand for.
     */
    private Integer tabTxtColor = null;
    private Integer tabTxtSelectColor = null;
    private boolean tabTxtBold = false;
    private boolean tabTxtSelectBold = false;
    private int tabGravity = Gravity.TOP;
    private boolean tabFixed = false;
    /**
     * Scale for the selected tab's text; 1.0 leaves the size unchanged.
     */
    private float tabTxtSelectScale = 1.0f;
    /**
     * TypedValue unit that tabTxtSize is measured in; it is sp by default, and setTabTxtSize can
     * set it to null.
     */
    private Integer tabTxtSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    @Nullable
    private Float tabTxtSize;
    private boolean indicatorEnable = true;
    private boolean supportBtnSetting = false;

    /**
     * Private so that instances are only built through obtain().
     */
    private PrireRaTabStyle() {
    }

    public static PrireRaTabStyle obtain() {
        return new PrireRaTabStyle();
    }

    public PrireRaTabStyle setTabStyle(int tabStyle) {
        this.tabStyle = tabStyle;
        return this;
    }

    public PrireRaTabStyle setTabBackgroundDrawable(Drawable tabBgDrawable) {
        this.tabBgDrawable = tabBgDrawable;
        return this;
    }

    public PrireRaTabStyle setTabTxtColor(Integer tabTxtColor) {
        this.tabTxtColor = tabTxtColor;
        return this;
    }

    public PrireRaTabStyle setTabTxtSelectColor(Integer tabTxtSelectColor) {
        this.tabTxtSelectColor = tabTxtSelectColor;
        return this;
    }

    public PrireRaTabStyle setTabTxtBold(boolean tabTxtBold) {
        this.tabTxtBold = tabTxtBold;
        return this;
    }

    public PrireRaTabStyle setTabTxtSelectBold(boolean tabTxtSelectBold) {
        this.tabTxtSelectBold = tabTxtSelectBold;
        return this;
    }

    public PrireRaTabStyle setTabGravity(int tabGravity) {
        this.tabGravity = tabGravity;
        return this;
    }

    public PrireRaTabStyle setTabFixed(boolean tabFixed) {
        this.tabFixed = tabFixed;
        return this;
    }

    public PrireRaTabStyle setTabTxtSelectScale(float tabTxtSelectScale) {
        this.tabTxtSelectScale = tabTxtSelectScale;
        return this;
    }

    /**
     * Sets the unit and size together, and either may be null; for example,
     * setTabTxtSize(TypedValue.COMPLEX_UNIT_DIP, 14f) stores a size of 14 dp.
     */
    public PrireRaTabStyle setTabTxtSize(Integer unit, Float tabTxtSize) {
        this.tabTxtSize = tabTxtSize;
        this.tabTxtSizeUnit = unit;
        return this;
    }

    public PrireRaTabStyle setIndicatorEnable(boolean indicatorEnable) {
        this.indicatorEnable = indicatorEnable;
        return this;
    }

    public PrireRaTabStyle setSupportBtnSetting(boolean supportBtnSetting) {
        this.supportBtnSetting = supportBtnSetting;
        return this;
    }

    public int getTabStyle() {
        return tabStyle;
    }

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
