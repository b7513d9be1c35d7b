package com.smart.system.videoplayer;

/**
 * 播放器事件回调。videoPlayerTag 是播放器 View 的 tag (View.getTag())，调用方用它认出是哪一条视频。
 */
public interface OnSmartVideoEventListener {

    /**
     * 点击播放器顶部的返回键。返回 true 表示已处理，播放器不再做自己的处理 (退出全屏)。
     */
    boolean backPress(Object videoPlayerTag);

    /**
     * 点击开始/暂停按钮。返回 true 表示已处理，播放器不再开始或暂停。
     */
    boolean onClickStart(Object videoPlayerTag, boolean isPlaying);

    /**
     * 点击相关视频。返回 true 表示已处理。
     */
    boolean onClickRelation(Object videoPlayerTag);

    void onVideoPlayerPaused(Object videoPlayerTag);

    /**
     * 准备完成并真正开始播放。
     */
    void onVideoPlayerRealStart(Object videoPlayerTag);

    /**
     * 播放器被重置 (释放)。state 为重置前的状态，forWatchTime 为累计观看时长 (ms)，inSeekTime 为累计拖动耗时 (ms)，
     * timeToStartPlay 为从开始到真正播放的耗时 (ms)，videoDownloadProgress 为缓冲进度 (0~100)。
     */
    void onVideoPlayerReset(Object videoPlayerTag, int state, boolean allowFullScreen, long forWatchTime, long inSeekTime, long timeToStartPlay, long videoDownloadProgress);

    /**
     * 播放到结尾自动结束。
     */
    void onVideoPlayerAutoComplete(Object videoPlayerTag, boolean allowFullScreen, long forWatchTime, long inSeekTime);
}
