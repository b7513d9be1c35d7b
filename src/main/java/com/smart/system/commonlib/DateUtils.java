package com.smart.system.commonlib;

import android.support.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * SimpleDateFormat is not thread-safe, so each thread gets its own formatter.
 */
public class DateUtils {
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Day key, e.g. "2024-03-01".
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };

    /**
     * Date and time, e.g. "2024-03-01 08:30:00".
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
    };

    public static Date currentDate() {
        return toDate(TimeUtils.currentTimeMillis());
    }

    public static Date toDate(long timeMillis) {
        return new Date(timeMillis);
    }

    /**
     * Midnight at the start of the local day that holds timeMillis.
     */
    public static Date getDayStart(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Returns null for a null or unparsable text.
     */
    @Nullable
    public static Date parseDate(SimpleDateFormat format, @Nullable String text) {
        if (text == null) {
            return null;
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Calendar days from start to end, negative when end comes first. Rounding keeps days that
     * are an hour shorter or longer (daylight saving) whole.
     */
    public static int daysBetween(Date start, Date end) {
        long diff = getDayStart(end.getTime()).getTime() - getDayStart(start.getTime()).getTime();
        return (int) Math.round((double) diff / DAY_MILLIS);
    }
}
