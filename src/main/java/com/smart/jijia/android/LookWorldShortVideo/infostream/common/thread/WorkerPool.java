/*
 * Runs Workers on a fixed-size ThreadPoolExecutor and keeps its own list of submitted workers, so
 * they can be found, stopped or dequeued by key. execute adds a worker to the list. The worker
 * leaves the list when afterExecute fires on a pool thread, or through remove or removeAll. Each
 * access to the list synchronizes on it.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkerPool {
    private BlockingQueue<Runnable> mBlockingQueue;
    private ArrayList<Worker> mWorkerList = new ArrayList<>();
    private CustomThreadPoolExecutor mCustomThreadPoolExecutor;


    /**
     * Core and maximum are both size, and the queue is unbounded, so extra tasks wait instead of
     * being rejected. With size 1, tasks run strictly one after another.
     */
    public WorkerPool(int size) {
        BlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<>();
        CustomThreadPoolExecutor customThreadPoolExecutor = new CustomThreadPoolExecutor(
                size, size, 0L, TimeUnit.MILLISECONDS,
                blockingQueue);
        init(blockingQueue, customThreadPoolExecutor);
    }

    private boolean containAliveWorker(Worker worker) {
        return getAliveWorker(worker.getKey()) != null;
    }

    /**
     * A keyed worker first stops and dequeues any listed worker with the same key, so execute
     * leaves at most one listed worker per non-null key. A worker that is already running is only
     * flagged stopped and keeps running its task.
     */
    public void execute(Worker worker) {
        if (worker == null) return;

        remove(worker.getKey());
        synchronized (mWorkerList) {
            mWorkerList.add(worker);
        }
        mCustomThreadPoolExecutor.execute(worker);
    }

    public Worker getAliveWorker(String key) {
        if (key == null) return null;

        synchronized (mWorkerList) {
            for (int i = 0; i < mWorkerList.size(); i++) {
                Worker worker = mWorkerList.get(i);
                // A stopped worker can stay listed until its afterExecute fires, hence the isStop
                // filter.
                if (key.equals(worker.getKey()) && !worker.isStop()) return worker;
            }
            return null;
        }
    }

    public Worker getWorker(String key) {
        if (key == null) return null;

        synchronized (mWorkerList) {
            for (int i = 0; i < mWorkerList.size(); i++) {
                Worker worker = mWorkerList.get(i);
                if (key.equals(worker.getKey())) return worker;
            }
            return null;
        }
    }

    public boolean haveAliveWorker() {
        synchronized (mWorkerList) {
            for (int i = 0; i < mWorkerList.size(); i++) {
                Worker worker = mWorkerList.get(i);
                if (!worker.isStop()) return true;
            }
            return false;
        }
    }

    /**
     * Runs on the pool thread after every run, including runs that returned at once because the
     * worker was stopped, and runs that threw.
     */
    private ExecuteListener mExecuteListener = new ExecuteListener() {
        @Override
        public void afterExecute(Runnable runnable) {
            synchronized (mWorkerList) {
                mWorkerList.remove(runnable);
            }
        }
    };

    public final void init(BlockingQueue<Runnable> blockingQueue,
                           CustomThreadPoolExecutor customThreadPoolExecutor) {
        mBlockingQueue = blockingQueue;
        mCustomThreadPoolExecutor = customThreadPoolExecutor;
        mCustomThreadPoolExecutor.setExecuteListener(mExecuteListener);
    }

    public void interrupt() {
        mCustomThreadPoolExecutor.shutdownNow();
    }

    public void remove(String key) {
        if (key == null)
            return;

        synchronized (mWorkerList) {
            for (int i = mWorkerList.size() - 1; i >= 0; i--) {
                Worker worker = mWorkerList.get(i);
                if (key.equals(worker.getKey()))  //afterExecute 回调中也会移除 worker，故需加锁
                    remove(worker);
            }
        }
    }

    /**
     * Every listed worker is flagged stopped, but only those still waiting in the queue are
     * delisted. A running worker stays listed until afterExecute removes it.
     */
    public void removeAll() {
        synchronized (mWorkerList) {
            for (int i = mWorkerList.size() - 1; i >= 0; i--) {
                Worker worker = mWorkerList.get(i);

                if (worker != null) {
                    worker.stop();

                    if (mBlockingQueue.remove(worker)) {
                        mWorkerList.remove(worker);
                    }
                }
            }
        }
    }

    /**
     * The stop flag is set before dequeuing, so a worker a pool thread takes from the queue in
     * between still skips runTask.
     */
    public void remove(Worker worker) {
        if (worker == null)
            return;

        worker.stop();

        mBlockingQueue.remove(worker);
        synchronized (mWorkerList) {
            mWorkerList.remove(worker);
        }
    }

    public interface ExecuteListener {
        void afterExecute(Runnable runnable);
    }

    /**
     * ThreadPoolExecutor that reports each finished Runnable to one listener.
     */
    public static class CustomThreadPoolExecutor extends ThreadPoolExecutor {
        private ExecuteListener mExecuteListener;

        public CustomThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                        TimeUnit unit, BlockingQueue<Runnable> workQueue) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);

            if (mExecuteListener != null) {
                mExecuteListener.afterExecute(r);
            }
        }

        public void setExecuteListener(ExecuteListener executeListener) {
            mExecuteListener = executeListener;
        }
    }

}
