package app.discover.adapter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Catches what kills the stats worker thread: writes the trace to a crash file in the stats directory and
 * tells the listener, which starts a new worker.
 */
final class StatsWorkerCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String CRASH_FILE = "worker_crash.log";

    interface CrashCallback {
        void notifyListener(boolean terminated, String message, Throwable inner);
    }

    private final String dir;
    private final Thread worker;
    private CrashCallback listener;

    StatsWorkerCrashHandler(String dir, Thread worker) {
        this.dir = dir;
        this.worker = worker;
    }

    void setListener(CrashCallback listener) {
        this.listener = listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, CRASH_FILE), true))) {
            out.println(System.currentTimeMillis() + " " + thread.getName());
            error.printStackTrace(out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        CrashCallback callback = listener;
        if (callback != null) {
            callback.notifyListener(thread == worker, String.valueOf(error.getMessage()), error);
        }
    }
}
