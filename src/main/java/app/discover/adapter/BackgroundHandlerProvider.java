/*
 * Supplies, on first use, the shared background Handler for ad loaders by starting a dedicated
 * HandlerThread and binding a Handler to its looper.
 */
package app.discover.adapter;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BackgroundHandlerProvider extends Lambda<Handler> implements Function0<Handler> {

    static final BackgroundHandlerProvider instance = new BackgroundHandlerProvider();

    @Override
    public final Handler invoke() {
        HandlerThread thread = new HandlerThread(StringDecryptor.decrypt(""));

        // The thread must be started before getLooper, which waits until the looper exists.
        thread.start();

        return new Handler(thread.getLooper());
    }

    BackgroundHandlerProvider() {
        super(0);
    }

}
