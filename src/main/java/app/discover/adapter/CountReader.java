package app.discover.adapter;

/** Reads the stored count that goes with the device info, from the app's preference store. */
final class CountReader {
    Integer readCount() {
        AdPreferenceStore store = AppState.preferenceStore;
        return store == null ? null : (int) store.getCount();
    }
}
