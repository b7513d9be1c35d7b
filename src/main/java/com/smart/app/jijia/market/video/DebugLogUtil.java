/*
 * Central logging helper that writes to the Android log only while a debug switch is on. The
 * switch is decided once, when the class loads, by checking whether a marker file exists under the
 * external storage root. Every entry point goes through log and printLog, which prefix a shared
 * tag and the caller's tag. Creating or deleting the marker later has no effect until the process
 * restarts.
 */
package com.smart.app.jijia.market.video;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class DebugLogUtil {

    private static final String DEBUG_ENABLED_FILEPATH = "Smart_System_Environment_Config/Quatalio_PeopleStory_Debug";
    private static String TAG = "LookWorldVideo";
    private static String version = "1.1.0.ae";
    /**
     * Computed once at class load: true if the path is empty or the marker file exists.
     */
    private static boolean debugEnabled = TextUtils.isEmpty(DEBUG_ENABLED_FILEPATH) ||
            new File(Environment.getExternalStorageDirectory(), DEBUG_ENABLED_FILEPATH).exists();

    /**
     * VERBOSE has no case in printLog, so nothing would be printed at that level.
     */
    private enum LOG_LEVEL {ERROR, WARN, INFO, DEBUG, VERBOSE}

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            log(tag, message, LOG_LEVEL.DEBUG, "");
        }
    }

    /**
     * The format is applied only when debugging is on, so disabled calls cost no formatting; a
     * format that does not match its arguments makes String.format throw.
     */
    public static void debugFormat(String tag, String logFormat, Object ... logArgs) {
        if (debugEnabled) {
            String msg = String.format(logFormat, logArgs);
            log(tag, msg, LOG_LEVEL.DEBUG, "");
        }
    }

    /**
     * Despite the name, errors pass through the same debugEnabled check in printLog and are
     * dropped while the switch is off.
     */
    public static void error(String tag, String message) {
        errorWithExtra(tag, message, "");
    }

    public static void errorWithExtra(String tag, String message, String extra) {
        log(tag, message, LOG_LEVEL.ERROR, extra);
    }

    /**
     * Example: tag "Splash" and message "shown" give "Splash --> shown".
     */
    private static String buildMessage(String tag, String message) {
        StringBuilder sb = new StringBuilder(tag);
        sb.append(" --> ").append(message);
        return sb.toString();
    }

    /**
     * Always yields TAG plus " --> " plus version, so every line from the app shares one Android
     * log tag and the caller's tag is moved into the message.
     */
    private static String buildTag() {
        StringBuilder sb = new StringBuilder(TAG);
        sb.append(" --> ").append(version);
        return sb.toString();
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    private static void log(String tag, String message, LOG_LEVEL logLevel, String extra) {
        // The extra text is appended after a space only when it is not empty, so error("X","m")
        // logs "X --> m".
        printLog(buildTag(), buildMessage(tag, TextUtils.isEmpty(extra) ? message : message + " " + extra), logLevel);
    }

    private static void printLog(String tag, String message, LOG_LEVEL logLevel) {
        // Each level repeats the debugEnabled check, so a message reaching here is still printed
        // only while the switch is on.
        switch (logLevel) {
            case DEBUG:
                if (debugEnabled) {
                    Log.d(tag, message);
                }
                break;
            case INFO:
                if (debugEnabled) {
                    Log.i(tag, message);
                }
                break;
            case WARN:
                if (debugEnabled) {
                    Log.w(tag, message);
                }
                break;
            case ERROR:
                if (debugEnabled) {
                    Log.e(tag, message);
                }
                break;
        }
    }

}
