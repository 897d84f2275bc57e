/*
 * Immutable record of one cache entry: key, value, priority, tag and timestamp. toContentValues
 * maps these fields onto the class's COLUMN_ constants for a database write. The constructor
 * rejects a null key, value or tag; priority and timestamp accept any value.
 */
package app.discover.adapter;

import android.content.ContentValues;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CacheRecord {

    private final String key;
    public static final Placeholder EMPTY = new Placeholder(null);
    public static final String COLUMN_KEY = StringDecryptor.decrypt("");
    public static final String COLUMN_TIMESTAMP = StringDecryptor.decrypt("");
    public static final String COLUMN_TAG = StringDecryptor.decrypt("");
    public static final String COLUMN_PRIORITY = StringDecryptor.decrypt("");
    public static final String COLUMN_VALUE = StringDecryptor.decrypt("");

    private final String value;

    private final int priority;

    private final String tag;

    private final long timestamp;

    /**
     * Intrinsics.checkNotNullParameter throws as soon as key, value or tag is null, before any
     * field is assigned.
     */
    public CacheRecord(String key, String value, int priority, String tag, long timestamp) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
        this.key = key;
        this.value = value;
        this.priority = priority;
        this.tag = tag;
        this.timestamp = timestamp;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final String getTag() {
        return this.tag;
    }

    /**
     * Builds a new ContentValues on every call, boxing priority as Integer and timestamp as Long.
     * Each column name comes from a COLUMN_ constant, so changing a constant changes the column
     * that is written.
     */
    public final ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_KEY, this.key);
        contentValues.put(COLUMN_VALUE, this.value);
        contentValues.put(COLUMN_PRIORITY, Integer.valueOf(this.priority));
        contentValues.put(COLUMN_TAG, this.tag);
        contentValues.put(COLUMN_TIMESTAMP, Long.valueOf(getTimestamp()));
        return contentValues;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Holds no state; its public constructor takes a DefaultConstructorMarker only to reach the
     * private constructor.
     */
    public static final class Placeholder {
        private Placeholder() {
        }

        public Placeholder(DefaultConstructorMarker constructor) {
            this();
        }
    }
}
