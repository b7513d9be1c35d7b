package com.smart.system.commonlib.log;

import android.util.Log;

/**
 * Writes one line to logcat, followed by the stack trace of tr when there is one.
 */
public class LogPrinter {

    public static void print(int priority, String tag, String msg, Throwable tr) {
        if (tr != null) {
            msg = msg + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag, msg);
    }
}
