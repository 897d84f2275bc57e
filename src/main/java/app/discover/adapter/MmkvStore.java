/*
 * Keeps key-value data in an MMKV instance whose ID is the given file name, mapping each
 * StoreReader and StoreWriter method to the matching MMKV call. Typed reads return the caller's
 * default when the key is absent. Parcelable values are written with encode and read back with
 * decodeParcelable, which needs the target class. MMKV must already be initialized through
 * KeyValueStore.Companion.init before one is constructed.
 */
package app.discover.adapter;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * mmkv实现存储
 */
public final class MmkvStore extends KeyValueStore {

    private final String name;
    /**
     * Opened once per MmkvStore; StoreRegistry caches one DelegatingStore per name, each of which
     * holds a single MmkvStore.
     */
    private final MMKV kv;

    public MmkvStore(final String fileName) {
        // Set before the next line because getName() reads this field to build the MMKV ID.
        this.name = fileName;
        this.kv = MMKV.mmkvWithID(this.getName());
    }

    @Override
    protected String getName() {
        return this.name;
    }

    @Override
    public void put(final String key, final String stringValue) {
        this.kv.putString(key, stringValue);
    }

    @Override
    public void put(final String key, final Set<String> set) {
        this.kv.putStringSet(key, set);
    }

    @Override
    public void put(final String key, final int value) {
        this.kv.putInt(key, value);
    }

    @Override
    public void put(final String key, final long value) {
        this.kv.putLong(key, value);
    }

    @Override
    public void put(final String key, final float value) {
        this.kv.putFloat(key, value);
    }

    @Override
    public void put(final String key, final boolean booleanValue) {
        this.kv.putBoolean(key, booleanValue);
    }

    @Override
    public void put(final String key, final Parcelable value) {
        this.kv.encode(key, value);
    }

    @Override
    public void remove(final String key) {
        this.kv.remove(key);
    }

    @Override
    public String getString(final String key, final String defaultValue) {
        return this.kv.getString(key, defaultValue);
    }

    @Override
    public Set<String> getStringSet(final String key, final Set<String> defaultValue) {
        return this.kv.getStringSet(key, defaultValue);
    }

    @Override
    public int getInt(final String key, final int defaultValue) {
        return this.kv.getInt(key, defaultValue);
    }

    @Override
    public long getLong(final String key, final long defaultValue) {
        return this.kv.getLong(key, defaultValue);
    }

    @Override
    public float getFloat(final String key, final float defaultValue) {
        return this.kv.getFloat(key, defaultValue);
    }

    @Override
    public boolean getBoolean(final String key, final boolean defaultValue) {
        return this.kv.getBoolean(key, defaultValue);
    }

    @Override
    public  <T extends Parcelable> T getParcelable(final String key, final Class<T> clazz) {
        // With no default parameter, a missing key gives null.
        return this.kv.decodeParcelable(key, clazz);
    }

    @Override
    public boolean contains(final String key) {
        return this.kv.containsKey(key);
    }
}
