/*
 * Thin wrapper over one private SharedPreferences file that stores long values. A null context
 * leaves both prefs and editor null, so putLong does nothing and getLong returns 0; a missing key
 * also reads as 0.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * PrefsStore类用于处理应用程序的偏好设置存储。
 * 它提供了方法来保存和获取长整型数据，并通过SharedPreferences来实现。
 */
public class PrefsStore {

    /**
     * 偏好设置相关的常量。
     */
    public static final String PREFS_FILE = StringDecryptor.decrypt("");

    public static final String KEY_LAST_SAVE = StringDecryptor.decrypt("");

    public static final String KEY_LAST_LOAD = StringDecryptor.decrypt("");

    /**
     * SharedPreferences类的对象，用于获取应用程序的偏好设置。
     */
    private SharedPreferences prefs;

    /**
     * SharedPreferences.Editor类的对象，用于编辑和更改应用程序的偏好设置。
     */
    private SharedPreferences.Editor editor;

    /**
     * PrefsStore类的构造函数，接受一个Context对象作为参数。
     * @param context 应用程序的上下文对象。
     */
    public PrefsStore(Context context) {
        if (context != null) {
            prefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
            // One editor is kept for the object's lifetime and reused by every putLong.
            editor = prefs.edit();
        }
    }

    /**
     * 保存长整型数据到偏好设置中。
     * @param key 数据的键值。
     * @param value 要保存的数据。
     */
    public void putLong(String key, long value) {
        if (editor != null) {
            editor.putLong(key, value);
            // commit writes synchronously on the calling thread before returning; its success
            // result is ignored.
            editor.commit();
        }
    }

    /**
     * 从偏好设置中获取长整型数据。
     * @param key 数据的键值。
     * @return 获取到的长整型数据。
     */
    public long getLong(String key) {
        if (prefs != null) {
            // Returns 0 for a key that was never written.
            return prefs.getLong(key, 0L);
        } else {
            // fallback
            return 0L;
        }
    }
}
