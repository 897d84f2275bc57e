/*
 * Builds a request body from a campaign, a time zone and two string lists, page1 and page2, that
 * Gson serializes and that can pass through a Parcel. All four fields are kept non-null: the main
 * constructor and both setters reject null, and equals and hashCode call methods on the fields
 * without guards. Through the mask constructor a caller can supply only a campaign and fill the
 * lists afterwards with the setters.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.discover.adapter.DateUtils2;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GenresResultRequest implements Parcelable {
    @SerializedName("campaign")
    private String campaign;
    @SerializedName("time_zone")
    private final String timeZone;
    @SerializedName("page1")
    private ArrayList<String> page1;
    @SerializedName("page2")
    private ArrayList<String> page2;

    /**
     * Stores the given lists themselves, so later changes a caller makes to those lists show up in
     * this request's contents, equality and hash.
     */
    public GenresResultRequest(String campaign, String timeZone, ArrayList<String> page1, ArrayList<String> page2) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        Intrinsics.checkNotNullParameter(page1, "page1");
        Intrinsics.checkNotNullParameter(page2, "page2");
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.page1 = page1;
        this.page2 = page2;
    }

    /**
     * Bits 2, 4 and 8 of i replace timeZone with DateUtils2's offset, page1 with a new empty list
     * and page2 with a new empty list. campaign has no bit, so i = 14 keeps only the given
     * campaign.
     */
    public GenresResultRequest(String campaign, String timeZone, ArrayList page1, ArrayList page2, int i, DefaultConstructorMarker marker) {
        this(campaign, (i & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, (i & 4) != 0 ? new ArrayList() : page1, (i & 8) != 0 ? new ArrayList() : page2);
    }

    public final void setPage1(ArrayList<String> page1) {
        Intrinsics.checkNotNullParameter(page1, "<set-?>");
        this.page1 = page1;
    }

    public final void setPage2(ArrayList<String> page2) {
        Intrinsics.checkNotNullParameter(page2, "<set-?>");
        this.page2 = page2;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GenresResultRequest)) {
            return false;
        }
        GenresResultRequest genresResultRequest = (GenresResultRequest) obj;
        if (!Intrinsics.areEqual(campaign, genresResultRequest.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(timeZone, genresResultRequest.timeZone)) {
            return false;
        }
        if (!Intrinsics.areEqual(page1, genresResultRequest.page1)) {
            return false;
        }
        if (!Intrinsics.areEqual(page2, genresResultRequest.page2)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the four field hashes with the multiplier 31. List hashes depend on element
        // order, so two requests holding the same strings in a different order hash and compare as
        // different.
        return (((((campaign.hashCode() * 31) + timeZone.hashCode()) * 31) + page1.hashCode()) * 31) + page2.hashCode();
    }

    public String toString() {
        return "GenresResultRequest(campaign=" + campaign + ", timeZone=" + timeZone + ", page1=" + page1 + ", page2=" + page2 + ')';
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(campaign);
        parcel.writeString(timeZone);
        // writeStringList records each list's size and then its strings. createStringArrayList
        // reads them back as new ArrayLists, in the same campaign, timeZone, page1, page2 order.
        parcel.writeStringList(page1);
        parcel.writeStringList(page2);
    }

    public static final Creator<GenresResultRequest> CREATOR = new Creator<GenresResultRequest>() {
        @Override
        public GenresResultRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new GenresResultRequest(parcel.readString(), parcel.readString(), parcel.createStringArrayList(),
                    parcel.createStringArrayList());
        }

        @Override
        public GenresResultRequest[] newArray(int size) {
            return new GenresResultRequest[size];
        }
    };
}
