/*
 * Pairs a non-null type label with a mutable selected flag, and parcels them as an int flag
 * followed by the string. setSelected changes state that both equals and hashCode read, so an
 * instance's hash changes when its selection is toggled.
 */
package com.teltavik.fiction.read.story.book.guide.genres.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NPHabitType implements Parcelable {
    private String type;
    private boolean isSelected;

    public static final Creator<NPHabitType> CREATOR = new Creator<NPHabitType>() {
        @Override
        public NPHabitType[] newArray(int i) {
            return new NPHabitType[i];
        }

        @Override
        public NPHabitType createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The flag is read first because writeToParcel writes it before the type, and any
            // non-zero int counts as selected.
            return new NPHabitType(parcel.readInt() != 0, parcel.readString());
        }
    };

    public NPHabitType(boolean isSelected, String type) {
        // Rejecting null here lets hashCode call type.hashCode() without a null check.
        Intrinsics.checkNotNullParameter(type, "type");
        this.isSelected = isSelected;
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final boolean isSelected() {
        return this.isSelected;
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
        if (!(obj instanceof NPHabitType)) {
            return false;
        }
        NPHabitType habitType = (NPHabitType) obj;
        if (this.isSelected != habitType.isSelected) {
            return false;
        }
        return Intrinsics.areEqual(this.type, habitType.type);
    }

    @Override
    public int hashCode() {
        // For example, selected with type "A" gives 1*31 + 65 = 96, and unselected gives 65.
        return ((this.isSelected ? 1 : 0) * 31) + this.type.hashCode();
    }

    @Override
    public String toString() {
        return "NPHabitType(isSelected=" + this.isSelected + ", type=" + this.type + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.isSelected ? 1 : 0);
        parcel.writeString(this.type);
    }
}
