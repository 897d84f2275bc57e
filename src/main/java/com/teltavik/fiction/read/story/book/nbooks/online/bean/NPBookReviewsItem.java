/*
 * Describes one entry in a book's review list: the reviewer's avatar and name, the review text, a
 * creation-time string, and four boxed integers for review id, exclusivity, like total and
 * user-liked value. Gson fills the fields from JSON keys that differ from the field names, such as
 * user_avator into userHeader and create_time into userReviewsData. likeSum and userLiked are the
 * only fields with setters, so like state can be changed in place. Because equals and hashCode
 * include those two fields, such a change alters the item's equality and hash. Parceling writes
 * the four strings, then the four flagged integers, and CREATOR reads them back in the same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPBookReviewsItem implements Parcelable {
    public static final Creator<NPBookReviewsItem> CREATOR = (Creator) (new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.readFromParcel(parcel);
        }

        public final NPBookReviewsItem readFromParcel(Parcel parcel) {
            // Four strings come first, then four flag-guarded integers: reviewId, isExclusive,
            // likeSum and userLiked. Each flag-and-value pair is read left to right, so reordering
            // any argument shifts every later field.
            return new NPBookReviewsItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readInt() == 0 ? null : parcel.readInt());
        }

        @Override
        public Object[] newArray(int size) {
            return this.newArrayOf(size);
        }

        public final NPBookReviewsItem[] newArrayOf(int size) {
            return new NPBookReviewsItem[size];
        }
    });

    @SerializedName(
            value = "user_avator"
    )
    private String userHeader;
    @SerializedName(
            value = "user_name"
    )
    private String userName;

    @SerializedName(
            value = "review"
    )
    private String userReview;
    /**
     * Keeps the create_time value as a raw string; nothing here parses it.
     */
    @SerializedName(
            value = "create_time"
    )
    private String userReviewsData;
    @SerializedName(
            value = "review_id"
    )
    private Integer reviewId;
    @SerializedName(
            value = "is_exclusive"
    )
    private Integer isExclusive;
    /**
     * Boxed like the other counters, so a value absent from the data stays null and is written
     * with only a 0 marker.
     */
    @SerializedName(
            value = "like_sum"
    )
    private Integer likeSum;
    @SerializedName(
            value = "user_liked"
    )
    private Integer userLiked;

    public NPBookReviewsItem(String userHeader, String userName, String userReview, String userReviewsData, Integer reviewId, Integer isExclusive, Integer likeSum, Integer userLiked) {
        this.userHeader = userHeader;
        this.userName = userName;
        this.userReview = userReview;
        this.userReviewsData = userReviewsData;
        this.reviewId = reviewId;
        this.isExclusive = isExclusive;
        this.likeSum = likeSum;
        this.userLiked = userLiked;
    }

    public final String getUserHeader() {
        return this.userHeader;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getUserReview() {
        return this.userReview;
    }

    public final String getUserReviewsData() {
        return this.userReviewsData;
    }

    public final Integer getReviewId() {
        return this.reviewId;
    }

    /**
     * Changing likeSum or userLiked after the item is placed in a hash-based collection changes
     * its hashCode, so that collection may no longer find it.
     */
    public final void setLikeSum(Integer likeSum) {
        this.likeSum = likeSum;
    }

    public final Integer getLikeSum() {
        return this.likeSum;
    }

    public final void setUserLiked(Integer userLiked) {
        this.userLiked = userLiked;
    }

    public final Integer getUserLiked() {
        return this.userLiked;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares all eight fields in declaration order with Intrinsics.areEqual, where two nulls
     * count as equal; any difference, including in the mutable like fields, makes the items
     * unequal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPBookReviewsItem)) {
            return false;
        } else {
            NPBookReviewsItem that = (NPBookReviewsItem) other;
            if (!Intrinsics.areEqual(this.userHeader, that.userHeader)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userName, that.userName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userReview, that.userReview)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userReviewsData, that.userReviewsData)) {
                return false;
            } else if (!Intrinsics.areEqual(this.reviewId, that.reviewId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isExclusive, that.isExclusive)) {
                return false;
            } else if (!Intrinsics.areEqual(this.likeSum, that.likeSum)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.userLiked, that.userLiked);
            }
        }
    }

    /**
     * An eight-field fold with multiplier 31 in declaration order, counting null as 0. int
     * overflow wraps, so the result can be negative.
     */
    public int hashCode() {
        int result = this.userHeader == null ? 0 : this.userHeader.hashCode();
        result = result * 31 + (this.userName == null ? 0 : this.userName.hashCode());
        result = result * 31 + (this.userReview == null ? 0 : this.userReview.hashCode());
        result = result * 31 + (this.userReviewsData == null ? 0 : this.userReviewsData.hashCode());
        result = result * 31 + (this.reviewId == null ? 0 : this.reviewId.hashCode());
        result = result * 31 + (this.isExclusive == null ? 0 : this.isExclusive.hashCode());
        result = result * 31 + (this.likeSum == null ? 0 : this.likeSum.hashCode());
        result = result * 31 + (this.userLiked == null ? 0 : this.userLiked.hashCode());
        return result;
    }

    public String toString() {
        return "NPBookReviewsItem(userHeader=" + this.userHeader + ", userName=" + this.userName + ", userReview=" + this.userReview + ", userReviewsData=" + this.userReviewsData + ", reviewId=" + this.reviewId + ", isExclusive=" + this.isExclusive + ", likeSum=" + this.likeSum + ", userLiked=" + this.userLiked + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.userHeader);
        out.writeString(this.userName);
        out.writeString(this.userReview);
        out.writeString(this.userReviewsData);
        // Each of the four integers is written as 0 for null, or as 1 followed by the value. For
        // example, a likeSum of 12 becomes 1, 12, while a null userLiked adds a single 0 at the
        // end.
        Integer value = this.reviewId;
        if (value == null) {
            out.writeInt(0);
        } else {
            value = 1;
            out.writeInt(value);
            value = this.reviewId;
            out.writeInt(value);
        }

        value = this.isExclusive;
        if (value == null) {
            out.writeInt(0);
        } else {
            value = 1;
            out.writeInt(value);
            value = this.isExclusive;
            out.writeInt(value);
        }

        value = this.likeSum;
        if (value == null) {
            out.writeInt(0);
        } else {
            value = 1;
            out.writeInt(value);
            value = this.likeSum;
            out.writeInt(value);
        }

        value = this.userLiked;
        if (value == null) {
            out.writeInt(0);
        } else {
            value = 1;
            out.writeInt(value);
            value = this.userLiked;
            out.writeInt(value);
        }

    }
}
