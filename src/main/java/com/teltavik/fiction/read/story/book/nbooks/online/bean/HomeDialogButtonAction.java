/*
 * Carries a dialog button's type string and url, mapped from the JSON keys type and url, and
 * passes them between components inside a Parcel. The no-argument constructor hands mask 3 to the
 * mask constructor, which nulls both fields, so a default instance has type and url null.
 * writeToParcel and CREATOR must both keep type before url.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomeDialogButtonAction implements Parcelable {
    /**
     * 	弹窗行为类型
     */
    @SerializedName("type")
    private String type;
    /**
     * 	弹窗行为地址
     */
    @SerializedName("url")
    private String url;

    public HomeDialogButtonAction(String type, String url) {
        this.type = type;
        this.url = url;
    }

    /**
     * Each set bit in mask replaces one argument with null: bit 1 the type, bit 2 the url. Mask 3
     * clears both, while mask 2 keeps the given type and nulls the url.
     */
    public HomeDialogButtonAction(String fieldValue0, String fieldValue1, int mask, DefaultConstructorMarker $constructor_marker) {
        this((mask & 1) != 0 ? null : fieldValue0, (mask & 2) != 0 ? null : fieldValue1);
    }

    public final String getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public HomeDialogButtonAction() {
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HomeDialogButtonAction)) return false;

        HomeDialogButtonAction that = (HomeDialogButtonAction) other;
        if (!Intrinsics.areEqual(type, that.type)) return false;
        if (!Intrinsics.areEqual(url, that.url)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        String fieldValue0 = type;
        // With type null and url "x", the hash is 31*0 + 120 = 120, since "x".hashCode() is 120.
        int result = (fieldValue0 != null ? fieldValue0.hashCode() : 0);
        String fieldValue1 = url;
        result = 31 * result + (fieldValue1 != null ? fieldValue1.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HomeDialogButtonAction(type=" + type + ", url=" + url + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type);
        out.writeString(url);
    }

    public static final Parcelable.Creator<HomeDialogButtonAction> CREATOR = new Parcelable.Creator<HomeDialogButtonAction>() {
        @Override
        public HomeDialogButtonAction createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the first readString is the type and the
            // second is the url, matching writeToParcel.
            return new HomeDialogButtonAction(parcel.readString(), parcel.readString());
        }

        @Override
        public HomeDialogButtonAction[] newArray(int size) {
            return new HomeDialogButtonAction[size];
        }
    };
}
