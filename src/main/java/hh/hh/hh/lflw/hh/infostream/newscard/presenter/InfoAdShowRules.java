package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

/**
 * 信息流广告相关规则
 */
public class InfoAdShowRules {
}
