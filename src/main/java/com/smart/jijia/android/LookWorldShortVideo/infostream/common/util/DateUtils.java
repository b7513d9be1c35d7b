/*
 * Formats the device's current local date, building a new formatter on each call because
 * SimpleDateFormat is not thread-safe.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Today's local date as "yyyy-MM-dd", e.g. "2024-05-31".
     */
    public static String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
