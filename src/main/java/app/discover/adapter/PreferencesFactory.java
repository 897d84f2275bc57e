package app.discover.adapter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens a named preferences file; a file shared with other processes is reopened from disk on
 * each open.
 */
public final class PreferencesFactory {
    public static final PreferencesFactory INSTANCE = new PreferencesFactory();

    private PreferencesFactory() {
    }

    @SuppressWarnings("deprecation")
    public SharedPreferences getPreferences(Context context, String name, boolean multiProcess) {
        return context.getSharedPreferences(name, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }
}
