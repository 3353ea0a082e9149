/*
 * Subclass of ComBoxView with no added behavior; its layout type comes from the smart_info_type
 * attribute.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class ComBoxViewForVideo extends ComBoxView {
    public ComBoxViewForVideo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
