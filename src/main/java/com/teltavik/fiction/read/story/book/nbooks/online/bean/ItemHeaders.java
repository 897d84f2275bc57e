/*
 * Pairs a resource URL with a type string, which Gson fills from the "res_url" and "type" keys and
 * which can be passed as a Parcelable. The parcel holds the URL and then the type, and CREATOR
 * reads them back in that order. equals and hashCode both use the two fields, each compared or
 * hashed null-safely.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ItemHeaders implements Parcelable {

    @SerializedName("res_url")
    private String resUrl;
    @SerializedName("type")
    private String type;

    public static final Parcelable.Creator<ItemHeaders> CREATOR = new Parcelable.Creator<ItemHeaders>() {
        @Override
        public ItemHeaders createFromParcel(Parcel in) {
            // The first read is the URL and the second is the type, matching the order in
            // writeToParcel.
            return new ItemHeaders(in.readString(), in.readString());
        }

        @Override
        public ItemHeaders[] newArray(int input) {
            return new ItemHeaders[input];
        }
    };

    public ItemHeaders(String resUrl, String type) {
        this.resUrl = resUrl;
        this.type = type;
    }

    public final String getResUrl() {
        return resUrl;
    }

    public final String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(resUrl);
        parcel.writeString(type);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemHeaders)) {
            return false;
        }
        ItemHeaders otherHeaders = (ItemHeaders) other;
        // A null URL on both sides counts as equal here.
        if (!Intrinsics.areEqual(this.resUrl, otherHeaders.resUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, otherHeaders.type)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String resUrl = this.resUrl;
        // A null field counts as 0, so resUrl null and type "a" give 0*31 + 97 = 97.
        return ((resUrl == null ? 0 : resUrl.hashCode()) * 31) + (this.type == null ? 0 : type.hashCode());
    }

    @Override
    public String toString() {
        return "ItemHeaders(resUrl=" + this.resUrl + ", type=" + this.type + ")";
    }
}
