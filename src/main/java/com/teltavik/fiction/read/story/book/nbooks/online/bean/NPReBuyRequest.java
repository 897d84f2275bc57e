/*
 * Pairs an integer status with a float eCPM value, mapped by Gson from the JSON keys status and
 * ecpm_value, and passes them between Android components as a Parcelable. The Parcel is written
 * and read in the same order, int then float, and equality and hashing cover both fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPReBuyRequest implements Parcelable {

    @SerializedName("status")
    private int status;

    @SerializedName("ecpm_value")
    private float ecpmValue;

    public NPReBuyRequest(int status, float ecpmValue) {
        this.status = status;
        this.ecpmValue = ecpmValue;
    }

    // Uses the default value for each argument whose bit is set in the mask.
    public NPReBuyRequest(int status, float ecpmValue, int mask, DefaultConstructorMarker marker) {
        // Bit 1 zeroes status and bit 2 zeroes ecpmValue, so a mask of 3 gives the same values as
        // the no-argument constructor.
        this((mask & 1) != 0 ? 0 : status, (mask & 2) != 0 ? 0.0F : ecpmValue);
    }

    public static final Creator<NPReBuyRequest> CREATOR = new Creator<>() {

        @Override
        public NPReBuyRequest createFromParcel(Parcel parcel) {
            return new NPReBuyRequest(parcel.readInt(), parcel.readFloat());
        }

        @Override
        public NPReBuyRequest[] newArray(int i) {
            return new NPReBuyRequest[i];
        }
    };

    public NPReBuyRequest() {
        this(0, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPReBuyRequest)) {
            return false;
        }
        NPReBuyRequest rebuyRequest = (NPReBuyRequest) other;
        if (status != rebuyRequest.status) {
            return false;
        }
        // Comparing boxed Floats follows Float.equals, so NaN equals NaN while 0.0 and -0.0
        // differ, unlike the plain int comparison used for status.
        return Intrinsics.areEqual((Object) Float.valueOf(ecpmValue), (Object) Float.valueOf(rebuyRequest.ecpmValue));
    }

    @Override
    public int hashCode() {
        // For status 2 and ecpmValue 0.0, the float hash is 0, giving 62.
        return status * 31 + Float.valueOf(ecpmValue).hashCode();
    }

    @Override
    public String toString() {
        return "NPReBuyRequest(status=" + status + ", ecpmValue=" + ecpmValue + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeFloat(ecpmValue);
    }
}
