/*
 * Mutable pair of a TypedValue unit code and a font size that may be null.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import android.support.annotation.Nullable;
import android.util.TypedValue;

/**
 * 用于存储字号和单位等数据。
 */
public class TextSize {

    public int unit = TypedValue.COMPLEX_UNIT_SP;
    @Nullable
    public Float size;

    public TextSize(int unit, Float size){
        this.unit = unit;
        this.size = size;
    }

    /**
     * Overwrites both fields and returns this same instance, so calls can be chained.
     */
    public TextSize set(int unit, @Nullable Float size){
        this.unit = unit;
        this.size = size;
        return this;
    }
}
