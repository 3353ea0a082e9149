/*
 * Source-only string annotation that lets lint limit an item-click extra key to "ItemClickArea" or
 * "DetailFullscreen".
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef( value = {
        ItemClickExtra.ItemClickArea,
        ItemClickExtra.DetailFullscreen
})
public @interface ItemClickExtra {

    String ItemClickArea = "ItemClickArea";

    String DetailFullscreen = "DetailFullscreen";
}
