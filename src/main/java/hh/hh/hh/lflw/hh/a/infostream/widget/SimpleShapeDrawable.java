/*
 * A single-colour drawable whose corners are rounded by one radius, or by a per-corner radii
 * array.
 */
package hh.hh.hh.lflw.hh.a.infostream.widget;

import android.graphics.drawable.PaintDrawable;

public class SimpleShapeDrawable extends PaintDrawable{
    public SimpleShapeDrawable(int paintColor, float cornerRadius) {
        super(paintColor);
        setCornerRadius(cornerRadius);
    }

    public SimpleShapeDrawable(int paintColor, float[] cornerRadii) {
        super(paintColor);
        // The array follows PaintDrawable's layout of eight values.
        setCornerRadii(cornerRadii);
    }
}
