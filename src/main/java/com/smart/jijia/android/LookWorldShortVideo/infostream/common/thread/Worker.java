/*
 * Runnable base class carrying an optional key and a stop flag. run checks the flag once and then
 * calls runTask, so stopping only prevents a worker that has not yet started.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread;

public abstract class Worker implements Runnable {
    /**
     * A null key is never matched by WorkerPool lookups or replacement.
     */
    private String mKey = null;

    private boolean mIsStop = false;

    public String getKey() {
        return mKey;
    }

    public Worker() {
    }

    public Worker(String key) {
        mKey = key;
    }

    /**
     * A long task that must end early has to poll isStop itself.
     */
    protected abstract void runTask();

    @Override
    public final void run() {
        if (mIsStop) return;

        runTask();
    }

    public boolean isStop() {
        return mIsStop;
    }

    public void stop() {
        mIsStop = true;
    }
}
