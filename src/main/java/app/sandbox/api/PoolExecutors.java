/*
 * Runs tasks on one of two fixed-size thread pools: a high-priority pool of eight threads and a
 * low-priority pool of four. On each execute call, the static useLowPriority switch picks the pool
 * that gets the task. The shared instance is created when Holder is initialized.
 */
package app.sandbox.api;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PoolExecutors implements TaskScheduler2 {
    public ThreadPoolExecutor highPool;
    public ThreadPoolExecutor lowPool;
    /**
     * Static, so changing it redirects tasks for every instance; volatile, so all threads see the
     * change.
     */
    public static volatile boolean useLowPriority;
    public volatile ThreadPoolExecutor highPoolInstance;
    public volatile ThreadPoolExecutor lowPoolInstance;

    public static PoolExecutors getInstance() {
        return Holder.getInstance();
    }

    public PoolExecutors() {
        highPool = createHighPool();
        lowPool = createLowPool();
    }

    public final ThreadPoolExecutor createHighPool() {
        // Double-checked creation: the volatile field lets a built pool be read without the lock,
        // and the class lock lets only one thread build it.
        if (highPoolInstance == null) {
            synchronized (PoolExecutors.class) {
                if (highPoolInstance == null) {
                    highPoolInstance = new ThreadPoolExecutor(8, 8, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("high-priority"));
                    // Idle core threads end after the five-second keep-alive, so an unused pool
                    // holds no threads.
                    highPoolInstance.allowCoreThreadTimeOut(true);
                }
            }
        }
        return highPoolInstance;
    }

    public final ThreadPoolExecutor createLowPool() {
        if (lowPoolInstance == null) {
            synchronized (PoolExecutors.class) {
                if (lowPoolInstance == null) {
                    lowPoolInstance = new ThreadPoolExecutor(4, 4, 5, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new PriorityThreadFactory("low-priority"));
                    lowPoolInstance.allowCoreThreadTimeOut(true);
                }
            }
        }
        return lowPoolInstance;
    }

    @Override
    public void execute(Runnable runnable) {
        if (useLowPriority) {
            lowPool.execute(runnable);
        } else {
            highPool.execute(runnable);
        }
    }

    public static class Holder {
        public static PoolExecutors instance = new PoolExecutors();

        public static PoolExecutors getInstance() {
            return instance;
        }
    }
}
