/*
 * Holds a fixed list of 17 strings, built once, and answers membership checks against it. The
 * single instance is created lazily on the first getInstance call, and the synchronized lazy
 * ensures the constructor runs only once, even when several threads call it at the same time.
 */
package app.discover.adapter;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 事件属性值白名单
 */
public final class ValueWhitelist {

    /**
     * Being an ArrayList, contains is a linear scan over the 17 entries, and a duplicate entry
     * only adds a redundant comparison.
     */
    private final ArrayList<String> entries = new ArrayList<>();

    private ValueWhitelist() {
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
        entries.add(StringDecryptor.decrypt(""));
    }

    public ValueWhitelist(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Matching uses exact equals, so it is case-sensitive, and a null key matches only a null
     * entry.
     */
    public final boolean contains(String key) {
        return entries.contains(key);
    }

    private static final Lazy<ValueWhitelist> lazyInstance =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                    new Function0<ValueWhitelist>() {
                @Override
                public ValueWhitelist invoke() {
                    return new ValueWhitelist(null);
                }
            });

    public static final Lazy<ValueWhitelist> getInstanceLazy() {
        return lazyInstance;
    }

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The first getValue call builds the list; later calls return the same instance.
         */
        public final ValueWhitelist getInstance() {
            Lazy<ValueWhitelist> lazy = ValueWhitelist.getInstanceLazy();
            return lazy.getValue();
        }
    }
}
