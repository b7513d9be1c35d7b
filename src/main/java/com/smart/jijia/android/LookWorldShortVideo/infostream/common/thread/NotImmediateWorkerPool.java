/*
 * Eager singleton around its own one-thread WorkerPool, so tasks here wait only behind each other.
 * Both calls catch pool exceptions and print them instead of throwing.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread;

public final class NotImmediateWorkerPool {
    private static NotImmediateWorkerPool sNotImmediateWorkerPool = new NotImmediateWorkerPool();
    private WorkerPool mWorkerPool;

    public static NotImmediateWorkerPool getInstance() {
        return sNotImmediateWorkerPool;
    }

    private NotImmediateWorkerPool() {
        mWorkerPool = new WorkerPool(1);
    }

    public void execute(Worker worker) {
        try {
            mWorkerPool.execute(worker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * shutdownNow interrupts the running task and empties the queue, then removeAll flags the
     * listed workers stopped. The executor accepts no work afterwards, so later execute calls fail
     * inside the try and are only printed.
     */
    public void interrupt() {
        try {
            mWorkerPool.interrupt();
            mWorkerPool.removeAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
