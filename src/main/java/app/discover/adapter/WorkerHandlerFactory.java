/*
 * Supplies FrequencyCapper's lazily created background Handler. Each invoke starts a new
 * HandlerThread and returns a Handler on its looper.
 */
package app.discover.adapter;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a handler for background worker tasks.
 */
final class WorkerHandlerFactory extends Lambda<Handler> implements Function0<Handler> {
    public static final WorkerHandlerFactory INSTANCE = new WorkerHandlerFactory();

    WorkerHandlerFactory() {
        super(0);
    }

    @Override
    public final Handler invoke() {
        HandlerThread thread = new HandlerThread(StringDecryptor.decrypt(""));

        // The thread is started first because getLooper returns null for a thread that hasn't
        // started.
        thread.start();
        return new Handler(thread.getLooper());
    }
}
