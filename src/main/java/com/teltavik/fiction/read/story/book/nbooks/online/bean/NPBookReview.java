/*
 * Models a short book review, holding a numeric id, the review text, and the reviewer's avatar and
 * name, as Gson maps them from JSON and as they travel across Parcels. The boxed id is written
 * with a presence flag ahead of it, while the three strings are written directly. CREATOR reads
 * them back in that exact order. The getters expose only the three strings; id appears only in
 * equality, hashing, toString and parceling.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPBookReview implements Parcelable {
    public static final Creator<NPBookReview> CREATOR = (Creator) (new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.readFromParcel(parcel);
        }

        public final NPBookReview readFromParcel(Parcel parcel) {
            // The flag read first decides whether an id follows. With flag 0, the next read is
            // already the review text.
            return new NPBookReview(parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return this.newArrayOf(size);
        }

        public final NPBookReview[] newArrayOf(int size) {
            return new NPBookReview[size];
        }
    });

    @SerializedName(
            value = "id"
    )
    private Integer id;

    @SerializedName(
            value = "review"
    )
    private String review;

    @SerializedName(
            value = "user_avator"
    )
    private String userAvator;
    @SerializedName(
            value = "user_name"
    )
    private String userName;

    public NPBookReview(Integer id, String review, String userAvator, String userName) {
        this.id = id;
        this.review = review;
        this.userAvator = userAvator;
        this.userName = userName;
    }

    // Each bit set in mask replaces the matching argument with its default.
    public NPBookReview(Integer id, String review, String userAvator, String userName, int mask, DefaultConstructorMarker marker) {
        // Every default here is null, so mask 15 from the no-argument constructor clears all four
        // fields.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : review, (mask & 4) != 0 ? null : userAvator, (mask & 8) != 0 ? null : userName);
    }

    public final String getReview() {
        return this.review;
    }

    public final String getUserAvator() {
        return this.userAvator;
    }

    public final String getUserName() {
        return this.userName;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Checks id, review, userAvator and userName in that order with null-tolerant
     * Intrinsics.areEqual, and stops at the first mismatch.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPBookReview)) {
            return false;
        } else {
            NPBookReview that = (NPBookReview) other;
            if (!Intrinsics.areEqual(this.id, that.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.review, that.review)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userAvator, that.userAvator)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.userName, that.userName);
            }
        }
    }

    /**
     * A 31-based fold in field order, counting null as 0. With only id 5 set, the result is 5*31^3
     * = 148955.
     */
    public int hashCode() {
        int result = this.id == null ? 0 : this.id.hashCode();
        result = result * 31 + (this.review == null ? 0 : this.review.hashCode());
        result = result * 31 + (this.userAvator == null ? 0 : this.userAvator.hashCode());
        result = result * 31 + (this.userName == null ? 0 : this.userName.hashCode());
        return result;
    }

    public String toString() {
        return "NPBookReview(id=" + this.id + ", review=" + this.review + ", userAvator=" + this.userAvator + ", userName=" + this.userName + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        // An id of 7 is written as 1 then 7, and a null id as a single 0, which is the layout
        // readFromParcel expects.
        Integer value = this.id;
        if (value == null) {
            out.writeInt(0);
        } else {
            value = 1;
            out.writeInt(value);
            value = this.id;
            out.writeInt(value);
        }

        out.writeString(this.review);
        out.writeString(this.userAvator);
        out.writeString(this.userName);
    }

    public NPBookReview() {
        this((Integer) null, (String) null, (String) null, (String) null, 15, (DefaultConstructorMarker) null);
    }
}
