/*
 * Writes an error line and the throwable's stack trace to logcat.
 */
package com.smart.system.commonlib.util;

import android.util.Log;

public class LogUtil {

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
