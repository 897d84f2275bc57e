/*
 * Immutable response holding a series id and a list of RBookInfo entries, mapped from the
 * long_series_id and books keys. Both fields are final and are read only by the getters, equals,
 * hashCode and toString.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LongSeriesBookResponse {
    @SerializedName("long_series_id")
    private final int longSeriesBookId;
    @SerializedName("books")
    private final ArrayList<RBookInfo> longSeriesBookList;

    public LongSeriesBookResponse(int longSeriesBookId, ArrayList<RBookInfo> longSeriesBookList) {
        this.longSeriesBookId = longSeriesBookId;
        this.longSeriesBookList = longSeriesBookList;
    }

    // Bits of mask select the default for the matching parameter
    public LongSeriesBookResponse(int longSeriesBookId, ArrayList longSeriesBookList, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces the id with -1, and bit 2 replaces the list with null.
        this((mask & 1) != 0 ? -1 : longSeriesBookId, (mask & 2) != 0 ? null : longSeriesBookList);
    }

    public final int getLongSeriesBookId() {
        return this.longSeriesBookId;
    }

    public final ArrayList<RBookInfo> getLongSeriesBookList() {
        // Returns the stored list itself, not a copy. Changes a caller makes to it show up in this
        // object and in its equals and hashCode.
        return this.longSeriesBookList;
    }

    public LongSeriesBookResponse() {
        // Mask 3 sets both bits, so despite the 0 passed here the id becomes -1 and the list null.
        // -1 is therefore the id a no-argument instance reports.
        this(0, null, 3, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LongSeriesBookResponse)) {
            return false;
        }
        LongSeriesBookResponse longSeriesBookResponse = (LongSeriesBookResponse) other;
        if (this.longSeriesBookId != longSeriesBookResponse.longSeriesBookId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.longSeriesBookList, longSeriesBookResponse.longSeriesBookList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.longSeriesBookId * 31;
        ArrayList<RBookInfo> longSeriesBookList = this.longSeriesBookList;
        return result + (longSeriesBookList == null ? 0 : longSeriesBookList.hashCode());
    }

    @Override
    public String toString() {
        return "RLongSeriesBookResponse(longSeriesBookId=" + this.longSeriesBookId + ", longSeriesBookList=" + this.longSeriesBookList + ")";
    }
}
