/*
 * Contract for a store that is initialized once and then holds tags, string values with defaults,
 * and a token.
 */
package app.discover.adapter;

public interface ConfigStore {
    void initialize();

    boolean contains(String categoryName);

    String getToken();

    void addTag(String categoryName);

    String getValue(String tag, String defaultValue);

    public interface Callback2 {
        void onComplete();
    }
}
