/*
 * Every execute call adds the Worker to a pending list and queues a wrapper on a
 * ThreadPoolExecutor with a fixed thread count and an unbounded FIFO queue. When a thread picks up
 * the wrapper, it runs the Worker only if it is still listed, marking it running first. Worker.run
 * then reports back through onWorkerFinished, which clears it from both lists. Both lists share
 * the mWorkers lock, so lookup, removal and the start check never see a half-updated state.
 */
package hh.hh.hh.lflw.hh.infostream.common.thread;

import android.text.TextUtils;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs Workers in order on a fixed number of threads and keeps the pending and running ones, so
 * getWorker(name) can find a task that has not finished yet. Idle threads end after 60 s.
 */
public class WorkerPool {
    private static final String TAG = "WorkerPool";
    private static final AtomicInteger sPoolNumber = new AtomicInteger(1);

    private final ThreadPoolExecutor mExecutor;
    /** 等待中或执行中、且未被 remove 的任务 */
    private final List<Worker> mWorkers = new ArrayList<>();
    /** 执行中的任务，interrupt 用 */
    private final List<Worker> mRunningWorkers = new ArrayList<>();

    public WorkerPool(int threadCount) {
        // Threads are named like "WorkerPool-2-1": the pool's number in creation order, then the
        // thread's number within that pool.
        final String prefix = "WorkerPool-" + sPoolNumber.getAndIncrement() + "-";
        mExecutor = new ThreadPoolExecutor(threadCount, threadCount, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger mThreadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, prefix + mThreadNumber.getAndIncrement());
            }
        });
        // Lets even core threads end after 60 s idle, so an unused pool holds no threads; a new
        // thread starts on the next execute.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public void execute(Worker worker) {
        // Attaching comes before queueing so the worker can report back to this pool whenever it
        // finishes.
        worker.attach(this);
        synchronized (mWorkers) {
            mWorkers.add(worker);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mWorkers) {
                    // 已被 remove/removeAll 的等待任务不再执行
                    if (!mWorkers.contains(worker)) {
                        DebugLogUtil.d(TAG, "skip removed " + worker);
                        return;
                    }
                    // Added under the same lock as the check, so a remove racing with the start
                    // either stops the run or leaves the worker listed as running for interrupt.
                    mRunningWorkers.add(worker);
                }
                worker.run();
            }
        });
    }

    /**
     * 名称为 name 的等待中或执行中的任务，没有则为 null
     */
    public Worker getWorker(String name) {
        synchronized (mWorkers) {
            for (Worker worker : mWorkers) {
                // TextUtils.equals treats two nulls as equal, so getWorker(null) finds the first
                // unnamed worker; with duplicate names the earliest submitted one wins.
                if (TextUtils.equals(name, worker.getName())) {
                    return worker;
                }
            }
        }
        return null;
    }

    /**
     * 移除任务：未开始的不再执行；执行中的继续执行，但 getWorker 不再找到它
     */
    public void remove(Worker worker) {
        synchronized (mWorkers) {
            // A worker that is already running stays in mRunningWorkers, so interrupt still
            // reaches it after removal.
            mWorkers.remove(worker);
        }
    }

    public void removeAll() {
        synchronized (mWorkers) {
            mWorkers.clear();
        }
        // Queued wrappers are dropped outright; running workers go on and still call
        // onWorkerFinished, which then finds nothing left to remove from mWorkers.
        mExecutor.getQueue().clear();
    }

    /**
     * 中断执行中的任务所在线程
     */
    public void interrupt() {
        synchronized (mWorkers) {
            for (Worker worker : mRunningWorkers) {
                worker.interrupt();
            }
        }
    }

    void onWorkerFinished(Worker worker) {
        synchronized (mWorkers) {
            mWorkers.remove(worker);
            mRunningWorkers.remove(worker);
        }
    }
}
