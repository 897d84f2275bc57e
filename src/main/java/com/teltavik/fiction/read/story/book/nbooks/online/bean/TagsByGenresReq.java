/*
 * Builds a request body naming a campaign, an optional tag and a time zone, with Gson keys
 * campaign, tag and time_zone, and carries it through an Android Parcel as three strings in that
 * order. The constructor rejects a null campaign or time zone, and hashCode relies on that by
 * calling hashCode on both fields directly. The masked constructor can replace the time zone with
 * the value from DateUtils2.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.adapter.DateUtils2;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TagsByGenresReq implements Parcelable {
    public static final Parcelable.Creator<TagsByGenresReq> CREATOR;

    @SerializedName("campaign")
    private String campaign;

    @SerializedName("tag")
    private String tag;

    /**
     * Final and required to be non-null by the constructor; it cannot be changed after
     * construction.
     */
    @SerializedName("time_zone")
    private final String timeZone;

    public TagsByGenresReq(String campaign, String tag, String timeZone) {
        // Only tag may be null; a null campaign or timeZone fails these checks and no object is
        // built.
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.tag = tag;
        this.timeZone = timeZone;
    }

    public static final class TagsByGenresReqCreator implements Parcelable.Creator<TagsByGenresReq> {
        @Override
        public TagsByGenresReq createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // If the parcel holds a null campaign or time zone string, the constructor check fails
            // while reading rather than producing an object.
            return new TagsByGenresReq(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public TagsByGenresReq[] newArray(int i) {
            return new TagsByGenresReq[i];
        }
    }

    // Bit 4 of mask makes the time zone fall back to the current one
    public TagsByGenresReq(String campaign, String tag, String timeZone, int mask, DefaultConstructorMarker marker) {
        // Only the 4 bit is checked, so campaign and tag are always passed through as given, even
        // when the lower mask bits are set. The marker argument is not used.
        this(campaign, tag, (mask & 4) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static {
        CREATOR = new TagsByGenresReqCreator();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TagsByGenresReq)) {
            return false;
        }
        TagsByGenresReq genresReq = (TagsByGenresReq) other;
        if (!Intrinsics.areEqual(this.campaign, genresReq.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tag, genresReq.tag)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeZone, genresReq.timeZone)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Only tag is null-guarded; campaign and timeZone are dereferenced directly because the
        // constructor keeps them non-null.
        return (((this.campaign.hashCode() * 31) + (this.tag == null ? 0 : this.tag.hashCode())) * 31) + this.timeZone.hashCode();
    }

    @Override
    public String toString() {
        return "TagsByGenresReq(campaign=" + this.campaign + ", tag=" + this.tag + ", timeZone=" + this.timeZone + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Writes the three strings in the same order the creator reads them back.
        parcel.writeString(this.campaign);
        parcel.writeString(this.tag);
        parcel.writeString(this.timeZone);
    }
}
