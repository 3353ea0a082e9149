/*
 * Holds two drama channel id constants; fields of an annotation type are implicitly public static
 * final.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

/**
 * 穿山甲短剧频道id
 */
public @interface CsjDramaChannelId {
    String ONLY_DRAMA = "only_drama";
    String VIDEO_DRAMA = "video_drama";
}
