package com.smart.app.jijia.LookWorldShortVideo.utils;

import com.smart.app.jijia.market.video.utils.AppUsage;

/**
 * The number of days the app has been used, as the application records it on each launch.
 */
public class AliveDaysUtil {

    public static int getAliveDays() {
        return AppUsage.getAliveDays();
    }
}
