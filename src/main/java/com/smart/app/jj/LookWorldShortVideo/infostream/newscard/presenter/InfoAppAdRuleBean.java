/*
 * Holds four separate int counters for ad display bookkeeping. The today-show total and the
 * repeat-refresh count step by one, while the top and bottom interval counts grow by an amount the
 * caller gives. Each counter changes only through its own add or reset method, and none is capped.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter;

/**
 * 重复显示数据,用于统计.
 * 一般出现在广告
 */

public class InfoAppAdRuleBean {

	/**
	 * 累计展示数量
	 */
	private int mAdTodayShowCount = 0;

	/**
	 * 重复显示数量
	 */
	private int mAdAgainFreshCount = 0;

	/**
	 * 间隔
	 */
	private int mAdTopAgainIntervalCount = 0;
	private int mAdBottomAgainIntervalCount = 0;


	public void addAdAgainFresh() {
		this.mAdAgainFreshCount++;
	}


	public void resetAdAgainRefresh() {
		this.mAdAgainFreshCount = 0;
	}

	public int getAdAgainFreshCount() {
		return mAdAgainFreshCount;
	}


	public void addAdTodayShowCount() {
		this.mAdTodayShowCount++;
	}

	public int getAdTodayShowCount() {
		return mAdTodayShowCount;
	}


	/**
	 * The number is added as given, so a negative argument lowers the count; the bottom counter
	 * works the same way but is tracked separately.
	 */
	public void addAdTopAgainIntervalCount(int number) {
		this.mAdTopAgainIntervalCount += number;
	}

	public void resetAdTopAgainIntervalCount() {
		this.mAdTopAgainIntervalCount = 0;
	}

	public int getAdTopAgainIntervalCount() {
		return mAdTopAgainIntervalCount;
	}

	public void addAdBottomAgainIntervalCount(int number) {
		this.mAdBottomAgainIntervalCount += number;
	}

	public void resetAdBottomAgainIntervalCount() {
		this.mAdBottomAgainIntervalCount = 0;
	}

	public int getAdBottomAgainIntervalCount() {
		return mAdBottomAgainIntervalCount;
	}
}
