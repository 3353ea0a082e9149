/*
 * Holds four in-memory ad-rule counters that callers advance and clear. The show count and the
 * refresh count go up by one per call, while the two interval counts add whatever amount is passed
 * in. The reset methods set the refresh and interval counters back to zero, and nothing here
 * stores or synchronizes the values.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.presenter;

/**
 * 计算规则的BEAN
 */

public class InfoAppAdRuleBean {

    private int mAdTodayShowCount = 0;//今日广告展示数
    private int mAdAgainFreshCount = 0;//冲刺刷新次数
    private int mAdTopAgainIntervalCount = 0;//TOP冲刺累计间隔数
    private int mAdBottomAgainIntervalCount = 0;//BOTTOM冲刺累计间隔数


    public int getAdTodayShowCount() {
        return mAdTodayShowCount;
    }

    public void addAdTodayShowCount() {
        mAdTodayShowCount++;
    }

    public int getAdAgainFreshCount() {
        return mAdAgainFreshCount;
    }

    public void addAdAgainFresh() {
        mAdAgainFreshCount++;
    }

    public void resetAdAgainRefresh() {
        mAdAgainFreshCount = 0;
    }

    public int getAdTopAgainIntervalCount() {
        return mAdTopAgainIntervalCount;
    }

    public void addAdTopAgainIntervalCount(int adTopAgainIntervalCount) {
        // The amount is added as given, so a negative argument lowers the total; no bound is
        // enforced.
        this.mAdTopAgainIntervalCount += adTopAgainIntervalCount;
    }

    public void resetAdTopAgainIntervalCount() {
        this.mAdTopAgainIntervalCount = 0;
    }

    public int getAdBottomAgainIntervalCount() {
        return mAdBottomAgainIntervalCount;
    }

    public void addAdBottomAgainIntervalCount(int adBottomAgainIntervalCount) {
        this.mAdBottomAgainIntervalCount += adBottomAgainIntervalCount;
    }

    public void resetAdBottomAgainIntervalCount() {
        this.mAdBottomAgainIntervalCount = 0;
    }
}
