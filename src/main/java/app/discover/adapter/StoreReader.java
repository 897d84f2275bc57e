/*
 * Read half of the store contract: each typed getter takes the value to return when the key is
 * absent, while getParcelable needs the target class to decode and has no default; contains tests
 * whether a key is present.
 */
package app.discover.adapter;

import android.os.Parcelable;

import java.util.Set;

/**
 * 数据读取
 */
public interface StoreReader {

    String getString(final String key, final String defaultValue);

    Set<String> getStringSet(final String key, final Set<String> defaultValue);

    int getInt(final String key, final int defaultValue);

    long getLong(final String key, final long defaultValue);

    float getFloat(final String key, final float defaultValue);

    boolean getBoolean(final String key, final boolean defaultValue);

    <T extends Parcelable> T getParcelable(final String key, final Class<T> clazz);

    boolean contains(final String key);
}
