/*
 * Pairs a content type string with a data string, mapped from the JSON keys type and data, and
 * lets the pair cross component boundaries as a Parcelable. Only data has a getter. Type still
 * takes part in equals, hashCode, toString and the Parcel round trip. The parcel layout is just
 * the two strings, type first.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomeDialogContent implements Parcelable {
    /**
     * 	弹窗内容类型
     */
    @SerializedName("type")
    private String type;
    /**
     * 	弹窗内容信息
     */
    @SerializedName("data")
    private String data;

    public HomeDialogContent(String type, String data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Bit 1 of mask nulls the type argument and bit 2 nulls the data argument; the no-argument
     * constructor passes 3, so both start as null.
     */
    public HomeDialogContent(String fieldValue0, String fieldValue1, int mask, DefaultConstructorMarker $constructor_marker) {
        this((mask & 1) != 0 ? null : fieldValue0, (mask & 2) != 0 ? null : fieldValue1);
    }

    public final String getData() {
        return this.data;
    }

    public HomeDialogContent() {
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HomeDialogContent)) return false;

        HomeDialogContent that = (HomeDialogContent) other;
        // Both fields must match under the null-safe Intrinsics.areEqual. As a result two default
        // instances are equal, and each of them hashes to 0.
        if (!Intrinsics.areEqual(type, that.type)) return false;
        if (!Intrinsics.areEqual(data, that.data)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        String fieldValue0 = type;
        int result = (fieldValue0 != null ? fieldValue0.hashCode() : 0);
        String fieldValue1 = data;
        result = 31 * result + (fieldValue1 != null ? fieldValue1.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HomeDialogContent(type=" + type + ", data=" + data + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type);
        out.writeString(data);
    }

    public static final Parcelable.Creator<HomeDialogContent> CREATOR = new Parcelable.Creator<HomeDialogContent>() {
        @Override
        public HomeDialogContent createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Read order must stay type then data, the order writeToParcel writes them.
            // HomeDialogData also rebuilds each element of its content list through this method.
            return new HomeDialogContent(parcel.readString(), parcel.readString());
        }

        @Override
        public HomeDialogContent[] newArray(int size) {
            return new HomeDialogContent[size];
        }
    };
}
