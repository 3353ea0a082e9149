/*
 * Offers one shared background executor and a way to hop to the main thread through UiThreadUtil.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

import hh.hh.hh.lflw.hh.infostream.common.thread.UiThreadUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台线程池与主线程切换
 */
public class ThreadUtils {
    private static final int POOL_SIZE = 4;

    private static final ExecutorService sThreadPool;

    static {
        // Core and maximum sizes are both 4 and the queue is unbounded, so at most four tasks run
        // at once and the rest wait in FIFO order; submissions are never rejected for capacity.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger mNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "ThreadUtils-" + mNumber.getAndIncrement());
            }
        });
        // Idle threads, core ones included, end after 30 s, so the pool holds no threads while
        // unused.
        executor.allowCoreThreadTimeOut(true);
        sThreadPool = executor;
    }

    public static void runOnThreadPool(Runnable runnable) {
        sThreadPool.execute(runnable);
    }

    public static void runOnUIThread(Runnable runnable) {
        // Runs inline when called on the main thread and otherwise posts to it.
        UiThreadUtil.getInstance().runOnUiThread(runnable);
    }
}
