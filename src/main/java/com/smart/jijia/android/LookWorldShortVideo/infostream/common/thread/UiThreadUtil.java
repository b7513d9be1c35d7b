/*
 * Lazy singleton holding one Handler bound to the main Looper, so runnables posted from any thread
 * execute on the main thread.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadUtil {
    private static final String TAG = "ThreadManager";

    private static volatile UiThreadUtil sInstance;

    private Handler mMainHandler;

    private UiThreadUtil() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static UiThreadUtil getInstance() {
        if (sInstance == null) {
            synchronized (UiThreadUtil.class) {
                if (sInstance == null) {
                    sInstance = new UiThreadUtil();
                }
            }
        }
        return sInstance;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    /**
     * Always enqueues, even when called on the main thread, so the runnable runs after messages
     * already queued, not inline.
     */
    public void runOnUiThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /**
     * The delay is measured from the moment of posting.
     */
    public void postDelayedOnUiThread(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }

}
