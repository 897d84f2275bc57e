package app.discover.adapter;

/** Where the push client keeps its string and int values between runs (PushPreferences). */
public interface Preferences {
    void putString(String key, String value);

    void putInt(String key, int value);

    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);
}
