/*
 * Holds two nullable day counts for a user, filled by Gson from the JSON keys activation_days and
 * lt, and passed between Android components as a Parcelable. writeToParcel and CREATOR must agree
 * on the order, which is activation days first and then life days.
 */
package com.teltavik.fiction.read.story.book.nbooks.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class NUserActiveInfo implements Parcelable {

    public static final Parcelable.Creator<NUserActiveInfo> CREATOR = new Parcelable.Creator<NUserActiveInfo>() {
        @Override
        public NUserActiveInfo createFromParcel(Parcel in) {
            // each value is preceded by a flag telling whether it is present
            return new NUserActiveInfo(in.readInt() == 0 ? null : Integer.valueOf(in.readInt()),
                    in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null);
        }

        @Override
        public NUserActiveInfo[] newArray(int size) {
            return new NUserActiveInfo[size];
        }
    };
    @SerializedName("activation_days")
    private Integer activationDays;
    @SerializedName("lt")
    private Integer lifeDays;

    public NUserActiveInfo(Integer activationDays, Integer lifeDays) {
        this.activationDays = activationDays;
        this.lifeDays = lifeDays;
    }

    /**
     * Sets both counts to -1 rather than null. When Gson uses this no-argument constructor, a key
     * missing from the JSON leaves its count at -1.
     */
    public NUserActiveInfo() {
        this(-1, -1);
    }

    public Integer getActivationDays() {
        return activationDays;
    }

    public Integer getLifeDays() {
        return lifeDays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null count writes only the 0 flag. A present count writes 1 and then the value, so
        // null and -1 stay distinct after a round trip.
        if (this.activationDays == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.activationDays);
        }
        if (this.lifeDays == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.lifeDays);
        }
    }
}
