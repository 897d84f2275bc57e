/*
 * Describes one recommended book entry that Gson fills from JSON keys and that Android components
 * pass around as a Parcelable. Any field may be null or hold its default, so each path handles
 * nulls. equals uses Intrinsics.areEqual, hashCode counts a null as 0, and the parcel puts a
 * presence flag in front of the boxed bookId. writeToParcel and CREATOR must keep the same field
 * order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RNonBidRecBooks implements Parcelable {
    public static final Parcelable.Creator<RNonBidRecBooks> CREATOR;
    /**
     * bookId is a boxed Integer and may be null. The parcel code writes a flag before it so that a
     * null stays distinct from 0.
     */
    @SerializedName(value = "book_id")
    private Integer bookId;
    @SerializedName(value = "book_name")
    private String bookName;
    @SerializedName(value = "genre_title")
    private String genreTitle;
    @SerializedName(value = "square_img")
    private String bookCoverUrl;
    @SerializedName(value = "rec_tu_id")
    private String recTuId;
    @SerializedName(value = "is_real_serial")
    private int isRealSerial;
    private boolean isRecord;

    /**
     * Stores each argument as given, with no checks, so any of the reference fields may be null.
     */
    public RNonBidRecBooks(Integer bookId, String bookName, String genreTitle, String bookCoverUrl, String recTuId, int isRealSerial, boolean isRecord) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.genreTitle = genreTitle;
        this.bookCoverUrl = bookCoverUrl;
        this.recTuId = recTuId;
        this.isRealSerial = isRealSerial;
        this.isRecord = isRecord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RNonBidRecBooks)) {
            return false;
        }
        RNonBidRecBooks books = (RNonBidRecBooks) other;
        if (!Intrinsics.areEqual(this.bookId, books.bookId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookName, books.bookName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genreTitle, books.genreTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookCoverUrl, books.bookCoverUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recTuId, books.recTuId)) {
            return false;
        }
        if (this.isRealSerial != books.isRealSerial) {
            return false;
        }
        if (this.isRecord != books.isRecord) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null reference fields add 0, and isRecord adds 1 or 0. For example, all references null
        // with isRealSerial 2 and isRecord true give ((0 * 31 + 2) * 31) + 1 = 63.
        int result = this.bookId == null ? 0 : this.bookId.hashCode();
        result = result * 31 + (this.bookName == null ? 0 : this.bookName.hashCode());
        result = result * 31 + (this.genreTitle == null ? 0 : this.genreTitle.hashCode());
        result = result * 31 + (this.bookCoverUrl == null ? 0 : this.bookCoverUrl.hashCode());
        result = result * 31 + (this.recTuId == null ? 0 : this.recTuId.hashCode());
        result = result * 31 + this.isRealSerial;
        result = result * 31 + (this.isRecord ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RNonBidRecBooks(bookId=" + this.bookId + ", bookName=" + this.bookName + ", genreTitle=" + this.genreTitle + ", bookCoverUrl=" + this.bookCoverUrl + ", recTuId=" + this.recTuId + ", isRealSerial=" + this.isRealSerial + ", isRecord=" + this.isRecord + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // A null bookId writes a single 0, while 42 writes 1 and then 42. This tells the reader
        // whether a second int follows.
        if (this.bookId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.bookId.intValue());
        }
        out.writeString(this.bookName);
        out.writeString(this.genreTitle);
        out.writeString(this.bookCoverUrl);
        out.writeString(this.recTuId);
        out.writeInt(this.isRealSerial);
        // isRecord goes out as the int 1 or 0, and the reader turns any nonzero value back into
        // true.
        out.writeInt(this.isRecord ? 1 : 0);
    }

    static {
        CREATOR = new Parcelable.Creator<RNonBidRecBooks>() {
            @Override
            public RNonBidRecBooks createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // With left-to-right argument evaluation, the flag is read before the optional id.
                // Four strings and two ints follow in writeToParcel's order, and any nonzero final
                // int becomes true.
                return new RNonBidRecBooks(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt() != 0);
            }

            @Override
            public RNonBidRecBooks[] newArray(int size) {
                return new RNonBidRecBooks[size];
            }
        };
    }
}
