/*
 * Turns date text into a Date by trying fixed patterns in turn, each with a fresh formatter so
 * calls share no state.
 */
package com.smart.app.jijia.LookWorldShortVideo.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Reads "2024-03-01 08:30:00", "2024-03-01 08:30" or "2024-03-01" (local time). Null for an
     * empty or unreadable text.
     */
    @Nullable
    public static Date parse(@Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Longest pattern first: a parse may stop before trailing text, so "yyyy-MM-dd" tried
        // first would accept "2024-03-01 08:30:00" and drop the time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
