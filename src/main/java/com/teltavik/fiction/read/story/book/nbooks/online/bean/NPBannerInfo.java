/*
 * Holds one banner entry that Gson fills from JSON through the @SerializedName keys, and carries
 * it across Android Parcels. writeToParcel and CREATOR must keep the same field order: action,
 * bannerImg, h5Url, the bookId presence flag and value, then eventName. equals and hashCode cover
 * all five fields, so two banners built from identical JSON compare equal and hash alike.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPBannerInfo implements Parcelable {
    public static final Creator<NPBannerInfo> CREATOR = (Creator) (new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.readFromParcel(parcel);
        }

        public final NPBannerInfo readFromParcel(Parcel parcel) {
            // Rebuilds an instance by reading in the exact order writeToParcel wrote. Java
            // evaluates constructor arguments left to right, so the bookId flag is read before its
            // value and eventName is read last; moving any argument shifts every read after it.
            return new NPBannerInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return this.newArrayOf(size);
        }

        public final NPBannerInfo[] newArrayOf(int size) {
            return new NPBannerInfo[size];
        }
    });

    @SerializedName(
            value = "action"
    )
    private String action;

    @SerializedName(
            value = "banner_img"
    )
    private String bannerImg;

    @SerializedName(
            value = "h5_url"
    )
    private String h5Url;
    /**
     * Boxed so it can be null; the parcel code writes a marker int ahead of it so that null
     * survives a round trip.
     */
    @SerializedName(
            value = "book_id"
    )
    private Integer bookId;

    @SerializedName(
            value = "event_name"
    )
    private String eventName;

    public NPBannerInfo(String action, String bannerImg, String h5Url, Integer bookId, String eventName) {
        this.action = action;
        this.bannerImg = bannerImg;
        this.h5Url = h5Url;
        this.bookId = bookId;
        this.eventName = eventName;
    }

    public final String getBannerImg() {
        return this.bannerImg;
    }

    public final String getH5Url() {
        return this.h5Url;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares all five fields with Intrinsics.areEqual, which treats two nulls as equal and
     * otherwise calls equals; it returns false at the first field that differs.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPBannerInfo)) {
            return false;
        } else {
            NPBannerInfo that = (NPBannerInfo) other;
            if (!Intrinsics.areEqual(this.action, that.action)) {
                return false;
            } else if (!Intrinsics.areEqual(this.bannerImg, that.bannerImg)) {
                return false;
            } else if (!Intrinsics.areEqual(this.h5Url, that.h5Url)) {
                return false;
            } else if (!Intrinsics.areEqual(this.bookId, that.bookId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.eventName, that.eventName);
            }
        }
    }

    /**
     * Folds the fields with multiplier 31 in the order equals checks them, counting null as 0, and
     * int overflow wraps silently. With only action set, the result is action.hashCode() times 31
     * to the fourth power, 923521.
     */
    public int hashCode() {
        int result = this.action == null ? 0 : this.action.hashCode();
        result = result * 31 + (this.bannerImg == null ? 0 : this.bannerImg.hashCode());
        result = result * 31 + (this.h5Url == null ? 0 : this.h5Url.hashCode());
        result = result * 31 + (this.bookId == null ? 0 : this.bookId.hashCode());
        result = result * 31 + (this.eventName == null ? 0 : this.eventName.hashCode());
        return result;
    }

    public String toString() {
        return "NPBannerInfo(action=" + this.action + ", bannerImg=" + this.bannerImg + ", h5Url=" + this.h5Url + ", bookId=" + this.bookId + ", eventName=" + this.eventName + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.action);
        out.writeString(this.bannerImg);
        out.writeString(this.h5Url);
        // bookId goes out as a presence flag: 0 alone for null, or 1 followed by the value, so 42
        // is written as 1 then 42. readFromParcel depends on this exact layout.
        Integer value = this.bookId;
        if (value == null) {
            out.writeInt(0);
        } else {
            value = 1;
            out.writeInt(value);
            value = this.bookId;
            out.writeInt(value);
        }

        out.writeString(this.eventName);
    }
}
