/*
 * Property delegate that holds its value only through a WeakReference, so getValue returns null
 * once that object has been garbage collected.
 */
package app.discover.adapter;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class WeakDelegate<T> {
    private WeakReference<T> ref;

    public WeakDelegate(Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        // The initializer runs once, here, and only a weak reference to its result is kept.
        this.ref = new WeakReference<>(initializer.invoke());
    }

    public WeakDelegate() {
        // Starts with a null referent, and since ref is never reassigned, getValue always returns
        // null.
        this(() -> null);
    }

    public final T getValue(Object obj, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return this.ref.get();
    }
}
