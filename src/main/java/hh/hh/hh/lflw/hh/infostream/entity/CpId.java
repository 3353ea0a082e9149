/*
 * Defines content provider identifiers in two forms: integer ids compared with ChannelBean's
 * accessCp and string keys compared with its cpKey. ChannelBean accepts either form for some
 * providers and only the key for others, so a new provider needs a constant in whichever form the
 * checks read.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

/**
 * description: CP对应的唯一标示
 */
public class CpId {
    // 新闻流-百度信息流
    public static final int CP_BDV_CHANNEL = 14;
    // 新闻流-CPU视频
    public static final int CP_BD_CPU_VIDEO = 33;
    // 新闻流-CPU原生
    public static final int CP_BD_CPU_NATIVE = 34;
    // 新闻流-CPU小说
    public static final int CP_BD_CPU_NOVEL = 45;
    // 新闻流-CPU H5
    public static final int CP_BD_CPU_H5 = 64;
    // 新闻流-穿山甲小视频
    public static final int CP_TT_SMALL_VIDEO = 41;
    // 新闻流-穿山甲信息流
    public static final int CP_TT_NEWS = 42;
    // 新闻流-穿山甲视频
    public static final int CP_TT_VIDEO = 43;
    // 新闻流-穿山甲小说
    public static final int CP_TT_NOVEL = 44;
    // 新闻流-穿山甲短剧
    public static final int CP_TT_DRAMA = 60;


    /**
     * The checks compare keys with equals, so a cpKey must match a key exactly, including case and
     * spelling.
     */
    public static final String CP_KEY_BDV_CHANNEL = "xiaodushipin";
    public static final String CP_KEY_BD_CPU_VIDEO = "baidu-shuban";
    public static final String CP_KEY_BD_CPU_NATIVE = "baidu-yuansheng";
    // 百度CPUNovel
    public static final String CP_KEY_BD_CPU_NOVEL = "baidu-xiaoshuo";
    public static final String CP_KEY_BD_CPU_H5 = "baidu-h5";
    public static final String CP_KEY_TT_SMALL_VIDEO = "chuanshanjia-xiaoshipin";
    public static final String CP_KEY_TT_NEWS = "chuanshanjia-tuwen";
    public static final String CP_KEY_TT_VIDEO = "chuanshanjia-shipin";
    public static final String CP_KEY_TT_NOVEL = "chuanshanjia-xiaoshuo";
    public static final String CP_KEY_TT_DRAMA = "chuanshanjia-drama";
    public static final String CP_KEY_YI_LAN = "elad";

}
