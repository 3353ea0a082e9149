/*
 * Groups four int constants used as IDs for video card entries.
 */
package hh.hh.hh.lflw.hh.infostream.tt;

public interface TTEntryContentId {

    int VIDEO_SINGLE_CARD_4_NEWS = -1;

    int VIDEO_CARD_14 = -14;

    int VIDEO_CARD_24 = -24;

    int CUSTOM_VIDEO_CARD = 180;

}
