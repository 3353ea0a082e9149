package hh.hh.hh.lflw.hh.infostream.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * item区域点击类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ItemClickArea {
    // 全屏按钮
    String FullscreenBtn = "FullscreenBtn";
    // 其他
    String Others = "Others";
}
