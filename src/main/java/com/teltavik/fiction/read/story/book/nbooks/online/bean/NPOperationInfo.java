/*
 * Holds seven text fields of an operation entry (action, background URL, h5 URL, two titles,
 * right-icon URL and event name), which Gson maps from JSON and which travels as a Parcelable. The
 * class has no getters, equals or hashCode, so comparisons use object identity. writeToParcel
 * writes the seven strings in field order and CREATOR reads them back in that order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPOperationInfo implements Parcelable {
    @SerializedName(value = "action")
    private String action;
    @SerializedName(value = "background_url")
    private String backgroundUrl;
    @SerializedName(value = "h5_url")
    private String h5Url;
    @SerializedName(value = "title1")
    private String title1;
    @SerializedName(value = "title2")
    private String title2;
    @SerializedName(value = "right_icon_url")
    private String rightIconUrl;
    @SerializedName(value = "event_name")
    private String eventName;
    public static final Creator<NPOperationInfo> CREATOR = new Creator<NPOperationInfo>() {
        public NPOperationInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The seven readString calls map to the constructor by position. A new field has to
            // sit at the same position here and in writeToParcel.
            return new NPOperationInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        public NPOperationInfo[] newArray(int size) {
            return new NPOperationInfo[size];
        }
    };

    public NPOperationInfo(String action, String backgroundUrl, String h5Url, String title1, String title2, String rightIconUrl, String eventName) {
        this.action = action;
        this.backgroundUrl = backgroundUrl;
        this.h5Url = h5Url;
        this.title1 = title1;
        this.title2 = title2;
        this.rightIconUrl = rightIconUrl;
        this.eventName = eventName;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public NPOperationInfo(String action, String backgroundUrl, String h5Url, String title1, String title2, String rightIconUrl, String eventName, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Every default here is null, so a set bit gives the same result as passing null for that
        // argument.
        this((mask & 1) != 0 ? null : action, (mask & 2) != 0 ? null : backgroundUrl, (mask & 4) != 0 ? null : h5Url, (mask & 8) != 0 ? null : title1, (mask & 16) != 0 ? null : title2, (mask & 32) != 0 ? null : rightIconUrl, (mask & 64) != 0 ? null : eventName);
    }

    public NPOperationInfo() {
        // Mask 127 sets all seven bits, so every field is null; Parcel's writeString accepts null
        // and readString returns it unchanged.
        this((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 127, (DefaultConstructorMarker) null);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.action);
        out.writeString(this.backgroundUrl);
        out.writeString(this.h5Url);
        out.writeString(this.title1);
        out.writeString(this.title2);
        out.writeString(this.rightIconUrl);
        out.writeString(this.eventName);
    }
}
