/*
 * Groups the video channel id strings; interface fields are implicitly public static final.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

/**
 * 穿山甲视频频道id
 */
public interface CsjVideoChannelId {
    String DRAW = "draw";
    String GRID = "grid";
    //双列流
    String DOUBLE_FEED = "double_feed";
}
