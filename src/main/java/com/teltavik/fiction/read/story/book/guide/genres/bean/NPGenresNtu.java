/*
 * Carries a non-null source string and an optional recTuId across Android parcels, with source
 * written and read first and recTuId second. Every instance is built by the two-argument
 * constructor, which also sets initGenres to true, so an instance rebuilt by CREATOR always has
 * initGenres true.
 */
package com.teltavik.fiction.read.story.book.guide.genres.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPGenresNtu implements Parcelable {
    private boolean initGenres;

    private String source;

    private String recTuId;

    public static final Creator<NPGenresNtu> CREATOR = new Creator<NPGenresNtu>() {
        @Override
        public NPGenresNtu createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A null source string read from the parcel fails the constructor's not-null check.
            return new NPGenresNtu(parcel.readString(), parcel.readString());
        }

        @Override
        public NPGenresNtu[] newArray(int i) {
            return new NPGenresNtu[i];
        }
    };

    public NPGenresNtu(String source, String recTuId) {
        // Because null is rejected here and no setter is shown, getSource returns a non-null
        // value.
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        this.recTuId = recTuId;
        this.initGenres = true;
    }

    // Bits in mask select the default for each argument.
    public NPGenresNtu(String source, String recTuId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : source, (mask & 2) != 0 ? null : recTuId);
    }

    public final String getSource() {
        return this.source;
    }

    public NPGenresNtu() {
        // Mask 3 sets bits 1 and 2, so source becomes "" and recTuId becomes null.
        this((String) null, (String) null, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.source);
        parcel.writeString(this.recTuId);
    }
}
