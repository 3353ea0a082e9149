package hh.hh.hh.lflw.hh.a.infostream.newscard.presenter;

/**
 * 广告展示规则
 */

public class InfoAdShowRules {
}
