package app.discover.adapter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creation callback for RxEventBus's lazy subscription map; the map is built only on the first
 * register or unregister.
 */
final class SubscriptionMapFactory extends Lambda<HashMap<Object, CompositeDisposable>> implements Function0<HashMap<Object, CompositeDisposable>> {
    public static final SubscriptionMapFactory INSTANCE;

    @Override
    public final HashMap<Object, CompositeDisposable> invoke() {
        return new HashMap<>();
    }

    SubscriptionMapFactory() {
        super(0);
    }

    static {
        SubscriptionMapFactory instance = new SubscriptionMapFactory();
        INSTANCE = instance;
    }
}
