package com.selvora.mobile.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台线程池，网络请求等阻塞任务在这里执行。
 */
public class YJThreadManager {

    /**
     * Cached pool: threads are created without limit and idle ones are reused. Daemon threads do
     * not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // Names count up from yj-worker-1.
            Thread t = new Thread(r, "yj-worker-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
