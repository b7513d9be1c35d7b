/*
 * Gates log output behind a debug switch: each call builds "tag --> message" and hands it to
 * LogPrinter under one fixed tag, but only while the switch reports enabled. The switch is read
 * again on every call, whereas debugEnabled and DEBUG capture its value once, when the class
 * initializes.
 */
package com.smart.app.jijia.LookWorldShortVideo;

import android.util.Log;

import com.smart.system.commonlib.CommonLibrary;
import com.smart.system.commonlib.log.LogPrinter;
import com.smart.system.commonlib.module.debug.DebugSwitch;

public class AppLogger {
    private static String logTag = "JApp-1.6.7.j";

    private static final DebugSwitch debugSwitch = new DebugSwitch("Quatalio_PeopleStory_Debug"); // 调试开关配置
    public static final boolean debugEnabled = isDebugEnabled();

    /**
     * The same switch as debugEnabled, under the name the activation code reads.
     */
    public static final boolean DEBUG = debugEnabled;

    public static void info(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void infoFormat(String tag, String msg, Object... args) {
        // The switch is checked before String.format so that no formatting work is done while
        // logging is disabled; log then checks the switch a second time.
        if (isDebugEnabled()) {
            String log = String.format(msg, args);
            log(Log.DEBUG, tag, log, null);
        }
    }

    public static void error(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static boolean isDebugEnabled() {
        return CommonLibrary.getInstance().isDebugEnabled(debugSwitch);
    }

    private static void log(int priority, String tag, String msg, Throwable tr) {
        if (isDebugEnabled()) {
            StringBuffer stringBuffer = new StringBuffer(tag).append(" --> ").append(msg);
            LogPrinter.print(priority, logTag, stringBuffer.toString(), tr);
        }
    }
}
