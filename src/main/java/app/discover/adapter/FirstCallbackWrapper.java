package app.discover.adapter;

/**
 * Wraps a FirstCallback to allow safe release and prevent
 * delegate invocation after clearing.
 */
public final class FirstCallbackWrapper implements FirstCallback {
    private FirstCallback delegate;

    public FirstCallbackWrapper(FirstCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onComplete() {
        if (delegate != null) {
            delegate.onComplete();
        }
    }

    public final void clear() {
        delegate = null;
    }
}
