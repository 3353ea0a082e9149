/*
 * Mutable pair of a TypedValue unit and an optional size; set overwrites both and returns this, so
 * calls can be chained.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.support.annotation.Nullable;
import android.util.TypedValue;

/**
 * 可以设置字体大小和单位的实体类
 */
public class TextSize {
    public int unit = TypedValue.COMPLEX_UNIT_SP;
    @Nullable
    public Float size;

    public TextSize(int unit, Float size) {
        this.unit = unit;
        this.size = size;
    }

    public TextSize set(int unit, @Nullable Float size) {
        this.unit = unit;
        this.size = size;
        return this;
    }
}
