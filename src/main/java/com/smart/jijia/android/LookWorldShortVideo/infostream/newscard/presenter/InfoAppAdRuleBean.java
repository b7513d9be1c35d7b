/*
 * Holds four ad counters for an info list, all starting at 0 with no bounds. The two interval
 * counts grow by whatever amount is passed in, while the refresh and today-show counts grow by one
 * per call. Each counter except the today-show count has its own reset back to 0.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter;

public class InfoAppAdRuleBean {

    private int mAdTodayShowCount = 0;
    private int mAdAgainFreshCount = 0;

    private int mAdTopAgainIntervalCount = 0;
    private int mAdBottomAgainIntervalCount = 0;

    public int getAdBottomAgainIntervalCount() {
        return mAdBottomAgainIntervalCount;
    }

    /**
     * The argument is simply added, so a negative value lowers the count.
     */
    public void addAdBottomAgainIntervalCount(int adBottomAgainIntervalCount) {
        mAdBottomAgainIntervalCount += adBottomAgainIntervalCount;
    }
    public void resetAdBottomAgainIntervalCount() {
        mAdBottomAgainIntervalCount = 0;
    }

    public int getAdTopAgainIntervalCount() {
        return mAdTopAgainIntervalCount;
    }

    public void addAdTopAgainIntervalCount(int adTopAgainIntervalCount) {
        mAdTopAgainIntervalCount += adTopAgainIntervalCount;
    }

    public void resetAdTopAgainIntervalCount() {
        mAdTopAgainIntervalCount = 0;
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

    public int getAdTodayShowCount() {
        return mAdTodayShowCount;
    }

    public void addAdTodayShowCount() {
        mAdTodayShowCount ++ ;
    }
}
