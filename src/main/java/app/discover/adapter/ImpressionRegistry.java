package app.discover.adapter;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** The ad items whose ad has been clicked and not yet closed: LoadedAd registers an item on its click and drops it on close. */
public final class ImpressionRegistry {
    public static final ImpressionRegistry INSTANCE = new ImpressionRegistry();

    private final Set<LoadedAd> items = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private ImpressionRegistry() {
    }

    public final void register(LoadedAd item) {
        this.items.add(item);
    }

    public final void unregister(LoadedAd item) {
        this.items.remove(item);
    }
}
