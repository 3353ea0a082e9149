/*
 * Wraps a subclass's runTask so that the WorkerPool it was attached to hears when the task ends
 * and can interrupt the thread running it; an instance records only the thread of its current run.
 */
package hh.hh.hh.lflw.hh.infostream.common.thread;

/**
 * A named task run by a WorkerPool. The name is the key of WorkerPool.getWorker, so callers can
 * tell whether a task of that name is still pending or running.
 */
public abstract class Worker implements Runnable {
    private final String mName;
    private WorkerPool mPool;
    /**
     * Volatile because interrupt reads it from another thread while run sets and clears it.
     */
    private volatile Thread mThread;

    public Worker() {
        this(null);
    }

    public Worker(String name) {
        mName = name;
    }

    String getName() {
        return mName;
    }

    void attach(WorkerPool pool) {
        mPool = pool;
    }

    void interrupt() {
        Thread thread = mThread;
        if (thread != null) {
            thread.interrupt();
        }
    }

    protected abstract void runTask();

    @Override
    public final void run() {
        // Recorded before runTask so an interrupt during the task reaches this thread; cleared in
        // finally so a later interrupt does not hit whatever the pool thread runs next.
        mThread = Thread.currentThread();
        try {
            runTask();
        } finally {
            mThread = null;
            // Runs even when runTask throws, so the pool always drops the worker from its lists; a
            // worker that was never attached skips this.
            if (mPool != null) {
                mPool.onWorkerFinished(this);
            }
        }
    }

    @Override
    public String toString() {
        return "Worker{" + mName + "}";
    }
}
