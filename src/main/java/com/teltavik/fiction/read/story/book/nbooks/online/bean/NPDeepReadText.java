/*
 * Holds seven optional text values that Gson fills from the JSON keys "3" to "9", and that can be
 * written to and rebuilt from an Android Parcel. writeToParcel and CREATOR carry the values as
 * seven strings in one fixed order, deep3Text first and deep9Text last. The mask constructor lets
 * callers default any subset of fields to null, and the no-argument constructor uses it to null
 * them all. equals, hashCode and toString cover all seven fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPDeepReadText implements Parcelable {
    /**
     * None of these strings is checked or defaulted on the way in, so any of them may be null
     * after JSON parsing or unparcelling.
     */
    @SerializedName("3")
    private String deep3Text;
    @SerializedName("4")
    private String deep4Text;
    @SerializedName("5")
    private String deep5Text;
    @SerializedName("6")
    private String deep6Text;
    @SerializedName("7")
    private String deep7Text;
    @SerializedName("8")
    private String deep8Text;
    @SerializedName("9")
    private String deep9Text;

    /**
     * Reads the seven strings in the order writeToParcel writes them. Java evaluates the arguments
     * left to right, so the first readString lands in deep3Text and the last in deep9Text.
     * Reordering either side shifts every value by one slot.
     */
    public static final Creator<NPDeepReadText> CREATOR = new Creator<NPDeepReadText>() {
        public NPDeepReadText createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NPDeepReadText(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString());
        }

        public NPDeepReadText[] newArray(int size) {
            return new NPDeepReadText[size];
        }
    };

    public NPDeepReadText(String deep3Text, String deep4Text, String deep5Text, String deep6Text, String deep7Text,
            String deep8Text, String deep9Text) {
        this.deep3Text = deep3Text;
        this.deep4Text = deep4Text;
        this.deep5Text = deep5Text;
        this.deep6Text = deep6Text;
        this.deep7Text = deep7Text;
        this.deep8Text = deep8Text;
        this.deep9Text = deep9Text;
    }

    // Each set bit in mask replaces the matching argument with its default (null).
    public NPDeepReadText(String deep3, String deep4, String deep5, String deep6, String deep7, String deep8, String deep9,
            int mask, DefaultConstructorMarker marker) {
        // Bit n, counted from the lowest, stands for the n-th argument. For example, mask 5 (bits
        // 1 and 4) nulls deep3 and deep5 and keeps the other five as passed.
        this((mask & 1) != 0 ? null : deep3, (mask & 2) != 0 ? null : deep4, (mask & 4) != 0 ? null : deep5,
                (mask & 8) != 0 ? null : deep6, (mask & 0x10) != 0 ? null : deep7, (mask & 0x20) != 0 ? null : deep8,
                (mask & 0x40) != 0 ? null : deep9);
    }

    public NPDeepReadText() {
        // Mask 127 sets all seven low bits, so every field starts null and the null values passed
        // here are never used.
        this(null, null, null, null, null, null, null, 127, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPDeepReadText)) {
            return false;
        }
        NPDeepReadText other = (NPDeepReadText) obj;
        return Intrinsics.areEqual(this.deep3Text, other.deep3Text) && Intrinsics.areEqual(this.deep4Text, other.deep4Text) && Intrinsics.areEqual(this.deep5Text, other.deep5Text) && Intrinsics.areEqual(this.deep6Text, other.deep6Text) && Intrinsics.areEqual(this.deep7Text, other.deep7Text) && Intrinsics.areEqual(this.deep8Text, other.deep8Text) && Intrinsics.areEqual(this.deep9Text, other.deep9Text);
    }

    /**
     * Folds the fields in declaration order as hash = hash * 31 + fieldHash, counting a null field
     * as 0, so an instance with every field null hashes to 0.
     */
    public int hashCode() {
        String deep3 = this.deep3Text;
        int hash3 = (deep3 == null ? 0 : deep3.hashCode()) * 31;
        String deep4 = this.deep4Text;
        int hash4 = (hash3 + (deep4 == null ? 0 : deep4.hashCode())) * 31;
        String deep5 = this.deep5Text;
        int hash5 = (hash4 + (deep5 == null ? 0 : deep5.hashCode())) * 31;
        String deep6 = this.deep6Text;
        int hash6 = (hash5 + (deep6 == null ? 0 : deep6.hashCode())) * 31;
        String deep7 = this.deep7Text;
        int hash7 = (hash6 + (deep7 == null ? 0 : deep7.hashCode())) * 31;
        String deep8 = this.deep8Text;
        int hash8 = (hash7 + (deep8 == null ? 0 : deep8.hashCode())) * 31;
        String deep9 = this.deep9Text;
        return hash8 + (deep9 != null ? deep9.hashCode() : 0);
    }

    public String toString() {
        return "NPDeepReadText(deep3Text=" + this.deep3Text + ", deep4Text=" + this.deep4Text + ", deep5Text=" + this.deep5Text + ", deep6Text=" + this.deep6Text + ", deep7Text=" + this.deep7Text + ", deep8Text=" + this.deep8Text + ", deep9Text=" + this.deep9Text + ')';
    }

    /**
     * This sequence is the contract CREATOR reads back, so both sides must change together.
     */
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.deep3Text);
        out.writeString(this.deep4Text);
        out.writeString(this.deep5Text);
        out.writeString(this.deep6Text);
        out.writeString(this.deep7Text);
        out.writeString(this.deep8Text);
        out.writeString(this.deep9Text);
    }
}
