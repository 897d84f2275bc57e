/*
 * Holds one book-and-chapter record read from JSON, with Gson mapping each snake_case key named in
 * @SerializedName onto a private field. Values come in through the seven-argument constructor or
 * through Gson's reflective field writes. They leave only through the getters, since there are no
 * setters. equals, hashCode and toString cover the same seven fields, so two records with the same
 * values act as one in sets and maps. The no-argument constructor goes through the masked
 * constructor and builds an instance with every field null.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ReviewBookInfo {
    @SerializedName("book_id")
    private Integer bookId;

    @SerializedName("book_name")
    private String bookName;

    @SerializedName("cover_url")
    private String bookCover;

    @SerializedName("chapter_id")
    private String chapterId;

    @SerializedName("chapter_title")
    private String chapterTitle;

    @SerializedName("chapter_url")
    private String chapterUrl;

    @SerializedName("rec_tu_id")
    private String recTuId;

    /**
     * Stores each argument as given, with no null or format checks, so any field may be null and
     * callers of the getters must handle that.
     */
    public ReviewBookInfo(Integer bookId, String bookName, String bookCover, String chapterId, String chapterTitle, String chapterUrl, String recTuId) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookCover = bookCover;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.chapterUrl = chapterUrl;
        this.recTuId = recTuId;
    }

    public final Integer getBookId() {
        return this.bookId;
    }

    public final String getBookName() {
        return this.bookName;
    }

    public final String getBookCover() {
        return this.bookCover;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final String getChapterTitle() {
        return this.chapterTitle;
    }

    public final String getChapterUrl() {
        return this.chapterUrl;
    }

    public final String getRecTuId() {
        return this.recTuId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReviewBookInfo)) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so ids compare
        // by value: two separate Integer objects holding 5000 match even though == would not.
        if (!Intrinsics.areEqual(this.bookId, ((ReviewBookInfo) other).bookId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookName, ((ReviewBookInfo) other).bookName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookCover, ((ReviewBookInfo) other).bookCover)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chapterId, ((ReviewBookInfo) other).chapterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chapterTitle, ((ReviewBookInfo) other).chapterTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chapterUrl, ((ReviewBookInfo) other).chapterUrl)) {
            return false;
        }
        return Intrinsics.areEqual(this.recTuId, ((ReviewBookInfo) other).recTuId);
    }

    @Override
    public String toString() {
        return "ReviewBookInfo(bookId=" + this.bookId + ", bookName=" + this.bookName + ", bookCover=" + this.bookCover + ", chapterId=" + this.chapterId + ", chapterTitle=" + this.chapterTitle + ", chapterUrl=" + this.chapterUrl + ", recTuId=" + this.recTuId + ')';
    }

    @Override
    public int hashCode() {
        // Starts from bookId and folds in each later field as result * 31 + field hash, with null
        // counting as 0. For an all-null instance every step gives 0, so the result is 0. The
        // field order matches equals, which keeps equal objects hashing alike.
        int result = this.bookId == null ? 0 : this.bookId.hashCode();
        result = result * 31 + (this.bookName == null ? 0 : this.bookName.hashCode());
        result = result * 31 + (this.bookCover == null ? 0 : this.bookCover.hashCode());
        result = result * 31 + (this.chapterId == null ? 0 : this.chapterId.hashCode());
        result = result * 31 + (this.chapterTitle == null ? 0 : this.chapterTitle.hashCode());
        result = result * 31 + (this.chapterUrl == null ? 0 : this.chapterUrl.hashCode());
        result = result * 31 + (this.recTuId == null ? 0 : this.recTuId.hashCode());
        return result;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public ReviewBookInfo(Integer bookId, String bookName, String bookCover, String chapterId, String chapterTitle, String chapterUrl, String recTuId, int mask, DefaultConstructorMarker marker) {
        // The only default here is null, so a set bit simply nulls its argument. Mask 5 (bits 1
        // and 4) nulls bookId and bookCover and keeps the other five arguments.
        this((mask & 1) != 0 ? null : bookId, (mask & 2) != 0 ? null : bookName, (mask & 4) != 0 ? null : bookCover, (mask & 8) != 0 ? null : chapterId, (mask & 16) != 0 ? null : chapterTitle, (mask & 32) != 0 ? null : chapterUrl, (mask & 64) != 0 ? null : recTuId);
    }

    public ReviewBookInfo() {
        // Mask 127 sets all seven low bits, so every field ends up null whatever is passed. The
        // marker argument is never read.
        this((Integer) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 127, (DefaultConstructorMarker) null);
    }
}
