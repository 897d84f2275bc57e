package app.discover.adapter;

/** How a section of the genres page shows (NPV3Genre.genreShowType); the presenter counts the book-collection one's collections. */
public enum GenreShowType {
    BOOK_COLLECTION("book_collection");

    private final String value;

    GenreShowType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
