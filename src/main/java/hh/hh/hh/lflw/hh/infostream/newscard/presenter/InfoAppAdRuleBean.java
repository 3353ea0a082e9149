/*
 * Holds four ad counters that callers raise and reset: today's shown count, the re-refresh count,
 * and the top and bottom refresh intervals. No limit or daily reset is applied inside the class.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

public class InfoAppAdRuleBean {

    /**
     * Starts at 0 and only grows by one per addAdTodayShowCount; the class offers no reset for it.
     */
    private int mAdTodayShowCount = 0; //广告当天累计显示条数
    private int mAdAgainFreshCount = 0; //广告再刷次数
    private int mAdTopAgainIntervalCount = 0; //顶部刷新广告间隔
    private int mAdBottomAgainIntervalCount = 0; //底部加载广告间隔


    /**
     * 广告当天累计显示条数
     */
    public int getAdTodayShowCount() {
        return mAdTodayShowCount;
    }

    /**
     * 累积
     */
    public void addAdTodayShowCount() {
        mAdTodayShowCount += 1;
    }

    /**
     * 获取再刷次数
     */
    public int getAdAgainFreshCount() {
        return mAdAgainFreshCount;
    }

    /**
     * 广告：再刷累积
     */
    public void addAdAgainFresh() {
        mAdAgainFreshCount += 1;
    }

    /**
     * 广告：再刷重置
     */
    public void resetAdAgainRefresh() {
        mAdAgainFreshCount = 0;
    }

    public int getAdTopAgainIntervalCount() {
        return mAdTopAgainIntervalCount;
    }

    /**
     * Adds the count as given, so a negative argument lowers the total;
     * resetAdTopAgainIntervalCount sets it back to 0.
     */
    public void addAdTopAgainIntervalCount(int count) {
        mAdTopAgainIntervalCount += count;
    }

    public void resetAdTopAgainIntervalCount() {
        mAdTopAgainIntervalCount = 0;
    }

    public int getAdBottomAgainIntervalCount() {
        return mAdBottomAgainIntervalCount;
    }

    /**
     * Accumulates the same way as the top counter until resetAdBottomAgainIntervalCount.
     */
    public void addAdBottomAgainIntervalCount(int count) {
        mAdBottomAgainIntervalCount += count;
    }

    public void resetAdBottomAgainIntervalCount() {
        mAdBottomAgainIntervalCount = 0;
    }
}
