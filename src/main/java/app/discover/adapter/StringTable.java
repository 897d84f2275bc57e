package app.discover.adapter;

import android.content.Context;

/** The app's strings looked up by name: the string resource of that name, or null where the app has none. */
public final class StringTable {
    public static final StringTable INSTANCE = new StringTable();

    private StringTable() {
    }

    public String lookup(String name) {
        if (name == null || name.isEmpty() || !AppContextHolder.hasContext()) {
            return null;
        }
        Context context = AppContextHolder.getApplication();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
