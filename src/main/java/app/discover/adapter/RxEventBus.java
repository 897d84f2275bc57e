/*
 * Process-wide event bus: post pushes any object into a serialized PublishSubject, and listeners
 * subscribe through getEventSubject, receiving only events posted after they subscribe.
 * Subscriptions are grouped by an owner key in a lazily built HashMap of CompositeDisposable, so
 * register adds one and unregister disposes all of that owner's subscriptions at once and forgets
 * the key. ResponseCodeTransformer posts AccountEvent.ACCOUNT_KICKED_OUT here.
 */
package app.discover.adapter;

import android.util.Log;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Basit bir Event Bus
 */
public final class RxEventBus {
    public static final RxEventBus INSTANCE;
    private static final String TAG;
    private static final Lazy subscriptionsLazy;
    private static final Subject<Object> eventSubject;

    private RxEventBus() {
    }

    private final HashMap<Object, CompositeDisposable> getSubscriptions() {
        return (HashMap)subscriptionsLazy.getValue();
    }

    public final Subject<Object> getEventSubject() {
        return eventSubject;
    }

    public final void post(Object event) {
        eventSubject.onNext(event);
    }

    public final void unregister(Object disposable) {
        // An unknown key only logs a warning; a key that was already unregistered counts as
        // unknown too.
        CompositeDisposable compositeDisposable = this.getSubscriptions().get(disposable);
        if (compositeDisposable == null) {
            Log.w(TAG, "Trying to unregister subscriber that wasn't registered");
        } else {
            compositeDisposable.dispose();
            this.getSubscriptions().remove(disposable);
        }

    }

    public final void register(Object disposable, Disposable composite) {
        // Reuses the owner's existing CompositeDisposable or starts a new one; putting it back is
        // harmless when it was already stored.
        CompositeDisposable compositeDisposable = this.getSubscriptions().get(disposable);
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        compositeDisposable.add(composite);
        this.getSubscriptions().put(disposable, compositeDisposable);
    }

    static {
        RxEventBus instance = new RxEventBus();
        INSTANCE = instance;
        TAG = instance.getClass().getSimpleName();
        subscriptionsLazy = LazyKt.lazy((Function0)SubscriptionMapFactory.INSTANCE);
        // toSerialized lets post be called from several threads without breaking the subject's
        // one-at-a-time delivery.
        Subject subject = PublishSubject.create().toSerialized();
        eventSubject = subject;
    }
}
