/*
 * Mutable holder the player reads for one video. url and looping feed MediaPlayer, title and
 * duration feed the controls before preparation, and playPosition picks where playback starts.
 */
package com.smart.system.videoplayer;

/**
 * 播放器要播放的视频：地址、标题、是否循环、时长 (ms) 和开始位置 (ms)。
 */
public class SmartDataSource {
    public String url;
    public String title;
    public boolean looping;
    public long duration;
    /**
     * A value of 0 or less makes the player fall back to the position saved for the url.
     */
    public long playPosition;

    public SmartDataSource(String url, String title) {
        this(url, title, false, 0);
    }

    public SmartDataSource(String url, String title, boolean looping, long duration) {
        this.url = url;
        this.title = title;
        this.looping = looping;
        this.duration = duration;
    }

    /**
     * 从 position (ms) 开始播放。
     */
    public SmartDataSource setPlayPosition(long position) {
        // Returns this so it can be chained onto the constructor.
        this.playPosition = position;
        return this;
    }

    @Override
    public String toString() {
        return "SmartDataSource{url=" + url + ", title=" + title + ", looping=" + looping
                + ", duration=" + duration + ", playPosition=" + playPosition + "}";
    }
}
