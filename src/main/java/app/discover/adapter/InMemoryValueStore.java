/*
 * Keeps strings and ints in memory for the life of the process, with one shared store reached
 * through InMemoryValueStore.FACTORY.getInstance(). The store is created when InstanceHolder is
 * first loaded, which the JVM does once and thread-safely. Strings and ints live in two separate
 * ConcurrentHashMaps, so one key can hold a string and an int at the same time without clashing.
 * Nothing is persisted, so a new process starts empty.
 */
package app.discover.adapter;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 内存中的字符串与整数键值存储
 */
public final class InMemoryValueStore {
    public static final Factory FACTORY;
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Integer> intValues = new ConcurrentHashMap<>();

    /**
     * 添加数据
     */
    public final void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt("CQQa"));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt("FAAPQF0="));
        // Putting an existing key replaces its previous value.
        this.values.put(key, value);
    }

    /**
     * 获取数据
     */
    public final String getString(String key) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt("CQQa"));
        String value = this.values.get(key);
        // A missing key yields "", so callers cannot tell an absent key from a stored empty
        // string.
        return value != null ? value : "";
    }

    /**
     * 添加Int
     */
    public final void putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt("CQQa"));
        this.intValues.put(key, value);
    }

    //获取Int
    public final int getInt(String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt("CQQa"));
        Integer value = this.intValues.get(key);
        // Example: after putInt("k", 5), getInt("k", -1) returns 5 and getInt("x", -1) returns -1.
        return value != null ? value.intValue() : defaultValue;
    }

    private InMemoryValueStore() {
    }

    /**
     * The marker argument is ignored; this constructor only lets InstanceHolder reach the private
     * one.
     */
    public InMemoryValueStore(DefaultConstructorMarker marker) {
        this();
    }

    static {
        InMemoryValueStore.Factory factory = new Factory(null);
        FACTORY = factory;
    }

    static final class InstanceHolder {
        public static final app.discover.adapter.InMemoryValueStore.InstanceHolder INSTANCE;
        private static final InMemoryValueStore instance;

        public final InMemoryValueStore getInstance() {
            return instance;
        }

        private InstanceHolder() {
        }

        static {
            app.discover.adapter.InMemoryValueStore.InstanceHolder holder = new app.discover.adapter.InMemoryValueStore.InstanceHolder();
            INSTANCE = holder;
            // This is where the single store behind FACTORY.getInstance() is created.
            InMemoryValueStore store = new InMemoryValueStore(null);
            instance = store;
        }
    }

    public static final class Factory {
        public final InMemoryValueStore getInstance() {
            return app.discover.adapter.InMemoryValueStore.InstanceHolder.INSTANCE.getInstance();
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
