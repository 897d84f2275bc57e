/*
 * Singleton holding tab key strings. Only the book_collection key is exposed, through
 * getBookCollectionTab.
 */
package app.discover.adapter;

public final class RankTabConstants {
    public static final RankTabConstants INSTANCE = new RankTabConstants();

    private static final String TOP_TAB = "Top";
    private static final String UP_TAB = "Up";
    private static final String BOOK_COLLECTION_TAB = "book_collection";

    private RankTabConstants() {
    }

    public final String getBookCollectionTab() {
        return BOOK_COLLECTION_TAB;
    }
}
