/*
 * Stores typed key/value settings behind a ContentProvider so they can be read and written by URI.
 * buildUri puts the key and a type name in the last two path segments. insert mirrors each
 * ContentValues entry into an in-memory cache at once and queues it to SettingsHandler, which
 * commits it to SharedPreferences on a dedicated HandlerThread. query answers from the cache
 * first, otherwise reads SharedPreferences and caches the result. Booleans come back as 1 or 0 on
 * both paths, and onCreate must run before insert because it creates the handler.
 */
package com.gardavio.android.armada.utility

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.gardavio.android.armada.sdk.ArmadaSdk

 class SettingsContentProvider : ContentProvider() {

    /**
     * Set in onCreate; an insert before that throws UninitializedPropertyAccessException.
     */
    private lateinit var handler: SettingsHandler

    companion object {
        private const val AUTHORITY = "com.gardavio.android.armada.settings"
        private const val PREFERENCE_NAME = "mobutils_mediation_shared_preference"

        // In-memory cache of the values written or read through this provider
        private val valueCache = HashMap<String, Any>()

        fun buildUri(key: String, type: String): Uri {
            val contentStr =
                "content://${ArmadaSdk.context?.packageName}.${SettingsContentProvider.AUTHORITY}/${SettingsContentProvider.PREFERENCE_NAME}"
            val contentUri = Uri.parse(contentStr)

            return contentUri.buildUpon().appendPath(key).appendPath(type).build()
        }
    }

    override fun getType(uri: Uri): String? {
        return "vnd.android.cursor.item/vnd.$AUTHORITY.item"
    }

    /**
     * The URI is ignored: every entry is queued for persistence and mirrored into the cache, and
     * the result is always null.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (values == null) {
            return null
        }

        for (entry in values.valueSet()) {
            val key = entry.key
            val value = entry.value
            // A null value means removal. Other types, such as Double, reach no handler call but
            // still enter the cache below.
            when (value) {
                null -> handler.remove(key)
                is String -> handler.putString(key, value)
                is Boolean -> handler.putBoolean(key, value)
                is Long -> handler.putLong(key, value)
                is Int -> handler.putInt(key, value)
                is Float -> handler.putFloat(key, value)
            }

            // The cache is updated on the caller's thread, so a query right after insert sees the
            // value before the handler has committed it.
            synchronized(valueCache) {
                if (value == null) {
                    valueCache.remove(key)
                } else {
                    // Booleans are cached as Int to match what query reads back from
                    // SharedPreferences: true becomes 1, false becomes 0.
                    valueCache[key] = if (value is Boolean) (if (value) 1 else 0) else value
                }
            }
        }
        return null
    }

    override fun onCreate(): Boolean {
        // All writes go through this one thread, so commits run off the caller's thread and in the
        // order they were queued.
        val thread = HandlerThread("SettingsContentProvider")
        thread.start()

        // If context is null here, preferences is null and the handler drops every message.
        val preferences =
            context?.getSharedPreferences("E1057376CF1523C1AF89B8606F7A52A3", Context.MODE_PRIVATE)

        handler = SettingsHandler(thread.looper,preferences)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {

        val context = this.context ?: return null
        // The URI needs at least three path segments; with fewer, these lookups throw
        // IndexOutOfBoundsException.
        val key = uri.pathSegments[1]
        val type = uri.pathSegments[2]

        // One column named after the key and at most one row; an empty cursor means the key is
        // absent or the type is unknown.
        val matrixCursor = MatrixCursor(arrayOf(key))
        synchronized(valueCache) {
            // A cached value wins whatever type is requested, so asking for a long after inserting
            // a String returns the String.
            if (valueCache.containsKey(key)) {
                valueCache[key]?.apply {
                    matrixCursor.newRow().add(this)
                    return matrixCursor
                }
            }
        }


        val preference =
            context.getSharedPreferences(
                "E1057376CF1523C1AF89B8606F7A52A3",
                Context.MODE_PRIVATE
            )

        // Checking contains first keeps the typed getters from returning their defaults for a
        // missing key.
        if (!preference.contains(key)) {
            return matrixCursor
        }

        // Any type name not matched below yields null and an empty cursor.
        val newValue: Any? = with(SettingsValueType) {
            when (type) {
                stringType() -> preference.getString(key, null)
                booleanType() -> if (preference.getBoolean(key, false)) 1 else 0
                longType() -> preference.getLong(key, 0L)
                intType() -> preference.getInt(key, 0)
                floatType() -> preference.getFloat(key, 0f)
                else -> null
            }
        }

        newValue?.apply {
            synchronized(valueCache) { valueCache[key] = this }
            matrixCursor.newRow().add(this)
        }

        return matrixCursor
    }

    /**
     * Nothing is deleted here; removal goes through insert with a null value.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    // Persists preference changes on the provider's background thread
    private class SettingsHandler(looper: Looper,private val preferences:SharedPreferences?) : Handler(looper) {
        companion object {
            private const val MSG_REMOVE = 1
            private const val MSG_PUT_LONG = 2
            private const val MSG_PUT_INT = 3
            private const val MSG_PUT_STRING = 4
            private const val MSG_PUT_BOOLEAN = 5
            private const val MSG_PUT_FLOAT = 6

            private const val KEY_EXTRA = "EXTRA_KEY"
            private const val VALUE_EXTRA = "EXTRA_VALUE"
        }

        /**
         * Each send method puts the key, and for puts the value, in a Bundle under KEY_EXTRA and
         * VALUE_EXTRA; handleMessage reads them back with the getter chosen by msg.what.
         */
        fun remove(key: String) {
            val message = Message()
            message.what = MSG_REMOVE
            val data = Bundle()
            data.putString(KEY_EXTRA, key)
            message.data = data
            this.sendMessage(message)
        }

        fun putFloat(key: String,value: Float) {
            val message = Message()
            message.what = MSG_PUT_FLOAT
            val data = Bundle()
            data.putString(KEY_EXTRA, key)
            data.putFloat(VALUE_EXTRA, value)
            message.data = data
            this.sendMessage(message)
        }

        fun putInt(key: String,value: Int) {
            val message = Message()
            message.what = MSG_PUT_INT
            val data = Bundle()
            data.putString(KEY_EXTRA, key)
            data.putInt(VALUE_EXTRA, value)
            message.data = data
            this.sendMessage(message)
        }

        fun putLong(key: String, value: Long) {
            val message = Message()
            message.what = MSG_PUT_LONG
            val data = Bundle()
            data.putString(KEY_EXTRA, key)
            data.putLong(VALUE_EXTRA, value)
            message.data = data
            this.sendMessage(message)
        }

        fun putString(key: String,value: String) {
            val message = Message()
            message.what = MSG_PUT_STRING
            val data = Bundle()
            data.putString(KEY_EXTRA, key)
            data.putString(VALUE_EXTRA, value)
            message.data = data
            this.sendMessage(message)
        }

        fun putBoolean(key: String,value: Boolean) {
            val message = Message()
            message.what = MSG_PUT_BOOLEAN
            val data = Bundle()
            data.putString(KEY_EXTRA, key)
            data.putBoolean(VALUE_EXTRA, value)
            message.data = data
            this.sendMessage(message)
        }

        override fun handleMessage(msg: Message) {
            val preference = preferences ?: return
            val extra = msg.data ?: return

            val key = extra.getString(KEY_EXTRA)

            if (TextUtils.isEmpty(key)) {
                return
            }

            try {
                when (msg.what) {
                    MSG_REMOVE -> {
                        // commit writes synchronously on this background thread, so each write
                        // finishes before the next message runs.
                        preference.edit().remove(key).commit()
                    }
                    MSG_PUT_LONG -> {
                        val value = extra.getLong(VALUE_EXTRA)
                        preference.edit().putLong(key, value).commit()
                    }
                    MSG_PUT_INT -> {
                        val value = extra.getInt(VALUE_EXTRA)
                        preference.edit().putInt(key, value).commit()
                    }
                    MSG_PUT_STRING -> {
                        val value = extra.getString(VALUE_EXTRA)
                        preference.edit().putString(key, value).commit()
                    }
                    MSG_PUT_BOOLEAN -> {
                        val value = extra.getBoolean(VALUE_EXTRA)
                        preference.edit().putBoolean(key, value).commit()
                    }
                    MSG_PUT_FLOAT -> {
                        val value = extra.getFloat(VALUE_EXTRA)
                        preference.edit().putFloat(key, value).commit()
                    }
                }
            } catch (e: Exception) {
                // Failures are only printed; the provider's cache keeps the new value even if the
                // commit did not succeed.
                e.printStackTrace()
            }

        }
    }

}
