package com.smart.system.commonlib;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * One shared worker thread for short background jobs, and the main thread's Handler for posting
 * results back to the UI.
 */
public class ThreadUtils {

    private static Handler sMainHandler;
    private static Handler sHandler;

    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /**
     * The worker thread is started on first use and lives as long as the process.
     */
    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("commonlib-worker");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }
}
