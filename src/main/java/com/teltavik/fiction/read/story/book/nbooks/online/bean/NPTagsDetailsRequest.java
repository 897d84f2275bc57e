/*
 * Holds the parameters of a paged tag-details query: campaign, tag, offset, limit, time zone and
 * an exclude_books integer, each keyed for JSON by its annotation. The constructor requires
 * campaign and timeZone to be non-null, while tag may be null. equals and hashCode cover all six
 * fields. Parceling writes campaign, tag, offset, limit, timeZone, excludeBooks in that order, and
 * CREATOR reads them back in that order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPTagsDetailsRequest implements Parcelable {

    @SerializedName("campaign")
    private String campaign;

    @SerializedName("tag")
    private String tag;

    /**
     * Declared before offset but written to the parcel last; the parcel order comes from
     * writeToParcel, not from field order.
     */
    @SerializedName("exclude_books")
    private final int excludeBooks;

    @SerializedName("offset")
    private int offset;

    @SerializedName("limit")
    private int limit;

    @SerializedName("time_zone")
    private final String timeZone;

    public NPTagsDetailsRequest(String campaign, String tag, int offset, int limit, String timeZone, int excludeBooks) {
        // checkNotNullParameter throws and names the parameter, so no request exists with a null
        // campaign or timeZone; this also applies when CREATOR rebuilds a request from a parcel.
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.tag = tag;
        this.offset = offset;
        this.limit = limit;
        this.timeZone = timeZone;
        this.excludeBooks = excludeBooks;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPTagsDetailsRequest)) {
            return false;
        }
        NPTagsDetailsRequest nPTagsDetailsRequest = (NPTagsDetailsRequest) other;
        if (!Intrinsics.areEqual(this.campaign, nPTagsDetailsRequest.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tag, nPTagsDetailsRequest.tag)) {
            return false;
        }
        if (this.offset != nPTagsDetailsRequest.offset) {
            return false;
        }
        if (this.limit != nPTagsDetailsRequest.limit) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeZone, nPTagsDetailsRequest.timeZone)) {
            return false;
        }
        return this.excludeBooks == nPTagsDetailsRequest.excludeBooks;
    }

    @Override
    public int hashCode() {
        // campaign and timeZone are hashed without null checks because the constructor already
        // rejects null for them; only tag needs the null-to-0 case.
        int hashCode = this.campaign.hashCode() * 31;
        String str = this.tag;
        return (((((((hashCode + (str == null ? 0 : str.hashCode())) * 31) + this.offset) * 31) + this.limit) * 31) + this.timeZone.hashCode()) * 31 + this.excludeBooks;
    }

    @Override
    public String toString() {
        return "NPTagsDetailsRequest(campaign=" + this.campaign + ", tag=" + this.tag + ", offset=" + this.offset + ", limit=" + this.limit + ", timeZone=" + this.timeZone + ", excludeBooks=" + this.excludeBooks + ')';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.campaign);
        out.writeString(this.tag);
        out.writeInt(this.offset);
        out.writeInt(this.limit);
        out.writeString(this.timeZone);
        out.writeInt(this.excludeBooks);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Creator<NPTagsDetailsRequest> CREATOR = new Creator<NPTagsDetailsRequest>() {
        @Override
        public NPTagsDetailsRequest createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        public final NPTagsDetailsRequest fromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The reads follow the write order. The first and fifth reads supply campaign and
            // timeZone, so the constructor's null checks apply to whatever the parcel holds in
            // those places.
            return new NPTagsDetailsRequest(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt());
        }

        public final NPTagsDetailsRequest[] createArray(int size) {
            return new NPTagsDetailsRequest[size];
        }

        @Override
        public NPTagsDetailsRequest[] newArray(int size) {
            return createArray(size);
        }
    };
}
