/*
 * Holds one int that Gson reads from the not_check_in_today key, and parcels it as a single int.
 * Nothing checks its range, so any int, negatives included, passes unchanged through the
 * constructor, equality, hashing and the parcel. The no-argument constructor goes through the mask
 * constructor and gives 0.
 */
package com.teltavik.fiction.read.story.book.notify;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NOpaPushExtensionData implements Parcelable {

    public static final Parcelable.Creator<NOpaPushExtensionData> CREATOR = new Creator();

    @SerializedName("not_check_in_today")
    private int mPushNotCheckInToday;

    /**
     * Mask 1 makes the mask constructor ignore its first argument, so the default instance holds
     * 0.
     */
    public NOpaPushExtensionData() {
        this(0, 1, null);
    }

    public NOpaPushExtensionData(int noCheckInToday) {
        mPushNotCheckInToday = noCheckInToday;
    }

    public final int getPushNotCheckInToday() {
        return mPushNotCheckInToday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * With mask 0 the given value is kept. With bit 1 set, for example mask 1 and value 5, the
     * field becomes 0.
     */
    public NOpaPushExtensionData(int noCheckInToday, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 0 : noCheckInToday);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NOpaPushExtensionData)) {
            return false;
        }
        NOpaPushExtensionData nOpaPushExtensionData = (NOpaPushExtensionData) obj;
        if (mPushNotCheckInToday != nOpaPushExtensionData.mPushNotCheckInToday) {
            return false;
        }
        return true;
    }

    /**
     * The int itself is the hash, so instances that are equal always share a hash.
     */
    public int hashCode() {
        return mPushNotCheckInToday;
    }

    public String toString() {
        return "NOpaPushExtensionData(mPushNotCheckInToday=" + mPushNotCheckInToday + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(mPushNotCheckInToday);
    }

    private static final class Creator implements Parcelable.Creator<NOpaPushExtensionData> {
        @Override
        public NOpaPushExtensionData createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            return new NOpaPushExtensionData(in.readInt());
        }

        @Override
        public NOpaPushExtensionData[] newArray(int size) {
            return new NOpaPushExtensionData[size];
        }
    }
}
