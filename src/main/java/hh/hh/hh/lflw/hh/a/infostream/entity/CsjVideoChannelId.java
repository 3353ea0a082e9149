/*
 * Three video channel layout ids as interface constants, implicitly public static final.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

public interface CsjVideoChannelId {
    String DRAW = "draw";
    String GRID = "grid";
    String DOUBLE_FEED = "double_feed";
}
