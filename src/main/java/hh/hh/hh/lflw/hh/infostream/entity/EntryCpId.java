/*
 * Lists the cp values for ChannelBean.EntryContent; supportEntry accepts only TT.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

/**
 * description: 入口的CpId,即ChannelBean中EntryContent中的cp字段
 */
public interface EntryCpId {
    String KS = "kuaishou";
    String TT = "chuanshanjia";
}
