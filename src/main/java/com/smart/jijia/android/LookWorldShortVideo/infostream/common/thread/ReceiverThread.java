/*
 * Lazily creates and starts one background-priority HandlerThread for the process, named after the
 * class, whose Looper callers can use to build Handlers.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread;

import android.os.HandlerThread;
import android.os.Process;

public final class ReceiverThread extends HandlerThread {
    private static volatile ReceiverThread sReceiverThread;

    private static final String TAG = ReceiverThread.class.getSimpleName();

    private ReceiverThread(String name, int priority) {
        super(name, priority);
    }

    private ReceiverThread(String name) {
        super(name);
    }

    /**
     * The thread is started before it is assigned to the volatile field, so every caller receives
     * a running thread, and getLooper on it waits until the looper is ready.
     */
    public static ReceiverThread getInstance() {
        if (sReceiverThread == null) {
            synchronized (ReceiverThread.class) {
                if (sReceiverThread == null) {
                    ReceiverThread thread = new ReceiverThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
                    thread.start();
                    sReceiverThread = thread;
                }
            }
        }
        return sReceiverThread;
    }
}
