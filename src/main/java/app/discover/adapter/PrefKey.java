package app.discover.adapter;

/**
 * A preference that ConfigStore2 stores under its base key.
 */
public interface PrefKey {
    String getBaseKey();
}
