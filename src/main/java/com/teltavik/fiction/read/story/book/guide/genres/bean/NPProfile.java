/*
 * Holds a display text, a value string and a checked flag, and parcels them in that order with the
 * flag stored as 1 or 0.
 */
package com.teltavik.fiction.read.story.book.guide.genres.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NPProfile implements Parcelable {
    private String text;
    private String value;
    private boolean isChecked;

    public static final Creator<NPProfile> CREATOR = new Creator<NPProfile>() {
        @Override
        public NPProfile[] newArray(int i) {
            return new NPProfile[i];
        }

        @Override
        public NPProfile createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Any non-zero int restores isChecked as true, and both strings may be null since
            // neither is checked.
            return new NPProfile(parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }
    };

    public NPProfile(String text, String value, boolean isChecked) {
        this.text = text;
        this.value = value;
        this.isChecked = isChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.text);
        parcel.writeString(this.value);
        // The flag is written last, so it must stay the last value read in CREATOR.
        parcel.writeInt(this.isChecked ? 1 : 0);
    }
}
