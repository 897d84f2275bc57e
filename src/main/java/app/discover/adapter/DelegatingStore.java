/*
 * A named KeyValueStore that forwards every read, write, remove and contains call unchanged to an
 * MmkvStore opened under the same name, so default values and missing-key behavior are exactly
 * those of MmkvStore. StoreRegistry creates one per name and hands it out as the KeyValueStore for
 * that name.
 */
package app.discover.adapter;

import android.os.Parcelable;

import java.util.Set;

/**
 * 委托存储
 */
public final class DelegatingStore extends KeyValueStore {

    /**
     * Assigned once in the constructor; all other methods only read it.
     */
    private MmkvStore store;
    private final String name;

    public DelegatingStore(final String kvName) {
        // Must be set before the next line, because getName() reads this field; in the other order
        // the MmkvStore would be opened with a null name.
        this.name = kvName;
        this.store = new MmkvStore(this.getName());
    }

    /**
     * Replaces the base getName, whose private field is always "default", so this store reports
     * the name it was created with.
     */
    @Override
    protected String getName() {
        return this.name;
    }

    @Override
    public void put(final String key, final String value) {
        this.store.put(key, value);
    }

    @Override
    public void put(final String key, final Set<String> set) {
        this.store.put(key, set);
    }

    @Override
    public void put(final String key, final int value) {
        this.store.put(key, value);
    }

    @Override
    public void put(final String key, final long value) {
        this.store.put(key, value);
    }

    @Override
    public void put(final String key, final float value) {
        this.store.put(key, value);
    }

    @Override
    public void put(final String key, final boolean value) {
        this.store.put(key, value);
    }

    @Override
    public void put(final String key, final Parcelable parcelable) {
        this.store.put(key, parcelable);
    }

    @Override
    public void remove(final String key) {
        this.store.remove(key);
    }

    @Override
    public String getString(final String key, final String defaultValue) {
        return this.store.getString(key, defaultValue);
    }

    @Override
    public Set<String> getStringSet(final String key, final Set<String> defaultValue) {
        return this.store.getStringSet(key, defaultValue);
    }

    @Override
    public int getInt(final String key, final int defaultValue) {
        return this.store.getInt(key, defaultValue);
    }

    @Override
    public long getLong(final String key, final long defaultValue) {
        return this.store.getLong(key, defaultValue);
    }

    @Override
    public float getFloat(final String key, final float defaultValue) {
        return this.store.getFloat(key, defaultValue);
    }

    @Override
    public boolean getBoolean(final String key, final boolean defaultValue) {
        return this.store.getBoolean(key, defaultValue);
    }

    @Override
    public  <T extends Parcelable> T getParcelable(final String key, final Class<T> clazz) {
        return this.store.getParcelable(key, clazz);
    }

    @Override
    public boolean contains(final String key) {
        return this.store.contains(key);
    }
}
