/*
 * One ranking entry holding an id, a type string, a name, a total count and a list of RBookInfo,
 * mapped from the ranks_* and books keys. getBookList caps what callers see at ten books, while
 * equals, hashCode and toString work on the full stored list. The no-argument constructor goes
 * through the mask constructor with every default applied.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchTopRankList {
    @SerializedName("ranks_id")
    private int ranksId;
    @SerializedName("ranks_type")
    private String ranksType;
    @SerializedName("ranks_name")
    private String ranksName;
    @SerializedName("total_count")
    private int totalCount;
    @SerializedName("books")
    private ArrayList<RBookInfo> bookList;

    public SearchTopRankList(int ranksId, String ranksType, String ranksName, int totalCount, ArrayList<RBookInfo> bookList) {
        this.ranksId = ranksId;
        this.ranksType = ranksType;
        this.ranksName = ranksName;
        this.totalCount = totalCount;
        this.bookList = bookList;
    }

    // Bits of mask select the default for the matching parameter
    public SearchTopRankList(int ranksId, String ranksType, String ranksName, int totalCount, ArrayList bookList, int mask, DefaultConstructorMarker marker) {
        // Bit 1 sets ranksId to -1, bits 2 and 4 null the two strings, bit 8 sets totalCount to 0
        // and bit 16 nulls the list.
        this((mask & 1) != 0 ? -1 : ranksId, (mask & 2) != 0 ? null : ranksType, (mask & 4) != 0 ? null : ranksName, (mask & 8) != 0 ? 0 : totalCount, (mask & 16) != 0 ? null : bookList);
    }

    public final int getRanksId() {
        return this.ranksId;
    }

    public final String getRanksName() {
        return this.ranksName;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    // At most the first 10 books
    public final ArrayList<RBookInfo> getBookList() {
        // A null list counts as size 0 and takes the first branch, so null is returned as is
        // rather than as an empty list.
        ArrayList<RBookInfo> bookList = this.bookList;
        int size = bookList == null ? 0 : bookList.size();
        if (size <= 10) {
            // For ten or fewer books the stored list itself is returned, so changes a caller makes
            // reach this object.
            return this.bookList;
        }
        ArrayList<RBookInfo> currentList = this.bookList;
        List subList = currentList == null ? null : currentList.subList(0, 10);
        if (subList == null) {
            subList = new ArrayList();
        }
        // Beyond ten, a new ArrayList copies the first ten elements. For example, 15 books yield a
        // separate list of indices 0 to 9, and edits to it leave the stored list untouched.
        return new ArrayList<>((Collection) subList);
    }

    public SearchTopRankList() {
        // Mask 31 applies all five defaults: ranksId -1, a null type and name, totalCount 0 and a
        // null list.
        this(0, null, null, 0, null, 31, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchTopRankList)) {
            return false;
        }
        SearchTopRankList searchTopRankList = (SearchTopRankList) other;
        if (this.ranksId != searchTopRankList.ranksId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ranksType, searchTopRankList.ranksType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ranksName, searchTopRankList.ranksName)) {
            return false;
        }
        if (this.totalCount != searchTopRankList.totalCount) {
            return false;
        }
        // Compares the full stored lists, not the ten-item view from getBookList. Two entries that
        // differ only after the tenth book are therefore unequal.
        if (!Intrinsics.areEqual(this.bookList, searchTopRankList.bookList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.ranksId * 31;
        String ranksType = this.ranksType;
        int combined = (result + (ranksType == null ? 0 : ranksType.hashCode())) * 31;
        String ranksName = this.ranksName;
        return ((((combined + (ranksName == null ? 0 : ranksName.hashCode())) * 31) + this.totalCount) * 31) + (this.bookList != null ? this.bookList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RSearchTopRankList(ranksId=" + this.ranksId + ", ranksType=" + this.ranksType + ", ranksName=" + this.ranksName + ", totalCount=" + this.totalCount + ", bookList=" + this.bookList + ")";
    }
}
