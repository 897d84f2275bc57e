/*
 * Holds the reply to posting a chapter review: a need_check code, a check_toast message, and the
 * created review as an NPChapterReviews object. Parceling writes the nested review through its own
 * writeToParcel after a presence flag, and CREATOR reads it back with NPChapterReviews.CREATOR.
 * The outer layout therefore depends on the nested type keeping its own write and read order in
 * step.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPChapterAddReviewsResponse implements Parcelable {
    public static final Parcelable.Creator<NPChapterAddReviewsResponse> CREATOR = new Parcelable.Creator<NPChapterAddReviewsResponse>() {

        public NPChapterAddReviewsResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads a flagged Integer, then a string, then a flag. When the flag is non-zero, the
            // parcel is handed to NPChapterReviews.CREATOR, which consumes the nested review's
            // values from the current position.
            return new NPChapterAddReviewsResponse(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), (parcel.readInt() == 0 ? null : NPChapterReviews.CREATOR.createFromParcel(parcel)));
        }

        public NPChapterAddReviewsResponse[] newArray(int i) {
            return new NPChapterAddReviewsResponse[i];
        }
    };
    @SerializedName("check_toast")
    private String checkToast;
    @SerializedName("need_check")
    private Integer needCheck;
    @SerializedName("new_review")
    private NPChapterReviews review;

    public int describeContents() {
        return 0;
    }

    /**
     * Mask 7 sets all three bits, so needCheck, checkToast and review all start as null.
     */
    public NPChapterAddReviewsResponse() {
        this(null, null, null, 7, null);
    }

    public final NPChapterReviews getReview() {
        return this.review;
    }

    public NPChapterAddReviewsResponse(Integer num, String str, NPChapterReviews nPChapterReviews) {
        this.needCheck = num;
        this.checkToast = str;
        this.review = nPChapterReviews;
    }

    // Each set bit in i replaces the matching argument with its default value.
    public NPChapterAddReviewsResponse(Integer num, String str, NPChapterReviews nPChapterReviews, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 nulls needCheck, bit 2 nulls checkToast and bit 4 nulls the review. Every default
        // is null.
        this((i & 1) != 0 ? null : num, (i & 2) != 0 ? null : str, (i & 4) != 0 ? null : nPChapterReviews);
    }

    /**
     * The review comparison goes through areEqual, so it relies on NPChapterReviews.equals for
     * non-null values.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPChapterAddReviewsResponse)) {
            return false;
        }
        NPChapterAddReviewsResponse other = (NPChapterAddReviewsResponse) obj;
        if (!Intrinsics.areEqual(this.needCheck, other.needCheck)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkToast, other.checkToast)) {
            return false;
        }
        return Intrinsics.areEqual(this.review, other.review);
    }

    /**
     * Combines needCheck, checkToast and the nested review's hash with the multiply-by-31 pattern,
     * with nulls adding 0.
     */
    public int hashCode() {
        Integer num = this.needCheck;
        int i = 0;
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        String str = this.checkToast;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        NPChapterReviews nPChapterReviews = this.review;
        if (nPChapterReviews != null) {
            i = nPChapterReviews.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "NPChapterAddReviewsResponse(needCheck=" + this.needCheck + ", checkToast=" + this.checkToast + ", review=" + this.review + ')';
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        Integer num = this.needCheck;
        if (num == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(num.intValue());
        }
        parcel.writeString(this.checkToast);
        NPChapterReviews nPChapterReviews = this.review;
        // A null review is written as a single 0 and the method returns early. Otherwise a 1
        // precedes the nested fields, and the flags value i is passed on to the nested writer.
        if (nPChapterReviews == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        nPChapterReviews.writeToParcel(parcel, i);
    }
}
