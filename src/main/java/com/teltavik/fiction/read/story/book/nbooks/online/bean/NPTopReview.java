/*
 * Pairs a ranked book's info with one of its reviews, both optional, as a Gson-mapped Parcelable.
 * Each nested object is parcelled behind an int presence flag: 0 for null, or 1 followed by the
 * object's own writeToParcel output. ParcelCreator reads each flag before deciding whether to
 * delegate to that type's CREATOR. The no-argument constructor goes through the mask constructor
 * with both bits set, so an empty instance has two null fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 榜单的书和书评
 */
public final class NPTopReview implements Parcelable {

    public static final Parcelable.Creator<NPTopReview> CREATOR = new ParcelCreator();

    @SerializedName("book_info")
    private RBookInfo bookInfo;
    @SerializedName("review")
    private NPBookReview review;

    public NPTopReview(RBookInfo rBookInfo, NPBookReview nPBookReview) {
        bookInfo = rBookInfo;
        review = nPBookReview;
    }

    /**
     * mask 中置位的参数使用默认值
     */
    public NPTopReview(RBookInfo rBookInfo, NPBookReview nPBookReview, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls the book info and bit 2 nulls the review. Mask 3, which the no-argument
        // constructor passes, nulls both.
        this((mask & 1) != 0 ? null : rBookInfo, (mask & 2) != 0 ? null : nPBookReview);
    }
    public final RBookInfo getBookInfo() {
        return bookInfo;
    }
    public final NPBookReview getReview() {
        return review;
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
        if (!(other instanceof NPTopReview)) {
            return false;
        }
        NPTopReview topReview = (NPTopReview) other;
        if (!Intrinsics.areEqual(bookInfo, topReview.bookInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(review, topReview.review)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null part counts as 0, so an instance with both parts null hashes to 0, consistent
        // with equals treating two nulls as equal.
        return (bookInfo == null ? 0 : bookInfo.hashCode()) * 31+( review == null ? 0 : review.hashCode());
    }

    @Override
    public String toString() {
        return "NPTopReview(bookInfo=" + this.bookInfo + ", review=" + this.review + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel,int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The flag lets null survive the round trip; without it the reader could not tell an
        // absent book from the start of the next value.
        if (bookInfo == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            bookInfo.writeToParcel(parcel, i);
        }
        if (review == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            review.writeToParcel(parcel, i);
        }
    }

    public NPTopReview() {
        this(null, null, 3, null);
    }

    private static final class ParcelCreator implements Parcelable.Creator<NPTopReview> {

        @Override
        public NPTopReview createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments evaluate left to right, so the book flag and the book are consumed before
            // the review flag is read. Swapping the two would read the review from the book's
            // bytes.
            NPTopReview nPTopReview=new NPTopReview(
                    (parcel.readInt() != 0)? RBookInfo.CREATOR.createFromParcel(parcel):null,
                    (parcel.readInt()!=0)? NPBookReview.CREATOR.createFromParcel(parcel):null

            );
            return nPTopReview;

        }

        @Override
        public NPTopReview[] newArray(int i) {
            return (new NPTopReview[i]);
        }
    }
}
