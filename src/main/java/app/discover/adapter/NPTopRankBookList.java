/*
 * Describes one ranking list: its id, name, type, description, background image URL, read and add
 * counts, the ids of the ranked books and the parsed book items. Instances come from the full
 * ten-argument constructor, from the mask constructor that substitutes defaults, or from the
 * no-arg constructor, which defaults everything. equals, hashCode and toString each cover all ten
 * fields.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class NPTopRankBookList {
    
    @SerializedName("ranks_id")
    private int rankId;
    
    @SerializedName("ranks_name")
    private String rankName;
    
    @SerializedName("ranks_type")
    private String rankType;
    
    @SerializedName("ranks_desc")
    private String rankDesc;
    
    @SerializedName("ranks_img_url")
    private String rankBgUrl;
    
    @SerializedName("read_pv")
    private int readPv;
    
    @SerializedName("adds")
    private int adds;
    
    @SerializedName("book_ids")
    private ArrayList<Integer> bookIds;
    
    @SerializedName("books")
    private ArrayList<NPTagsDetailsItem> books;
    
    /**
     * readBooksCount is the only field without a SerializedName annotation and has no getter. It
     * is read only by equals, hashCode and toString.
     */
    private int readBooksCount;
    
    public NPTopRankBookList(int rankId, String rankName, String rankType, String rankDesc, String rankBgUrl, int readPv, int adds, ArrayList<Integer> bookIds, ArrayList<NPTagsDetailsItem> books, int readBooksCount) {
        this.rankId = rankId;
        this.rankName = rankName;
        this.rankType = rankType;
        this.rankDesc = rankDesc;
        this.rankBgUrl = rankBgUrl;
        this.readPv = readPv;
        this.adds = adds;
        this.bookIds = bookIds;
        this.books = books;
        this.readBooksCount = readBooksCount;
    }
    
    // Substitutes defaults for the arguments whose bits are set in mask.
    public NPTopRankBookList(int rankId, String rankName, String rankType, String rankDesc, String rankBgUrl, int readPv, int adds, ArrayList<Integer> bookIds, ArrayList<NPTagsDetailsItem> books, int readBooksCount, int mask, DefaultConstructorMarker marker) {
        // Ten bits, from 1 up to 512, one per parameter. A set bit yields -1 for rankId, 0 for the
        // int counts and null for the strings and lists. Several tests are written as == 0 picking
        // the argument, which has the same effect. Example: mask 3 gives rankId -1 and a null
        // rankName and keeps the rest.
        this((mask & 1) != 0 ? -1 : rankId, (mask & 2) != 0 ? null : rankName, (mask & 4) != 0 ? null : rankType, (mask & 8) != 0 ? null : rankDesc, (mask & 16) != 0 ? null : rankBgUrl, (mask & 32) != 0 ? 0 : readPv, (mask & 64) == 0 ? adds : 0, (mask & 128) != 0 ? null : bookIds, (mask & 256) == 0 ? books : null, (mask & 512) == 0 ? readBooksCount : 0);
    }
    
    public final String getRankName() {
        return this.rankName;
    }
    
    public final String getRankDesc() {
        return this.rankDesc;
    }
    
    public final String getRankBgUrl() {
        return this.rankBgUrl;
    }
    
    public final int getReadPv() {
        return this.readPv;
    }
    
    public final int getAdds() {
        return this.adds;
    }
    
    /**
     * Returns the stored list itself, so the caller and this object share it.
     */
    public final ArrayList<Integer> getBookIds() {
        return this.bookIds;
    }
    
    public final ArrayList<NPTagsDetailsItem> getBooks() {
        return this.books;
    }
    
    public NPTopRankBookList() {
        // 1023 sets all ten bits, so every zero and null passed here is discarded. rankId
        // therefore ends up -1, not the 0 written in this call.
        this(0, (String) null, (String) null, (String) null, (String) null, 0, 0, (ArrayList) null, (ArrayList) null, 0, 1023, (DefaultConstructorMarker) null);
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPTopRankBookList)) {
            return false;
        }
        NPTopRankBookList bookList = (NPTopRankBookList) obj;
        // Primitive fields are compared with ==, and strings and lists go through
        // Intrinsics.areEqual. The ten fields are the same ones folded in hashCode.
        return this.rankId == bookList.rankId && Intrinsics.areEqual(this.rankName, bookList.rankName) && Intrinsics.areEqual(this.rankType, bookList.rankType) && Intrinsics.areEqual(this.rankDesc, bookList.rankDesc) && Intrinsics.areEqual(this.rankBgUrl, bookList.rankBgUrl) && this.readPv == bookList.readPv && this.adds == bookList.adds && Intrinsics.areEqual(this.bookIds, bookList.bookIds) && Intrinsics.areEqual(this.books, bookList.books) && this.readBooksCount == bookList.readBooksCount;
    }
    
    /**
     * Walks the ten fields in declaration order, multiplying by 31 before each add. Nullable
     * strings and lists count as 0, and ints are added directly. Example: rankId 1 with every
     * other field null or 0 gives 1 multiplied by 31 nine times, which wraps past the int range.
     */
    public int hashCode() {
        int i;
        int i2;
        int i3;
        int i6 = this.rankId * 31;
        String name = this.rankName;
        int hashCode = (i6 + (name == null ? 0 : name.hashCode())) * 31;
        String type = this.rankType;
        int withDesc = (((hashCode + (type == null ? 0 : type.hashCode())) * 31) + (this.rankDesc == null ? 0 : this.rankDesc.hashCode())) * 31;
        String bgUrl = this.rankBgUrl;
        if (bgUrl == null) {
            i = 0;
        } else {
            i = bgUrl.hashCode();
        }
        int i7 = (((((withDesc + i) * 31) + this.readPv) * 31) + this.adds) * 31;
        ArrayList<Integer> ids = this.bookIds;
        if (ids == null) {
            i2 = 0;
        } else {
            i2 = ids.hashCode();
        }
        int i8 = (i7 + i2) * 31;
        ArrayList<NPTagsDetailsItem> bookItems = this.books;
        if (bookItems == null) {
            i3 = 0;
        } else {
            i3 = bookItems.hashCode();
        }
        return ((i8 + i3) * 31) + this.readBooksCount;
    }
    
    public String toString() {
        // The labels use m-prefixed names, and bookTotalIdLists and bookLists print bookIds and
        // books.
        return "NPTopRankBookList(mRankId=" + this.rankId + ", mRankName=" + this.rankName + ", mRankType=" + this.rankType + ", mRankDesc=" + this.rankDesc + ", mRankBgUrl=" + this.rankBgUrl + ", mRankReadPv=" + this.readPv + ", mRankAdds=" + this.adds + ", bookTotalIdLists=" + this.bookIds + ", bookLists=" + this.books + ", mReadBooksCount=" + this.readBooksCount + ')';
    }
}
