/*
 * Declares the operations a card holder with inline video offers: showing, hiding and querying a
 * clickable hint, stopping and releasing playback, checking or starting playback, reporting video
 * focus and card position, and removing a bottom ad.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item;

public interface IVideoViewHolder {
    /**
     * 展示点击提示
     */
    void showClickableTips();

    /**
     * 隐藏点击提示
     */
    void hideClickableTips();

    /**
     * 是否正在展示点击提示
     */
    boolean isClickableTipsShowing();

    /**
     * 停止视频的播放、释放视频资源
     */
    void releaseVideoIfPlaying();

    /**
     * 判断视频是否处于播放状态
     */
    boolean isVideoPlaying();

    /**
     * 判断可否直接播放
     */
    boolean canPlayDirectly();

    /**
     * 按需播放视频
     */
    void playIfNeed();

    /**
     * 是否具有视频控件焦点
     */
    boolean hasSmartVideoViewFocus();

    /**
     * 获取CardItem对应的position
     */
    int getPosition();

    /**
     * 移除底部广告
     */
    void removeBottomAd(boolean autoClick, boolean useCurData);
}
