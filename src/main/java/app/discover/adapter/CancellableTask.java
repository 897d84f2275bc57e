/*
 * Runnable base whose run() calls execute(); it carries a public Future and a retry count, and
 * subclasses must define hashCode.
 */
package app.discover.adapter;

import java.util.concurrent.Future;

/**
 * 可以取消的任务
 */
public abstract class CancellableTask implements Runnable {

    public Future<?> future;

    public int retryCount;

    @Override
    public void run() {
        execute();
    }

    public abstract void execute();

    @Override
    public abstract int hashCode();
}
