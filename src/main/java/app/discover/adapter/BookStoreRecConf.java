/*
 * Immutable model of one bookstore recommendation entry, which Gson fills from the JSON keys named
 * in the SerializedName annotations. The no-argument constructor goes through the mask
 * constructor, so a default or Gson-built instance starts with bookId -1 and every string null.
 * equals, hashCode and toString cover all six fields.
 */
package app.discover.adapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 *  书城推荐配置 model
 *
 */
public final class BookStoreRecConf {
    /**
     * bookId is the only primitive field, so it is never null. When Gson builds the object through
     * the no-argument constructor, a missing book_id key leaves it at -1.
     */
    @SerializedName("book_id")
    private final int bookId;
    @SerializedName("book_name")
    @Nullable
    private final String bookName;
    @SerializedName("rec_tu_id")
    @Nullable
    private final String recTuId;
    @SerializedName("title")
    @Nullable
    private final String title;
    @SerializedName("desc")
    @Nullable
    private final String desc;
    @SerializedName("cover_url")
    @Nullable
    private final String coverUrl;

    public final int getBookId() {
        return this.bookId;
    }

    @Nullable
    public final String getBookName() {
        return this.bookName;
    }

    @Nullable
    public final String getRecTuId() {
        return this.recTuId;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final String getDesc() {
        return this.desc;
    }

    @Nullable
    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public BookStoreRecConf(int bookId, @Nullable String bookName, @Nullable String recTuId, @Nullable String title, @Nullable String description, @Nullable String coverUrl) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.recTuId = recTuId;
        this.title = title;
        this.desc = description;
        this.coverUrl = coverUrl;
    }

    // mask 中置位的参数使用默认值
    public BookStoreRecConf(int bookId, String bookName, String recTuId, String title, String description, String coverUrl, int mask, DefaultConstructorMarker marker) {
        // Each bit of mask replaces one argument, in parameter order: bit 1 turns bookId into -1,
        // and bits 2 to 32 turn the five strings into null. For example, mask 5 (1 + 4) gives
        // bookId -1 and recTuId null, and keeps bookName, title, desc and coverUrl.
        this((mask & 1) != 0 ? -1 : bookId,
                (mask & 2) != 0 ? null : bookName,
                (mask & 4) != 0 ? null : recTuId,
                (mask & 8) != 0 ? null : title,
                (mask & 16) != 0 ? null : description,
                (mask & 32) != 0 ? null : coverUrl);
    }

    public BookStoreRecConf() {
        // Mask 63 is 1+2+4+8+16+32, so every argument takes its default: the 0 passed for bookId
        // is ignored and the instance ends with bookId -1.
        this(0, (String)null, (String)null, (String)null, (String)null, (String)null, 63, (DefaultConstructorMarker)null);
    }

    @Override
    @NotNull
    public String toString() {
        return "BookStoreRecConf(bookId=" + this.bookId + ", bookName=" + this.bookName + ", recTuId=" + this.recTuId + ", title=" + this.title + ", desc=" + this.desc + ", coverUrl=" + this.coverUrl + ")";
    }

    @Override
    public int hashCode() {
        // Starts from bookId and folds in each string with the multiplier 31, counting a null as
        // 0. For bookId 7 with only bookName "a" set (hash 97), the result is (7*31+97)*31^4 =
        // 314*923521 = 289985594.
        int result = this.bookId;
        result = result * 31 + (this.bookName != null ? this.bookName.hashCode() : 0);
        result = result * 31 + (this.recTuId != null ? this.recTuId.hashCode() : 0);
        result = result * 31 + (this.title != null ? this.title.hashCode() : 0);
        result = result * 31 + (this.desc != null ? this.desc.hashCode() : 0);
        result = result * 31 + (this.coverUrl != null ? this.coverUrl.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof BookStoreRecConf) {
                BookStoreRecConf that = (BookStoreRecConf)other;
                // The objects are unequal if any field differs, with bookId compared by value and
                // the strings by null-safe equality. The same reference, or agreement on all
                // fields, falls through to true.
                if (this.bookId != that.bookId || !Intrinsics.areEqual(this.bookName, that.bookName) || !Intrinsics.areEqual(this.recTuId, that.recTuId) || !Intrinsics.areEqual(this.title, that.title) || !Intrinsics.areEqual(this.desc, that.desc) || !Intrinsics.areEqual(this.coverUrl, that.coverUrl)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }
}
