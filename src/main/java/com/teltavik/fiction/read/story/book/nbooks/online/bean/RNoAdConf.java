/*
 * Holds a configuration record that Gson fills from JSON through its @SerializedName keys and that
 * Android components pass to one another as a Parcelable. The parcel carries the three fields in
 * declaration order: writeToParcel writes them and CREATOR reads them back in that same order.
 * equals and hashCode both cover all three fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RNoAdConf implements Parcelable {
    public static final Parcelable.Creator<RNoAdConf> CREATOR;
    @SerializedName(value = "can_show_popup")
    private int canShowPopup;
    @SerializedName(value = "sub_title")
    private String subTitle;
    /**
     * The JSON key no_ads_remain_times is stored in the field named remainSeconds. The serialized
     * names, not the field names, must match the payload.
     */
    @SerializedName(value = "no_ads_remain_times")
    private int remainSeconds;

    /**
     * subTitle must not be null. The check throws before any field is set, and hashCode depends on
     * subTitle being non-null.
     */
    public RNoAdConf(int canShowPopup, String subTitle, int remainSeconds) {
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        this.canShowPopup = canShowPopup;
        this.subTitle = subTitle;
        this.remainSeconds = remainSeconds;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final int getRemainSeconds() {
        return this.remainSeconds;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the flattened contents.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RNoAdConf)) {
            return false;
        }
        RNoAdConf conf = (RNoAdConf) other;
        if (this.canShowPopup != conf.canShowPopup) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subTitle, conf.subTitle)) {
            return false;
        }
        if (this.remainSeconds != conf.remainSeconds) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual 31 multiplier, and int overflow wraps silently. For
        // example, canShowPopup 1, a subTitle hash of h and remainSeconds 30 give (31 + h) * 31 +
        // 30.
        return (this.canShowPopup * 31 + this.subTitle.hashCode()) * 31 + this.remainSeconds;
    }

    @Override
    public String toString() {
        return "RNoAdConf(canShowPopup=" + this.canShowPopup + ", subTitle=" + this.subTitle + ", remainSeconds=" + this.remainSeconds + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.canShowPopup);
        out.writeString(this.subTitle);
        out.writeInt(this.remainSeconds);
    }

    static {
        CREATOR = new Parcelable.Creator<RNoAdConf>() {
            @Override
            public RNoAdConf createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the reads follow the int, string, int
                // order that writeToParcel uses.
                return new RNoAdConf(parcel.readInt(), parcel.readString(), parcel.readInt());
            }

            @Override
            public RNoAdConf[] newArray(int size) {
                return new RNoAdConf[size];
            }
        };
    }
}
