/*
 * A setting with a string key and a default chosen by a boolean flag.
 */
package app.discover.adapter;

public interface SettingKey {
    String getKey();
    Object getDefaultValue(boolean isPolicy);
}
