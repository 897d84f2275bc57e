/*
 * Singleton giving process-wide access to one CommentActionCallback held in a static field; it is
 * null until set, and each set replaces the previous callback.
 */
package app.discover.adapter;

public final class ShareCallbackHolder {

    public static final ShareCallbackHolder INSTANCE = new ShareCallbackHolder();
    private static CommentActionCallback callback;

    private ShareCallbackHolder() {}

    public final CommentActionCallback getCallback() {
        return callback;
    }

    public final void setCallback(CommentActionCallback newCallback) {
        callback = newCallback;
    }
}
