/*
 * Carries one user comment (comment text, avatar, user name and date, all strings) that Gson maps
 * from JSON keys and that Android can pass as a Parcelable. The fields are private and have no
 * accessors here, so outside this class their values surface only through toString, the parcel or
 * Gson. writeToParcel and CREATOR must keep the same order: comment, avatar, name, date. Equality
 * and hashing cover all four fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ItemComments implements Parcelable {

    @SerializedName("comment")
    private String userComment;
    @SerializedName("user_avator")
    private String userAvator;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("date")
    private String userDate;

    public static final Parcelable.Creator<ItemComments> CREATOR = new Parcelable.Creator<ItemComments>() {
        @Override
        public ItemComments createFromParcel(Parcel in) {
            // The reads follow the write order exactly; swapping two of them would silently move,
            // for instance, the user name into userAvator.
            return new ItemComments(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public ItemComments[] newArray(int input) {
            return new ItemComments[input];
        }
    };

    public ItemComments(String userComment, String userAvator, String userName, String userDate) {
        this.userComment = userComment;
        this.userAvator = userAvator;
        this.userName = userName;
        this.userDate = userDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userComment);
        parcel.writeString(userAvator);
        parcel.writeString(userName);
        parcel.writeString(userDate);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemComments)) {
            return false;
        }
        ItemComments otherComments = (ItemComments) other;
        // Each field is compared null-safely, so a date missing on both sides still counts as
        // equal.
        if (!Intrinsics.areEqual(this.userComment, otherComments.userComment)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userAvator, otherComments.userAvator)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, otherComments.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userDate, otherComments.userDate)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String userComment = this.userComment;
        // Uses the same 31-multiplier fold as equals uses for field order; a comment with only
        // userDate "a" set hashes to 97, because the three earlier null fields each contribute 0.
        int result = ((userComment == null ? 0 : userComment.hashCode()) * 31) + (this.userAvator == null ? 0 : this.userAvator.hashCode());
        String userName = this.userName;
        int withUserName = (result * 31) + (userName == null ? 0 : userName.hashCode());
        String userDate = this.userDate;
        return (withUserName * 31) + (userDate == null ? 0 : userDate.hashCode());
    }

    @Override
    public String toString() {
        return "ItemComments(userComment=" + this.userComment + ", userAvator=" + this.userAvator + ", userName=" + this.userName + ", userDate=" + this.userDate + ")";
    }
}
