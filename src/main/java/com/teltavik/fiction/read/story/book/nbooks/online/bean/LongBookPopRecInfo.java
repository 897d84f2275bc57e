/*
 * Holds one recommended book entry: an optional numeric book id, a series id, and text fields for
 * name, author, cover URL, rating, a rec_tu_id value and a display title. Each field is bound to a
 * JSON key through Gson's @SerializedName. writeToParcel flattens the object into an Android
 * Parcel and CREATOR rebuilds it; both follow the constructor's parameter order, not the field
 * declaration order. Equality, hashing and toString cover all eight fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LongBookPopRecInfo implements Parcelable {

    @SerializedName("author")
    private String bookAuthor;

    @SerializedName("cover_url")
    private String bookCoverUrl;

    @SerializedName("book_id")
    private Integer bookId;

    @SerializedName("book_name")
    private String bookName;

    /**
     * Primitive and final, so it is set once in the constructor and can never be null. It defaults
     * to -1 only through the mask constructor.
     */
    @SerializedName("long_series_id")
    private final int longSeriesBookId;

    @SerializedName("rating")
    private String rating;

    @SerializedName("rec_tu_id")
    private String recTuId;

    @SerializedName("show_title")
    private String title;
    public static final Parcelable.Creator<LongBookPopRecInfo> CREATOR = new Parcelable.Creator<LongBookPopRecInfo>() {
        @Override // android.os.Parcelable.Creator
        public LongBookPopRecInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A leading 0 means bookId was null and no value follows; any other flag makes the
            // next int the id. Arguments are evaluated left to right, which keeps these reads in
            // step with the writes. Reordering them would shift every later field.
            return new LongBookPopRecInfo(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public LongBookPopRecInfo[] newArray(int i) {
            return new LongBookPopRecInfo[i];
        }
    };

    /**
     * Mask 255 sets all eight bits, so every argument is replaced: bookId becomes 0,
     * longSeriesBookId becomes -1 and the six strings become null.
     */
    public LongBookPopRecInfo() {
        this(null, null, 0, null, null, null, null, null, 255, null);
    }

    public LongBookPopRecInfo(Integer bookId, String bookName, int longSeriesBookId, String bookAuthor, String bookCoverUrl, String rating, String recTuId, String title) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.longSeriesBookId = longSeriesBookId;
        this.bookAuthor = bookAuthor;
        this.bookCoverUrl = bookCoverUrl;
        this.rating = rating;
        this.recTuId = recTuId;
        this.title = title;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public LongBookPopRecInfo(Integer bookId, String bookName, int longSeriesBookId, String bookAuthor, String bookCoverUrl, String rating, String recTuId, String title, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 is bookId, 2 bookName, 4 longSeriesBookId, 8 bookAuthor, 16 bookCoverUrl, 32
        // rating, 64 recTuId and 128 title. For example, mask 5 keeps every argument except
        // bookId, which becomes 0, and longSeriesBookId, which becomes -1.
        this((defaultsMask & 1) != 0 ? Integer.valueOf(0) : bookId, (defaultsMask & 2) != 0 ? null : bookName, (defaultsMask & 4) != 0 ? -1 : longSeriesBookId, (defaultsMask & 8) != 0 ? null : bookAuthor, (defaultsMask & 16) != 0 ? null : bookCoverUrl, (defaultsMask & 32) != 0 ? null : rating, (defaultsMask & 64) != 0 ? null : recTuId, (defaultsMask & 128) != 0 ? null : title);
    }

    public final Integer getBookId() {
        return this.bookId;
    }

    public final String getBookName() {
        return this.bookName;
    }

    public final int getLongSeriesBookId() {
        return this.longSeriesBookId;
    }

    public final String getBookAuthor() {
        return this.bookAuthor;
    }

    public final String getBookCoverUrl() {
        return this.bookCoverUrl;
    }

    public final String getRating() {
        return this.rating;
    }

    public final String getRecTuId() {
        return this.recTuId;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Returns false at the first differing field. Intrinsics.areEqual treats two nulls as equal
     * and a null against a value as unequal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LongBookPopRecInfo)) {
            return false;
        }
        LongBookPopRecInfo longBookPopRecInfo = (LongBookPopRecInfo) other;
        if (!Intrinsics.areEqual(this.bookId, longBookPopRecInfo.bookId)) {
            return false;
        }
        String name = this.bookName;
        String otherName = longBookPopRecInfo.bookName;
        if (!Intrinsics.areEqual(name, otherName)) {
            return false;
        }
        int seriesId = this.longSeriesBookId;
        int otherSeriesId = longBookPopRecInfo.longSeriesBookId;
        if (seriesId != otherSeriesId) {
            return false;
        }
        String author = this.bookAuthor;
        String otherAuthor = longBookPopRecInfo.bookAuthor;
        if (!Intrinsics.areEqual(author, otherAuthor)) {
            return false;
        }
        String cover = this.bookCoverUrl;
        String otherCover = longBookPopRecInfo.bookCoverUrl;
        if (!Intrinsics.areEqual(cover, otherCover)) {
            return false;
        }
        String rate = this.rating;
        String otherRate = longBookPopRecInfo.rating;
        if (!Intrinsics.areEqual(rate, otherRate)) {
            return false;
        }
        String rec = this.recTuId;
        String otherRec = longBookPopRecInfo.recTuId;
        if (!Intrinsics.areEqual(rec, otherRec)) {
            return false;
        }
        String titleValue = this.title;
        String otherTitle = longBookPopRecInfo.title;
        if (!Intrinsics.areEqual(titleValue, otherTitle)) {
            return false;
        }
        return true;
    }

    /**
     * Folds each field into a running total multiplied by 31. Null fields add 0 and
     * longSeriesBookId is added as its raw int; int overflow simply wraps. For the no-argument
     * instance, seriesPart is (0*31 + -1)*31 = -31, and each later null step multiplies by 31
     * again, ending at -28629151.
     */
    public int hashCode() {
        Integer id = this.bookId;
        int titleHash = 0;
        int idPart = (id != null ? id.hashCode() : 0) * 31;
        String name = this.bookName;
        int seriesPart = ((idPart + (name != null ? name.hashCode() : 0)) * 31 + this.longSeriesBookId) * 31;
        String author = this.bookAuthor;
        int authorPart = (seriesPart + (author != null ? author.hashCode() : 0)) * 31;
        String cover = this.bookCoverUrl;
        int coverPart = (authorPart + (cover != null ? cover.hashCode() : 0)) * 31;
        String rate = this.rating;
        int ratingPart = (coverPart + (rate != null ? rate.hashCode() : 0)) * 31;
        String rec = this.recTuId;
        int recPart = (ratingPart + (rec != null ? rec.hashCode() : 0)) * 31;
        String titleValue = this.title;
        if (titleValue != null) {
            titleHash = titleValue.hashCode();
        }
        return recPart + titleHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("LongBookPopRecInfo(bookId=");
        sb.append(this.bookId);
        sb.append(", bookName=");
        sb.append(this.bookName);
        sb.append(", longSeriesBookId=");
        sb.append(this.longSeriesBookId);
        sb.append(", bookAuthor=");
        sb.append(this.bookAuthor);
        sb.append(", bookCoverUrl=");
        sb.append(this.bookCoverUrl);
        sb.append(", rating=");
        sb.append(this.rating);
        sb.append(", recTuId=");
        sb.append(this.recTuId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(')');
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        Integer id = this.bookId;
        // A nullable Integer cannot go through writeInt directly, so a presence flag of 0 (null)
        // or 1 (value follows) comes first.
        if (id == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(id.intValue());
        }
        // writeString accepts null and readString returns it as null, so string fields need no
        // flag.
        out.writeString(this.bookName);
        out.writeInt(this.longSeriesBookId);
        out.writeString(this.bookAuthor);
        out.writeString(this.bookCoverUrl);
        out.writeString(this.rating);
        out.writeString(this.recTuId);
        out.writeString(this.title);
    }
}
