/*
 * Declares the view operations a news-card presenter relies on: attaching an adapter, scrolling,
 * showing and finishing the refresh indicator, showing the empty view, and reporting the card's
 * position ID and its resume and foreground state.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter;

import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.RecyclerViewBaseAdapter;

/**
 * These are plain interface methods with no default bodies, so an implementing view must supply
 * every one.
 */
public interface NewsCardViewCallback {

    /**
     * 设置adapter
     */
    void setAdapter(RecyclerViewBaseAdapter adapter);

    /**
     * 滑动到某个位置
     */
    void scrollToPosition(int position);

    /**
     * 滑动到顶部,并开启刷新
     */
    void scrollToTopAndShowRefreshView(Object object);



    /**
     * 隐藏刷新布局
     */
    void setRefreshComplete(String strContent);

    /**
     * 展示刷新布局
     *
     * @param refreshType 刷新类型
     **/
    void showRefreshView(Object refreshType);

    /**
     * 如果没有数据，移除引导层,显示默认页面
     */
    void showEmptyView(boolean isOk);

    /**
     * 获取当前卡片的位置ID
     */
    String getPositionId();

    /**
     * 是否被唤醒
     */
    boolean isResume();

    /**
     * 是否在前台
     */
    boolean isForeground();
}
