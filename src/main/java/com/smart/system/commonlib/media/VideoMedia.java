package com.smart.system.commonlib.media;

import java.util.Locale;

/**
 * One video file on the device: its path, its title and its length.
 */
public class VideoMedia {
    private final String path;
    private final String title;
    private final long duration;

    public VideoMedia(String path, String title, long duration) {
        this.path = path;
        this.title = title;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The length as "m:ss", or "h:mm:ss" from one hour on, e.g. 65000 ms -> "01:05".
     */
    public String getSubtitle() {
        long seconds = duration / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }

    @Override
    public String toString() {
        return "VideoMedia{" +
                "path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", duration=" + duration +
                '}';
    }
}
