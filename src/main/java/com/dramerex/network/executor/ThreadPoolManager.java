/*
 * Provides one process-wide thread pool that the use cases pass to RxJava as their subscribe
 * scheduler. getInstance lazily creates the single instance, and execute forwards tasks to a
 * ThreadPoolExecutor whose threads are named by ThreadNameFactory.
 */
package com.dramerex.network.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理类
 */
public class ThreadPoolManager implements TaskExecutor {

    private static ThreadPoolManager instance;
    private final ThreadPoolExecutor executor;

    private static class ThreadNameFactory implements ThreadFactory {

        /**
         * Guarded by newThread's lock; the executor may create threads from several threads at once.
         */
        private int counter = 0;

        @Override
        public synchronized Thread newThread(@NonNull Runnable r) {
            // Produces names android_0, android_1, and so on.
            return new Thread(r, "android_" + (counter++));
        }
    }

    private ThreadPoolManager() {
        // core - pool 里面至少保有的线程数
        int core = 3;

        // max - 在workQueue塞满了的情况下能开启的最大线程数
        int max = 5;

        // 额外线程存活时间
        long alive = 10;

        // 时间单位
        TimeUnit unit = TimeUnit.SECONDS;

        // 线程等待队列
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

        ThreadNameFactory threadFactory = new ThreadNameFactory();

        // The work queue has no capacity limit, so it never fills: the pool keeps at most the 3
        // core threads, and later tasks wait in the queue.
        executor = new ThreadPoolExecutor(core, max, alive, unit, workQueue, threadFactory);
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two pools.
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void execute(@NonNull Runnable command) {
        executor.execute(command);
    }

}
