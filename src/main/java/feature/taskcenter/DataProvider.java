/*
 * Exposes one SQLite table, named by ProviderCacheStore.columns, through the ContentProvider
 * interface. onCreate builds the CacheDatabaseHelper. After that, delete, insert, query and update
 * each take a lock on the provider, open the database through getWritableDb or getReadableDb, and
 * work on that same table whatever Uri they receive. Open failures and SQLite errors are swallowed
 * and become neutral results: 0 rows, a null cursor, or an insert Uri ending in -1. Callers must
 * check those values, because no exception reaches them. UriBuilder joins the package name,
 * authority and base path into the content Uri.
 */
package feature.taskcenter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import app.discover.adapter.CacheDatabaseHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.ProviderCacheStore;
import app.discover.adapter.StringDecryptor;

public final class DataProvider extends ContentProvider {
    /**
     * Shared builder for the provider Uri. The null argument goes to the marker constructor, which
     * only delegates to the private one.
     */
    public static final UriBuilder uriBuilder = new UriBuilder(null);
    /**
     * Resolved once at class load. UriBuilder joins authority and basePath into the content Uri,
     * and basePath also prefixes the Uris that insert returns.
     */
    private static final String authority = StringDecryptor.decrypt("");
    private static final String basePath = StringDecryptor.decrypt("");
    /**
     * Null until onCreate runs. While it is null both database getters return null, so each
     * operation falls back to its empty result.
     */
    private CacheDatabaseHelper dbHelper;

    public DataProvider() {
        Context context = getContext();
        String message = StringDecryptor.decrypt("") + context;
        Log.i(StringDecryptor.decrypt(""), message);
    }

    public static final String getBasePath() {
        return basePath;
    }

    public static final String getAuthority() {
        return authority;
    }

    public static final class UriBuilder {
        private UriBuilder() {
        }

        public final Uri buildUri(Context context) {
            Uri parse = Uri.parse(StringDecryptor.decrypt("") + context.getPackageName() + "." + DataProvider.getAuthority() + "/" + DataProvider.getBasePath());
            return parse;
        }

        public UriBuilder(DefaultConstructorMarker marker) {
            this();
        }
    }


    /**
     * Returns null instead of throwing when there is no helper yet, when the file cannot be
     * opened, or on a disk I/O error. Any other SQLiteException raised while opening propagates to
     * the caller.
     */
    private SQLiteDatabase getWritableDb() {
        try {
            SQLiteOpenHelper helper = this.dbHelper;
            if (helper != null) {
                return helper.getWritableDatabase();
            }
            return null;
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            return null;
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same fallback as getWritableDb, but for read access.
     */
    private SQLiteDatabase getReadableDb() {
        try {
            SQLiteOpenHelper helper = this.dbHelper;
            if (helper != null) {
                return helper.getReadableDatabase();
            }
            return null;
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            return null;
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Locking on the provider makes the four operations run one at a time, since provider
        // calls can arrive on several binder threads.
        synchronized (this) {
            SQLiteDatabase writableDb = getWritableDb();
            if (writableDb == null) {
                return 0;
            }
            // -1 means "no result". If delete throws, the value stays -1 and is reported as 0
            // rows. A null selection deletes every row of the table.
            int i = -1;
            try {
                i = writableDb.delete(ProviderCacheStore.columns.getTableName(), selection, selectionArgs);
            } catch (SQLiteException e) {
            }
            if (i == -1) {
                i = 0;
            }
            return i;
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any Uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        synchronized (this) {
            SQLiteDatabase writableDb = getWritableDb();
            // Stays -1 when the database could not be opened or insert threw;
            // SQLiteDatabase.insert also returns -1 on failure. A failed insert therefore yields
            // basePath + "/-1", and row id 7 yields basePath + "/7". This is relative to basePath,
            // not the full Uri from UriBuilder.
            long rowId = -1;
            if (writableDb != null) {
                try {
                    rowId = writableDb.insert(ProviderCacheStore.columns.getTableName(), null, contentValues);
                } catch (SQLiteException e) {
                }
            }
            return Uri.parse(basePath + "/" + rowId);
        }
    }

    @Override
    public boolean onCreate() {
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getContext());
        // Only the helper is built here. The database file itself is opened on the first operation
        // that asks for it.
        dbHelper = new CacheDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        synchronized (this) {
            SQLiteDatabase readableDb = getReadableDb();
            if (readableDb == null) {
                return null;
            }
            // Projection, selection and sort order come straight from the caller, with no
            // grouping. A null return covers both an unopenable database and a failed query, so
            // callers cannot tell the two apart.
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables(ProviderCacheStore.columns.getTableName());
            try {
                return queryBuilder.query(readableDb, projection, selection, selectionArgs, null, null, sortOrder);
            } catch (SQLiteException e) {
                return null;
            }
        }
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        synchronized (this) {
            SQLiteDatabase writableDb = getWritableDb();
            if (writableDb == null) {
                return 0;
            }
            // Counted the same way as delete: an SQLiteException is reported as 0 rows changed.
            int i = -1;
            try {
                i = writableDb.update(ProviderCacheStore.columns.getTableName(), contentValues, selection, selectionArgs);
            } catch (SQLiteException e) {
            }
            if (i == -1) {
                i = 0;
            }
            return i;
        }
    }
}
