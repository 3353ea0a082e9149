/*
 * Source-only annotation grouping string constants for extra item click kinds, such as triggering
 * fullscreen playback in detail.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 点击额外item的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ItemClickExtra {
    String ItemClickArea = "ItemClickArea";

    // 触发全屏播放
    String DetailFullscreen = "DetailFullscreen";
}
