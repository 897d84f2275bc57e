/*
 * Holds one comics character for the reader: a title, an avatar string and a description, each a
 * nullable string that Gson maps from the character_title, character_avatar and character_desc
 * keys. It passes between Android components as a Parcelable of three strings, and equals and
 * hashCode compare all three null-safely.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class NPReaderComicsRole implements Parcelable {

    @SerializedName(value = "character_title")
    private String mRoleTitle;

    @SerializedName(value = "character_avatar")
    private String mRoleHeadImg;

    @SerializedName(value = "character_desc")
    private String mRoleDesc;

    public NPReaderComicsRole(String mRoleTitle, String mRoleHeadImg, String mRoleDesc) {
        this.mRoleTitle = mRoleTitle;
        this.mRoleHeadImg = mRoleHeadImg;
        this.mRoleDesc = mRoleDesc;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public NPReaderComicsRole(String roleTitle, String roleHeadImg, String roleDesc, int mask, DefaultConstructorMarker marker) {
        // Every default is null, so any set bit simply clears that argument.
        roleTitle = (mask & 1) != 0 ? null : roleTitle;
        roleHeadImg = (mask & 2) != 0 ? null : roleHeadImg;
        roleDesc = (mask & 4) != 0 ? null : roleDesc;
        mRoleTitle   = roleTitle;
        this.mRoleHeadImg = roleHeadImg;
        this.mRoleDesc    = roleDesc;
    }

    public NPReaderComicsRole() {
        // Mask 7 clears all three arguments, giving the same all-null role as passing three nulls
        // to the three-argument constructor.
        this(null, null, null, 7, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Written as title, avatar, description, and readComicsRole reads back in that same order.
        // writeString keeps nulls, so a null field comes back null.
        out.writeString(this.mRoleTitle);
        out.writeString(this.mRoleHeadImg);
        out.writeString(this.mRoleDesc);
    }

    public static final Creator<NPReaderComicsRole> CREATOR = new Creator<NPReaderComicsRole>() {

        @Override
        public NPReaderComicsRole createFromParcel(Parcel parcel) {
            return readComicsRole(parcel);
        }

        public final NPReaderComicsRole readComicsRole(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NPReaderComicsRole(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public NPReaderComicsRole[] newArray(int size) {
            return newComicsRoleArray(size);
        }

        public final NPReaderComicsRole[] newComicsRoleArray(int size) {
            return new NPReaderComicsRole[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NPReaderComicsRole)) {
            return false;
        }
        NPReaderComicsRole npReaderComicsRole = (NPReaderComicsRole) o;
        // areEqual counts two nulls as equal, so two all-null roles are equal.
        if (!Intrinsics.areEqual(this.mRoleTitle, npReaderComicsRole.mRoleTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mRoleHeadImg, npReaderComicsRole.mRoleHeadImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mRoleDesc, npReaderComicsRole.mRoleDesc)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three strings with the factor 31 and 0 for null, matching the fields equals
        // compares, so an all-null role hashes to 0.
        return (((((mRoleTitle == null ? 0 : mRoleTitle.hashCode()) * 31) + (mRoleHeadImg == null ? 0 : mRoleHeadImg.hashCode())) * 31) + (mRoleDesc == null ? 0 : mRoleDesc.hashCode()));
    }

    @Override
    public String toString() {
        return "NPReaderComicsRole(mRoleTitle=" + this.mRoleTitle + ", mRoleHeadImg=" + this.mRoleHeadImg + ", mRoleDesc=" + this.mRoleDesc + ")";
    }
}
