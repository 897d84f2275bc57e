/*
 * Singleton reading the boolean genres_result_complete from the default key-value store, false
 * when the key is unset.
 */
package app.discover.adapter;

public final class GenresCompletionStore {

    public static final GenresCompletionStore INSTANCE = new GenresCompletionStore();

    private GenresCompletionStore() {
    }

    public final boolean isResultComplete() {
        return KeyValueStore.Companion.getDefault().getBoolean("genres_result_complete", false);
    }
}
