/*
 * Base type for named key-value stores, joining the StoreReader and StoreWriter contracts. The
 * static get and getDefault go through Companion to StoreRegistry, so each name maps to one cached
 * store. Companion.init must run with a Context first, because the stores it returns open MMKV
 * instances.
 */
package app.discover.adapter;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * 键值对存储
 */
public abstract class KeyValueStore implements StoreReader, StoreWriter {

    private final String name;
    public static final Companion Companion;

    protected String getName() {
        return this.name;
    }

    public static final KeyValueStore get(final String name) {
        return Companion.get(name);
    }

    /** The default store, for Kotlin callers (they cannot reach Companion.getDefault()). */
    public static final KeyValueStore getDefault() {
        return Companion.getDefault();
    }

    static {
        Companion = new Companion();
    }

    public KeyValueStore() {
        super();
        // Fixed here; the subclasses shown override getName to report their own name.
        this.name = "default";
    }

    public static final class Companion {

        private Companion() {

        }

        /**
         * 配置应用上下文
         */
        public final void init(final Context context) {
            MMKV.initialize(context.getApplicationContext());
        }

        public final KeyValueStore getDefault() {
            return get("default");
        }

        public final KeyValueStore get(final String name) {
            return StoreRegistry.INSTANCE.getStore(name);
        }
    }
}
