package com.smart.system.commonlib.module.console;

import android.util.Log;

/**
 * The debug console: lines the libraries write while debugging, sent to logcat under the tag
 * "Console". Callers write only while their debug logging is on.
 */
public class Console {
    private static final String TAG = "Console";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Formats like String.format, e.g. log("[%d] %s", 3, "ok") writes "[3] ok".
     */
    public static void log(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    /**
     * A line about something that failed.
     */
    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
