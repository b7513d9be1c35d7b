/*
 * Extends the channel parameters with a tab id, tab name, page number and refresh type that
 * describe one news request; both constructors set the tab and page fields and leave the inherited
 * device and location fields null.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.model;

public class InfoStreamNewsParam extends InfoStreamChannelParam {

    /**
     * Stays the empty string, not null, when the three-argument constructor is used.
     */
    private String mRefreshType = "";//刷新方式

    private String mTabId;
    private String mTabName;
    private int mPageNumber = 10;

    public InfoStreamNewsParam(String tabId, String tabName, int pageNumber) {
        this.mTabId = tabId;
        this.mTabName = tabName;
        this.mPageNumber = pageNumber;
    }

    /**
     * The same as the three-argument form but also sets the refresh type, so only here can it
     * start as something other than the empty string.
     */
    public InfoStreamNewsParam(String tabId, String tabName, int pageNumber, String refreshType) {
        this.mTabId = tabId;
        this.mTabName = tabName;
        this.mRefreshType = refreshType;
        this.mPageNumber = pageNumber;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public String getRefreshType() {
        return mRefreshType;
    }

    public String getTabId() {
        return mTabId;
    }

    public String getTabName() {
        return mTabName;
    }

    public void setPageNumber(int pageNumber) {
        mPageNumber = pageNumber;
    }

    public void setRefreshType(String refreshType) {
        mRefreshType = refreshType;
    }

    public void setTabId(String tabId) {
        mTabId = tabId;
    }

    public void setTabName(String tabName) {
        mTabName = tabName;
    }
}
