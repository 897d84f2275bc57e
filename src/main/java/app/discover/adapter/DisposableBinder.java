package app.discover.adapter;

import io.reactivex.disposables.Disposable;

public final class DisposableBinder {
    /**
     * Takes the subscription first and the key second, the reverse of RxEventBus.register.
     */
    public static final void registerDisposable(Disposable subscription, Object disposable) {
        RxEventBus.INSTANCE.register(disposable, subscription);
    }
}
