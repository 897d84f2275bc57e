/*
 * Exposes one SQLite cache table, opened through DbHelper, to content resolvers: query, update,
 * insert and delete all target CacheTable.TABLE_NAME whatever URI they get. onCreate must create
 * the helper first. Before that, or when the database cannot be opened, each operation returns its
 * empty result. Each operation runs synchronized on the provider, and a SQLiteException from the
 * statement becomes null, 0 or an id of -1.
 */
package com.gardavio.android.armada.cache

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri

class CachedImageContentProvider : ContentProvider() {

    companion object {
        private val AUTHORITY = "com.gardavio.android.armada.cache.image"
        private val PATH = "material_image_cache"

        internal fun getContentUri(context: Context): Uri {
            return Uri.parse("content://${context.packageName}.$AUTHORITY/$PATH")
        }
    }

    init {
        "init: $context"
    }

    private var dbHelper: DbHelper? = null

    /**
     * Null when onCreate has not yet set dbHelper, or when opening fails with a can't-open or disk
     * I/O error; other SQLite errors reach the caller, since the operations call this outside
     * their try blocks.
     */
    private val readableDb: SQLiteDatabase?
        get() {
            return try {
                dbHelper?.readableDatabase
            } catch (e: SQLiteCantOpenDatabaseException) {
                e.printStackTrace()
                null
            } catch (e: SQLiteDiskIOException) {
                e.printStackTrace()
                null
            }
        }

    /**
     * Same fallback rules as readableDb, but the database is opened for writing.
     */
    private val writableDb: SQLiteDatabase?
        get() {
            return try {
                dbHelper?.writableDatabase
            } catch (e: SQLiteCantOpenDatabaseException) {
                e.printStackTrace()
                null
            } catch (e: SQLiteDiskIOException) {
                e.printStackTrace()
                null
            }
        }

    override fun onCreate(): Boolean {
        "onCreate: $context"
        // The framework supplies the context before calling onCreate.
        dbHelper = DbHelper(context!!)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        synchronized(this) {
            var cursor: Cursor? = null
            val db = readableDb ?: return cursor
            val builder = SQLiteQueryBuilder().apply {
                tables = CacheTable.TABLE_NAME
            }
            try {
                // Group-by and having are always null; projection, selection and sort order pass
                // straight from the caller.
                cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder)
                return cursor
            } catch (e: SQLiteException) {
            }
            return cursor
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        synchronized(this) {
            var total = 0
            val db = writableDb ?: return total
            try {
                total = db.update(CacheTable.TABLE_NAME, values, selection, selectionArgs)
                return total
            } catch (e: SQLiteException) {
            }
            return total
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        synchronized(this) {
            // Stays -1 when no writable database is available or the insert throws;
            // SQLiteDatabase.insert also returns -1 on failure.
            var id: Long = -1L
            val db = writableDb
            try {
                if (db != null) {
                    id = db.insert(CacheTable.TABLE_NAME, null, values)
                }
            } catch (e: SQLiteException) {
            }
            // A relative URI with no scheme or authority: row 7 gives material_image_cache/7, and
            // a failed insert gives material_image_cache/-1.
            return Uri.parse("$PATH/$id")
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        synchronized(this) {
            var total = 0
            val db = writableDb ?: return total
            try {
                // A null selection removes every row in the table.
                total = db.delete(CacheTable.TABLE_NAME, selection, selectionArgs)
                return total
            } catch (e: SQLiteException) {
            }
            return total
        }
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? {
        return null
    }
}
