/*
 * Stores and reads single typed values (string, long or int) through the app's ContentResolver,
 * addressing each value by a URI built from its key and a per-type column name. A write packs the
 * key and value into ContentValues and inserts it at that URI. A read queries the same URI and
 * hands the cursor to the shared Reader2, which takes the first column of the first row. Every
 * resolver call is wrapped so that provider errors are printed rather than propagated, and reads
 * then fall back to the caller's default.
 */
package app.discover.adapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.gardavio.android.armada.utility.SettingsContentProvider;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsProvider {
    /**
     * Shared helper that holds the cursor readers and static accessors for the column names; it
     * keeps no state of its own.
     */
    public static final Reader2 reader = new Reader2(null);
    /**
     * Each typed getter and its putter use the same column name, so getInt and putInt address the
     * same URI for a given key, and likewise for long and string.
     */
    private static final String intKeyColumn = StringDecryptor.decrypt("");
    private static final String longKeyColumn = StringDecryptor.decrypt("");
    private static final String unusedKeyColumnD = StringDecryptor.decrypt("");
    private static final String unusedKeyColumnC = StringDecryptor.decrypt("");
    private static final String stringKeyColumn = StringDecryptor.decrypt("");
    private final Context context;

    public SettingsProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        this.context = context;
    }

    private Uri buildUri(String key, String column) {
        return SettingsContentProvider.Companion.buildUri(key, column);
    }

    public final void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        ContentValues values = new ContentValues();
        // The ContentValues entry uses the key itself as its column name, and a null value is
        // stored as an explicit null entry.
        values.put(key, value);

        try {
            // The URI returned by insert is ignored, so callers cannot tell whether the write took
            // effect; exceptions are only printed.
            this.context.getContentResolver().insert(this.buildUri(key, stringKeyColumn), values);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final String getString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));

        try {
            ContentResolver resolver = this.context.getContentResolver();
            // A null cursor, an empty cursor or any exception all yield defaultValue; for example
            // getString("k", "x") returns "x" when the query gives no row for k.
            return reader.readString(resolver.query(this.buildUri(key, stringKeyColumn), null, null, null, null), defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public final long getLong(String key, long defaultValue) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));

        try {
            ContentResolver resolver = this.context.getContentResolver();
            // Same fallback rules as getString: defaultValue unless a first row exists.
            return reader.readLong(resolver.query(this.buildUri(key, longKeyColumn), null, null, null, null), defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public final void putLong(String key, long value) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        ContentValues values = new ContentValues();
        values.put(key, value);

        try {
            this.context.getContentResolver().insert(this.buildUri(key, longKeyColumn), values);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final int getInt(String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));

        try {
            ContentResolver resolver = this.context.getContentResolver();
            return reader.readInt(resolver.query(this.buildUri(key, intKeyColumn), null, null, null, null), defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public final void putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        ContentValues values = new ContentValues();
        values.put(key, value);

        try {
            this.context.getContentResolver().insert(this.buildUri(key, intKeyColumn), values);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the column used by getLong and putLong.
     */
    public static final String getKeyColumnA() {
        return longKeyColumn;
    }

    /**
     * Returns the column used by getInt and putInt.
     */
    public static final String getKeyColumnB() {
        return intKeyColumn;
    }

    public static final String getKeyColumnC() {
        return unusedKeyColumnC;
    }

    public static final String getKeyColumnD() {
        return unusedKeyColumnD;
    }

    /**
     * Returns the column used by getString and putString.
     */
    public static final String getKeyColumnE() {
        return stringKeyColumn;
    }

    /**
     * The instance methods forward to the outer static accessors, so the column names can also be
     * reached through the shared reader field.
     */
    public static final class Reader2 {
        private Reader2() {
        }

        public String getKeyColumnA() {
            return SettingsProvider.getKeyColumnA();
        }

        public String getKeyColumnB() {
            return SettingsProvider.getKeyColumnB();
        }

        public String getKeyColumnC() {
            return SettingsProvider.getKeyColumnC();
        }

        public String getKeyColumnD() {
            return SettingsProvider.getKeyColumnD();
        }

        public String getKeyColumnE() {
            return SettingsProvider.getKeyColumnE();
        }

        // Each reader returns the first column of the first row and closes the cursor.
        private String readString(Cursor cursor, String defaultValue) {
            if (cursor == null) {
                return defaultValue;
            }
            // Only an empty cursor triggers the fallback; a first row whose first column is SQL
            // NULL makes getString return null rather than defaultValue.
            String result = cursor.moveToFirst() ? cursor.getString(0) : defaultValue;
            // The value is read before close because a closed cursor no longer gives access to its
            // rows.
            cursor.close();
            return result;
        }

        private int readInt(Cursor cursor, int defaultValue) {
            if (cursor == null) {
                return defaultValue;
            } else {
                int result = cursor.moveToFirst() ? cursor.getInt(0) : defaultValue;
                cursor.close();
                return result;
            }
        }

        private long readLong(Cursor cursor, long defaultValue) {
            if (cursor == null) {
                return defaultValue;
            } else {
                long result = cursor.moveToFirst() ? cursor.getLong(0) : defaultValue;
                cursor.close();
                return result;
            }
        }

        /**
         * Takes an ignored marker argument and is the constructor used to build the shared reader
         * field.
         */
        public Reader2(DefaultConstructorMarker marker) {
            this();
        }
    }
}
