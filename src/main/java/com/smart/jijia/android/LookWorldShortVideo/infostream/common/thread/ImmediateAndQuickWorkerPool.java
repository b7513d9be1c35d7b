/*
 * Eagerly built singleton over a one-thread WorkerPool, so its workers run one at a time in the
 * order they were submitted.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread;

public final class ImmediateAndQuickWorkerPool {
    private static ImmediateAndQuickWorkerPool sImmediateWorkerPool = new ImmediateAndQuickWorkerPool();
    private WorkerPool mWorkerPool;

    public static ImmediateAndQuickWorkerPool getInstance() {
        return sImmediateWorkerPool;
    }

    private ImmediateAndQuickWorkerPool() {
        mWorkerPool = new WorkerPool(1);
    }

    /**
     * Unlike NotImmediateWorkerPool, this lets exceptions from the pool reach the caller.
     */
    public void execute(Worker worker) {
        mWorkerPool.execute(worker);
    }
}
