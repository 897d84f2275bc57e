package app.discover.adapter;

/**
 * Secondary callback wrapper used to allow safe release and clearing.
 */
public final class SecondCallbackWrapper implements SecondCallback {

    private SecondCallback delegate;

    public SecondCallbackWrapper(SecondCallback callback) {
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
