/*
 * Forwards onProgress and onStart to a delegate until clear() drops it; after that every event is
 * ignored. The null check on status still runs after clearing.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a ProgressListener to allow safe release and prevent
 * delegate invocation after clearing.
 */
public final class CallbackWrapper implements ProgressListener {

    private ProgressListener delegate;

    public CallbackWrapper(ProgressListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgress(float progress, String status) {
        // Throws for a null status before the delegate check.
        Intrinsics.checkNotNullParameter(status, StringDecryptor.decrypt("EQ=="));
        if (delegate != null) {
            delegate.onProgress(progress, status);
        }
    }

    @Override
    public void onStart() {
        if (delegate != null) {
            delegate.onStart();
        }
    }

    public final void clear() {
        delegate = null;
    }
}
