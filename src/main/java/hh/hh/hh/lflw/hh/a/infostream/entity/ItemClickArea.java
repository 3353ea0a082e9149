/*
 * Source-only string annotation that lets lint limit a click-area value to "Others" or
 * "FullscreenBtn".
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef( value = {
        ItemClickArea.Others,
        ItemClickArea.FullscreenBtn
})
public @interface ItemClickArea {

    String Others = "Others";
    String FullscreenBtn = "FullscreenBtn";
}
