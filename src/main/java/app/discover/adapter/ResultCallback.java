/*
 * Base for callers of JsonHttpClient: the post methods hand a result to the main thread, and the
 * abstract on methods receive it there.
 */
package app.discover.adapter;

import android.os.Handler;
import android.os.Looper;

/** Delivers results to the subclass on the main thread. */
public abstract class ResultCallback<T> {
    public abstract void onSuccess(int code, String body);

    public abstract void onFailure(Exception e);

    public final void postFailure(Exception e) {
        final ResultCallback<T> self = this;
        // A new main-looper Handler is made per call; onFailure runs later on the main thread,
        // never inside postFailure, even when called from the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> dispatchFailure(self, e));
    }

    private static final void dispatchFailure(ResultCallback callback, Exception e) {
        callback.onFailure(e);
    }

    public final void postSuccess(int code, String body) {
        final ResultCallback<T> self = this;
        Handler handler = new Handler(Looper.getMainLooper());
        // Same hand-off as postFailure; code and body are captured and passed unchanged to
        // onSuccess.
        handler.post(() -> dispatchSuccess(self, code, body));
    }

    private static final void dispatchSuccess(ResultCallback callback, int code, String body) {
        callback.onSuccess(code, body);
    }
}
