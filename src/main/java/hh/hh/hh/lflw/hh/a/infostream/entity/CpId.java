/*
 * Numeric ids and string keys that ChannelBean's predicates compare with a channel's "ac" and "cp"
 * values; several sources have both a number and a key.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

public class CpId {
    // CP id
    public static final int CP_BDV_CHANNEL = 14;
    public static final int CP_BD_CPU_VIDEO = 33;
    public static final int CP_BD_CPU_NATIVE = 34;
    /**
     * ChannelBean's novel check uses only CP_KEY_BD_CPU_NOVEL, so this number is not consulted
     * there.
     */
    public static final int CP_BD_CPU_NOVEL = 45;
    public static final int CP_BD_CPU_H5 = 64;
    /**
     * ChannelBean's TT checks match only the keys below, never these numbers.
     */
    public static final int CP_TT_SMALL_VIDEO = 41;
    public static final int CP_TT_NEWS = 42;
    public static final int CP_TT_VIDEO = 43;
    public static final int CP_TT_NOVEL = 44;
    public static final int CP_TT_DRAMA = 60;


    // Cp Key
    public static final String CP_KEY_BDV_CHANNEL = "xiaodushipin";
    public static final String CP_KEY_BD_CPU_VIDEO = "baidu-shuban";
    public static final String CP_KEY_BD_CPU_NATIVE = "baidu-yuansheng";
    public static final String CP_KEY_BD_CPU_NOVEL = "baidu-xiaoshuo";
    public static final String CP_KEY_BD_CPU_H5 = "baidu-h5";
    /**
     * 本地资讯频道对应cp key
     */
    public static final String CP_KEY_YI_LAN = "elad";
    public static final String CP_KEY_TT_SMALL_VIDEO = "chuanshanjia-xiaoshipin";
    public static final String CP_KEY_TT_NEWS = "chuanshanjia-tuwen";
    public static final String CP_KEY_TT_VIDEO = "chuanshanjia-shipin";
    public static final String CP_KEY_TT_NOVEL = "chuanshanjia-xiaoshuo";
    public static final String CP_KEY_TT_DRAMA = "chuanshanjia-drama";
}
