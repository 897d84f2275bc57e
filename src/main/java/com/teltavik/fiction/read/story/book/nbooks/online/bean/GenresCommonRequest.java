/*
 * Holds a campaign string and a time zone string as a Gson-serialized request body that can also
 * be sent through a Parcel. Both fields must be non-null: the main constructor rejects null, and
 * equals, hashCode and the Parcel round trip depend on that. The mask constructor lets callers
 * omit the time zone and take DateUtils2's offset instead.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.adapter.DateUtils2;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GenresCommonRequest implements Parcelable {
    @SerializedName("campaign")
    private String campaign;
    @SerializedName("time_zone")
    private final String timeZone;

    public GenresCommonRequest(String campaign, String timeZone) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.timeZone = timeZone;
    }

    /**
     * Only bit 2 of i is checked, so campaign always comes from the argument. For example, i = 2
     * fills timeZone from DateUtils2.INSTANCE.getTimeZoneOffset() and ignores the timeZone passed
     * in.
     */
    public GenresCommonRequest(String campaign, String timeZone, int i, DefaultConstructorMarker marker) {
        this(campaign, (i & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GenresCommonRequest)) {
            return false;
        }
        GenresCommonRequest genresCommonRequest = (GenresCommonRequest) obj;
        if (!Intrinsics.areEqual(campaign, genresCommonRequest.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(timeZone, genresCommonRequest.timeZone)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Calls hashCode on both fields with no null guard; this holds because the constructor has
        // already rejected null.
        return (campaign.hashCode() * 31) + timeZone.hashCode();
    }

    public String toString() {
        return "GenresCommonRequest(campaign=" + campaign + ", timeZone=" + timeZone + ')';
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(campaign);
        parcel.writeString(timeZone);
    }

    public static final Creator<GenresCommonRequest> CREATOR = new Creator<GenresCommonRequest>() {
        @Override
        public GenresCommonRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the two strings in the order writeToParcel wrote them: campaign first, then
            // timeZone. Both pass through the main constructor's null checks.
            return new GenresCommonRequest(parcel.readString(), parcel.readString());
        }

        @Override
        public GenresCommonRequest[] newArray(int size) {
            return new GenresCommonRequest[size];
        }
    };
}
