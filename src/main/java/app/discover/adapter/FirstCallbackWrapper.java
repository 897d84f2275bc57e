package app.discover.adapter;

/**
 * Wraps a Callback to allow safe release and prevent
 * delegate invocation after clearing.
 */
public final class FirstCallbackWrapper implements Callback {
    private Callback delegate;

    public FirstCallbackWrapper(Callback callback) {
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
