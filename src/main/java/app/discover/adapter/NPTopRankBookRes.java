package app.discover.adapter;

import app.discover.adapter.cft;
import app.discover.adapter.fpw;
import app.discover.adapter.fqc;

public final class NPTopRankBookRes {
    
    @cft(mvm = "ranks")
    private NPTopRankBookList ranks;
    
    public NPTopRankBookRes(NPTopRankBookList bookList) {
        this.ranks = bookList;
    }
    
    // Substitutes defaults for the arguments whose bits are set in mask.
    public NPTopRankBookRes(NPTopRankBookList bookList, int mask, fpw marker) {
        // Bit 1 replaces bookList with null.
        this((mask & 1) != 0 ? null : bookList);
    }
    
    /**
     * This may return null, because the no-argument constructor leaves ranks unset.
     */
    public final NPTopRankBookList getRanks() {
        return this.ranks;
    }
    
    public NPTopRankBookRes() {
        // Mask 1 sets the only bit, so the default instance holds a null ranks and hashes to 0.
        this((NPTopRankBookList) null, 1, (fpw) null);
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NPTopRankBookRes) && fqc.mvm(this.ranks, ((NPTopRankBookRes) obj).ranks);
    }
    
    public int hashCode() {
        NPTopRankBookList bookList = this.ranks;
        if (bookList == null) {
            return 0;
        }
        return bookList.hashCode();
    }
    
    public String toString() {
        return "NPTopRankBookRes(mTopRankBookList=" + this.ranks + ')';
    }
}
