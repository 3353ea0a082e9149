/*
 * Lazily creates one process-wide WorkerPool with a single thread, so Workers submitted through
 * getInstance never overlap and finish in the order they were submitted.
 */
package hh.hh.hh.lflw.hh.infostream.common.thread;

/**
 * Shared single-thread pool for work that need not run at once (icon downloads and the like):
 * tasks queue up and run one after another.
 */
public class NotImmediateWorkerPool extends WorkerPool {

    private NotImmediateWorkerPool() {
        super(1);
    }

    private static class SingletonHolder {
        private static final NotImmediateWorkerPool INSTANCE = new NotImmediateWorkerPool();
    }

    public static NotImmediateWorkerPool getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
