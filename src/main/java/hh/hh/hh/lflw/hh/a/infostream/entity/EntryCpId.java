package hh.hh.hh.lflw.hh.a.infostream.entity;

public interface  EntryCpId {

    /**
     * 穿山甲入口 ID
     */
    String TT = "chuanshanjia";
    /**
     * 快手入口 ID
     */
    String KS = "kuaishou";
}
