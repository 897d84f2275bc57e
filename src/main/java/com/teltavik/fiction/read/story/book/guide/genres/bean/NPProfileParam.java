/*
 * Holds an optional gender, age and birthday and passes them through an Android Parcel. The
 * no-argument constructor supplies gender 0, age 30 and a null birthday through the mask
 * constructor. Each Integer is parcelled as a presence flag followed by its value, and CREATOR
 * must read them in that exact order before the birthday string.
 */
package com.teltavik.fiction.read.story.book.guide.genres.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPProfileParam implements Parcelable {
    private Integer gender;
    private Integer age;
    private String birthday;

    public static final Creator<NPProfileParam> CREATOR = new Creator<NPProfileParam>() {
        @Override
        public NPProfileParam[] newArray(int i) {
            return new NPProfileParam[i];
        }

        @Override
        public NPProfileParam createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A flag of 0 yields null and uses up one int, while a non-zero flag uses up a second
            // int as the value.
            return new NPProfileParam(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString());
        }
    };

    public NPProfileParam(Integer gender, Integer age, String birthday) {
        this.gender = gender;
        this.age = age;
        this.birthday = birthday;
    }

    // Bits in mask select the default for each argument.
    public NPProfileParam(Integer gender, Integer age, String birthday, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? Integer.valueOf(0) : gender, (mask & 2) != 0 ? Integer.valueOf(30) : age, (mask & 4) != 0 ? null : birthday);
    }

    public NPProfileParam() {
        // Mask 7 sets bits 1, 2 and 4, so the defaults apply to all three fields: gender 0, age 30
        // and birthday null.
        this((Integer) null, (Integer) null, (String) null, 7, (DefaultConstructorMarker) null);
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
        if (!(obj instanceof NPProfileParam)) {
            return false;
        }
        NPProfileParam param = (NPProfileParam) obj;
        // Intrinsics.areEqual treats two nulls as equal, so after a parcel round trip objects with
        // null fields still compare equal.
        if (!Intrinsics.areEqual(this.gender, param.gender)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.age, param.age)) {
            return false;
        }
        return Intrinsics.areEqual(this.birthday, param.birthday);
    }

    @Override
    public int hashCode() {
        Integer gender = this.gender;
        int i = 0;
        // With the defaults, gender 0 and age 30 give (0*31 + 30)*31 = 930, and the null birthday
        // adds 0.
        int genderHash = (gender == null ? 0 : Objects.hashCode(gender)) * 31;
        Integer age = this.age;
        int ageHash = (genderHash + (age == null ? 0 : Objects.hashCode(age))) * 31;
        String birthday = this.birthday;
        if (birthday != null) {
            i = Objects.hashCode(birthday);
        }
        return ageHash + i;
    }

    @Override
    public String toString() {
        return "NPProfileParam(gender=" + this.gender + ", age=" + this.age + ", birthday=" + this.birthday + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // A null gender writes only 0, while gender 1 writes 1 then 1, which the reader turns back
        // into Integer 1.
        if (this.gender == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.gender.intValue());
        }
        if (this.age == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.age.intValue());
        }
        parcel.writeString(this.birthday);
    }
}
