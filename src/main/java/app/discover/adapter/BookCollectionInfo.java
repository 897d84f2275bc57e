/*
 * Wraps one nullable NBookCollection read from the book_collection key, with equality and hashing
 * that delegate to the wrapped object.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BookCollectionInfo {
    @SerializedName("book_collection")
    private NBookCollection bookCollection;
    public final NBookCollection getBookCollection() {
        return this.bookCollection;
    }

    public BookCollectionInfo(NBookCollection bookCollection) {
        this.bookCollection = bookCollection;
    }
    /**
     * Passes mask 1, so the mask constructor swaps the argument for its default, which is also
     * null, leaving bookCollection empty.
     */
    public BookCollectionInfo() {
        this(null, 1, null);
    }
    // Arguments whose bit is set in mask fall back to their defaults.
    public BookCollectionInfo(NBookCollection bookCollection, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : bookCollection);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BookCollectionInfo)) {
            return false;
        } else {
            BookCollectionInfo that = (BookCollectionInfo)other;
            if (!Intrinsics.areEqual(this.bookCollection, that.bookCollection)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        NBookCollection collection = this.bookCollection;
        // A null collection hashes to 0, matching equals, where two wrappers with null collections
        // compare equal.
        return collection == null ? 0 : collection.hashCode();
    }

    @Override
    public String toString() {
        NBookCollection collection = this.bookCollection;
        // Prints the label and the mBookListInfo key exactly as written here, not the class or
        // field name.
        return "RBookCollectionInfoRes(mBookListInfo=" + collection + ")";
    }
}
