/*
 * Bundles a type string, two string lists and an optional NPGenresNtu into one immutable
 * Parcelable. All fields are final and set once by the constructor, and the no-argument
 * constructor fills in defaults through the mask constructor. Serialization writes type, then the
 * two lists, then a presence flag and, when present, the fields of the nested NPGenresNtu. CREATOR
 * reads them back in that same order and hands the nested part to NPGenresNtu.CREATOR.
 */
package com.teltavik.fiction.read.story.book.guide.genres.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPHabitParcelable implements Parcelable {
    private final String type;
    /**
     * This field is declared as ArrayList while page2 is a plain List. CREATOR supplies an
     * ArrayList for both through createStringArrayList.
     */
    private final ArrayList<String> selectPage1;
    private final List<String> page2;
    private final NPGenresNtu ntu;

    public static final Creator<NPHabitParcelable> CREATOR = new Creator<NPHabitParcelable>() {
        @Override
        public NPHabitParcelable[] newArray(int i) {
            return new NPHabitParcelable[i];
        }

        @Override
        public NPHabitParcelable createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The nested object is read only after a non-zero flag, matching the 0/1 marker that
            // writeToParcel writes before it.
            return new NPHabitParcelable(parcel.readString(), parcel.createStringArrayList(), parcel.createStringArrayList(), parcel.readInt() == 0 ? null : NPGenresNtu.CREATOR.createFromParcel(parcel));
        }
    };

    public NPHabitParcelable(String type, ArrayList<String> selectPage1, List<String> page2, NPGenresNtu ntu) {
        this.type = type;
        this.selectPage1 = selectPage1;
        this.page2 = page2;
        this.ntu = ntu;
    }

    // Bits in mask select the default for each argument.
    public NPHabitParcelable(String type, ArrayList selectPage1, List page2, NPGenresNtu ntu, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : type, (mask & 2) != 0 ? null : selectPage1, (mask & 4) != 0 ? null : page2, (mask & 8) != 0 ? null : ntu);
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public final ArrayList<String> getSelectPage1() {
        return this.selectPage1;
    }

    public final List<String> getPage2() {
        return this.page2;
    }

    public final NPGenresNtu getNtu() {
        return this.ntu;
    }

    public NPHabitParcelable() {
        // Mask 15 sets bits 1, 2, 4 and 8, giving type "" and null for both lists and for ntu.
        this((String) null, (ArrayList) null, (List) null, (NPGenresNtu) null, 15, (DefaultConstructorMarker) null);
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
        if (!(obj instanceof NPHabitParcelable)) {
            return false;
        }
        NPHabitParcelable parcelable = (NPHabitParcelable) obj;
        if (!Intrinsics.areEqual(this.type, parcelable.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectPage1, parcelable.selectPage1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.page2, parcelable.page2)) {
            return false;
        }
        // NPGenresNtu declares no equals, so this check passes only when both sides hold the same
        // NPGenresNtu instance or both hold none.
        return Intrinsics.areEqual(this.ntu, parcelable.ntu);
    }

    @Override
    public int hashCode() {
        String type = this.type;
        int i = 0;
        int typeHash = (type == null ? 0 : Objects.hashCode(type)) * 31;
        ArrayList<String> selectPage1 = this.selectPage1;
        int selectPage1Hash = (typeHash + (selectPage1 == null ? 0 : Objects.hashCode(selectPage1))) * 31;
        List<String> page2 = this.page2;
        int page2Hash = (selectPage1Hash + (page2 == null ? 0 : Objects.hashCode(page2))) * 31;
        NPGenresNtu ntu = this.ntu;
        if (ntu != null) {
            i = Objects.hashCode(ntu);
        }
        return page2Hash + i;
    }

    @Override
    public String toString() {
        return "NPHabitParcelable(type=" + this.type + ", selectPage1=" + this.selectPage1 + ", page2=" + this.page2 + ", ntu=" + this.ntu + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.type);
        parcel.writeStringList(this.selectPage1);
        parcel.writeStringList(this.page2);
        NPGenresNtu ntu = this.ntu;
        if (ntu == null) {
            parcel.writeInt(0);
            // Returning early writes nothing after the 0 flag, so the reader must skip the nested
            // read when it sees 0.
            return;
        }
        parcel.writeInt(1);
        ntu.writeToParcel(parcel, i);
    }
}
