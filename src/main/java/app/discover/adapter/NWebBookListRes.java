/*
 * Wraps the list of RBookInfo entries read from the JSON key books_list. The list may be null: the
 * no-argument constructor passes mask 1, which replaces the argument with null, and equals and
 * hashCode both accept null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class NWebBookListRes {
    @SerializedName("books_list")
    private List<RBookInfo> booksList;

    public NWebBookListRes(List<RBookInfo> list) {
        this.booksList = list;
    }

    /**
     * Returns the stored reference itself, possibly null, so changes the caller makes to the list
     * show up in this object.
     */
    public final List<RBookInfo> getBooksList() {
        return booksList;
    }

    // Bit 0 of mask replaces the list with its default value.
    public NWebBookListRes(List list, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : list);
    }

    public NWebBookListRes() {
        this(null, 1, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NWebBookListRes)) {
            return false;
        }
        NWebBookListRes bookListResponse = (NWebBookListRes) obj;
        // Uses list equality, so two responses match when their lists hold equal elements in the
        // same order.
        return Intrinsics.areEqual(this.booksList, bookListResponse.booksList);
    }

    @Override
    public int hashCode() {
        return this.booksList == null ? 0 : this.booksList.hashCode();
    }

    @Override
    public String toString() {
        return "NWebBookListRes(mWebRookList=" + this.booksList + ")";
    }
}
