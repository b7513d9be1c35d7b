package com.smart.app.jijia.market.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.app.jijia.market.video.AppGlobals;

import java.util.Calendar;

/**
 * How long the app has been in use: the day of its first launch is kept, and the alive days count
 * the calendar days from that day, the first day being day 1.
 */
public class AppUsage {
    private static final String PREFS_NAME = "app_usage";
    private static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";

    private static SharedPreferences getPrefs() {
        return AppGlobals.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the time of the first launch; later launches leave it as it is.
     */
    public static void recordLaunch() {
        SharedPreferences prefs = getPrefs();
        if (prefs.getLong(KEY_FIRST_LAUNCH_TIME, 0) <= 0) {
            prefs.edit().putLong(KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis()).apply();
        }
    }

    /**
     * 1 on the day of the first launch, 2 on the next calendar day, and so on. Before any launch
     * was recorded, today counts as the first day.
     */
    public static int getAliveDays() {
        long firstLaunchTime = getPrefs().getLong(KEY_FIRST_LAUNCH_TIME, 0);
        if (firstLaunchTime <= 0) {
            return 1;
        }
        // Rounded, so a day made shorter or longer by a clock change still counts as one day.
        long days = Math.round((getDayStart(System.currentTimeMillis()) - getDayStart(firstLaunchTime)) / (24d * 60 * 60 * 1000));
        // A clock set back before the first launch still counts as the first day.
        return days < 0 ? 1 : (int) days + 1;
    }

    private static long getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
