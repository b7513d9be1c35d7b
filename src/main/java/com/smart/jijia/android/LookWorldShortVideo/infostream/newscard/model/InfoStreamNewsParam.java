/*
 * Adds tab id, tab name, refresh type and page size for a news request on top of the inherited
 * device and location fields.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model;

public class InfoStreamNewsParam extends InfoStreamChannelParam {
    //新闻请求参数包
    private String mTabId;
    private String mTabName;
    //是否是刷新操作，上滑，下滑
    private String mRefreshType = "";
    /**
     * Defaults to 10, but both constructors overwrite it with their pageNumber argument.
     */
    private int mPageNumber = 10;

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

    public InfoStreamNewsParam(String tabId, String tabName,int pageNumber,String refreshType){
        mTabId = tabId;
        mTabName = tabName;
        mRefreshType = refreshType;
        mPageNumber = pageNumber;
    }

    /**
     * Leaves the refresh type at its empty-string default; in both constructors the inherited
     * device fields stay null, because each calls the superclass's no-argument constructor.
     */
    public InfoStreamNewsParam(String tabId, String tabName,int pageNumber){
        mTabId = tabId;
        mTabName = tabName;
        mPageNumber = pageNumber;
    }
}
