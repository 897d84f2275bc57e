/*
 * Holds six optional strings read from JSON under the keys in the annotations: an action value and
 * five URLs. Equality, hashing and the text form all walk the fields in the same fixed order and
 * treat null as an ordinary value. The same order drives the Parcel round trip. writeToParcel
 * emits the six strings one after another, and CREATOR reads them back by position into the
 * six-argument constructor. Adding, removing or reordering a field therefore means changing the
 * constructor, writeToParcel and createFromParcel together.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * 全局运营信息
 */
public final class GlobalOperationInfo implements Parcelable {
    /**
     * 操作类型
     */
    @SerializedName("action")
    private String action;
    /**
     * 发现页banner
     */
    @SerializedName("discover_banner_url")
    private String discoverBannerUrl;
    /**
     * H5页面信息
     */
    @SerializedName("h5_url")
    private String h5Url;
    /**
     * 书架页banner
     */
    @SerializedName("lib_banner_url")
    private String libBannerUrl;
    /**
     * 阅读页banner
     */
    @SerializedName("reader_banner_url")
    private String readerBannerUrl;
    /**
     * 阅读页顶部banner
     */
    @SerializedName("reader_header_url")
    private String readerHeaderUrl;

    /**
     * Stores each argument as given; any of them may be null and none is checked.
     */
    public GlobalOperationInfo(String action, String discoverBannerUrl, String h5Url, String libBannerUrl, String readerBannerUrl, String readerHeaderUrl) {
        this.action = action;
        this.discoverBannerUrl = discoverBannerUrl;
        this.h5Url = h5Url;
        this.libBannerUrl = libBannerUrl;
        this.readerBannerUrl = readerBannerUrl;
        this.readerHeaderUrl = readerHeaderUrl;
    }

    @Override
    public boolean equals(Object other) {
        // A reference match returns at once. Null, or an object of any other type, fails the
        // instanceof test and is never equal.
        if (this == other) return true;
        if (!(other instanceof GlobalOperationInfo)) return false;

        GlobalOperationInfo that = (GlobalOperationInfo) other;
        // Intrinsics.areEqual is a null-safe equals: two nulls match, but null against a value
        // does not.
        if (!Intrinsics.areEqual(action, that.action)) return false;
        if (!Intrinsics.areEqual(discoverBannerUrl, that.discoverBannerUrl)) return false;
        if (!Intrinsics.areEqual(h5Url, that.h5Url)) return false;
        if (!Intrinsics.areEqual(libBannerUrl, that.libBannerUrl)) return false;
        if (!Intrinsics.areEqual(readerBannerUrl, that.readerBannerUrl)) return false;
        if (!Intrinsics.areEqual(readerHeaderUrl, that.readerHeaderUrl)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        String fieldValue0 = action;
        // Builds the hash as a 31-based polynomial over the fields in declaration order, with null
        // counting as 0, so an instance whose six fields are all null hashes to 0.
        int result = (fieldValue0 != null ? fieldValue0.hashCode() : 0);
        String fieldValue1 = discoverBannerUrl;
        result = 31 * result + (fieldValue1 != null ? fieldValue1.hashCode() : 0);
        String fieldValue2 = h5Url;
        result = 31 * result + (fieldValue2 != null ? fieldValue2.hashCode() : 0);
        String fieldValue3 = libBannerUrl;
        result = 31 * result + (fieldValue3 != null ? fieldValue3.hashCode() : 0);
        String fieldValue4 = readerBannerUrl;
        result = 31 * result + (fieldValue4 != null ? fieldValue4.hashCode() : 0);
        String fieldValue5 = readerHeaderUrl;
        result = 31 * result + (fieldValue5 != null ? fieldValue5.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GlobalOperationInfo(action=" + action + ", discoverBannerUrl=" + discoverBannerUrl + ", h5Url=" + h5Url + ", libBannerUrl=" + libBannerUrl + ", readerBannerUrl=" + readerBannerUrl + ", readerHeaderUrl=" + readerHeaderUrl + ")";
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeString accepts null and readString returns it, so null fields survive the round
        // trip. The write order here is the read order in createFromParcel.
        out.writeString(action);
        out.writeString(discoverBannerUrl);
        out.writeString(h5Url);
        out.writeString(libBannerUrl);
        out.writeString(readerBannerUrl);
        out.writeString(readerHeaderUrl);
    }

    public static final Parcelable.Creator<GlobalOperationInfo> CREATOR = new Parcelable.Creator<GlobalOperationInfo>() {
        @Override
        public GlobalOperationInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the six readString calls take the strings
            // in exactly the order writeToParcel wrote them.
            return new GlobalOperationInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public GlobalOperationInfo[] newArray(int size) {
            return new GlobalOperationInfo[size];
        }
    };
}
