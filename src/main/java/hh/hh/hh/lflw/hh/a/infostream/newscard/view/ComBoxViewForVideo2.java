/*
 * Subclass of ComBoxViewForVideo that adds nothing; construction still goes through ComBoxView,
 * which reads smart_info_type.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class ComBoxViewForVideo2 extends ComBoxViewForVideo {
    public ComBoxViewForVideo2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
