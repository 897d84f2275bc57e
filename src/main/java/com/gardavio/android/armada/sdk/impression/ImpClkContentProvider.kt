/*
 * Exposes four SQLite tables through a ContentProvider and routes each call by the exact Uri path
 * to one of three database helpers. Impression and click records share the impression helper,
 * while no-fill and fill records each have their own. onCreate must build the helpers before any
 * other call works; each read or write property then asks its helper for a database and turns open
 * and disk I/O failures into null. insert, update and delete catch SQLException and fall back to
 * -1 or 0, and query returns null for an unknown path, an unopened database or a failed query, so
 * callers see failures only through these values.
 */
package com.gardavio.android.armada.sdk.impression

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri

class ImpClkContentProvider : ContentProvider() {

    /**
     * Assigned in onCreate and null until then, so before that the database properties below
     * return null through the safe call instead of throwing.
     */
    private var impressionDbHelper: ImpressionDbHelper? = null
    private var noFillDbHelper: NoFillDbHelper? = null
    private var fillDbHelper: FillDbHelper? = null

    /**
     * Asks the fill helper for a readable database on every access; a failure to open or a disk
     * I/O error is printed and yields null. The other five properties follow the same pattern for
     * their own helper and mode.
     */
    private val filReadDB: SQLiteDatabase?
        get() {
            try {
                return fillDbHelper?.readableDatabase
            } catch (e: SQLiteCantOpenDatabaseException) {
                e.printStackTrace()
            } catch (e: SQLiteDiskIOException) {
                e.printStackTrace()
            }

            return null
        }

    private val impReadDB: SQLiteDatabase?
        get() {
            try {
                return impressionDbHelper?.readableDatabase
            } catch (e: SQLiteCantOpenDatabaseException) {
                e.printStackTrace()
            } catch (e: SQLiteDiskIOException) {
                e.printStackTrace()
            }

            return null
        }

    private val noFillReadDB: SQLiteDatabase?
        get() {
            try {
                return noFillDbHelper?.readableDatabase
            } catch (e: SQLiteCantOpenDatabaseException) {
                e.printStackTrace()
            } catch (e: SQLiteDiskIOException) {
                e.printStackTrace()
            }

            return null
        }

    private val fillWriteDB: SQLiteDatabase?
        get() {
            try {
                return fillDbHelper?.writableDatabase
            } catch (e: SQLiteCantOpenDatabaseException) {
                e.printStackTrace()
            } catch (e: SQLiteDiskIOException) {
                e.printStackTrace()
            }

            return null
        }

    /**
     * Return a writable sqliteDb instance, or null if the database can not be opened.
     */
    private val impWriteDB: SQLiteDatabase?
        get() {
            try {
                return impressionDbHelper?.writableDatabase
            } catch (e: SQLiteCantOpenDatabaseException) {
                e.printStackTrace()
            } catch (e: SQLiteDiskIOException) {
                e.printStackTrace()
            }

            return null
        }

    private val noFillWriteDB: SQLiteDatabase?
        get() {
            try {
                return noFillDbHelper?.writableDatabase
            } catch (e: SQLiteCantOpenDatabaseException) {
                e.printStackTrace()
            } catch (e: SQLiteDiskIOException) {
                e.printStackTrace()
            }

            return null
        }

    /**
     * Builds all three helpers from the provider's context; returning true reports a successful
     * start. Databases are only requested later, through the properties above.
     */
    override fun onCreate(): Boolean {
        impressionDbHelper = ImpressionDbHelper(context!!)
        noFillDbHelper = NoFillDbHelper(context!!)
        fillDbHelper = FillDbHelper(context!!)

        return true
    }

    /**
     * Picks the table by comparing the Uri path with the four path constants and returns a Uri
     * made of that path and the new row id. For example, an insert on /mediation_fill_control that
     * gets row 7 returns /mediation_fill_control/7, while an unknown path, an unopened database or
     * a thrown SQLException returns /mediation_fill_control/-1. A null path gives the string
     * null/-1.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {

        // Stays -1 unless an insert runs; SQLiteDatabase.insert also returns -1 when the row
        // cannot be written.
        var result: Long = -1

        val path = uri.path

        try {
            if (PATH_IMPRESSION_RECORD == path) {
                val db = impWriteDB
                if (db != null) {
                    result = db.insert("impression_records", null, values)
                }
            } else if (PATH_CLICK_RECORD == path) {
                val db = impWriteDB
                if (db != null) {
                    result = db.insert("click_records", null, values)
                }
            } else if (PATH_NO_FILL_RECORD == path) {
                val db = noFillWriteDB
                if (db != null) {
                    result = db.insert("no_fill_records", null, values)
                }
            } else if (PATH_FILL_RECORD == path) {
                val db = fillWriteDB
                if (db != null) {
                    result = db.insert("fill_records", null, values)
                }
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }

        return Uri.parse("$path/$result")
    }

    /**
     * Sets the builder's table from the path and runs the query on the matching readable database
     * with no grouping or having clause. The caller's projection, selection, arguments and sort
     * order pass through unchanged.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {

        var db: SQLiteDatabase? = null
        val queryBuilder = SQLiteQueryBuilder()

        val path = uri.path

        if (PATH_IMPRESSION_RECORD == path) {
            db = impReadDB
            queryBuilder.tables = "impression_records"
        } else if (PATH_CLICK_RECORD == path) {
            db = impReadDB
            queryBuilder.tables = "click_records"
        } else if (PATH_NO_FILL_RECORD == path) {
            db = noFillReadDB
            queryBuilder.tables = "no_fill_records"
        } else if (PATH_FILL_RECORD == path) {
            db = filReadDB
            queryBuilder.tables = "fill_records"
        } else {
            return null
        }

        // Reached when onCreate has not run or the database could not be opened.
        if (db == null) {
            return null
        }

        // query the underlying database
        val c: Cursor
        try {
            c = queryBuilder.query(
                db, projection, selection,
                selectionArgs, null, /* groupBy */
                null, /* having */
                sortOrder
            )
        } catch (exception: SQLiteException) {
            // A query error is swallowed, so callers get null just as they do for an unknown path.
            return null
        }

        return c
    }

    /**
     * Returns how many rows the update changed in the table picked by path; an unknown path or an
     * unavailable database leaves 0. Impression records use the safe-call form and the other
     * tables an explicit null check, with the same result.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {

        var count = 0
        val path = uri.path

        try {
            if (PATH_IMPRESSION_RECORD == path) {
                val db = impWriteDB
                count = db?.update("impression_records", values, selection, selectionArgs) ?: 0
            } else if (PATH_CLICK_RECORD == path) {
                val db = impWriteDB
                if (db != null) {
                    count = db.update("click_records", values, selection, selectionArgs)
                }
            } else if (PATH_NO_FILL_RECORD == path) {
                val db = noFillWriteDB
                if (db != null) {
                    count = db.update("no_fill_records", values, selection, selectionArgs)
                }
            } else if (PATH_FILL_RECORD == path) {
                val db = fillWriteDB
                if (db != null) {
                    count = db.update("fill_records", values, selection, selectionArgs)
                }
            }
        } catch (e: SQLException) {
            // A throwing update never assigns count, so this returns 0.
            return count
        }

        return count
    }

    /**
     * Mirrors update: removes rows that match the selection from the table picked by path and
     * returns how many went. With a null selection SQLiteDatabase.delete removes every row. The
     * result is 0 when nothing matched, the path is unknown, the database is unavailable or the
     * statement throws.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {

        var count = 0
        val path = uri.path

        try {
            if (PATH_IMPRESSION_RECORD == path) {
                val db = impWriteDB
                count = db?.delete("impression_records", selection, selectionArgs) ?: 0
            } else if (PATH_CLICK_RECORD == path) {
                val db = impWriteDB
                if (db != null) {
                    count = db.delete("click_records", selection, selectionArgs)
                }
            } else if (PATH_NO_FILL_RECORD == path) {
                val db = noFillWriteDB
                if (db != null) {
                    count = db.delete("no_fill_records", selection, selectionArgs)
                }
            } else if (PATH_FILL_RECORD == path) {
                val db = fillWriteDB
                if (db != null) {
                    count = db.delete("fill_records", selection, selectionArgs)
                }
            }
        } catch (e: SQLException) {
            return count
        }

        return count
    }

    /**
     * No MIME type is reported for any Uri.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Paths are compared whole and case-sensitively, so a path with an extra segment, such as the
     * row-id Uri that insert returns, matches none of these.
     */
    companion object {
        const val PATH_IMPRESSION_RECORD = "/mediation_impression_control"
        const val PATH_CLICK_RECORD = "/mediation_click_control"
        const val PATH_NO_FILL_RECORD = "/mediation_no_fill_control"
        const val PATH_FILL_RECORD = "/mediation_fill_control"
    }
}
