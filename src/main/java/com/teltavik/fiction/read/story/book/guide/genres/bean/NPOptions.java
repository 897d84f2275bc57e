/*
 * Carries the selections from two pages as string lists, together with an optional NPGenresNtu,
 * through an Android Parcel. The constructor rejects null lists, while ntu may be null.
 * writeToParcel sends both lists, then a 0/1 marker and, if the marker is 1, the strings of the
 * nested object, and CREATOR reads them back in the same order. Equality and hashing cover all
 * three fields.
 */
package com.teltavik.fiction.read.story.book.guide.genres.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class NPOptions implements Parcelable {
    private final NPGenresNtu ntu;
    private ArrayList<String> selectPage1;
    private ArrayList<String> selectPage2;

    public static final Creator<NPOptions> CREATOR = new Creator<NPOptions>() {
        @Override
        public NPOptions[] newArray(int i) {
            return new NPOptions[i];
        }

        @Override
        public NPOptions createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // createStringArrayList returns null only for a list written as null. Both lists here
            // come from non-null fields, so the constructor's checks pass on a round trip.
            return new NPOptions(parcel.createStringArrayList(), parcel.createStringArrayList(), parcel.readInt() == 0 ? null : NPGenresNtu.CREATOR.createFromParcel(parcel));
        }
    };

    public NPOptions(ArrayList<String> selectPage1, ArrayList<String> selectPage2, NPGenresNtu ntu) {
        Intrinsics.checkNotNullParameter(selectPage1, "selectPage1");
        Intrinsics.checkNotNullParameter(selectPage2, "selectPage2");
        this.selectPage1 = selectPage1;
        this.selectPage2 = selectPage2;
        this.ntu = ntu;
    }

    /**
     * The getters hand out the live lists, so edits by a caller change this object and its
     * hashCode.
     */
    public final ArrayList<String> getSelectPage1() {
        return this.selectPage1;
    }

    public final ArrayList<String> getSelectPage2() {
        return this.selectPage2;
    }

    public final NPGenresNtu getNtu() {
        return this.ntu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPOptions)) {
            return false;
        }
        NPOptions options = (NPOptions) obj;
        if (!Intrinsics.areEqual(this.selectPage1, options.selectPage1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectPage2, options.selectPage2)) {
            return false;
        }
        return Intrinsics.areEqual(this.ntu, options.ntu);
    }

    @Override
    public int hashCode() {
        // Both lists are non-null after construction, so their hashCode is called directly. For
        // example, two empty lists contribute 1 each, giving (1*31+1)*31 = 992 before ntu is
        // added.
        int pagesHash = ((this.selectPage1.hashCode() * 31) + this.selectPage2.hashCode()) * 31;
        NPGenresNtu ntu = this.ntu;
        return pagesHash + (ntu == null ? 0 : Objects.hashCode(ntu));
    }

    @Override
    public String toString() {
        return "NPOptions(selectPage1=" + this.selectPage1 + ", selectPage2=" + this.selectPage2 + ", ntu=" + this.ntu + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeStringList(this.selectPage1);
        parcel.writeStringList(this.selectPage2);
        NPGenresNtu ntu = this.ntu;
        if (ntu == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        ntu.writeToParcel(parcel, i);
    }
}
