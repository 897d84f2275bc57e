/*
 * Wraps a single NPTopRankBookList under the JSON key ranks. The no-arg constructor passes mask 1,
 * as does any mask with bit 1 set, which leaves ranks null, so callers of getRanks must handle
 * null. equals and hashCode defer to the wrapped list.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPTopRankBookRes {
    
    @SerializedName("ranks")
    private NPTopRankBookList ranks;
    
    public NPTopRankBookRes(NPTopRankBookList bookList) {
        this.ranks = bookList;
    }
    
    // Substitutes defaults for the arguments whose bits are set in mask.
    public NPTopRankBookRes(NPTopRankBookList bookList, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : bookList);
    }
    
    public final NPTopRankBookList getRanks() {
        return this.ranks;
    }
    
    public NPTopRankBookRes() {
        this((NPTopRankBookList) null, 1, (DefaultConstructorMarker) null);
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NPTopRankBookRes) && Intrinsics.areEqual(this.ranks, ((NPTopRankBookRes) obj).ranks);
    }
    
    public int hashCode() {
        NPTopRankBookList bookList = this.ranks;
        if (bookList == null) {
            return 0;
        }
        // A null list hashes to 0, which is consistent with equals treating two wrappers that both
        // hold null as equal.
        return bookList.hashCode();
    }
    
    public String toString() {
        return "NPTopRankBookRes(mTopRankBookList=" + this.ranks + ')';
    }
}
