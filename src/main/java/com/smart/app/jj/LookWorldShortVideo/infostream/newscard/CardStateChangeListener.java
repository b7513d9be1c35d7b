package com.smart.app.jj.LookWorldShortVideo.infostream.newscard;

/**
 * 卡片（广告卡片）状态变化监听
 */
public interface CardStateChangeListener {
    /**
     * 卡片容器水平移动事件
     * @param scrollX 水平移动量
     */
    void onCardContainerHorizontalMove(float scrollX);
}
