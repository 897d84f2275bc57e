/*
 * Runs tasks on the Android main thread through a single shared instance, created lazily by its
 * holder class.
 */
package app.discover.adapter;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor {
    private Handler handler = new Handler(Looper.getMainLooper());

    private boolean isOnMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static MainThreadExecutor getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Runs synchronously on the main thread, but is posted and returns at once from other threads,
     * so callers can't rely on completion order.
     */
    public final void runOnMainThread(Runnable runnable) {
        if (isOnMainThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    static class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded by getInstance, and class loading guarantees
         * one instance.
         */
        private static MainThreadExecutor instance = new MainThreadExecutor();
    }
}
