package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A header entry of the book detail page: the resource's url and type from the server, the book it
 * belongs to, and whether it is the one shown (false until the page shows it).
 */
public final class HeaderItemImpl implements HeaderItem {
    private final String resUrl;
    private final String type;
    private final int bookId;
    private final boolean shown;

    public HeaderItemImpl(String resUrl, String type, int bookId, boolean shown) {
        this.resUrl = resUrl;
        this.type = type;
        this.bookId = bookId;
        this.shown = shown;
    }

    /** Default-argument form: bit 8 leaves shown at false. */
    public HeaderItemImpl(String resUrl, String type, int bookId, boolean shown, int mask, DefaultConstructorMarker marker) {
        this(resUrl, type, bookId, (mask & 8) != 0 ? false : shown);
    }
}
