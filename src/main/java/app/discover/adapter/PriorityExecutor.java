/*
 * Fixed pool of three worker threads whose queue orders tasks by the retry count of their
 * CancellableTask, lowest first. Each worker runs at background priority. submit wraps every task
 * in a comparable future, which is what lets the PriorityBlockingQueue sort it.
 */
package app.discover.adapter;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityExecutor extends ThreadPoolExecutor {
    PriorityExecutor() {
        super(3, 3, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new PriorityThreadFactory());
    }

    @Override
    public Future<?> submit(Runnable task) {
        // Every task passed to submit must be a CancellableTask, or this cast throws a
        // ClassCastException.
        PriorityFutureTask runnable = new PriorityFutureTask((CancellableTask) task);
        execute(runnable);
        return runnable;
    }

    final class PriorityFutureTask extends FutureTask implements Comparable<PriorityFutureTask> {
        private final CancellableTask task;

        @Override
        public int compareTo(PriorityFutureTask obj) {
            return this.task.retryCount - obj.task.retryCount;
        }

        PriorityFutureTask(CancellableTask runnable) {
            super(runnable, null);
            this.task = runnable;
        }
    }

    static class PriorityThreadFactory implements ThreadFactory {
        private PriorityThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r);
        }
    }

    static class PriorityThread extends Thread {
        private PriorityThread(Runnable r) {
            super(r);
        }

        @Override
        public void run() {
            // Priority 10 is Android's THREAD_PRIORITY_BACKGROUND. It is set inside run because it
            // applies to the calling thread.
            android.os.Process.setThreadPriority(10);
            super.run();
        }
    }
}
