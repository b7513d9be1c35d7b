/*
 * Formats playback times for the player's time labels.
 */
package com.smart.system.videoplayer;

import java.util.Locale;

public class SmartVideoUtils {

    /**
     * 毫秒转成 "mm:ss"，一小时以上为 "h:mm:ss"。
     */
    public static String stringForTime(long timeMs) {
        if (timeMs <= 0) {
            return "00:00";
        }
        // Counts whole seconds only. For example, 3725000 ms gives 1:02:05 and 125000 ms gives
        // 02:05; zero or negative input gives 00:00.
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
