package com.smart.app.jijia.market.video.s;

import android.os.SystemClock;

/**
 * Whether the app is in the background, and since when. MyApplication sets it each time an
 * activity stops or resumes; the splash ad asks it whether the app stayed away long enough to show again.
 */
public class AppForegroundState {

    private static boolean background = false;
    /**
     * elapsedRealtime when the app last went to the background.
     */
    private static long backgroundSince = 0;

    /**
     * Only a change from foreground to background starts the clock, so repeated reports of the
     * same state keep the first time.
     */
    public static synchronized void setBackground(boolean isBackground) {
        if (isBackground && !background) {
            backgroundSince = SystemClock.elapsedRealtime();
        }
        background = isBackground;
    }

    /**
     * True when the app went to the background and more than timeoutMs has passed since.
     */
    public static synchronized boolean isBackgroundTimeout(long timeoutMs) {
        return background && SystemClock.elapsedRealtime() - backgroundSince > timeoutMs;
    }
}
