/*
 * Describes one book shown with video material, parsed from JSON by Gson through the
 * @SerializedName keys, with a nested VideoInfo under rec_material_info and a list of tag strings.
 * Two extra flags, for shelf state and selection, carry no key annotation and are the only fields
 * with setters, so they are the part that can change after parsing. All eleven fields, the flags
 * included, take part in equals and hashCode. The no-argument constructor goes through the masked
 * one, which sets bookId and readPv to zero instead of null.
 */
package app.discover.adapter;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class VideoBookInfo {
    @SerializedName("book_id")
    private Integer bookId;
    @SerializedName("book_name")
    private String bookName;

    @SerializedName("detail")
    private String bookDetail;
    @SerializedName("cover_url")
    private String bookCoverUrl;
    /**
     * Parsed as its own VideoInfo object; a missing key leaves it null, so callers must check
     * before reading its URLs.
     */
    @SerializedName("rec_material_info")
    private VideoInfo bookVideoInfo;

    @SerializedName("tags")
    private List<String> bookTags;
    @SerializedName("rec_tu_id")
    private String recTuId;

    @SerializedName("read_pv")
    private Long readPv;

    /**
     * Same square_img key as in VideoInfo but read at the book level; the two values are stored
     * separately and may differ.
     */
    @SerializedName("square_img")
    private String squareImgUrl;

    private boolean isAddToShelf;
    private boolean isSelected;

    public final boolean isAddToShelf() {
        return this.isAddToShelf;
    }

    /**
     * Changing this flag changes equals and hashCode. An instance must not be changed while it
     * sits in a HashSet or serves as a HashMap key, or lookups will miss it.
     */
    public final void setAddToShelf(boolean addToShelf) {
        this.isAddToShelf = addToShelf;
    }

    /**
     * Has the same effect on equals and hashCode as setAddToShelf: two otherwise identical books
     * differ once only one of them is selected.
     */
    public final void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public final Integer getBookId() {
        return this.bookId;
    }

    public final String getBookName() {
        return this.bookName;
    }

    public final String getBookCoverUrl() {
        return this.bookCoverUrl;
    }

    public final VideoInfo getBookVideoInfo() {
        return this.bookVideoInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object's
     * equality and hash.
     */
    public final List<String> getBookTags() {
        return this.bookTags;
    }

    public final String getRecTuId() {
        return this.recTuId;
    }

    public final String getSquareImgUrl() {
        return this.squareImgUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoBookInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookId, ((VideoBookInfo) other).bookId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookName, ((VideoBookInfo) other).bookName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookDetail, ((VideoBookInfo) other).bookDetail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookCoverUrl, ((VideoBookInfo) other).bookCoverUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookVideoInfo, ((VideoBookInfo) other).bookVideoInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookTags, ((VideoBookInfo) other).bookTags)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recTuId, ((VideoBookInfo) other).recTuId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.readPv, ((VideoBookInfo) other).readPv)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.squareImgUrl, ((VideoBookInfo) other).squareImgUrl)) {
            return false;
        }
        // The flags are compared last, so two records parsed from the same JSON stop being equal
        // once one of them is added to the shelf.
        if (this.isAddToShelf != ((VideoBookInfo) other).isAddToShelf) {
            return false;
        }
        return this.isSelected == ((VideoBookInfo) other).isSelected;
    }

    @Override
    public String toString() {
        return "RVideoBookInfo(bookId=" + this.bookId + ", bookName=" + this.bookName + ", bookDetail=" + this.bookDetail + ", bookCoverUrl=" + this.bookCoverUrl + ", bookVideoInfo=" + this.bookVideoInfo + ", bookTags=" + this.bookTags + ", recTuId="
                + this.recTuId + ", readPv=" + this.readPv + ", squareImgUrl=" + this.squareImgUrl + ", isAddToShelf=" + this.isAddToShelf + ", isSelected=" + this.isSelected + ')';
    }

    @Override
    public int hashCode() {
        int result = this.bookId == null ? 0 : this.bookId.hashCode();
        result = result * 31 + (this.bookName == null ? 0 : this.bookName.hashCode());
        result = result * 31 + (this.bookDetail == null ? 0 : this.bookDetail.hashCode());
        result = result * 31 + (this.bookCoverUrl == null ? 0 : this.bookCoverUrl.hashCode());
        result = result * 31 + (this.bookVideoInfo == null ? 0 : this.bookVideoInfo.hashCode());
        result = result * 31 + (this.bookTags == null ? 0 : this.bookTags.hashCode());
        result = result * 31 + (this.recTuId == null ? 0 : this.recTuId.hashCode());
        result = result * 31 + (this.readPv == null ? 0 : this.readPv.hashCode());
        result = result * 31 + (this.squareImgUrl == null ? 0 : this.squareImgUrl.hashCode());
        // Each flag adds 1 or 0, and the last step is result * 31 + isSelected. Toggling
        // isSelected on an otherwise fixed instance therefore changes the hash by exactly 1.
        result = result * 31 + (this.isAddToShelf ? 1 : 0);
        result = result * 31 + (this.isSelected ? 1 : 0);
        return result;
    }

    public VideoBookInfo(Integer bookId, String bookName, String bookDetail, String bookCoverUrl, VideoInfo bookVideoInfo, List<String> bookTags, String recTuId, Long readPv, String squareImgUrl, boolean isAddToShelf, boolean isSelected) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookDetail = bookDetail;
        this.bookCoverUrl = bookCoverUrl;
        this.bookVideoInfo = bookVideoInfo;
        this.bookTags = bookTags;
        this.recTuId = recTuId;
        this.readPv = readPv;
        this.squareImgUrl = squareImgUrl;
        this.isAddToShelf = isAddToShelf;
        this.isSelected = isSelected;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public VideoBookInfo(Integer bookId, String bookName, String bookDetail, String bookCoverUrl, VideoInfo bookVideoInfo, List bookTags, String recTuId, Long readPv, String squareImgUrl, boolean isAddToShelf, boolean isSelected, int mask, DefaultConstructorMarker marker) {
        // bookId and readPv default to zero (Integer 0 and Long 0L) instead of null, and the two
        // flags default to false. Bit 256 is tested with == 0 and swapped branches, which still
        // means a set bit gives null.
        this((mask & 1) != 0 ? Integer.valueOf(0) : bookId, (mask & 2) != 0 ? null : bookName, (mask & 4) != 0 ? null : bookDetail, (mask & 8) != 0 ? null : bookCoverUrl, (mask & 16) != 0 ? null : bookVideoInfo, (mask & 32) != 0 ? null : bookTags, (mask & 64) != 0 ? null : recTuId, (mask & 128) != 0 ? Long.valueOf(0L) : readPv, (mask & 256) == 0 ? squareImgUrl : null, (mask & 512) != 0 ? false : isAddToShelf, (mask & 1024) != 0 ? false : isSelected);
    }

    public VideoBookInfo() {
        // Mask 2047 sets all eleven low bits, so the result has bookId 0, readPv 0L, both flags
        // false and every other field null, whatever arguments are passed.
        this((Integer) null, (String) null, (String) null, (String) null, (VideoInfo) null, (List) null, (String) null, (Long) null, (String) null, false, false, 2047, (DefaultConstructorMarker) null);
    }
}
