/*
 * Holds guide settings that Gson maps from JSON keys, and lets Android components pass them around
 * as a Parcelable. Values come in through the four-argument constructor, which rejects a null
 * campaign or time zone. That is why hashCode can call those two fields directly, while a null
 * gender or null tags hash as 0. writeToParcel and CREATOR must keep the same order (gender, tags,
 * campaign, time zone), or a read would put values into the wrong fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPGuideInfo implements Parcelable {
    @SerializedName(value = "campaign")
    private String campaign;
    @SerializedName(value = "gender")
    private String gender;
    @SerializedName(value = "tags")
    private ArrayList<String> tags;

    @SerializedName(value = "time_zone")
    private final String timeZone;

    /**
     * The arguments are in the same order as the parcel, so CREATOR can pass its reads straight
     * through. Values read from a parcel go through the same null checks on campaign and timeZone.
     */
    public NPGuideInfo(String gender, ArrayList<String> tags, String campaign, String timeZone) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.gender = gender;
        this.tags = tags;
        this.campaign = campaign;
        this.timeZone = timeZone;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NPGuideInfo)) {
            return false;
        }
        NPGuideInfo other = (NPGuideInfo) object;
        if (!Intrinsics.areEqual(this.gender, other.gender)) return false;
        if (!Intrinsics.areEqual(this.tags, other.tags)) return false;
        return Intrinsics.areEqual(this.campaign, other.campaign) && Intrinsics.areEqual(this.timeZone, other.timeZone);
    }

    @Override
    public int hashCode() {
        String gender = this.gender;
        // Each field is folded in with the usual multiply-by-31 scheme, covering the same four
        // fields that equals compares, so equal objects give equal hashes.
        int result = (gender == null ? 0 : gender.hashCode()) * 31;
        ArrayList<String> tags = this.tags;
        return ((result + (tags != null ? tags.hashCode() : 0)) * 31 + this.campaign.hashCode()) * 31 + this.timeZone.hashCode();
    }

    public String toString() {
        String gender = this.gender;
        ArrayList<String> tags = this.tags;
        String campaign = this.campaign;
        return "NPGuideInfo(gender=" + gender + ", tags=" + tags + ", campaign=" + campaign + ", timeZone=" + this.timeZone + ")";
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.gender);
        // writeStringList records a null list differently from an empty one, and
        // createStringArrayList turns that back into null, so the two cases survive the round
        // trip.
        out.writeStringList(this.tags);
        out.writeString(this.campaign);
        out.writeString(this.timeZone);
    }

    public static final Parcelable.Creator<NPGuideInfo> CREATOR = new Parcelable.Creator<NPGuideInfo>() {
        public NPGuideInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NPGuideInfo(parcel.readString(), parcel.createStringArrayList(), parcel.readString(), parcel.readString());
        }

        public NPGuideInfo[] newArray(int size) {
            return new NPGuideInfo[size];
        }
    };
}
