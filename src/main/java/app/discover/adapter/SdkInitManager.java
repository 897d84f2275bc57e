package app.discover.adapter;

import com.calsavex.ads.Controller;
import com.calsavex.ads.exceptions.DIOError;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds callbacks until the SDK has finished initializing, then runs them with the init error, if any.
 *
 * Use {@link #runWhenInitialized(Function1)} to defer work until then.
 */
public final class SdkInitManager implements com.calsavex.ads.listeners.SdkInitListener {
    public static final SdkInitManager instance = new SdkInitManager();

    private static final CopyOnWriteArrayList<Function1<? super DIOError, Unit>> pendingCallbacks =
            new CopyOnWriteArrayList<>();

    private static DIOError initError = null;

    private SdkInitManager() {
    }

    public final void runWhenInitialized(Function1<? super DIOError, Unit> cb) {
        Intrinsics.checkNotNullParameter(cb, StringDecryptor.decrypt(""));

        // Checked and added under the lock that onInit and onInitError hold while they run and clear the list
        synchronized (pendingCallbacks) {
            // Fast-path: already initialized
            if (Controller.getInstance().isInitialized()) {
                cb.invoke(null);
                return;
            }

            // If init has already failed, resolve immediately with the error.
            DIOError err = initError;
            if (err != null) {
                cb.invoke(err);
                return;
            }

            pendingCallbacks.add(cb);
        }
    }

    @Override
    public void onInit() {
        initError = null;
        synchronized (pendingCallbacks) {
            for (Function1<? super DIOError, Unit> cb : pendingCallbacks) {
                cb.invoke(null);
            }
            pendingCallbacks.clear();
        }
    }

    @Override
    public void onInitError(DIOError error) {
        initError = error;
        synchronized (pendingCallbacks) {
            for (Function1<? super DIOError, Unit> cb : pendingCallbacks) {
                cb.invoke(error);
            }
            pendingCallbacks.clear();
        }
    }
}
