package app.discover.adapter;

/**
 * Feeds list settings shared by the feeds screen and its loader: the "FEEDS_KV_NAME" store, the
 * new-style switch kept in it, and whether the last feeds page asked for hot-words search.
 */
public final class FeedsBinder {
    public static final FeedsBinder instance = new FeedsBinder();

    private boolean hotWordsSearch;

    private FeedsBinder() {
    }

    public static KeyValueStore store() {
        return KeyValueStore.get("FEEDS_KV_NAME");
    }

    /** False until "FEEDSNEW_STYLE" has been stored as true. */
    public static boolean isNewFeedsEnabled() {
        return store().getBoolean("FEEDSNEW_STYLE", false);
    }

    public void setHotWordsSearch(boolean hotWordsSearch) {
        this.hotWordsSearch = hotWordsSearch;
    }
}
