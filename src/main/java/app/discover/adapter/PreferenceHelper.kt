package app.discover.adapter

import android.content.Context
import android.content.SharedPreferences

/**
 * Typed reads and writes on one SharedPreferences file: the app's default file (instance,
 * getInstance(), get(), prefs, getDefault()) or a named section of its own (section(name),
 * get(name), getPrefs(name), getPreferences(name)). Writes are applied at once in memory and
 * saved in the background.
 */
class PreferenceHelper private constructor(private val name: String?) {
    private val sp: SharedPreferences
        get() {
            val context = AppContextHolder.getContext()
            return context.getSharedPreferences(name ?: context.packageName + "_preferences", Context.MODE_PRIVATE)
        }

    fun preferences(): PreferenceHelper = this

    fun getString(key: String, defValue: String?): String? = sp.getString(key, defValue)
    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)
    fun getInt(key: String, defValue: Int): Int = sp.getInt(key, defValue)
    fun getLong(key: String, defValue: Long): Long = sp.getLong(key, defValue)
    fun contains(key: String): Boolean = sp.contains(key)

    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()
    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()
    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    fun remove(key: String) = sp.edit().remove(key).apply()

    companion object {
        private val default = PreferenceHelper(null)
        private val sections = HashMap<String, PreferenceHelper>()

        @get:JvmName("instanceValue")
        @JvmStatic
        val instance: PreferenceHelper get() = default

        @get:JvmName("prefsValue")
        @JvmStatic
        val prefs: PreferenceHelper get() = default

        @JvmStatic fun getInstance(): PreferenceHelper = default
        @JvmStatic fun get(): PreferenceHelper = default
        @JvmStatic fun getDefault(): PreferenceHelper = default
        @JvmStatic fun prefs(): PreferenceHelper = default

        /** The helper on the file [name]; one helper per name. */
        @JvmStatic
        fun section(name: String): PreferenceHelper = synchronized(sections) {
            sections.getOrPut(name) { PreferenceHelper(name) }
        }

        @JvmStatic fun get(name: String): PreferenceHelper = section(name)
        @JvmStatic fun getPrefs(name: String): PreferenceHelper = section(name)
        @JvmStatic fun getPreferences(name: String): PreferenceHelper = section(name)
    }
}
