/*
 * Fixed integer ids for single-column video entry content kinds: three negative ids and one
 * positive id.
 */
package hh.hh.hh.lflw.hh.a.infostream.tt;

public interface TTEntryContentId {

    /**
     * 单列视频Id
     */
    int VIDEO_CARD_14 = -14;
    /**
     * 单列视频混排Id
     */
    int VIDEO_CARD_24 = -24;

    /**
     * 单列自渲染视频id
     */
    int CUSTOM_VIDEO_CARD = 180;

    /**
     * 小图1+2（单列视频）
     */
    int VIDEO_SINGLE_CARD_4_NEWS = -1;
}
