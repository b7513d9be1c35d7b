package com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug;

import android.util.Log;

import com.smart.system.commonlib.CommonLibrary;
import com.smart.system.commonlib.module.console.Console;
import com.smart.system.commonlib.module.debug.DebugSwitch;
import com.smart.system.commonlib.log.LogPrinter;

public class DebugLogUtil {

    public static final String LOG_TAG = "Smart_Info-2.62.6";
    public static final DebugSwitch DEBUG_FOLDER = new DebugSwitch("Smart_InfoStream_SDK_debug");
    /**
     * Static fields initialise in order, so DEBUG_FOLDER must stay above this line. DEBUG is read
     * once at class load and does not follow later setLogEnabled calls. Code that must react to
     * those calls should use isLogcatEnable().
     */
    public static final boolean DEBUG = isLogcatEnable();

    private static boolean LogEnabled = false;

    private static String sLogTag = LOG_TAG;

    public static void setLogEnabled(boolean enabled) {
        LogEnabled = enabled;
    }

    /**
     * Replaces LOG_TAG as the logcat tag of every later line written through log(int, String,
     * String, Throwable).
     */
    public static void setLogTag(String logTag) {
        sLogTag = logTag;
    }

    public static boolean isLogcatEnable() {
        // This is checked on every call, so setLogEnabled(true) takes effect immediately. The
        // DEBUG_FOLDER check can also turn logging on while the runtime flag is false.
        return LogEnabled || CommonLibrary.getInstance().isDebugEnabled(DEBUG_FOLDER);
    }

    /**
     * Send a {@link android.util.Log#VERBOSE} log message.
     */
    public static void v(String category, String msg) {
        log(Log.VERBOSE, category, msg, null);
    }

    /**
     * Send a {@link android.util.Log#DEBUG} log message.
     */
    public static void d(String category, String msg) {
        log(Log.DEBUG, category, msg, null);
    }

    /**
     * Send an {@link android.util.Log#INFO} log message.
     */
    public static void i(String category, String msg) {
        log(Log.INFO, category, msg, null);
    }

    /**
     * Send a {@link android.util.Log#WARN} log message.
     */
    public static void w(String category, String msg) {
        log(Log.WARN, category, msg, null);
    }

    /**
     * Send an {@link android.util.Log#ERROR} log message.
     */
    public static void e(String category, String msg) {
        log(Log.ERROR, category, msg, null);
    }

    /**
     * Send an {@link android.util.Log#ERROR} log message and log the exception.
     */
    public static void e(String category, String msg, Throwable tr) {
        log(Log.ERROR, category, msg, tr);
    }

    /**
     * This logs at ERROR level and is still gated by isLogcatEnable(), like every other method
     * here.
     */
    public static void mustLog(String category, String msg) {
        log(Log.ERROR, category, msg, null);
    }

    /**
     * Prints a message at debug priority.
     */
    public static void d(String category, String fmt, Object... args) {
        // The message is formatted only when logging is enabled, so a disabled build pays no
        // formatting cost.
        if (isLogcatEnable()) {
            String msg = String.format(fmt, args);
            log(Log.DEBUG, category, msg, null);
        }
    }

    /**
     * Send a {@link android.util.Log#VERBOSE} log message and log the exception.
     */
    public static void v(String category, String msg, Throwable tr) {
        log(Log.VERBOSE, category, msg, tr);
    }

    /**
     * Send a {@link android.util.Log#DEBUG} log message and log an Exception.
     */
    public static void d(String category, String msg, Throwable tr) {
        if (isLogcatEnable()) {
            log(Log.DEBUG, category, msg, tr);
        }
    }

    /**
     * Send an {@link android.util.Log#INFO} log message and log the exception.
     */
    public static void i(String category, String msg, Throwable tr) {
        log(Log.INFO, category, msg, tr);
    }

    public static void w(String category, Exception e) {
        // Passing a null msg to StringBuffer.append adds the text "null", so the line reads
        // "category --> null" followed by the stack trace.
        log(Log.WARN, category, null, e);
    }

    public static void w(String category, String msg, Throwable tr) {
        log(Log.WARN, category, msg, tr);
    }

    public static void consoleLog(String s) {
        if (isLogcatEnable()) {
            Console.log(s);
        }
    }

    public static void consoleLog(String fmt, Object... args) {
        if (isLogcatEnable()) {
            String msg = String.format(fmt, args);
            Console.log(msg);
        }
    }

    public static void log(int level, String category, String msg, Throwable tr) {
        log(level, sLogTag, category, msg, tr);
    }

    public static void log(int level, String tag, String category, String msg, Throwable tr) {
        if (isLogcatEnable()) {
            // The text is built as "category --> msg", for example "Feed --> loaded 3". A null
            // category makes the StringBuffer constructor throw a NullPointerException, but only
            // when logging is enabled.
            LogPrinter.print(level, tag, new StringBuffer(category).append(" --> ").append(msg).toString(), tr);
        }
    }
}
