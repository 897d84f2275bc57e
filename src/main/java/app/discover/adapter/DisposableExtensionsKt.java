/*
 * Registers a Disposable with the shared EventBus under an owner key, so a later unregister of
 * that owner disposes it together with the owner's other registrations.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.Disposable;

public final class DisposableExtensionsKt {
    public static final void registerWith(Disposable receiver, Object disposable) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        // The receiver is the subscription, and the parameter called disposable is the owner key
        // it is stored under.
        EventBus.instance.register(disposable, receiver);
    }
}
