/*
 * Bundles tag and genre lists, an optional gender and age, and several strings into a value object
 * that crosses Android parcels. The no-argument constructor passes a mask that selects every
 * default: 0 for gender and age and null for the rest. writeToParcel and CREATOR share one fixed
 * field order, tags, gender, age, birthday, genres, ageRange, mGuideTips, and each Integer is
 * preceded by a presence flag.
 */
package com.teltavik.fiction.read.story.book.guide.genres.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPResultParam implements Parcelable {
    private List<String> tags;
    private Integer gender;
    private Integer age;
    private String birthday;
    private List<String> genres;
    private String ageRange;
    private String mGuideTips;

    public static final Creator<NPResultParam> CREATOR = new Creator<NPResultParam>() {
        @Override
        public NPResultParam[] newArray(int i) {
            return new NPResultParam[i];
        }

        @Override
        public NPResultParam createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, which keeps this read order equal to the
            // write order. Moving one argument would shift every later read.
            return new NPResultParam(parcel.createStringArrayList(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.createStringArrayList(), parcel.readString(), parcel.readString());
        }
    };

    public NPResultParam(List<String> tags, Integer gender, Integer age, String birthday, List<String> genres, String ageRange, String mGuideTips) {
        this.tags = tags;
        this.gender = gender;
        this.age = age;
        this.birthday = birthday;
        this.genres = genres;
        this.ageRange = ageRange;
        this.mGuideTips = mGuideTips;
    }

    // Bits in mask select the default for each argument.
    public NPResultParam(List tags, Integer gender, Integer age, String birthday, List genres, String ageRange, String mGuideTips, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : tags, (mask & 2) != 0 ? Integer.valueOf(0) : gender, (mask & 4) != 0 ? Integer.valueOf(0) : age, (mask & 8) != 0 ? null : birthday, (mask & 16) != 0 ? null : genres, (mask & 32) != 0 ? null : ageRange, (mask & 64) != 0 ? null : mGuideTips);
    }

    public final String getAgeRange() {
        return this.ageRange;
    }

    public final String getGuideTips() {
        return this.mGuideTips;
    }

    @Override
    public String toString() {
        return "NPResultParam(tags=" + this.tags + ", gender=" + this.gender + ", age=" + this.age + ", birthday=" + this.birthday + ", genres=" + this.genres + ", ageRange=" + this.ageRange + ", mGuideTips=" + this.mGuideTips + ")";
    }

    public NPResultParam() {
        // 127 is binary 1111111, one bit for each of the seven parameters, so every null passed
        // here is replaced by its default.
        this((List) null, (Integer) null, (Integer) null, (String) null, (List) null, (String) null, (String) null, 127, (DefaultConstructorMarker) null);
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
        if (!(obj instanceof NPResultParam)) {
            return false;
        }
        NPResultParam param = (NPResultParam) obj;
        // All seven fields must match, and each comparison is null-safe, so a field that is null
        // on both sides counts as equal.
        if (!Intrinsics.areEqual(this.tags, param.tags)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gender, param.gender)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.age, param.age)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.birthday, param.birthday)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genres, param.genres)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ageRange, param.ageRange)) {
            return false;
        }
        return Intrinsics.areEqual(this.mGuideTips, param.mGuideTips);
    }

    @Override
    public int hashCode() {
        List<String> tags = this.tags;
        int i = 0;
        // The seven fields fold in order with multiplier 31, and a null field contributes 0. With
        // the defaults only gender and age are non-null, and both hash to 0, so the result is 0.
        int tagsHash = (tags == null ? 0 : Objects.hashCode(tags)) * 31;
        Integer gender = this.gender;
        int genderHash = (tagsHash + (gender == null ? 0 : Objects.hashCode(gender))) * 31;
        Integer age = this.age;
        int ageHash = (genderHash + (age == null ? 0 : Objects.hashCode(age))) * 31;
        String birthday = this.birthday;
        int birthdayHash = (ageHash + (birthday == null ? 0 : Objects.hashCode(birthday))) * 31;
        List<String> genres = this.genres;
        int genresHash = (birthdayHash + (genres == null ? 0 : Objects.hashCode(genres))) * 31;
        String ageRange = this.ageRange;
        int ageRangeHash = (genresHash + (ageRange == null ? 0 : Objects.hashCode(ageRange))) * 31;
        String mGuideTips = this.mGuideTips;
        if (mGuideTips != null) {
            i = Objects.hashCode(mGuideTips);
        }
        return ageRangeHash + i;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeStringList(this.tags);
        // Gender and age each take one int when null and two when set, so the parcel length
        // depends on them. For example, gender 0 writes 1 then 0, while null writes just 0.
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
        // The lists and strings after the integers are written without a presence flag.
        // writeStringList and writeString accept null, and createStringArrayList and readString
        // give null back for it.
        parcel.writeStringList(this.genres);
        parcel.writeString(this.ageRange);
        parcel.writeString(this.mGuideTips);
    }
}
