/*
 * Write half of the store contract, with one put overload per value type; Java picks the overload
 * from the argument's static type, so put(k, 5) stores an int and put(k, 5L) a long.
 */
package app.discover.adapter;

import android.os.Parcelable;

import java.util.Set;

/**
 * 写数据
 */
public interface StoreWriter {

    void put(final String key, final String value);

    void put(final String key, final Set<String> value);

    void put(final String key, final int value);

    void put(final String key, final long value);

    void put(final String key, final float value);

    void put(final String key, final boolean value);

    void put(final String key, final Parcelable value);

    void remove(final String key);
}
