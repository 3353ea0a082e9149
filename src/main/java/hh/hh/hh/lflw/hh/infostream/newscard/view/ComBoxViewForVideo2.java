/*
 * Subtype of ComBoxViewForVideo that only passes its constructor arguments through, adding no
 * behavior.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class ComBoxViewForVideo2 extends ComBoxViewForVideo {

    public ComBoxViewForVideo2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
