/*
 * Annotation type used only as a holder of two drama channel id strings, implicitly public static
 * final.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

public @interface CsjDramaChannelId {
    String ONLY_DRAMA = "only_drama"; //只有短剧类型的频道
    String VIDEO_DRAMA = "video_drama"; //推荐流里面信息流getDrama类型穿插。
}
