/*
 * Hands out one DelegatingStore per name, creating it on the first request and returning the same
 * instance afterwards. The static map is shared, and getStore is synchronized on INSTANCE, so
 * concurrent first requests for one name still create only one store.
 */
package app.discover.adapter;

import java.util.HashMap;

/**
 * 存储注册表
 */
public final class StoreRegistry {

    public static final StoreRegistry INSTANCE;
    private static final HashMap<String, KeyValueStore> stores = new HashMap<String, KeyValueStore>();

    public final synchronized KeyValueStore getStore(final String name) {
        KeyValueStore keyValueStore;
        if ((keyValueStore = stores.get(name)) == null) {
            keyValueStore = new DelegatingStore(name);
            stores.put(name, keyValueStore);
        }
        return keyValueStore;
    }

    static {
        INSTANCE = new StoreRegistry();
    }

    private StoreRegistry() {
    }

}
