package com.smart.system.commonlib.util;

import android.util.Log;

public class LogUtils {

    /**
     * The message is built with String.format, e.g. debug(TAG, "size:%d", 3).
     */
    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
