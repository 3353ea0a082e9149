/*
 * A PaintDrawable filled with one ARGB color, with either one radius for all corners or separate
 * radii per corner.
 */
package hh.hh.hh.lflw.hh.infostream.widget;

import android.graphics.drawable.PaintDrawable;

/**
 * Solid-colored drawable with rounded corners
 */
public class SimpleShapeDrawable extends PaintDrawable {

    public SimpleShapeDrawable(int argb, float ovalRadius) {
        super(argb);
        setCornerRadius(ovalRadius);
    }

    /**
     * setCornerRadii takes eight values, an x and y radius for each corner, starting at top-left
     * and going clockwise.
     */
    public SimpleShapeDrawable(int argb, float[] leftOrRadius) {
        super(argb);
        setCornerRadii(leftOrRadius);
    }
}
