/*
 * Base listener whose boolean callbacks all return false, so the player keeps its default
 * handling, and whose notification callbacks do nothing. A subclass overrides only the events it
 * needs.
 */
package com.smart.system.videoplayer;

/**
 * OnSmartVideoEventListener 的空实现，按需覆盖。
 */
public abstract class AbsSmartVideoEventListener implements OnSmartVideoEventListener {

    @Override
    public boolean backPress(Object videoPlayerTag) {
        return false;
    }

    /**
     * 默认交给无参的 onClickStart()。
     */
    @Override
    public boolean onClickStart(Object videoPlayerTag, boolean isPlaying) {
        // Drops videoPlayerTag and isPlaying, so an override of the no-argument form cannot tell
        // which video was clicked or whether it was playing.
        return onClickStart();
    }

    /**
     * 点击开始按钮，返回 true 表示已处理。
     */
    public boolean onClickStart() {
        return false;
    }

    @Override
    public boolean onClickRelation(Object videoPlayerTag) {
        return false;
    }

    @Override
    public void onVideoPlayerPaused(Object videoPlayerTag) {
    }

    @Override
    public void onVideoPlayerRealStart(Object videoPlayerTag) {
    }

    @Override
    public void onVideoPlayerReset(Object videoPlayerTag, int state, boolean allowFullScreen, long forWatchTime, long inSeekTime, long timeToStartPlay, long videoDownloadProgress) {
    }

    @Override
    public void onVideoPlayerAutoComplete(Object videoPlayerTag, boolean allowFullScreen, long forWatchTime, long inSeekTime) {
    }
}
