/*
 * Holds a genre list plus optional gender, age and birthday, and moves them through an Android
 * Parcel, with equals and hashCode based on their values. writeToParcel and
 * CREATOR.createFromParcel must stay in lockstep: first the list, then each nullable Integer as a
 * presence flag followed by its value, then the birthday string. Any field may be null, and
 * equality compares all four fields with null-safe checks.
 */
package com.teltavik.fiction.read.story.book.guide.genres.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class NPGenresParam implements Parcelable {
    private List<String> genres;
    private Integer gender;
    private Integer age;
    private String birthday;

    public static final Creator<NPGenresParam> CREATOR = new Creator<NPGenresParam>() {
        @Override
        public NPGenresParam[] newArray(int i) {
            return new NPGenresParam[i];
        }

        @Override
        public NPGenresParam createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right. Each readInt pair reads one flag and reads
            // the following value only when the flag is non-zero, so a flag of 0 yields null
            // without reading further.
            return new NPGenresParam(parcel.createStringArrayList(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString());
        }
    };

    public NPGenresParam(List<String> genres, Integer gender, Integer age, String birthday) {
        this.genres = genres;
        this.gender = gender;
        this.age = age;
        this.birthday = birthday;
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
        if (!(obj instanceof NPGenresParam)) {
            return false;
        }
        NPGenresParam param = (NPGenresParam) obj;
        if (!Intrinsics.areEqual(this.genres, param.genres)) {
            return false;
        }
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
        List<String> genres = this.genres;
        int i = 0;
        // The hash folds the fields in declaration order with multiplier 31, and a null field
        // contributes 0. For example, all fields null gives ((0*31+0)*31+0)*31+0 = 0.
        int genresHash = (genres == null ? 0 : Objects.hashCode(genres)) * 31;
        Integer gender = this.gender;
        int genderHash = (genresHash + (gender == null ? 0 : Objects.hashCode(gender))) * 31;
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
        return "NPGenresParam(genres=" + this.genres + ", gender=" + this.gender + ", age=" + this.age + ", birthday=" + this.birthday + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeStringList(this.genres);
        // Gender 2 is written as 1 then 2, and null as a single 0, which matches the flag check in
        // the reader.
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
