/*
 * Runs a single process-wide event bus: post pushes events into one serialized PublishSubject, and
 * toObservable hands that same subject out to subscribers. Subscriptions are grouped per owner
 * object in a lazily built map of CompositeDisposable values. register adds to the owner's
 * composite, creating it on first use, and unregister or release disposes the whole composite and
 * drops the key. instance, INSTANCE and Companion all refer to the one object built in the static
 * block.
 */
package app.discover.adapter;

import android.util.Log;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * @description 全局通用的EventBus
 */

public final class EventBus {
    private static final String TAG;
    /**
     * Serialized, so onNext calls from several threads reach subscribers one at a time.
     */
    private static final Subject<Object> subject;
    /**
     * Kotlin Lazy whose first getValue runs DisposableMapFactory, and later calls return the same
     * map.
     */
    private static final Lazy disposableMap$delegate;
    public static final EventBus instance;
    public static final EventBus INSTANCE;
    public static final EventBus Companion;

    private EventBus() {
    }

    public final Subject<Object> getSubject() {
        return subject;
    }

    public final HashMap<Object, CompositeDisposable> getDisposableMap() {
        return (HashMap)disposableMap$delegate.getValue();
    }

    public static EventBus getInstance() {
        return instance;
    }

    /** Every event posted from now on. */
    public final Observable<Object> toObservable() {
        return subject;
    }

    /** Same as unregister: disposes what the owner registered. */
    public final void release(Object owner) {
        unregister(owner);
    }

    public final void post(Object event) {
        Intrinsics.checkNotNullParameter(event, "event");
        subject.onNext(event);
    }

    public final void unregister(Object disposable) {
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        // The lookup uses the owner's equals and hashCode, so equal owners share one composite.
        CompositeDisposable disposableList = this.getDisposableMap().get(disposable);
        if (disposableList == null) {
            Log.w(TAG, "Trying to unregister subscriber that wasn't registered");
        } else {
            // Disposing the composite disposes everything added to it. Removing the entry
            // afterwards makes a later register for the same owner get a fresh composite, because
            // a disposed composite would immediately dispose anything added to it.
            disposableList.dispose();
            this.getDisposableMap().remove(disposable);
        }
    }

    public final void register(Object disposable, Disposable composite) {
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        Intrinsics.checkNotNullParameter(composite, "composite");
        // The owner's existing composite is reused so all of its subscriptions are disposed
        // together, and the first registration for an owner creates one.
        CompositeDisposable disposableList = EventBus.instance.getDisposableMap().get(disposable);
        if (disposableList == null)
            disposableList = new CompositeDisposable();

        disposableList.add(composite);
        Map<Object, CompositeDisposable> disposableMap = EventBus.instance.getDisposableMap();
        // The put only matters for a newly created composite; for an existing one it stores the
        // same object again.
        disposableMap.put(disposable, disposableList);

    }


    static {
        EventBus eventBus = new EventBus();
        instance = eventBus;
        INSTANCE = eventBus;
        Companion = eventBus;
        // Must come after instance is assigned, because it reads instance's class, and above that
        // line instance would still be null.
        TAG = instance.getClass().getSimpleName();
        PublishSubject publisher = PublishSubject.create();
        Subject serialized = publisher.toSerialized();
        Intrinsics.checkNotNullExpressionValue(serialized, "create<Any>().toSerialized()");
        subject = serialized;
        disposableMap$delegate = LazyKt.lazy((Function0)DisposableMapFactory.INSTANCE);
    }

    /**
     * Zero-argument Kotlin lambda used as the Lazy initializer; each invoke makes a new empty
     * HashMap, but the Lazy calls it only once.
     */
    static final class DisposableMapFactory extends Lambda<HashMap<Object, CompositeDisposable>> implements Function0<HashMap<Object, CompositeDisposable>> {
        public static final DisposableMapFactory INSTANCE = new DisposableMapFactory();

        @Override
        public final HashMap<Object, CompositeDisposable> invoke() {
            return new HashMap<>();
        }

        DisposableMapFactory() {
            super(0);
        }
    }
}
